/*
 * Searches through a findable using one condition built in a ConditionPane, stepping to the next
 * or previous match and showing the position as "Current row i/n". The pane and summary label are
 * created in createDefaultPanel, and findNext, findPrev and updateSummary use them. Close and Help
 * go to the superclass handler, while cancel and apply only notify listeners.
 */
package com.hp.ov.ui.swing.dialog.find;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.swing.dialog.filter.ConditionPane;
import com.hp.ov.ui.util.Condition;
import com.hp.ov.ui.util.IFilterable;
import com.hp.ov.ui.util.IFindable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FindDialog extends AbstractDialog implements ActionListener
{
	private IFindable findable;
	private IFilterable filterable;
	private boolean modifying = true;
	private JButton clearAllButton;
	private ConditionPane pane;
	protected JLabel summary;

	public FindDialog(IFindable findable, IFilterable filterable)
	{
		this(null, findable, filterable);
	}

	public FindDialog(Component f, IFindable findable, IFilterable filterable)
	{
		// The title is built from findable, so findable must be non-null here.
		super(getFrameOrDialog(f), findable.getFindDialogName() + "- Find");
		this.findable = findable;
		this.filterable = filterable;

		initialize();
	}
	
	public IFindable getFindable()
	{
		return findable;
	}
	
	public IFilterable getFilterable()
	{
		return filterable;
	}
	
	/**
	 * Drops both references before the superclass disposes the window.
	 */
	public void dispose()
	{
		findable = null;
		filterable = null;
		
		super.dispose();
	}
	
	public JPanel createDefaultPanel()
	{
		JPanel panel = new JPanel();

		panel.setLayout( new BorderLayout() );

		pane = new ConditionPane(filterable, 1);
		summary = new JLabel();

		panel.add( pane, BorderLayout.CENTER );
		panel.add( summary, BorderLayout.SOUTH );

		return panel;
	}

	public JPanel createControlPanel()
	{
		// Buttons laid out horizontally, each with the mnemonic at the same position in the char
		// array.
		JPanel p = createDefaultControlPanel( X_AXIS,
							new String[] {
								"Close",
								"Find Prev",
								"Find Next",
								"Help",
								},
							new char[] {
								'c',
								'p',
								'n',
								'h',
								});

		JButton b = null;

		b = getControlButton("Find Prev");
		b.getAccessibleContext().setAccessibleDescription("Find the previous object.");

		b = getControlButton("Find Next");
		b.getAccessibleContext().setAccessibleDescription("Find the next object.");

		return p;
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Dispatches on the action command; any other command, such as Close or Help, goes to the
		// superclass.
		if( ae.getActionCommand().equals("Find Next") )
			findNext();
		else
		if( ae.getActionCommand().equals("Find Prev") )
			findPrev();
		else
			super.actionPerformed(ae);
	}

	protected void findNext()
	{
		// Passes a new Condition built from the pane's condition, then refreshes the position
		// label.
		findable.findNext( new Condition( pane.getCondition() ) );

		updateSummary();
	}

	protected void findPrev()
	{
		findable.findPrev( new Condition( pane.getCondition() ) );

		updateSummary();
	}

	protected void updateSummary()
	{
		String s;
		int count = findable.getFindCount();
		// Shows a one-based position: index 2 of 5 gives "Current row 3/5"; with no matches it
		// shows 0/0 whatever the index.
		int index = count == 0 ? 0 : findable.getFindIndex()+1;

		s = MessageFormat.format( "Current row {0}/{1}",
					new Object[] {
					new Integer(index), 
					new Integer(count) } );

		summary.setText( s );
	}

	/**
	 * Only fires the action and does not call the superclass cancel.
	 */
	public void cancel()
	{
		fireAction();
	}

	public void apply()
	{
		fireAction();
	}
}
