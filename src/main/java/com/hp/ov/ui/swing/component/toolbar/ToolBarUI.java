package com.hp.ov.ui.swing.component.toolbar;

import java.awt.Point;

import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * A toolbar UI which disables dragging and floating of the toolbar.
 */
public class ToolBarUI extends BasicToolBarUI
{
  /**
   * Empty overrides, so dragging the toolbar handle neither moves nor floats the toolbar.
   */
  protected void dragTo(  Point pt, Point dragOffset)
  {
  }

  protected void floatAt(  Point pt, Point dragOffset)
  {
  }

}
