package com.hp.ov.ui.util;

/**
 * The data model behind FindDialog, implemented by the library's caller.
 */
public interface IFindable
{
  public String getFindDialogName();

  public void findNext(Condition condition);

  public void findPrev(Condition condition);

  /**
   * How many rows match the last condition searched for.
   */
  public int getFindCount();

  /**
   * The 0-based position of the current match among them.
   */
  public int getFindIndex();
}
