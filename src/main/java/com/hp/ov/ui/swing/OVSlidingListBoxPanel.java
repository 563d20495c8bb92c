/*
 * Stacks OVSlidingListBox instances vertically in an inner panel and listens for each box's action
 * events. Each added box is registered as a ComponentListener on the inner panel, so it follows
 * that panel's width. In SINGLE_SELECTION mode, when one box reports OPENED, the box that opened
 * before it is closed.
 */
package com.hp.ov.ui.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class OVSlidingListBoxPanel extends JPanel implements ActionListener {
	/**
	 * Values for setSelectionType; with any value other than SINGLE_SELECTION, opening one box
	 * leaves the others open.
	 */
	public static int SINGLE_SELECTION   = 0;
	public static int MULTIPLE_SELECTION = 1;
	
	
	private Vector 	m_boxList;
	private JPanel	m_containingPanel;
	/**
	 * The box that last reported OPENED; it is not cleared when that box closes.
	 */
	private OVSlidingListBox	m_selectedBox = null;
	
	private int m_selectionType = SINGLE_SELECTION;
	

	public OVSlidingListBoxPanel() {
		this.m_containingPanel = new JPanel();
		this.m_containingPanel.setLayout(new BoxLayout(m_containingPanel, BoxLayout.Y_AXIS));
		
		
		
		this.setLayout(new BorderLayout());
		this.add(m_containingPanel, BorderLayout.CENTER);
		this.m_boxList = new Vector();
		this.setBackground(Color.WHITE);
	}

	public void setSelectionType(int selectionType) {
		this.m_selectionType = selectionType;
	}

	public int getSelectionType() {
		return this.m_selectionType;
	}

	/**
	 * A box already added is ignored and a hidden one is made visible. Its first size comes from
	 * this outer panel; later sizes come from the inner panel's resize events.
	 */
	public void addSlidingListBox(OVSlidingListBox slidingListBox) {
		if (!m_boxList.contains(slidingListBox)) {
			if (!slidingListBox.isVisible()) {
				slidingListBox.setVisible(true);
			}
			m_containingPanel.add(slidingListBox);
			m_containingPanel.addComponentListener(slidingListBox);
			slidingListBox.addActionListener(this);
			m_boxList.add(slidingListBox);
			slidingListBox.setContainingComponentSize(this);
			 revalidate();
		}	
	}
    
    /**
     * For example, with boxes a,b,c,d and i=1, j=3: b and d are removed, leaving a,c; d is
     * inserted at 1 (a,d,c) and b at 3 (a,d,c,b).
     */
    public void swapBoxOrder(int i, int j) {
       Component boxA = m_containingPanel.getComponent(j);
       Component boxB = m_containingPanel.getComponent(i);
       m_containingPanel.remove(boxB);
       m_containingPanel.remove(boxA);
       // insert at the lower index first so the higher index stays valid
       if (i < j) {
 	       m_containingPanel.add(boxA, i);
 	       m_containingPanel.add(boxB, j);
       } else {
 	       m_containingPanel.add(boxB, j);
 	       m_containingPanel.add(boxA, i);
       }
	   revalidate();
    }
    
	/**
	 * Undoes addSlidingListBox, but only for a box that was in the list.
	 */
	public void removeSlidingListBox(OVSlidingListBox slidingListBox) {
	 	if (m_boxList.remove(slidingListBox)) { 
			slidingListBox.setVisible(false);
			m_containingPanel.remove(slidingListBox);
			m_containingPanel.removeComponentListener(slidingListBox);
			slidingListBox.removeActionListener(this);
	   		revalidate();
 		}
	}

	public int getBoxCount() {
		return m_containingPanel.getComponentCount();
	}

	public Component[] getBoxComponents() {
		return m_containingPanel.getComponents();
	}
	
	/**
	 * Returns component itself if it is a box, otherwise its nearest OVSlidingListBox ancestor, or
	 * null if there is none.
	 */
	public OVSlidingListBox getContainingOVSlidingListBox(Component component) {
		if (component != null) {
			if (component instanceof OVSlidingListBox) {
				return (OVSlidingListBox)component;
			}else {
			 return getContainingOVSlidingListBox(component.getParent()); 
			}
 		}
		return null;
	}	
	
	public void actionPerformed(ActionEvent evnt) {
		if (evnt.getActionCommand().equals(OVSlidingListBox.OPENED)) {
			if (m_selectedBox != null && m_selectedBox != evnt.getSource()) {
				if (m_selectionType == SINGLE_SELECTION) {
					// The closed box fires CLOSED back into this method before the new box is
					// recorded below.
					m_selectedBox.setSelected(false);
				}	
			}
 				m_selectedBox = (OVSlidingListBox)evnt.getSource();
		}else if (evnt.getActionCommand().equals(OVSlidingListBox.CLOSED)) {
			if (	(m_selectedBox != null)
 					&& (m_selectedBox == evnt.getSource()) ){
			}
		}
 	}
	
}
