package com.hp.ov.ui.swing.component.toolbar;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * This panel can contain toolbars. The toolbars can be configured to be
 * displayed using the ToolBarConfiguration menu. The ToolBarPanel will
 * automatically adjust the panels so that they fit within the panel and create
 * a tree-like tool display.
 *
 * NOTE: This panel currently does not support adding Components that are not
 * ToolBar.
 */
public class ToolBarPanel extends JPanel implements MouseListener
{
  //the toolbar types
  public static final String  STANDARD_TYPE      = "Standard";
  public static final String  ADVANCED_TYPE      = "Advanced";

  private final JMenu         m_toolBarMenu       = new JMenu( "Toolbars" );
  private final JPopupMenu    m_popupMenu         = new JPopupMenu();

  public ToolBarPanel()
  {
    super();
    // Toolbars must be added with an Integer constraint to be placed by this layout.
    super.setLayout( new ToolBarLayoutManager() );
    m_toolBarMenu.setMnemonic( KeyEvent.VK_T );
    //disable light weight popup in order maintain the proper location on the
    //menus
    m_toolBarMenu.getPopupMenu().setLightWeightPopupEnabled( false );
    // The panel listens to itself so it can offer the toolbar popup.
    addMouseListener( this );
  }

  /**
   * Add the provided ToolBar to this panel.
   */
  public void add( final ToolBar rToolBar )
  {
    // The two-argument add rebuilds the menu as well, and each rebuild asks every toolbar for a
    // fresh item.
    add( rToolBar, new Integer( 0 ) );
    updateToolBarMenu();
  }

  /**
   * Add the provided ToolBar to this panel.
   * @param rComp ToolBar
   * @param rConstraints Integer representing the level of the toolbar
   */
  public void add( final ToolBar rComp, final Object rConstraints )
  {
    // This reaches the layout's constraint-based add. A non-Integer constraint leaves the toolbar
    // unplaced.
    super.add( rComp, rConstraints );
    updateToolBarMenu();
  }

  /**
   * Remove the provided ToolBar from this panel.
   */
  public void remove( final ToolBar rToolBar )
  {
    // The container removal calls the layout, which detaches the drag listeners and drops an
    // emptied level.
    super.remove( rToolBar );
    updateToolBarMenu();
  }

  /**
   * Get the ToolBar Menu associated with this panel. Using this menu, it is
   * possible to configure the visibility for each toolbar.
   */
  public JMenu getToolBarMenu(  )
  {
    return m_toolBarMenu;
  }

  private void updateToolBarMenu(  )
  {
    // Old items lose their parent here and are later pruned by their toolbar.
    m_toolBarMenu.removeAll(  );

    Component[] comps = getComponents(  );

    for( int i = 0; i < comps.length; i++ )
    {
      if( comps[i] instanceof ToolBar )
      {
        ToolBar toolbar = (ToolBar) comps[i];
        m_toolBarMenu.add( toolbar.getMenuItem(  ) );
      }
    }
    // Revalidating lets a menu that is already shown reflect the new items.
    m_toolBarMenu.revalidate(  );
  }

  private void showContextMenu( final Point rPt )
  {
    // Rebuilt on every show, so it lists the current toolbars with their current visibility.
    m_popupMenu.removeAll(  );
    Component[] comps = getComponents(  );

    for( int i = 0; i < comps.length; i++ )
    {
      if( comps[i] instanceof ToolBar )
      {
        ToolBar toolbar = (ToolBar) comps[i];
        m_popupMenu.add( toolbar.getMenuItem(  ) );
      }
    }

    m_popupMenu.show( this, rPt.x, rPt.y );
  }

  /**
   * Example executable for ToolBarPanel.
   */
  public static void main( final String[] r )
  {
    final JFrame tester = new JFrame(  );
    final ToolBarPanel toolBarPanel = new ToolBarPanel(  );

    // Demo with five levels of three toolbars each, holding one, two and three buttons.
    for( int i = 0; i < 5; i++ )
    {
      for( int m = 0; m < 3; m++ )
      {
        final ToolBar bar = new ToolBar( "Name" + i + m );

        for( int k = 0; k < (m + 1); k++ )
        {
          bar.add( new JButton( "test" + i + m + k ) );
        }

        toolBarPanel.add( bar, new Integer( i ) );
      }
    }

    tester.getContentPane(  )
          .setLayout( new BoxLayout( tester.getContentPane(  ), BoxLayout.Y_AXIS ) );
    tester.getContentPane(  ).add( toolBarPanel );
    tester.getContentPane(  ).add( Box.createVerticalGlue(  ) );
    tester.pack(  );
    tester.setVisible( true );
  }

  public void mouseClicked( final MouseEvent rEvent )
  {
  }

  public void mousePressed( final MouseEvent rEvent )
  {
    // On X11 the popup trigger comes with the press, elsewhere with the release.
    mouseReleased( rEvent );
  }

  public void mouseReleased( final MouseEvent rEvent )
  {
    // The popup opens only when the event is the popup trigger.
    if( rEvent.isPopupTrigger(  ) )
    {
      showContextMenu( rEvent.getPoint(  ) );
    }
  }

  public void mouseEntered( final MouseEvent rEvent )
  {
  }

  public void mouseExited( final MouseEvent rEvent )
  {
  }
}
