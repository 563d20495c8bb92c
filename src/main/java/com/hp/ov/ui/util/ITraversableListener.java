package com.hp.ov.ui.util;

/**
 * Hears from an ITraversable which moves are possible.
 */
public interface ITraversableListener
{
  /**
   * @param code 0 = first, 1 = last, 2 = next, 3 = previous
   */
  public void setMovePropertyEnabled(int code, boolean enabled);
}
