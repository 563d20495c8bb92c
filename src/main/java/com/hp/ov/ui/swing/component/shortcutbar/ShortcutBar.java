/*
 * A panel of sliding list boxes in which each box added as a category holds shortcut entries, with
 * a JMenu that mirrors the categories as submenus and a right-click popup of add, remove, rename
 * and configure actions. A right click records the box and element under the pointer in
 * m_contextBox and m_contextShortcut, and the actions read those fields afterwards. Category,
 * shortcut and action events flow through one ShortcutBarEventDispatcher, which every added
 * category also listens to. The menu keeps its category submenus ahead of a trailing separator and
 * configure entry, and the insert, remove and swap code depends on that order. Adding shortcuts
 * needs setShortcutAddPanel to have been called first.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.OVSlidingListBox;
import com.hp.ov.ui.swing.OVSlidingListBoxPanel;
import com.hp.ov.ui.swing.component.ComponentUtilities;
import com.hp.ov.ui.swing.component.list.OVListObject;
import com.hp.ov.ui.util.Logging;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ShortcutBar extends OVSlidingListBoxPanel
	implements MouseListener {

	public static String MODULE = "Console-Util:ShortcutBar";

	/**
	 * Holds the category name veto listeners registered through addCategoryNameListener, and is
	 * handed to subclasses through getCategoryNameVetoHandler.
	 */
	private final CategoryNameVetoHandler m_categoryNameHandler = new CategoryNameVetoHandler();

	private final Action m_addCategoryAction = new AddCategoryAction(this);
	private final Action m_removeCategoryAction = new RemoveCategoryAction(this);
	private final RenameCategoryAction m_renameCategoryAction = new RenameCategoryAction(this);
	private final AddShortcutAction m_addShortcutAction = new AddShortcutAction(this);
	private final Action m_removeShortcutAction = new RemoveShortcutAction(this);
	private final ConfigureShortcutBarAction m_configureAction = new ConfigureShortcutBarAction(this);

	/**
	 * Its popup holds one submenu per added category, followed by a separator and the configure
	 * entry while m_configActionAdded is true.
	 */
	private final JMenu m_menu = new JMenu();

	/**
	 * Registered as the action listener of every added box, and every added category is registered
	 * with it as a shortcut bar listener, so events reach both outside listeners and the
	 * categories.
	 */
	private final ShortcutBarEventDispatcher m_shortcutBarListenerDeligate = new ShortcutBarEventDispatcher();

	/**
	 * Null until setShortcutAddPanel is called; while null, configureActions disables the add
	 * shortcut action.
	 */
	IShortcutAddPanel m_addPanel = null;

	/**
	 * The box and element under the last right click, set in mouseReleased and read later by the
	 * remove and add actions; m_contextShortcut is null when the click missed every element.
	 */
	private OVSlidingListBox m_contextBox = null;
	private OVListObject m_contextShortcut = null;
	private boolean m_allowDefineShortcut = true;
	private boolean m_allowDefineCategory = true;
	/**
	 * Starts true because the constructor appends the separator and configure entry;
	 * configureConfigurationAction keeps this flag matching the tail of the menu.
	 */
	private boolean m_configActionAdded = true;

	public ShortcutBar() {
		Logging.println(3, MODULE, getClass() + " created");

		// A heavyweight popup lets the menu show above heavyweight components.
		m_menu.getPopupMenu().setLightWeightPopupEnabled(false);
		m_menu.addSeparator();
		m_menu.add(m_configureAction);

		getAccessibleContext().setAccessibleName("Workspaces Navigation Panel");
		getAccessibleContext().setAccessibleDescription("Workspaces Navigation Panel");
	}

	/**
	 * Switches the add, remove and rename category actions together, then shows or hides the
	 * configure entry to match both permissions.
	 */
	public void setAllowDefineCategory(boolean allow) {
		m_allowDefineCategory = allow;

		m_addCategoryAction.setEnabled(allow);
		m_removeCategoryAction.setEnabled(allow);
		m_renameCategoryAction.setEnabled(allow);

		configureConfigurationAction();
	}

	public void setAllowDefineShortcut(boolean allow) {
		m_allowDefineShortcut = allow;

		m_addShortcutAction.setEnabled(allow);
		m_removeShortcutAction.setEnabled(allow);

		// The menu stays usable while categories exist even if shortcuts cannot be defined; with
		// shortcuts disallowed and no categories it is disabled.
		ICategory[] categories = getCategories();
		boolean hasCategories = categories != null && categories.length > 0;
		m_menu.setEnabled(allow || hasCategories);

		configureConfigurationAction();
	}

	/**
	 * The configure entry is enabled when either permission holds. When it becomes enabled it is
	 * appended with its separator, and when disabled the last two popup items are removed, which
	 * is correct only because addCategory inserts category submenus ahead of those two items.
	 */
	private void configureConfigurationAction() {
		m_configureAction.setEnabled(m_allowDefineCategory || m_allowDefineShortcut);

		if (m_configureAction.isEnabled() && !m_configActionAdded) {
			m_menu.addSeparator();
			m_menu.add(m_configureAction);
			m_configActionAdded = true;
		}
		if (!m_configureAction.isEnabled() && m_configActionAdded) {
			JPopupMenu popup = m_menu.getPopupMenu();
			popup.remove(popup.getComponentCount() - 1); //remove the configuration menu entry 
			popup.remove(popup.getComponentCount() - 1); //remove the separator
			m_configActionAdded = false;
		}
	}

	public boolean isAllowDefineShortcut() {
		return m_allowDefineShortcut;
	}

	public boolean isAllowDefineCategory() {
		return m_allowDefineCategory;
	}

	public void setShortcutAddPanel(IShortcutAddPanel panel) {
		Logging.println(3, MODULE, getClass() + "::setShortcutAddPanel panel:" + panel.getClass().getName());
		m_addPanel = panel;
	}

	protected CategoryNameVetoHandler getCategoryNameVetoHandler() {
		return m_categoryNameHandler;
	}

	protected Action getAddCategoryAction() {
		return m_addCategoryAction;
	}

	//categories

	public void setSelectedCategory(ICategory category) {
		// Only categories that are also sliding list boxes are selected; any other ICategory is
		// ignored.
		Logging.println(5, MODULE, getClass() + "::setSelectedCategory category:" + category.getTitle());
		if (category instanceof OVSlidingListBox) {
			category.setSelected(true);
		}
	}

	public ICategory getSelectedCategory() {
		Logging.println(5, MODULE, getClass() + "::getSelectedCategory");
		// Returns the first selected box, in box order, that is also a category, or null when none
		// is selected.
		Component[] components = super.getBoxComponents();

		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof OVSlidingListBox
				&& components[i] instanceof ICategory
				&& ((OVSlidingListBox) components[i]).isSelected()) {
				Logging.println(5, MODULE, getClass() + "selected Category:" + ((ICategory) components[i]).getTitle());
				return (ICategory) components[i];
			}
		}

		Logging.println(5, MODULE, getClass() + "selected Category:null");
		return null;
	}

	public ICategory[] getCategories() {
		Logging.println(5, MODULE, getClass() + "::getCategories");

		// Keeps only the box components that are categories, in box order; with no categories the
		// result is an empty array, not null.
		Vector vect = new Vector();
		Component[] components = super.getBoxComponents();

		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof ICategory)
				vect.add(components[i]);
		}

		return (ICategory[]) vect.toArray(new ICategory[0]);
	}

	/**
	 * Only categories currently in the panel are searched, by exact title match, and the first
	 * match wins.
	 */
	public ICategory getCategory(String title) {
		Logging.println(5, MODULE, getClass() + "::getCategory title:" + title);
		//search open categories
		Component[] components = super.getBoxComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof ICategory && ((ICategory) components[i]).getTitle().equals(title)) {
				return (ICategory) components[i];
			}
		}

		//did not find category
		return null;
	}

	/**
	 * Indexes are positions in getCategories. The smaller index goes first to swapBoxOrder, e.g.
	 * categories found at 3 and 1 give swapBoxOrder(1, 3).
	 */
	public void swapCategoryOrder(ICategory categoryOne, ICategory categoryTwo) {
		int ICategoryOneIndex = -1;
		int ICategoryTwoIndex = -1;

		for (int i = 0; i < getCategories().length; i++) {
			if (categoryOne == getCategories()[i])
				ICategoryOneIndex = i;
			if (categoryTwo == getCategories()[i])
				ICategoryTwoIndex = i;
		}

		//return if one or both of the categories could not be found
		if (ICategoryOneIndex == -1 || ICategoryTwoIndex == -1)
			return;
			
					if (ICategoryOneIndex < ICategoryTwoIndex){
						swapBoxOrder(ICategoryOneIndex, ICategoryTwoIndex);
					}
					else{
						swapBoxOrder(ICategoryTwoIndex, ICategoryOneIndex);
					}
	}

	/**
	 * The new category is wired to the dispatcher but not shown; it appears only after addCategory
	 * is called with it.
	 */
	public ICategory createCategory(String title) {
		Logging.println(5, MODULE, getClass() + "::createShortcutCategory title:" + title);
		ICategory category = new CategoryImpl(false, m_shortcutBarListenerDeligate);
		category.setTitle(title);
		return category;
	}

	public void addCategory(ICategory category) {
		Logging.println(5, MODULE, getClass() + "::addCategory title:" + category.getTitle());
		// Categories that are not sliding list boxes are ignored and get no box or submenu.
		if (category instanceof OVSlidingListBox) {
			addCategoryInternal((OVSlidingListBox) category);
			// A category now exists, so the menu is enabled. With two category submenus plus
			// separator and configure entry the popup has 4 items, so the new submenu is inserted
			// at index 4 - 2 = 2.
			m_menu.setEnabled(true);
			//insert the category menu before the trailing separator and configuration entry, if shown
			m_menu.getPopupMenu().add(category.getCategoryMenu(), m_menu.getPopupMenu().getComponentCount() - (m_configActionAdded ? 2 : 0));
			m_menu.revalidate();
			// Relays out the enclosing frame so the new box gets room.
			validateFrame();
		}
	}

	//control
	public JMenu getShortcutMenu() {
		Logging.println(5, MODULE, getClass() + "::getShortcutMenu");
		return m_menu;
	}

	public void addShortcutBarListener(IShortcutBarListener listener) {
		m_shortcutBarListenerDeligate.addShortcutBarListener(listener);
	}

	public void removeShortcutBarListener(IShortcutBarListener listener) {
		m_shortcutBarListenerDeligate.removeShortcutBarListener(listener);
	}

	//internal category methods

	private OVSlidingListBox addCategoryInternal(final OVSlidingListBox box) {
		OVSlidingListBox slb = box;
		// Animation is turned off and listeners are attached before the box joins the panel; the
		// category-added event is fired last, once the box is in place.
		slb.setAnimated(false);
		addListeners(slb);
		super.addSlidingListBox(slb);

		m_shortcutBarListenerDeligate.fireCategoryAddedEvent((ICategory) box);

		return slb;
	}

	public void removeCategory(ICategory category) {
		Logging.println(5, MODULE, getClass() + "::removeCategory title:" + category.getTitle());
		if (category instanceof OVSlidingListBox)
			removeCategoryInternal((OVSlidingListBox) category);
	}

	/**
	 * Listeners come off first so the removed box sends no more events. Any open rename dialog for
	 * it is closed and its submenu removed. A shortcut-removed event is fired for each of its
	 * shortcuts before the category-removed event.
	 */
	private void removeCategoryInternal(OVSlidingListBox box) {
		removeListeners(box);
		super.removeSlidingListBox(box);
		m_renameCategoryAction.hideRenameCategoryDialog((ICategory) box);
		m_menu.remove(((ICategory) box).getCategoryMenu());
		IShortcut[] shortcuts = ((ICategory) box).getShortcuts();
		for (int i = 0; i < shortcuts.length; i++)
			m_shortcutBarListenerDeligate.fireShortcutRemovedEvent(shortcuts[i].getID());
		m_shortcutBarListenerDeligate.fireCategoryRemovedEvent((ICategory) box);
		m_menu.revalidate();
	}

	/**
	 * The bar hears mouse events for the right-click popup, the dispatcher hears the box's
	 * actions, and the category itself is registered to receive dispatched bar events;
	 * removeListeners undoes exactly these three.
	 */
	private void addListeners(OVSlidingListBox slidingListBox) {
		slidingListBox.addMouseListener(this);
		slidingListBox.addActionListener(m_shortcutBarListenerDeligate);
		addShortcutBarListener((ICategory) slidingListBox);
	}

	private void removeListeners(OVSlidingListBox slidingListBox) {
		slidingListBox.removeMouseListener(this);
		slidingListBox.removeActionListener(m_shortcutBarListenerDeligate);
		removeShortcutBarListener((ICategory) slidingListBox);
	}

	/**
	 * A fresh popup is built on each right click, but it shares the action instances, so the
	 * enabled states set in configureActions show up in it.
	 */
	private JPopupMenu createPopupMenu() {
		Logging.println(5, MODULE, getClass() + "::createPopupMenu");

		JPopupMenu popup = new JPopupMenu();
		popup.add(m_addCategoryAction);
		popup.add(m_removeCategoryAction);
		popup.add(m_renameCategoryAction);
		popup.addSeparator();
		popup.add(m_addShortcutAction);
		popup.add(m_removeShortcutAction);
		popup.addSeparator();
		popup.add(m_configureAction);
		return popup;
	}

	/**
	 * Remove shortcut is enabled only when an element was hit inside a JList and shortcuts may be
	 * defined.
	 */
	private void configureActions(MouseEvent e) {
		Logging.println(5, MODULE, getClass() + "::configureActions");
		if (m_contextShortcut != null && e.getSource() instanceof JList && m_allowDefineShortcut)
			m_removeShortcutAction.setEnabled(true);
		else
			m_removeShortcutAction.setEnabled(false);

		// Category and add-shortcut actions follow the box count only when their permission holds;
		// otherwise they keep the state the setAllow methods gave them. With no boxes and both
		// permissions on, remove, rename and add shortcut are disabled and only add category
		// remains.
		if (getBoxCount() > 0) {
			if (m_allowDefineCategory) {
				m_removeCategoryAction.setEnabled(true);
				m_renameCategoryAction.setEnabled(true);
			}
			if (m_allowDefineShortcut)
				m_addShortcutAction.setEnabled(true);
		}
		else {
			if (m_allowDefineCategory) {
				m_removeCategoryAction.setEnabled(false);
				m_renameCategoryAction.setEnabled(false);
			}
			if (m_allowDefineShortcut)
				m_addShortcutAction.setEnabled(false);
		}
		if (m_addPanel == null) {
			//disable the add shortcut if it is not set
			m_addShortcutAction.setEnabled(false);
		}
	}

	/**
	 * True only when an add panel is set and shortcuts may be defined.
	 */
	public boolean isAddPanelEnabled() {
		return (m_addPanel != null && m_allowDefineShortcut);
	}

	public void swapBoxOrder(int indexOne, int indexTwo) {
		super.swapBoxOrder(indexOne, indexTwo);

		// Swaps the panel boxes, then the popup items at the same indexes, closing any open
		// submenu first. indexOne must be below indexTwo: removing the higher index first keeps
		// the lower one valid. For items A,B,C,D and swap(1,3), removing 3 then 1 leaves A,C;
		// inserting D at 1 then B at 3 gives A,D,C,B.
		Component secondComponent = (m_menu.getPopupMenu()).getComponent(indexTwo);
		Component firstComponent = (m_menu.getPopupMenu()).getComponent(indexOne);

		if (secondComponent instanceof JMenu) {
			((JMenu) secondComponent).getPopupMenu().setVisible(false);
			((JMenu) secondComponent).setSelected(false);
		}

		if (firstComponent instanceof JMenu) {
			((JMenu) firstComponent).getPopupMenu().setVisible(false);
			((JMenu) firstComponent).setSelected(false);
		}

		(m_menu.getPopupMenu()).remove(indexTwo);
		(m_menu.getPopupMenu()).remove(indexOne);

		(m_menu.getPopupMenu()).add(secondComponent, indexOne);
		(m_menu.getPopupMenu()).add(firstComponent, indexTwo);

		(m_menu.getPopupMenu()).revalidate();

	}

	//delegate handlers
	public void mouseReleased(MouseEvent e) {
		// Right clicks open the popup only if categories or shortcuts may be defined. The
		// containing box becomes the rename target, and the element under the pointer, possibly
		// null, is selected before the actions are configured and the popup is shown at the click
		// point.
		Logging.println(5, MODULE, getClass() + "::mouseReleased");
		if (SwingUtilities.isRightMouseButton(e) && (m_allowDefineCategory || m_allowDefineShortcut)) {
			if (e.getSource() instanceof Component) {
				Component c = (Component) e.getSource();
				m_contextBox = super.getContainingOVSlidingListBox(c);
				m_renameCategoryAction.setCurrentCategory((ICategory) m_contextBox);
				m_contextShortcut = m_contextBox.getElementAtPoint(e.getPoint());
				m_contextBox.setSelectedElement(m_contextShortcut);
				configureActions(e);
				createPopupMenu().show(c, e.getX(), e.getY());
				c = null;
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void addCategoryNameListener(ICategoryNameVetoListener listener) {
		m_categoryNameHandler.addCategoryNameListener(listener);
	}

	public void removeCategoryNameListener(ICategoryNameVetoListener listener) {
		m_categoryNameHandler.removeCategoryNameListener(listener);
	}

	protected void showAddShortcutDialog(ICategory category, Component parent) {
		m_addShortcutAction.addShortcutForCategory(category, parent);
	}

	/**
	 * Showing the bar relays out its frame; hiding it does not.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			validateFrame();
		}
	}

	/**
	 * Does nothing while the bar is not showing. With no enclosing JFrame or JInternalFrame, only
	 * the bar is revalidated. For an internal frame, the frame and its parent are invalidated and
	 * its grandparent is validated.
	 */
	private void validateFrame() {
		if (!isShowing()) {
			return;
		}

		Container frame = findFrame(getParent());
		if (frame == null) {
			revalidate();
		}
		else if (frame instanceof JInternalFrame) {
			JInternalFrame internalFrame = (JInternalFrame) frame;
			invalidate();
			internalFrame.invalidate();
			internalFrame.validate();
			internalFrame.getParent().invalidate();
			internalFrame.getParent().getParent().validate();
		}
		else if (frame instanceof JFrame) {
			JFrame outerFrame = (JFrame) frame;
			invalidate();
			outerFrame.invalidate();
			outerFrame.validate();
			// Don't shrink Frame too much
			if (outerFrame.getSize().height < outerFrame.getPreferredSize().height) {
				outerFrame.getPreferredSize().height += (super.getPreferredSize().height - getPreferredSize().height);
				outerFrame.setSize(outerFrame.getPreferredSize());
			}
			if (outerFrame.getSize().width < outerFrame.getPreferredSize().width) {
				outerFrame.getPreferredSize().width += (super.getPreferredSize().width - getPreferredSize().width);
				outerFrame.setSize(outerFrame.getPreferredSize());
			}
		}
	}

	/**
	 * Walks up the parent chain and returns the nearest JInternalFrame or JFrame, or null when
	 * none encloses the bar.
	 */
	private Container findFrame(Container parent) {
		if (parent == null) {
			return null;
		}
		if (parent instanceof JInternalFrame || parent instanceof JFrame) {
			return parent;
		}
		return findFrame(parent.getParent());
	}

	/**
	 * The dialog is built and initialized on first use only; later calls show the same instance
	 * again.
	 */
	private static class ConfigureShortcutBarAction extends AbstractAction {
		private final ShortcutBar shortcutBar;
		private ConfigurationDialog m_dialog;

		public ConfigureShortcutBarAction(ShortcutBar sb) {
			super("Workspace Navigation Configuration...");
			shortcutBar = sb;
			m_dialog = null;
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent ignored) {

			if (m_dialog == null) {
				m_dialog = new ConfigurationDialog(shortcutBar);
				m_dialog.setTitle("Workspace Navigation Configuration");
				m_dialog.initialize();
			}
			m_dialog.setVisible(true);
		}
	}

	/**
	 * Works on the element from the last right click, and deselects the box once it holds no
	 * elements.
	 */
	private static class RemoveShortcutAction extends AbstractAction {
		private final ShortcutBar shortcutBar;

		public RemoveShortcutAction(ShortcutBar sb) {
			super("Remove Workspace");
			shortcutBar = sb;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ignored) {
			if (shortcutBar.m_contextBox != null && shortcutBar.m_contextShortcut != null) {
				// removeShortcut fires the removed event itself.
				((ICategory) shortcutBar.m_contextBox).removeShortcut(shortcutBar.m_contextShortcut.getID());
				if (shortcutBar.m_contextBox.getElementCount() == 0)
					shortcutBar.m_contextBox.setSelected(false);
			}
		}

	}

	static class AddShortcutAction extends AbstractAction {
		final ShortcutBar shortcutBar;

		public AddShortcutAction(ShortcutBar sb) {
			super("Add Workspace...");
			this.shortcutBar = sb;
			setEnabled(false);
		}

		public void addShortcutForCategory(final ICategory category, final Component parent) {
			// The dialog work runs on a new thread so the caller returns at once. That thread only
			// waits for the choice; the dialog and the category are built and changed on the event
			// thread.
			new Thread(new Runnable() {
				public void run() {
					// A one-element array carries the dialog out of the event-thread runnable,
					// since the inner class can only capture final locals.
					final AddShortcutDialog[] dialogs = new AddShortcutDialog[1];
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {

								// The dialog is owned by the window containing parent. m_addPanel
								// must already be set, because it is given the dialog and the
								// category title here.
								Window window = (Window) SwingUtilities.getAncestorOfClass(Window.class, parent);

								AddShortcutDialog dialog = new AddShortcutDialog(window);
								dialog.setTitle("Add Workspace");
								shortcutBar.m_addPanel.setDialog(dialog);
								shortcutBar.m_addPanel.setCategory(category.getTitle());
								dialog.setLocationRelativeTo(parent);
								ComponentUtilities.centerOnScreen(dialog);
								dialogs[0] = dialog;
							}
						});
					}
					catch (Exception e) {
						// If building the dialog fails, the trace is printed and nothing is added.
						e.printStackTrace();
						return;
					}
					final OVListObject[] shortcuts = dialogs[0].getSelectedShortcuts();
					// The chosen shortcuts are added to the category on the event thread; a null
					// choice adds nothing.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (shortcuts != null) {
								for (int i = 0; i < shortcuts.length; i++) {
									category.addShortcut(shortcuts[i].getLabel(), shortcuts[i].getIcon(), shortcuts[i].getID());
								}
							}
						}
					});
				}
			}).start();
		}

		public void actionPerformed(ActionEvent e) {
			// Targets the box from the last right click and anchors the dialog on the bar itself.
			addShortcutForCategory((ICategory) shortcutBar.m_contextBox, shortcutBar);
		}

	}

	/**
	 * Removes the box from the last right click and relays out the frame; m_contextBox is left
	 * pointing at the removed box.
	 */
	private static class RemoveCategoryAction extends AbstractAction {
		private final ShortcutBar shortcutBar;

		public RemoveCategoryAction(ShortcutBar sb) {
			super("Remove Group");
			shortcutBar = sb;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ignored) {
			if (shortcutBar.m_contextBox != null) {
				shortcutBar.removeCategoryInternal(shortcutBar.m_contextBox);
				shortcutBar.validateFrame();
			}
		}

	}

	/**
	 * Creates an untitled category and passes it, with true, to the rename dialog; this action
	 * does not call addCategory itself.
	 */
	private static class AddCategoryAction extends AbstractAction {
		private final ShortcutBar shortcutBar;

		public AddCategoryAction(ShortcutBar sb) {
			super("Add Group...");
			shortcutBar = sb;
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent ignored) {
			ICategory categoryCreated = shortcutBar.createCategory("");
			shortcutBar.m_renameCategoryAction.showRenameCategoryDialog(categoryCreated, true);
		}
	}
}
