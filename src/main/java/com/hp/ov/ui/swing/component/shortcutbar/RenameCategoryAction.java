/*
 * A menu action that opens a dialog to name a category, either renaming an existing one or naming
 * a new one that is then added to the ShortcutBar. The action follows a current category and
 * enables itself only while one is set and setEnabled has not switched it off. Dialogs are cached
 * per category in a static list of weak references, so asking again for the same category reuses
 * its dialog until it is collected. An OK or Apply press reaches the base dialog only if the bar's
 * veto handler accepts the typed name; apply then sets the title and, for a new category, adds it
 * to the bar.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.dialog.AbstractDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenameCategoryAction extends AbstractAction
{
	/**
	 * Shared by every instance; entries are matched by category identity, and cleared references
	 * are dropped during each search.
	 */
	private static final Vector m_dialogs = new Vector();

	/**
	 * Dialog for changing/setting the name of a category
	 */
	public static class RenameDialog extends AbstractDialog
	{
		private ICategory m_category;

		private JTextField m_textField;

		private boolean m_newCategory;

		private final RenameCategoryAction action;

		public RenameDialog(final RenameCategoryAction action)
		{
			this.action = action;
			this.m_category = null;
			this.m_textField = new JTextField(30);
			this.m_newCategory = false;
			super.setTitle("Name Group");
		}

		public void setNewCategory(final boolean isNewCategory)
		{
			this.m_newCategory = isNewCategory;
		}

		public void setCategory(final ICategory category)
		{
			this.m_category = category;
			if (this.m_category != null)
			{
				this.m_textField.setText(this.m_category.getTitle());
				// Unless m_newCategory is set, the current title is selected so typing replaces
				// it.
				if (!this.m_newCategory)
				{
					this.m_textField.selectAll();
				}
			}
		}

		public ICategory getCategory()
		{
			return this.m_category;
		}

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			final Object o = e.getSource();
			if (o instanceof JButton)
			{
				// Buttons are told apart by their text, and a refused name stops the event here;
				// non-button sources are dropped.
				if (((JButton) o).getText().equals("OK") || ((JButton) o).getText().equals("Apply"))
				{
					if (this.action.m_bar.getCategoryNameVetoHandler()
						.allowCategoryNameChange(this.m_textField.getText()))
					{
						super.actionPerformed(e);
					}
				}
				else
				{
					super.actionPerformed(e);
				}
			}
		}

		@Override
		public void apply()
		{
			super.apply();
			if (this.m_category != null)
			{
				this.m_category.setTitle(this.m_textField.getText());
				// Only a new category is added to the bar, and only after its title is set.
				if (this.m_newCategory)
				{
					this.action.m_bar.addCategory(this.m_category);
				}
			}
		}

		public void close()
		{
			super.close();
		}

		@Override
		public JPanel createControlPanel()
		{
			// These texts must match the ones actionPerformed checks; only OK is vetted there, and
			// Cancel and Help go straight to the base.
			return createDefaultControlPanel(X_AXIS, new String[]
			{"OK", "Cancel", "Help"}, new char[]
			{'o', 'c', 'h'});
		}

		@Override
		public JPanel createDefaultPanel()
		{
			final JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JLabel("Name"), BorderLayout.NORTH);
			panel.add(this.m_textField, BorderLayout.SOUTH);
			return panel;
		}
	}

	protected ICategory m_category;

	private ShortcutBar m_bar;

	/**
	 * The last value passed to setEnabled, starting true, while the action itself starts disabled
	 * until a category is set.
	 */
	private boolean m_enabled;

	public RenameCategoryAction(final ShortcutBar ovShortcut)
	{
		super("Rename Group...");
		this.m_category = null;
		this.m_enabled = true;
		super.setEnabled(false);
		this.m_bar = ovShortcut;
	}

	@Override
	public void setEnabled(final boolean val)
	{
		super.setEnabled(val);
		this.m_enabled = val;
	}

	public void setCurrentCategory(final ICategory currentCategory)
	{
		// When switched off, the current category is left unchanged as well.
		if (this.m_enabled)
		{
			// super, so a missing category does not count as the action being switched off.
			super.setEnabled(currentCategory != null);
			this.m_category = currentCategory;
		}
	}

	public void actionPerformed(final ActionEvent e)
	{
		showRenameCategoryDialog(this.m_category, false);
	}

	public void showRenameCategoryDialog(final ICategory category, final boolean newCategory)
	{
		final RenameDialog dlg = getDialog(category);
		dlg.setVisible(true);
		dlg.setNewCategory(newCategory);
	}

	public void hideRenameCategoryDialog(final ICategory category)
	{
		// getDialog never returns null, so a category with no cached dialog gets one built, then
		// closed and disposed.
		final RenameDialog dlg = getDialog(category);
		if (dlg != null)
		{
			dlg.close();
			dlg.dispose();
		}
	}

	private RenameDialog getDialog(final ICategory category)
	{
		for (final Iterator it = m_dialogs.iterator(); it.hasNext();)
		{
			final WeakReference dialogRef = (WeakReference) it.next();
			if (dialogRef.get() == null)
			{ // Remove any dialogs that have been garbage collected.
				it.remove();
			}
			else
			{
				final RenameDialog dlg = (RenameDialog) dialogRef.get();
				// Matched by identity, so a null category matches a dialog cached for null.
				if (dlg.getCategory() == category)
				{
					return dlg;
				}
			}
		}
		// Each new dialog is initialized once and held only weakly, so it can be collected once
		// nothing else refers to it.
		final RenameDialog dlg = new RenameDialog(this);
		dlg.setCategory(category);
		dlg.initialize();
		m_dialogs.add(new WeakReference(dlg));
		return dlg;
	}
}
