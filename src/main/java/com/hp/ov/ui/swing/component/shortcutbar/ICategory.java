package com.hp.ov.ui.swing.component.shortcutbar;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/* A Category is added to a ShortcutBar
 * It then contains and fires off events
 * for if any of the shortcuts are selected.
 */

public interface ICategory extends IShortcutBarListener
{
	public void setTitle(String title);

	public String getTitle();

	public IShortcut createShortcut(String label, Icon icon, Object id);

	public IShortcut[] getShortcuts();

	public void addShortcut(IShortcut shortcut);

	public void addShortcut(String label, Icon icon, Object id);

	public void removeShortcut(Object id);

	public void selectShortcut(Object id);

	public void setSelected(boolean val);

	public boolean isSelected();

	public JMenuItem getCategoryMenu();

	/**
	 * In CategoryImpl shortcuts are matched by identity, and nothing happens unless both belong to
	 * this category.
	 */
	public void swapShortcutOrder(IShortcut shortcut1, IShortcut shortcut2);

	public boolean containsShortcut(Object id);

	/**
	 * In CategoryImpl this returns null when no shortcut has the id.
	 */
	public IShortcut getShortcut(Object id);

}
