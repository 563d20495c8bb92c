package com.hp.ov.ui.swing.command;

import java.util.List;
import java.util.Map;

/**
 *  All classes using the OVCLI class must implement the Commandable interface which
 *  defines the capabilities of the communication between OVCLI and the class using
 *  the OVCLI class
 */
public interface Commandable
{
  /**
   *  Name of the application being processed
   * ------------------------------------------------------------------------
   * \return The app name 
   *
   */
  public String getTitle();
  
  /**
   *  Initialization to be done before commands are processed
   */
  public void initialize();
  
  /**
   *  Shutdown processing
   */
  public void close();
  
  /**
   *  All commands (except help, quit, and exit) available for processing
   * ------------------------------------------------------------------------
   * \return Map of command names to commands
   */
  public Map getCommands();

 /**
  *  Stub to perform actual work
  * ------------------------------------------------------------------------
  * @param command  Command name to execute
  * @param args     Arguments for the particular command
  */
  public void doCommand(String command, List args);
};
