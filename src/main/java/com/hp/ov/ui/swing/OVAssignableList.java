/*
 * Builds a two-list picker: the left list shows the fields of one group, the right list holds the
 * fields the user has assigned, and buttons move entries across or reorder them. Both lists hold
 * GroupSelection wrappers that point into items by group and field index. A wrapper can therefore
 * be matched between the lists and mapped back to its item object. The combo box, shown only when
 * there is more than one group, picks which row of items fills the left list. populateAvailable
 * rebuilds that list minus anything already assigned, and valueChanged keeps the buttons in step
 * with whichever list holds the selection.
 */
package com.hp.ov.ui.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// This class provides a UI for a user to assign items from a pool of items.
// This class represents a composite of two lists and some buttons to go from left to right list. 
public class OVAssignableList extends JPanel implements ActionListener, ItemListener, ListSelectionListener {
    /**
     * Set to null whenever there are fewer than two groups, which the other methods treat as group
     * index 0.
     */
    private Object[] groups;
    /**
     * Rows are groups and columns their fields; there must be a row for every group index the
     * combo box can select.
     */
    private Object[][] items;
    /**
     * Set by setPropetyAction; decides whether the properties button may enable for an assigned
     * selection.
     */
    private boolean propertyActionEnabled = false;

    /** Groups label */
    final JLabel groupL = new JLabel();

    /** Allows to select Groups of items */
    JComboBox<Object> groupCB = new JComboBox<Object>();

    /** Fields that can be assigned label */
    final JLabel availableL = new JLabel();

    /** Available fields */
    JList<Object> availableFieldsList = new JList<Object>();

    /** Fields assigned to object label */
    final JLabel assignedL = new JLabel();

    /** Assigned Fields */
    JList<Object> assignedFieldsList = new JList<Object>();

    /** Assign field */
    final JButton assignButton = new JButton();

    /** Unassign field */
    final JButton unassignButton = new JButton();

    /** Not placed in the layout. */
    final JButton newButton = new JButton();

    /** Not placed in the layout. */
    final JButton propButton = new JButton();

    /** Move the field up */
    final JButton upButton = new JButton();

    /** Move the field down */
    final JButton downButton = new JButton();

    /** Shows properties window */
    final JButton propertiesButton = new JButton();

    /**
     * C'tor
     *
     * @param groups
     *            these are the index with the items array associated to the items.
     * @param items
     *            array columns correspond to the total number of fields to be added and array rows correspond to the number of
     *            different stacks or groups of items.
     */
    public OVAssignableList(Object[] groups, Object[][] items) {
        super();

        // Models are installed before setFields because populateAvailable and setSelection cast
        // them to DefaultListModel.
        availableFieldsList.setModel(new DefaultListModel<Object>());
        assignedFieldsList.setModel(new DefaultListModel<Object>());

        setFields(groups, items);
        // Layout and listeners are built after the first fill, so filling the lists during
        // construction fires no events into this panel.
        createUI();
    }

    /** Given a list of groups, has the current items and fills the items from the group index selected. */
    public void setFields(Object[] groups, Object[][] items) {
        this.groups = groups;
        this.items = items;

        // Old assignments refer to the old items by index, so they are dropped whenever the fields
        // change.
        getModel(assignedFieldsList).clear();

        if (groups != null && groups.length > 1) {
            groupCB.setVisible(true);
            groupL.setVisible(true);
            groupCB.setModel(new DefaultComboBoxModel<Object>(this.groups));
        }
        else {
            // Only one group or no groups!
            groupCB.setVisible(false);
            groupL.setVisible(false);
            // With a single group the combo box has nothing to choose, and later lookups are
            // pinned to row 0.
            this.groups = null;
        }

        populateAvailable();
    }

    /** Populates the available items from the group selected. */
    private void populateAvailable() {
        DefaultListModel availableModel = getModel(availableFieldsList);
        Object[] assigned = getModel(assignedFieldsList).toArray();

        // The combo selection is read only while more than one group exists.
        int groupIndex = (this.groups != null && this.groups.length > 1) ? groupCB.getSelectedIndex() : 0;
        Object[] fields = items[groupIndex];

        availableModel.removeAllElements();

        for (int j = 0; j < fields.length; j++) {
            // One wrapper per field of the group, in field order.
            availableModel.addElement(new GroupSelection(groupIndex, j));
        }

        for (int j = 0; j < assigned.length; j++) {
            // removeElement matches by GroupSelection.equals, so only wrappers with the same group
            // and field index vanish: with (0,1) assigned, a group 0 of three fields lists (0,0)
            // and (0,2).
            availableModel.removeElement(assigned[j]);
        }

        availableFieldsList.revalidate();
    }

    /** Set the current selection that is loaded into the assigned list. */
    public void setSelection(Object[] selection) {
        DefaultListModel availableModel = getModel(availableFieldsList);
        DefaultListModel assignedModel = getModel(assignedFieldsList);

        Object[] selectedValues = availableFieldsList.getSelectedValues();
        Object[] currentSelectedValues = assignedFieldsList.getSelectedValues();

        // Marking the selection as adjusting makes valueChanged ignore the intermediate clear and
        // re-adds, so it reacts once, when adjusting ends.
        assignedFieldsList.getSelectionModel().setValueIsAdjusting(true);
        assignedFieldsList.clearSelection();

        assignedModel.removeAllElements();

        // Searches every group when there are several, otherwise only row 0.
        int groupCount = (this.groups != null && this.groups.length > 1) ? this.groups.length : 1;

        for (int k = 0; k < selection.length; k++) {
            boolean unique = true;

            // The unique flag ends both inner loops at the first match, so a value found in
            // several groups is assigned from the lowest group and field index; values not found
            // anywhere are skipped.
            for (int g = 0; g < groupCount && unique; g++) {
                for (int f = 0; f < items[g].length && unique; f++) {
                    // Items are compared with equals against each requested value, so every item
                    // in the searched rows must be non-null.
                    if (items[g][f].equals(selection[k])) {
                        GroupSelection temp = new GroupSelection(g, f);

                        temp.setSelected(true);
                        availableModel.removeElement(temp);
                        assignedModel.addElement(temp);
                        unique = false;

                        // Restore selections from before call
                        for (int j = 0; j < currentSelectedValues.length; j++) {
                            if (temp.equals(currentSelectedValues[j])) {
                                // The wrapper was just appended, so its index is the last one;
                                // entries that were selected before the call stay selected.
                                assignedFieldsList.addSelectionInterval(assignedModel.size() - 1, assignedModel.size() - 1);
                            }
                        }
                    }
                }
            }
        }

        assignedFieldsList.getSelectionModel().setValueIsAdjusting(false);

        // Rebuilding the available list afterwards removes the newly assigned fields from it.
        populateAvailable();
    }

    /** Gets the selection assigned in the right side list. */
    public Object[] getSelection() {
        DefaultListModel assignedModel = getModel(assignedFieldsList);
        int index = assignedModel.size();
        Object[] values = new Object[index];

        for (int i = 0; i < index; i++) {
            // Each wrapper is mapped back to its item in the current items array, keeping the
            // order of the assigned list.
            values[i] = ((GroupSelection)assignedModel.getElementAt(i)).getObject();
        }

        return values;
    }

    /** Sets the label above the object types combo box */
    public void setGroupLabel(String label) {
        groupL.setText(label);
    }

    /** Set the action invoked by properties button */
    public void setPropetyAction(Action action) {
        propertiesButton.setAction(action);
        propertiesButton.setVisible(true);
        // Stays disabled until valueChanged sees a selection in the assigned list.
        propertiesButton.setEnabled(false);

        if (action == null) {
            propertyActionEnabled = false;
        }
        else {
            propertyActionEnabled = true;
        }
    }

    /** Gets current selection in assigned list. */
    public Object[] getCurrentSelection() {
        Object[] selectedValues = assignedFieldsList.getSelectedValues();
        Object[] values = new Object[selectedValues.length];

        for (int i = 0; i < values.length; i++) {
            // Returns item objects rather than wrappers, in ascending index order of the
            // selection.
            values[i] = ((GroupSelection)selectedValues[i]).getObject();
        }

        return values;
    }

    public void createUI() {
        // Clearing first lets a repeat call rebuild the layout from scratch.
        this.removeAll();
        this.setLayout(new GridBagLayout());

        // Groups
        groupCB.addItemListener(this);
        groupCB.addActionListener(this);
        groupL.setText("Object Types:");
        groupL.setLabelFor(groupCB);
        // Column 0 stacks the group label, the combo box and the available label; both lists start
        // at row 3.
        this.add(groupL, new GridBagConstraints(
                0, 0,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5,5,5,5), 0, 0
                ));

        this.add(groupCB, new GridBagConstraints(
                0, 1,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5,5,5,5), 0, 0
                ));

        // Available fields
        availableL.setText("Available:");
        this.add(availableL, new GridBagConstraints(
                0, 2,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        availableL.setLabelFor(availableFieldsList);

        availableFieldsList.addListSelectionListener(this);
        JScrollPane availableScrl = new JScrollPane(availableFieldsList);
        // The minimum size keeps the list from collapsing when the panel is squeezed.
        availableScrl.setMinimumSize(new Dimension(120, 50));

        // The list spans two columns and twelve rows; the weights let both lists absorb spare
        // space, with the assigned list taking the larger horizontal share.
        this.add(availableScrl, new GridBagConstraints(
                0, 3,
                2, 12,
                50.0, 100.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        // Move field buttons
        assignButton.setText("Add >>");
        assignButton.setMnemonic(KeyEvent.VK_D);
        assignButton.addActionListener(this);
        // Add starts disabled until valueChanged sees a pick in the available list.
        assignButton.setEnabled(false);
        this.add(assignButton, new GridBagConstraints(
                2, 3,
                1, 1,
                0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        unassignButton.setText("Remove <<");
        unassignButton.setMnemonic(KeyEvent.VK_R);
        unassignButton.addActionListener(this);
        unassignButton.setEnabled(false);
        this.add(unassignButton, new GridBagConstraints(
                2, 4,
                1, 1,
                0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        // Assigned fields
        assignedL.setText("Assigned:");
        assignedL.setLabelFor(assignedFieldsList);
        this.add(assignedL, new GridBagConstraints(
                3, 2,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        assignedFieldsList.addListSelectionListener(this);
        JScrollPane asignedScrl = new JScrollPane(assignedFieldsList);
        asignedScrl.setMinimumSize(new Dimension(120, 50));

        this.add(asignedScrl, new GridBagConstraints(
                3, 3,
                2, 12,
                100.0, 50.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        // Move way buttons
        upButton.setText("Up");
        upButton.setMnemonic(KeyEvent.VK_U);
        upButton.addActionListener(this);
        upButton.setEnabled(false);
        // Up, Down and Properties share column 5, beside the assigned list.
        this.add(upButton, new GridBagConstraints(
                5, 3,
                1, 1,
                0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        downButton.setText("Down");
        // D is Add's.
        downButton.setMnemonic(KeyEvent.VK_W);
        downButton.addActionListener(this);
        downButton.setEnabled(false);
        this.add(downButton, new GridBagConstraints(
                5, 4,
                1, 1,
                0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0
                ));

        // Shows properties window
        propertiesButton.setText("Properties");
        // Hidden until setPropetyAction supplies an action.
        propertiesButton.setVisible(false);
        propertiesButton.setMnemonic(KeyEvent.VK_P);
        propertiesButton.setEnabled(false);
        this.add(propertiesButton, new GridBagConstraints(
                5, 5,
                1, 1,
                0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 5, 5), 0, 0
                ));
    }

    /** Updates the button states to match the selection in the lists */
    @Override
    public void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) { // If we select/unselect any element.
            JList list = (JList)evt.getSource();
            int selection[] = list.getSelectedIndices();

            if (list == assignedFieldsList && selection.length > 0){
                // After this loop high holds the smallest selected index and low the largest: for
                // selection {2, 4} in a list of 5, Up is enabled because 2 is not 0, and Down is
                // disabled because 4 is the last index.
                int high = list.getSelectionModel().getMaxSelectionIndex();
                int low = list.getSelectionModel().getMinSelectionIndex();

                for (int i = 0; i < selection.length; i++) {
                    high = Math.min(high, selection[i]);
                    low = Math.max(low, selection[i]);
                }

                int assignedModelSize = list.getModel().getSize();

                // Clearing the other list fires valueChanged for it with an empty selection, which
                // disables every button; the lines after this one run afterwards and set the
                // correct states.
                availableFieldsList.clearSelection();
                unassignButton.setEnabled(true);
                assignButton.setEnabled(false);

                if (high == 0) {
                    upButton.setEnabled(false);
                }
                else {
                    upButton.setEnabled(true);
                }

                if (low == assignedModelSize-1) {
                    downButton.setEnabled(false);
                }
                else {
                    downButton.setEnabled(true);
                }

                propertiesButton.setEnabled(propertyActionEnabled);
            }
            else{
                // Reached for the available list, or for the assigned list with nothing selected.
                // Add is enabled only when something is picked. The assigned selection is
                // cleared only for a pick in the available list, so the clearing of the available
                // list done above for a pick in the assigned list does not undo that pick.
                if (selection.length > 0)
                    assignedFieldsList.clearSelection();
                unassignButton.setEnabled(false);
                assignButton.setEnabled(selection.length > 0);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
                propertiesButton.setEnabled(false);
            }
        }
    }

    /** updates list of object types if a different one is selected */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Rebuilds the left list whenever the combo box changes group.
        updateFields();
    }

    /** refresh the list of object types shown */
    public void updateFields() {
        // The list is disabled and its selection cleared during the rebuild, so no stale index
        // carries over into the new contents.
        availableFieldsList.setEnabled(false);
        availableFieldsList.clearSelection();
        availableFieldsList.removeAll();
        populateAvailable();
        availableFieldsList.setEnabled(true);
    }

    /** listener for button actions */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == groupCB) {
            updateFields();
        }

        if (e.getSource() == assignButton) {
            assignField();
        }
        else if (e.getSource() == unassignButton) {
            unassignField();
        }
        else if (e.getSource() == upButton) {
            upField();
        }
        else if (e.getSource() == downButton) {
            downField();
        }
    }

    private DefaultListModel getModel(JList list) {
        return (DefaultListModel) list.getModel();
    }

    /** Add field button method */
    private void assignField() {
        // Nothing happens without a selection in the available list.
        if (!availableFieldsList.isSelectionEmpty()) {
            Object[] availableValues = availableFieldsList.getSelectedValues();

            // Clearing first fires valueChanged with an empty selection, which disables Add before
            // the entries move.
            availableFieldsList.clearSelection();

            DefaultListModel assignedModel = getModel(assignedFieldsList);
            DefaultListModel availableModel = getModel(availableFieldsList);

            for (int i = 0; i < availableValues.length; i++) {
                availableModel.removeElement(availableValues[i]);
                ((GroupSelection)availableValues[i]).setSelected(true);
                // Each wrapper was marked selected just before, so toString now prefixes the group
                // name when there are several groups; entries are appended to the assigned list in
                // selection order.
                assignedModel.addElement(availableValues[i]);
            }
        }
    }

    /** Remove field button method */
    private void unassignField() {
        if (!assignedFieldsList.isSelectionEmpty()) {
            Object[] assignedValues = assignedFieldsList.getSelectedValues();

            assignedFieldsList.clearSelection();

            DefaultListModel assignedModel = getModel(assignedFieldsList);
            DefaultListModel availableModel = getModel(availableFieldsList);

            for (int i = 0; i < assignedValues.length; i++) {
                assignedModel.removeElement(assignedValues[i]);
                ((GroupSelection)assignedValues[i]).setSelected(false);
                // Unmarking drops the group-name prefix; populateAvailable then puts the field
                // back in the left list, but only if it belongs to the group currently shown.
                populateAvailable();
            }
        }
    }

    /** Move the field up through the assigned list */
    private void upField() {
        int selection[] = assignedFieldsList.getSelectedIndices();
        int move[] = new int[selection.length];
        DefaultListModel assignedModel = getModel(assignedFieldsList);

        // Ascending order keeps a block of adjacent selections in order: {1, 2} becomes {0, 1}. Up
        // is disabled while index 0 is selected, so selection[i] - 1 stays in range.
        for (int i = 0; i < selection.length; i++) {
            Object obj = assignedModel.get(selection[i]);
            assignedModel.remove(selection[i]);
            assignedModel.add(selection[i] - 1, obj);
            move[i] = selection[i] - 1;
        }

        assignedFieldsList.clearSelection();
        // Re-selecting the moved indices fires valueChanged, which updates Up and Down for the new
        // positions.
        assignedFieldsList.setSelectedIndices(move);
    }

    /** Move the field down through the assigned list */
    private void downField() {
        int selection[] = assignedFieldsList.getSelectedIndices();
        int move[] = new int[selection.length];
        DefaultListModel assignedModel = getModel(assignedFieldsList);

        // Descending order serves the same purpose as in upField: {2, 3} in a list of 5 moves 3 to
        // 4 first, then 2 to 3.
        for (int i = selection.length - 1; i >= 0; i--) {
            Object obj = assignedModel.get(selection[i]);
            assignedModel.remove(selection[i]);
            assignedModel.add(selection[i] + 1, obj);
            move[i] = selection[i] + 1;
        }

        assignedFieldsList.clearSelection();
        assignedFieldsList.setSelectedIndices(move);
    }

    /**
     * The wrapper is required for assign/unassign. It holds the selections pairs of items.
     */
    public class GroupSelection {
        /**
         * Row and column into items; equality compares only these two indices.
         */
        int groupIndex;
        int fieldIndex;
        /**
         * Only affects toString; equals ignores it.
         */
        boolean selected;

        GroupSelection(int groupIndex, int fieldIndex) {
            this.groupIndex = groupIndex;
            this.fieldIndex = fieldIndex;
            selected = false;
        }

        public void setSelected(boolean select) {
            selected = select;
        }

        public Object getObject() {
            // Reads the outer panel's items array at call time, so the result follows any later
            // setFields.
            return items[this.groupIndex][this.fieldIndex];
        }

        @Override
        public boolean equals(Object o) {
            // DefaultListModel.removeElement and the selection restore in setSelection rely on
            // this to match wrappers across the two lists.
            if (!(o instanceof GroupSelection))
                return false;

            GroupSelection temp = (GroupSelection)o;

            return temp.groupIndex == this.groupIndex && temp.fieldIndex == this.fieldIndex;
        }

        /**
         * This is the text the lists display: with groups {Node, Interface}, an assigned field
         * Name of group 1 shows as Interface Name, and an unassigned one as Name.
         */
        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer(100);

            if (this.selected &&
                    OVAssignableList.this.groups != null && OVAssignableList.this.groups.length > 1) {
                buf.append(OVAssignableList.this.groups[groupIndex].toString() + " ");
            }

            buf.append(items[groupIndex][fieldIndex].toString());

            return buf.toString();
        }
    }
}
