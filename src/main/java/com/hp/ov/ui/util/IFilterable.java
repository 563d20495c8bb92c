package com.hp.ov.ui.util;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * The data model behind FilterDialog and FindDialog, implemented by the library's caller.
 */
public interface IFilterable
{
  /**
   * Picks the field a condition tests.
   */
  public interface FieldChooser
  {
    public void setScope(int scope);

    /**
     * The listener hears each change of the chosen field. ConditionPane reacts only to events
     * whose source is this chooser object itself, not its component.
     */
    public void addActionListener(ActionListener listener);

    public Component getComponent();

    public Object getSelectedItem();

    /**
     * Chooses the item; null clears the choice.
     */
    public void setSelectedItem(Object item);
  }

  /**
   * A new chooser on each call.
   */
  public FieldChooser getFieldChooser();

  public IReference getReference(Object item);

  /**
   * The filter applied now, a Filter, or null when there is none.
   */
  public Object getFilter();

  /**
   * Applies the filter; null means no filter.
   */
  public void setFilter(Filter filter);
}
