package com.hp.ov.ui.swing;

/**
 * Allows implementers to close and perform operations when closed.
 */
public interface ICloseable 
{
  /**
   * Implementers put the work that must happen on close inside this call.
   */
  public void close();  
}
