/*
 * Checks that OVListModel only takes OVListObject entries and that the cell renderer shows an
 * entry's label and icon in the list's normal or selection colours. Also checks that adding or
 * removing rows after the selected row leaves the JList selection in place.
 */
package com.hp.ov.ui.swing.component.list;

import static org.junit.Assert.*;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

import com.hp.ov.ui.swing.OVArrowIcon;

public class OVListTest
{
  @Test
  public void modelKeepsListObjectsAndRendererShowsLabelAndIcon()
  {
    OVListModel model = new OVListModel();
    Icon icon = new OVArrowIcon(0);
    OVListObject one = new OVListObject("one", icon, "1");
    model.addElement(one);
    // The plain string is not kept, so three adds leave a size of 2.
    model.addElement("not a list object");
    model.addElement(new OVListObject("two", null, "2"));
    assertEquals(2, model.getSize());

    JList list = new JList(model);
    OVListCellRenderer renderer = new OVListCellRenderer();
    JLabel cell = (JLabel) renderer.getListCellRendererComponent(list, one, 0, true, false);
    assertEquals("one", cell.getText());
    assertSame(icon, cell.getIcon());
    // A selected cell takes the list's selection background. An unselected cell takes the plain
    // background, as checked below.
    assertEquals(list.getSelectionBackground(), cell.getBackground());
    cell = (JLabel) renderer.getListCellRendererComponent(list, model.getElementAt(1), 1, false, false);
    assertEquals("two", cell.getText());
    assertEquals(list.getBackground(), cell.getBackground());

    assertTrue(model.removeElement(one));
    // Removing by the label string finds nothing, so removal matches the entry object, not its
    // text.
    assertFalse(model.removeElement("one"));
    assertEquals(1, model.getSize());
  }

  @Test
  public void addAndRemoveLeaveTheListSelectionAlone()
  {
    OVListModel model = new OVListModel();
    for (int i = 0; i < 3; i++)
      model.addElement(new OVListObject("row " + i, null, "" + i));
    JList list = new JList(model);
    list.setSelectedIndex(1);
    // Index 1 stays selected because both the removed row 2 and the appended row 3 lie after it.
    model.removeElement(model.getElementAt(2));
    assertArrayEquals(new int[] { 1 }, list.getSelectedIndices());
    model.addElement(new OVListObject("row 3", null, "3"));
    assertArrayEquals(new int[] { 1 }, list.getSelectedIndices());
  }
}
