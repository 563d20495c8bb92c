/*
 * Lets the user edit a multi-level grouping of an IGroupable's fields. There are up to
 * getMaxGroup() rows, each with a field combo box, an ascending or descending choice and a
 * show-column check box. Edits change groupOrder, a working list of cloned GroupInfo entries.
 * Apply hands a copy of that list to the groupable, while Cancel and group-order property changes
 * re-copy the groupable's list and drop unapplied edits. Each control event reaches
 * actionPerformed, which reads the row number stored as the action command and calls the row
 * handler; each handler changes groupOrder, then loadForm rebuilds every row from it while the
 * modifying flag makes the handlers ignore the events this causes.
 */
package com.hp.ov.ui.swing.dialog.group;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.GroupInfo;
import com.hp.ov.ui.util.IGroupable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Registered in the constructor as a property listener on the groupable, and in createDefaultPanel
 * as the action listener of every row control.
 */
public class GroupDialog extends AbstractDialog implements PropertyChangeListener, ActionListener {
    private IGroupable groupable = null;    
    /**
     * Starts true so row handlers ignore any events fired while the controls are being built;
     * createDefaultPanel clears it, and loadForm sets it again for the length of each reload.
     */
    private boolean modifying = true;
    private JButton clearAllButton;
    /**
     * Level n of the grouping sits at position n and is shown in row n; rows at or past its size
     * show "None" or are disabled.
     */
    private final List groupOrder = new ArrayList();
    /**
     * Refreshed from the groupable on each loadForm and pushed into every row's combo model.
     */
    private Object[] fieldNames;
    private JComboBox[] fields;
    private JCheckBox[] showColumn;
    private JRadioButton[] descendButtons;
    private JRadioButton[] ascendButtons;
    /**
     * Row count, taken once from getMaxGroup(); all four control arrays have this length.
     */
    private int maxFields;
        
    public GroupDialog(IGroupable groupable) {
        // No parent component, so the dialog gets no owner frame or dialog from it.
        this(null, groupable);
    }
    
    public GroupDialog(Component component, IGroupable gable) {
            
        super(getFrameOrDialog(component), gable.getGroupDialogName()+"- Group", false);
        groupable = gable;
        // groupable and groupOrder are set before initialize because the combo models built in
        // createDefaultPanel read both as they are created.
        maxFields = groupable.getMaxGroup();
        updateGroupOrder();
        groupable.addPropertyChangeListener(this);
        initialize();
    }
    
    public void dispose() {
        // Unregisters from the groupable and detaches every row control, so neither the groupable
        // nor the controls keep a reference back to this dialog.
        removeAll();
        if(groupable != null) {
            groupable.removePropertyChangeListener(this);
            groupable = null;
        }
        if(groupOrder != null) {
            groupOrder.clear();
        }
        for(int i=0; i < fields.length; i++) {
            fields[i].removeActionListener(this);
            // Swapping in an empty model drops the GroupComboBoxModel, which holds a reference to
            // this dialog.
            fields[i].setModel(new DefaultComboBoxModel());
            ascendButtons[i].removeActionListener(this);
            descendButtons[i].removeActionListener(this);
            showColumn[i].removeActionListener(this);
        }
        ascendButtons=null;
        descendButtons=null;
        showColumn=null;
        super.dispose();
    }
    
    public JPanel createDefaultPanel() {

        JPanel panel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        panel.setLayout(gridbag);
        getAccessibleContext().setAccessibleDescription("Dialog allows the modification of the group order");

        // All four arrays share one index, the row number, which is also each control's action
        // command.
        fields = new JComboBox[maxFields];
        ascendButtons = new JRadioButton[maxFields];
        descendButtons = new JRadioButton[maxFields];
        showColumn = new JCheckBox[maxFields];
        for (int i = 0; i < maxFields; i++) {
            JPanel fieldPanel = new JPanel();
            
            fields[i] = new JComboBox();
            fields[i].setModel(new GroupComboBoxModel(this, groupable.getFieldNames(), i));
            // actionPerformed parses this string back into the row number, so all four controls of
            // a row carry the same command.
            fields[i].setActionCommand("" + i);
            fields[i].addActionListener(this);

            ascendButtons[i] = new JRadioButton("Ascending");
            ascendButtons[i].setActionCommand("" + i);
            ascendButtons[i].addActionListener(this);

            descendButtons[i] = new JRadioButton("Descending");
            descendButtons[i].setActionCommand("" + i);
            descendButtons[i].addActionListener(this);

            showColumn[i] = new JCheckBox("Show Column");
            showColumn[i].setActionCommand("" + i);
            showColumn[i].addActionListener(this);

            fieldPanel.setLayout(new GridBagLayout());
                
            // Row 0 is the top grouping level; every later row refines the level above it.
            if( i == 0)
                fieldPanel.setBorder(BorderFactory.createTitledBorder("Group by"));
            else
                fieldPanel.setBorder(BorderFactory.createTitledBorder("Then by"));

            // add field
            fieldPanel.add(fields[i], new GridBagConstraints(0, 0, 1, 3, 1.0, 0.0, 
                                                             GridBagConstraints.NORTH,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(5, 5, 5, 5), 0, 0 ));
            
            // accessible descriptions for the sort buttons
            ascendButtons[i].getAccessibleContext().setAccessibleDescription("Set the group order to ascending.");
            descendButtons[i].getAccessibleContext().setAccessibleDescription("Set the group order to descending.");
                
            showColumn[i].setMnemonic('s');
            showColumn[i].getAccessibleContext().setAccessibleDescription("Show/Hide the attribute.");
             
            // add the optional group panel components

            fieldPanel.add(ascendButtons[i], new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, 
                                                                    GridBagConstraints.WEST, 
                                                                    GridBagConstraints.NONE , 
                                                                    new Insets(0, 0, 0, 0), 0, 0 ));
             // The combo box fills column 0 across three grid rows, and these three controls stack
             // in column 1 beside it.
             fieldPanel.add(descendButtons[i], new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, 
                                                                     GridBagConstraints.WEST, 
                                                                     GridBagConstraints.NONE, 
                                                                     new Insets(0, 0, 0, 0), 0, 0 ));
            fieldPanel.add(showColumn[i], new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 
                                                                 GridBagConstraints.WEST, 
                                                                 GridBagConstraints.NONE, 
                                                                 new Insets(0, 0, 0, 0), 0, 0 ));
            // gridy i stacks the row panels top to bottom in level order.
            panel.add(fieldPanel, new GridBagConstraints(0, i, 1, 1, 100.0, 100.0, 
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(5, 5, 5, 5), 0, 0 ));
        }
            
        // loadForm returns at once while modifying is true, so the flag must be cleared before
        // this first fill.
        modifying = false;
        loadForm();
        return panel;
    }
    
    public JPanel createControlPanel() {
        
        // Labels and mnemonics pair by position. actionPerformed matches the action command "Clear
        // All", so this label and that check have to stay the same.
        String[] buttonNames = { "OK", "Apply", "Cancel", "Clear All", "Help" };
        char[] a11y_mnemonics = { 'o','p','c', 'l', 'h' };
        
        // add the control panel
        return createDefaultControlPanel(X_AXIS, buttonNames, a11y_mnemonics);
    }
    
    
    /**
     * Shows level gi in the given row, or an empty row when gi is null, and keeps the enabled
     * state of the row controls consistent with groupOrder.
     */
    private void setField(int row, GroupInfo gi) {
        
        if(gi == null) {
            // Only the first row past the group order (row == size) stays enabled at "None" so a
            // new level can be added. With two levels, row 2 is enabled and row 3 disabled.
            if((row) > groupOrder.size()) {
                fields[row].setSelectedIndex(-1);
                fields[row].setEnabled(false);
            } else {
                fields[row].setEnabled(true);
                fields[row].setSelectedIndex(0);
            }
            showColumn[row].setEnabled(false);
            showColumn[row].setSelected(false);
            
            ascendButtons[row].setSelected(false);
            ascendButtons[row].setEnabled(false);
            descendButtons[row].setSelected(false);
            descendButtons[row].setEnabled(false);

            fields[row].revalidate();
            ascendButtons[row].revalidate();
            descendButtons[row].revalidate();
            
            return;
        }
        // Maps the GroupInfo's model index to its position in this row's sorted list. A field no
        // longer listed gives -1, which clears the selection, and a model index of -1 matches
        // "None" at position 0.
        int index = ((GroupComboBoxModel)fields[row].getModel()).getIndexForModelIndex(gi.getModelIndex());
        fields[row].setSelectedIndex(index);
        showColumn[row].setEnabled(true);
        ascendButtons[row].setEnabled(true);
        descendButtons[row].setEnabled(true);

        showColumn[row].setSelected(gi.getShowColumn());
        
        // Sort type 1 means ascending and any other value means descending. The two radio buttons
        // are not tied together here, so both are set explicitly to keep exactly one on.
        if(gi.getSortType() == 1) {
            ascendButtons[row].setSelected(true);
            descendButtons[row].setSelected(false);
        } else {
            ascendButtons[row].setSelected(false);
            descendButtons[row].setSelected(true);
        }
        
        fields[row].revalidate();
        ascendButtons[row].revalidate();
        descendButtons[row].revalidate();
    }

    
    public void actionPerformed(ActionEvent e) {
        // Checked first because this command is text, not a row number, and would fail in parseInt
        // below.
        if(e.getActionCommand().equals("Clear All")) { 
            clearAll();
            return;
        }
        
        Object obj = e.getSource();
 
        // Every row control's command is its row index, so the source type picks the handler and
        // the command picks the row.
        if(isField(obj)) {
            fieldAction(Integer.parseInt(e.getActionCommand()));    
        }
        else if(isAscend(obj)) {
            ascendAction(Integer.parseInt(e.getActionCommand()));
        }
        else if(isDescend(obj)) {
            descendAction(Integer.parseInt(e.getActionCommand()));
        }
        else if(isShowColumn(obj)) {
            showColumnAction(Integer.parseInt(e.getActionCommand()));
        } else  {
            // Remaining buttons, such as OK, Apply, Cancel and Help, are left to the base dialog.
            super.actionPerformed(e);
        
        }
    }
 
    private boolean isField(Object source) {
        for( int i = 0; i < maxFields; i++) {
            // Components use identity equality, so this finds the exact control instance.
            if(fields[i].equals(source)) {
                return true;
            }
        }
        return false;
    }
    
    private boolean isDescend(Object source) {
        for( int i = 0; i < maxFields; i++) {
            if(descendButtons[i].equals(source)) {
                return true;
            }
        }
        return false;

    }
    
    private boolean isAscend(Object source) {
        for( int i = 0; i < maxFields; i++) {
            if(ascendButtons[i].equals(source)) {
                return true;
            }
        }
        return false;
    }

    
    private boolean isShowColumn(Object source) {
        for( int i = 0; i < maxFields; i++) {
            if(showColumn[i].equals(source)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the working list with fresh clones of the groupable's order, discarding unapplied
     * edits, before the dialog closes.
     */
    public void cancel() {
        updateGroupOrder();
        fireAction();
        super.cancel();
    }
    
    public void apply() { 
        // Only the list is copied here, so later structural edits in the dialog leave the
        // groupable's list alone; the GroupInfo entries are the same objects.
        groupable.setGroupOrder(new ArrayList(groupOrder));
        fireAction();
    }
    
    public void clearAll() {
        // Changes only the working list; the groupable keeps its order until Apply.
        groupOrder.clear();
        loadForm();
    }
        
    /**
     * Applies a combo selection to groupOrder. "None" removes the level, a field on an existing
     * level replaces it, and a field on the first empty row appends a new level.
     */
    private void fieldAction(int rowNumber) {
        if(modifying) {
            return;
        }
        int selection = fields[rowNumber].getSelectedIndex();
        
        // setField sets -1 on disabled rows; that programmatic change is not a user choice.
        if(selection == -1) {
            return;
        }
        // nothing selected, remove the field
        if(selection == 0) {
            // Removing a level shifts every later level up one row, so after the reload each of
            // them shows one row higher.
            if(rowNumber < groupOrder.size()) {
                groupOrder.remove(rowNumber);
            }
        } else {
            GroupInfo gi; 
            // lt.index is the groupable's model index for the chosen field, not its position in
            // the combo.
            ListItem lt = (ListItem)fields[rowNumber].getSelectedItem();
            int index = -1;
            
            if(lt != null) {
                index = lt.index;
            }
            
            // check if object already exists
            if(groupOrder.size() > rowNumber) {
                // Set once a duplicate level has been removed; it stops the search, since only one
                // duplicate is removed.
                boolean found = false;
                
                for(int i = 0; i < groupOrder.size() && found == false; i++) {
                    if(rowNumber == i) {
                        continue;
                    }
                            
                    gi = (GroupInfo)groupOrder.get(i);
            
                    if(gi.getModelIndex() == index) {
                                
                        // Declining, or closing the prompt, leaves groupOrder unchanged, and the reload shows it
                        // again.
                        if(JOptionPane.showConfirmDialog(null, "Relocate object in group order?", 
                                                         "Relocate object in group order?", 
                                                         JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {                        
                            loadForm();
                            return;
                        }
                        // A row's combo omits fields used by earlier rows, so a duplicate can only
                        // be a later level; removing it leaves the entry at rowNumber in place.
                        groupOrder.remove(gi);
                        found = true;
                    }
                }                
                gi = groupable.createGroupInfo(index);

                // Only the sort type carries over to the replacement; its show-column flag is
                // whatever createGroupInfo gives.
                gi.setSortType(((GroupInfo)groupOrder.get(rowNumber)).getSortType());
                
                groupOrder.set(rowNumber, gi);
           
            } else {
                // Only the row at index size is enabled with "None", so appending puts the new
                // level in that row's position.
                gi = groupable.createGroupInfo(index);
                groupOrder.add(gi);
            }
        }
        loadForm();
    }

    private void ascendAction(int rowNumber) {
        if(modifying) {
            return;
        }
        // The radio buttons are enabled only for rows that hold a level, so rowNumber is below the
        // size of groupOrder here.
        GroupInfo gi = (GroupInfo)groupOrder.get(rowNumber);
            
        if(gi != null) {
            // loadForm then re-syncs both radio buttons from this value via setField.
            gi.setSortType(1);
            loadForm();
            
        } else {
            ascendButtons[rowNumber].setSelected(false);
        }
    }
    

    private void descendAction(int rowNumber) {
        if(modifying) {
            return;
        }
        GroupInfo gi = (GroupInfo)groupOrder.get(rowNumber);
            
        if(gi != null) {
            gi.setSortType(-1);
            loadForm();
            
        } else {
            descendButtons[rowNumber].setSelected(false);
        }
    }

    /**
     * Copies the check box state into the level, then reloads so the row is redrawn from
     * groupOrder.
     */
    private void showColumnAction(int rowNumber) {
        if(modifying) {
            return;
        }
        GroupInfo gi = (GroupInfo)groupOrder.get(rowNumber);
            
        if(gi != null) {
            gi.setShowColumn(showColumn[rowNumber].isSelected());
            loadForm();
        }
    }

    private void loadForm() {
        // Check and set happen under one lock, so a second loadForm that starts while one is
        // running returns without doing anything.
        synchronized(this) {
            if(modifying) {
                return;
            }
            modifying = true;
        }
        
        fieldNames = groupable.getFieldNames();
        // group the objects
        GroupInfo gi;        
        for(int i = 0; i < maxFields; i++) {
            
            // update the selections
            ((GroupComboBoxModel)fields[i].getModel()).updateFields(fieldNames);
            
            gi = null;
            if(i < groupOrder.size()) {
                gi = (GroupInfo)groupOrder.get(i);
            }

            // Rows past the end of groupOrder get null, which setField shows as "None" or
            // disabled.
            setField(i, gi);
        }
        modifying = false;
    }
    
    /**
    * Reloads the form when the group order of the groupable changes.
    */
    public void propertyChange(PropertyChangeEvent pce) {
        // Any other property is ignored. This re-copy discards edits made in the dialog but not
        // yet applied.
        if(pce.getPropertyName().equals("Groupable.GroupOrder")) {
            updateGroupOrder();
            loadForm();
        }
    }
    
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        
        // Rebuilds the rows each time the dialog is shown, so it reflects the current field names
        // and working list.
        if(isVisible) {
            loadForm();
        }
    }

    // copy the groupable's group order into the local working list
    private void updateGroupOrder() {
        // Edits then act on the clones, not on the groupable's own entries. An entry skipped on a
        // clone failure moves every later level up one position.
        groupOrder.clear();
        List source = groupable.getGroupOrder();
        for(int i = 0; i < source.size(); i++) {
            try {
                groupOrder.add(((GroupInfo)source.get(i)).clone());
            } catch(CloneNotSupportedException e) {
                // entries that cannot be cloned are skipped
            }
        }
    }
       
    /**
     * Combo model for a single row: "None" at position 0, then the groupable's fields sorted by
     * ListItem order, leaving out fields used by earlier levels.
     */
    private static class GroupComboBoxModel extends AbstractListModel implements ComboBoxModel {
        private ListItem[] modelItems;
        
        /**
         * The row this model serves; levels below this index are excluded from its list.
         */
        private int order;
        private Object selectedItem;
        private final GroupDialog groupDialog;


        public GroupComboBoxModel(final GroupDialog groupDialog, final Object[] objs, final int order) {
            this.groupDialog = groupDialog;
            modelItems = new ListItem[0];
            this.order = order;

            updateFields(objs);
        }

        /**
         * Linear search by model index; -1 matches the "None" entry, and an unmatched index
         * returns -1.
         */
        public int getIndexForModelIndex(int index) {       
            for(int i = 0; i < modelItems.length; i++) {
                if(index == modelItems[i].index) {
                    return i;
                }
            }

            return -1;
        }

        public void updateFields(final Object[] objs) {
            // create array
            final ListItem[] objects = new ListItem[objs.length];

            for(int i = 0; i < objs.length; i++) {
                // Each name is paired with getModelIndex of its position. Say names Zeta, Alpha,
                // Beta get 0, 1, 2; sorted they read Alpha(1), Beta(2), Zeta(0).
                objects[i] = groupDialog.new ListItem(objs[i], groupDialog.groupable.getModelIndex(i));
            }

            // sort the array
            Arrays.sort(objects);

            // remove objects that are grouped at a lower point
            // This handles the duplication of two in different areas
            int taken = 0;
            // For row 1 with level 0 on model index 2, Beta is nulled and taken becomes 1, so the
            // list is None, Alpha, Zeta.
            for(int i = 0; i < order && i < groupDialog.groupOrder.size(); i++) {
                boolean found = false;
                final int intIndex = ((GroupInfo)groupDialog.groupOrder.get(i)).getModelIndex();

                // find the grouped item
                for(int j = 0; j < objects.length && found == false; j++) {
                    if(objects[j].index == intIndex) {
                        objects[j].object = null;
                        found = true;
                        taken++;
                    }
                }
            }

            // make sure array sizes match and if not reallocate
            boolean changed = false;
            // Slots are "None" plus every field not taken by an earlier row. With 5 fields, row 2
            // and 3 levels grouped this gives 5 - 2 + 1 = 4. A level whose field is no longer
            // listed takes none.
            int itemSize = objects.length - taken + 1;

            // A new array holds "None" and empty slots, and the loop below fills each one; when
            // the size is unchanged, the old entries are compared slot by slot instead.
            if(modelItems.length != itemSize) {
                modelItems = new ListItem[itemSize];
                modelItems[0] = groupDialog.new ListItem("None", -1);
                changed = true;

            }

            // loop thru the modelItems starting at index 1 because index 0 is the none hack.
            for(int itemsCounter = 1, counter = 0; counter < objects.length; counter++) {
                // make sure we don't go out of bounds
                if(itemsCounter >= modelItems.length && objects[counter].object == null) {
                    // Nulled entries are never placed. The non-null count equals the slots after
                    // "None", so the counter reaches the end only with nulled entries left.
                    continue;
                }                    

                // If we need to fill in a slot, do it no matter what
                if(modelItems[itemsCounter] == null && objects[counter].object != null) {
                    // An empty slot comes only from a fresh array; taking the entry there counts
                    // as a change.
                    modelItems[itemsCounter++] = objects[counter];
                    changed = true;
                    // If the slot holds a different object
                } else if(objects[counter].object != null && modelItems[itemsCounter].compareTo(objects[counter]) != 0) {
                    // A slot holding another name or index is overwritten, so stale entries from
                    // an earlier refresh never survive.
                    modelItems[itemsCounter++] = objects[counter];
                    changed = true;
                } else if(objects[counter].object != null) {
                    // An equal entry is kept without marking a change, so an unchanged list fires
                    // no event.
                    itemsCounter++;
                }
            }

            // only notify if we have changed
            if(changed) {
                fireContentsChanged();
            }
        }

        private void fireContentsChanged() {
            // The range always covers at least the "None" entry.
            fireContentsChanged(this, 0, getSize()-1);
        }


        public Object getSelectedItem() {
            return selectedItem;
        }

        /**
         * The selection is stored as given, without checking it against the list; the (-1, -1)
         * range is the Swing convention for a selection change.
         */
        public void setSelectedItem(final Object anItem) {
            this.selectedItem = anItem;
            fireContentsChanged(this, -1, -1);
        } // end of setSelectedItem()

        public int getSize() {
            return modelItems.length;
        } // end of getSize()

        public Object getElementAt(final int index) {
            return modelItems[index];
        } // end of getElementAt()

    }
    
    
    /**
     * An inner class, so the static model creates it through groupDialog.new. Its fields are
     * public because updateFields nulls object to mark a taken field.
     */
    class ListItem implements Comparable {
        
        public Object object;
        public int index;
        
        public ListItem(Object object, int index) {
            this.object = object;
            this.index = index;
        }
     
        /**
         * Orders by display text, then by larger index first: "B"(3) sorts before "B"(1), and both
         * after "A"(7). Any other argument type, or null, gives 1.
         */
        public int compareTo(Object obj) {
                        
            if ((obj) == null || !(obj instanceof ListItem)) {
                return 1;
            }
            
            if (toString().compareTo(obj.toString()) != 0) {
                return toString().compareTo(obj.toString());
            }
            
            // these must be the same at this point, so now must use the index.
            if (index > ((ListItem)obj).index) {
                return -1;
            }
            if (index < ((ListItem)obj).index) {
                return 1;
            }
            return 0;
        }
        
        public String toString() {
            // Taken entries have a null object and sort under this text, but they are never placed
            // in the list.
            if (object == null) {
                return "null";
            }
            return object.toString();
        }
    }
    
    
 }
