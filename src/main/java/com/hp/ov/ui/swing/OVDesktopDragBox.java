package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * A desktop pane that stacks frames either horizontally or vertically.
 */
public class OVDesktopDragBox extends javax.swing.JDesktopPane implements java.beans.PropertyChangeListener
{

	/**
	 * Constructs a box pane laid out along the given BoxLayout axis.
	 */
	public OVDesktopDragBox(int orientation)
	{
		super.setLayout(new javax.swing.BoxLayout(this, orientation));
		// The manager must be given the same axis as the BoxLayout so its swaps run along that
		// axis.
		super.setDesktopManager(new OVBoxDesktopManager(this, orientation));
	}
	
	/**
	 * The focus manager is listened to only while the box is in a shown hierarchy, so it does not
	 * hold a box whose window is gone.
	 */
	public void addNotify()
	{
		super.addNotify();
	    KeyboardFocusManager kfmgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	    kfmgr.addPropertyChangeListener("currentFocusCycleRoot", this);
	}
	
	public void removeNotify()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("currentFocusCycleRoot", this);
		super.removeNotify();
	}
	
	/**
	 * Property change event handler
	 */
    public void propertyChange(PropertyChangeEvent e) 
    {
		// The focus owner is read from the manager, not from the event, because the event carries
		// the new focus cycle root.
		Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		
		// Ignore focus cycle root changes to a JFrame.
		if ((e.getNewValue() instanceof JFrame) == true)
			return;
		
		final JInternalFrame frame = getSelectedFrame();
		
		// Focus left the selected frame: that frame is deselected.
		if((comp != null) && 
		   (frame != null) && 
		   (SwingUtilities.isDescendingFrom(comp, frame) == false) && 
		   (frame.isSelected() == true))
		   {
		   		// Deferred to the event queue so selection changes run after the current focus
		   		// property change has been dispatched.
		   		SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							Exception exc = null;
							
							try 
							{ 
								frame.setSelected(false); 
							}
							catch(PropertyVetoException pve) 
							{
								exc = pve;
							}
							finally
							{
								if(exc != null)
								{
									// A veto is logged and otherwise ignored; focus handling goes
									// on.
									System.err.println("Unable to deselect internal frame" + exc);
									exc.printStackTrace();
								} 
							
							}
						} 
					});
		   }
		   
		   // comp may be null here, since the block above does not return; getAncestorOfClass then
		   // returns null and nothing is selected.
		   final JInternalFrame frameParent = 
				(JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, comp);
		   
		   // Only a frame inside this desktop that is not already selected is selected.
		   if( (frameParent != null) &&
				(SwingUtilities.isDescendingFrom(frameParent, this) == true) &&
				(frameParent.isSelected() == false))
		   {
		   		SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							Exception exc = null;
							
							try 
							{ 
								frameParent.setSelected(true);
								// Keeps getSelectedFrame in step with the frame just selected.
								setSelectedFrame(frameParent);
							}
							catch(PropertyVetoException pve) 
							{
								exc = pve;
							}
							finally
							{
								if(exc != null)
								{
									System.err.println("Unable to select internal frame" + exc);
									exc.printStackTrace();
								} 
							}
						} 
					});
		   
		   }
    }

	//-------------------------------------------------------------------------
	// inner classes
	//-------------------------------------------------------------------------
		
		private static class OVBoxDesktopManager extends javax.swing.DefaultDesktopManager
		{
			private final OVDesktopDragBox dragBox;
			
			private JComponent    m_draggingFrame = null;
			private int           m_orientation   = javax.swing.BoxLayout.Y_AXIS;
			private boolean       m_validDragSession = true;
			
			private JComponent	m_draggingComp = null;
			private Point m_compInitLoc	 = null;
			private Point m_compFinalLoc = null;
			private int   m_compIndex    = -1;
			private java.awt.Container m_parent = null;
			private Component[]		   m_compIndexs  = null;
	
			public OVBoxDesktopManager(OVDesktopDragBox dragBox)
			{
				this(dragBox, javax.swing.BoxLayout.Y_AXIS);
			}
	
			public OVBoxDesktopManager(OVDesktopDragBox dragBox, int orientation)
			{
				this.dragBox = dragBox;
				m_orientation = orientation;
			}
	
			public void closeFrame(javax.swing.JInternalFrame f)
			{
				javax.swing.JComponent p = f.getDesktopPane();
				super.closeFrame(f);
				// The pane is fetched before super.closeFrame, which takes the frame out of its
				// parent; revalidating lets the BoxLayout close the gap.
				p.revalidate();
			}
	
			//-------------------------------------------------------------------------
			// javax.swing.DefaultDesktopManager implementation
			//-------------------------------------------------------------------------
			
			/**
			 * Starts a drag session for a frame of this box. Selecting a frame moves it to the
			 * front, which is index 0 of the parent, so the children are taken in their order on
			 * screen and the parent is put back in that order, which the swaps keep in
			 * m_compIndexs. The dragged frame alone goes in front again, so it is drawn over the
			 * frames it passes; since it covers its own corner, a swap towards the start takes
			 * its neighbour from m_compIndexs.
			 */
			public void beginDraggingFrame(javax.swing.JComponent f)
			{
				m_validDragSession = (f.getParent() == dragBox);
				if (!m_validDragSession)
					return;
				
				m_draggingFrame = f;
				m_draggingComp  = f;
				m_parent        = f.getParent();
				m_compIndexs    = m_parent.getComponents();
				java.util.Arrays.sort(m_compIndexs, new java.util.Comparator()
				{
					public int compare(Object a, Object b)
					{
						if (m_orientation == javax.swing.BoxLayout.Y_AXIS)
							return ((Component)a).getY() - ((Component)b).getY();
						return ((Component)a).getX() - ((Component)b).getX();
					}
				});
				for (int i = 0; i < m_compIndexs.length; i ++)
					m_parent.setComponentZOrder(m_compIndexs[i], i);
				m_parent.setComponentZOrder(f, 0);
				
				m_compIndex    = findIndex(f);
				m_compInitLoc  = f.getLocation();
				// The slot the frame goes to on release; the swaps move it along.
				m_compFinalLoc = f.getLocation();
			}
	
			/**
			 * The frame follows the pointer along the box's axis only; the other coordinate stays.
			 * Moving towards the start of the box calls swapDownIfNeeded or swapLeftIfNeeded, away
			 * from it swapUpIfNeeded or swapRightIfNeeded.
			 */
			public void dragFrame(javax.swing.JComponent f, int newX, int newY)
			{
				if (!m_validDragSession || (f != m_draggingFrame))
					return;
				
				Point old = f.getLocation();
				if (m_orientation == javax.swing.BoxLayout.Y_AXIS)
				{
					f.setLocation(old.x, newY);
					if (newY < old.y)
						swapDownIfNeeded();
					else if (newY > old.y)
						swapUpIfNeeded();
				}
				else
				{
					f.setLocation(newX, old.y);
					if (newX < old.x)
						swapLeftIfNeeded();
					else if (newX > old.x)
						swapRightIfNeeded();
				}
			}
	
			/**
			 * Ends the session. The parent is brought to the order of m_compIndexs, which also
			 * puts the dragged frame back among the others. Laying the box out again stacks the
			 * frames with no gap, the dragged one in the slot it last took.
			 */
			public void endDraggingFrame(javax.swing.JComponent f)
			{
				if (m_validDragSession && (f == m_draggingFrame))
				{
					for (int i = 0; i < m_compIndexs.length; i ++)
						m_parent.setComponentZOrder(m_compIndexs[i], i);
					
					m_parent.invalidate();
					m_parent.validate();
					m_parent.repaint();
				}
				
				m_draggingFrame = null;
				m_validDragSession = true;
				m_draggingComp	= null;
				m_compInitLoc   = null;
				m_compFinalLoc  = null;
				m_compIndex     = -1;
				m_parent = null;
				m_compIndexs = null;
			}
	
			/**
			 * Moves the dragged component one slot earlier when its top edge rises past the
			 * midpoint of the component in the slot before it. Example: c at y=100, height 40,
			 * gives bound 120; a top edge at y=110 swaps. Only m_compIndexs is reordered, not the parent.
			 */
			private void swapDownIfNeeded()
			{
				Point p = new Point( (int)m_draggingComp.getLocation().getX(), (int)(m_draggingComp.getLocation().getY()+m_draggingComp.getHeight()));
				Component c = (m_compIndex > 0) ? m_compIndexs[m_compIndex - 1] : null;
				
				// At index 0 there is nothing earlier to swap with.
				if ( (c != null) && (c != m_draggingComp) && (m_compIndex > 0))
				{
					// Check if we are within the component boundary.
					int bound = (int)(c.getLocation().getY() + (c.getHeight()/2));
					
					if ((bound > m_draggingComp.getLocation().getY()) && (findIndex(c) < m_compIndex))	
					{
						// Records the slot c gives up; the dragged component takes it on release.
						m_compFinalLoc = c.getLocation();
						
						c.setLocation(new Point((int)c.getLocation().getX(), 
						                        (int)(c.getLocation().getY() + m_draggingComp.getHeight())));

						Component tmp = m_draggingComp;
						m_compIndexs[m_compIndex] = m_compIndexs[m_compIndex -1];
						m_compIndexs[m_compIndex -1] = tmp;

						m_compIndex --;
					}
				}
			}
		
			/**
			 * Mirror of swapDownIfNeeded: probes at the bottom edge and moves one slot later once
			 * that edge passes below c's midpoint.
			 */
			private void swapUpIfNeeded()
			{
				Point p = new Point( (int)m_draggingComp.getLocation().getX(), (int)(m_draggingComp.getLocation().getY()+m_draggingComp.getHeight()));
				Component c = m_draggingComp.getParent().getComponentAt(p);
				
				if ((c != null) && (c != m_draggingComp))
				{
					if (((m_compIndex+1)<m_draggingComp.getParent().getComponentCount()) && ((int)(c.getLocation().getY() + (c.getHeight()/2)) < p.getY()) && findIndex(c) > m_compIndex)
					{
						// c moves into the slot stored earlier, and the slot just below c becomes
						// the new stored slot.
						c.setLocation(m_compFinalLoc);
						
						// Store prev location.
						
						m_compFinalLoc = new Point(c.getX(), c.getY() + c.getHeight());
	
						// Swap order of these components.
						JComponent tmp = m_draggingComp;
						m_compIndexs[m_compIndex] = m_compIndexs[m_compIndex + 1];
						m_compIndexs[m_compIndex + 1] = tmp;
	
						m_draggingComp = tmp;	
						m_compIndex ++;
					}
				}
			}
	
			/**
			 * Horizontal form of swapDownIfNeeded; it reorders the parent's children as well as
			 * m_compIndexs, and keeps the dragged component in front.
			 */
			private void swapLeftIfNeeded()
			{
				Point p = new Point( m_draggingComp.getLocation().x, m_draggingComp.getLocation().y);
				Component c = (m_compIndex > 0) ? m_compIndexs[m_compIndex - 1] : null;
				
				if ( (c != null) && (c != m_draggingComp) && (m_compIndex > 0))
				{
					// Check if we are within the component boundary.
					int bound = (c.getLocation().x + (c.getWidth()/2));
					
					if ((bound > m_draggingComp.getLocation().x) && (findIndex(c) < m_compIndex))	
					{
						m_compFinalLoc = c.getLocation();
						
						c.setLocation(new Point(c.getLocation().x + m_draggingComp.getWidth(), 
						                        c.getLocation().y));
	
						// Swap order of these components.
						JComponent tmp = m_draggingComp;
						// Both are removed before either is re-added so the target indices are
						// valid. Example: index 2 removes both, then adds the dragged one at 1 and
						// c at 2.
						Container parent = m_draggingComp.getParent();
						parent.remove(c);
						parent.remove(tmp);
						parent.add(tmp, m_compIndex - 1);
						parent.add(c, m_compIndex);
						parent.setComponentZOrder(tmp, 0);
						m_compIndexs[m_compIndex] = c;
						m_compIndexs[m_compIndex - 1] = tmp;
						
						m_draggingComp = tmp;
						m_compIndex --;
					}
				}
			}
	
			/**
			 * Horizontal form of swapUpIfNeeded; probes at the right edge, and reorders as
			 * swapLeftIfNeeded does.
			 */
			private void swapRightIfNeeded()
			{
				Point p = new Point(m_draggingComp.getLocation().x + m_draggingComp.getWidth(), m_draggingComp.getLocation().y);
				Component c = m_draggingComp.getParent().getComponentAt(p);
				
				if ((c != null) && (c != m_draggingComp))
				{
					if (((m_compIndex+1)<m_draggingComp.getParent().getComponentCount()) && ((c.getLocation().x + (c.getWidth()/2)) < p.x) && findIndex(c) > m_compIndex)
					{
						c.setLocation(m_compFinalLoc);
						
						// Store prev location.
						m_compFinalLoc = new Point(c.getLocation().x + c.getWidth(), c.getLocation().y);
	
						JComponent tmp = m_draggingComp;
						Container parent = m_draggingComp.getParent();
						// Both removed first, then c goes to the dragged component's old index and
						// the dragged component right after it.
						parent.remove(tmp);
						parent.remove(c);
						parent.add(c, m_compIndex);
						parent.add(tmp, m_compIndex + 1);
						parent.setComponentZOrder(tmp, 0);
						m_compIndexs[m_compIndex] = c;
						m_compIndexs[m_compIndex + 1] = tmp;
						
						m_draggingComp = tmp;
						m_compIndex ++;
					}
				}
			}
			/**
			 * Identity search over m_compIndexs, which must be set; returns -1 when comp is
			 * absent.
			 */
			private int findIndex(Component comp)
			{
				for (int i = 0; i < m_compIndexs.length; i ++)
				{
					if (comp == m_compIndexs[i])
						return i;
				}
				return -1;		
			}
			
		}
}
