package com.hp.ov.ui.util;

/**
 * One level of a group order: a sort level that also tells whether the grouped field's column
 * stays shown.
 */
public class GroupInfo extends SortInfo
{
  private boolean m_showColumn;

  public GroupInfo(int modelIndex, int sortType, boolean showColumn)
  {
    super(modelIndex, sortType);
    m_showColumn = showColumn;
  }

  public boolean getShowColumn() { return m_showColumn; }
  public void setShowColumn(boolean showColumn) { m_showColumn = showColumn; }
}
