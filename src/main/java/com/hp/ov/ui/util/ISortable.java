package com.hp.ov.ui.util;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * The data model behind SortDialog, implemented by the library's caller. It fires the property
 * "Sortable.SortOrder" when its sort order changes.
 */
public interface ISortable
{
  public String getSortDialogName();

  /**
   * How many sort levels the dialog offers.
   */
  public int getMaxSort();

  public Object[] getFieldNames();

  /**
   * The model index of the field at the given position of getFieldNames().
   */
  public int getModelIndex(int fieldPosition);

  /**
   * The current sort order, a list of SortInfo.
   */
  public List getSortOrder();

  public void setSortOrder(List sortOrder);

  public SortInfo createSortInfo(int modelIndex);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
