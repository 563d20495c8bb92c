/*
 * Checks two pieces of the action package: a provider that passes each fire call on to its
 * registered handlers, and a reusable action that holds its property-change listeners weakly. The
 * first test logs every handler callback as a string in a list and compares the whole list at the
 * end. The second test makes garbage collection likely, so that an anonymous listener nothing else
 * references gets collected. It then checks which listeners still hear property changes.
 */
package com.hp.ov.ui.swing.action;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActionTest
{
  /**
   * Minimal concrete provider that has no actions. Its fixed title "provider" is the text that
   * appears in the recorded update strings.
   */
  static class Provider extends BaseActionProvider
  {
    public boolean areActionsAvailable() { return true; }
    public IConsoleAction[] getActions() { return new IConsoleAction[0]; }
    public String getTitle() { return "provider"; }
  }

  @Test
  public void handlersHearUpdatesSelectionAndEnabling()
  {
    final List heard = new ArrayList();
    IActionHandler handler = new IActionHandler() {
      public void notifyUpdateActions(IActionProvider p) { heard.add("update " + p.getTitle()); }
      public void setHandlerEnabled(boolean state) { heard.add("enabled " + state); }
      public void setActionSelected(IConsoleAction a) { heard.add("selected " + a); }
    };
    Provider provider = new Provider();
    // The same handler is registered twice. The expected string below pins exactly what the double
    // add, the later single remove and the three kinds of fire call deliver, in order.
    provider.addActionHandler(handler);
    provider.addActionHandler(handler);
    provider.fireNotifyUpdatedActions();
    provider.fireEnableActionHandler(false);
    provider.fireActionSelected(null);
    provider.removeActionHandler(handler);
    provider.fireNotifyUpdatedActions();
    assertEquals("[update provider, update provider, update provider, enabled false, selected null]", heard.toString());
  }

  /** A field, so the test object keeps this listener reachable while the weak one is collected. */
  private PropertyChangeListener kept;

  @Test
  public void reusableActionHoldsListenersWeakly() throws Exception
  {
    // Anonymous subclass because actionPerformed is the only method the test has to supply.
    ReusableAbstractAction action = new ReusableAbstractAction("reuse") {
      public void actionPerformed(ActionEvent e) {}
    };
    final List heard = new ArrayList();
    kept = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { heard.add(e.getPropertyName()); }
    };
    action.addPropertyChangeListener(kept);
    // This listener has no other reference, so once it is collected it must never record
    // "dropped".
    action.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { heard.add("dropped"); }
    });
    // System.gc is only a request. Looping until this weak reference to a throwaway object clears,
    // for at most 20 tries, is a sign that a collection has really run.
    java.lang.ref.WeakReference probe = new java.lang.ref.WeakReference(new Object());
    for (int i = 0; i < 20 && probe.get() != null; i++)
      System.gc();
    action.setEnabled(false);
    // Only the kept listener reacted, so the collected listener is no longer notified.
    assertEquals("[enabled]", heard.toString());
    action.putValue("x", "y");
    // The putValue change reached the kept listener. A count of 1 shows the collected entry is no
    // longer listed either.
    assertEquals(1, action.getPropertyChangeListeners().length);

    // a removed listener, such as a button's given another action, hears no more
    javax.swing.JButton button = new javax.swing.JButton(action);
    // Clearing the button's action detaches the button's own listener from the action.
    button.setAction(null);
    action.removePropertyChangeListener(kept);
    action.setEnabled(true);
    action.setEnabled(false);
    // The action was switched back to disabled, but the button stayed enabled because it no longer
    // follows the action.
    assertTrue(button.isEnabled());
    // Nothing new was recorded after the kept listener was removed.
    assertEquals("[enabled, x]", heard.toString());
  }
}
