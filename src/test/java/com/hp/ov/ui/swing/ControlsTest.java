/*
 * Exercises the library's Swing controls and layouts, each test in its own frame that is disposed
 * afterwards. The helpers build real mouse events and dispatch them straight to a component, and
 * darkPixels renders onto white to measure how much was drawn. Each test builds a control and
 * drives it through clicks, drags or setters. It then asserts on bounds, selection, preferred
 * sizes, pixels or the action commands heard.
 */
package com.hp.ov.ui.swing;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.junit.After;
import org.junit.Test;

import com.hp.ov.ui.swing.component.list.OVListObject;

public class ControlsTest
{
  /**
   * JUnit makes a new instance for each test, so each test gets a fresh frame.
   */
  private final JFrame frame = new JFrame();

  @After
  public void close()
  {
    frame.dispose();
  }

  /**
   * Packing and showing gives the component a real size and screen state, which cell bounds and
   * mouse handling need.
   */
  private void show(Component c)
  {
    frame.getContentPane().add(c);
    frame.pack();
    frame.setVisible(true);
  }

  private static void press(Component c, int x, int y, int id)
  {
    // The button-1 mask is set for press and drag but not release, since the button is up after a
    // release. dispatchEvent delivers the event at once on the calling thread.
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
        x, y, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * The point is 2 px inside the cell's top left corner, so it falls within the row. Only a press
   * and a release are sent, with no MOUSE_CLICKED.
   */
  private static void click(JList list, int row)
  {
    Rectangle r = list.getCellBounds(row, row);
    press(list, r.x + 2, r.y + 2, MouseEvent.MOUSE_PRESSED);
    press(list, r.x + 2, r.y + 2, MouseEvent.MOUSE_RELEASED);
  }

  private static int darkPixels(JComponent c)
  {
    BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    c.paint(g);
    int dark = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if ((img.getRGB(x, y) & 0xff) < 128)
          dark++;
    return dark;
  }

  @Test
  public void desktopDragBoxStacksItsFrames()
  {
    OVDesktopDragBox box = new OVDesktopDragBox(BoxLayout.Y_AXIS);
    JInternalFrame top = new JInternalFrame("top");
    JInternalFrame bottom = new JInternalFrame("bottom");
    top.setVisible(true);
    bottom.setVisible(true);
    box.add(top);
    box.add(bottom);
    box.setSize(200, 300);
    // The layout runs directly after setSize, without a shown frame.
    box.doLayout();
    // The frames must stack with no gap, and the bottom one must stretch to the box's 200 px
    // width.
    assertEquals(0, top.getY());
    assertEquals(top.getHeight(), bottom.getY());
    assertEquals(200, bottom.getWidth());
  }

  @Test
  public void dragBoxReordersADraggedChild()
  {
    DragBox box = new DragBox(BoxLayout.Y_AXIS);
    JButton[] buttons = new JButton[3];
    for (int i = 0; i < 3; i++)
    {
      buttons[i] = new JButton("b" + i);
      buttons[i].setPreferredSize(new Dimension(100, 30));
      buttons[i].setMaximumSize(new Dimension(100, 30));
      box.add(buttons[i]);
    }
    show(box);
    press(buttons[2], 5, 5, MouseEvent.MOUSE_PRESSED);
    // With the buttons packed 30 px high, y -15 is 15 px above button 2's top, inside button 1.
    // Dropping there must swap the two while button 0 stays first.
    buttons[2].dispatchEvent(new MouseEvent(buttons[2], MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
        MouseEvent.BUTTON1_DOWN_MASK, 5, -15, 1, false, MouseEvent.BUTTON1));
    press(buttons[2], 5, -15, MouseEvent.MOUSE_RELEASED);
    assertSame(buttons[2], box.getComponent(1));
    assertSame(buttons[1], box.getComponent(2));
  }

  @Test
  public void labelFieldLayoutPlacesLabelsAndStretchesFields()
  {
    JPanel form = new JPanel(new LabelFieldLayout());
    JLabel shortLabel = new JLabel("Name:");
    JLabel longLabel = new JLabel("A longer label:");
    JTextField name = new JTextField(5);
    JTextField other = new JTextField(5);
    form.add(shortLabel);
    form.add(name);
    form.add(longLabel);
    form.add(other);
    form.setSize(400, 200);
    form.doLayout();
    // The expected layout is a 10 px left margin, a 20 px gap after the widest label, and fields
    // ending 10 px from the right edge. For a label 80 px wide the fields start at 110 and are 400
    // - 110 - 10 = 280 wide.
    int fieldX = 10 + longLabel.getPreferredSize().width + 20;
    assertEquals(10, shortLabel.getX());
    assertEquals(fieldX, name.getX());
    assertEquals(400 - fieldX - 10, name.getWidth());
    assertEquals(400 - fieldX - 10, other.getWidth());
    // The second row must start below the first field's bottom edge.
    assertTrue(other.getY() > name.getY() + name.getHeight());
  }

  @Test
  public void animatedPanelShowsAndHides() throws Exception
  {
    OVAnimatedPanel panel = new OVAnimatedPanel();
    JLabel content = new JLabel("content");
    content.setPreferredSize(new Dimension(100, 80));
    panel.add(content);
    // A hidden panel prefers zero height, and without animation showPanel reaches the full height
    // at once.
    assertEquals(0, panel.getPreferredSize().height);
    panel.showPanel(true);
    int shown = panel.getPreferredSize().height;
    assertTrue(shown >= 80);
    panel.showPanel(false);
    assertEquals(0, panel.getPreferredSize().height);

    panel.setAnimate(true);
    panel.showPanel(true);
    // The poll waits up to 100 × 10 ms for the animated height to reach the unanimated one.
    for (int i = 0; i < 100 && panel.getPreferredSize().height < shown; i++)
      Thread.sleep(10);
    assertEquals(shown, panel.getPreferredSize().height);

    // shown in a frame, the steps are laid out on the event thread
    final List offThread = new ArrayList();
    final JFrame window = new JFrame() {
      public void validate()
      {
        // This records the name of any thread other than the event thread that validates the
        // window, so the final assert can demand that every animation step was laid out on the
        // event thread.
        if (!javax.swing.SwingUtilities.isEventDispatchThread())
          offThread.add(Thread.currentThread().getName());
        super.validate();
      }
    };
    final OVAnimatedPanel inFrame = new OVAnimatedPanel();
    JLabel inFrameContent = new JLabel("content");
    inFrameContent.setPreferredSize(new Dimension(100, 80));
    inFrame.add(inFrameContent);
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        window.getContentPane().add(inFrame, BorderLayout.NORTH);
        window.setSize(200, 100);
        window.setVisible(true);
      }
    });
    inFrame.setAnimate(true);
    inFrame.showPanel(true);
    for (int i = 0; i < 100 && inFrame.getHeight() < shown; i++)
    {
      Thread.sleep(10);
      flush();
    }
    window.dispose();
    // An empty list prints as "[]".
    assertEquals("[]", offThread.toString());
    assertEquals(shown, inFrame.getHeight());
  }

  @Test
  public void checkedListBoxTogglesAClickedRow()
  {
    OVCheckedListBox list = new OVCheckedListBox();
    list.setListData(new Object[] { "one", "two", "three" });
    show(list);
    click(list, 0);
    click(list, 2);
    // Each click toggles only its own row: rows 0 and 2 are both selected, and a second click on
    // row 0 clears just that row. setSelectedIndex then leaves row 2 as the only selection.
    assertArrayEquals(new int[] { 0, 2 }, list.getSelectedIndices());
    click(list, 0);
    assertArrayEquals(new int[] { 2 }, list.getSelectedIndices());
    list.setSelectedIndex(2);
    assertArrayEquals(new int[] { 2 }, list.getSelectedIndices());
  }

  @Test
  public void slidingListBoxesOpenCloseAndSelect()
  {
    OVSlidingListBoxPanel panel = new OVSlidingListBoxPanel();
    OVSlidingListBox first = new OVSlidingListBox();
    OVSlidingListBox second = new OVSlidingListBox();
    first.setTitle("First");
    second.setTitle("Second");
    // Animation is off so opening and closing take effect at once.
    first.setAnimated(false);
    second.setAnimated(false);
    first.addElement(new OVListObject("alpha", null, "a"));
    second.addElement(new OVListObject("beta", null, "b"));
    panel.addSlidingListBox(first);
    panel.addSlidingListBox(second);
    final List commands = new ArrayList();
    first.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { commands.add(e.getActionCommand()); }
    });
    show(panel);
    // The larger size gives the boxes room to open before their title buttons are clicked.
    frame.setSize(200, 400);
    frame.validate();

    button(first, "First").doClick();
    assertTrue(first.isSelected());
    button(second, "Second").doClick();
    assertTrue(second.isSelected());
    // Opening the second box must close the first.
    assertFalse(first.isSelected());
    button(first, "First").doClick();
    // Validating again gives the reopened list its bounds before a cell is clicked.
    frame.validate();
    click((JList) find(first, JList.class, null), 0);
    assertEquals("a", first.getSelectedObject().getID());
    // The commands come from the first box only: open, close when the second opens, reopen, then
    // the row click.
    assertEquals("[opened, closed, opened, item_selected]", commands.toString());
  }

  @Test
  public void headerPanelShowsTitleAndPassesTitleClicks()
  {
    JLabel content = new JLabel("content");
    OVHeaderPanel header = new OVHeaderPanel("Header", null, content, 20);
    final List presses = new ArrayList();
    header.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) { presses.add(e.getSource()); }
    });
    // The content is moved into the header itself.
    assertSame(header, content.getParent());
    JLabel title = (JLabel) find(header.getTitlePanel(), JLabel.class, "Header");
    // The title's font size is the 20 passed to the constructor.
    assertEquals(20, title.getFont().getSize());
    press(header.getTitlePanel(), 1, 1, MouseEvent.MOUSE_PRESSED);
    // A press on the title panel must reach, exactly once, the listener added to the header.
    assertEquals(1, presses.size());
  }

  @Test
  public void labelDrawsUnderlineAndStrikeThrough()
  {
    OVLabel label = new OVLabel();
    label.setText("Strike");
    label.setForeground(Color.BLACK);
    label.setSize(label.getPreferredSize());
    int plain = darkPixels(label);
    label.setStrikethru(true);
    assertTrue(label.isStrikethru());
    // A strike line adds dark pixels to the plain text, and so does an underline.
    assertTrue(darkPixels(label) > plain);
    label.setStrikethru(false);
    label.setUnderline(true);
    assertTrue(label.isUnderline());
    // Turning the underline on must not bring the strike line back.
    assertFalse(label.isStrikethru());
    assertTrue(darkPixels(label) > plain);

    // in a wider label the text stays at the leading edge, and so does its line
    int textWidth = label.getWidth();
    // The label is widened to three times its text. The underline is still on here, so no pixel
    // more than 2 px past the text width may be drawn, either by the text or by its line.
    label.setSize(textWidth * 3, label.getHeight());
    BufferedImage img = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    label.paint(g);
    for (int x = textWidth + 2; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        assertEquals("x " + x, Color.WHITE.getRGB(), img.getRGB(x, y));
  }

  @Test
  public void arrowIconPointsItsWay()
  {
    OVArrowIcon icon = new OVArrowIcon(OVArrowIcon.NORTH);
    JLabel up = new JLabel(icon);
    BufferedImage[] images = new BufferedImage[2];
    int[] directions = { OVArrowIcon.NORTH, OVArrowIcon.SOUTH };
    // Shadow pixels are counted in the look and feel's controlShadow colour. The 16 by 16 scans
    // need the icon to be at least that size.
    int shadow = javax.swing.UIManager.getColor("controlShadow").getRGB();
    for (int d = 0; d < 2; d++)
    {
      icon.setDirection(directions[d]);
      assertEquals(directions[d], icon.getDirection());
      images[d] = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      icon.paintIcon(up, images[d].getGraphics(), 0, 0);
      int drawn = 0;
      for (int x = 0; x < 16; x++)
        for (int y = 0; y < 16; y++)
          if (images[d].getRGB(x, y) == shadow)
            drawn++;
      // Each direction must draw at least 5 shadow pixels.
      assertTrue("arrow " + directions[d], drawn >= 5);
    }
    boolean differ = false;
    for (int x = 0; x < 16; x++)
      for (int y = 0; y < 16; y++)
        differ |= images[0].getRGB(x, y) != images[1].getRGB(x, y);
    // The two paints of the same icon must differ somewhere, so changing the direction changes the
    // drawing.
    assertTrue(differ);
  }

  @Test
  public void popupMenuButtonShowsItsMenu()
  {
    PopupMenuButton button = new PopupMenuButton();
    JMenu menu = new JMenu("menu");
    menu.add("item");
    show(button);
    // The second AbstractButton found inside the button is taken as the arrow, which stays
    // disabled until a menu is set.
    javax.swing.AbstractButton arrow = (javax.swing.AbstractButton) findAll(button, javax.swing.AbstractButton.class).get(1);
    assertFalse(arrow.isEnabled());
    button.setMenu(menu);
    arrow.doClick();
    assertTrue(button.getPopupMenu().isVisible());
    // The popup is hidden again so it does not outlive the test.
    button.getPopupMenu().setVisible(false);
  }

  @Test
  public void msgHandlerGivesTheDefaultWithoutABundle()
  {
    // With no bundle found, getString returns the given default, and getResourceBundle gives null
    // for both locales.
    assertEquals("Default text", MsgHandler.getString(42, "Default text"));
    assertNull(MsgHandler.getResourceBundle(Locale.ENGLISH));
    assertNull(MsgHandler.getResourceBundle(Locale.GERMAN));
  }

  @Test
  public void externalFrameIsAPlainFrameHere()
  {
    OVExternalFrame external = new OVExternalFrame("External");
    JLabel content = new JLabel("content");
    external.getContentPane().add(content, BorderLayout.CENTER);
    external.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    external.pack();
    external.setVisible(true);
    assertEquals("External", external.getTitle());
    // The content's window ancestor is the frame itself, so here it is a top-level window.
    assertSame(external, javax.swing.SwingUtilities.getWindowAncestor(content));
    assertEquals(WindowConstants.DISPOSE_ON_CLOSE, external.getDefaultCloseOperation());
    assertNull(external.getFrameIcon());
    external.setResizable(false);
    assertFalse(external.isResizable());
    // The closing event is dispatched directly, and with DISPOSE_ON_CLOSE it must dispose the
    // frame.
    external.dispatchEvent(new WindowEvent(external, WindowEvent.WINDOW_CLOSING));
    assertFalse(external.isDisplayable());
  }

  @Test
  public void openSlidingListBoxShowsARowAddedWhileShown() throws Exception
  {
    OVSlidingListBoxPanel panel = new OVSlidingListBoxPanel();
    OVSlidingListBox box = new OVSlidingListBox();
    box.setTitle("Box");
    box.setAnimated(false);
    for (int i = 0; i < 3; i++)
      box.addElement(new OVListObject("row " + i, null, "" + i));
    panel.addSlidingListBox(box);
    show(panel);
    frame.setSize(200, 400);
    frame.validate();
    button(box, "Box").doClick();
    frame.validate();

    flush();
    // The fourth row is added while the box is already open.
    box.addElement(new OVListObject("row 3", null, "3"));
    frame.validate();
    flush();
    JList list = (JList) find(box, JList.class, null);
    Rectangle last = list.getCellBounds(3, 3);
    // The point 1 px below the new cell's top must lie in the list's visible area, so the open box
    // has grown or scrolled to show the added row.
    assertTrue(list.getVisibleRect().contains(last.x, last.y + 1));
  }
}
