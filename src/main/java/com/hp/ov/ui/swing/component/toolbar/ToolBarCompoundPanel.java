package com.hp.ov.ui.swing.component.toolbar;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 * This class utilizes a ToolBarPanel in order to display a set of toolbars
 * above a single main component.
 */
public class ToolBarCompoundPanel extends JPanel
{
  //this is the panel which will the contain the set of toolbars registered
  //for this panel
  private final ToolBarPanel m_toolbarPanel;

  //this panel holds the single main component shown below the toolbars.
  private final JPanel  m_container;

  public ToolBarCompoundPanel()
  {
    super();
    m_toolbarPanel = new ToolBarPanel();
    m_container = new JPanel();
    // Toolbars go in NORTH and the single main component in CENTER.
    super.setLayout( new BorderLayout() );
    add( m_toolbarPanel, BorderLayout.NORTH );
    add( m_container, BorderLayout.CENTER );
    //this layout will allow only a single view to be used at a time.
    m_container.setLayout( new BorderLayout() );
  }


  /**
   * Replace the main component and the set of toolbars of this panel.
   */
  public void init( final JComponent rComp, final ToolBar[] rToolBars )
  {
    // Clearing first keeps exactly one view. An add without a constraint goes to CENTER of the
    // BorderLayout.
    m_container.removeAll();
    m_container.add( rComp );
    setToolBars( rToolBars );
  }

  /**
   * Get a menu which can be used to configure the visibility of the toolbars
   * within this panel. The menu will return the name of the toolbar
   * @return JMenu that represents this ToolBarPanel's menu
   */
  public JMenu getToolBarPanelConfigurationMenu()
  {
    return m_toolbarPanel.getToolBarMenu();
  }

  /**
   * Add toolbar to the compound's ToolBarPanel.
   * @param rToolBar A toolbar to be added to the existing set of toolbars
   */
  public void addToolBar( final ToolBar rToolBar )
  {
    // This goes to level 0 of the toolbar panel, and the Toolbars menu is rebuilt.
    m_toolbarPanel.add( rToolBar );
  }

  /**
   * Remove the toolbar from the compound's ToolBarPanel.
   * @param rToolBar A toolbar to be removed to the existing set of toolbars
   */
  public void removeToolBar( final ToolBar rToolBar )
  {
    // This resolves to the ToolBarPanel overload, so the Toolbars menu is rebuilt after removal.
    m_toolbarPanel.remove( rToolBar );
  }

  /**
   * Remove a toolbar with the provided type
   * @param rType the type of the toolbar being sought
   */
  public void removeToolBarType( final String rType )
  {
    // Only the first toolbar of this type is removed. Others of the same type stay.
    ToolBar toolBar = getToolBar( rType );
    if( toolBar != null )
    {
      m_toolbarPanel.remove( toolBar );
    }
  }

  /**
   * Check if the toolbar panel is visible.
   * @return true if the toolbar panel is visible
   */
  public boolean isToolBarPanelVisible()
  {
    return m_toolbarPanel.isVisible();
  }

  /**
   * Set this panel's visibility.
   */
  public void setToolBarPanelVisible( boolean b )
  {
    m_toolbarPanel.setVisible( b );
  }

  /**
   * Get the array of toolbars currently registered
   * @return a ToolBar array with the toolbars registered.
   */
  public ToolBar[] getToolBars( )
  {
    Vector vToolBars = new Vector();
    //loop through this panel's components looking for toolbars.
    for( int i = 0; i < m_toolbarPanel.getComponentCount(); i++ )
    {
      // Components that are not ToolBar instances are skipped, so the result holds only toolbars,
      // in panel order.
      if( m_toolbarPanel.getComponent( i ) instanceof ToolBar )
      {
        vToolBars.add(m_toolbarPanel.getComponent( i ) );
      }
    }

    return (ToolBar[] )vToolBars.toArray( new ToolBar[0] );
  }

  /**
   * Get the first toolbar of this panel with the provided type, or null if
   * there is none.
   */
  public ToolBar getToolBar( String rType )
  {
    ToolBar[] ra = getToolBars();
    for( int i = 0; i < ra.length; i++ )
    {
      // A null rType matches nothing and yields null. A toolbar whose own type is null throws
      // NullPointerException.
      if( ra[i].getType().equals( rType ) )
      {
        return ra[i];
      }
    }

    return null;
  }

  /**
   * Set the array of toolbars.
   * Add the elements of the array into this panel's toolbar.
   * @param ra the set of toolbars
   */
  public void setToolBars( ToolBar[] ra )
  {
    // This removeAll bypasses ToolBarPanel.remove, so the menu is rebuilt only by each addToolBar
    // call. Every toolbar lands on level 0. A null array throws.
    m_toolbarPanel.removeAll();
    for( int i = 0 ; i < ra.length; i++ )
    {
      addToolBar( ra[i] );
    }
  }
}
