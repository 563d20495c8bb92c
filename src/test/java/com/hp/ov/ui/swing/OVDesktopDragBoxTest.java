/*
 * Checks that OVDesktopDragBox reorders its internal frames when one is dragged by its title bar
 * past the middle of a neighbour along the box's axis, and otherwise lays them back in their
 * slots. show fills one box with titled frames in the shared window. drag replays a user's drag on
 * the event thread, and order reads the box's child titles in sequence. The last test checks the
 * box's focus listener registration before and after the window is disposed.
 */
package com.hp.ov.ui.swing;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.After;
import org.junit.Test;

public class OVDesktopDragBoxTest
{
  /**
   * One window per test; show empties its content pane, so a test can build a second box in it.
   */
  private final JFrame window = new JFrame();

  @After
  public void close()
  {
    window.dispose();
  }

  private JInternalFrame[] show(int axis, String[] titles)
  {
    OVDesktopDragBox box = new OVDesktopDragBox(axis);
    JInternalFrame[] frames = new JInternalFrame[titles.length];
    for (int i = 0; i < titles.length; i++)
    {
      frames[i] = new JInternalFrame(titles[i]);
      frames[i].getContentPane().add(new JLabel(titles[i]));
      frames[i].setVisible(true);
      box.add(frames[i]);
    }
    window.getContentPane().removeAll();
    window.getContentPane().add(box);
    // Each frame gets a 300x150 cell: the size grows with the count along the axis. Three titles
    // along Y make a 300x450 window.
    window.setSize(300 * (axis == BoxLayout.Y_AXIS ? 1 : titles.length), 150 * (axis == BoxLayout.Y_AXIS ? titles.length : 1));
    window.setVisible(true);
    window.validate();
    return frames;
  }

  /**
   * Presses the frame's title bar, drags the pointer by dx, dy in steps of 10 pixels, and back to
   * the start if asked, and releases, as a user does, on the event thread.
   */
  private static void drag(final JInternalFrame frame, final int dx, final int dy, final boolean back) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        Component title = ((BasicInternalFrameUI) frame.getUI()).getNorthPane();
        long now = System.currentTimeMillis();
        title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 40, 5, 1, false, MouseEvent.BUTTON1));
        // The pointer is tracked in the box, since the title bar moves under it.
        Point start = SwingUtilities.convertPoint(title, 40, 5, frame.getParent());
        Point p = null;
        // steps is the larger distance divided by 10, plus one. For dy = 85 that gives 9 steps,
        // and 85*k/9 with integer division moves about 9 pixels per step.
        int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 10 + 1;
        for (int i = 1; i <= (back ? 2 * steps : steps); i++)
        {
          // k rises to steps and, when back is set, falls to 0. For steps = 3 the loop gives k =
          // 1, 2, 3, 2, 1, 0; without back, k is simply i.
          int k = Math.min(i, 2 * steps - i);
          // The target is computed in the box's coordinates and then converted into the title's
          // current coordinates, since the title has moved with earlier drags.
          p = SwingUtilities.convertPoint(frame.getParent(), start.x + dx * k / steps, start.y + dy * k / steps, title);
          title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        }
        // The loop runs at least once because steps is at least 1, so p is set when the release is
        // sent.
        title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_RELEASED, now, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  private static String order(JInternalFrame frame)
  {
    // Every child is cast to JInternalFrame, so the box must hold only frames.
    Component[] children = frame.getParent().getComponents();
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < children.length; i++)
      b.append(((JInternalFrame) children[i]).getTitle());
    return b.toString();
  }

  @Test
  public void frameDraggedBelowTheMiddleOfTheNextTakesItsSlot() throws Exception
  {
    JInternalFrame[] f = show(BoxLayout.Y_AXIS, new String[] { "A", "B", "C" });
    // The drag goes 10 pixels beyond the middle of B, which is enough to take B's slot.
    drag(f[0], 0, f[1].getHeight() / 2 + 10, false);
    assertEquals("BAC", order(f[0]));
    // After the drop the frames lie end to end again: B at the top, A right below it, then C.
    assertEquals(0, f[1].getY());
    assertEquals(f[1].getHeight(), f[0].getY());
    assertEquals(f[0].getY() + f[0].getHeight(), f[2].getY());
    assertEquals(0, f[0].getX());
  }

  @Test
  public void frameDraggedRightPastTheMiddleOfTheNextTakesItsSlot() throws Exception
  {
    JInternalFrame[] f = show(BoxLayout.X_AXIS, new String[] { "A", "B" });
    drag(f[0], f[1].getWidth() / 2 + 10, 0, false);
    assertEquals("BA", order(f[0]));
    assertEquals(f[1].getWidth(), f[0].getX());
    assertEquals(0, f[0].getY());
  }

  @Test
  public void dragWithinItsOwnSlotKeepsTheOrder() throws Exception
  {
    JInternalFrame[] f = show(BoxLayout.Y_AXIS, new String[] { "A", "B", "C" });
    // A quarter of a frame's height stays within A's own slot, so the order holds and A returns to
    // y = 0.
    drag(f[0], 0, f[1].getHeight() / 4, false);
    assertEquals("ABC", order(f[0]));
    assertEquals(0, f[0].getY());
  }

  @Test
  public void lastFrameDraggedAboveTheMiddleOfTheOneBeforeTakesItsSlot() throws Exception
  {
    // pressing the title bar selects the frame, which puts it first among the box's children
    JInternalFrame[] f = show(BoxLayout.Y_AXIS, new String[] { "A", "B", "C" });
    drag(f[2], 0, -(f[1].getHeight() / 2 + 10), false);
    assertEquals("ACB", order(f[0]));
    // C now sits right below A, and B right below C.
    assertEquals(f[0].getHeight(), f[2].getY());
    assertEquals(f[2].getY() + f[2].getHeight(), f[1].getY());
  }

  @Test
  public void frameDraggedPastTheNextAndBackKeepsItsSlot() throws Exception
  {
    JInternalFrame[] f = show(BoxLayout.Y_AXIS, new String[] { "A", "B", "C" });
    int h = f[1].getHeight();
    // Going 4 pixels past all of B and then back to the start leaves the original order and
    // positions.
    drag(f[0], 0, h + 4, true);
    assertEquals("ABC", order(f[0]));
    assertEquals(0, f[0].getY());
    assertEquals(h, f[1].getY());

    // Calling show again replaces the Y box in the same window with an X box.
    JInternalFrame[] g = show(BoxLayout.X_AXIS, new String[] { "A", "B", "C" });
    int w = g[1].getWidth();
    drag(g[0], w + 4, 0, true);
    assertEquals("ABC", order(g[0]));
    assertEquals(0, g[0].getX());
    assertEquals(w, g[1].getX());
  }

  @Test
  public void closedWindowLetsGoOfItsBox()
  {
    java.awt.Container box = show(BoxLayout.Y_AXIS, new String[] { "A" })[0].getParent();
    java.awt.KeyboardFocusManager focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // While shown, the box listens for "currentFocusCycleRoot" changes on the keyboard focus
    // manager, and disposing the window removes that listener.
    assertTrue(java.util.Arrays.asList(focus.getPropertyChangeListeners("currentFocusCycleRoot")).contains(box));
    window.dispose();
    assertFalse(java.util.Arrays.asList(focus.getPropertyChangeListeners("currentFocusCycleRoot")).contains(box));
  }
}
