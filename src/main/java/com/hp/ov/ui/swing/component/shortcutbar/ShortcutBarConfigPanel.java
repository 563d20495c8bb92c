/*
 * Shows the shortcut bar's categories and their shortcuts as a two-level JTree beside a column of
 * buttons. The tree has a hidden root, category nodes under it and shortcut leaves under each
 * category. Each button is backed by an inner action, and most of those actions also listen for
 * tree selection changes to enable or disable themselves from the selection and the bar's
 * permissions. Edits change both the bar or category objects and the tree nodes. The panel also
 * registers as a bar listener, so changes made elsewhere arrive as callbacks that patch the tree.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ShortcutBarConfigPanel extends JPanel implements IShortcutBarListener {
  /**
   * Enabled only when the bar allows the add panel and shortcut definition and exactly one
   * category node is selected; that category is captured for the dialog.
   */
  private class AddShortcutAction extends AbstractAction implements TreeSelectionListener {
    private ICategory m_category;

    public AddShortcutAction() {
      super("Add Workspace...");
      m_category = null;

      super.putValue(MNEMONIC_KEY, new Integer('A'));

      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      m_bar.showAddShortcutDialog(m_category, ShortcutBarConfigPanel.this);
    }

    public void valueChanged(TreeSelectionEvent e) {
      if (!m_bar.isAddPanelEnabled() || !m_bar.isAllowDefineShortcut()) {
        setEnabled(false);
        return;
      }

      TreePath[] paths = m_tree.getSelectionPaths();
      if (paths == null || paths.length != 1) {
        setEnabled(false);
        return;
      }

      // Every node in this tree is a DefaultMutableTreeNode, because populateModel and the
      // listener callbacks create only that type, so the cast holds.
      Object userObject = ((DefaultMutableTreeNode) (paths[0].getLastPathComponent())).getUserObject();

      // Selecting a shortcut leaves the old m_category in place but disables the action, so its
      // button cannot fire with that stale value.
      if (userObject instanceof ICategory) {
        m_category = (ICategory) userObject;
        setEnabled(true);
      } else {
        setEnabled(false);
      }
    }
  }

  /**
   * Reuses the inherited rename dialog for the one selected category, and is enabled only when the
   * bar allows category definition.
   */
  private class InternalRenameCategoryAction extends RenameCategoryAction implements TreeSelectionListener {
    private ICategory m_category;

    public InternalRenameCategoryAction(ShortcutBar bar) {
      super(bar);
      m_category = null;
    }

    public void actionPerformed(ActionEvent e) {
      showRenameCategoryDialog(m_category, false);
    }

    public void valueChanged(TreeSelectionEvent e) {
      if (!m_bar.isAllowDefineCategory()) {
        setEnabled(false);
        return;
      }

      TreePath[] paths = m_tree.getSelectionPaths();

      if (paths == null || paths.length != 1) {
        setEnabled(false);
        return;
      }

      if (!(((DefaultMutableTreeNode) (paths[0].getLastPathComponent())).getUserObject() instanceof ICategory)) {
        setEnabled(false);
        return;
      }

      // The category is captured only after every check has passed, so it is always the node that
      // enabled the action.
      m_category = (ICategory) ((DefaultMutableTreeNode) (paths[0].getLastPathComponent())).getUserObject();

      setEnabled(true);
    }
  }

  /**
   * Swaps each selected node with its next sibling, in the bar's data and in the tree.
   */
  private class MoveDownAction extends AbstractAction implements TreeSelectionListener {
    public MoveDownAction() {
      super("Move Down");

      super.putValue(MNEMONIC_KEY, new Integer('D'));

      super.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      // save the expand state
      Vector expanded = new Vector();
      // The root is shown for a moment so that row 0 is the root path; with the root hidden, row 0
      // would be the first category and its siblings' expansion would be lost.
      m_tree.setRootVisible(true);
      Enumeration tmp = m_tree.getExpandedDescendants(m_tree.getPathForRow(0));
      m_tree.setRootVisible(false);
      while (tmp.hasMoreElements()) {
        // Nodes are stored rather than paths, and fresh paths are rebuilt from them after the
        // move.
        expanded.add(((TreePath) tmp.nextElement()).getLastPathComponent());
      }

      TreePath[] paths = m_tree.getSelectionPaths();

      // Walks the selection from the end, so that with a top-to-bottom selection the lower node
      // moves first. For example, with A,B,C,D and B,C selected, C moves (A,B,D,C), then B moves
      // (A,D,B,C), and both keep their order.
      for (int i = (paths.length - 1); i > -1; i--) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();

        DefaultMutableTreeNode parent = null;
        if (node.getUserObject() instanceof ICategory) {
          parent = m_root;

          ICategory first = (ICategory) (node.getUserObject());
          // A next sibling exists because valueChanged disables this action when any selected node
          // is the last child.
          ICategory second = (ICategory) (node.getNextSibling().getUserObject());
          m_bar.swapCategoryOrder(first, second);
        } else { // otherwise it's an IShortcut
          parent = (DefaultMutableTreeNode) node.getParent();

          IShortcut first = (IShortcut) (node.getUserObject());
          // Index plus one is the same node as getNextSibling, taken within the shortcut's own
          // category.
          IShortcut second = (IShortcut) (((DefaultMutableTreeNode) (parent.getChildAt(parent.getIndex(node) + 1))).getUserObject());

          ICategory c = (ICategory) parent.getUserObject();
          c.swapShortcutOrder(first, second);
        }

        DefaultMutableTreeNode next = node.getNextSibling();

        // The index is read before removal. For example, with node at 1 and next at 2, both are
        // removed, next is inserted at 1 and node at 2.
        int index = parent.getIndex(node);

        next.removeFromParent();
        node.removeFromParent();

        parent.insert(next, index);
        parent.insert(node, index + 1);
      }

      ((DefaultTreeModel) (m_tree.getModel())).reload();

      Iterator iter = expanded.iterator();
      DefaultMutableTreeNode n = null;
      while (iter.hasNext()) {
        n = (DefaultMutableTreeNode) iter.next();

        // Only nodes still under the root are expanded again.
        if (m_root.isNodeDescendant(n)) {
          m_tree.expandPath(new TreePath(n.getPath()));
        }
      }

      // The old paths still name the same node objects, so the selection follows the moved nodes.
      m_tree.setSelectionPaths(paths);
      m_tree.revalidate();
    }

    /**
     * Enabled only if every selected node is a permitted type, is not the root and is not the last
     * child of its parent. A selection mixing categories and shortcuts can pass.
     */
    public void valueChanged(TreeSelectionEvent e) {
      if (!m_bar.isAllowDefineCategory() && !m_bar.isAllowDefineShortcut()) {
        setEnabled(false);
        return;
      }

      TreePath[] paths = m_tree.getSelectionPaths();

      if (paths == null || paths.length == 0) {
        setEnabled(false);
        return;
      }

      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) (paths[i].getLastPathComponent());

        if (node.getUserObject() instanceof ICategory && !m_bar.isAllowDefineCategory()) {
          setEnabled(false);
          return;
        } else if (node.getUserObject() instanceof IShortcut && !m_bar.isAllowDefineShortcut()) {
          setEnabled(false);
          return;
        } else if (node.isRoot()) {
          setEnabled(false);
          return;
        } else if (node.getParent().getIndex(node) >= (node.getParent().getChildCount() - 1)) {
          setEnabled(false);
          return;
        }
      }

      setEnabled(true);
    }
  }

  private class MoveUpAction extends AbstractAction implements TreeSelectionListener {
    public MoveUpAction() {
      super("Move Up");

      super.putValue(MNEMONIC_KEY, new Integer('U'));

      super.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      // save the expand state
      Vector expanded = new Vector();
      m_tree.setRootVisible(true);
      Enumeration tmp = m_tree.getExpandedDescendants(m_tree.getPathForRow(0));
      m_tree.setRootVisible(false);
      while (tmp.hasMoreElements()) {
        expanded.add(((TreePath) tmp.nextElement()).getLastPathComponent());
      }

      TreePath[] paths = m_tree.getSelectionPaths();

      // Walks the selection forward, the mirror of move down. For example, with A,B,C and B,C
      // selected, B moves (B,A,C), then C moves (B,C,A).
      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
        DefaultMutableTreeNode parent = null;

        if (node.getUserObject() instanceof ICategory) {
          parent = m_root;
          ICategory first = (ICategory) (node.getUserObject());
          ICategory second = (ICategory) (node.getPreviousSibling().getUserObject());
          m_bar.swapCategoryOrder(first, second);
        } else { // otherwise it's an IShortcut
          parent = (DefaultMutableTreeNode) node.getParent();

          IShortcut first = (IShortcut) (node.getUserObject());
          // A previous sibling exists because valueChanged disables the action for a first child.
          IShortcut second = (IShortcut) node.getPreviousSibling().getUserObject();

          ICategory c = (ICategory) parent.getUserObject();
          c.swapShortcutOrder(first, second);
        }

        DefaultMutableTreeNode prev = node.getPreviousSibling();

        int index = parent.getIndex(node);

        prev.removeFromParent();
        node.removeFromParent();

        // For example, with node at 2 and prev at 1, both are removed, node is inserted at 1 and
        // prev at 2.
        parent.insert(node, index - 1);
        parent.insert(prev, index);
      }

      ((DefaultTreeModel) (m_tree.getModel())).reload();

      Iterator iter = expanded.iterator();
      DefaultMutableTreeNode n = null;
      while (iter.hasNext()) {
        n = (DefaultMutableTreeNode) iter.next();

        if (m_root.isNodeDescendant(n)) {
          m_tree.expandPath(new TreePath(n.getPath()));
        }
      }

      m_tree.setSelectionPaths(paths);
      m_tree.revalidate();
    }

    public void valueChanged(TreeSelectionEvent e) {
      if (!m_bar.isAllowDefineCategory() && !m_bar.isAllowDefineShortcut()) {
        setEnabled(false);
        return;
      }

      TreePath[] paths = m_tree.getSelectionPaths();

      if (paths == null || paths.length == 0) {
        setEnabled(false);
        return;
      }

      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) (paths[i].getLastPathComponent());

        if (node.getUserObject() instanceof ICategory && !m_bar.isAllowDefineCategory()) {
          setEnabled(false);
          return;
        } else if (node.getUserObject() instanceof IShortcut && !m_bar.isAllowDefineShortcut()) {
          setEnabled(false);
          return;
        } else if (node.isRoot()) {
          setEnabled(false);
          return;
        } else if (node.getParent().getIndex(node) == 0) {
          setEnabled(false);
          return;
        }
      }

      setEnabled(true);
    }
  }

  /**
   * Delegates to the bar's add-category action, or stays disabled when the bar has none.
   */
  private class NewCategoryAction extends AbstractAction {
    private Action m_barAction;

    public NewCategoryAction(ShortcutBar bar) {
      super("New Group...");

      m_barAction = null;

      super.putValue(MNEMONIC_KEY, new Integer('N'));

      m_barAction = bar.getAddCategoryAction();

      if (m_barAction == null) {
        setEnabled(false);
      } else {
        // The enabled state is read once, here; later changes to the bar's action are not copied.
        setEnabled(m_barAction.isEnabled());
      }
    }

    public void actionPerformed(ActionEvent e) {
      m_barAction.actionPerformed(e);
    }
  }

  private class RemoveCategoryAction extends AbstractAction implements TreeSelectionListener {
    public RemoveCategoryAction() {
      super("Remove");

      super.putValue(MNEMONIC_KEY, new Integer('R'));

      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      // The panel is detached while it removes items, so any removal callbacks the bar sends do
      // not reach it; the tree changes only through the node removals below.
      m_bar.removeShortcutBarListener(ShortcutBarConfigPanel.this);

      TreePath[] paths = m_tree.getSelectionPaths();

      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();

        if (node.getUserObject() instanceof ICategory) {
          ICategory c = (ICategory) (node.getUserObject());

          m_bar.removeCategory(c);
          node.removeFromParent();
        } else if (node.getUserObject() instanceof IShortcut) {
          IShortcut provider = (IShortcut) (node.getUserObject());
          DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
          ICategory grandfather = (ICategory) parent.getUserObject();

          // A shortcut is removed from the category held by its parent node, by the shortcut's ID.
          grandfather.removeShortcut(provider.getID());
          node.removeFromParent();
        }
      }

      // One reload after all removals refreshes the view and keeps the expansion state.
      reloadModel();

      m_bar.addShortcutBarListener(ShortcutBarConfigPanel.this);
    }

    public void valueChanged(TreeSelectionEvent e) {
      if (!m_bar.isAllowDefineCategory() && !m_bar.isAllowDefineShortcut()) {
        setEnabled(false);
        return;
      }

      TreePath[] paths = m_tree.getSelectionPaths();

      if (paths == null || paths.length == 0) {
        setEnabled(false);
        return;
      }

      // When both kinds may be edited, any non-empty selection is enough and the paths are not
      // checked one by one.
      if (m_bar.isAllowDefineCategory() && m_bar.isAllowDefineShortcut()) {
        setEnabled(true);
        return;
      }

      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) (paths[i].getLastPathComponent());

        if (node.getUserObject() instanceof ICategory && !m_bar.isAllowDefineCategory()) {
          setEnabled(false);
          return;
        } else if (node.getUserObject() instanceof IShortcut && !m_bar.isAllowDefineShortcut()) {
          setEnabled(false);
          return;
        }
      }

      setEnabled(true);
    }
  }

  /**
   * A single renderer draws every cell, so the leaf icon must be set again for each one. Otherwise
   * an empty category, which is also a leaf, would show the icon of the shortcut drawn before it.
   */
  private class TreeNodeRenderer extends DefaultTreeCellRenderer {
    private Icon m_defaultLeafIcon;

    public TreeNodeRenderer() {
      m_defaultLeafIcon = super.getDefaultLeafIcon();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) value;

      Object obj = n.getUserObject();

      if (obj instanceof IShortcut) {
        super.setLeafIcon(((IShortcut) obj).getIcon());
      } else {
        super.setLeafIcon(m_defaultLeafIcon);
      }

      return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }
  }

  private ShortcutBar m_bar = null;

  /*
   * ------------------------------------------------------------------------------------- GUI U.I. components -------------------------------------------------------------------------------------
   */

  // model U.I. elements
  private final DefaultMutableTreeNode m_root = new DefaultMutableTreeNode();

  /**
   * The tree shows m_root directly, and its model is a DefaultTreeModel, which reload and
   * nodeChanged rely on.
   */
  private final JTree m_tree = new JTree(m_root);

  // actions
  private final MoveUpAction m_upAction = new MoveUpAction();

  private final MoveDownAction m_downAction = new MoveDownAction();

  private final RemoveCategoryAction m_removeAction = new RemoveCategoryAction();

  private final AddShortcutAction m_addShortcutAction = new AddShortcutAction();

  // rename needs the shortcut bar, so it is created in the constructor
  private InternalRenameCategoryAction m_renameAction = null;

  // so does NewCategoryAction
  private NewCategoryAction m_newCategoryAction = null;

  /**
   * Order matters here: the actions that need the bar must exist before createUI puts them on
   * buttons, and listeners are attached before the model is filled.
   */
  public ShortcutBarConfigPanel(ShortcutBar bar) {
    super.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10)); // give the panel a bit of border

    // initialize
    m_bar = bar;

    m_renameAction = new InternalRenameCategoryAction(bar);
    m_newCategoryAction = new NewCategoryAction(bar);

    // create U.I.
    JPanel pnl = createUI();

    // set up listeners, renderers, etc
    configureUI();

    // create the model based on the ShortcutBar state
    populateModel();

    // display
    this.add(pnl, BorderLayout.NORTH);
  }

  private void configureUI() {
    // From this point the bar's events reach the callbacks below, which keep the tree in step.
    m_bar.addShortcutBarListener(this);

    // listen to tree selection events
    m_tree.addTreeSelectionListener(m_upAction);
    m_tree.addTreeSelectionListener(m_downAction);
    m_tree.addTreeSelectionListener(m_removeAction);
    m_tree.addTreeSelectionListener(m_renameAction);
    m_tree.addTreeSelectionListener(m_addShortcutAction);

    // The root stays hidden; categories show as top-level rows without handles.
    m_tree.setShowsRootHandles(false);
    m_tree.setCellRenderer(new TreeNodeRenderer());
  }

  /**
   * Rebuilds the whole tree from the bar. Category nodes allow children; shortcut nodes are
   * created with allowsChildren false.
   */
  private void populateModel() {
    // remove all existing elements
    m_root.removeAllChildren();

    ICategory[] categories = m_bar.getCategories();
    DefaultMutableTreeNode node = null;

    for (int i = 0; i < categories.length; i++) {
      node = new DefaultMutableTreeNode(categories[i], true);

      for (int j = 0; j < categories[i].getShortcuts().length; j++) {
        node.add(new DefaultMutableTreeNode(categories[i].getShortcuts()[j], false));
      }

      m_root.add(node);
    }

    // Expanding row 0 while the root is visible expands the root itself, so the categories are
    // listed once it is hidden again.
    m_tree.setRootVisible(true);
    m_tree.expandRow(0);
    m_tree.setRootVisible(false);
    m_tree.revalidate();
  }

  // build U.I. for component
  private JPanel createUI() {
    // create a top level panel consisting of the JTree with a button panel
    // containing new/add/remove/rename/move up/move down on the right
    JPanel top = new JPanel(); // top level panel containing everything

    top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));

    JPanel itemsPanel = new JPanel(); // left/main panel containing JTree

    itemsPanel.setLayout(new BoxLayout(itemsPanel, BoxLayout.X_AXIS));

    JPanel buttonPanel = new JPanel(); // right panel containing add/rename/remove/move up/move down

    // Every grid cell has the same height, so the strut takes up a whole button row as a gap.
    buttonPanel.setLayout(new GridLayout(9, 1));
    {
      buttonPanel.add(new JButton(m_newCategoryAction));

      buttonPanel.add(new JButton(m_addShortcutAction));

      buttonPanel.add(new JButton(m_removeAction));
      buttonPanel.add(new JButton(m_renameAction));

      buttonPanel.add(Box.createVerticalStrut(10));

      buttonPanel.add(new JButton(m_upAction));
      buttonPanel.add(new JButton(m_downAction));
    }
    // The preferred size keeps the button column at a fixed width beside the tree.
    buttonPanel.setPreferredSize(new Dimension(150, 200));

    JScrollPane scroll = new JScrollPane(m_tree);

    itemsPanel.add(scroll);
    itemsPanel.add(Box.createHorizontalStrut(10));
    itemsPanel.add(buttonPanel);

    top.add(itemsPanel);

    // set the preferred/expected size
    scroll.setPreferredSize(new Dimension(200, 200));

    return top;
  }

  /**
   * Reloads the model and then expands again the paths that were open before it.
   * getExpandedDescendants returns null when the root is not expanded, and in that case nothing is
   * re-expanded.
   */
  private void reloadModel() {
    // save the expand state
    m_tree.setRootVisible(true);
    Enumeration expanded = m_tree.getExpandedDescendants(m_tree.getPathForRow(0));
    m_tree.setRootVisible(false);

    ((DefaultTreeModel) (m_tree.getModel())).reload();

    if (expanded != null) {
      while (expanded.hasMoreElements()) {
        m_tree.expandPath((TreePath) expanded.nextElement());
      }
    }

    m_tree.revalidate();
  }

  /*
   * ------------------------------------------------------------------------------------- IShortcutBarListener interface -------------------------------------------------------------------------------------
   */
  public void shortcutSelected(Object oid) {
    // do nothing
  }

  /**
   * Adds a node to each category that reports the new ID, appended as its last child, then reloads
   * the model and restores the selection that was saved before the change.
   */
  public void shortcutAdded(Object oid) {
    // save current selections
    TreePath[] paths = m_tree.getSelectionPaths();

    // need to add the shortcut provider to the correct part of the model
    ICategory category = null;
    DefaultMutableTreeNode n = null;

    for (int i = 0; i < m_root.getChildCount(); i++) {
      n = (DefaultMutableTreeNode) m_root.getChildAt(i);

      category = (ICategory) (n.getUserObject());

      if (category.containsShortcut(oid)) {
        n.add(new DefaultMutableTreeNode(category.getShortcut(oid)));

        // The category is expanded before reloadModel, so it is recorded as open and reopened
        // after the reload.
        m_tree.expandPath(new TreePath(n.getPath()));
      }
    }

    reloadModel();

    // restore current selections
    m_tree.setSelectionPaths(paths);
  }

  /**
   * Searches every category's children and removes only the first shortcut whose ID equals oid,
   * then returns.
   */
  public void shortcutRemoved(Object oid) {
    // need to remove the shortcut provider from the correct part of the model
    IShortcut provider = null;
    DefaultMutableTreeNode parent = null;
    DefaultMutableTreeNode child = null;

    for (int i = 0; i < m_root.getChildCount(); i++) {
      parent = (DefaultMutableTreeNode) m_root.getChildAt(i);

      for (int j = 0; j < parent.getChildCount(); j++) {
        child = (DefaultMutableTreeNode) parent.getChildAt(j);

        provider = (IShortcut) (child.getUserObject());

        if (provider.getID().equals(oid)) {
          child.removeFromParent();

          reloadModel();

          return;
        }
      }
    }
  }

  public void categoryNameChanged(ICategory category) {
    // The category's node is told of its new name, so the tree sizes its row again.
    for (int i = 0; i < m_root.getChildCount(); i++) {
      // Categories are matched by reference, not by equals.
      if (((DefaultMutableTreeNode) m_root.getChildAt(i)).getUserObject() == category) {
        ((DefaultTreeModel) (m_tree.getModel())).nodeChanged(m_root.getChildAt(i));
      }
    }
    m_tree.revalidate();
    m_tree.repaint();
  }

  /**
   * The new category node is appended last with no children; a plain node allows children, so
   * shortcuts can be added to it later.
   */
  public void categoryAdded(ICategory category) {
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(category);

    m_root.add(n);

    reloadModel();
  }

  /**
   * Walks the root's children by sibling links. After a match is removed, the node has no parent,
   * so getNextSibling returns null and the walk ends; at most one node is removed.
   */
  public void categoryRemoved(ICategory category) {
    // remove the category from the model
    TreeNode firstChild = m_root.getFirstChild();
    DefaultMutableTreeNode n = null;
    while (firstChild != null) {
      n = (DefaultMutableTreeNode) firstChild;

      if (n.getUserObject() == category) {
        n.removeFromParent();
      }

      firstChild = n.getNextSibling();
    }

    reloadModel();
  }
}
