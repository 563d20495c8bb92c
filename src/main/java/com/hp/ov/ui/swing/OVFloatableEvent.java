package com.hp.ov.ui.swing;

import java.awt.Component;
import java.util.EventObject;

/**
 * Event type is stored unchecked; any int is accepted, compared with the constants below.
 */
public class OVFloatableEvent extends EventObject {

	public static int CLOSE_PANEL_EVENT = 0;  // defines event 
			// that is fired on attempt to close floatable panel
	public static int PANEL_FLOATED = 1;   // defines event that 
			// is fired when the panel is extracted from MainFrame
	public static int PANEL_DOCKED = 2;    // defines event that 
			// is fired when the panel is docked to MainFrame
	
	private Component m_targetComp;
	private int m_eventType;

	/**
	 * Creates a new OVFloatableEvent
	 * 
	 * @param source Component that contains Floatable component
	 * @param targetComp Floatable component
	 * @param eventType type of the event
	 */
	public OVFloatableEvent(
	    Object source, 
		Component targetComp,
		int eventType) {

		super(source);
		m_targetComp = targetComp;
		m_eventType = eventType;
	}
	
	/**
	 * returns the target Component 
	 */	
	public Component getTargetComp() {
		return m_targetComp;
	}
	
	/**
	 * returns the event type
	 */	
	public int getEventType() {
		return m_eventType;
	}
}
