/*
 * Checks that the static OVDesktopPane.selectNextInternalFrame cycles through the internal frames
 * of every OVDesktopPane in a window, with the selection kept in the static m_currentFrame. The
 * tests read and clear that field directly, so it carries state from one test to the next. The
 * second test also lists panes that are then garbage-collected and expects them to be skipped.
 */
package com.hp.ov.ui.swing;

import static org.junit.Assert.*;

import java.awt.GridLayout;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.junit.Test;

public class OVDesktopPaneTest
{
  /**
   * Adds an 80x60 visible frame at the pane's origin.
   */
  private static JInternalFrame frame(OVDesktopPane pane, String title)
  {
    JInternalFrame f = new JInternalFrame(title);
    f.setBounds(0, 0, 80, 60);
    f.setVisible(true);
    pane.add(f);
    return f;
  }

  @Test
  public void selectNextVisitsEveryFrameOfEveryPane() throws Exception
  {
    JFrame window = new JFrame();
    OVDesktopPane left = new OVDesktopPane();
    OVDesktopPane right = new OVDesktopPane();
    window.getContentPane().setLayout(new GridLayout(1, 2));
    window.getContentPane().add(left);
    window.getContentPane().add(right);
    JInternalFrame first = frame(left, "a1");
    frame(left, "a2");
    frame(left, "a3");
    frame(right, "b1");
    frame(right, "b2");
    window.setSize(400, 200);
    window.setVisible(true);
    // Starting from a1, five calls visit five distinct titles and end back on a1, so the cycle
    // spans both panes' five frames.
    first.setSelected(true);

    Set visited = new HashSet();
    for (int i = 0; i < 5; i++)
    {
      OVDesktopPane.selectNextInternalFrame(window);
      visited.add(OVDesktopPane.m_currentFrame.getFrame().getTitle());
    }
    assertEquals(5, visited.size());
    assertSame(first, OVDesktopPane.m_currentFrame.getFrame());
    window.dispose();
  }

  /** Lists a pane that is then collected, as the pane of a window thrown away is. */
  private static void listCollectedPane() throws Exception
  {
    // Only a weak reference holds the new pane, and collection is retried up to 50 times, 10 ms
    // apart.
    java.lang.ref.WeakReference probe = new java.lang.ref.WeakReference(new OVDesktopPane());
    for (int i = 0; i < 50 && probe.get() != null; i++)
    {
      System.gc();
      Thread.sleep(10);
    }
    assertNull(probe.get());
  }

  @Test
  public void collectedPanesArePassedOver() throws Exception
  {
    JFrame window = new JFrame();
    window.getContentPane().setLayout(new GridLayout(1, 3));
    // This pane has no frames, so the cycle has nothing to select in it.
    window.getContentPane().add(new OVDesktopPane()); // listed, with no frames
    listCollectedPane();
    OVDesktopPane left = new OVDesktopPane();
    listCollectedPane();
    OVDesktopPane right = new OVDesktopPane();
    window.getContentPane().add(left);
    window.getContentPane().add(right);
    JInternalFrame a = frame(left, "a");
    frame(right, "b");
    window.setSize(600, 200);
    window.setVisible(true);

    // Clearing the shared field drops the previous test's selection, so the first call lands on
    // "a".
    OVDesktopPane.m_currentFrame = null;
    OVDesktopPane.selectNextInternalFrame(window);
    assertSame(a, OVDesktopPane.m_currentFrame.getFrame());
    OVDesktopPane.selectNextInternalFrame(window);
    assertEquals("b", OVDesktopPane.m_currentFrame.getFrame().getTitle());
    window.dispose();
  }
}
