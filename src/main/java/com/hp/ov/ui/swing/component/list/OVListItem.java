package com.hp.ov.ui.swing.component.list;

import javax.swing.Icon;

/**
 * Displayable list item.
 */
public class OVListItem
{
    
    /** Item label. */
    private String m_label = null;

    /** Item iocon. */
    private Icon m_image = null;
    
    /**
     * ListItem constructor.
     * 
     * @param label
     * @param image
     */
    public OVListItem( final String label, final Icon image )
    {
        super();
        // Label and icon are stored as given. Null is allowed, and the renderer passes them
        // straight to setText and setIcon.
        m_label = label;
        m_image = image;
    }
    
    /**
     * Get label.
     * 
     * @return
     */
    public String getLabel()
    {
        return m_label;
    }
    
    /**
     * Get icon.
     * 
     * @return
     */
    public Icon getIcon()
    {
        return m_image;
    }

}
