/*
 * Checks that Find Next and Find Prev in FindDialog pass the pane's condition to the findable and
 * then show the findable's position in the summary. The stub IFindable logs each call with the
 * condition's text, moves a shared index by one and always reports 5 matches.
 */
package com.hp.ov.ui.swing.dialog.find;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.hp.ov.ui.swing.dialog.filter.ConditionPane;
import com.hp.ov.ui.swing.dialog.filter.TestFilterable;
import com.hp.ov.ui.util.Condition;
import com.hp.ov.ui.util.IFindable;

public class FindDialogTest
{
  @Test
  public void findNextAndPrevShowTheCurrentRow()
  {
    final List calls = new ArrayList();
    // A one-element array, so the anonymous findable can change the index.
    final int[] index = { 0 };
    IFindable findable = new IFindable() {
      public String getFindDialogName() { return "Nodes"; }
      public void findNext(Condition c) { calls.add("next " + c); index[0]++; }
      public void findPrev(Condition c) { calls.add("prev " + c); index[0]--; }
      public int getFindCount() { return 5; }
      public int getFindIndex() { return index[0]; }
    };
    FindDialog d = new FindDialog(findable, new TestFilterable());
    d.setVisible(true);
    TestFilterable.fill((ConditionPane) find(d, ConditionPane.class, null), "name", "equals", "x");

    button(d, "Find Next").doClick();
    button(d, "Find Next").doClick();
    // After two Next clicks the index is 2 and the summary shows row 3. The shown row is the index
    // plus one, over the count.
    assertEquals("Current row 3/5", d.summary.getText());
    button(d, "Find Prev").doClick();
    assertEquals("Current row 2/5", d.summary.getText());
    assertEquals("[next name equals x, next name equals x, prev name equals x]", calls.toString());
    d.dispose();
  }
}
