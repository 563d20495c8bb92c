/*
 * Tests GroupDialog against Groupable, a stub IGroupable with the fields name, status and ip, up
 * to three group rows, and a starting order of one GroupInfo on ip. setGroupOrder stores the list,
 * counts its calls and announces the change through the one registered listener; a test uses the
 * same path to simulate a change made elsewhere. describe turns an order into text such as "2:1s
 * 0:-1s": the model index, the sort type, and s when the column is shown. Rows are reached by the
 * order in which combos, radio buttons and check boxes are found.
 */
package com.hp.ov.ui.swing.dialog.group;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.IGroupable;
import com.hp.ov.ui.util.GroupInfo;

public class GroupDialogTest
{
  static class Groupable implements IGroupable
  {
    List order = new ArrayList();
    int sets;
    /**
     * Only one listener is kept, and removing any listener clears it. This lets the tests check
     * that dispose unregisters the dialog.
     */
    PropertyChangeListener listener;

    /**
     * Model index 2 is ip, with sort type 1 and the column shown.
     */
    Groupable() { order.add(new GroupInfo(2, 1, true)); }

    public String getGroupDialogName() { return "Nodes"; }
    public int getMaxGroup() { return 3; }
    Object[] fields = { "name", "status", "ip" };
    public Object[] getFieldNames() { return fields; }
    /**
     * Positions map to model indexes one to one.
     */
    public int getModelIndex(int position) { return position; }
    public List getGroupOrder() { return order; }
    public void setGroupOrder(List list)
    {
      order = list;
      sets++;
      listener.propertyChange(new PropertyChangeEvent(this, "Groupable.GroupOrder", null, list));
    }
    /**
     * New rows default to sort type 1 with the column hidden.
     */
    public GroupInfo createGroupInfo(int modelIndex) { return new GroupInfo(modelIndex, 1, false); }
    public void addPropertyChangeListener(PropertyChangeListener l) { listener = l; }
    public void removePropertyChangeListener(PropertyChangeListener l) { listener = null; }
  }

  static String describe(List order)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < order.size(); i++)
      b.append(((GroupInfo) order.get(i)).getModelIndex()).append(':').append(((GroupInfo) order.get(i)).getSortType()).append(((GroupInfo) order.get(i)).getShowColumn() ? "s" : "").append(' ');
    return b.toString().trim();
  }

  @Test
  public void applyClearAllCancelAndOutsideChange()
  {
    Groupable model = new Groupable();
    GroupDialog d = new GroupDialog(model);
    d.setVisible(true);
    List combos = findAll(d, JComboBox.class);
    JComboBox first = (JComboBox) combos.get(0);
    assertEquals("ip", first.getSelectedItem().toString());

    choose((JComboBox) combos.get(1), "name");
    ((javax.swing.AbstractButton) findAll(d, javax.swing.JRadioButton.class).get(3)).doClick(); // row 1 Descending
    ((javax.swing.AbstractButton) findAll(d, javax.swing.JCheckBox.class).get(1)).doClick(); // row 1 Show Column
    // After Apply, descending shows up as sort type -1: ip ascending and shown, then name
    // descending and shown.
    d.getControlButton(AbstractDialog.applyString).doClick();
    assertEquals("2:1s 0:-1s", describe(model.order));

    // Clear All only resets the rows on screen. Cancel throws that away: the model saw only the
    // one Apply, and showing the dialog again reloads ip from the model.
    button(d, "Clear All").doClick();
    assertEquals("None", first.getSelectedItem().toString());
    d.getControlButton(AbstractDialog.cancelString).doClick();
    assertEquals(1, model.sets);
    d.setVisible(true);
    assertEquals("ip", first.getSelectedItem().toString());

    final List changes = new ArrayList();
    first.getModel().addListDataListener(new ListDataListener() {
      public void intervalAdded(ListDataEvent e) {}
      public void intervalRemoved(ListDataEvent e) {}
      public void contentsChanged(ListDataEvent e) { changes.add(e); }
    });
    // Simulates a change made elsewhere by firing a new order through the dialog's own listener.
    // The first row must follow it to status, and its combo model must report a contents change.
    model.order = new ArrayList();
    model.order.add(new GroupInfo(1, -1, false));
    model.listener.propertyChange(new PropertyChangeEvent(model, "Groupable.GroupOrder", null, model.order));
    assertEquals("status", first.getSelectedItem().toString());
    assertFalse(changes.isEmpty());

    button(d, "Clear All").doClick();
    // OK after Clear All sets an empty order.
    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals("", describe(model.order));
    d.dispose();
    // dispose removes the dialog's listener from the model and leaves the dialog undisplayable.
    assertNull(model.listener);
    assertFalse(d.isDisplayable());
  }

  @Test
  public void decliningARelocationShowsTheOrderAgain()
  {
    Groupable model = new Groupable();
    GroupDialog d = new GroupDialog(model);
    d.setVisible(true);
    List combos = findAll(d, JComboBox.class);
    choose((JComboBox) combos.get(1), "name");
    // With "No" queued as the answer, choosing name in the first row, which the second row already
    // uses, must be turned down. The first row stays on ip, and OK saves ip, then name with sort
    // type 1 and the column hidden.
    answerLater("No");
    choose((JComboBox) combos.get(0), "name");
    assertEquals("ip", ((JComboBox) combos.get(0)).getSelectedItem().toString());
    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals("2:1s 0:1", describe(model.order));
    d.dispose();
  }

  @Test
  public void applyHandsTheModelAListOfItsOwn()
  {
    Groupable model = new Groupable();
    GroupDialog d = new GroupDialog(model);
    d.setVisible(true);
    // The applied order stays 2:1s after Cancel and dispose. Whatever the dialog does to its rows
    // on closing must not reach the list the model received.
    d.getControlButton(AbstractDialog.applyString).doClick();
    assertEquals("2:1s", describe(model.order));
    d.getControlButton(AbstractDialog.cancelString).doClick();
    d.dispose();
    assertEquals("2:1s", describe(model.order));
  }

  @Test
  public void aFieldNoLongerListedLeavesTheOtherRowsEveryField()
  {
    Groupable model = new Groupable(); // ordered by ip
    // The field list drops ip, while the starting order still names model index 2.
    model.fields = new Object[] { "name", "status" };
    GroupDialog d = new GroupDialog(model);
    d.setVisible(true);
    JComboBox second = (JComboBox) findAll(d, JComboBox.class).get(1);
    // The second row must still offer three items: None plus both listed fields.
    assertEquals(3, second.getItemCount());
    d.dispose();
  }
}
