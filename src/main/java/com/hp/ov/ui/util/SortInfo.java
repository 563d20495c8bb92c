package com.hp.ov.ui.util;

/**
 * One level of a sort order: the model index of a field and its sort type, 1 for ascending and -1
 * for descending.
 */
public class SortInfo implements Cloneable
{
  private int m_modelIndex;
  private int m_sortType;

  public SortInfo(int modelIndex, int sortType)
  {
    m_modelIndex = modelIndex;
    m_sortType = sortType;
  }

  public int getModelIndex() { return m_modelIndex; }
  public int getSortType() { return m_sortType; }
  public void setSortType(int sortType) { m_sortType = sortType; }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
