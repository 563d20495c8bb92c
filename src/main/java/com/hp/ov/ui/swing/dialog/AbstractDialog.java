/*
 * Base window for settings dialogs. Subclasses override createDefaultPanel and apply, then call
 * initialize to place the main panel above a row of standard buttons, and read the outcome through
 * getResult or registered action listeners. Button presses all go through actionPerformed, which
 * records a RESULT_ code, runs the matching hook and notifies listeners. Showing and hiding go
 * through setVisible: for a JFrame owner it records the dialog in a static owner-to-children
 * table, can block the owner with a FrameBlockHelper until the dialog is hidden, and hiding also
 * closes the dialogs registered under it. getDialog builds the chooser dialogs that the static
 * block registers in UIManager, using reflection.
 */
package com.hp.ov.ui.swing.dialog;

import com.hp.ov.ui.swing.OVFrame;
import com.hp.ov.ui.util.IHelpManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class AbstractDialog extends OVFrame implements SwingConstants, ActionListener {
    public static final String FONT_CHOOSER = "FontChooserDialog";
    public static final String COLOR_CHOOSER = "ColorChooserDialog";
    /**
     * The label strings are also the keys that createDefaultControlPanel matches and stores
     * buttons under, so passing these exact strings selects the shared standard buttons.
     */
    public static final String okString = "OK";
    public static final String cancelString = "Cancel";
    public static final String closeString = "Close";
    public static final String applyString = "Apply";
    public static final String helpString = "Help";

    static {
        // Runs once when the class loads, so getDialog finds the chooser class names without any
        // explicit setup call.
        insureRegistration();
    }

    /**
     * Maps each dialog key to a class name in UIManager defaults, for getDialog to look up.
     */
    public static void insureRegistration() {
        String[][] keyValues = new String[][] {
                {FONT_CHOOSER, "com.hp.ov.ui.swing.dialog.font.FontChooserDialog"},
                {COLOR_CHOOSER, "com.hp.ov.ui.swing.dialog.color.ColorChooserDialog"},};

        for (int i = 0; i < keyValues.length; i++) {
            // A pair of the wrong length stops the loop, so the entries after it are not
            // registered either.
            if (keyValues[i].length != 2) {
                // malformed entry
                break;
            }
            // An existing value is kept, so a class name put under the same key before this runs
            // wins over the built-in one.
            if (UIManager.get(keyValues[i][0]) == null) {
                UIManager.put(keyValues[i][0], keyValues[i][1]);
            }
        }
    }

    /**
     * Creates the dialog whose class name is stored in UIManager under key, passing this window as
     * its parent when possible; any failure is printed and null is returned.
     */
    public OVFrame getDialog(String key) {
        OVFrame dialog = null;
        String classname = null;

        try {
            classname = (String) UIManager.get(key);
            if (classname == null) {
                throw new ClassNotFoundException("Class Name is null");
            }
            Class paramClass = Class.forName("com.hp.ov.ui.swing.OVFrame");
            Class factoryClass = Class.forName(classname);
            // Looks for a public constructor taking an OVFrame, then passes this dialog to it as
            // the argument.
            Constructor constr = factoryClass.getConstructor(paramClass);
            dialog = (OVFrame) constr.newInstance(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            // The class has no OVFrame constructor, so it falls back to the no-argument one, and
            // the new dialog gets no parent.
            try {
                // default constructor
                dialog = (OVFrame) Class.forName(classname).newInstance();
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } catch (InstantiationException ine) {
                ine.printStackTrace();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * returns the nearest window containing the given component, or null
     */
    public static Window getFrameOrDialog(final Component component) {
        if (component == null) {
            return null;
        }
        if (component instanceof Window) {
            return (Window) component;
        }
        // Walks up the parent chain; reaching a null parent means the component sits inside no
        // window.
        return getFrameOrDialog(component.getParent());
    }


    // /////////////////////////////////////////////////////////////////////////
    // class members
    // ////////////////////////////////////////////////////////////////////////

    private static IHelpManager help_manager = null;

    /**
     * OK button pressed
     */
    public static final int RESULT_OK = 1;

    /**
     * Cancel button pressed
     */
    public static final int RESULT_CANCEL = 2;

    /**
     * Close button pressed
     */
    public static final int RESULT_CLOSE = 3;

    /**
     * Apply leaves the dialog open, so this result can be read while the dialog is still showing.
     */
    public static final int RESULT_APPLY = 4;

    /**
     * result of the previous close
     */
    private int result = 0;

    /**
     * Listeners that fireAction notifies; every access locks on the vector itself.
     */
    protected final Vector actionListener = new Vector();

    /**
     * Stays null unless set; it is passed unchanged as the command of each fired event.
     */
    protected String actionCommand = null;

    protected static boolean modal = false;


    /**
     * Up-down flow.
     */
    public static final int Y_AXIS = 1;

    /**
     * Left-to-right flow.
     */
    public static final int X_AXIS = 0;

    /**
     * the current layout
     */
    protected int currentLayout = 0;

    /**
     * Label-to-button map filled by createDefaultControlPanel; its keys decide which button
     * becomes the default button.
     */
    private final HashMap buttonMap = new HashMap();

    /**
     * Each standard button exists once per dialog, so building the control panel twice reuses the
     * same button objects.
     */
    private final JButton okButton = new JButton(okString);
    private final JButton closeButton = new JButton(closeString);
    private final JButton cancelButton = new JButton(cancelString);
    private final JButton applyButton = new JButton(applyString);
    private final JButton helpButton = new JButton(helpString);

    /**
     * Explicit owner; when set, it overrides the one the superclass reports, and it is the key
     * under which this dialog is registered while shown.
     */
    private Window owner = null;

    // modal blocking
    private boolean m_blockParent = false;
    /**
     * Non-null only while this dialog is blocking its owner, from the show that blocked it until
     * the matching hide.
     */
    private FrameBlockHelper m_parentController = null;
    /**
     * Set by a child's FrameBlockHelper while that child blocks this dialog; showBlockingChild
     * follows it.
     */
    private AbstractDialog m_blockingChild = null;

    // end modal blocking

    private static int count = 0;

    /**
     * Static table, keyed by owner window, of the dialogs currently shown for that owner; shared
     * by every dialog in the process.
     */
    private static Hashtable m_parentToChild = new Hashtable();

    // /////////////////////////////////////////////////////////////////////////
    // class creation
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a new dialog without a title or owner. Use <code>setTitle</code> method to set the title. Use
     * <code>setResizable</code> method to allow or disallow the dialog to be resized.
     */
    public AbstractDialog() {
        super();
    }

    /**
     * Constructs a new dialog with the specified owner and without a title. Use <code>setTitle</code> method to set the
     * title. Use <code>setResizable</code> method to allow or disallow the dialog to be resized.
     *
     * @param owner the owner window
     */
    public AbstractDialog(final Window owner) {
        super();
        this.owner = owner;
    }

    /**
     * Constructs a new dialog with the specified owner and with title equal to <code>title</code>. Use
     * <code>setTitle</code> method to set the title. Use <code>setResizable</code> method to allow or disallow the dialog to be
     * resized.
     *
     * @param owner the owner window
     * @param title selfexplained
     */
    public AbstractDialog(final Window owner, final String title) {
        super(title);
        this.owner = owner;
    }

    /**
     * The blockParent flag is read only when the dialog is next shown.
     */
    public AbstractDialog(final Window owner, final String title, final boolean blockParent) {
        super(title);
        this.owner = owner;
        m_blockParent = blockParent;
    }

    // /////////////////////////////////////////////////////////////////////////
    // public LAF methods
    // ////////////////////////////////////////////////////////////////////////

    @Override
    public Window getOwner() {
        // An owner passed to a constructor or to setOwner takes precedence over the superclass
        // owner.
        if (owner == null) {
            return super.getOwner();
        } else {
            return owner;
        }
    }

    public void setOwner(final Window owner) {
        this.owner = owner;
    }

    /**
     * Every close path ends in setVisible(false), so unblocking, unregistering and closing child
     * dialogs all happen there.
     */
    public void close() {
        setVisible(false);
    }

    public void setBlockParent(final boolean val) {
        m_blockParent = val;
    }

    public boolean getBlockParent() {
        return m_blockParent;
    }

    @Override
    public void dispose() {
        // Hiding comes first, so the hide logic in setVisible and the componentHidden listeners
        // run before the key bindings and listeners are removed.
        setVisible(false);
        uninstallExcapeAction();
        uninstallF1Action();
        synchronized (actionListener) {
            actionListener.clear();
        }
        super.dispose();
    }

    /**
     * Follows the chain of blocking children to the deepest one and shows only that one. A click
     * on a blocked frame therefore reaches the dialog the user must answer.
     */
    final void showBlockingChild() {
        if (m_blockingChild != null) {
            m_blockingChild.showBlockingChild();
        } else {
            this.setVisible(true);
        }
    }

    @Override
    public void setVisible(final boolean b) {
        // True only when the call changes visibility. For example, hidden and b true gives false
        // == false, so true, while showing an already visible dialog gives false. Repeated calls
        // therefore never block or register the dialog twice.
        final boolean isVisibleChange = isVisible() == !b;
        super.setVisible(b);
        if (b && isVisibleChange) {
            // only an owning JFrame is tracked and blocked
            if (owner != null && owner instanceof JFrame) {
                if (m_blockParent) {
                    // A new helper saves the owner's current state, so unblockParent later
                    // restores exactly what was replaced.
                    m_parentController = new FrameBlockHelper((JFrame) owner, this);
                    m_parentController.blockParent();
                }
                // The list for an owner is created on first use and kept afterwards, even when it
                // becomes empty.
                if (!m_parentToChild.containsKey(owner)) {
                    m_parentToChild.put(owner, new Vector());
                }
                ((Vector) m_parentToChild.get(owner)).add(this);
            }
        } else if (!b && isVisibleChange) {
            // release the owning JFrame
            if (owner != null && owner instanceof JFrame) {
                // Pairs with the blockParent call made when the dialog was shown, whatever
                // setBlockParent said since.
                if (m_parentController != null) {
                    // Clearing the field makes a second hide skip unblocking.
                    m_parentController.unblockParent();
                    m_parentController = null;
                }
                // The containsKey check guards against a vector never having been created for this
                // owner.
                if (m_parentToChild.containsKey(owner)) {
                    final Vector siblings = (Vector) m_parentToChild.get(owner);
                    if (siblings != null) {
                        siblings.remove(this);
                    }
                }
            }
            // The entry for this window is removed before its children are closed. Each child's
            // own hide then finds no list under this window, so no vector changes while it is
            // being walked.
            if (m_parentToChild.containsKey(this)) {
                final Vector v = (Vector) m_parentToChild.remove(this);
                final AbstractDialog[] children = (AbstractDialog[]) v.toArray(new AbstractDialog[0]);
                for (int i = 0; i < children.length; i++) {
                    children[i].close();
                }
            }
        }
    }

    /**
     * Shows the dialog and waits until it has been closed. Must not be called from the AWT event thread.
     */
    public void showBlockingDialog() {
        // The caller waits until the dialog is hidden. On the event thread that wait would stop
        // the event processing needed to close the dialog.
        if (EventQueue.isDispatchThread()) {
            throw new RuntimeException("This method cannot be called from the AWT event thread.");
        }
        // A fresh lock per call links this waiting thread to the DialogCloseNotifier that
        // DialogShowTask installs.
        final Object lock = new Object();

        final DialogShowTask task = new DialogShowTask(this, this, lock);
        try {
            // The task thread is started while this thread holds the lock. wait() releases the
            // lock, so the notifier cannot run notify before this thread is waiting.
            synchronized (lock) {
                final Thread thr = new Thread(task);
                thr.start();
                lock.wait();
            }
        } catch (final Exception e) {
            // ignore this
        }
    }

    /**
     * Initialization of the object: Sets the layout manager and calls two other methods that this object must have
     */
    public void initialize() {
        // Must be called once the subclass is ready to supply its panels; the constructors do not
        // call it.
        getContentPane().setLayout(new BorderLayout());
        final JPanel panel = createDefaultPanel();
        if (panel != null) {
            getContentPane().add(panel, BorderLayout.CENTER);
        }
        final JPanel controlPanel = createControlPanel();
        if (controlPanel != null) {
            getContentPane().add(controlPanel, BorderLayout.SOUTH);
        }

        // pack must come first because getHomeLocation centres the dialog using the size that
        // packing sets.
        pack();
        final Point location = getHomeLocation();
        setLocation(location);
    }

    protected Point getHomeLocation() {
        Point ret = null;
        // The owner's screen position can only be read while it is on screen, so a hidden owner
        // falls through to centring.
        if (owner != null && owner.isShowing()) {
            ret = owner.getLocationOnScreen();
            ret.x = ret.x + 10;
            ret.y = ret.y + 10;
        } else {
            final GraphicsConfiguration gc = this.getGraphicsConfiguration();
            final Rectangle screen = gc.getBounds();
            final Rectangle ourbounds = getBounds();
            // Centres the dialog on its screen. For example, a 400x300 dialog on a 1920x1080
            // screen at origin 0,0 gets (760, 390).
            final int x = screen.x + (screen.width - ourbounds.width) / 2;
            final int y = screen.y + (screen.height - ourbounds.height) / 2;
            ret = new Point(x, y);
        }
        return ret;
    }

    /**
     * Method to create the main panel; can be overwritten in the derived classes.
     *
     * @return the main panel
     */
    public JPanel createDefaultPanel() {
        return new JPanel();
    }

    /**
     * This method can be overwritten in the derived classes. The default implementation returns a panel with OK, Apply, Cancel and Help buttons
     *
     * @return the button panel
     */
    public JPanel createControlPanel() {
        // The default panel is a horizontal row of OK, Apply, Cancel and Help, pushed to the
        // trailing edge, with mnemonics O, A, C and H.
        return createDefaultControlPanel(BoxLayout.X_AXIS, SwingConstants.TRAILING, new String[] {okString, applyString, cancelString, helpString}, new char[] {'o',
                                                                                                                                                                         'a',
                                                                                                                                                                         'c',
                                                                                                                                                                         'h'});
    }

    /**
     * Event management: How do you react to events
     */
    public void actionPerformed(final ActionEvent evt) {
        // The event source is compared with each of the five standard buttons. Buttons added with
        // any other label also reach this method but match none of the branches.
        final Object src = evt.getSource();
        if (src.equals(okButton)) {
            try {
                busyCursor();
                result = RESULT_OK;
                // applyOK can hide the dialog, so the default button is set again before apply
                // runs.
                armDefaultButton();
                applyOK();
                // Listeners are notified after applyOK, so they see the applied state and the
                // dialog already hidden.
                fireAction();
            } finally {
                // The finally block restores the cursor even when apply throws.
                restoreCursor();
            }
        }
        if (src.equals(closeButton)) {
            // Close notifies no listeners; only OK, Cancel and Apply fire actions.
            result = RESULT_CLOSE;
            close();
            armDefaultButton();
        }
        if (src.equals(cancelButton)) {
            result = RESULT_CANCEL;
            cancel();
            fireAction();
        }
        if (src.equals(applyButton)) {
            result = RESULT_APPLY;
            try {
                busyCursor();
                apply();
                fireAction();
            } finally {
                restoreCursor();
            }
        }
        if (src.equals(helpButton)) {
            help();
        }
    }

    /**
     * returns the return status set while closing
     */
    public int getResult() {
        // Stays 0 until a standard button other than Help is pressed. Escape, the window close
        // listeners and close() leave it unchanged.
        return result;
    }

    /**
     * Called when the cancel button is pressed
     */
    public void cancel() {
        // Subclasses that override this must still hide the dialog themselves, or Cancel and a
        // CancelWindowAdapter will leave it open.
        close();
    }

    /**
     * Called when the OK button is pressed
     */
    public void applyOK() {
        // Apply first, then hide, so the hide logic in setVisible runs after the settings have
        // been applied.
        apply();
        setVisible(false);
    }

    /**
     * Called when the Apply button is pressed or if OK was pressed before applyOK. This method should be overwritten in derived
     * classes.
     */
    public void apply() {
    }

    /**
     * Contains the action of the HELP button
     */
    public void help() {
        if (help_manager != null) {
            // The runtime class name is the help topic, so each subclass maps to its own topic.
            help_manager.showTopicForComponent(getClass().getName());
        }
    }

    /**
     * The help manager is static, so one manager serves every dialog.
     */
    public static void setHelpManager(final IHelpManager hm) {
        help_manager = hm;
    }

    public static IHelpManager getHelpManager() {
        return help_manager;
    }

    public void installF1Action() {
        final KeyStroke helpKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

        // The F1 binding is active whenever the dialog window has focus, whatever component inside
        // it has the focus.
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                handleF1();
            }
        }, helpKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void uninstallF1Action() {
        final KeyStroke helpKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

        // Registers the same keystroke again with a null listener, replacing the earlier binding.
        getRootPane().registerKeyboardAction(null, helpKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void handleF1() {
        help();
    }

    public void installEscapeAction() {
        final KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                handleEscape();
            }
        }, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void uninstallExcapeAction() {
        final KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        getRootPane().registerKeyboardAction(null, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * The window close button then runs close(), which hides the dialog without recording a
     * result.
     */
    public void installCloseWindowListener() {
        addWindowListener(new CloseWindowAdapter(this));
    }

    /**
     * The window close button then runs cancel(), so a subclass override of cancel also handles
     * that case.
     */
    public void installCancelWindowListener() {
        addWindowListener(new CancelWindowAdapter(this));
    }

    /**
     * creates a button panel with the given orientation
     */
    protected JPanel createDefaultControlPanel(final int orientation, final String buttons[], final char mnemonics[]) {
        return createDefaultControlPanel(orientation, SwingConstants.TRAILING, buttons, mnemonics);
    }

    /**
     * creates a button panel with the given orientation and alignment
     */
    protected JPanel createDefaultControlPanel(final int orientation, final int alignment, final String buttons[], final char mnemonics[]) {
        final JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, orientation));

        // Labels and mnemonics pair up by index, so a length mismatch is rejected. The check runs
        // after the empty panel is created, but before any key binding is installed.
        if (buttons.length != mnemonics.length) {
            throw new IllegalArgumentException("buttons and mnemonics should have same length");
        }

        // Escape is bound whenever a control panel is built, even if it has no Cancel or Close
        // button.
        installEscapeAction();

        // Glue before the buttons pushes them to the trailing edge, and glue after them pushes
        // them to the leading edge. Any other alignment, such as CENTER, gets glue on both sides
        // and centres the row.
        if (alignment != SwingConstants.LEADING) {
            bottomPane.add(Box.createGlue());
        }

        for (int i = 0; i < buttons.length; i++) {
            JButton b = null;
            if (helpString.equals(buttons[i])) {
                b = helpButton;
                b.getAccessibleContext().setAccessibleDescription("Open the help system");
                b.setMnemonic(mnemonics[i]);
                // F1 is bound only when the panel contains a Help button.
                installF1Action();
            } else if (okString.equals(buttons[i])) {
                b = okButton;
                b.getAccessibleContext().setAccessibleDescription("Apply the current settings and close the dialog");
                b.setMnemonic(mnemonics[i]);
            } else if (closeString.equals(buttons[i])) {
                b = closeButton;
                b.getAccessibleContext().setAccessibleDescription("Close the dialog.");
                b.setMnemonic(mnemonics[i]);
            } else if (cancelString.equals(buttons[i])) {
                b = cancelButton;
                b.getAccessibleContext().setAccessibleDescription("Drop any pending changes and close the dialog.");
                b.setMnemonic(mnemonics[i]);
            } else if (applyString.equals(buttons[i])) {
                b = applyButton;
                b.getAccessibleContext().setAccessibleDescription("Apply the pending changes.");
                b.setMnemonic(mnemonics[i]);
            } else { // any other button label
                // A label that matches no standard string gets a new plain button. It can be
                // fetched with getControlButton to attach its own handling.
                b = new JButton(buttons[i]);
                b.setMnemonic(mnemonics[i]);
            }
            // When a label appears twice, the map keeps the later button.
            buttonMap.put(buttons[i], b);
            // The standard buttons are shared fields, so each rebuild of the panel adds this
            // dialog as a listener again.
            b.addActionListener(this);

            // A 20-pixel strut goes between neighbouring buttons only, never before the first one.
            if (i > 0) {
                if (orientation == BoxLayout.Y_AXIS) {
                    bottomPane.add(Box.createVerticalStrut(20));
                } else { // X_AXIS
                    bottomPane.add(Box.createHorizontalStrut(20));
                }
            }
            bottomPane.add(b);
        }

        if (alignment != SwingConstants.TRAILING) {
            bottomPane.add(Box.createGlue());
        }

        // Chosen after all buttons are in buttonMap, so OK becomes the default button whenever the
        // panel contains it.
        armDefaultButton();

        return bottomPane;
    }

    private void armDefaultButton() {
        // OK is preferred over Close. If the panel has neither, the root pane's default button is
        // left as it was.
        if (buttonMap.containsKey(okString)) {
            getRootPane().setDefaultButton(okButton);
        } else if (buttonMap.containsKey(closeString)) {
            getRootPane().setDefaultButton(closeButton);
        }
    }

    /**
     * returns the button of the controlpanel created by createDefaultControlPanel for manipulations
     */
    public final JButton getControlButton(final String name) {
        // Returns null for a label that was not passed to createDefaultControlPanel.
        return (JButton) buttonMap.get(name);
    }

    /**
     * Method to give a summary information on the actual settings to a label in the top panel, needed to generate the static title
     */
    public String getSummary() {
        return "";
    }

    /**
     * installs an actionlistener
     *
     * @param listener actionlistener
     */
    public void addActionListener(final ActionListener listener) {
        // Listeners are kept in a Vector, so adding the same listener twice makes it receive each
        // event twice.
        synchronized (this.actionListener) {
            actionListener.add(listener);
        }
    }

    /**
     * uninstalls an actionlistener
     *
     * @param listener actionlistener
     */
    public void removeActionListener(final ActionListener listener) {
        synchronized (this.actionListener) {
            actionListener.remove(listener);
        }
    }

    /**
     * sets the action command which is used while firing the action event
     */
    public void setActionCommand(final String cmd) {
        actionCommand = cmd;
    }

    /**
     * @return action command which is used while firing the action event
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * fires action event on all installed action listeners. The listeners are notified from a copy of the listener list.
     */
    public void fireAction() {
        // The dialog itself is the event source, so one listener can tell dialogs apart by source
        // or by command.
        final ActionEvent evt = new ActionEvent(this, 1, actionCommand);

        final Iterator iter;
        synchronized (actionListener) {
            // Listeners are called on a copy made under the lock, so they can add or remove
            // listeners without changing the current round.
            iter = ((Vector) actionListener.clone()).iterator();
        }

        while (iter.hasNext()) {
            ((ActionListener) iter.next()).actionPerformed(evt);
        }
    }

    /**
     * Escape hides the dialog without calling cancel, firing actions or changing the result.
     */
    public void handleEscape() {
        this.setVisible(false);
    }

    /**
     * Returns a fresh object on every call, with cell (0,0), horizontal fill, full weights and
     * 5-pixel insets; callers change gridx and gridy for each component.
     */
    protected GridBagConstraints createDefaultConstraints() {
        final GridBagConstraints constr = new GridBagConstraints();
        constr.anchor = GridBagConstraints.WEST;
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.gridx = 0;
        constr.gridy = 0;
        constr.gridwidth = 1;
        constr.gridheight = 1;
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        constr.insets = new Insets(5, 5, 5, 5);
        constr.ipadx = 0;
        constr.ipady = 0;
        return constr;
    }

    /**
     * updates component tree recoursively in order to sync. the sub-components to changes in the UIManager
     */
    public void updateUI() {
        // Call after changing the look and feel, so that this window and every component inside it
        // pick up the new UI delegates.
        SwingUtilities.updateComponentTreeUI(this);
    }

    public void setOKEnabled(final boolean _enable) {
        okButton.setEnabled(_enable);
    }

    public boolean isOKEnabled() {
        return okButton.isEnabled();
    }

    public void setApplyEnabled(final boolean _enable) {
        applyButton.setEnabled(_enable);
    }

    public boolean isApplyEnabled() {
        return applyButton.isEnabled();
    }

    public void setHelpEnabled(final boolean _enable) {
        helpButton.setEnabled(_enable);
    }

    public boolean isHelpEnabled() {
        return helpButton.isEnabled();
    }

    public void setModal(final boolean _enable) {
        // modality is not supported
    }

    Cursor previousCursor;
    static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    protected void busyCursor() {
        // busyCursor and restoreCursor are used in pairs, around work started by the OK and Apply
        // buttons.
        previousCursor = getCursor();
        setCursor(waitCursor);
    }

    protected void restoreCursor() {
        setCursor(previousCursor);
    }

    // ****************************************************************************
    // Modal Blocking classes
    // ****************************************************************************
    class FrameBlockHelper {
        /**
         * Blocks a JFrame owner while a child dialog is shown, and restores it afterwards; each
         * helper handles one block and unblock.
         */
        JFrame m_parent = null;
        AbstractDialog m_child = null;
        private int m_closeOp;
        private boolean m_windowFocusable = true;
        private Component m_glassPane = null;
        private boolean m_glassPaneVisible = false;
        private WindowListener[] m_windowListeners = null;

        public FrameBlockHelper(final JFrame parent, final AbstractDialog child) {
            super();
            // When the parent is itself an AbstractDialog, it is told which child now blocks it,
            // so clicks on it can be sent on to that child.
            if (parent instanceof AbstractDialog) {
                ((AbstractDialog) parent).m_blockingChild = child;
            }
            m_parent = parent;
            m_child = child;
        }

        public JFrame getParent() {
            return m_parent;
        }

        public void blockParent() {
            // The glass pane and its visibility, the close operation, focusability and window
            // listeners are all saved before anything is changed.
            m_glassPane = m_parent.getGlassPane();
            m_glassPaneVisible = m_glassPane.isVisible();
            m_closeOp = m_parent.getDefaultCloseOperation();

            m_windowFocusable = m_parent.getFocusableWindowState();

            m_windowListeners = m_parent.getWindowListeners();

            if (m_windowListeners != null) {
                for (int i = 0; i < m_windowListeners.length; i++) {
                    // The parent's window listeners are removed for the duration of the block, so
                    // its window events do not reach them.
                    m_parent.removeWindowListener(m_windowListeners[i]);
                }
            }

            final JPanel glassPanel = createBlockingGlassPanel();

            // A transparent glass panel over the frame catches mouse presses and sends them to the
            // blocking child. Making the frame unfocusable and ignoring its close box keeps the
            // user in the child.
            m_parent.setGlassPane(glassPanel);
            m_parent.getGlassPane().setVisible(true);
            m_parent.setFocusableWindowState(false);
            m_parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            m_parent.validate();
        }

        /**
         * Restores glass pane (with its visibility), close operation, focusability and listeners
         * from the values saved in blockParent. That call must have run first.
         */
        public void unblockParent() {
            m_parent.setGlassPane(m_glassPane);
            m_glassPane.setVisible(m_glassPaneVisible);
            m_parent.setDefaultCloseOperation(m_closeOp);
            m_parent.setFocusableWindowState(m_windowFocusable);

            if (m_windowListeners != null) {
                for (int i = 0; i < m_windowListeners.length; i++) {
                    m_parent.addWindowListener(m_windowListeners[i]);
                }
            }

            if (m_parent instanceof AbstractDialog) {
                ((AbstractDialog) m_parent).m_blockingChild = null;
            }

            // The parent is shown again only if it is still visible.
            if (m_parent.isVisible()) {
                m_parent.setVisible(true);
            }

            // Clearing the references frees the frame and the child, and makes the helper
            // single-use.
            m_parent = null;
            m_child = null;
            m_glassPane = null;
            m_windowListeners = null;
        }

        private JPanel createBlockingGlassPanel() {
            final JPanel pane = new JPanel();
            pane.addMouseListener(new BlockingGlassMouseAdapter(this));
            // Non-opaque, so the blocked frame stays visible beneath the panel that catches its
            // clicks.
            pane.setOpaque(false);
            return pane;
        }
    }
}
