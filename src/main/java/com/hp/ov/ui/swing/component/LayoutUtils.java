package com.hp.ov.ui.swing.component;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Helpers that wrap one component in a BoxLayout panel. The far side gets either glue, or a
 * 5-pixel strut followed by a separator.
 */
public class LayoutUtils {
  
    /** Puts the given component into a Box with horizontal alignment
     * and avoids the vertical stretching and optionally adds
     * a separator line.
     * 
     * @param component Component to insert into box
     * @param withLine <code>true</code> if a separator line should
     * appear to the right of the component else <code>false</code>
     */
    public static Container createLeftJustifiedContainer( Component component, boolean withLine )
    {
        JPanel container;
        JSeparator separator;
        
        container = new JPanel();
        // The component goes first. The glue or separator added after it takes the spare width,
        // which keeps the component at the left edge.
        container.setLayout( new BoxLayout( container, BoxLayout.X_AXIS ) );
        container.add( component );
        if( withLine )
        {
	        separator = new JSeparator( SwingConstants.HORIZONTAL );
	        // In an X_AXIS box the Y alignment controls vertical placement, so this sets where the
	        // separator sits in the row.
	        separator.setAlignmentY( JComponent.TOP_ALIGNMENT );
	        container.add( Box.createHorizontalStrut( 5 ) );
	        container.add( separator );
        }
        else
        {
            container.add( Box.createHorizontalGlue() );
        }
                
        return( container );
    }
    
    /** Puts the given component into a Box with horizontal alignment
     * and avoids the vertical stretching and optionally adds
     * a separator line.
     * 
     * @param component Component to insert into box
     * @param withLine <code>true</code> if a separator line should
     * appear to the left of the component else <code>false</code>
     */
    public static Container createRightJustifiedContainer( Component component, boolean withLine )
    {
        JPanel container;
        JSeparator separator;
        
        container = new JPanel();
        container.setLayout( new BoxLayout( container, BoxLayout.X_AXIS ) );
        // Mirror of the left-justified case. Glue or separator goes first and pushes the component
        // to the right edge.
        if( withLine )
        {
	        separator = new JSeparator( SwingConstants.HORIZONTAL );
	        separator.setAlignmentY( JComponent.TOP_ALIGNMENT );
	        container.add( separator );
	        container.add( Box.createHorizontalStrut( 5 ) );
        }
        else
        {
            container.add( Box.createHorizontalGlue() );
        }
        container.add( component );
                
        return( container );
    }
    
    /** Puts the given component into a Box with vertical alignment
     * and avoids horizontal stretching and optionally adds
     * a separator line.
     * 
     * @param component Component to insert into box
     * @param withLine <code>true</code> if a separator line should
     * appear to the bottom of the component else <code>false</code>
     */
    public static Container createTopJustifiedContainer( Component component, boolean withLine )
    {
        JPanel container;
        JSeparator separator;
        
        container = new JPanel();
        // Stacks vertically: the component on top, then glue or strut and separator below to take
        // the spare height.
        container.setLayout( new BoxLayout( container, BoxLayout.Y_AXIS ) );
        container.add( component );
        if( withLine )
        {
	        separator = new JSeparator( SwingConstants.VERTICAL );
	        separator.setAlignmentY( JComponent.TOP_ALIGNMENT );
	        container.add( Box.createVerticalStrut( 5 ) );
	        container.add( separator );
        }
        else
        {
            container.add( Box.createVerticalGlue() );
        }
                
        return( container );
    }
    
    /** Puts the given component into a Box with vertical alignment
     * and avoids horizontal stretching and optionally adds
     * a separator line.
     * 
     * @param component Component to insert into box
     * @param withLine <code>true</code> if a separator line should
     * appear to the top of the component else <code>false</code>
     */
    public static Container createBottomJustifiedContainer( Component component, boolean withLine )
    {
        JPanel container;
        JSeparator separator;
        
        container = new JPanel();
        container.setLayout( new BoxLayout( container, BoxLayout.Y_AXIS ) );
        // Mirror of the top-justified case. The filler goes first, so the component ends up at the
        // bottom.
        if( withLine )
        {
	        separator = new JSeparator( SwingConstants.VERTICAL );
	        separator.setAlignmentY( JComponent.TOP_ALIGNMENT );
	        container.add( separator );
	        container.add( Box.createVerticalStrut( 5 ) );
        }
        else
        {
            container.add( Box.createVerticalGlue() );
        }
        container.add( component );
                
        return( container );
    }
}
