/*
 * Wires TraversableActions to a stub ITraversable and to a listener that can veto moves, then
 * clicks the toolbar's buttons. The stub records every moveTo call and returns "row" plus the
 * code, and it captures the ITraversableListener the actions register. With that listener the test
 * can later disable a single move code and check which actions follow.
 */
package com.hp.ov.ui.swing.component;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.hp.ov.ui.swing.component.toolbar.TraversableToolBar;
import com.hp.ov.ui.util.ITraversable;
import com.hp.ov.ui.util.ITraversableActionListener;
import com.hp.ov.ui.util.ITraversableListener;

public class TraversableActionsTest
{
  final List moves = new ArrayList();
  final List movedTo = new ArrayList();
  /**
   * Read by allowMove on every action, so changing it between calls switches the veto on or off.
   */
  boolean allow = true;
  ITraversableListener listener;

  @Test
  public void buttonsMoveAndReportUnlessVetoed()
  {
    ITraversable rows = new ITraversable() {
      public void addTraversableListener(ITraversableListener l) { listener = l; }
      // The returned value is what movedTo should receive, which proves the result is passed
      // through.
      public Object moveTo(Object type, int code) { moves.add(type + ":" + code); return "row" + code; }
    };
    TraversableActions actions = new TraversableActions(rows, new ITraversableActionListener() {
      public boolean allowMove() { return allow; }
      public void movedTo(Object o) { movedTo.add(o); }
    }, "node");
    TraversableToolBar bar = new TraversableToolBar(actions);
    assertNotNull(actions.getNextAction().getValue(javax.swing.Action.SMALL_ICON));

    List buttons = findAll(bar, javax.swing.AbstractButton.class); // first, previous, next, last
    for (int i = 0; i < buttons.size(); i++)
      ((javax.swing.AbstractButton) buttons.get(i)).doClick();
    // Clicking first, previous, next and last gives codes 0, 3, 2 and 1. So first is 0, last is 1,
    // next is 2 and previous is 3.
    assertEquals("[node:0, node:3, node:2, node:1]", moves.toString());
    assertEquals("[row0, row3, row2, row1]", movedTo.toString());

    allow = false;
    // With the veto on, moveTo is not called and the count stays at 4.
    actions.getFirstAction().actionPerformed(null);
    assertEquals(4, moves.size());

    // Code 2 is next, so only the next action becomes disabled.
    listener.setMovePropertyEnabled(2, false);
    assertFalse(actions.getNextAction().isEnabled());
    assertTrue(actions.getPreviousAction().isEnabled());
  }
}
