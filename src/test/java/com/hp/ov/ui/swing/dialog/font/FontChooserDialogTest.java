package com.hp.ov.ui.swing.dialog.font;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.font.TextAttribute;

import org.junit.Test;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.swing.dialog.color.ColorChooserDialog;

public class FontChooserDialogTest
{
  @Test
  public void boldUnderlineAndForegroundReachTheFont()
  {
    FontChooserDialog d = new FontChooserDialog("Row Font");
    d.setEditFont(new Font("Dialog", Font.PLAIN, 12));
    d.setVisible(true);
    button(d, "Bold").doClick();
    button(d, "Underline").doClick();
    assertEquals("Dialog.12.Bold", d.getFontDescription());

    button(d, "Foreground...").doClick();
    ColorChooserDialog colors = null;
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof ColorChooserDialog && frames[i].isVisible())
        colors = (ColorChooserDialog) frames[i];
    assertNotNull(colors);
    assertSame(d, colors.getOwner());
    colors.setEditColor(Color.RED);
    button(colors, "OK").doClick();

    d.getControlButton(AbstractDialog.okString).doClick();
    assertEquals(AbstractDialog.RESULT_OK, d.getResult());
    Font font = d.getEditFont();
    assertTrue(font.isBold());
    assertEquals(12, font.getSize());
    assertEquals(TextAttribute.UNDERLINE_ON, font.getAttributes().get(TextAttribute.UNDERLINE));
    assertEquals(Color.RED, font.getAttributes().get(TextAttribute.FOREGROUND));
    d.dispose();
  }
}
