package com.hp.ov.ui.util;

/**
 * The caller's side of TraversableActions: it may veto a move, and it gets the object moved to.
 */
public interface ITraversableActionListener
{
  /**
   * False vetoes the move.
   */
  public boolean allowMove();

  /**
   * Gets what ITraversable.moveTo returned.
   */
  public void movedTo(Object object);
}
