/*
 * A sliding list box holding one category of shortcuts, mirrored by a JMenu whose popup carries
 * each shortcut's menu item in the same order as the list. Adds, removes and reorders change both
 * the list model and the popup, then report through the shared ShortcutBarEventDispatcher.
 * Shortcuts are looked up by scanning getShortcuts for an ID equal to the one given. An in-place
 * rename started by startGUICategoryNameChange sends every setTitle through a
 * CategoryNameVetoHandler until stopGUIChangeTitle clears it.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.OVSlidingListBox;
import com.hp.ov.ui.swing.component.list.OVListObject;
import com.hp.ov.ui.util.Logging;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class CategoryImpl extends OVSlidingListBox implements ICategory
{
	/**
	 * Enabled only while its popup holds shortcut items: addToMenu enables it, and removeFromMenu
	 * disables it once the popup is empty.
	 */
	private final JMenu m_categoryMenu = new JMenu();

	private ShortcutBarEventDispatcher m_eventDispatcher = null;

	/**
	 * Set while an in-place rename started by startGUICategoryNameChange is open.
	 */
	private CategoryNameVetoHandler m_nameVetoHandler = null;

	protected CategoryImpl(final ShortcutBarEventDispatcher evnDisp)
	{
		this(false, evnDisp);
	}

	protected CategoryImpl(final boolean animationEnabled, final ShortcutBarEventDispatcher evnDisp)
	{
		super(animationEnabled);
		this.m_eventDispatcher = evnDisp;
		Logging.println(5, ShortcutBar.MODULE, getClass() + " created");
		// Animation is off after construction, whatever flag was handed to the base.
		setAnimated(false);
		// A heavyweight popup lets the menu show over heavyweight AWT components.
		this.m_categoryMenu.getPopupMenu().setLightWeightPopupEnabled(false);
		this.m_categoryMenu.setEnabled(false);
	}

	@Override
	public JMenuItem getCategoryMenu()
	{
		return this.m_categoryMenu;
	}

	@Override
	public void setTitle(final String title)
	{
		Logging.println(5, ShortcutBar.MODULE, getClass() + "::setTitle title:" + title);
		// The in-place rename asks its handler first. A refused name keeps the old title.
		if ((this.m_nameVetoHandler != null) && !this.m_nameVetoHandler.allowCategoryNameChange(title))
		{
			return;
		}
		// Title, menu text and the name-changed event change together, so listeners read the new
		// title.
		super.setTitle(title);
		this.m_categoryMenu.setText(title);
		this.m_eventDispatcher.fireCategoryNameChangedEvent(this);
	}

	@Override
	public String getTitle()
	{
		return super.getTitle();
	}

	public void startGUICategoryNameChange(final CategoryNameVetoHandler handler)
	{
		/*It is up to the UI to call this when necessary
		*/

		this.m_nameVetoHandler = handler;
		// The handler is set before the base starts editing, so every title the edit commits is
		// checked.
		super.startGUIChangeTitle();
	}

	@Override
	public void stopGUIChangeTitle()
	{
		// Cleared before the base stops editing; later setTitle calls are not checked.
		this.m_nameVetoHandler = null;
		super.stopGUIChangeTitle();
	}

	@Override
	public IShortcut createShortcut(final String label, final Icon icon, final Object id)
	{
		Logging.println(5, ShortcutBar.MODULE, getClass() + "::createShortcut lable:" + label);
		// The shortcut is only built here, not added; callers pass it to addShortcut.
		final IShortcut newShortcut = new ShortcutImpl(this, label, icon, id);
		return newShortcut;
	}

	@Override
	public boolean containsShortcut(final Object id)
	{
		// Matches by equals on each stored ID; an empty category gives false.
		final IShortcut[] list = getShortcuts();
		for (int i = 0; i < list.length; i++)
		{
			if (list[i].getID().equals(id))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public IShortcut getShortcut(final Object id)
	{
		// Returns the first match in list order, or null when no ID is equal.
		IShortcut result = null;
		final IShortcut[] list = getShortcuts();
		for (int i = 0; i < list.length; i++)
		{
			if (list[i].getID().equals(id))
			{
				result = list[i];
				break;
			}
		}
		return result;
	}

	/**
	 * Swaps the order that two shortcuts reside in the category.
	 */
	public void swapShortcutOrder(final IShortcut shortcut1, final IShortcut shortcut2)
	{
		final DefaultListModel listModel = super.getListModel();
		int index1 = -1;
		int index2 = -1;
		// Shortcuts are matched by identity, not by ID; if either is missing, nothing changes.
		for (int i = 0; i < getShortcuts().length; i++)
		{
			if (shortcut1 == getShortcuts()[i])
			{
				index1 = i;
			}
			if (shortcut2 == getShortcuts()[i])
			{
				index2 = i;
			}
		}
		if ((index1 == -1) || (index2 == -1))
		{
			return;
		}
		if (index1 > index2)
		{
			final int temp = index1;
			index1 = index2;
			index2 = temp;
		}
		// The higher index is removed first so the lower one still points at the same item. With
		// index1=1 and index2=3, the item at 3 goes back in at 1 and the item from 1 goes in at 3.
		final Object o1 = listModel.remove(index2);
		final Object o2 = listModel.remove(index1);
		listModel.add(index1, o1);
		listModel.add(index2, o2);
		revalidate();
		// The same swap on the popup, whose children addToMenu appends in the same order as the
		// list.
		final Component c1 = this.m_categoryMenu.getPopupMenu().getComponent(index2);
		final Component c2 = this.m_categoryMenu.getPopupMenu().getComponent(index1);
		this.m_categoryMenu.getPopupMenu().remove(index2);
		this.m_categoryMenu.getPopupMenu().remove(index1);
		this.m_categoryMenu.getPopupMenu().add(c1, index1);
		this.m_categoryMenu.getPopupMenu().add(c2, index2);
		this.m_categoryMenu.getPopupMenu().revalidate();
	}

	@Override
	public IShortcut[] getShortcuts()
	{
		Logging.println(5, ShortcutBar.MODULE, getClass() + "::getShortcuts");
		// Only elements that implement IShortcut are kept, in list order, in a new array on each
		// call.
		final OVListObject[] objs = super.getElements();
		final Vector shortcuts = new Vector();
		for (int i = 0; i < objs.length; i++)
		{
			if (objs[i] instanceof IShortcut)
			{
				shortcuts.add(objs[i]);
			}
		}
		return (IShortcut[]) shortcuts.toArray(new IShortcut[0]);
	}

	@Override
	public void addShortcut(final IShortcut shortcut)
	{
		Logging.println(5, ShortcutBar.MODULE, getClass() + "::addShortcut label:" + shortcut.getLabel());

		// A shortcut that is not an OVListObject can't go in the list and is ignored.
		if (shortcut instanceof OVListObject)
		{
			super.addElement((OVListObject) shortcut);
			addToMenu(shortcut);
			// Fired only after both the list and the menu hold the shortcut.
			this.m_eventDispatcher.fireShortcutAddedEvent(shortcut.getID());
			//force the list to redo bounds, sized by the panel that holds it once it is in a bar
			componentResized(new ComponentEvent(getParent() == null ? this : getParent(), -1));
			// A category that receives a shortcut becomes selected; when not animated, the new
			// element is then passed to showElement.
			if (!isSelected())
			{
				setSelected(true);
			}
			//if the list is not animated show the new element
			if ((isSelected()) && (!isAnimated()))
			{
				setSelected(true);
				super.showElement((OVListObject) shortcut);
			}
		}
	}

	@Override
	public void addShortcut(final String label, final Icon icon, final Object id)
	{
		addShortcut(createShortcut(label, icon, id));
	}

	@Override
	public String toString()
	{
		return getTitle();
	}

	@Override
	public void removeShortcut(final Object id)
	{
		// Only the first shortcut with an equal ID is removed; the resize and reselect below run
		// even if none matched.
		final IShortcut[] items = getShortcuts();
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].getID().equals(id))
			{
				removeFromMenu(items[i]);
				super.removeElement((OVListObject) items[i]);
				this.m_eventDispatcher.fireShortcutRemovedEvent(id);
				break;
			}
		}
		//force list to redraw also
		componentResized(new ComponentEvent(getParent() == null ? this : getParent(), -1));
		if ((isSelected()) && (!isAnimated()))
		{
			setSelected(true);
		}
	}

	/*
	 * When we get a element selected event must inform the menu that it
	 * changed
	 * @see com.hp.ov.ui.swing.component.shortcutbar.IShortcutBarListener#shortcutSelected(java.lang.Object)
	 */
	@Override
	public void shortcutSelected(final Object id)
	{
		Logging.println(5, ShortcutBar.MODULE, getClass() + " created");
		final IShortcut[] items = getShortcuts();
		// An unselected category clears all marks. A selected one marks only the shortcut whose ID
		// equals id, so an id from another category unmarks them all.
		if (!isSelected())
		{
			clearListSelections();
			for (int i = 0; i < items.length; i++)
			{
				items[i].setSelected(false);
			}
		}
		else
		{
			for (int i = 0; i < items.length; i++)
			{
				if (items[i].getID().equals(id))
				{
					items[i].setSelected(true);
				}
				else
				{
					items[i].setSelected(false);
				}
			}
		}
		this.m_categoryMenu.revalidate();
	}

	@Override
	public void shortcutAdded(final Object id)
	{
		//ignore event
	}

	@Override
	public void shortcutRemoved(final Object id)
	{
		//ignore event
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.ui.swing.component.shortcutbar.IShortcutBarListener#categoryNameChanged(com.hp.ov.ui.swing.component.shortcutbar.ICategory)
	 */
	@Override
	public void categoryNameChanged(final ICategory category)
	{
		//ignore it
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.ui.swing.component.shortcutbar.IShortcutBarListener#categoryAdded(com.hp.ov.ui.swing.component.shortcutbar.ICategory)
	 */
	@Override
	public void categoryAdded(final ICategory category)
	{
		//ignore it
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.ui.swing.component.shortcutbar.IShortcutBarListener#categoryRemoved(com.hp.ov.ui.swing.component.shortcutbar.ICategory)
	 */
	@Override
	public void categoryRemoved(final ICategory category)
	{
		//ignore it
	}

	@Override
	public void selectShortcut(final Object id)
	{
		// The element passed carries only the id, with an empty label and no icon.
		super.setSelectedElement(new OVListObject("", null, id));
		this.m_eventDispatcher.fireShortcutSelectionEvent(id);
	}

	@Override
	public void setSelected(final boolean val)
	{
		super.setSelected(val);
	}

	@Override
	public boolean isSelected()
	{
		return super.isSelected();
	}

	private void addToMenu(final IShortcut shortcut)
	{
		this.m_categoryMenu.setEnabled(true);
		// Appended at the end, which keeps popup order equal to list order.
		this.m_categoryMenu.getPopupMenu().add(shortcut.getShortcutMenu());
		this.m_categoryMenu.revalidate();
	}

	private void removeFromMenu(final IShortcut shortcut)
	{
		this.m_categoryMenu.getPopupMenu().remove(shortcut.getShortcutMenu());
		if (this.m_categoryMenu.getPopupMenu().getComponentCount() == 0)
		{
			this.m_categoryMenu.setEnabled(false);
		}
		this.m_categoryMenu.getPopupMenu().revalidate();
	}
}
