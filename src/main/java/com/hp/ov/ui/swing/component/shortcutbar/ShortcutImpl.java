package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.component.list.OVListObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * This class implements the IShortcut interface.
 */
public class ShortcutImpl extends OVListObject implements IShortcut
{
  private final JRadioButtonMenuItem        m_shortcutMenu;
  //the category (or parent) of this shortcut
  private ICategory m_category;
  private MenuSelectionHandler m_handler;

  /**
   * rParentCategory must not be null before the menu item is used, because the action handler
   * calls it without checking.
   */
  protected ShortcutImpl( final ICategory rParentCategory,
                          final String rLocalizedName,
                          final Icon rIcon,
                          final Object rDataObject )
  {
    super( rLocalizedName, rIcon, rDataObject );
    m_shortcutMenu = new JRadioButtonMenuItem();
    m_handler = new MenuSelectionHandler();
    m_category = rParentCategory;
    m_shortcutMenu.setText( rLocalizedName );
    m_shortcutMenu.setIcon( rIcon );
    //update the shortcut list if the menu item is selected
    m_shortcutMenu.addActionListener( m_handler );
  }

  /**
   * Return the JMenuItem for this shortcut
   * @return a JmenuItem for this shortcut
   */
  public JMenuItem getShortcutMenu()
  {
    return m_shortcutMenu;
  }

  /**
   * Set the state of the radiomenuitem
   * @param rSelected the selected state, if the item is selected it will show
   * out with selected state
   */
  public void setSelected( final boolean rSelected )
  {
    // The pause covers only this one call and is lifted right after, so later user actions on the
    // item reach the category again.
    m_handler.pause( true );
    m_shortcutMenu.setSelected( rSelected );
    //this will prevent the ActionListener from being notified when a menuitem
    //is selected in the shortcutview when the user selects a shortcut or a menu
    //item gets selected by a keyboard action
    m_handler.pause( false );
  }

  /**
   * Get the String representation of this object.
   * @return display string for swing components
   */
  public String toString()
  {
    // List and menu renderers display this text, so a shortcut shows its label.
    return getLabel();
  }

  //this classes responsibility is to set the selected shortcut to the category
  private class MenuSelectionHandler implements ActionListener
  {
    //used to disable this listener when other objects change the selected
    //state of the shortcut
    private boolean m_paused;

    public MenuSelectionHandler()
    {
      m_paused = false;
    }
    public void pause( final boolean rPause )
    {
      m_paused = rPause;
    }

    /**
     * Every action is ignored while paused; otherwise the category is updated or the selection is
     * restored.
     */
    public void actionPerformed( final ActionEvent rEvent )
    {
      if( !m_paused )
      {
        if( m_shortcutMenu.isSelected() )
        {
          // The parent category is selected first, then told which shortcut to select by this
          // object's ID.
          m_category.setSelected( true );
          m_category.selectShortcut( getID() );
        }
        else
        {
          // An action that leaves the radio item unselected is undone, so the item can never be
          // deselected by clicking it.
          m_shortcutMenu.setSelected( true );
        }
      }
    }
  }
}
