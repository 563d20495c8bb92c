/*
 * Asks each registered ICategoryNameVetoListener in turn whether a new category name may be used.
 * The first CategoryNameVetoException stops the loop, is logged and shown in an error dialog, and
 * false is returned.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.util.Logging;

import java.awt.Dialog;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CategoryNameVetoHandler
{
	private Vector m_listeners = new Vector();

	public CategoryNameVetoHandler()
	{
	}

	public void addCategoryNameListener(final ICategoryNameVetoListener listener)
	{
		this.m_listeners.add(listener);
	}

	public void removeCategoryNameListener(final ICategoryNameVetoListener listener)
	{
		this.m_listeners.remove(listener);
	}

	/**returns true to allow catagory Name change*/
	public boolean allowCategoryNameChange(final String newName)
	{
		try
		{
			final Iterator it = this.m_listeners.iterator();
			// With no listeners, every name is allowed.
			while (it.hasNext())
			{
				final ICategoryNameVetoListener listener = (ICategoryNameVetoListener)it.next();
				//if listener vetos it will throw back an exception.
				listener.categoryNameChange(newName);
			}
		}
		catch (final CategoryNameVetoException e)
		{
			Logging.println(3, "CategoryNameVetoHandler", "Exception reason: " + e.getReason() +
				"\n");
			// JOptionPane dialogs are modal, so this call waits until the user dismisses the error
			// before false is returned.
			final JOptionPane pane = new JOptionPane(e.getMessage(), JOptionPane.ERROR_MESSAGE);
			final Dialog dialog = pane.createDialog(null, e.getReason());
			dialog.show();
			dialog.dispose();
			return false;
		}
		return true;
	}
}
