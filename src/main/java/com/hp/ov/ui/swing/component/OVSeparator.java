package com.hp.ov.ui.swing.component;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * Component used to render a separator, which is a line with an optional label at
 * the left. 
 *
 */
public final class OVSeparator extends JComponent
{
	private int _orientation = JSeparator.HORIZONTAL;
	private JLabel _label;
	private JSeparator _separator;
	
	/**
	 * Creates an horizontal orientation separator.
	 */
	public OVSeparator()
	{
		this( JSeparator.HORIZONTAL );
	}

	/**
	 * Creates an separator with an specified orientation.
	 * 
	 * @param orientation Separator orientation (horizontal or vertical). 
	 */	
	public OVSeparator( int orientation )
	{
		super();

		setLayout( new GridBagLayout() );
		_label = new JLabel();
        
		// The label sits in column 0 with no weight. The separator in column 1 has weightx 1.0 and
		// takes all remaining width. setOrientation gives a vertical one its own constraints.
		if( orientation == JSeparator.HORIZONTAL )
			add( _label,
				new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
										GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL,
										new Insets( 0, 4, 0, 4 ), 0, 0 ) );
		_separator = new JSeparator( orientation );
		add( _separator,
			new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
										GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL,
										new Insets( 0, 4, 0, 4 ), 0, 0 ) );
		// For horizontal, this adds the label again. Container.add first removes a component from
		// its current parent, so the label is not duplicated.
		setOrientation( orientation );
	}

	/**
	 * Creates an horizontal orientation separator with an specified label.
	 * 
	 * @param s Label text.
	 */		
	public OVSeparator( String s )
	{
		this();
		_label.setText( s );
	}

	/**
	 * Sets the separator's label text.
	 * 
	 * @param s Label text.
	 */	
	public void setLabelText( String s )
	{
		_label.setText( s );
	}

	/**
	 * Gets the separator's orientation.
	 * 
	 * @return Separator orientation (horizontal or vertical).
	 */	
	public int getOrientation()
	{
		return _orientation;
	}

	/**
	 * Sets the separator's orientation. Separator can be rendered either as a vertical line
	 * or an horizontal line.  
	 * 
	 * @param orientation Separator orientation (horizontal or vertical).
	 */	
	public void setOrientation( int orientation )
	{
		_orientation = orientation;
		// A vertical line also has weighty 1.0 and takes the full height.
		final boolean vertical = orientation == JSeparator.VERTICAL;
		_separator.setOrientation( orientation );
		( (GridBagLayout)getLayout() ).setConstraints( _separator,
			new GridBagConstraints( 1, 0, 1, 1, 1.0, vertical ? 1.0 : 0.0,
										GridBagConstraints.CENTER,
										vertical ? GridBagConstraints.VERTICAL : GridBagConstraints.HORIZONTAL,
										new Insets( 0, 4, 0, 4 ), 0, 0 ) );
		// Vertical removes the label from the layout. Its text stays on the JLabel and shows again
		// if switched back to horizontal.
		if( _orientation == JSeparator.VERTICAL )
			remove( _label );
		else
			add( _label,
				new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
										GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL,
										new Insets( 0, 4, 0, 4 ), 0, 0 ) );
		// A horizontal one caps the maximum height at the preferred height so Box layouts do not
		// stretch it vertically. Width stays unbounded.
		setMaximumSize( null );
		if( !vertical )
			setMaximumSize( new Dimension( this.getMaximumSize().width, this
					.getPreferredSize().height ) );
	}
}
