/*
 * Exercises AbstractDialog through a minimal subclass: its control buttons, the shared help
 * manager, blocking of the owner frame and the call that shows the dialog and waits. SmallDialog
 * counts its apply calls, so the tests can tell which buttons go through apply. The help manager
 * is static, so the @After hook sets it back to null; otherwise a fake from one test would still
 * answer in the next.
 */
package com.hp.ov.ui.swing.dialog;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.junit.After;
import org.junit.Test;

import com.hp.ov.ui.util.IHelpManager;

public class AbstractDialogTest
{
  static class SmallDialog extends AbstractDialog
  {
    int applied;

    SmallDialog(JFrame owner, boolean block)
    {
      super(owner, "small", block);
      initialize();
    }

    public void apply() { applied++; }
  }

  @After
  public void noHelp()
  {
    AbstractDialog.setHelpManager(null);
  }

  @Test
  public void buttonsSetResultAndFireOneEventEach()
  {
    SmallDialog d = new SmallDialog(null, false);
    final List events = new ArrayList();
    d.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { events.add(e); }
    });

    int[] results = new int[3];
    String[] names = { AbstractDialog.okString, AbstractDialog.applyString, AbstractDialog.cancelString };
    // The dialog is shown again before each click, so every button acts on a visible dialog. After
    // the click at index i, exactly i + 1 events must have arrived, which means each button fires
    // one event.
    for (int i = 0; i < names.length; i++)
    {
      d.setVisible(true);
      d.getControlButton(names[i]).doClick();
      results[i] = d.getResult();
      assertEquals(names[i], i + 1, events.size());
    }
    assertArrayEquals(new int[] { AbstractDialog.RESULT_OK, AbstractDialog.RESULT_APPLY, AbstractDialog.RESULT_CANCEL }, results);
    // OK and Apply both call apply and Cancel does not, so the count is 2.
    assertEquals(2, d.applied);
    assertFalse(d.isVisible());
    d.dispose();
  }

  @Test
  public void helpShowsTopicForTheDialogClass()
  {
    final List topics = new ArrayList();
    AbstractDialog.setHelpManager(new IHelpManager() {
      public void showTopicForComponent(String className) { topics.add(className); }
      public void showTopic(String topicId) { topics.add("topic " + topicId); }
    });
    SmallDialog d = new SmallDialog(null, false);
    d.getControlButton(AbstractDialog.helpString).doClick();
    // Only showTopicForComponent may be called, and it must get the concrete subclass name rather
    // than AbstractDialog; showTopic must not be called at all.
    assertEquals("[" + SmallDialog.class.getName() + "]", topics.toString());
    d.dispose();
  }

  @Test
  public void blockParentBlocksOwnerWhileShown()
  {
    JFrame owner = new JFrame("owner");
    owner.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    owner.setSize(200, 200);
    owner.setVisible(true);
    // The original glass pane is kept so the test can check that hiding puts back that same
    // instance.
    Component glass = owner.getGlassPane();
    SmallDialog d = new SmallDialog(owner, true);

    d.setVisible(true);
    // While the dialog is shown, the owner gets a different, visible glass pane, stops being
    // focusable and ignores close requests.
    assertNotSame(glass, owner.getGlassPane());
    assertTrue(owner.getGlassPane().isVisible());
    assertFalse(owner.getFocusableWindowState());
    assertEquals(WindowConstants.DO_NOTHING_ON_CLOSE, owner.getDefaultCloseOperation());

    d.setVisible(false);
    assertSame(glass, owner.getGlassPane());
    assertFalse(glass.isVisible());
    assertTrue(owner.getFocusableWindowState());
    assertEquals(WindowConstants.DISPOSE_ON_CLOSE, owner.getDefaultCloseOperation());

    // blocking switched while shown: the hide undoes what the show did, and only that
    d.setVisible(true);
    // Blocking is turned off while the dialog is shown, and the owner must still end up focusable.
    // The second dialog covers the reverse case: turning blocking on while shown must not make the
    // hide undo a block that was never applied.
    d.setBlockParent(false);
    d.setVisible(false);
    assertTrue(owner.getFocusableWindowState());
    SmallDialog unblocked = new SmallDialog(owner, false);
    unblocked.setVisible(true);
    unblocked.setBlockParent(true);
    unblocked.setVisible(false);
    assertTrue(owner.getFocusableWindowState());
    unblocked.dispose();
    d.dispose();
    owner.dispose();
  }

  @Test
  public void showBlockingDialogReturnsOnceClosed() throws Exception
  {
    final SmallDialog d = new SmallDialog(null, false);
    // showBlockingDialog runs on its own thread because it does not return while the dialog is
    // open. The main thread polls up to 100 times at 50 ms, about 5 seconds, for the dialog to
    // appear, clicks Cancel, and then waits up to 5 seconds for the thread to end.
    Thread waiter = new Thread() {
      public void run() { d.showBlockingDialog(); }
    };
    waiter.start();
    for (int i = 0; i < 100 && !d.isVisible(); i++)
      Thread.sleep(50);
    d.getControlButton(AbstractDialog.cancelString).doClick();
    waiter.join(5000);
    assertFalse(waiter.isAlive());
    d.dispose();
  }
}
