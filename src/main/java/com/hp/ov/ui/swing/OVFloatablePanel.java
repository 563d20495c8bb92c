/*
 * A docked panel shows a title strip (icon, text and an "x" button) above a wrapped component, and
 * lets the user drag that component out into a separate floating window and later dock it again.
 * mousePressed records the grab point in screen coordinates, and mouseDragged tracks the pointer
 * from it. Once allowDragOut agrees, the component moves into a new OVFloatablePanelFrame that
 * follows the pointer while this panel collapses. mouseReleased reports the float, and
 * givePanelToTarget later takes the component back and reports the dock. fireOVFloatableEvent
 * pairs these notices through m_frameToPanelFired, so floated and docked events reach listeners
 * strictly alternating.
 */
package com.hp.ov.ui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OVFloatablePanel extends JPanel implements OVFloatableComponent, ActionListener, MouseMotionListener, MouseListener
{   
    private JLabel m_title;
    private JPanel m_titlePanel;    
    private JButton m_exitButton;
    
    private Vector m_targetListeners;
    private Dimension m_size;
    private JComponent m_component;
    private Component m_currentContainer;
    /**
     * Set true at the moment of float-out and cleared on release. While true, allowDragOut
     * refuses, and givePanelToTarget uses it to tell a dock that happens mid-drag from one that
     * happens after release.
     */
    private boolean m_mouseStillPressed = false;
    private boolean m_isFrame = false;
    private boolean m_isFloatable = true;
    /**
     * True after a PANEL_FLOATED has been dispatched and before the matching PANEL_DOCKED. While
     * it is true a further floated event is dropped; while it is false a docked event is dropped.
     */
    private boolean m_frameToPanelFired = false;
    private boolean m_firstPassAsFrame = true;
    private OVFloatablePanelFrame m_frame = null;
    
    // Used for constraining drag/drop    
    private Rectangle m_parentBounds = null;    
    /**
     * Grab point in the coordinates of the title strip's mouse event, kept for the whole drag.
     */
    private Point m_initMousePoint = null;
    /**
     * The same grab point in screen coordinates, rebuilt whenever the panel's screen origin
     * changes.
     */
    private Point m_initMouseLoc = null;
    /**
     * The panel's screen origin when the grab point was last based on it.
     */
    private Point m_locationOnScreen = null;
    
    // The type of constraint for dragout
    // PARENT_BOUNDRIES [default] - the widget floats out only once the pointer leaves the bounds of its current container.
    // OWN_BOUNDRIES - the widget floats out as soon as it is dragged.
    
    private int m_dragoutType = PARENT_BOUNDRIES;
    
    // The type of constraint for dropin
    private int m_dropinType = PARENT_CORNER;
    
    
    /**
     * comp becomes the current container, whose screen bounds limit drag-out and which is handed
     * to the floating frame as its target.
     */
    public OVFloatablePanel(String title, ImageIcon icon, JComponent floaterComp, Component comp)
    {
        super(new BorderLayout());
        

        super.setBorder(BorderFactory.createRaisedBevelBorder());
        
        m_component = floaterComp;
        m_currentContainer = comp;

        m_targetListeners = new Vector();
        
        m_title = new JLabel();
        m_title.setText(title);
        m_title.setIcon(icon);

        // Clicks on this button reach actionPerformed, which fires a close event without undocking
        // anything.
        m_exitButton = new JButton("x");
        m_exitButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        m_exitButton.addActionListener(this);

        m_titlePanel = new JPanel();
        m_titlePanel.setLayout(new BoxLayout(m_titlePanel, BoxLayout.X_AXIS));
        m_titlePanel.add(Box.createRigidArea(new Dimension(2,0)));
        m_titlePanel.add(m_title);
        m_titlePanel.add(Box.createHorizontalGlue());
        m_titlePanel.add(m_exitButton);
        m_titlePanel.add(Box.createRigidArea(new Dimension(2,0)));

        // Drag gestures come only from the title strip, and mouseDragged ignores events from any
        // other source.
        m_titlePanel.addMouseMotionListener(this);
        m_titlePanel.addMouseListener(this);

        super.add(m_titlePanel, BorderLayout.NORTH);
        super.add(floaterComp, BorderLayout.CENTER);
        
    }
    
    /**
     * Returns null while docked, because only mouseDragged creates the frame and givePanelToTarget
     * discards it.
     */
    public JFrame getFrame()
    {
        return m_frame;
    }

    /**
     * Registers on the title strip too, so outside listeners also see presses and drags on the
     * strip, which would otherwise reach only the strip.
     */
    public void addMouseListener(MouseListener l)
    {
        super.addMouseListener(l);
        m_titlePanel.addMouseListener(l);
    }
    
    public void removeMouseListener(MouseListener l)
    {
        super.removeMouseListener(l);
        m_titlePanel.removeMouseListener(l);
    }
    
    public void addMouseMotionListener(MouseMotionListener l)
    {
        super.addMouseMotionListener(l);
        m_titlePanel.addMouseMotionListener(l);
    }
    
    public void removeMouseMotionListener(MouseMotionListener l)
    {
        super.removeMouseMotionListener(l);
        m_titlePanel.removeMouseMotionListener(l);
    }
    
    public JPanel getTitlePanel()
    {
        return m_titlePanel;
    }
    
    public void setFloatConstraint(int value)
    {
        m_dragoutType = value;
    }
    public int getFloatConstraint()
    {
        return m_dragoutType;
    }
    public void setDockConstraint(int value)
    {
        m_dropinType = value;
    }
    public int getDockConstraint()
    {
        return m_dropinType;
    }
    
    public boolean isFloating()
    {
        return m_isFrame;
    }
    
    /**
     * Must only be called while floating, since it dereferences m_frame. With a null target, the
     * component comes back silently and the pairing flag is reset. With a new target during a
     * drag, a floated then a docked event are fired. After release, a non-null target fires only
     * the docked event, because the release already reported the float.
     */
    public void givePanelToTarget(Component newTarget)
    {
        // When docking into a different target during a drag, first report
        // the component as floated out of its current container.
        if (m_mouseStillPressed && m_currentContainer != newTarget && newTarget != null)
        {
            fireOVFloatableEvent(new OVFloatableEvent(this, m_currentContainer, OVFloatableEvent.PANEL_FLOATED));
        }
        
        // Take the component back from the floating frame.
        m_frame.getContentPane().remove(m_component);
        m_frame.setVisible(false);
        m_frame.dispose();
        m_frame = null;        
        // Only the centre slot is refilled; the title strip stayed in the north slot and was
        // merely hidden.
        super.add(m_component, BorderLayout.CENTER);
        
        m_isFrame = false;
        // m_size was captured when the frame was first shown, so this restores the pre-float size.
        setSize(m_size);
        m_titlePanel.setVisible(true);
        setVisible(true);
        revalidate();
        
        if (m_mouseStillPressed && m_currentContainer != newTarget && newTarget != null)
        {
            fireOVFloatableEvent(new OVFloatableEvent(this, newTarget, OVFloatableEvent.PANEL_DOCKED));
            
            m_currentContainer = newTarget;
        }     
        else if (m_mouseStillPressed == false && newTarget != null)
        {
            fireOVFloatableEvent(new OVFloatableEvent(this, newTarget, OVFloatableEvent.PANEL_DOCKED));
            
            m_currentContainer = newTarget;
        }

        // Clearing the flag here lets the next float-out be reported even though no docked event
        // closed the pair.
        if (newTarget == null)
        {
            m_frameToPanelFired = false;
        }
        
    }
    
    public synchronized void addOVFloatableEventListener(OVFloatableEventListener listener)
    {
        m_targetListeners.add(listener);
    }
    
    public void setCurrentContainer(Component container)
    {
        m_currentContainer = container;
    }
    
    public synchronized void removeOVFloatableEventListener(OVFloatableEventListener listener)
    {
        m_targetListeners.remove(listener);
    }
    
    /**
     * Dispatches to a copy of the list, so a listener may add or remove listeners during dispatch
     * without disturbing the iteration.
     */
    public synchronized void fireOVFloatableEvent(OVFloatableEvent floatEvent)
    {
        Iterator i = ((Vector)m_targetListeners.clone()).iterator();
        
        if (floatEvent.getEventType() == OVFloatableEvent.PANEL_FLOATED)
        {
            if (m_frameToPanelFired == false)
            {
                m_frameToPanelFired = true;
                
                while(i.hasNext())
                {
                    ((OVFloatableEventListener)i.next()).floatableEventDispatched(floatEvent);
                }
            }     
        }
        else if (floatEvent.getEventType() == OVFloatableEvent.PANEL_DOCKED)
        {
            if (m_frameToPanelFired)
            {
                m_frameToPanelFired = false;
                
                while(i.hasNext())
                {
                    ((OVFloatableEventListener)i.next()).floatableEventDispatched(floatEvent);
                }
            }
        }
        else
        {
            while(i.hasNext())
            {
                ((OVFloatableEventListener)i.next()).floatableEventDispatched(floatEvent);
            }
        }
    }
    
    public void showFrame()
    {
        if (isFloating())
        {
            m_frame.show();
        }
    }
    
    /**
     * Closing only re-docks a floating component through givePanelToTarget(null), which fires no
     * events.
     */
    public void close()
    {
        if (isFloating())
        {
            // Need to remove from floating window and
            // set back to its previous container.
            givePanelToTarget(null);
        }
    }
    
    
    // ActionListener
    
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_exitButton)
        {
            fireOVFloatableEvent(new OVFloatableEvent(this, m_currentContainer, OVFloatableEvent.CLOSE_PANEL_EVENT));
        }
    }
    
    
    // MouseMotionListener
    
    public synchronized void mouseDragged(MouseEvent e)
    {
        if (e.getSource() == m_titlePanel)
        {
            // Position the component relative to the mouse's initial position
            
            if (m_locationOnScreen.equals(getLocationOnScreen()) == false)
            {
                m_locationOnScreen = getLocationOnScreen();
                m_initMouseLoc = new Point(m_locationOnScreen.x + m_initMousePoint.x, m_locationOnScreen.y + m_initMousePoint.y);
            }
            
            // Compute the motion of the grab point with respect to the 
            // point where the grab originated
            int xFinal = -m_initMousePoint.x + e.getPoint().x ;
            int yFinal = -m_initMousePoint.y + e.getPoint().y ;
            
            Point newGlobalLoc = new Point(m_initMouseLoc.x + xFinal, m_initMouseLoc.y + yFinal);
            
            // Is it time to float out?
            if (m_isFrame == false && allowDragOut(newGlobalLoc))
            {
                // Move the component out of this panel into a floating frame
                remove(m_component);
                
                ImageIcon icon = (ImageIcon)m_title.getIcon();
                
                // A new frame is built on every float-out, because docking disposes the previous
                // one and clears m_frame.
                m_frame = new OVFloatablePanelFrame(m_title.getText(), icon, this);                
                m_frame.setTargetContainer(m_currentContainer);
                // A copy, because the frame clears its list when it is disposed on docking.
                m_frame.setTargetListeners((Vector)m_targetListeners.clone());
                // The frame takes the panel's current size, so the floating window starts out the
                // same size as the docked view.
                m_frame.setSize(getSize());
                m_frame.getContentPane().add(m_component);

                m_isFrame = true;       
                
                // Marking the drag here makes allowDragOut refuse until release, so one drag
                // creates at most one frame.
                m_mouseStillPressed = true;
            }

            
            if (m_isFrame)
            {
                // Subtracting the press point again keeps the grab point under the pointer: in the
                // example the frame goes to (130,220).
                Point loc = new Point(newGlobalLoc.x - m_initMousePoint.x, newGlobalLoc.y - m_initMousePoint.y);
                m_frame.setLocation(loc);                 
                
                // Only the first drag after float-out shows the frame and collapses the panel;
                // later drags only move the frame.
                if (m_frame.isVisible() == false)
                {
                    // Show the frame
                    m_frame.setVisible(true);
                    
                    // Set this panel's bounding box to be empty
                    m_size = getSize();
                    
                    // Hiding the strip and zeroing the size, then validating the container, lets
                    // the container's layout reclaim the space.
                    m_titlePanel.setVisible(false);
                    
                    setSize(0,0);
                    
                    m_currentContainer.validate();
                }
            }

        }        
    }
    
    public void mouseMoved(MouseEvent e)
    {
    }
    
    
    // MouseListener
    
    public void mouseClicked(MouseEvent e)
    {
    }
    
    public synchronized void mousePressed(MouseEvent e)
    {
        // Remember the location of the pointer relative to the origin of the MouseEvent component
        // prior to any translation.  This point will be used to set the initial location of the
        // mouse when translating the component.
        
        // Set the mouse data
        m_locationOnScreen = getLocationOnScreen();
        // Needs m_currentContainer to be non-null and showing, because its screen location is read
        // just below.
        m_initMousePoint = e.getPoint();
        m_initMouseLoc = new Point(m_locationOnScreen.x + e.getPoint().x, m_locationOnScreen.y + e.getPoint().y);            
        // Parent bounds in screen coordinates
        m_parentBounds = new Rectangle(m_currentContainer.getLocationOnScreen(), m_currentContainer.getSize());
    }
    
    public void mouseReleased(MouseEvent e)
    {
        // A release while floating reports the float. A second release without a dock in between
        // fires nothing, because the pairing flag is still set.
        if (m_isFrame)
        {
            // Fire the floated event once the drag of the floating component ends.
            System.out.println("Fire float events......." + m_currentContainer);
            fireOVFloatableEvent(new OVFloatableEvent(this, m_currentContainer, OVFloatableEvent.PANEL_FLOATED));
        }       
        
        // We have released the mouse, mouse is no longer being dragged
        m_mouseStillPressed = false;
    }
    
    public void mouseEntered(MouseEvent e)
    {        
    }
    
    public void mouseExited(MouseEvent e)
    {        
    }
    
    // Helper methods
    
    private boolean allowDragOut(Point newGlobalLoc)
    {
        boolean allow = false;
        
        if (m_mouseStillPressed)
        {
            return false;
        }
        
        if (m_dragoutType == PARENT_BOUNDRIES)
        {               
            if (m_parentBounds.contains(newGlobalLoc) == false)
            {
                allow = true;
            }
        }
        else if (m_dragoutType == OWN_BOUNDRIES)
        {
            allow = true;    
        }
        
        return allow;
    }
    
}
