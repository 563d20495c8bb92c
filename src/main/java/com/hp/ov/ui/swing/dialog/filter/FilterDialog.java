/*
 * Edits a working copy of the filterable's filter and hands a copy back to it when the user
 * presses Apply. The constructor copies the filter with updateFilter, builds the layout, then
 * fills the summary list with loadForm. Each button press in actionPerformed changes the working
 * filter (add from the ConditionPane, remove the selected conditions, or clear all) and then
 * refreshes the list. cancel re-reads the filterable's filter, which drops unapplied edits, before
 * closing.
 */
package com.hp.ov.ui.swing.dialog.filter;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.Condition;
import com.hp.ov.ui.util.Filter;
import com.hp.ov.ui.util.IFilterable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Lets the user build a filter of conditions and apply it to a filterable object
 */
public class FilterDialog extends AbstractDialog implements ActionListener
{
	/**
	 * Working copy that all edits change; the filterable only sees it through a clone made in
	 * handleApply.
	 */
	private Filter filter;
	private boolean modified = false;
	private IFilterable filterable;
	/**
	 * Set by the first addNotify that grows the window by its insets, so a later addNotify does
	 * not grow it again.
	 */
	private boolean frameSizeAdjusted = false;
	private JLabel lShow = new JLabel();
	private JComboBox cbEntity;
	private JTabbedPane pConditionTabs = new JTabbedPane();
	private JPanel mainPanel = new JPanel();

	private JPanel simplePanel = new JPanel();

	private ConditionPane pConditionPanel;
	private JPanel pConditionArea = new JPanel(); // for generic components
	private JButton bAddButtonSimple = new JButton();
	private JPanel pSummaryPanel = new JPanel();
	private JLabel lSummary = new JLabel();
	private JList filterConditions = new JList();
	private JButton bRemove = new JButton();
	private JButton bRemoveAll = new JButton();
	private JButton bApply = new JButton();
	private JButton bNewFind = new JButton();
	private JButton bRemoveFind = new JButton();
	private JButton bFindNow = new JButton();
	private JButton bStopFind = new JButton();
	
	public FilterDialog(IFilterable filterable)
	{
		this((Component)null, filterable);
	}

	public FilterDialog(Component f, IFilterable filterable)
	{
		super(getFrameOrDialog(f), "Filter");
		this.filterable = filterable;

		// Must run before loadForm, which reads filter and would fail while it is still null.
		updateFilter();

		setTitle("Filter");
		
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(mainPanel, 
			new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
			    GridBagConstraints.NORTH, GridBagConstraints.BOTH,
			    new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.setLayout(new GridBagLayout());

	
		setVisible( false );
		
		// Supplies the condition that the Add Criteria button appends to the working filter.
		pConditionPanel = new ConditionPane(this.filterable, 2);
		pConditionArea.setLayout(new GridBagLayout());
		pConditionArea.add( pConditionPanel,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(pConditionTabs,
			new GridBagConstraints(0, 1, 3, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));		
		pConditionTabs.add(simplePanel, "Simple");
		simplePanel.setLayout(new GridBagLayout());
		simplePanel.setVisible( false );
		simplePanel.add(pConditionArea,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		bAddButtonSimple.setText("Add Criteria");
		bAddButtonSimple.setActionCommand("Add Criteria");
		bAddButtonSimple.addActionListener(this);
		simplePanel.add(bAddButtonSimple,
			new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		setTitle("Filter");		
		lShow.setText("Show:");
		
		pSummaryPanel.setLayout(new GridBagLayout());
		mainPanel.add(pSummaryPanel,
			new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));		
		lSummary.setText("Summary of Display Criteria:");
		pSummaryPanel.add(lSummary,
			new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));
		lSummary.setLabelFor(filterConditions);
		
		pSummaryPanel.add(new JScrollPane(filterConditions),
			new GridBagConstraints(0, 1, 1, 5, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		bRemove.setText("Remove");
		bRemove.addActionListener(this);
		pSummaryPanel.add(bRemove,
			new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		bRemove.setVisible(false);
		bRemoveAll.setText("Remove All");
		bRemoveAll.addActionListener(this);
		pSummaryPanel.add(bRemoveAll,
			new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		bRemoveAll.setVisible(false);
		bApply.setText("Apply");
		bApply.addActionListener(this);
		pSummaryPanel.add(bApply,
			new GridBagConstraints(1, 3, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));		
		bApply.setVisible(false);
		
		
		// We set these back visible (Permanently)
		bRemove.setVisible(true);
		bRemoveAll.setVisible(true);
		bApply.setVisible(true);



		installEscapeAction();
		installCancelWindowListener();

		// Filling the list before pack lets the packed size account for the current conditions.
		loadForm();
		pack();
	}

	public void close()
	{
		super.close();
		// Notifies the dialog's action listeners after closing, as handleApply does after
		// applying.
		super.fireAction();
	}

	public void cancel()
	{
		// Restore old state of filterable
		updateFilter();

		// Restore old state of form
		loadForm();

		super.cancel();
	}

	public void addNotify()
	{
		// The size is read before super.addNotify, which creates the native window so that
		// getInsets returns real values.
		Dimension d = getSize();
		super.addNotify();
		if( frameSizeAdjusted )
			return;
		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if(menuBar != null )
			menuBarHeight = menuBar.getPreferredSize().height; 
			
		// Example: packed 400x300, insets 24 top, 4 on the other sides, no menu bar, gives
		// 408x328.
		setSize( insets.left + insets.right + d.width,
			 insets.top  + insets.bottom + d.height + menuBarHeight);
	}

	/**
	 * Every branch, including an unmatched source, ends in loadForm so the list always mirrors the
	 * working filter.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		
		if(source.equals(bAddButtonSimple))
		{
			handleAdd();
		}
		else if(source.equals(bRemove))
		{
			modified = true;
			Condition con = null;
			// Removes each selected condition; con ends as the last one removed, or null when
			// nothing is selected.
			int[] indices = filterConditions.getSelectedIndices();
			for(int i = 0; i < indices.length; i++)
			{
				con = (Condition) filterConditions.getModel().getElementAt(indices[i]);
				
				filter.removeCondition(con);
			}			
			
			
			// Puts the last removed condition back into the editor so it can be changed and added
			// again.
			pConditionPanel.setCondition(con);
		}
		else if(source.equals(bRemoveAll))
		{
			handleClear();
		}
		else if(source.equals(bApply))
		{
			handleApply(filter);
		}
		
		loadForm();
	}	
	
	/**
	 * Clones so that later edits in the dialog cannot change the filter already handed over.
	 */
	private void handleApply(Filter filter )
	{
		busyCursor();
		
		Filter f = null;
		try
		{
			// An empty filter is applied as null, and a failed clone also leaves f null.
			if( filter.getConditions().size() > 0)
			{
				f = (Filter)filter.clone();	
			}
					
		}
		catch( CloneNotSupportedException ex )
		{
		}
		
		filterable.setFilter(f);

		super.fireAction();

		restoreCursor();
	}

	/**
	 * Appends the editor's current condition; the list is refreshed by loadForm in
	 * actionPerformed.
	 */
	private void handleAdd()
	{
		modified = true;
		Condition con = pConditionPanel.getCondition();

		filter.addCondition(con);
		
	}

	private void handleNew()
	{
		handleClear();
		modified = false;
	}

	/**
	 * Replaces the working filter with a new empty one; the filterable keeps its filter until
	 * Apply.
	 */
	private void handleClear()
	{
		modified = true;

		filter = new Filter();
	}

	private void handleClose()
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Rebuilds the list from the filter's conditions and reselects the earlier selection by value,
	 * without scrolling.
	 */
	private void loadForm()
	{
		/* Load filter */
		Object[] oldSelected = filterConditions.getSelectedValues();
		Object[] conditions = filter.getConditions().toArray();
		filterConditions.setListData(conditions);
		for(int i = 0; i < oldSelected.length; i++)
		{
			filterConditions.setSelectedValue(oldSelected[i], false);
		}
			
		repaint();
	}

	/**
	 * Takes a clone of the filterable's filter so dialog edits stay local. If clone throws, filter
	 * keeps the filterable's own object.
	 */
	private void updateFilter()
	{
		try
		{
			filter = (Filter)filterable.getFilter();
			if( filter != null )
				filter = (Filter) filter.clone();
		}
		catch( CloneNotSupportedException ex )
		{
		}

		// Guarantees a non-null working filter for loadForm and the button handlers.
		if( filter == null )
			filter = new Filter();
	}
}
