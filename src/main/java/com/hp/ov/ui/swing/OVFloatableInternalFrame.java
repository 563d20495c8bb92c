package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Wraps a component in an internal frame that floats into an OVFloatablePanelFrame when its title
 * bar is dragged out, and docks back through givePanelToTarget. Listeners get PANEL_FLOATED and
 * PANEL_DOCKED in strict alternation, and CLOSE_PANEL_EVENT every time.
 */
public class OVFloatableInternalFrame extends JInternalFrame implements OVFloatableComponent, ActionListener, MouseMotionListener, MouseListener, InternalFrameListener
{   
    private Vector m_targetListeners;
    private Dimension m_size;
    private JComponent m_component;
    private Component m_currentContainer;
    private boolean m_mouseStillPressed = false;
    private boolean m_isFrame = false;
    private boolean m_isFloatable = true;
    private boolean m_frameToPanelFired = false;
    private boolean m_firstPassAsFrame = true;
    private OVFloatablePanelFrame m_frame = null;
    private JComponent m_titleBar = null;
    private Dimension m_titleBarSize = null;
    
    // Used for constraining drag/drop    
    private Rectangle m_parentBounds = null;    
    private Point m_initMousePoint = null;
    private Point m_initMouseLoc = null;
    private Point m_locationOnScreen = null;
    
    // The type of constraint for dragout
    // PARENT_BOUNDRIES [default] - the widget floats out only once the pointer leaves the bounds of its current container.
    // OWN_BOUNDRIES - the widget floats out as soon as it is dragged.
    
    private int m_dragoutType = PARENT_BOUNDRIES;
    
    // The type of constraint for dropin
    private int m_dropinType = PARENT_CORNER;
    
    
    public OVFloatableInternalFrame(String title, ImageIcon icon, JComponent floaterComp, Component comp)
    {
        // Only the closable flag is set, so the frame cannot be resized, maximized or iconified.
        super(title, false, true, false, false);

        super.setFrameIcon(icon);
        
        m_component = floaterComp;
        m_currentContainer = comp;

        m_targetListeners = new Vector();

        super.setContentPane(m_component);
        // The close button then only fires internalFrameClosing, which becomes a
        // CLOSE_PANEL_EVENT. The frame stays until a listener acts.
        super.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        super.addInternalFrameListener(this);
        
        // Determine the titleBar for this internal frame
        updateFloatableUIProps();
    }
    
    /**
     * A look-and-feel change installs a new UI with a new north pane, so the drag listeners have
     * to move to it.
     */
    public void setUI(InternalFrameUI ui)
    {
        super.setUI(ui);
        updateFloatableUIProps();
    }
    
    public JComponent getComponent()
    {
        return m_component;
    }
    
    private void updateFloatableUIProps()
    {
        // For a internal frame to be dragged, the pointer must be present
        // on the title bar.  We can only obtain the north pane of the title
        // bar if the base UI for the internal frame is of the BasicInternalFrameUI.
        if (getUI() instanceof BasicInternalFrameUI)
        {
            // Detach from the old north pane so it stops feeding drag events after the UI change.
            if (m_titleBar != null)
            {
                m_titleBar.removeMouseListener(this);
                m_titleBar.removeMouseMotionListener(this);
            }
            
            // Determine the titleBar for this internal frame
            m_titleBar = ((BasicInternalFrameUI)getUI()).getNorthPane();
            
            // Add the listeners so we can handle the drag/drop gestures
            m_titleBar.addMouseListener(this);
            m_titleBar.addMouseMotionListener(this);
        }        
    }
     
    // Preferred size of the content pane plus the title bar, collapsed while floating
    public Dimension getPreferredSize()
    {
        // Example: content preferred 200x150, minimum height 24, and insets of 2 top and 2 bottom
        // give a height of 178. The width comes from the frame's own preferred width.
        Dimension dimension = new Dimension(super.getContentPane().getPreferredSize());

        // Grab the height of the titlebar
        // and expand the preferred size
        Insets insets = super.getInsets();
        if (m_titleBar != null)
        {
            // The preferred size must always account for the size of the title bar
            dimension.height += getMinimumSize().height + insets.top + insets.bottom;
            // Take the length of the frame as is
            dimension.width = super.getPreferredSize().width;
        }
        
        if (isFloating())
        {
            // If we are floating we must collapse our length so we don't hog space
            dimension.height = 1;
        }
        
        return dimension;
    }
     
    /**
     * With this override, dispose() neither hides the frame nor fires an internal frame closed
     * event. close() is what drops the references.
     */
    public void dispose()
    {
        // Intentionally left empty
    }

    public JFrame getFrame()
    {
        // Created lazily and reused until givePanelToTarget disposes it and clears the field.
        if (m_frame == null)
        {
            ImageIcon icon = null;
            // The frame icon is only an Icon; anything other than an ImageIcon is passed on as
            // null.
            if (super.getFrameIcon() instanceof ImageIcon)
            {
                icon = (ImageIcon) super.getFrameIcon();
            }
            m_frame = new OVFloatablePanelFrame(super.getTitle(), icon, this);
        }
        return m_frame;
    }

    public void addMouseListener(MouseListener l)
    {
        super.addMouseListener(l);
    }
    
    public void removeMouseListener(MouseListener l)
    {
        super.removeMouseListener(l);
    }
    
    public void addMouseMotionListener(MouseMotionListener l)
    {
        super.addMouseMotionListener(l);
    }
    
    public void removeMouseMotionListener(MouseMotionListener l)
    {
        super.removeMouseMotionListener(l);
    }
    
    /**
     * allowDragOut acts only on 0 and 1. Any other value means the frame never floats out.
     */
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
    
    /**
     * True from float-out until givePanelToTarget takes the component back.
     */
    public boolean isFloating()
    {
        return m_isFrame;
    }
    
    /**
     * The frame must be floating, since m_frame, m_size and m_titleBarSize are only set on
     * float-out. A null target restores the frame without firing events.
     */
    public void givePanelToTarget(Component newTarget)
    {
        // When docking into a different target during a drag, first report
        // the component as floated out of its current container.
        
        if (m_mouseStillPressed && m_currentContainer != newTarget && newTarget != null)
        {
            // This sets the pairing flag. Without it, the DOCKED below would be dropped, because
            // mouseReleased has not yet fired FLOATED.
            fireOVFloatableEvent(new OVFloatableEvent(this, m_currentContainer, OVFloatableEvent.PANEL_FLOATED));
        }
        
        // Restore the height of the title bar before adding it back on 
        // the JInternalFrame, and undo the 0x0 preferred size set on float-out
        m_titleBar.setPreferredSize(m_titleBarSize);
        setPreferredSize(null);
        
        // Take the component back from the floating frame.
        m_frame.getContentPane().remove(m_component);
        m_frame.setVisible(false);
        m_frame.dispose();
        m_frame = null;        
        super.setContentPane(m_component);
        
        m_isFrame = false;
        // m_size was captured before the frame collapsed to 0x0 on float-out.
        setSize(m_size);
        setVisible(true);
        revalidate();
        
        if (m_mouseStillPressed && m_currentContainer != newTarget && newTarget != null)
        {
            fireOVFloatableEvent(new OVFloatableEvent(this, newTarget, OVFloatableEvent.PANEL_DOCKED));
            
            m_currentContainer = newTarget;
        }     
        else if (m_mouseStillPressed == false && newTarget != null)
        {
            // After release, FLOATED has already fired, so DOCKED is dispatched for any non-null
            // target, even the same container.
            fireOVFloatableEvent(new OVFloatableEvent(this, newTarget, OVFloatableEvent.PANEL_DOCKED));
            
            m_currentContainer = newTarget;
        }

        if (newTarget == null)
        {
            // Re-arms the pairing so the next float-out fires PANEL_FLOATED again.
            m_frameToPanelFired = false;
        }
        
    }
    
    public void moveToFront()
    {
        // Intentionally does not bring the internal frame to the front
    }

    public synchronized void addOVFloatableEventListener(OVFloatableEventListener listener)
    {
        m_targetListeners.add(listener);
    }
    
    public void setCurrentContainer(Component container)
    {
        m_currentContainer = container;
    }
    
    public Component getCurrentContainer()
    {
        return m_currentContainer;
    }
    
    public synchronized void removeOVFloatableEventListener(OVFloatableEventListener listener)
    {
        m_targetListeners.remove(listener);
    }
    
    public synchronized void fireOVFloatableEvent(OVFloatableEvent floatEvent)
    {
        // Dispatch walks a copy so listeners can add or remove themselves during a callback.
        Iterator i = ((Vector)m_targetListeners.clone()).iterator();
        
        if (floatEvent.getEventType() == OVFloatableEvent.PANEL_FLOATED)
        {
            // FLOATED and DOCKED must alternate. A second FLOATED before a DOCKED, or a DOCKED
            // with no FLOATED before it, is dropped silently.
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
        // Any other event type, such as a close, is always dispatched
        else
        {
            while(i.hasNext())
            {
                ((OVFloatableEventListener)i.next()).floatableEventDispatched(floatEvent);
            }
        }
    }
    
    /**
     * Has no effect while docked.
     */
    public void showFrame()
    {
        if (isFloating())
        {
            m_frame.setVisible(true);
        }
    }
    
    public void close()
    {
        // Dock the internal frame back before releasing all references
        if (isFloating())
        {
            // Need to remove from floating window and
            // set back to its previous container.
            givePanelToTarget(null);
        }
        
        // No drag or dock call may reach this instance after close(), because the fields those
        // calls read are now null.
        m_targetListeners = null;
                
        m_size               = null;
        m_component          = null;
        m_currentContainer   = null;
        m_frame              = null;
        m_titleBar           = null;
        m_titleBarSize       = null;
        m_parentBounds       = null;    
        m_initMousePoint     = null;
        m_initMouseLoc       = null;
        m_locationOnScreen   = null;
        
    }
    
    
    // ActionListener
    
    public void actionPerformed(ActionEvent e)
    {
        System.out.println(getClass().toString() + "::actionPerformed " + e.toString());
    }
    
    
    // MouseMotionListener
    
    public synchronized void mouseDragged(MouseEvent e)
    {
        // Only drags on the title bar move the frame.
        if (e.getSource() == m_titleBar)
        {
            // Re-base the initial mouse location if the frame moved on screen
            // since the mouse was pressed
            if (isShowing() && !m_locationOnScreen.equals(getLocationOnScreen()))
            {
                // isShowing() is checked first because getLocationOnScreen throws when the frame
                // is not on screen. Re-basing keeps newGlobalLoc in screen coordinates.
                m_locationOnScreen = getLocationOnScreen();
                m_initMouseLoc = new Point(m_locationOnScreen.x + m_initMousePoint.x, m_locationOnScreen.y + m_initMousePoint.y);
            }
                        
            // Compute the motion of the grab point with respect to the 
            // point where the grab originated
            int xFinal = -m_initMousePoint.x + e.getPoint().x ;
            int yFinal = -m_initMousePoint.y + e.getPoint().y ;
            
            // Example: the frame is on screen at (100,50) and is pressed at (10,5), so
            // m_initMouseLoc is (110,55). A drag event at (40,25) moves by (30,20), giving
            // newGlobalLoc (140,75).
            Point newGlobalLoc = new Point(m_initMouseLoc.x + xFinal, m_initMouseLoc.y + yFinal);
            
            // Is it time to float out?
            if (m_isFrame == false && allowDragOut(newGlobalLoc))
            {
                // Set the content pane to an empty panel so we can add
                // our own frame.
                // We will reconstitute the internal frame at a later time.
                JPanel tmp = new JPanel();
                // Replacing the content pane detaches m_component from this frame so it can go
                // into the floating frame.
                setContentPane(tmp);
                
                getFrame();
                m_frame.setTargetContainer(m_currentContainer);
                // The floating frame gets a copy of the listener list as it is now; later changes
                // to this list do not alter that copy.
                m_frame.setTargetListeners((Vector)m_targetListeners.clone());
                m_frame.setSize(getSize());
                m_frame.getContentPane().add(m_component);

                m_isFrame = true;       
                
                // Blocks a second float-out in the same drag and tells givePanelToTarget that a
                // drag is in progress.
                m_mouseStillPressed = true;
            }
            
            // Move the floating frame along with the pointer
            if (m_isFrame)
            {
                // Subtracting the grab point keeps the pointer on the same spot of the title. In
                // the example above, the frame goes to (130,70).
                Point loc = new Point(newGlobalLoc.x - m_initMousePoint.x, newGlobalLoc.y - m_initMousePoint.y);
                m_frame.setLocation(loc);                 
                
                // True only on the first drag event after float-out, which shows the frame and
                // collapses the docked one.
                if (m_frame.isVisible() == false)
                {
                    // setSelected can veto with PropertyVetoException. That is only logged and the
                    // float-out continues.
                    try
                    {                                   
                        // Deselect the internal frame
                        setSelected(false);                        
                    }
                    catch (Exception ee)
                    {
                        System.err.println(getClass().toString() + "::mouseDragged exception:" + ee.toString());
                    }   
                    
                    // Show the frame
                    m_frame.setVisible(true);
                     
                    // Saved before setSize(0,0) below so givePanelToTarget restores the real size.
                    m_size = getSize();

                    // Set this pane's (internal frame) bounding box to
                    // be empty                    
                    m_titleBarSize = m_titleBar.getPreferredSize();
                    // The title bar size saved above is restored by givePanelToTarget. Zeroing
                    // these sizes collapses the docked slot.
                    setPreferredSize(new Dimension(0,0));                    
                    m_titleBar.setPreferredSize(new Dimension(0,0));
                    m_titleBar.setSize(0,0);                    
                    setSize(0,0);

                    // Lays the container out again so the collapsed frame gives up its space.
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
    
    /**
     * Runs only for presses on the title bar. The frame and the current container must both be
     * showing, since their screen locations are read here.
     */
    public synchronized void mousePressed(MouseEvent e)
    {
        m_locationOnScreen = getLocationOnScreen();
        m_initMousePoint = e.getPoint();
        m_initMouseLoc = new Point(m_locationOnScreen.x + e.getPoint().x, m_locationOnScreen.y + e.getPoint().y);            
        
        // Screen bounds of the container, used by drag-out type 0.
        m_parentBounds = new Rectangle(m_currentContainer.getLocationOnScreen(), m_currentContainer.getSize());
    }
    
    public void mouseReleased(MouseEvent e)
    {
        // Fires on each release while floating. The pairing in fireOVFloatableEvent passes only
        // the first until a dock.
        if (m_isFrame)
        {
            // Fire the floated event once the drag of the floating component ends.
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
        
        // Also stays false after docking mid-drag until the button is released, so the frame
        // cannot float out again in the same drag.
        if (m_mouseStillPressed)
        {
            return false;
        }
        
        if (m_dragoutType == PARENT_BOUNDRIES)
        {               
            // Rectangle.contains excludes the right and bottom edges. For a container at (0,0)
            // sized 400x300, a pointer at x=400 is already outside.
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
    
    // InternalFrameListener
    
    public void internalFrameOpened(InternalFrameEvent e)
    {
    }
    /**
     * Reached from the close button because of DO_NOTHING_ON_CLOSE. This event bypasses the
     * floated/docked pairing.
     */
    public void internalFrameClosing(InternalFrameEvent e)
    {
        // Always send a close event.  It is the listener's
        // responsibility to handle it.
        fireOVFloatableEvent(new OVFloatableEvent(this, m_currentContainer, OVFloatableEvent.CLOSE_PANEL_EVENT));        
        
    }
    public void internalFrameClosed(InternalFrameEvent e)
    {
    }
    public void internalFrameIconified(InternalFrameEvent e)
    {
    }
    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    }
    public void internalFrameActivated(InternalFrameEvent e)
    {
    }
    public void internalFrameDeactivated(InternalFrameEvent e)
    {
    }
    
    
}
