package com.hp.ov.ui.swing.command;

/**
 * The base class for commands to a Commandable class
 */
public class Command {
  /**
   * One command: its usage text, shown by help and on errors, and the exact argument count OVCLI
   * demands.
   */
  private String m_usage;
  private int m_args;

  public Command(String usage, int args) {
    m_usage = usage;
    m_args = args;
  }

  public String getUsage() { return m_usage; }
  public int getNumberOfArgs() { return m_args; }
};
