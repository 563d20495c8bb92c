package com.hp.ov.ui.util;

/**
 * Something the caller can step through, object by object.
 */
public interface ITraversable
{
  /**
   * The listener is told which moves are possible; see ITraversableListener.
   */
  public void addTraversableListener(ITraversableListener listener);

  /**
   * Moves to another object of the given type and returns it.
   * @param code 0 = first, 1 = last, 2 = next, 3 = previous
   */
  public Object moveTo(Object type, int code);
}
