/*
 * Serves as the filterable model for the filter and find dialog tests. It offers two fields, name
 * and status, compared by one case-insensitive operator, and a field chooser built on a combo box.
 * setFilter stores the filter and counts its calls in sets, so tests can see whether and how often
 * Apply reached the model. fill drives a ConditionPane through its combos and enabled text fields.
 */
package com.hp.ov.ui.swing.dialog.filter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import com.hp.ov.ui.swing.DefaultOperator;
import com.hp.ov.ui.util.Filter;
import com.hp.ov.ui.util.IFilterable;
import com.hp.ov.ui.util.IOperator;
import com.hp.ov.ui.util.IReference;

/**
 * A filterable with the fields "name" and "status", both tested by DefaultOperator.
 */
public class TestFilterable implements IFilterable
{
  public Filter filter;
  public int sets;
  final IOperator operator = new DefaultOperator(String.CASE_INSENSITIVE_ORDER);

  public FieldChooser getFieldChooser() { return new Chooser(); }

  /**
   * Each call makes a new reference whose source is the given item; all references share the one
   * operator.
   */
  public IReference getReference(final Object item)
  {
    return new IReference() {
      public Object getSource() { return item; }
      public IOperator getOperator() { return operator; }
    };
  }

  public Object getFilter() { return filter; }
  public void setFilter(Filter f) { filter = f; sets++; }

  /**
   * A field chooser over a combo box. Each combo action is passed on to the registered listeners
   * as a new event, with this chooser as its source and "field" as its command.
   */
  static class Chooser implements FieldChooser, ActionListener
  {
    final JComboBox combo = new JComboBox(new Object[] { "name", "status" });
    final List listeners = new ArrayList();

    Chooser()
    {
      // Starts with no field chosen. The listener is added afterwards, and the list is empty at
      // this point anyway, so this reset reaches no one.
      combo.setSelectedItem(null);
      combo.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      for (int i = 0; i < listeners.size(); i++)
        ((ActionListener) listeners.get(i)).actionPerformed(new ActionEvent(this, e.getID(), "field"));
    }

    /**
     * The scope is ignored, so both fields are always offered.
     */
    public void setScope(int scope) {}
    public void addActionListener(ActionListener l) { listeners.add(l); }
    public Component getComponent() { return combo; }
    public Object getSelectedItem() { return combo.getSelectedItem(); }
    public void setSelectedItem(Object item) { combo.setSelectedItem(item); }
  }

  /** Chooses the field, the operation and, for a two-operand operation, the value. */
  public static void fill(ConditionPane pane, String field, String operation, String value)
  {
    // The first combo found is taken as the field and the second as the operation.
    List combos = com.hp.ov.ui.swing.SwingTestSupport.findAll(pane, JComboBox.class);
    ((JComboBox) combos.get(0)).setSelectedItem(field);
    ((JComboBox) combos.get(1)).setSelectedItem(operation);
    if (value != null)
    {
      List fields = com.hp.ov.ui.swing.SwingTestSupport.findAll(pane, javax.swing.JTextField.class);
      // Only enabled text fields receive the value; fields the pane has disabled keep whatever
      // they hold.
      for (int i = 0; i < fields.size(); i++)
        if (((Component) fields.get(i)).isEnabled())
          ((javax.swing.JTextField) fields.get(i)).setText(value);
    }
  }
}
