/*
 * Static helpers that walk Swing component trees to set background, foreground or enabled state,
 * center a component on the screen, and add components to a GridBagLayout. Both colour walks
 * filter children through applyColor. A child that fails the filter is neither coloured nor
 * descended into, but the container passed in is always coloured.
 */
package com.hp.ov.ui.swing.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Useful method blocks for dealing with the visual components
 */
public class ComponentUtilities {

	/**
	 * Change the color for all containers in the @param container recursively.
	 * 
	 * @param container
	 * @param color
	 */
	public static void setBackgroundRecursive( Container container, Color color, Vector classes )
	{
		// An accepted child container is coloured by its own recursive call, which ends by
		// colouring that child. A JTabbedPane is handled instead by colouring each accepted tab
		// page and its tab.
		Component[] components = container.getComponents();
		for( int i = 0; i < components.length; i++ )
			if( applyColor( classes, components[i] ) )
			{
				if( components[i] instanceof JTabbedPane )
				{
					JTabbedPane tabpane = (JTabbedPane) components[i];
					for( int s = 0; s < tabpane.getTabCount(); s++ )
					{
						if( applyColor( classes, tabpane.getComponentAt( s ) ) )
						{
							if( tabpane.getComponentAt( s ) instanceof Container )
								setBackgroundRecursive( (Container) tabpane.getComponentAt( s ),
										color, classes );
							tabpane.getComponentAt( s ).setBackground( color );
							tabpane.setBackgroundAt( s, color );
						}
					}
					// Set the tab colors in the look and feel defaults, then refresh the pane
					UIManager.put( "TabbedPane.selected", color );
					UIManager.put( "TabbedPane.unselected", color );
					// updateUI reinstalls the look and feel, which reads the UIManager defaults
					// just set. Those defaults are global, so other tabbed panes that update their
					// UI later take this colour too.
					tabpane.updateUI();
				}
				else if( components[i] instanceof Container )
					setBackgroundRecursive( (Container) components[i], color, classes );
			}
		container.setBackground( color );
	}

	/**
	 * Change the color for all containers in the @param container recursively.
	 * 
	 * @param container
	 * @param color
	 */
	public static void setForegroundRecursive( Container container, Color color, Vector classes )
	{
		// A JPanel is recursed into, and a TitledBorder on it gets the colour for its title. A tab
		// page that is a container is recursed into, any other page is coloured directly, and its
		// tab label is coloured as well.
		Component[] components = container.getComponents();
		for( int i = 0; i < components.length; i++ )
			if( applyColor( classes, components[i] ) )
				if( components[i] instanceof JPanel )
				{
					JPanel panel = (JPanel) components[i];
					setForegroundRecursive( (Container) components[i], color, classes );
					Border border = panel.getBorder();
					if( border instanceof TitledBorder )
					{
						TitledBorder titledBorder = (TitledBorder) border;
						titledBorder.setTitleColor( color );
					}
				}
				else if( components[i] instanceof JTabbedPane )
				{
					JTabbedPane pane = (JTabbedPane) components[i];
					for( int s = 0; s < pane.getTabCount(); s++ )
					{
						if( applyColor( classes, pane.getComponentAt( s ) ) )
						{
							if( pane.getComponentAt( s ) instanceof Container )
								setForegroundRecursive( (Container) pane.getComponentAt( s ), color,
										classes );
							else
								pane.getComponentAt( s ).setForeground( color );
							pane.setForegroundAt( s, color );
						}
					}
				}
				else if( components[i] instanceof Container )
					setForegroundRecursive( (Container) components[i], color, classes );
		container.setForeground( color );
	}

	/**
	 * Returns false for any JButton, and true when the list is null or empty. Otherwise it returns
	 * true only if the component's exact runtime class is listed, so subclasses of a listed class
	 * do not match. An element that is not a Class throws in the cast, and the catch then returns
	 * false.
	 */
	private static boolean applyColor( Vector classes, Component component )
	{
		if( component instanceof JButton )
			return false;
		if( classes == null )
			return true;
		if( classes.size() == 0 )
			return true;
		Enumeration e = classes.elements();
		try
		{
			while( e.hasMoreElements() )
			{
				Class c = (Class) e.nextElement();
				if( component.getClass() == c )
					return true;
			}
		}
		catch( Exception ex )
		{
		}
		return false;
	}

	/**
	 * Method that centers the window on the screen in a JFrame component.
	 */
	public static void centerOnScreen( Component component )
	{
		// Uses the component's current size, so it should be sized first. For example, a 1920x1080
		// screen and a 400x300 window give the location (760, 390). A component larger than the
		// screen gets a negative offset.
		GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		Rectangle screenBounds = gd.getDefaultConfiguration().getBounds();
		Rectangle componentBounds = component.getBounds();
		
		int x = ( screenBounds.width - componentBounds.width ) / 2;
		int y = ( screenBounds.height - componentBounds.height ) / 2;
		
		component.setLocation( new Point( x, y ) );
	}
	
	/**
	 * Overwrites position, spans, weights, fill and anchor on the given constraints object, and
	 * always applies 2-pixel internal padding and 2-pixel insets, so one constraints object can be
	 * reused across calls.
	 */
	public static void addComponentToContainer(Component component, Container container, GridBagLayout gridBagLayout, GridBagConstraints constraints, 
														int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty,int fill,int anchor)
	{
		constraints.gridx=gridx;
		constraints.gridy=gridy;
		constraints.ipadx=2;
		constraints.ipady=2;
		constraints.insets=new Insets(2,2,2,2);
		constraints.gridwidth=gridwidth;
		constraints.gridheight=gridheight;
		constraints.weightx=weightx;
		constraints.weighty=weighty;
		constraints.fill=fill;
		constraints.anchor=anchor;
		gridBagLayout.setConstraints(component,constraints);
		container.add(component,constraints);
	}
	
	/**
	 * Returns at once on null. Each component is set before its children, down the whole tree.
	 */
	public static void setEnabledRecursive( Component[] comp, boolean state )
	{
		if( comp == null )
			return;
		for( int i = 0; i < comp.length; i++ )
		{
			comp[i].setEnabled( state );
			if( comp[i] instanceof Container )
				setEnabledRecursive( ((Container) comp[i]).getComponents(), state );
		}
	}	
}
