/*
 * Tests FontChooserDialog. The style buttons and the foreground and background colour dialogs must
 * end up as attributes of the edited font. The colour dialogs must open again after the font
 * dialog was closed, and help for a known title must go to one fixed topic. The help manager is
 * static and is reset after each test.
 */
package com.hp.ov.ui.swing.dialog.font;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.swing.dialog.color.ColorChooserDialog;
import com.hp.ov.ui.util.IHelpManager;

public class FontChooserDialogTest
{
  @After
  public void noHelp()
  {
    AbstractDialog.setHelpManager(null);
  }

  @Test
  public void boldUnderlineAndForegroundReachTheFont()
  {
    FontChooserDialog d = new FontChooserDialog("Row Font");
    d.setEditFont(new Font("Dialog", Font.PLAIN, 12));
    d.setVisible(true);
    button(d, "Bold").doClick();
    button(d, "Underline").doClick();
    // The description gives family, size and bold only. Underline is not part of it, yet it still
    // reaches the font, as checked below.
    assertEquals("Dialog.12.Bold", d.getFontDescription());

    button(d, "Foreground...").doClick();
    // The colour dialog opens as a window of its own and is fetched by class once it is shown.
    ColorChooserDialog colors = (ColorChooserDialog) shown(ColorChooserDialog.class);
    colors.setEditColor(Color.RED);
    button(colors, "OK").doClick();

    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals(AbstractDialog.RESULT_OK, d.getResult());
    Font font = d.getEditFont();
    assertTrue(font.isBold());
    assertEquals(12, font.getSize());
    // Underline and the colours come back as entries in the font's TextAttribute map, not as style
    // bits.
    assertEquals(TextAttribute.UNDERLINE_ON, font.getAttributes().get(TextAttribute.UNDERLINE));
    assertEquals(Color.RED, font.getAttributes().get(TextAttribute.FOREGROUND));
    d.dispose();
  }

  @Test
  public void coloursOpenAgainAfterTheFontDialogWasClosed()
  {
    FontChooserDialog d = new FontChooserDialog("Row Font");
    d.setVisible(true);
    button(d, "Background...").doClick();
    shown(ColorChooserDialog.class);
    // Closing through the window hides the font dialog. The colour dialog it opened must still
    // work the next time the font dialog is shown.
    d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
    assertFalse(d.isVisible());

    d.setVisible(true);
    button(d, "Background...").doClick();
    ColorChooserDialog colors = (ColorChooserDialog) shown(ColorChooserDialog.class);
    colors.setEditColor(Color.GREEN);
    button(colors, "OK").doClick();
    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals(Color.GREEN, d.getEditFont().getAttributes().get(TextAttribute.BACKGROUND));
    d.dispose();
  }

  @Test
  public void helpWithAKnownTitleAsksForThatTopicOnly()
  {
    final List topics = new ArrayList();
    AbstractDialog.setHelpManager(new IHelpManager() {
      public void showTopicForComponent(String className) { topics.add(className); }
      public void showTopic(String topicId) { topics.add(topicId); }
    });
    FontChooserDialog d = new FontChooserDialog("Row Font");
    d.getControlButton(AbstractDialog.helpString).doClick();
    // With the title Row Font, help goes to showTopic with one fixed topic id, and
    // showTopicForComponent is not called.
    assertEquals("[UiCuViewChgRowFnt]", topics.toString());
    d.dispose();
  }
}
