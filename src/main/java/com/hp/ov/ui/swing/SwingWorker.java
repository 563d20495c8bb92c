package com.hp.ov.ui.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own once start() is called, then finished() on the event
 * thread. get() waits for the worker and returns what construct() returned.
 */
public abstract class SwingWorker
{
  private Object m_value;
  private Thread m_thread;

  public SwingWorker()
  {
    final Runnable doFinished = new Runnable() {
      public void run() { finished(); }
    };

    m_thread = new Thread(new Runnable() {
      public void run() {
        try {
          setValue(construct());
        }
        finally {
          SwingUtilities.invokeLater(doFinished);
        }
      }
    });
  }

  /**
   * The work itself; runs on the worker thread.
   */
  public abstract Object construct();

  /**
   * Runs on the event thread after construct() has returned. Does nothing unless overridden.
   */
  public void finished()
  {
  }

  public void start()
  {
    m_thread.start();
  }

  public void interrupt()
  {
    m_thread.interrupt();
  }

  /**
   * Waits for the worker thread and returns the value construct() gave, or null when the calling
   * thread is interrupted while it waits.
   */
  public Object get()
  {
    try {
      m_thread.join();
    }
    catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    }
    return getValue();
  }

  private synchronized Object getValue() { return m_value; }
  private synchronized void setValue(Object value) { m_value = value; }
}
