/*
 * Keeps a list of IShortcutBarListener objects and broadcasts six kinds of shortcut and category
 * events to them in the order they registered. As an ActionListener it also turns "item_selected"
 * actions from sliding list boxes into shortcut-selected events that carry the selected object's
 * ID. The constructor is protected, so instances come from subclasses or from this package.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.OVSlidingListBox;
import com.hp.ov.ui.swing.component.list.OVListObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

/**
 * Shortcut bar event dispatcher.
 */
public class ShortcutBarEventDispatcher implements ActionListener {
  /**
   * Duplicates are allowed: a listener added twice gets each event twice, and each remove drops
   * one copy.
   */
  private Vector m_listeners = new Vector();

  protected ShortcutBarEventDispatcher() {
  }

  public void addShortcutBarListener(IShortcutBarListener listener) {
    m_listeners.add(listener);
  }

  public void removeShortcutBarListener(IShortcutBarListener listener) {
    m_listeners.remove(listener);
  }

  /**
   * The Vector iterator is fail-fast, so a listener that adds or removes listeners during dispatch
   * causes a ConcurrentModificationException.
   */
  public void fireShortcutSelectionEvent(Object oid) {
    Iterator iter = m_listeners.iterator();

    while (iter.hasNext()) {
      ((IShortcutBarListener) iter.next()).shortcutSelected(oid);
    }
  }

  public void fireShortcutAddedEvent(Object oid) {
    Iterator iter = m_listeners.iterator();

    while (iter.hasNext()) {
      ((IShortcutBarListener) iter.next()).shortcutAdded(oid);
    }
  }

  public void fireShortcutRemovedEvent(Object oid) {
    Iterator iter = m_listeners.iterator();

    while (iter.hasNext()) {
      ((IShortcutBarListener) iter.next()).shortcutRemoved(oid);
    }
  }

  public void fireCategoryNameChangedEvent(ICategory category) {
    Iterator iter = m_listeners.iterator();

    while (iter.hasNext()) {
      ((IShortcutBarListener) iter.next()).categoryNameChanged(category);
    }
  }

  public void fireCategoryAddedEvent(ICategory category) {
    Iterator iter = m_listeners.iterator();

    while (iter.hasNext()) {
      ((IShortcutBarListener) iter.next()).categoryAdded(category);
    }
  }

  public void fireCategoryRemovedEvent(ICategory category) {
    Iterator iter = m_listeners.iterator();

    while (iter.hasNext()) {
      ((IShortcutBarListener) iter.next()).categoryRemoved(category);
    }
  }

  public void actionPerformed(ActionEvent e) {
    // this class receives events from the sliding list boxes that make up
    // the shortcuts. We must convert from list box item selected events into
    // shortcut selected events
    if (e.getSource() instanceof OVSlidingListBox && e.getActionCommand().equals("item_selected")) {
      OVSlidingListBox listbox = (OVSlidingListBox) e.getSource();

      OVListObject obj = listbox.getSelectedObject();

      // A list box with no selection returns null, and then no event is fired.
      if (obj != null) {
        fireShortcutSelectionEvent(obj.getID());
      }
    }
  }
}
