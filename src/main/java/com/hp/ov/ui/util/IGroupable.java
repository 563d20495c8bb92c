package com.hp.ov.ui.util;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * The data model behind GroupDialog, implemented by the library's caller. It fires the property
 * "Groupable.GroupOrder" when its group order changes.
 */
public interface IGroupable
{
  public String getGroupDialogName();

  /**
   * How many group levels the dialog offers.
   */
  public int getMaxGroup();

  public Object[] getFieldNames();

  /**
   * The model index of the field at the given position of getFieldNames().
   */
  public int getModelIndex(int fieldPosition);

  /**
   * The current group order, a list of GroupInfo.
   */
  public List getGroupOrder();

  public void setGroupOrder(List groupOrder);

  public GroupInfo createGroupInfo(int modelIndex);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
