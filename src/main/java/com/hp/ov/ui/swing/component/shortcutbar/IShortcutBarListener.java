/*
 * Callbacks for shortcuts selected, added or removed by ID, and for categories renamed, added or
 * removed.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

public interface IShortcutBarListener
{
	public void shortcutSelected(Object id);

	public void shortcutAdded(Object id);

	public void shortcutRemoved(Object id);

	public void categoryNameChanged(ICategory category);

	public void categoryAdded(ICategory category);

	public void categoryRemoved(ICategory category);
}
