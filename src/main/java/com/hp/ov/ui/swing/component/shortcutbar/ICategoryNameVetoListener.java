package com.hp.ov.ui.swing.component.shortcutbar;

/**
 * Throwing vetoes the name and stops CategoryNameVetoHandler from asking later listeners.
 */
public interface ICategoryNameVetoListener
{
	/**throws exception if vetoes the category name change*/
	void categoryNameChange(String name) throws CategoryNameVetoException;
}
