/*
 * Lets the user edit a multi-level sort order for an ISortable through a dialog. The sortable's
 * SortInfo entries are cloned into sortOrder, and one row is built per allowed sort level, each
 * with a combo of field names plus Ascending and Descending radio buttons. Row n always shows
 * entry n of that copy. A user action in a row edits the copy, and loadForm then redraws every
 * row. Apply hands a copy of the list back to the sortable, while Cancel, Clear All or a
 * sort-order property change from the sortable reset the local copy. Each row's SortComboBoxModel
 * hides fields already chosen in earlier rows.
 */
package com.hp.ov.ui.swing.dialog.sort;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.ISortable;
import com.hp.ov.ui.util.SortInfo;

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
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listens both to its own controls, through actionPerformed, and to the sortable's property
 * changes, which keep the form in step with sort orders set elsewhere.
 */
public class SortDialog
        extends AbstractDialog
        implements PropertyChangeListener, ActionListener
{
    /**
     * These variables are used to maintain the states of the dialog
     */
    private ISortable sortable = null;
    /**
     * Set while loadForm rewrites the controls, so the row handlers ignore the action events those
     * changes fire; it starts true so nothing is handled until createDefaultPanel has built every
     * row and clears it.
     */
    private boolean modifying = true;

    /**
     * These private controls are used to maintain components in the form.
     */
    private JButton clearAllButton;

    /**
     * Local copy of the selected sort order.
     */
    private final List sortOrder = new ArrayList();

    /**
     * These variables maintain the information about the fields to sort
     * against along with the buttons for each field. If a field is selected
     * there shall be a ascend and descend button. If the field is set to "none"
     * then the radio buttons are disabled. Each field corresponds directly
     * to the sortOrder List.
     */
    private Object[] fieldNames;
    private javax.swing.JComboBox[] fields;
    private javax.swing.JRadioButton[] descendButtons;
    private javax.swing.JRadioButton[] ascendButtons;
    /**
     * Number of rows, taken from the sortable's getMaxSort; every control array has this length,
     * and row numbers parsed from action commands fall in 0 to maxFields-1.
     */
    private int maxFields;

    /**
     * Creates the dialog without an owner.
     */
    public SortDialog( ISortable sortable ) {
        this(null, sortable); 
    }

    public SortDialog( Component c,
                       ISortable sortable ) {
        super( getFrameOrDialog( c ), sortable.getSortDialogName() + "- Sort", false );
        this.sortable = sortable;
        maxFields = this.sortable.getMaxSort();        
        // Filled before the listener is added and the form is set up, so any row model built
        // afterwards can read it to hide the fields of earlier rows.
        updateSortOrder();
        // From here on a "Sortable.SortOrder" change replaces the local copy; dispose removes this
        // listener again.
        this.sortable.addPropertyChangeListener( this );
        initialize();
    }

    public void dispose( ) {
        removeAll( );
        if ( sortable != null ) {
            sortable.removePropertyChangeListener( this );
            sortable = null;
        }
        if ( sortOrder != null ) {
            sortOrder.clear();
        }
        // Relies on createDefaultPanel having run, since fields is only created there; giving each
        // combo an empty model drops its SortComboBoxModel, which refers back to this dialog.
        for( int i=0;  i<fields.length; i++ ) {
            fields[i].removeActionListener( this );
            fields[i].setModel( new DefaultComboBoxModel() );
            ascendButtons[i].removeActionListener( this );
            descendButtons[i].removeActionListener( this );
        }
        ascendButtons = null;
        descendButtons = null;
        super.dispose();
    }

    public JPanel createDefaultPanel() {

        JPanel panel = new JPanel();
        getAccessibleContext().setAccessibleDescription("Use the sort dialog to modify the sort order.");
        panel.setLayout( new GridBagLayout() );

        java.awt.GridBagConstraints gc = createDefaultConstraints();

        fields = new JComboBox[ maxFields ];
        ascendButtons = new JRadioButton[maxFields];
        descendButtons = new JRadioButton[maxFields];

        for( int i=0; i<maxFields; i++ ) {
            JPanel fieldPanel = new JPanel();
            fields[i] = new JComboBox();
            // The row index is passed as the model's order, so row i omits the fields chosen in
            // rows 0 to i-1.
            fields[i].setModel( new SortComboBoxModel( this, sortable.getFieldNames(), i ) );
            // The row number travels in the action command, and actionPerformed parses it back to
            // learn which row fired.
            fields[i].setActionCommand( i + "" );
            fields[i].addActionListener( this );
            ascendButtons[i] = new JRadioButton( "Ascending" );
            ascendButtons[i].setActionCommand( i + "" );
            ascendButtons[i].addActionListener( this );
            descendButtons[i] = new JRadioButton( "Descending" );
            descendButtons[i].setActionCommand( i + "" );
            descendButtons[i].addActionListener( this );
            fieldPanel.setLayout( new GridBagLayout() );
            if ( i == 0 ) {
                fieldPanel.setBorder( BorderFactory.createTitledBorder("Sort by") );
            }
            else {
                fieldPanel.setBorder( BorderFactory.createTitledBorder("Then by") );
            }
            // The combo spans both grid rows in column 0, with the ascending and descending
            // buttons stacked beside it in column 1.
            fieldPanel.add( fields[i], new GridBagConstraints( 0, 0, 1, 2, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
            fieldPanel.add( ascendButtons[i], new GridBagConstraints( 1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
            fieldPanel.add( descendButtons[i], new GridBagConstraints( 1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
            panel.add( fieldPanel, new GridBagConstraints( 0, i, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) );

            gc.gridy += 1;
        }

        // Events may be handled only from here on; loadForm then selects each row's entry.
        modifying = false;
        loadForm();

        return panel;
    }

    public JPanel createControlPanel() {
        // "Clear All" must match the string actionPerformed tests; the char array gives one
        // mnemonic per label in the same order.
        return createDefaultControlPanel(X_AXIS,
                new String[] { "OK", "Apply", "Cancel", "Clear All", "Help" },
                new char[] { 'o', 'a', 'c', 'l', 'h' } );
    }

    /**
     * Shows one sortOrder entry in a row's controls, or the empty state when info is null; the
     * combo position is looked up through the row's model because it differs from the field's
     * model index.
     */
    private void setField( int row,
                           SortInfo info ) {
        int sortType;

        // If no sort object then blank the field
        if( info == null ) {
            // A null info only comes for rows at or past sortOrder.size(). Example: with two
            // entries and four rows, row 2 stays enabled showing "None" so a third level can be
            // added, while row 3 is blank and disabled.
            if( row > sortOrder.size() ){
                fields[row].setSelectedIndex( -1 );
                fields[row].setEnabled( false );
            }
            else {
                fields[row].setEnabled( true );
                fields[row].setSelectedIndex( 0 );
            }

            ascendButtons[row].setSelected( false );
            ascendButtons[row].setEnabled( false );
            descendButtons[row].setSelected( false );
            descendButtons[row].setEnabled( false );
        }
        // If sort objec was provided then set the field along with the up/down sort type
        else {
            SortComboBoxModel model = (SortComboBoxModel)fields[row].getModel();
            // Gives -1 when the field is not listed in this row, which leaves the combo with no
            // selection.
            int index = model.getIndexForModelIndex( info.getModelIndex() );

            fields[row].setSelectedIndex( index ); 
            ascendButtons[row].setEnabled( true );
            descendButtons[row].setEnabled( true );

            sortType = info.getSortType();

            // Sort type 1 means ascending; any other value, such as the -1 set by descendAction,
            // shows as descending.
            if ( sortType == 1 ) {
                ascendButtons[row].setSelected( true );
                descendButtons[row].setSelected( false );
            }
            else {
                ascendButtons[row].setSelected( false );
                descendButtons[row].setSelected( true );
            }
        }
        fields[row].revalidate();
        ascendButtons[row].revalidate();
        descendButtons[row].revalidate();
    }

    /**
     * Clear All is matched by its command text, and combos and radio buttons by identity, with
     * their row taken from the action command; anything else, such as the other control buttons,
     * goes to the superclass.
     */
    public void actionPerformed( ActionEvent e ) {
        if ( e.getActionCommand().equals( "Clear All" ) ) {
            clearAll();
            return;
        }
        else if ( isField( e.getSource() ) ) {
            fieldAction( Integer.parseInt( e.getActionCommand() ) );
            return;
        }
        else if ( isAscend( e.getSource() ) ) {
            ascendAction( Integer.parseInt( e.getActionCommand() ) );
            return;
        }
        else if ( isDescend( e.getSource() ) ) {
            descendAction( Integer.parseInt( e.getActionCommand() ) );
            return;
        }
        super.actionPerformed( e );
    }

    /**
     * Returns true if object supplied is a combo on the form.
     */
    private boolean isField( Object object ) {
        // Scans every row; a match in any row is enough, because the row itself comes from the
        // action command.
        for( int i=0; i<maxFields; i++ ) {
            if ( fields[i].equals( object ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if object supplied is a descend button on the form.
     */
    private boolean isDescend( Object object ) {
        for( int i=0; i<maxFields; i++ ) {
            if ( descendButtons[i].equals( object ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if object supplied is a ascend button on the form.
     */
    private boolean isAscend( Object object ) {
        for( int i=0; i<maxFields; i++ ) {
            if ( ascendButtons[i].equals( object ) ) {
                return true;
            }
        }
        return false;
    }

    public void cancel() {
        // Discards unapplied edits by copying the sortable's order again before the dialog closes.
        updateSortOrder();
        fireAction();
        super.cancel();
    }

    public void apply() {
        // Hands over a new list so later edits to sortOrder do not change the list the sortable
        // holds; the SortInfo objects in it are the same instances as in sortOrder.
        sortable.setSortOrder( new ArrayList( sortOrder ) );
        fireAction();
    }

    public void clearAll() {
        // Only the local copy is emptied; the sortable keeps its order until Apply.
        sortOrder.clear();
        loadForm();
    }

    /**
     * User has made a selection from one of the fields combo box
     */
    private void fieldAction( int row ) {
        // Skips the events JComboBox fires while loadForm sets selections.
        if ( modifying ) {
            return;
        }
        int index = fields[row].getSelectedIndex();

        // Nothing selected
        if ( index == -1 ) {
            return;
        }
        // If the selection is none then remove the object if one is there
        else if ( index == 0 ) {
            // Choosing None removes this level, and later levels move up one row on the next
            // loadForm; a free row showing None has no entry, so nothing is removed.
            if ( row  < sortOrder.size() ) {
                sortOrder.remove( row );
            }
        }
        // Else add an object to the sort order
        else {
            ListItem selected =(ListItem)fields[row].getSelectedItem();
            int modelIndex = selected == null ? -1 : selected.index;

            // The row already has an entry, so it is replaced, keeping its sort direction.
            if ( sortOrder.size() > row ) {
                boolean duplicate = false;
                // This row's combo omits fields chosen in earlier rows, so a match can only be in
                // a later row, and removing it leaves the entry at row in place; the loop stops
                // after the first match.
                for( int i=0; i<sortOrder.size() && duplicate == false; i++ ) {
                    if ( row != i ) {
                        SortInfo info = (SortInfo) sortOrder.get( i );
                        if ( info.getModelIndex() == modelIndex ) {
                            if ( JOptionPane.showConfirmDialog( null, "Relocate object in sort order?",
                                                                "Relocate object in sort order?",
                                                                JOptionPane.YES_NO_OPTION )  != JOptionPane.YES_OPTION ) {
                                // Declining reloads the form, which restores the row's previous
                                // selection.
                                loadForm();
                                return;
                            }
                            sortOrder.remove( info );
                            duplicate = true;
                        }
                    }
                }
                SortInfo info = sortable.createSortInfo( modelIndex );
                info.setSortType( ((SortInfo)sortOrder.get(row)).getSortType() );
                sortOrder.set( row, info );
            }
            else {
                // Only the first free row is enabled, so row equals sortOrder.size() here and the
                // new entry lands at that row, with whatever direction createSortInfo gives it.
                SortInfo info = sortable.createSortInfo( modelIndex );
                sortOrder.add( info );
            }
        }
        // Redraws every row, since a change here alters which fields the later rows offer.
        loadForm();
    }

    /**
     * User has set an object to be in ascending order
     */
    private void ascendAction( int row ) {
        if ( modifying ) {
            return;
        }
        // Rows with no entry have their radio buttons disabled, so row is expected to be below
        // sortOrder.size(); a null element only clears the button.
        SortInfo info = (SortInfo)sortOrder.get( row );

        if ( info != null ) {
            info.setSortType( 1 );
            loadForm();
        }
        else {
            ascendButtons[row].setSelected( false );
        }
    }

    /**
     * User has set an object to be in descending order
     */
    private void descendAction( int row ) {
        if ( modifying ) {
            return;
        }
        SortInfo info = (SortInfo)sortOrder.get( row );

        if ( info != null ) {
            info.setSortType( -1 );
            loadForm();
        }
        else {
            descendButtons[row].setSelected( false );
        }
    }

    private void loadForm() {
        // Test and set under one lock, so a call made while loading, including one from the events
        // that setSelectedIndex fires, returns at once instead of redrawing recursively.
        synchronized ( this ) {
            if ( modifying ) {
                return;
            }
            modifying = true;
        }

        // Names are read afresh on each load, so changes to the sortable's field list are picked
        // up.
        fieldNames = sortable.getFieldNames();

        // Each row's model is updated before its selection is set, since each row's list depends
        // on the entries of earlier rows.
        for( int row=0; row<maxFields; row++ ){

            ((SortComboBoxModel)fields[row].getModel()).updateFields( fieldNames );

            SortInfo info = null;            
            if( row < sortOrder.size() ) {
                info = (SortInfo)sortOrder.get( row );
            }
            setField( row, info );
        }
        modifying = false;
    }

    public void propertyChange( PropertyChangeEvent e ) {

        // Any other property is ignored; a new order from the sortable replaces the local copy,
        // dropping edits not yet applied.
        if ( e.getPropertyName().equals( "Sortable.SortOrder" ) ) {
            updateSortOrder();
            loadForm();
        }
    }

    public void setVisible( boolean b ) {
        super.setVisible( b );

        // Refreshes on show so the form reflects the sortable's state at that moment.
        if ( b ) {
            loadForm();
        }
    }

    /**
     * Maintain our local copy of the sorting object
     */
    private void updateSortOrder() {
        // Clones each SortInfo so that edits in the dialog do not reach the sortable's objects
        // until Apply; an entry whose clone throws CloneNotSupportedException is left out, and
        // later entries move up.
        List list = sortable.getSortOrder();
        
        sortOrder.clear();
        for( int i=0; i < list.size(); i++ ) {
            try {
                sortOrder.add( ((SortInfo)list.get(i)).clone() );      	
            }
            catch ( CloneNotSupportedException cnse ) {
            }
        }
    }

    /**
     * Combo model for one row: "None" at position 0, then the sortable's fields sorted by name,
     * less those chosen in rows before this one. The selected item is kept apart from the list.
     */
    public static class SortComboBoxModel
            extends AbstractListModel
            implements ComboBoxModel
    {
        private ListItem[] modelItems;
        /**
         * Row index of this model; the fields of entries 0 to order-1 of the owner's sortOrder are
         * hidden from its list.
         */
        private int order;
        private Object selectedItem;
        private final SortDialog owner;

        public SortComboBoxModel( SortDialog owner,
                                  Object[] fields,
                                  int order ) {
            super();
            this.owner = owner;
            // Starts empty so the first updateFields always sees a length change and allocates a
            // list with "None" in it.
            this.modelItems = new ListItem[0];
            this.order = order;
            updateFields( fields );
        }

        /**
         * Maps a field's model index to its position in this combo; "None" carries -1, so -1 maps
         * to 0, and an unlisted field gives -1.
         */
        public int getIndexForModelIndex( int modelIndex ) {
            for( int i=0; i<modelItems.length; i++ ) {
                if ( modelIndex == modelItems[i].index ) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Rebuilds the list from fields, pairing each name with the sortable's model index for the
         * same position.
         */
        public void updateFields( Object[] fields ) {
            ListItem[] tmp = new ListItem[fields.length];
            int i;

            for( i=0; i<fields.length; i++ ) {
                tmp[i] =  owner.new ListItem( fields[i], owner.sortable.getModelIndex(i) );
            }

            // Sorted by display text, then by model index when texts are equal. Example: Size(0),
            // Name(1), Date(2) become Date, Name, Size; for order 1 with entry 0 on Name, Name is
            // marked, leaving None, Date, Size.
            Arrays.sort( tmp );

            // Remove any rows that should not be part of this sorting so there is
            // no duplication of values
            int taken = 0;
            for( i=0; i<order && i<owner.sortOrder.size(); i++ ) {
                boolean done = false;
                int index = ((SortInfo)owner.sortOrder.get( i )).getModelIndex();
                for( int j=0; j<tmp.length && done == false; j++ ) {
                    if( tmp[j].index == index ) {
                        // Marked by clearing its object rather than removed, so the loop below can
                        // skip it.
                        tmp[j].object = null;
                        done = true;
                        taken++;
                    }
                }
            }

            boolean modified = false;

            // One entry for each field, minus those already taken by earlier rows, plus "None" at
            // position 0. For example, 5 fields, order 2 and 3 sort entries give 5 - 2 + 1 = 4
            // entries. A row whose field is no longer listed takes none.
            int newLength = tmp.length - taken + 1;

            // If length has changed update model
            if ( modelItems.length !=  newLength ) {
                // A fresh array holds only nulls, which the first branch below fills.
                modelItems = new ListItem[ newLength ];
                modelItems[0] = owner.new ListItem( "None", -1 );
                modified = true;
            }

            int position = 1;

            // Walks the sorted items and writes each unmarked one at the next position; a slot
            // that already holds an equal item is kept, so modified becomes true only when the
            // list really changes. Marked items match no branch and take no position.
            for( i=0; i<tmp.length; i++ ) {
                // If there is still room in the model or the item has not been removed
                if ( position < modelItems.length || tmp[i].object != null ) {
                    // If the model item at this position is a null but we have a valid one
                    if ( modelItems[position] == null && tmp[i].object != null ) {
                        modelItems[position++] = tmp[i];
                        modified = true;
                    }
                    // If the object at a given position has changed and we have a valid one
                    else if ( tmp[i].object != null && modelItems[position].compareTo( tmp[i] ) != 0 ) {
                        modelItems[position++] = tmp[i];
                        modified = true;
                    }
                    else if ( tmp[i].object != null ) {
                        position += 1;
                    }
                }
            }

            if ( modified ) {
                // Listeners, including the JComboBox, are told the whole range changed.
                fireContentsChanged();
            }
        }

        private void fireContentsChanged() {
            fireContentsChanged( this, 0, getSize()-1 );
        }

        public Object getSelectedItem() {
            return selectedItem;
        }

        public void setSelectedItem( Object selectedItem ) {
            this.selectedItem = selectedItem;
            // The -1,-1 range is the selection-change notice of Swing combo models; JComboBox
            // answers it with an action event, which is why the dialog guards its handlers with
            // modifying.
            fireContentsChanged( this, -1, -1 );
        }

        public int getSize() {
            return modelItems.length;
        }

        public Object getElementAt( int index ) {
            return modelItems[index];
        }
    }

    /**
     * Pairs a display object with the sortable's model index; it is an inner class, so instances
     * are made through a dialog as owner.new ListItem.
     */
    class ListItem
            implements Comparable
    {
        protected Object object;
        protected int index;

        public ListItem( Object object,
                         int index ) {
            this.object = object;
            this.index = index;
        }

        public int compareTo( Object o ) {
            // Anything that is not a ListItem counts as smaller than this item.
            if ( o == null || !(o instanceof ListItem ) ) {
                return 1;
            }
            else {
                // Compares by display text first, so the combo lists names alphabetically.
                int rc = toString().compareTo(o.toString() );
                if ( rc != 0 ) {
                    return rc;
                }
                else if ( index < ((ListItem)o).index ) {
                    return -1;
                }
                else if ( index > ((ListItem)o).index ) {
                    return 1;
                }
                else return 0;
            }
        }

        public String toString() {
            // This text is what the combo shows; a marked item prints as "null".
            return (object == null) ? "null" : object.toString();
        }
    }
}
