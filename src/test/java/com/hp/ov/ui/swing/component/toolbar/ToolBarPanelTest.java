/*
 * Tests ToolBarPanel, which stacks ToolBars in rows chosen by an Integer constraint. It offers a
 * menu and a right-click popup for hiding and showing bars, and lets the user drag a bar from one
 * row into another. Also tests ToolBarCompoundPanel, which pairs a view with bars grouped by type
 * and can drop a whole type together with its menu item.
 */
package com.hp.ov.ui.swing.component.toolbar;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

public class ToolBarPanelTest
{
  /**
   * Each bar gets a button named after it, so it has a nonzero size after pack and its name shows
   * up in menus.
   */
  static ToolBar bar(String name, String type)
  {
    ToolBar bar = new ToolBar(name, type);
    bar.add(new JButton(name));
    return bar;
  }

  @Test
  public void levelsMenuAndPopup()
  {
    ToolBarPanel panel = new ToolBarPanel();
    ToolBar top = bar("top", ToolBarPanel.STANDARD_TYPE);
    ToolBar second = bar("second", ToolBarPanel.STANDARD_TYPE);
    panel.add(top, Integer.valueOf(0));
    // The constraint is the row index, so the bar added with 1 must lie fully below the bar in row
    // 0.
    panel.add(second, Integer.valueOf(1));
    JFrame frame = new JFrame();
    frame.getContentPane().add(panel);
    frame.pack();
    frame.setVisible(true);
    assertTrue(second.getY() >= top.getY() + top.getHeight());

    JMenuItem item = panel.getToolBarMenu().getItem(1);
    assertEquals("second", item.getText());
    // Clicking the item hides the bar and clears the tick. Clicking again shows the bar.
    item.doClick();
    assertFalse(second.isVisible());
    assertFalse(item.isSelected());
    item.doClick();
    assertTrue(second.isVisible());

    // A right-button press with the popup-trigger flag opens a popup listing one item per bar,
    // "top" first.
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
        MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
    JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    assertEquals(2, popup.getComponentCount());
    assertEquals("top", ((JMenuItem) popup.getComponent(0)).getText());
    // Clears the menu selection so the open popup does not stay registered after the test.
    MenuSelectionManager.defaultManager().clearSelectedPath();
    frame.dispose();
  }

  @Test
  public void compoundPanelHoldsViewAndToolBars()
  {
    ToolBarCompoundPanel compound = new ToolBarCompoundPanel();
    JLabel view = new JLabel("view");
    compound.init(view, new ToolBar[] { bar("std", ToolBarPanel.STANDARD_TYPE), bar("adv", ToolBarPanel.ADVANCED_TYPE) });
    assertEquals(2, compound.getToolBars().length);
    // The view is placed one container below the compound panel.
    assertTrue(view.getParent().getParent() == compound);
    assertEquals(2, compound.getToolBarPanelConfigurationMenu().getItemCount());

    // Removing the advanced type drops its bar and its configuration menu item, leaving only
    // "std".
    compound.removeToolBarType(ToolBarPanel.ADVANCED_TYPE);
    assertNull(compound.getToolBar(ToolBarPanel.ADVANCED_TYPE));
    assertEquals("std", compound.getToolBars()[0].getName());
    assertEquals(1, compound.getToolBarPanelConfigurationMenu().getItemCount());
  }

  @Test
  public void toolBarGetsItsOwnUI()
  {
    assertTrue(bar("top", ToolBarPanel.STANDARD_TYPE).getUI() instanceof ToolBarUI);
  }

  private static void mouse(ToolBar bar, int id, int x, int y)
  {
    // Coordinates are relative to the bar. Press and drag carry the button-1 mask, and the release
    // carries none.
    bar.dispatchEvent(new MouseEvent(bar, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
        x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  public void toolBarDraggedBelowJoinsTheNextRowAndMovesAlongIt()
  {
    ToolBarPanel panel = new ToolBarPanel();
    ToolBar a = bar("a", ToolBarPanel.STANDARD_TYPE);
    ToolBar b = bar("b", ToolBarPanel.STANDARD_TYPE);
    ToolBar c = bar("c", ToolBarPanel.STANDARD_TYPE);
    panel.add(a, Integer.valueOf(0));
    panel.add(b, Integer.valueOf(1));
    // b and c share row 1, and b comes before c from left to right.
    panel.add(c, Integer.valueOf(1));
    JFrame frame = new JFrame();
    frame.getContentPane().add(panel);
    frame.pack();
    frame.setVisible(true);

    mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5);
    // The y value is 5 pixels below the panel's bottom, given in a's coordinates. For example, a
    // panel 60 pixels tall with a at y 0 gives y 65.
    mouse(a, MouseEvent.MOUSE_DRAGGED, 5, panel.getHeight() + 5 - a.getY());
    // now last in b's row; dragged back onto c, it takes c's place
    mouse(a, MouseEvent.MOUSE_DRAGGED, c.getX() + 5 - a.getX(), c.getY() + 5 - a.getY());
    mouse(a, MouseEvent.MOUSE_RELEASED, c.getX() + 5 - a.getX(), c.getY() + 5 - a.getY());
    frame.validate();
    // a ends up in b's row between b and c, taking c's place and pushing c to the right.
    assertEquals(b.getY(), a.getY());
    assertTrue(b.getX() < a.getX());
    assertTrue(a.getX() < c.getX());
    frame.dispose();
  }
}
