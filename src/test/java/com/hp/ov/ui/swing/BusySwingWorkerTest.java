/*
 * Checks that a BusySwingWorker given a button marks that button's frame busy, with a visible
 * glass pane and a wait cursor, while construct runs. It also checks that both are undone after
 * finished. Latches hold construct mid-run so the frame can be sampled, then let it return.
 */
package com.hp.ov.ui.swing;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BusySwingWorkerTest
{
  @Test
  public void marksFrameBusyWhileConstructRuns() throws Exception
  {
    final JFrame frame = new JFrame();
    final JButton button = new JButton("go");
    frame.getContentPane().add(button);
    frame.pack();
    frame.setVisible(true);

    final CountDownLatch running = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);
    final CountDownLatch done = new CountDownLatch(1);
    final boolean[] busy = new boolean[2];

    BusySwingWorker worker = new BusySwingWorker(button) {
      public Object construct() {
        running.countDown();
        // The timeout keeps construct from waiting forever if the test stops early.
        try { release.await(5, TimeUnit.SECONDS); } catch(InterruptedException e) {}
        return "value";
      }
      public void finished() {
        super.finished();
        done.countDown();
      }
    };
    worker.start();
    assertTrue(running.await(5, TimeUnit.SECONDS));
    busy[0] = frame.getGlassPane().isVisible();
    busy[1] = frame.getCursor().getType() == Cursor.WAIT_CURSOR;
    release.countDown();

    assertEquals("value", worker.get());
    assertTrue(done.await(5, TimeUnit.SECONDS));
    // An empty invokeAndWait lets events already queued on the event thread run before the frame
    // is checked.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    // The sampled values are asserted only after release, so a failure cannot leave construct
    // waiting.
    assertTrue(busy[0] && busy[1]);
    assertFalse(frame.getGlassPane().isVisible());
    assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
    frame.dispose();
  }
}
