package com.hp.ov.ui.swing.component.toolbar;

import com.hp.ov.ui.swing.component.TraversableActions;

/**
 * The class which implements a traversable toolbar by implementing a toolbar
 * with the first, previous, next and last buttons.
 */
public class TraversableToolBar extends ToolBar
{
  public TraversableToolBar( final TraversableActions rTraversable )
  {
    // Name and type are both the standard type, so isTypeEqual matches other standard toolbars.
    // Buttons appear as first, previous, next, last.
    super( ToolBarPanel.STANDARD_TYPE, ToolBarPanel.STANDARD_TYPE );
    add( rTraversable.getFirstAction() );
    add( rTraversable.getPreviousAction(  ) );
    add( rTraversable.getNextAction(  ) );
    add( rTraversable.getLastAction(  ) );
  }
}
