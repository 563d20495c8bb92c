package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.component.list.OVListObject;

/**
 * AddShortcutDialog accepts only JPanels that also implement this.
 */
public interface IShortcutAddPanel
{
	//should always return an array but can be of 0 size
	public OVListObject[] getSelectedObjects();

	public void setCategory(String category);

	public void setDialog(AddShortcutDialog dlg);
}
