/*
 * A shortcut's label, icon, lookup ID, selection mark and menu item.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public interface IShortcut
{

	public String getLabel();

	public Icon getIcon();

	public Object getID();

	public void setSelected(boolean val);

	public JMenuItem getShortcutMenu();

}
