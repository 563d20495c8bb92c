/*
 * Tests FieldDialog against Fields, a stub IFieldable. It has one group of three fields, starts
 * with status selected, and has a customize action that records what it receives. The first JList
 * found is taken as Available and the second as Assigned. The tests select in these lists directly
 * and click buttons by their text. OK writes the Assigned order back through setSelection, and the
 * tests read it from the stub.
 */
package com.hp.ov.ui.swing.dialog.field;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;

import org.junit.Test;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.IFieldable;

public class FieldDialogTest
{
  static class Fields implements IFieldable
  {
    Object[] selection = { "status" };
    Object[] customized;
    Action action = new AbstractAction("customize") { public void actionPerformed(ActionEvent e) {} };

    public String getDialogTitle() { return "Fields"; }
    public void addPropertyChangeListener(PropertyChangeListener l) {}
    public Object[] getGroups() { return new Object[] { "Nodes" }; }
    public Object[][] getFields() { return new Object[][] { { "name", "status", "ip" } }; }
    public Object[] getSelection() { return selection; }
    public void setSelection(Object[] s) { selection = s; }
    public boolean isCustomizeFieldEnabled() { return true; }
    public Action getCustomizeFieldAction() { return action; }
    /**
     * Checks that the dialog passes back the same action object it was given, and keeps the
     * selected fields for the assertions.
     */
    public void fireCustomizeFieldAction(Object[] selected, Action a, ActionEvent e)
    {
      assertSame(action, a);
      customized = selected;
    }
  }

  @Test
  public void addReorderAndOkSetsTheAssignedOrder()
  {
    Fields model = new Fields();
    FieldDialog d = new FieldDialog(model);
    d.setVisible(true);
    List lists = findAll(d, JList.class);
    JList available = (JList) lists.get(0);
    JList assigned = (JList) lists.get(1);

    // Status is already assigned, so Available holds name and ip, and index 1 is ip. Adding it
    // makes Assigned status, ip.
    available.setSelectedIndex(1);
    button(d, "Add >>").doClick();
    assertEquals(2, assigned.getModel().getSize());

    // a pick in Available, then the first click in Assigned: that click must hold
    available.setSelectedIndex(0);
    assigned.setSelectedIndex(1);
    // The Assigned selection must survive. A selection there enables Up and disables Add.
    assertEquals(1, assigned.getSelectedIndex());
    assertTrue(button(d, "Up").isEnabled());
    assertFalse(button(d, "Add >>").isEnabled());
    // Up moves ip above status, giving ip, status. Properties then hands the still-selected ip to
    // the customize action.
    button(d, "Up").doClick();

    button(d, "Properties").doClick();
    assertEquals(Arrays.asList(new Object[] { "ip" }), Arrays.asList(model.customized));

    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals(Arrays.asList(new Object[] { "ip", "status" }), Arrays.asList(model.selection));
    d.dispose();
  }

  @Test
  public void buttonsNeedASelectionInAssigned()
  {
    FieldDialog d = new FieldDialog(new Fields());
    d.setVisible(true);
    List lists = findAll(d, JList.class);
    JList available = (JList) lists.get(0);
    JList assigned = (JList) lists.get(1);

    // Selecting in Available clears the Assigned selection. Add is then enabled, while Remove,
    // Down and Properties, which act on Assigned, are disabled.
    assigned.setSelectedIndex(0);
    available.setSelectedIndex(0);
    assertEquals(-1, assigned.getSelectedIndex());
    assertTrue(button(d, "Add >>").isEnabled());
    assertFalse(button(d, "Remove <<").isEnabled());
    assertFalse(button(d, "Down").isEnabled());
    assertFalse(button(d, "Properties").isEnabled());
    d.dispose();
  }

  @Test
  public void downMovesASelectedBlockIntact()
  {
    Fields model = new Fields();
    model.selection = new Object[] { "status", "name", "ip" };
    FieldDialog d = new FieldDialog(model);
    d.setVisible(true);
    JList assigned = (JList) findAll(d, JList.class).get(1);
    // Rows 0 and 1 (status, name) move down together past ip, giving ip, status, name, and the
    // selection follows them to rows 1 and 2.
    assigned.setSelectedIndices(new int[] { 0, 1 });
    button(d, "Down").doClick();
    assertArrayEquals(new int[] { 1, 2 }, assigned.getSelectedIndices());
    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals(Arrays.asList(new Object[] { "ip", "status", "name" }), Arrays.asList(model.selection));
    d.dispose();
  }
}
