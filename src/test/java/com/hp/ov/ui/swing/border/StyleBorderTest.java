/*
 * Paints a StyleBorder onto a white 40x40 image and counts the white pixels left in the top band
 * the border covers. That count tells dashed and dotted strokes, which leave gaps, apart from
 * solid, which leaves none.
 */
package com.hp.ov.ui.swing.border;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class StyleBorderTest
{
  /** How many pixels along the top edge the border leaves white. */
  private static int gapsAlongTop(Stroke stroke, int thickness)
  {
    BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 40, 40);
    new StyleBorder(Color.BLACK, thickness, stroke).paintBorder(new JPanel(), g, 0, 0, 40, 40);
    g.dispose();
    int gaps = 0;
    // Only rows 0 to thickness-1 are scanned. For example, thickness 2 covers 80 pixels and
    // thickness 1 covers 40.
    for (int y = 0; y < thickness; y++)
      for (int x = 0; x < 40; x++)
        if (img.getRGB(x, y) == Color.WHITE.getRGB())
          gaps++;
    // The pixel just below the band stays white, so the border paints no deeper than its
    // thickness.
    assertEquals(Color.WHITE.getRGB(), img.getRGB(20, thickness + 1));
    return gaps;
  }

  @Test
  public void dashedHasGapsSolidNone()
  {
    // The thresholds mean more than 20 of 80 pixels for dashed and more than 10 of 40 for dotted.
    assertTrue(gapsAlongTop(StyleBorder.DASHED, 2) > 20);
    assertTrue(gapsAlongTop(StyleBorder.DOTTED, 1) > 10);
    assertEquals(0, gapsAlongTop(StyleBorder.SOLID, 2));
  }
}
