/*
 * Checks that SummaryDialog creates an associated dialog from a class name only on the first
 * button click and passes it the given constructor arguments. When that dialog's OK is pressed,
 * the summary text must be refreshed from the named settings method. CountingDialog's static
 * counter shows when creation happens. Its unused Integer parameter receives the null from the
 * argument array.
 */
package com.hp.ov.ui.swing.dialog;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JTextPane;

import org.junit.Test;

public class SummaryDialogTest
{
  public static class CountingDialog extends AbstractDialog
  {
    static int created;

    public CountingDialog(String title, Integer unused)
    {
      super(null, title);
      created++;
      initialize();
    }
  }

  public static class Settings
  {
    String text = "first";

    public String summary() { return text; }
  }

  @Test
  public void buttonCreatesDialogLazilyAndItsOkRefreshesTheText()
  {
    Settings settings = new Settings();
    SummaryDialog d = new SummaryDialog(null);
    d.addButton("columns", "Columns:", "Edit...", CountingDialog.class.getName(), new Object[] { "Edit columns", null },
        settings, "summary");
    d.setVisible(true);
    JTextPane text = (JTextPane) find(d, JTextPane.class, null);
    assertEquals("first", text.getText());
    // Nothing is created until the button is clicked. The counter is static and is never reset, so
    // only this test may create CountingDialogs.
    assertEquals(0, CountingDialog.created);

    button(d, "Edit...").doClick();
    assertEquals(1, CountingDialog.created);
    AbstractDialog edit = d.getAssociatedDialog("columns");
    assertEquals("Edit columns", edit.getTitle());
    assertTrue(edit.isVisible());

    settings.text = "second";
    edit.getControlButton(AbstractDialog.okString).doClick();
    assertEquals("second", text.getText());

    // dischargeDialogs disposes the associated dialog, and the next click builds a new one, so the
    // count reaches 2.
    d.dischargeDialogs();
    assertFalse(edit.isDisplayable());
    button(d, "Edit...").doClick();
    assertEquals(2, CountingDialog.created);
    d.dispose();
  }
}
