/*
 * Carries a component with an optional title and icon, plus user data set by the caller; the
 * shorter constructors chain into the four-argument one, which hands the source to EventObject.
 */
package com.hp.ov.ui.swing;

/**
 * Event object that specifies an OVAuxiliarySplitPane component.
 */
public class OVAuxiliaryComponentEvent extends java.util.EventObject
{
   private javax.swing.JComponent m_comp = null;
   private String m_title                = null;
   private javax.swing.ImageIcon m_icon  = null;
   private Object m_userData             = null;
   private Object m_source               = null;
   
	/**
	 * The component is the event source
	 */
   public OVAuxiliaryComponentEvent(javax.swing.JComponent comp)
   {
   	this(null, null, comp);
   }

	/**
	 * The component is the event source
	 */
   public OVAuxiliaryComponentEvent(String title, javax.swing.JComponent comp)
   {
   	this(title, null, comp);
   }
   
	/**
	 * The component is the event source
	 */
   public OVAuxiliaryComponentEvent(String title, javax.swing.ImageIcon icon, javax.swing.JComponent comp)
   {
   	// The component doubles as the event source, so getSource and getComponent return the same
   	// object.
   	this(title, icon, comp, comp);
   }

   public OVAuxiliaryComponentEvent(String title, javax.swing.ImageIcon icon, javax.swing.JComponent comp, Object source)
   {
   	// EventObject rejects a null source with IllegalArgumentException, so a null component passed
   	// through the shorter constructors fails here.
   	super(source);
   	m_comp    = comp;
   	m_title   = title;
   	m_icon    = icon;
   }
   
   public void setUserData(Object obj)
   {
   	// No constructor sets user data; it stays null until this is called.
   	this.m_userData = obj;
   }
   
   public Object getUserData()
   {
   	return(m_userData);
   }
   
   public javax.swing.ImageIcon getIcon()
   {
   	return(m_icon);
   }
   
   public String getTitle()
   {
   	return(m_title);
   }
   
   public javax.swing.JComponent getComponent()
   {
   	return(m_comp);
   }
}
