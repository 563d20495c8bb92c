package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Finds components in a tree, for tests that drive dialogs the way a user would.
 */
public class SwingTestSupport
{
  public static List findAll(Component root, Class type)
  {
    List found = new ArrayList();
    collect(root, type, found);
    return found;
  }

  private static void collect(Component c, Class type, List found)
  {
    if (type.isInstance(c))
      found.add(c);
    if (c instanceof Container)
    {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++)
        collect(children[i], type, found);
    }
  }

  /**
   * The first component of that type, or the first button or label with that text when text is
   * given.
   */
  public static Component find(Component root, Class type, String text)
  {
    List all = findAll(root, type);
    for (int i = 0; i < all.size(); i++)
    {
      Object c = all.get(i);
      String t = c instanceof AbstractButton ? ((AbstractButton) c).getText()
          : c instanceof JLabel ? ((JLabel) c).getText() : null;
      if (text == null || text.equals(t))
        return (Component) c;
    }
    throw new AssertionError("no " + type.getName() + " " + text);
  }

  public static AbstractButton button(Component root, String text)
  {
    return (AbstractButton) find(root, AbstractButton.class, text);
  }

  /** Picks the combo's item shown as that text, as a user would. */
  public static void choose(javax.swing.JComboBox combo, String text)
  {
    for (int i = 0; i < combo.getItemCount(); i++)
      if (combo.getItemAt(i).toString().equals(text))
      {
        combo.setSelectedIndex(i);
        return;
      }
    throw new AssertionError("no " + text);
  }

  /** Lets the event queue run what is posted to it so far. */
  public static void flush() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
  }

  /** The first visible frame of that type, such as a dialog a button has just opened. */
  public static Frame shown(Class type)
  {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (type.isInstance(frames[i]) && frames[i].isVisible())
        return frames[i];
    throw new AssertionError("no " + type.getName() + " shown");
  }

  /**
   * From another thread, presses that button in the next dialog that shows, as a user answers the
   * question it asks. It waits a little once the dialog shows, for JOptionPane resets its value
   * when its shown event is handled, which would undo an earlier answer.
   */
  public static void answerLater(final String text)
  {
    new Thread() {
      public void run()
      {
        try
        {
          for (int tries = 0; tries < 100; tries++)
          {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
              if (windows[i] instanceof JDialog && windows[i].isShowing())
              {
                final AbstractButton b = button(windows[i], text);
                Thread.sleep(200);
                SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
                return;
              }
            Thread.sleep(50);
          }
        }
        catch (InterruptedException e)
        {
        }
      }
    }.start();
  }
}
