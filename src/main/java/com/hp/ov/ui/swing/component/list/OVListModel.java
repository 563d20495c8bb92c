package com.hp.ov.ui.swing.component.list;

import java.util.HashSet;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

/**
 * OpenView List Model extends the DefaultListModel so the UI can better visualize the content. 
 * It also fires an event AFTER it updates the list content.
 */
public class OVListModel
    extends DefaultListModel
{

    /**
     * Holds one entry per id. If two objects share an id, removing one drops the id even though
     * the other remains listed.
     */
    private HashSet m_userIDSet = new HashSet();

    /**
     * Add element to model.
     * 
     * @param elem
     */
    public void addElement( final Object elem )
    {
        // Only OVListObject elements are accepted; anything else is dropped without notice.
        if( elem instanceof OVListObject )
        {
            Object id = ( (OVListObject)elem ).getID();
            
            m_userIDSet.add( id );
            super.addElement( elem );
            int sizeInt = 0;
            if( getSize() > 0 )
                sizeInt = getSize() - 1;
            // Reports the last index as changed, for example 2 after a third element, in addition
            // to the event super.addElement already fires. A change leaves a list's selection alone.
            super.fireContentsChanged( this, sizeInt, sizeInt );
            super.trimToSize();
        }
    }
    
    
    /**
     * Remove element from model.
     * 
     * @param elem
     * @return
     */
    public boolean removeElement( final Object elem )
    {
        if( elem instanceof OVListObject )
        {
            
            Object id = ( ( OVListObject )elem ).getID();
            
            m_userIDSet.remove( id );
            // Matching goes through OVListObject.equals, so the first element with an equal id is
            // removed. The method returns false when nothing matched.
            boolean removed = super.removeElement( elem );
            int sizeInt = 0;
            
            if( getSize() > 0)
            {
                sizeInt = getSize() - 1;
            }
            
            super.fireContentsChanged( this, sizeInt, sizeInt );
            super.trimToSize();
            return removed;
        } else
        {
            return false;
        }
    }

    /**
     * Get icon attached with object.
     * @param obj
     * @return
     */
    public Icon getIcon( final Object obj )
    {
        Icon icon = null;
        
        if( obj instanceof OVListObject )
        {
            icon = ( ( OVListObject )obj ).getIcon();
        }
        
        return icon;
    }
    
    /**
     * Get object label
     * @param obj
     * @return
     */
    public String getTitle( final Object obj )
    {
        // Anything that is not an OVListObject gets an empty title and a null icon.
        String title = "";
        
        if( obj instanceof OVListObject )
        {
            title = ( ( OVListObject )obj ).getLabel();
        }
        
        return title;
    }
    
}
