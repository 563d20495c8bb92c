package com.hp.ov.ui.swing.component.list;

import javax.swing.Icon;

public class OVListObject
    extends OVListItem
{
    
    /** Obj label
     * .*/
    private String m_label = null;
    
    /** Image
     * .*/
    private Icon m_image = null;
    
    /** Id that uniquly identifies this object. Used by the model for testing equality. */
    private Object m_id = null;
    
    /** Programmer defined data */
    private Object m_userData = null; 

    /**
     * OVList constructor
     *
     * @param label
     * @param image
     * @param id
     */
    public OVListObject( final String label, final Icon image, final Object id )
    {
        // The label and icon are stored in OVListItem, and getLabel and getIcon read them from
        // there.
        super( label, image );        
        
        m_id = id;
    }
    
    /**
     * Set user data
     * @param obj
     */
    public void setUserData( final Object obj )
    {
        m_userData = obj;
    }
    
    /**
     * Get user data
     * @return
     */
    public Object getUserData()
    {
        return m_userData;
    }

    /**
     * Get object id.
     * 
     * @return
     */
    public Object getID()
    {
        return m_id;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return this.getClass().getName() + " label:" + getLabel() + " id:" + m_id;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( final Object compObj )
    {
        // True when the other object equals this id. A raw id matches, and so does another
        // OVListObject with an equal id, because its equals compares ids in turn.
        if( compObj == null )
        {
            return false;
        }
        
        return compObj.equals( m_id );
    }
}
