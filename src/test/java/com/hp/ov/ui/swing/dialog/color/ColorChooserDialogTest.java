/*
 * Checks the action events of ColorChooserDialog. OK fires once with the configured command and
 * keeps the chosen colour, Cancel fires nothing, and removing one listener leaves the others in
 * place. open builds a dialog with the command "row", a listener that records commands in the
 * shared list, and blue as the edit colour, then shows it.
 */
package com.hp.ov.ui.swing.dialog.color;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JColorChooser;

import org.junit.Test;

public class ColorChooserDialogTest
{
  private final List commands = new ArrayList();

  private ColorChooserDialog open()
  {
    ColorChooserDialog d = new ColorChooserDialog("Row Foreground");
    d.setActionCommand("row");
    d.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { commands.add(e.getActionCommand()); }
    });
    d.setEditColor(Color.BLUE);
    d.setVisible(true);
    return d;
  }

  @Test
  public void okFiresOnceWithTheCommandAndCancelFiresNone()
  {
    // The colour is changed in the chooser component itself, so after OK, getEditColor must report
    // what the chooser holds.
    ColorChooserDialog d = open();
    ((JColorChooser) find(d, JColorChooser.class, null)).setColor(Color.ORANGE);
    button(d, "OK").doClick();
    assertEquals("[row]", commands.toString());
    assertEquals(Color.ORANGE, d.getEditColor());
    assertFalse(d.isVisible());

    ColorChooserDialog c = open();
    button(c, "Cancel").doClick();
    // The list still has one entry, from the first dialog's OK.
    assertEquals(1, commands.size());
    assertFalse(c.isVisible());
  }

  @Test
  public void removingOneListenerKeepsTheOthers()
  {
    ColorChooserDialog d = open();
    ActionListener other = new ActionListener() {
      public void actionPerformed(ActionEvent e) { commands.add("other"); }
    };
    d.addActionListener(other);
    d.removeActionListener(other);
    // setEditColor on a visible dialog must reach the chooser, because OK then reports red.
    d.setEditColor(Color.RED);
    button(d, "OK").doClick();
    assertEquals("[row]", commands.toString());
    assertEquals(Color.RED, d.getEditColor());
  }
}
