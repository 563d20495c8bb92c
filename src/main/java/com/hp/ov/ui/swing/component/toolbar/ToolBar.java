package com.hp.ov.ui.swing.component.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This is a custom ToolBar.
 * The ToolBar is a JToolBar which allow improved integration between toolbars.
 */
public class ToolBar extends JToolBar
{
  /**
   * Runs once when the class loads, so the UI key exists before any toolbar is built.
   */
  static
  {
    insureRegistration();
  }

  private ArrayList m_menuItems          = new ArrayList();
  //make sure the toolbar has the floatable prop set to false.
  private boolean   m_floatable          = false;
  private String    m_type               = "";

  /**
   * Registers the ToolBarUI class with the UIManager under "OVToolBarUI"
   * unless an entry is already present.
   */
  public static void insureRegistration()
  {
    // An existing entry is left as is, so a UI class registered elsewhere is not overwritten.
    if( UIManager.get("OVToolBarUI") == null)
    {
      UIManager.put("OVToolBarUI", "com.hp.ov.ui.swing.component.toolbar.ToolBarUI");
    }
  }

  /**
   * The key insureRegistration registers, so the UIManager gives this toolbar a ToolBarUI.
   */
  public String getUIClassID()
  {
    return "OVToolBarUI";
  }

  public ToolBar( final String rName )
  {
    this( rName, "Standard" );
  }

  /**
   * Creates a ToolBar.
   */
  public ToolBar( final String rName, final String rType )
  {
    this( rName, SwingConstants.HORIZONTAL, rType );
  }

  /**
   * Creates a ToolBar with the provided orientation.
   */
  public ToolBar( final String rName, final int rOrientation )
  {
    this( rName, rOrientation, "Standard" );
  }

  /**
   * Creates a ToolBar with the provided orientation.
   */
  public ToolBar( final String rName, final int rOrientation,
                  final String rType )
  {
    super( rName, rOrientation );
    // This calls the superclass directly because this class's setFloatable only stores a flag. A
    // toolbar therefore always starts non-floating, and later setFloatable calls leave the
    // JToolBar setting unchanged.
    super.setFloatable( false );
    m_type = rType;
  }

  /**
   * get the type of this toolbar.
   */
  public String getType(  )
  {
    return m_type;
  }

  /**
   * Set the type by which this toolbar is identified.
   */
  public void setType( final String rType )
  {
    m_type = rType;
  }

  /**
   * Does this toolbar match the type of that toolbar.
   */
  public boolean isTypeEqual( final ToolBar rToolBar )
  {
    // Throws NullPointerException if this toolbar's type is null. A null argument also throws.
    return m_type.equals( rToolBar.getType() );
  }

  /**
   * Return a menu item whoses text is the toolbar name. The menu item can be
   * used to configure the visibility of this toolbar.
   */
  public JMenuItem getMenuItem(  )
  {
    // Each call builds a new check box and keeps it, so every item handed out can be kept in step
    // with the visibility.
    final JCheckBoxMenuItem retvalue =
      new JCheckBoxMenuItem( super.getName(  ), isVisible(  ) );
    m_menuItems.add( retvalue );

    retvalue.addActionListener( new ActionListener(  ) {
        public void actionPerformed( final ActionEvent rEvt )
        {
          // Toggles the visibility, then syncs every item handed out. The parent is revalidated
          // because the layout skips invisible toolbars when sizing levels.
          setVisible( !isVisible(  ) );
          updateMenuItems(  );

          if( ( getParent(  ) != null ) 
              && (getParent(  ) instanceof JComponent) )
          {
            JComponent parent = ((JComponent)getParent(  ));
            parent.revalidate();
          }
        }
      } );

    return retvalue;
  }

  /**
   * Set if the toolbar can be floated from the main frame.<br> FLoatable
   * toolbars are not currently supported.
   */
  public void setFloatable( final boolean rB )
  {
    m_floatable = rB;
  }

  private void updateMenuItems(  )
  {
    Iterator itrItems = m_menuItems.iterator(  );

    while( itrItems.hasNext(  ) )
    {
      JCheckBoxMenuItem mnuItem = (JCheckBoxMenuItem) itrItems.next(  );

      // An item with no parent has left its menu, for example after a menu rebuild. It is dropped
      // here, so the list is pruned only when some item is toggled.
      if( mnuItem.getParent(  ) == null )
      {
        itrItems.remove(  );
      }
      else
      {
        mnuItem.setSelected( isVisible(  ) );
      }
    }
  }
}
