package com.hp.ov.ui.swing;

/**
	A list box whose items are shown as check boxes; clicking an item toggles
	its selection.
*/
public class OVCheckedListBox extends javax.swing.JList
{
	
	/**
	 * True once a press has applied its first interval; later intervals of the same drag are then
	 * only added, never toggled off. Cleared when adjusting ends or a selection is set by the
	 * program.
	 */
	private boolean gestureStarted = false;
	
	//-------------------------------------------------------------------------
	// creation / destruction
	//-------------------------------------------------------------------------

	public OVCheckedListBox()
	{
		super();
		this.setSelectionModel(new CheckedSelectionModel(this));
		this.setCellRenderer(new CheckedCellRenderer(this));
	}
	
	//-------------------------------------------------------------------------
	// JList method overrides
	//-------------------------------------------------------------------------
	
	protected void fireSelectionValueChanged(int firstIndex, int lastIndex, boolean isAdjusting)
	{
		// Only fire the selection change event if a single change has taken place,
		// so that selections set by the program over a range fire no events.
		if (firstIndex == lastIndex)
		{
			super.fireSelectionValueChanged( firstIndex,  lastIndex,  isAdjusting);
		}
	}
	
	public void setSelectedValue(Object anObject, boolean shouldScroll)
	{
		super.setSelectedValue(anObject, shouldScroll);
		// JList.setSelectedIndex goes through the model's setSelectionInterval, which sets
		// gestureStarted; clearing it afterwards makes the next click toggle anew.
		gestureStarted = false;
	}
	
	public void setSelectedIndex(int index)
	{
		// An index already selected stays so; the model would toggle it off.
		if (!isSelectedIndex(index))
			super.setSelectedIndex(index);
		gestureStarted = false;
	}
		
	public void setSelectedIndices(int[] indices)
	{
		super.setSelectedIndices(indices);
		gestureStarted = false;
	}
	
	//-------------------------------------------------------------------------
	// member inner classes
	//-------------------------------------------------------------------------
	
	// Renders each list item as a check box.
	private static class CheckedCellRenderer extends javax.swing.JCheckBox implements javax.swing.ListCellRenderer
	{
		private final OVCheckedListBox listBox;
		
		//-------------------------------------------------------------------------
		// construction
		//-------------------------------------------------------------------------
		
		private CheckedCellRenderer(OVCheckedListBox listBox)
		{
			this.listBox = listBox;
		}
		
		//-------------------------------------------------------------------------
		// javax.swing.ListCellRenderer implementation
		//-------------------------------------------------------------------------
		
		public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{ 
			// A null item throws NullPointerException here.
			setText(value.toString());
			// The check mark mirrors the selection model, not any state kept in the item.
			setSelected(isSelected);
			setBackground(list.getBackground());
			setForeground(list.getForeground());
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque( true );
			return(this); 
		}
	}
	
	// Toggles the selection of an item instead of replacing the selection.
	private static class CheckedSelectionModel extends javax.swing.DefaultListSelectionModel
	{
		private final OVCheckedListBox listBox;
		
		//-------------------------------------------------------------------------
		// construction
		//-------------------------------------------------------------------------
		
		private CheckedSelectionModel(OVCheckedListBox listBox)
		{
			this.listBox = listBox;
		}
		
		//-------------------------------------------------------------------------
		// javax.swing.DefaultListSelectionModel implementation
		//-------------------------------------------------------------------------
		
		public void setSelectionInterval( int index0, int index1 )
		{
			// The first interval of a gesture on a selected index deselects it; otherwise it adds.
			// Example: a click on selected item 3 clears it, then a drag onto items 4 and 5
			// selects both.
			if ( isSelectedIndex(index0) && !listBox.gestureStarted )
			{
				super.removeSelectionInterval(index0, index1);
				// Goes through the override, so only single-index changes reach listeners.
				listBox.fireSelectionValueChanged(index0, index1, listBox.gestureStarted);
			} else
			{
				super.addSelectionInterval(index0, index1);
				listBox.fireSelectionValueChanged(index0, index1, listBox.gestureStarted );
			}
			
			listBox.gestureStarted = true;
		}
		
		/**
		 * super is not called, so the model's own adjusting flag never changes; only the end of
		 * adjusting ends the gesture.
		 */
		public void setValueIsAdjusting( boolean isAdjusting )
		{
			if (!isAdjusting)
				listBox.gestureStarted = false;
		}
	}
}
