/*
 * Exercises ShortcutBar through direct API calls and through simulated user input. A Recorder
 * listener logs every bar event as a string, so tests can compare whole sequences or count single
 * events. Helpers build categories with shortcuts, show the bar in a frame, send mouse presses to
 * a category's list, pick items from the popup that opens, and fill in the rename dialog. Dialog
 * tests use SwingTestSupport's shown and answerLater to reach or answer windows opened by the code
 * under test. The @After method disposes every showing window so that frames and dialogs do not
 * carry over.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ShortcutBarTest
{
  static class Recorder implements IShortcutBarListener
  {
    final List events = new ArrayList();

    public void shortcutSelected(Object id) { events.add("selected " + id); }
    public void shortcutAdded(Object id) { events.add("added " + id); }
    public void shortcutRemoved(Object id) { events.add("removed " + id); }
    public void categoryNameChanged(ICategory c) { events.add("name " + c.getTitle()); }
    public void categoryAdded(ICategory c) { events.add("categoryAdded " + c.getTitle()); }
    public void categoryRemoved(ICategory c) { events.add("categoryRemoved " + c.getTitle()); }

    /**
     * Counts identical event strings. Tests use it to check that an event fired exactly once, not
     * zero or two times.
     */
    int count(String event) { return Collections.frequency(events, event); }
  }

  /**
   * JUnit makes a new test object per test, so each test gets its own bar and recorder.
   */
  final ShortcutBar bar = new ShortcutBar();
  final Recorder recorder = new Recorder();
  JFrame frame;

  @After
  public void close()
  {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++)
      if (windows[i].isShowing())
        windows[i].dispose();
  }

  ICategory category(String title, String[] shortcuts)
  {
    // A created category is not on the bar until it is added. Each shortcut gets the label "label
    // " plus its id, so its text can be found later.
    ICategory c = bar.createCategory(title);
    bar.addCategory(c);
    for (int i = 0; i < shortcuts.length; i++)
      c.addShortcut("label " + shortcuts[i], null, shortcuts[i]);
    return c;
  }

  void show()
  {
    frame = new JFrame();
    frame.getContentPane().add(bar);
    frame.setSize(300, 500);
    frame.setVisible(true);
    frame.validate();
  }

  static JList list(ICategory c)
  {
    return (JList) find((Component) c, JList.class, null);
  }

  static void mouse(JList list, int row, int id, int button)
  {
    Rectangle r = list.getCellBounds(row, row);
    // Only the press carries the button-down mask. The release has none, as a real click would.
    int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
    // The point 2 pixels inside the cell bounds makes the event land on that row.
    list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0,
        r.x + 2, r.y + 2, 1, false, button));
  }

  /** Right-clicks the row and picks the popup item. */
  static void popup(JList list, int row, String item)
  {
    // The popup opens on the right-button release and is taken from the first element of the menu
    // selection path.
    mouse(list, row, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3);
    JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    JMenuItem menuItem = (JMenuItem) find(popup, JMenuItem.class, item);
    // The popup is closed before the item is clicked, so its action runs with no menu still open.
    MenuSelectionManager.defaultManager().clearSelectedPath();
    menuItem.doClick();
  }

  /** Types on the event thread: setText elsewhere can deadlock with the caret's repaint. */
  static void rename(final String name) throws Exception
  {
    RenameCategoryAction.RenameDialog dialog = (RenameCategoryAction.RenameDialog) shown(RenameCategoryAction.RenameDialog.class);
    final JTextField field = (JTextField) find(dialog, JTextField.class, null);
    // Typing happens on the event thread, for the reason the method comment gives. The OK button
    // then applies the text.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { field.setText(name); } });
    dialog.getControlButton("OK").doClick();
  }

  @Test
  public void callsFireTheMatchingEvents()
  {
    bar.addShortcutBarListener(recorder);
    ICategory a = category("A", new String[] { "1", "2" });
    ICategory b = category("B", new String[] { "3" });
    // Each added category reports a name change before categoryAdded, and each shortcut reports
    // added in id order.
    assertEquals("[name A, categoryAdded A, added 1, added 2, name B, categoryAdded B, added 3]", recorder.events.toString());
    assertSame(a, bar.getCategory("A"));
    assertEquals("label 2", a.getShortcut("2").getLabel());
    assertFalse(a.containsShortcut("3"));

    bar.swapCategoryOrder(a, b);
    // The swap reorders both the category array and the entries of the bar's shortcut menu.
    assertSame(b, bar.getCategories()[0]);
    assertSame(b.getCategoryMenu(), bar.getShortcutMenu().getPopupMenu().getComponent(0));
    a.swapShortcutOrder(a.getShortcut("1"), a.getShortcut("2"));
    assertEquals("2", a.getShortcuts()[0].getID());

    a.setSelected(true);
    b.setSelected(true);
    // Selecting B deselects A, so at most one category is selected.
    assertFalse(a.isSelected());
    assertSame(b, bar.getSelectedCategory());

    a.removeShortcut("1");
    assertEquals(1, recorder.count("removed 1"));
    bar.removeCategory(b);
    assertEquals(1, bar.getCategories().length);
    // Removing a category also reports each of its shortcuts as removed. Each count of 1 guards
    // against duplicate events.
    assertEquals(1, recorder.count("removed 3"));
    assertEquals(1, recorder.count("categoryRemoved B"));
  }

  @Test
  public void shortcutsAddedJustAfterShowingLeaveEveryGroupAsWideAsTheBar() throws Exception
  {
    final ICategory servers = category("Servers", new String[] { "w" });
    final ICategory reports = category("Reports", new String[] { "1" });
    // The frame is shown on the event thread, and the two adds are queued right behind it. They
    // therefore run just after the first show, while layout may still be settling.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame = new JFrame();
        frame.getContentPane().add(bar);
        frame.setSize(320, 640);
        frame.setVisible(true);
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            servers.addShortcut("DB server", null, "d");
            reports.addShortcut("Weekly", null, "2");
          }
        });
      }
    });
    // The sleep and flush let the queued layout finish before the category widths are compared
    // with the bar's width.
    Thread.sleep(1000);
    flush();
    assertEquals(bar.getWidth(), ((Component) servers).getWidth());
    assertEquals(bar.getWidth(), ((Component) reports).getWidth());
  }

  @Test
  public void userClicksAndPopupActions() throws Exception
  {
    ICategory a = category("A", new String[] { "1", "2" });
    category("B", new String[] { "3" });
    a.setSelected(true);
    // The recorder is added after setup, so only events caused by the simulated user are logged.
    bar.addShortcutBarListener(recorder);
    bar.addCategoryNameListener(new ICategoryNameVetoListener() {
      public void categoryNameChange(String name) throws CategoryNameVetoException {
        if (name.equals("Bad"))
          throw new CategoryNameVetoException(CategoryNameVetoException.INVALID_NAME, "not allowed");
      }
    });
    show();

    // Row 1 of A is shortcut "2", so a left press and release selects it.
    mouse(list(a), 1, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
    mouse(list(a), 1, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
    assertEquals("[selected 2]", recorder.events.toString());

    // Row 0 is shortcut "1", which the popup's remove item deletes.
    popup(list(a), 0, "Remove Workspace");
    assertEquals(1, recorder.count("removed 1"));
    assertFalse(a.containsShortcut("1"));

    popup(list(a), 0, "Rename Group...");
    rename("Alpha");
    assertEquals("Alpha", a.getTitle());
    assertEquals(1, recorder.count("name Alpha"));

    popup(list(a), 0, "Add Group...");
    // The veto's error box is answered in advance. The rename to "Bad" is rejected and no category
    // is added.
    answerLater("OK"); // the veto's error message
    rename("Bad");
    assertNull(bar.getCategory("Bad"));
    assertFalse(recorder.events.toString().contains("categoryAdded"));
    // The same dialog stays open after the veto, and "C" is accepted and reported once.
    rename("C");
    assertNotNull(bar.getCategory("C"));
    assertEquals(1, recorder.count("categoryAdded C"));

    // Removing group Alpha also removes its remaining shortcut "2", leaving B and C.
    popup(list(a), 0, "Remove Group");
    assertNull(bar.getCategory("Alpha"));
    assertEquals(1, recorder.count("categoryRemoved Alpha"));
    assertEquals(1, recorder.count("removed 2"));
    assertEquals(2, bar.getCategories().length);
  }

  @Test
  public void configurationDialogChangesTheBar() throws Exception
  {
    ICategory a = category("A", new String[] { "1", "2" });
    ICategory b = category("B", new String[] { "3" });
    show();
    JMenuItem configure = (JMenuItem) find(bar.getShortcutMenu().getPopupMenu(), JMenuItem.class,
        "Workspace Navigation Configuration...");
    configure.doClick();
    ConfigurationDialog dialog = (ConfigurationDialog) shown(ConfigurationDialog.class);
    javax.swing.JTree tree = (javax.swing.JTree) find(dialog, javax.swing.JTree.class, null);
    javax.swing.tree.TreeModel model = tree.getModel();
    Object root = model.getRoot();
    // In the tree, the root's children are the categories and their children are shortcuts shown
    // by label.
    assertEquals(2, model.getChildCount(root));
    assertEquals(2, model.getChildCount(model.getChild(root, 0)));
    assertEquals("label 3", model.getChild(model.getChild(root, 1), 0).toString());

    tree.setSelectionRow(0);
    // Row 0 is category A, and moving it down puts B first on the bar.
    button(dialog, "Move Down").doClick();
    assertSame(b, bar.getCategories()[0]);

    tree.expandRow(1);
    // After the move, row 1 is A. Expanding it makes row 2 A's first shortcut, which Remove
    // deletes.
    tree.setSelectionRow(2); // A's first shortcut
    button(dialog, "Remove").doClick();
    assertEquals(1, a.getShortcuts().length);

    dialog.getControlButton("Close").doClick();
    assertFalse(dialog.isVisible());
    configure.doClick();
    // Reopening the configuration item brings back the same dialog instance.
    assertSame(dialog, shown(ConfigurationDialog.class));
  }

  @Test
  public void inPlaceRenameAsksTheVetoHandler() throws Exception
  {
    CategoryImpl a = (CategoryImpl) category("A", new String[] { "1" });
    category("B", new String[0]);
    bar.addCategoryNameListener(new ICategoryNameVetoListener() {
      public void categoryNameChange(String name) throws CategoryNameVetoException {
        if (bar.getCategory(name) != null)
          throw new CategoryNameVetoException(CategoryNameVetoException.INVALID_NAME, "taken");
      }
    });
    show();
    // Starts the in-place rename with the bar's veto handler. The edit field appears inside the
    // category component.
    a.startGUICategoryNameChange(bar.getCategoryNameVetoHandler());
    final JTextField field = (JTextField) find(a, JTextField.class, null);
    // the user types once the field has focus
    for (int i = 0; i < 100 && !field.hasFocus(); i++)
      Thread.sleep(20);
    // The error box that the veto raises is answered before Enter is typed.
    answerLater("OK");
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        field.setText("B");
        // A typed newline commits the field. "B" is already taken, so the veto rejects it and the
        // title stays "A".
        field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
            java.awt.event.KeyEvent.VK_UNDEFINED, '\n'));
      }
    });
    assertEquals("A", a.getTitle());
  }

  @Test
  public void barWithoutConfigurationEntryTakesCategories()
  {
    bar.setAllowDefineCategory(false);
    bar.setAllowDefineShortcut(false);
    ICategory a = category("A", new String[0]);
    ICategory b = category("B", new String[0]);
    JPopupMenu menu = bar.getShortcutMenu().getPopupMenu();
    // With both define flags off, the menu holds only the two category menus, in the order they
    // were added.
    assertEquals(2, menu.getComponentCount());
    assertSame(a.getCategoryMenu(), menu.getComponent(0));
    assertSame(b.getCategoryMenu(), menu.getComponent(1));
  }

  @Test
  public void renameActionTakesACategoryAfterNone()
  {
    ICategory a = category("A", new String[0]);
    RenameCategoryAction rename = new RenameCategoryAction(bar);
    rename.setCurrentCategory(null);
    // With no category the action is disabled. Setting one enables it again.
    assertFalse(rename.isEnabled());
    rename.setCurrentCategory(a);
    assertTrue(rename.isEnabled());
  }

  /**
   * Stub add panel that always offers shortcut "9" and records each call with whether it ran on
   * the event thread. setDialog installs the panel as the dialog's contents and initializes the
   * dialog.
   */
  static class AddPanel extends javax.swing.JPanel implements IShortcutAddPanel
  {
    final List calls = new ArrayList();

    public com.hp.ov.ui.swing.component.list.OVListObject[] getSelectedObjects()
    {
      return new com.hp.ov.ui.swing.component.list.OVListObject[] { new com.hp.ov.ui.swing.component.list.OVListObject("label 9", null, "9") };
    }
    public void setCategory(String category) { calls.add(category + " " + SwingUtilities.isEventDispatchThread()); }
    public void setDialog(AddShortcutDialog dialog)
    {
      calls.add("dialog " + SwingUtilities.isEventDispatchThread());
      dialog.setContents(this);
      dialog.initialize();
    }
  }

  @Test
  public void addWorkspaceShowsThePanelAndAddsItsChoice() throws Exception
  {
    final ICategory a = category("A", new String[] { "1" });
    AddPanel panel = new AddPanel();
    bar.setShortcutAddPanel(panel);
    final List added = new ArrayList();
    bar.addShortcutBarListener(new Recorder() {
      // Overrides only shortcutAdded, to record the id and the thread it arrived on.
      public void shortcutAdded(Object id) { added.add(id + " " + SwingUtilities.isEventDispatchThread()); }
    });
    show();
    popup(list(a), 0, "Add Workspace...");
    AddShortcutDialog dialog = null;
    // Polls for up to about 5 seconds until the add dialog is showing.
    for (int i = 0; i < 100 && dialog == null; i++)
    {
      Thread.sleep(50);
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++)
        if (windows[w] instanceof AddShortcutDialog && windows[w].isShowing())
          dialog = (AddShortcutDialog) windows[w];
    }
    final AddShortcutDialog shownDialog = dialog;
    // Escape is handled on the event thread. The test expects the panel's selected shortcut to be
    // added after it.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { shownDialog.handleEscape(); } });
    for (int i = 0; i < 100 && !a.containsShortcut("9"); i++)
      Thread.sleep(50);
    flush(); // the add is still telling its listeners
    assertEquals("[dialog true, A true]", panel.calls.toString());
    // Both the panel calls and the shortcutAdded event ran on the event thread.
    assertEquals("[9 true]", added.toString());
  }
}
