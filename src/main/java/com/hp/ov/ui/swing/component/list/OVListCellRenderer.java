/*
 * Renders every cell of a list with this one label, which getListCellRendererComponent
 * reconfigures for each value. OVListItem values supply their own label and icon, other values in
 * an OVListModel ask the model, and anything else shows its text. Selection swaps in the list's
 * selection colours, and focus swaps a line border for an empty one with equal insets. Both
 * borders come from the current look and feel and are rebuilt on each updateUI.
 */
package com.hp.ov.ui.swing.component.list;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * COmponent for displaying icon and label. Normally used with list components.
 */
public class OVListCellRenderer
    extends JLabel
    implements ListCellRenderer
{

    /**
     * The explicit null initializers run after JLabel's constructor, which already calls the
     * overridden updateUI, so they wipe the borders set there; the constructor therefore calls
     * setupBorders again.
     */
    private Border m_lineBorder = null;
    
    private Border m_emptyBorder = null;

    /**
     * Consulted only for OVListItem values; the other branches always highlight selected cells.
     */
    private boolean m_showSelection = true;
    
    /**
     * OVListCellRenderer constructor
     */
    public OVListCellRenderer()
    {        
        // A JLabel that is not opaque does not paint its background, so the selection colour would
        // not show.
        setOpaque( true );

        super.setSize(20, 20);

        //Init Borders
        setupBorders();
    }
    
    /**
     * Show item slection.
     * 
     * @param showSelection
     */
    public void setShowSelection( final boolean showSelection )
    {
        m_showSelection = showSelection;
    }
    
    /**
     * If item selection is to be shown.
     * 
     * @return
     */
    public boolean isShowSelection()
    {
        return m_showSelection;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
    {
        if( value instanceof OVListItem )
        {
            // OVListObject extends OVListItem, so such objects take this branch and never reach
            // the model branch.
            setText( ( (OVListItem)value ).getLabel() );
            setIcon( ( (OVListItem)value ).getIcon() );
            if( isSelected && m_showSelection )
            {
                setForeground( list.getSelectionForeground() );
                setBackground( list.getSelectionBackground() );
            }
            else
            {
                setForeground( list.getForeground() );
                setBackground( list.getBackground() );
            }
            if( cellHasFocus )
            {
                setBorder( m_lineBorder );
            }
            else
            {
                setBorder( m_emptyBorder );
            }
        }
        else if( list.getModel() instanceof OVListModel )
        {
            // Values here are not OVListItem, so the model returns an empty title and a null icon
            // for them.
            OVListModel localModel = (OVListModel)list.getModel();
            setText( localModel.getTitle( value ) );
            setIcon( localModel.getIcon( value ) );
            if( isSelected )
            {
                setForeground( list.getSelectionForeground() );
                setBackground( list.getSelectionBackground() );
            }
            else
            {
                setForeground( list.getForeground() );
                setBackground( list.getBackground() );
            }
            if( cellHasFocus )
            {
                setBorder( m_lineBorder );
            }
            else
            {
                setBorder( m_emptyBorder );
            }
        }
        else
        {
            // This one component is reused for every cell, so other values, and null, set all
            // that the cells above set.
            setText( null != value ? value.toString() : "" );
            setIcon( null );
            setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
            setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
            setBorder( cellHasFocus ? m_lineBorder : m_emptyBorder );
        }
        return this;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#updateUI()
     */
    public void updateUI()
    {
        super.updateUI();
        // Rebuilds the borders so that a look and feel change brings its own focus border and
        // matching padding.
        setupBorders();
    }
    
    /**
     * Setup component borders
     */
    private void setupBorders()
    {
        m_lineBorder = UIManager.getBorder( "List.focusCellHighlightBorder" );
        if( m_lineBorder == null )
        {
            m_lineBorder = BorderFactory.createLineBorder( Color.red, 2 );
        }
        Insets lineInsets = m_lineBorder.getBorderInsets( this );
        // The empty border copies the line border's insets, for example 2 on each side for the red
        // fallback, so text stays put when focus moves between cells.
        m_emptyBorder = BorderFactory.createEmptyBorder( lineInsets.top, lineInsets.left, lineInsets.bottom, lineInsets.right );
    }
}
