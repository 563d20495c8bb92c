/*
 * Runs FilterDialog over TestFilterable. It covers adding criteria to the summary list, applying
 * them to the model, removing one or all of them, dropping edits when the window closes, and
 * loading the model's current filter on open. TestFilterable.fill sets the condition pane's field,
 * operation and value before each Add Criteria click.
 */
package com.hp.ov.ui.swing.dialog.filter;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;

import javax.swing.JList;

import org.junit.Test;

import com.hp.ov.ui.util.Condition;
import com.hp.ov.ui.util.Filter;

public class FilterDialogTest
{
  @Test
  public void addApplyRemoveAllAndClose()
  {
    TestFilterable model = new TestFilterable();
    FilterDialog d = new FilterDialog(model);
    d.setVisible(true);
    ConditionPane pane = (ConditionPane) find(d, ConditionPane.class, null);
    JList summary = (JList) find(d, JList.class, null);

    TestFilterable.fill(pane, "name", "contains", "abc");
    button(d, "Add Criteria").doClick();
    TestFilterable.fill(pane, "status", "exists", null);
    button(d, "Add Criteria").doClick();
    assertEquals(2, summary.getModel().getSize());
    assertEquals("name contains abc", summary.getModel().getElementAt(0).toString());
    assertEquals("status exists", summary.getModel().getElementAt(1).toString());

    // Apply hands the model a Filter with both conditions. A two-operand condition keeps its value
    // at operand index 1.
    button(d, "Apply").doClick();
    assertEquals(2, model.filter.getConditions().size());
    Condition applied = (Condition) model.filter.getConditions().iterator().next();
    assertEquals("name", applied.getReference().getSource());
    assertEquals("abc", applied.getOperands()[1]);

    button(d, "Remove").doClick(); // nothing selected
    assertEquals(2, summary.getModel().getSize());
    summary.setSelectedIndex(1);
    button(d, "Remove").doClick();
    assertEquals(1, summary.getModel().getSize());
    // Removing from the list does not touch the model until Apply, so the model still holds two
    // conditions.
    assertEquals(2, model.filter.getConditions().size());

    button(d, "Remove All").doClick();
    assertEquals(0, summary.getModel().getSize());
    // Closing the window discards the unapplied edits. The list returns to the two applied
    // conditions, and setFilter has been called only once, by the single Apply.
    d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
    assertEquals(2, summary.getModel().getSize());
    assertEquals(1, model.sets);

    d.setVisible(true);
    button(d, "Remove All").doClick();
    button(d, "Apply").doClick();
    // Applying an empty list gives the model null rather than an empty filter.
    assertNull(model.filter);
    d.dispose();
  }

  @Test
  public void opensShowingTheCurrentFilter()
  {
    TestFilterable model = new TestFilterable();
    model.filter = new Filter();
    Condition c = new Condition();
    c.setReference(model.getReference("name"));
    c.setOperation("equals");
    // Operand 0 is left null and the value sits at index 1, the same layout Apply produces.
    c.setOperands(new Object[] { null, "beta" });
    model.filter.addCondition(c);
    FilterDialog d = new FilterDialog(model);
    JList summary = (JList) find(d, JList.class, null);
    assertEquals(1, summary.getModel().getSize());
    assertEquals("name equals beta", summary.getModel().getElementAt(0).toString());
    d.dispose();
  }

  @Test
  public void aRemovedConditionComesBackWithItsOperation()
  {
    FilterDialog d = new FilterDialog(new TestFilterable());
    d.setVisible(true);
    ConditionPane pane = (ConditionPane) find(d, ConditionPane.class, null);
    TestFilterable.fill(pane, "name", "contains", "alp");
    button(d, "Add Criteria").doClick();
    TestFilterable.fill(pane, "status", "exists", null);
    JList summary = (JList) find(d, JList.class, null);
    summary.setSelectedIndex(0);
    button(d, "Remove").doClick();
    // The removed criterion is loaded back into the pane with its operation and value, replacing
    // the unfinished status condition.
    assertEquals("name contains alp", pane.getCondition().toString());
    d.dispose();
  }
}
