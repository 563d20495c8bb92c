/*
 * Extends the close contract with modify-permission, save, save-as-template and delete operations.
 */
package com.hp.ov.ui.swing;

public interface IFormMenuEnable extends ICloseable {
	public boolean isModifyAllowed();

	public boolean save();

	public void saveAsTemplate();

	public void deleteEntity();
}
