/*
 * Hosts a floated OVFloatableComponent in its own frame and docks it back when the frame is
 * dragged onto a target container. setTargetListeners watches each listener's container and caches
 * its screen point in m_targetToLocation, and ancestorMoved and ancestorResized keep those points
 * current. componentMoved first needs allowToDoc to see the frame leave the home container
 * m_targetContainer, so setTargetContainer and setTargetListeners are expected before the frame
 * moves. It then hands the panel to the first container isInTarget accepts. Closing the frame
 * hands the panel back with a null target and fires a close event.
 */
package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class OVFloatablePanelFrame extends OVFrame implements ComponentListener, HierarchyBoundsListener 
{
// Members

	private Hashtable m_targetToLocation; // Stores target locations
	/**
	 * Panel hosted by this frame. The close listener sets it to null after handing it back, so a
	 * later windowClosed does nothing.
	 */
	OVFloatableComponent m_sourcePanel;
	private Component m_targetContainer;
	private Vector m_targetListeners;
	/**
	 * Latched to true by allowToDoc once the frame has left the home container; nothing here
	 * resets it.
	 */
	private boolean m_allowToDoc = false;

// begin OVFloatablePanelFrame.OVFloatablePanelFrame()

	protected OVFloatablePanelFrame(String title, ImageIcon icon, OVFloatableComponent component) 
	{
		super(title);
		m_sourcePanel = component;

		m_targetToLocation = new Hashtable();

		if (icon != null) 
		{
			super.setIconImage(icon.getImage());
		}

		super.addComponentListener(this);
		// A panel that is still floating is given a null target and a CLOSE_PANEL_EVENT is fired;
		// clearing m_sourcePanel stops a repeat of this on another windowClosed.
		this.addWindowListener(new WindowAdapter() 
		{
			public void windowClosed(WindowEvent evt)
			{
				if (m_sourcePanel != null && m_sourcePanel.isFloating())
				{
					m_sourcePanel.givePanelToTarget(null);
					m_sourcePanel.fireOVFloatableEvent(new OVFloatableEvent(m_sourcePanel, null, OVFloatableEvent.CLOSE_PANEL_EVENT));
					m_sourcePanel = null;
				}		
			}
		});
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

// end OVFloatablePanelFrame.OVFloatablePanelFrame()

	protected void setTargetContainer(Component c)
	{
		m_targetContainer = c;
	}

	/**
	 * The vector is kept so dispose can clear it. Each element must be an OVFloatableEventListener
	 * or the cast throws ClassCastException.
	 */
	protected void setTargetListeners(Vector v) 
	{
		m_targetListeners = v;

		for (Iterator itr = v.iterator(); itr.hasNext(); )
		{
			OVFloatableEventListener listener = (OVFloatableEventListener)itr.next();
			Component c = listener.getContainer();
			c.addHierarchyBoundsListener(this);
			// Record the current location on screen if component is visible
			if (c.isShowing()) {
				m_targetToLocation.put(c, c.getLocationOnScreen());
			}
			// Insert the last known location as arbitrary value (-1,-1)
			else {
				m_targetToLocation.put(c, new Point(-1,-1));
			}
		}
	}

	public void componentResized(ComponentEvent evt)
	{

	}


	/**
	 * Checks the cached containers in Hashtable order, which is unspecified. Before the handover
	 * it removes every hierarchy listener and this component listener, so later moves and ancestor
	 * changes no longer reach this frame.
	 */
	public void componentMoved (ComponentEvent evt)
	{
		if (allowToDoc()) {
			for (Iterator itr = m_targetToLocation.keySet().iterator(); itr.hasNext(); )
			{
				Component c = (Component)itr.next();
				if (isInTarget(c) ) 
				{
					// Remove hierarchy listeners on all targets
					for (Iterator itr1 = m_targetToLocation.keySet().iterator(); itr1.hasNext(); )
					{
						Component c1 = (Component)itr1.next();
						c1.removeHierarchyBoundsListener(this);
					}
					
					super.removeComponentListener(this);
					m_sourcePanel.givePanelToTarget(c);
					return;
				}
			}
		}
	}

	public void componentShown (ComponentEvent evt)
	{

	}


	public void componentHidden (ComponentEvent evt)
	{

	}

	/**
	 * Latches m_allowToDoc to true on the first call that allows docking. PARENT_CORNER compares
	 * the frame's top-left corner with the target's, with a 10 px tolerance. Example: target at
	 * (100,200), so frame at (105,195) is still near and (111,200) is away. PARENT_BOUNDRIES tests
	 * rectangle overlap. Any other value never allows docking.
	 */
	private boolean allowToDoc() {
		if (!m_allowToDoc) {
			int dockConstraint = m_sourcePanel.getDockConstraint();
			if (dockConstraint == OVFloatableComponent.PARENT_CORNER) {
				Point p = getLocationOnScreen();
				// The home corner is read from the cache, so m_targetContainer is expected to be
				// one of the containers given to setTargetListeners.
				Point t = (Point)m_targetToLocation.get(m_targetContainer);
				if (p.getX()  > t.getX()+10  ||  p.getX() <t.getX()-10
				|| p.getY() > t.getY()+10 ||  p.getY()<t.getY()-10 ) {
					m_allowToDoc = true;
					return true;
				} else {
					return false;
				}	
			}
			else if (dockConstraint == OVFloatableComponent.PARENT_BOUNDRIES) {
				Rectangle rect = new Rectangle(m_targetContainer.getLocationOnScreen(), m_targetContainer.getSize());
				Rectangle srcRect = new Rectangle(getLocationOnScreen(), getSize());
				if (rect.intersects(srcRect)) {
					return false;
							
				} else {
					m_allowToDoc = true;
					return true;
				}
			} else{
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Reads live screen positions, not the cache, and accepts only a showing container.
	 * PARENT_CORNER uses strict bounds on each axis. With the container at (100,200), a frame at
	 * (109,191) matches and one at (110,200) does not. PARENT_BOUNDRIES accepts any overlap of the
	 * two screen rectangles.
	 */
	private boolean isInTarget( Component c) {
		if (c.isShowing()) {
			Point p = getLocationOnScreen();
		
			int dockConstraint = m_sourcePanel.getDockConstraint();
			if (dockConstraint == OVFloatableComponent.PARENT_CORNER) {
				Point t = c.getLocationOnScreen();
				if (p.getX()  < t.getX()+10  &&  p.getX() > t.getX()-10
				&& p.getY() < t.getY()+10 &&  p.getY()>t.getY()-10 ) {
					return true;
					
				}
		
			}
			else if (dockConstraint == OVFloatableComponent.PARENT_BOUNDRIES) {
				Rectangle rect = new Rectangle(c.getLocationOnScreen(), c.getSize());
				Rectangle srcRect = new Rectangle(getLocationOnScreen(), getSize());
				if (rect.intersects(srcRect)) {
					return true;
							
				} 
			}
		
		}
		return false;

	}
	

	/**
	 * Ignores events whose source is not a watched container, so only cached entries are
	 * refreshed.
	 */
	public void ancestorMoved (HierarchyEvent evt)
	{
		if (m_targetToLocation.containsKey(evt.getSource())) 
		{
			Component c = (Component) evt.getSource();

			// Record the current location on screen if component is visible
			if (c.isShowing()) {
				m_targetToLocation.put(c, c.getLocationOnScreen());
			}
			// Insert the last known location as arbitrary value (-1,-1)
			else {
				m_targetToLocation.put(c, new Point(-1,-1));
			}
		}
	}


	public void setLocation(int x, int y) {
		super.setLocation(x,y);
	}


	public void setLocation(Point loc) {
		super.setLocation(loc);
	}

	
	/**
	 * Same refresh as ancestorMoved, because a resized ancestor can move the watched container on
	 * screen.
	 */
	public void ancestorResized (HierarchyEvent evt)
	{
		if (m_targetToLocation.containsKey(evt.getSource())) 
		{
			Component c = (Component) evt.getSource();
			// Record the current location on screen if component is visible
			if (c.isShowing()) {
				m_targetToLocation.put(c, c.getLocationOnScreen());
			}
			// Insert the last known location as arbitrary value (-1,-1)
			else {
				m_targetToLocation.put(c, new Point(-1,-1));
			}
		}
	}

	/**
	 * Detaches from every watched container after the window is disposed. Nulling
	 * m_targetToLocation makes a second dispose skip this block. m_targetListeners is the same
	 * vector passed to setTargetListeners, so clearing it empties the caller's vector too.
	 */
	public void dispose() 
	{
		super.dispose();
		if (m_targetToLocation != null) 
		{
			for (Iterator itr = m_targetToLocation.keySet().iterator(); itr.hasNext(); )
			{
				Component c = (Component)itr.next();
				c.removeHierarchyBoundsListener(this);
			}
	
			m_targetListeners.clear();
			m_targetToLocation.clear();
			m_targetToLocation = null;
			m_targetContainer = null;
			removeAll();
		}	

	}

}
