/*
 * Shows a list of entries, each a label, a read-only text pane with summary text, and a button
 * that opens an associated dialog. addButton registers an entry under its title in summaryMap and
 * appends the title to buttonList, which fixes the row order; showing the dialog rebuilds
 * buttonPanel from that list. A button press carries the title as its action command, which
 * actionPerformed uses to find and show the entry's dialog. That dialog's own events carry the
 * same title and make the entry refresh its text from a no-argument method found by reflection.
 * dispose, removeButton and dischargeDialogs release the entries' dialogs and state.
 */
package com.hp.ov.ui.swing.dialog;

import com.hp.ov.ui.util.LazyObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class SummaryDialog extends AbstractDialog implements ActionListener

{
    /**
     * Titles in the order they were added, which gives the row order; each title is also a key in
     * summaryMap. Adding the same title twice replaces the map entry but lists the title twice.
     */
    private List buttonList = new ArrayList();

    /**
     * Maps each title to its SummaryInfo; dispose sets it to null.
     */
    private Map summaryMap = new HashMap();

    private boolean frameSizeAdjusted = false;

    /**
     * Rebuilt by loadButtonPanel and shown inside the scroll pane from createDefaultPanel.
     */
    private JPanel buttonPanel = new JPanel(new GridBagLayout());

    private JPanel controlPanel = new JPanel();

    public SummaryDialog(Component comp)

    {
        super(getFrameOrDialog(comp), "Summary Dialog", true);
        initialize();
    }

    /**
     * Passes every entry's dialog to LazyDialog.discharge, which disposes only dialogs that
     * already exist and may be discharged; the entries stay registered.
     */
    public void dischargeDialogs()
    {
        Collection c = summaryMap.values();
        for (Iterator i = c.iterator(); i.hasNext();)
        {
            ((SummaryInfo) i.next()).discharge();
        }
    }
    
    public void close(){
        super.close();
    }

    /**
     * Hides the dialog first, then disposes every entry and drops both collections. Because of the
     * null checks, a repeated call skips that part.
     */
    public void dispose()
    {
        setVisible(false);
        if (summaryMap != null)
        {
            Collection c = summaryMap.values();
            for (Iterator i = c.iterator(); i.hasNext();)
            {
                SummaryInfo si = (SummaryInfo) i.next();
                si.dispose();
            }

            summaryMap.clear();
            summaryMap = null;
        }
        if (buttonList != null)
        {
            buttonList.clear();
            buttonList = null;
        }
        removeAll();
        super.dispose();
    }

    public JPanel createDefaultPanel()

    {
        JPanel contentPanel = new JPanel(new BorderLayout());
        JScrollPane js = new JScrollPane();
        js.getViewport().add(buttonPanel);
        contentPanel.add(js, BorderLayout.CENTER);
        return contentPanel;
    }

    public JPanel createControlPanel()

    {
        String[] commands = { "Close", "Help" };
        char[] mnemonics = { 'c', 'h' };

        return createDefaultControlPanel(X_AXIS, CENTER, commands, mnemonics);
    }

    /**
     * Only a change from hidden to shown rebuilds the rows. Calling setVisible(true) on a dialog
     * that is already visible keeps the old rows, so entries added in the meantime appear on the
     * next show.
     */
    public void setVisible(boolean isVisible)

    {
        // Rebuild the button panel from buttonList whenever the dialog is shown
        if (isVisible && !isVisible())
            loadButtonPanel();

        super.setVisible(isVisible);
    }

    /** Adds a row with the label, the read-only text pane and the button to the given panel. */
    private void addButtonAndText(JPanel bp, int row, JLabel label, JButton button, JTextPane textPane)
    {

        // Gives the pane the platform's control colour and makes it read-only, so it reads as a
        // display field rather than an input.
        textPane.setBackground(UIManager.getColor("control"));
        textPane.setEditable(false);
        JScrollPane sp = new JScrollPane(textPane);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        sp.setPreferredSize(new Dimension(250, 60));
        // Each entry takes two grid rows: row*2 holds the label in column 0, and row*2+1 holds the
        // scroll pane in column 0, whose weights of 100 give it the spare space, next to the
        // button in column 1. The third entry (row 2) therefore uses grid rows 4 and 5.
        bp.add(label, new GridBagConstraints(0, row * 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        bp.add(sp, new GridBagConstraints(0, row * 2 + 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        bp.add(button, new GridBagConstraints(1, row * 2 + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    /**
     * Clears buttonPanel and adds one entry for each title, in buttonList order. createUI builds
     * an entry's components only once, so a reload reuses them and does not refresh their text. An
     * empty list shows a placeholder label instead, and pack() resizes the dialog to the new
     * content.
     */
    protected void loadButtonPanel()

    {
        buttonPanel.removeAll();
        if (buttonList.size() != 0)
        {
            int row = 0;
            Iterator bl = buttonList.iterator();
            while (bl.hasNext())
            {
                String s = (String) bl.next();
                SummaryInfo summInfo = (SummaryInfo) summaryMap.get(s);
                summInfo.createUI();
                JButton button = summInfo.getButton();
                JLabel label = summInfo.getLabel();
                JTextPane textPane = summInfo.getField();
                addButtonAndText(buttonPanel, row, label, button, textPane);
                row++;
            }
        } else
        {
            buttonPanel.add(new JLabel("View not customizable at this time..."));
        }
        this.pack();
    }

    /**
     * Method for specifying a button and text pair. This method is used as a means to specify when a button and text pair
     * are to be added to the panel.
     * 
     * @param title
     *            key of the entry and action command of its button
     * @param labelName
     *            text of the label
     * @param buttonName
     *            text of the button
     * @param pClassName
     *            class name of the dialog opened by the button
     * @param params
     *            arguments for creating that dialog
     * @param summObject
     *            object that supplies the summary text
     * @param summMethodName
     *            name of the no-argument method on summObject returning the summary text
     */
    public void addButton(String title, String labelName, String buttonName, String pClassName, Object[] params,
            Object summObject, String summMethodName)

    {
        // The LazyDialog is built before anything is stored, so if its constructor throws, the
        // error is printed and neither summaryMap nor buttonList changes. The entry's components
        // are made later, on the next panel load.
        try
        {
            SummaryInfo summInfo = new SummaryInfo(title, labelName, buttonName, new LazyDialog(this, title, pClassName,
                    params), new SummaryMethod(summObject, summMethodName));
            summaryMap.put(title, summInfo);
            buttonList.add(title);
        } catch (Exception e)
        {
            System.err.println(e);
            e.printStackTrace();
        }
    }

    /**
     * The title must be registered, because for an unknown title remove returns null and the
     * dispose call throws. The row stays on screen until the button panel is loaded again.
     */
    public void removeButton(String title)
    {
        buttonList.remove(title);
        ((SummaryInfo) summaryMap.remove(title)).dispose();
    }

    /**
     * Refreshes the summary text of the entry with the given title.
     * 
     * @param title
     *            title of the entry
     */
    public void updateText(String title)
    {
        // An unknown title throws here. An entry whose components are not built yet is left
        // unchanged.
        SummaryInfo summaryInfo = (SummaryInfo) summaryMap.get(title);
        summaryInfo.updateText();
    }

    /**
     * Refreshes every entry in map order, not row order; SummaryInfo.updateText skips entries
     * without components.
     */
    public void updateAll()
    {
        Collection c = summaryMap.values();
        for (Iterator i = c.iterator(); i.hasNext();)
        {
            ((SummaryInfo) i.next()).updateText();
        }
    }

    /**
     * Returns null for an unknown title, and also when getting the dialog fails, since
     * SummaryInfo.getDialog prints the exception and returns null.
     */
    public AbstractDialog getAssociatedDialog(String title)

    {
        SummaryInfo summaryInfo = (SummaryInfo) summaryMap.get(title);
        return summaryInfo == null ? null : summaryInfo.getDialog();
    }

    /**
     * Handles action events. An event from an associated dialog refreshes its summary text; a button press shows the
     * dialog associated with the button; anything else is passed to the superclass.
     * 
     * @param e
     *            is the <CODE>ActionEvent</CODE>
     */

    public void actionPerformed(ActionEvent e)

    {
        // Events from a dialog carry its entry's title as command, because verifyObject sets it.
        // If an entry shares its title with another button's command, such as Close or Help, that
        // press opens the entry's dialog here and never reaches the superclass.
        Object source = e.getSource();
        String actionCommand = e.getActionCommand();
        if (source instanceof AbstractDialog)
        {
            updateText(actionCommand);
        } else
        {
            AbstractDialog dialog = getAssociatedDialog(actionCommand);
            if (dialog != null)
            {
                dialog.setVisible(true);
            } else
            {
                super.actionPerformed(e);
            }
        }
    }

    /**
     * Reloads and returns the button panel.
     * 
     * @return the button panel.
     */
    protected JPanel getDefaultPanel()

    {
        // Rebuilds the rows the same way showing the dialog does.
        loadButtonPanel();
        return buttonPanel;
    }

    /**
     * Passes the update on to both panels and to any entry dialogs already created; dialogs not
     * created yet are left alone.
     */
    public void updateUI()

    {
        super.updateUI();
        controlPanel.updateUI();
        buttonPanel.updateUI();
        Collection c = summaryMap.values();
        for (Iterator i = c.iterator(); i.hasNext();)
        {
            ((SummaryInfo) i.next()).updateUI();
        }
    }
    
    /**
     * Holds one entry: the texts and collaborators passed to addButton, plus Swing components that
     * createUI makes on demand and keeps.
     */
    class SummaryInfo

    {
        private String title;
        private LazyDialog lazyDialog;
        private SummaryMethod summaryMethod;
        private String labelText;
        private JLabel label = null;
        private String buttonText;
        private JButton button = null;
        private JTextPane field = null;

        public SummaryInfo(String title, String labelText, String buttonText, LazyDialog lazyDialog, SummaryMethod summaryMethod)

        {
            this.title = title;
            this.buttonText = buttonText;
            this.labelText = labelText;
            this.lazyDialog = lazyDialog;
            this.summaryMethod = summaryMethod;
        }

        public JButton getButton()

        {
            return button;
        }

        public JTextPane getField()

        {
            return field;
        }

        public JLabel getLabel()

        {
            return label;
        }

        public void createUI()

        {
            // The null check on field makes this run only once. The button's action command is the
            // title, so actionPerformed can find this entry, and the label is tied to the text
            // pane.
            if (field == null)
            {
                label = new JLabel(labelText);
                button = new JButton(buttonText);
                button.setActionCommand(title);
                button.addActionListener(SummaryDialog.this);
                field = new JTextPane();
                label.setLabelFor(field);
                updateText();
            }
        }

        public void updateText()

        {
            // Does nothing before createUI. If the summary method fails, the error is printed and
            // the previous text stays.
            if (field != null)
                try
                {
                    field.setText(summaryMethod.getSummary());
                } catch (Exception e)
                {
                    System.err.println("Exception while getting text for:" + title + "\n" + e);
                }
        }

        public void discharge()

        {
            lazyDialog.discharge();
        }

        public void updateUI()

        {
            if (lazyDialog.instanciated())
                try
                {
                    lazyDialog.getDialog().updateUI();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
        }

        public AbstractDialog getDialog()

        {
            try
            {
                return lazyDialog.getDialog();
            } catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }

        public void dispose()

        {
            // Disposes the dialog before dropping it, then releases the summary method; the entry
            // cannot be used afterwards.
            lazyDialog.dispose();
            lazyDialog = null;
            field = null;
            label = null;
            button = null;
            title = null;
            summaryMethod.dispose();
            summaryMethod = null;
            labelText = null;
            buttonText = null;
        }
    }

    /**
     * The method is looked up on getSummary and kept once found. It must be a public method with no
     * arguments whose return type is exactly String.
     */
    class SummaryMethod

    {
        private Object object;
        private String methodName;
        private Method method = null;

        public SummaryMethod(Object obj, String methodName)

        {
            this.object = obj;
            this.methodName = methodName;
        }

        public String getSummary() throws Exception

        {
            if (method == null)
            {
                // Kept only once it passes, and an Exception, which updateText catches.
                Method found = object.getClass().getMethod(methodName, null);
                if (found.getReturnType() != String.class)
                    throw new NoSuchMethodException(methodName);
                method = found;
            }
            // A failed lookup leaves method null, so the next call searches again. Reflection
            // treats the null parameter types and arguments as none, so only the no-argument
            // method matches.
            return (String) method.invoke(object, null);
        }

        public void dispose()

        {
            object = null;
            methodName = null;
            method = null;
        }
    }

    /**
     * Lazily obtained dialog for one entry, tied to the owning SummaryDialog as its action
     * listener.
     */
    static class LazyDialog extends LazyObject

    {
        private String title;
        private final SummaryDialog owner;

        public LazyDialog(SummaryDialog owner, String title, String cName, Object params[]) throws Exception

        {
            super(cName, params);
            this.owner = owner;
            this.title = title;
        }

        public LazyDialog(SummaryDialog owner, String title, Object obj) throws Exception

        {
            super(obj);
            this.owner = owner;
            this.title = title;
        }

        /**
         * Copies another lazy object's class name and arguments and takes over its existing
         * instance, if it has one.
         */
        public LazyDialog(SummaryDialog owner, String title, LazyObject lo) throws Exception

        {
            super(lo.getClassName(), lo.getArgs());
            this.owner = owner;
            object = lo.getRawObject();
            this.title = title;
        }

        public AbstractDialog getDialog() throws Exception

        {
            return (AbstractDialog) getObject();
        }

        protected void verifyArgs() throws Exception

        {
        }

        /**
         * Detaches and disposes the dialog only if it exists and dischargable allows it, then lets
         * LazyObject discharge the instance.
         */
        public void discharge()

        {
            if (dischargable && instanciated())
                try
                {
                    getDialog().removeActionListener(owner);
                    getDialog().dispose();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            super.discharge();
        }

        /**
         * Unlike discharge, this ignores dischargable and ignores any exception, then clears the
         * fields it shares with LazyObject along with the title.
         */
        public void dispose()

        {
            if (instanciated())
                try
                {
                    getDialog().removeActionListener(owner);
                    getDialog().dispose();
                } catch (Exception exception)
                {
                }
            object = null;
            classname = null;
            args = null;
            title = null;
        }

        /**
         * Registers the owner for the dialog's action events and sets their command to the entry
         * title, which actionPerformed uses to refresh that entry's text.
         */
        protected void verifyObject() throws Exception

        {
            AbstractDialog dialog = getDialog();
            dialog.addActionListener(owner);
            dialog.setActionCommand(title);
        }

    }

}
