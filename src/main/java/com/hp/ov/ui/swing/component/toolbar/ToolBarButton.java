/*
 * A toolbar button with no border and a fixed five-pixel inset on every side, whose description
 * serves as both tooltip and action command.
 */
package com.hp.ov.ui.swing.component.toolbar;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * A common button used in a toolbar.
 */
public class ToolBarButton extends JButton
{
  public ToolBarButton( final String rDescription )
  {
    setToolTipText( rDescription );
    setActionCommand( rDescription );
  }

  public Border getBorder(  )
  {
    // With no border nothing is painted around the button, so its padding comes only from
    // getInsets.
    return null;
  }

  public Insets getInsets(  )
  {
    return new Insets( 5, 5, 5, 5 );
  }
}
