/*
 * Tests several Swing components by building each one, driving it through clicks or setters, and
 * checking its state, layout or children. Children are located with the SwingTestSupport helpers
 * find, findAll and button, by type or by text. Some tests show real frames to get real sizes. The
 * look-and-feel test resets the global UIManager in finally, because that state outlives the test.
 */
package com.hp.ov.ui.swing.component;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.UIManager;

import org.junit.Test;

public class ComponentsTest
{
  @Test
  public void limitsPanelKeepsLowerBelowUpper()
  {
    LimitsPanel p = new LimitsPanel();
    // In findAll's order, the first spinner is the lower limit and the second is the upper.
    JSpinner lower = (JSpinner) findAll(p, JSpinner.class).get(0);
    // The spinners stay disabled until the "Manually set data range" box is ticked.
    assertFalse(lower.isEnabled());
    button(p, "Manually set data range").doClick();
    assertTrue(p.getChecked());
    assertTrue(lower.isEnabled());
    JSpinner upper = (JSpinner) findAll(p, JSpinner.class).get(1);
    p.setUpperLimit(50);
    lower.setValue(Integer.valueOf(49));
    // With upper at 50 and lower at 49, lower has no next value and upper has no previous value.
    // Each spinner is bounded by the other's value, so lower always stays below upper.
    assertNull(lower.getNextValue());
    assertNull(upper.getPreviousValue());
    assertEquals(49, p.getLowerLimit());
    assertEquals(50, p.getUpperLimit());
  }

  @Test
  public void radioButtonPanelHoldsOnOrOff()
  {
    RadioButtonPanel p = new RadioButtonPanel("Auto");
    button(p, "On").doClick();
    assertTrue(p.getValue());
    button(p, "Off").doClick();
    assertFalse(p.getValue());
    p.setValue(true);
    assertTrue(button(p, "On").isSelected());
  }

  @Test
  public void separatorShowsLabelOnlyWhenHorizontal()
  {
    OVSeparator s = new OVSeparator("Group");
    assertEquals("Group", ((JLabel) find(s, JLabel.class, null)).getText());
    // Turning vertical drops the label and leaves the single line child. Turning horizontal brings
    // the label back.
    s.setOrientation(JSeparator.VERTICAL);
    assertEquals(1, s.getComponentCount());
    s.setOrientation(JSeparator.HORIZONTAL);
    assertEquals(2, s.getComponentCount());
  }

  @Test
  public void leftJustifiedContainerKeepsComponentLeft()
  {
    JButton b = new JButton("x");
    // false gives no separator. true adds one, which the check below finds at child index 2.
    Container c = LayoutUtils.createLeftJustifiedContainer(b, false);
    c.setSize(300, 50);
    c.doLayout();
    assertEquals(0, b.getX());
    // Less than half of the 300-pixel width shows that the button keeps its preferred size instead
    // of stretching.
    assertTrue(b.getWidth() < 150);
    Container lined = LayoutUtils.createLeftJustifiedContainer(new JButton("y"), true);
    assertTrue(lined.getComponent(2) instanceof JSeparator);
  }

  @Test
  public void componentUtilitiesColourAndCenter()
  {
    JPanel outer = new JPanel();
    JPanel inner = new JPanel();
    JLabel label = new JLabel();
    JButton button = new JButton();
    inner.add(label);
    outer.add(inner);
    outer.add(button);
    Color buttonColor = button.getBackground();
    // The class list limits the recursive colouring to JPanels. The label inside the coloured
    // panel and the button both keep their own backgrounds.
    Vector panelsOnly = new Vector();
    panelsOnly.add(JPanel.class);
    ComponentUtilities.setBackgroundRecursive(outer, Color.ORANGE, panelsOnly);
    assertEquals(Color.ORANGE, inner.getBackground());
    assertNotEquals(Color.ORANGE, label.getBackground());
    assertEquals(buttonColor, button.getBackground());

    Component w = new JPanel();
    w.setSize(new Dimension(100, 60));
    ComponentUtilities.centerOnScreen(w);
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
    // Centering uses integer halves of the spare space. For example, a 1920x1080 screen gives x =
    // (1920-100)/2 = 910 and y = (1080-60)/2 = 510.
    assertEquals((screen.width - 100) / 2, w.getX());
    assertEquals((screen.height - 60) / 2, w.getY());
  }

  @Test
  public void skinnerPanelInstallsMetalOrTheSkin() throws Exception
  {
    try
    {
      SkinnerPanel p = new SkinnerPanel();
      javax.swing.JComboBox themes = (javax.swing.JComboBox) find(p, javax.swing.JComboBox.class, null);
      themes.setSelectedItem("Metal");
      button(p, "apply").doClick();
      assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
      themes.setSelectedItem("Default");
      button(p, "apply").doClick();
      // The "Default" entry installs the skin look and feel and loads a skin.
      assertEquals("com.l2fprod.gui.plaf.skin.SkinLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
      assertNotNull(com.l2fprod.gui.plaf.skin.SkinLookAndFeel.getSkin());
    }
    finally
    {
      // Restores a standard look and feel so later tests do not run under whatever this test
      // installed.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
  }

  @Test
  public void verticalSeparatorFillsItsHeight()
  {
    JPanel row = new JPanel();
    row.setLayout(new javax.swing.BoxLayout(row, javax.swing.BoxLayout.X_AXIS));
    OVSeparator s = new OVSeparator(JSeparator.VERTICAL);
    row.add(s);
    javax.swing.JFrame frame = new javax.swing.JFrame();
    frame.getContentPane().add(row);
    frame.setSize(200, 160);
    // The frame is shown so that layout gives real sizes. The vertical line must then span the
    // full height of its row.
    frame.setVisible(true);
    frame.validate();
    JSeparator line = (JSeparator) find(s, JSeparator.class, null);
    assertEquals(row.getHeight(), line.getHeight());
    assertTrue(line.getWidth() > 0);
    frame.dispose();
  }

  @Test
  public void separatorTurnedAfterConstructionDrawsItsLineAlongTheSide()
  {
    // Both separators are built in one orientation and then turned, to cover orientation changes
    // made after construction.
    OVSeparator upright = new OVSeparator("Label");
    upright.setOrientation(JSeparator.VERTICAL);
    OVSeparator flat = new OVSeparator(JSeparator.VERTICAL);
    flat.setOrientation(JSeparator.HORIZONTAL);
    flat.setLabelText("Label");
    JPanel panel = new JPanel(new java.awt.BorderLayout());
    panel.add(upright, java.awt.BorderLayout.EAST);
    panel.add(flat, java.awt.BorderLayout.NORTH);
    panel.setSize(300, 185);
    panel.doLayout();
    upright.doLayout();
    flat.doLayout();
    JSeparator line = (JSeparator) find(upright, JSeparator.class, null);
    assertEquals(JSeparator.VERTICAL, line.getOrientation());
    assertEquals(upright.getHeight(), line.getHeight());
    // The separator on the east side gets nearly all of the 185-pixel height, and its line must
    // match it.
    assertTrue(upright.getHeight() > 150);
    line = (JSeparator) find(flat, JSeparator.class, null);
    assertEquals(JSeparator.HORIZONTAL, line.getOrientation());
    // The horizontal line ends 4 pixels short of the 300-pixel width, at x 296, and is long enough
    // to fill most of the row.
    assertEquals(300 - 4, line.getX() + line.getWidth());
    assertTrue(line.getWidth() > 200);
  }
}
