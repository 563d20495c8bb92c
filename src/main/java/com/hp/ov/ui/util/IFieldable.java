package com.hp.ov.ui.util;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * The data model behind FieldDialog, implemented by the library's caller: groups of fields and
 * the fields chosen from them. FieldDialog reloads on any property change it hears.
 */
public interface IFieldable
{
  public String getDialogTitle();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public Object[] getGroups();

  /**
   * The fields of each group, indexed as [group][field].
   */
  public Object[][] getFields();

  /**
   * The chosen fields, in order.
   */
  public Object[] getSelection();

  public void setSelection(Object[] selection);

  public boolean isCustomizeFieldEnabled();

  public Action getCustomizeFieldAction();

  /**
   * Called by the dialog's Properties button with the fields selected in the assigned list.
   */
  public void fireCustomizeFieldAction(Object[] selected, Action action, ActionEvent event);
}
