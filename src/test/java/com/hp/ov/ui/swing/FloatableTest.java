/*
 * Drives OVFloatablePanel, OVFloatableInternalFrame and OVAuxiliarySplitPane through floating out,
 * docking back, closing and removal, using synthetic mouse events on their title components.
 * dragOut dispatches press, drag and release directly to the handle, then settle lets the
 * resulting window events run. Each test shows its component in the shared 300x300 frame.
 * Listeners built by recorder append event types to the shared events list. After each test, close
 * settles and then disposes the frame.
 */
package com.hp.ov.ui.swing;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

public class FloatableTest
{
  private final JFrame frame = new JFrame();
  /**
   * Event type codes, stored as Integers in dispatch order; the tests compare this list's toString
   * against the expected codes.
   */
  private final List events = new ArrayList();

  @After
  public void close() throws Exception
  {
    // Settling first lets pending move events for any floating window arrive before the frame goes
    // away.
    settle();
    frame.dispose();
  }

  /** Presses on the handle, drags the pointer far below the window and releases. */
  static void dragOut(Component handle)
  {
    long now = System.currentTimeMillis();
    handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    // The pointer ends 400 pixels right of and 600 pixels below the press point, which is well
    // outside the 300x300 frame, so the release lands away from any dock.
    handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, now, MouseEvent.BUTTON1_DOWN_MASK, 405, 605, 1, false, MouseEvent.BUTTON1));
    handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_RELEASED, now, 0, 405, 605, 1, false, MouseEvent.BUTTON1));
    // settle's checked exception is wrapped so that dragOut declares none.
    try { settle(); } catch (Exception e) { throw new RuntimeException(e); }
  }

  /** Lets the window system's move events for the floating window arrive while it still shows. */
  static void settle() throws Exception
  {
    flush();
    // flush runs only what is already queued, and the window system posts move events later, so
    // the pause sits between two flushes.
    Thread.sleep(300);
    flush();
  }

  static void waitFor(java.util.concurrent.Callable condition) throws Exception
  {
    // Polls up to 100 times at 20 ms each, about two seconds, then asserts the condition once more
    // so a timeout fails the test.
    for (int i = 0; i < 100 && !((Boolean) condition.call()).booleanValue(); i++)
    {
      flush();
      Thread.sleep(20);
    }
    assertTrue(((Boolean) condition.call()).booleanValue());
  }

  private OVFloatableEventListener recorder(final Container target)
  {
    return new OVFloatableEventListener() {
      public void floatableEventDispatched(OVFloatableEvent e) { events.add(Integer.valueOf(e.getEventType())); }
      public Container getContainer() { return target; }
    };
  }

  private void show(Component c)
  {
    frame.getContentPane().add(c);
    // This is the frame's size and origin that dragOut's 605-pixel offset is measured against.
    frame.setBounds(0, 0, 300, 300);
    frame.setVisible(true);
    frame.validate();
  }

  @Test
  public void auxiliaryPanelsFloatOutDockBackAndRemove() throws Exception
  {
    OVAuxiliarySplitPane split = new OVAuxiliarySplitPane();
    JLabel base = new JLabel("base");
    JLabel first = new JLabel("first");
    JLabel second = new JLabel("second");
    split.setBaseComponent(base);
    split.addAuxiliaryComp(new OVAuxiliaryComponentEvent("First", first));
    split.addAuxiliaryComp(new OVAuxiliaryComponentEvent("Second", null, second));
    show(split);
    assertTrue(base.isShowing() && first.isShowing() && second.isShowing());

    // Each auxiliary component is wrapped in an OVFloatablePanel, and that panel sits in the
    // auxiliary container.
    final OVFloatablePanel panel = (OVFloatablePanel) first.getParent();
    final Container aux = panel.getParent();
    dragOut(panel.getTitlePanel());
    assertTrue(panel.isFloating());
    // Floating detaches the panel from the auxiliary container and moves its content into the
    // panel's own frame.
    assertNull(panel.getParent());
    assertSame(panel.getFrame(), javax.swing.SwingUtilities.getWindowAncestor(first));

    final JFrame floating = panel.getFrame();
    // The floating window is moved away, allowed to settle, then placed over the auxiliary
    // container's screen position to dock it. Docking follows move events, so waitFor polls for
    // the panel's return.
    floating.setLocation(600, 10);
    flush();
    Thread.sleep(100);
    floating.setLocation(aux.getLocationOnScreen());
    waitFor(new java.util.concurrent.Callable() {
      public Object call() { return Boolean.valueOf(panel.getParent() == aux); }
    });
    assertFalse(panel.isFloating());
    assertTrue(first.getParent() == panel);

    split.removeAuxiliaryComp(new OVAuxiliaryComponentEvent(second));
    // Removing the second component leaves its panel with no parent and leaves only the first
    // panel in the auxiliary container.
    assertNull(second.getParent().getParent());
    assertEquals(1, aux.getComponentCount());
  }

  @Test
  public void floatablePanelFloatsAndCloses() throws Exception
  {
    JPanel container = new JPanel();
    JLabel content = new JLabel("content");
    final OVFloatablePanel panel = new OVFloatablePanel("Panel", null, content, container);
    panel.addOVFloatableEventListener(recorder(container));
    container.add(panel);
    show(container);

    // Clicking the "x" button records CLOSE_PANEL_EVENT, yet the panel can still be dragged out
    // afterwards, which records PANEL_FLOATED next.
    button(panel, "x").doClick();
    dragOut(panel.getTitlePanel());
    assertEquals("[" + OVFloatableEvent.CLOSE_PANEL_EVENT + ", " + OVFloatableEvent.PANEL_FLOATED + "]", events.toString());
    assertSame(panel.getFrame(), javax.swing.SwingUtilities.getWindowAncestor(content));
    assertTrue(panel.getFrame().isVisible());
    settle();
    // close runs on the event thread; it puts the content back in the panel and ends floating.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() { panel.close(); } });
    assertSame(panel, content.getParent());
    assertFalse(panel.isFloating());
  }

  @Test
  public void floatableInternalFrameFloatsAndCloses() throws Exception
  {
    JPanel container = new JPanel();
    JLabel content = new JLabel("content");
    OVFloatableInternalFrame internal = new OVFloatableInternalFrame("Internal", null, content, container);
    internal.addOVFloatableEventListener(recorder(container));
    internal.setVisible(true);
    container.add(internal);
    show(container);

    // The default close action produces CLOSE_PANEL_EVENT, as the "x" button does for the panel.
    internal.doDefaultCloseAction();
    // The drag handle is the title pane from BasicInternalFrameUI, so this cast needs a
    // basic-derived look and feel.
    dragOut(((javax.swing.plaf.basic.BasicInternalFrameUI) internal.getUI()).getNorthPane());
    assertEquals("[" + OVFloatableEvent.CLOSE_PANEL_EVENT + ", " + OVFloatableEvent.PANEL_FLOATED + "]", events.toString());
    assertTrue(internal.isFloating());
    assertSame(internal.getFrame(), javax.swing.SwingUtilities.getWindowAncestor(content));
    settle();
    final JFrame floating = internal.getFrame();
    // Disposing the floating window is enough to end floating; after a settle, validation gives
    // the frame a nonzero width back in its container.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() { floating.dispose(); } });
    settle();
    assertFalse(internal.isFloating());
    container.validate();
    assertTrue(internal.getWidth() > 0);
  }

  @Test
  public void removingAFloatingAuxiliaryPanelTakesItsWindowAway() throws Exception
  {
    final OVAuxiliarySplitPane split = new OVAuxiliarySplitPane();
    final JLabel first = new JLabel("first");
    split.setBaseComponent(new JLabel("base"));
    split.addAuxiliaryComp(new OVAuxiliaryComponentEvent("First", first));
    show(split);
    OVFloatablePanel panel = (OVFloatablePanel) first.getParent();
    Container aux = panel.getParent();
    dragOut(panel.getTitlePanel());
    JFrame floating = panel.getFrame();
    // Removal happens on the event thread while the panel floats. It disposes the floating window
    // and empties the auxiliary container.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run() { split.removeAuxiliaryComp(new OVAuxiliaryComponentEvent(first)); }
    });
    settle();
    assertFalse(floating.isDisplayable());
    assertFalse(panel.isFloating());
    assertEquals(0, aux.getComponentCount());
  }
}
