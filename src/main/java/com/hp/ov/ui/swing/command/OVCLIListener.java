/*
 * Receives one line of user input as a string.
 */
package com.hp.ov.ui.swing.command;

public interface OVCLIListener
{
  public void processUserInput(String s);
};
