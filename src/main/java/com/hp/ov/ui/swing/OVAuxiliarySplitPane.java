package com.hp.ov.ui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Split pane class for holding a base component and
 * any number of OVFloatablePanels as auxiliary components.
 */
public class OVAuxiliarySplitPane extends javax.swing.JComponent implements OVAuxiliaryComponentContainer
{
	/**
	 * Only written, in setBaseComponent; the layout holds the wrapping panel, not this field.
	 */
	private JComponent m_baseComp = null;
	/**
	 * AuxPanel keeps a back reference so its listener can check that an event targets this pane's
	 * aux panel.
	 */
	private AuxPanel m_auxPanel   = new AuxPanel(this);	// Holds the OVFloatablePanels
	private javax.swing.JPanel m_splitPane = new javax.swing.JPanel();
	
	public OVAuxiliarySplitPane()
	{
		super.setLayout(new java.awt.BorderLayout());
		
		m_splitPane.setLayout(new javax.swing.BoxLayout(m_splitPane, javax.swing.BoxLayout.Y_AXIS));
		this.add(m_splitPane, java.awt.BorderLayout.CENTER);
		
		m_auxPanel.setLayout(new javax.swing.BoxLayout(m_auxPanel, javax.swing.BoxLayout.Y_AXIS));
		javax.swing.JScrollPane mScroller = new javax.swing.JScrollPane(m_auxPanel);
		// Sets the scroller's preferred size to 100 x 200.
		mScroller.setPreferredSize(new Dimension(100,200));
		
		// The scroller is the first child until setBaseComponent inserts the base at index 0,
		// which moves the scroller to index 1.
		m_splitPane.add(mScroller);
	}
	
	//-------------------------------------------------------------------------
	// public methods
	//-------------------------------------------------------------------------
	
	/**
	 * Sets the base component - This is the anchor around which auxiliary
	 * components are appended.
	 */
	public void setBaseComponent(JComponent base)
	{
		// Two children means a base is already installed at index 0; removing it makes a new base
		// replace the old one instead of stacking.
		if (m_splitPane.getComponentCount() == 2)
			m_splitPane.remove(0);
			
		// The base component is embedded in a JPanel with a BorderLayout
		// so that it grows with the frame.
		JPanel mPanel = new JPanel(new BorderLayout());
		mPanel.add(base, BorderLayout.CENTER);
		
		// Index 0 keeps the base above the aux scroller in the vertical box.
		m_splitPane.add(mPanel, 0);
		m_baseComp = base;	
	}
	
	/**
	 * To add a component simply add an OVAuxiliaryComponentEvent event.
	 * The event sets the title and icon: Since these are used to 
	 * construct an OVFloatablePanel, you will probably want the component
	 * to be part of this panel.
	 * The events of the floatable panel are pushed to the aux panel:
	 * Thus if the OVFloatablePanel detaches or re-docks, the aux panel
	 * responds by removing or re-adding it.
	 */
	public void addAuxiliaryComp(OVAuxiliaryComponentEvent event)
	{
    	// Passing m_auxPanel as the transfer target matters: AuxPanel ignores events whose target
    	// is any other component.
    	OVFloatablePanel pan = new OVFloatablePanel
    	( 
    		event.getTitle(),			// title
    		event.getIcon(),			    // icon
    		event.getComponent(),	// client
    		m_auxPanel // transferTargetComp
    	);
    	
    	pan.setDockConstraint(OVFloatableComponent.PARENT_BOUNDRIES);
    	pan.setFloatConstraint(OVFloatableComponent.PARENT_BOUNDRIES);

		// AuxPanel listens, so floating, docking or closing the panel removes it from or re-adds
		// it to the aux panel.
		pan.addOVFloatableEventListener(m_auxPanel);
    	    	         	
		pan.setPreferredSize(new java.awt.Dimension(75,75));
				
		m_auxPanel.add(pan);
	}

	/**
	 * Removes the floatable panel that holds the event's component from the auxiliary stack.
	 */
	public void removeAuxiliaryComp(OVAuxiliaryComponentEvent event)
	{
		// While floating, the component sits in the panel's floating window. Closing the panel
		// with no target takes that window away and fires no event, so it is not docked here again.
		java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(event.getComponent());
		if (window instanceof OVFloatablePanelFrame)
		{
			((OVFloatablePanelFrame)window).m_sourcePanel.close();
			return;
		}
		// While docked, the component sits directly in its floatable panel.
		Component panel = event.getComponent().getParent();
		if (panel != null && panel.getParent() == m_auxPanel)
		{
			m_auxPanel.remove(panel);
			m_auxPanel.validate();
			m_auxPanel.repaint();
		}
	}
		
	//-------------------------------------------------------------------------
	// inner classes
	//-------------------------------------------------------------------------

	/**
	 * AuxPanel is a JPanel that is meant to hold a number of
	 * OVFloatablePanels as client components
	 */
	private static class AuxPanel extends JPanel implements OVFloatableEventListener
	{
		private final OVAuxiliarySplitPane splitPane;

		//-------------------------------------------------------------------------
		// construction
		//-------------------------------------------------------------------------

		private AuxPanel(OVAuxiliarySplitPane splitPane)
		{
			this.splitPane = splitPane;
		}

		//-------------------------------------------------------------------------
		// accessors / mutators
		//-------------------------------------------------------------------------

		public Container getContainer()
		{
			return(this);
		}
	
		public void floatableEventDispatched(OVFloatableEvent event)
		{
			// Only respond to events targeting the aux panel.
			if (event.getTargetComp() != splitPane.m_auxPanel)
				return;
	
			OVFloatablePanel pan = (OVFloatablePanel)event.getSource();		
			if (event.getEventType() == OVFloatableEvent.CLOSE_PANEL_EVENT)
			{
				// A floating panel was already removed on PANEL_FLOATED, so a close is handled
				// only while docked.
				if (pan.isFloating() == false)
					remove(pan);
			}
			else if (event.getEventType() == OVFloatableEvent.PANEL_FLOATED)
			{
				remove(pan);
			}
			else if (event.getEventType() == OVFloatableEvent.PANEL_DOCKED)
				add(pan);
	
			// Runs after every matching event so the box layout and scroller reflect the added or
			// removed panel.
			splitPane.m_auxPanel.validate();
			splitPane.m_auxPanel.repaint();
		}
	}
}
