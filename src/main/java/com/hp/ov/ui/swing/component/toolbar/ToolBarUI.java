package com.hp.ov.ui.swing.component.toolbar;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * A toolbar UI which disables dragging and floating of the toolbar.
 */
public class ToolBarUI extends BasicToolBarUI
{
  /**
   * Called by UIManager for the "OVToolBarUI" key that ToolBar answers.
   */
  public static ComponentUI createUI( JComponent c )
  {
    return new ToolBarUI();
  }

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
