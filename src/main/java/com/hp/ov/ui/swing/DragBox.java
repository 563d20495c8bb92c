package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Provides drag-and-drop functionality in either a vertical
 * or horizontal stack of components.
 * 
 */
public class DragBox extends Box implements MouseMotionListener, MouseListener {

  /**  current dragging component. */
  private Component m_draggingComp = null;
  /**  index of m_draggingComp. */
  private volatile int m_compIndex  = -1;
  /**  initial location of m_draggingComp. */
  private Point m_compInitLoc = null;
  /**  location m_draggingComp is put at when released. */
  private Point m_compFinalLoc = null;
  /**  initial location of mouse. */
  private Point m_initMouseLoc = null;
  /**  bounds of the container. */
  private Rectangle m_containerBounds = null;
  /** Set of components in this drag box. */
  private HashSet m_childComps;
  /** indicates whether or not we are in a valid drag session. */
  private boolean m_validDragSession = false;
  /** the orientation */
  private int m_orientation;

  /**
   * Constructor
   * @param axis Vertical or horizontal line of boxes
   */
  public DragBox(int axis) {
    super(axis);
    // Only BoxLayout.Y_AXIS is vertical. Any other axis value is dragged horizontally.
    m_orientation = axis;
    m_childComps = new HashSet();
  }

  /**
   * Removes the component and deregisters it as a listener
   * @param index The index of the component to remove
   */
  public void remove (int index) {
    (super.getComponent(index)).removeMouseListener(this);
    (super.getComponent(index)).removeMouseMotionListener(this);
    // All of this reads getComponent(index), so it must happen before super.remove(index) shifts
    // the indexes.
    m_childComps.remove(super.getComponent(index));
    if (super.getComponent(index) == m_draggingComp) {
        // Clearing this ends the drag. The swap methods keep the component in a local and restore
        // it after re-adding.
        m_draggingComp = null;
    }
    super.remove(index);
  }

  /**
   * Adds the components and registers it as a listener
   * @param index The index at which to add the component
   */
  protected void addImpl(Component comp, Object constraints, int index) {
    // Each child gets this box as its mouse listener, so a press on any child can start a drag.
    super.addImpl(comp, constraints, index);
    comp.addMouseListener(this);
    comp.addMouseMotionListener(this);
    m_childComps.add(comp);
  }

  
  /**
   * Override for synchronized behaviour
   */
  public synchronized void validate() {
    // Shares the lock with mouseDragged, so a layout pass and a drag step never overlap on this
    // box.
    super.validate();
  }

  /**
    * Override of mouseDragged().  Moves the component that is being dragged
    * around based on the motion of the mouse.  Repeatedly checks whether
    * or not the dragged component should be swapped with its neighbors and,
    * if necessary, performs the swap.
    * @param mouseEvent The event which caused this method to be called
    */
  public synchronized void mouseDragged(MouseEvent mouseEvent) {
      Point            draggingCompLoc;
      Point            newCompLoc;
      Point            nextMouseLoc;
      Rectangle        nextNewCompArea;

      // Ignored unless a press on a child started a session, the mouse has not left the box, and
      // the component is still showing.
      if ((m_draggingComp == null)  || (!m_draggingComp.isShowing()) || !(m_validDragSession)) {
        return;
      }
      draggingCompLoc  = m_draggingComp.getLocation();
      newCompLoc  = new Point();
    // If vertical, then then new location of the dragged component
    // is the current x location with the current y location + amount 
    // of mouse drag.  If horizontal, then new location is the current
    // y location with current x location + amount of mouse drag.
    if (m_orientation == BoxLayout.Y_AXIS) {
            newCompLoc.x = draggingCompLoc.x;
            // Event coordinates are relative to the dragged component. Example: at y=40, pressed
            // at y=5, mouse now at y=12 gives a new y of 47.
            newCompLoc.y = draggingCompLoc.y + mouseEvent.getY() - m_initMouseLoc.y;
        } else {
            newCompLoc.x = draggingCompLoc.x + mouseEvent.getX() - m_initMouseLoc.x;
            newCompLoc.y = draggingCompLoc.y;
    }
   
    nextMouseLoc = new Point();
    // Mouse position in box coordinates, matching m_containerBounds, which has its origin at 0,0.
    nextMouseLoc.x = draggingCompLoc.x + mouseEvent.getPoint().x;
    nextMouseLoc.y = draggingCompLoc.y + mouseEvent.getPoint().y;
   
    nextNewCompArea = new Rectangle(newCompLoc, m_draggingComp.getSize());

    // If the mouse leaves the box, put the component back and
    // end the drag session.
    // If the new component area is inside the box, then allow
    // the component to be moved.
    if ( !(m_containerBounds.contains(nextMouseLoc)) ) {
      m_validDragSession = false;
      // Returns the component to its last slot. Dragging stays off until the next press.
      m_draggingComp.setLocation(m_compFinalLoc);
    } else {
      // A move that would put any part of the component outside the box is ignored.
      if ( m_containerBounds.contains(nextNewCompArea) ) {
        m_draggingComp.setLocation(newCompLoc);
        if (m_orientation == BoxLayout.Y_AXIS) {
          // Moving towards a smaller y calls swapDownIfNeeded, which lowers the index. A larger y
          // raises it.
          if ((draggingCompLoc.getY()) > (newCompLoc.getY())) {
            swapDownIfNeeded();
          } else if ((draggingCompLoc.getY()) < (newCompLoc.getY())) {
            swapUpIfNeeded();
          }
        } else {
          if ((draggingCompLoc.getX()) > (newCompLoc.getX())) {
            swapLeftIfNeeded();
          } else if ((draggingCompLoc.getX()) < (newCompLoc.getX())){
            swapRightIfNeeded();
          }
        }
      }
    }    
  }
    
  /**
   * mouseMoved is not used in this class
   * @param mouseEvent The event which caused this method to be called
   */
  public void mouseMoved (MouseEvent mouseEvent) {
  }
    
  /**
   * mouseClicked is not used in this class
   * @param mouseEvent The event which caused this method to be called
   */
  public void mouseClicked (MouseEvent mouseEvent) {
  }

  /** When pressed, this component becomes the sole dragging component
    * @param mouseEvent The event which caused this method to be called
    */
  public void mousePressed (MouseEvent mouseEvent) {
    Component   selectedComp;
    
    selectedComp = findContainingComp((Component)mouseEvent.getSource());
    m_compIndex      = -1;
    for ( int i = 0; i < getComponentCount(); i++ ) {
      if  (getComponent(i) == selectedComp) {
            m_draggingComp      = getComponent(i);
            m_compInitLoc    = new Point(m_draggingComp.getLocation());
            m_compFinalLoc    = new Point(m_draggingComp.getLocation());
            m_initMouseLoc    = mouseEvent.getPoint();
            m_compIndex          = i;
            // The box size is taken at the press, so a resize during the drag is not seen.
            m_containerBounds  = new Rectangle(this.getSize());
            m_validDragSession = true;
        break;
      }
    }
  }

    
  /** When released, puts the component in the location it last
    * held while dragging.
    * @param mouseEvent The event which caused this method to be called
    */
  public void mouseReleased (MouseEvent mouseEvent) {
    if (m_draggingComp != null) {
      /* resets the location of the object being dragged */
      m_draggingComp.setLocation(m_compFinalLoc);
      m_draggingComp       = null;
      m_compInitLoc      = null;
      m_compFinalLoc     = null;
      m_initMouseLoc     = null;
      m_containerBounds  = null;
      m_validDragSession = false;
    }
    /**
     * The "fake" location is required to keep it where it was
     * And then the valid tells it where to go completely
     */
    this.validate();
  }
  /**
   * mouseEntered is not used in this class
   * @param mouseEvent The event which caused this method to be called
   */
  public void mouseEntered (MouseEvent mouseEvent) {
  }

  /**
   * mouseExited is not used in this class
   * @param mouseEvent The event which caused this method to be called
   */
  public void mouseExited (MouseEvent mouseEvent) {
  }


  /**
    * When invoked, checks whether or not components need to swapped,
    * and if so, does the swapping.  Moves down.
    */
  private void swapDownIfNeeded () {
    Component        nextComp;
    Point            nextPoint;
    
    nextPoint = new Point((int)m_draggingComp.getLocation().getX(), (int)( m_draggingComp.getLocation().getY() + m_draggingComp.getHeight() ));
    // Takes the component under the dragged component's top-left corner, that is, the one it is
    // sliding over.
    nextComp = super.getComponentAt(m_draggingComp.getLocation());
    if ( (nextComp != null) && (nextComp != this) && (nextComp != m_draggingComp) ) {
      // Swaps once the top edge passes the neighbour's middle. Example: a neighbour at y=20 with
      // height 30 has its middle at 35, so a top edge at 34 swaps.
      if ( ( m_compIndex > 0 ) && (((int)(nextComp.getLocation().getY() + (nextComp.getHeight()/2))) > (m_draggingComp.getLocation().getY())) ) {
        if (this.findIndex(nextComp) < m_compIndex) {
          // The dragged component will settle where the neighbour was. The neighbour shifts down
          // by the dragged component's height.
          m_compFinalLoc = nextComp.getLocation();
          nextComp.setLocation(new Point( (int)(nextComp.getLocation().getX()) , (int)(nextComp.getLocation().getY() + m_draggingComp.getHeight()))); 
          Component draggingComp = m_draggingComp;
      
          // remove() clears m_draggingComp and drops the listeners. add() registers the listeners
          // again.
          this.remove(nextComp);
          this.remove(draggingComp);
      
          this.add(draggingComp, m_compIndex-1);
          this.add(nextComp, m_compIndex);
      
          m_draggingComp  = draggingComp;
          m_compIndex--;
        }
      }
    }
  }

  /**
    * When invoked, checks whether or not components need to swapped,
    * and if so, does the swapping.  Moves up.
    */
  private void swapUpIfNeeded () {
    Component       nextComp;
    Point            nextPoint;


    nextPoint = new Point((int)m_draggingComp.getLocation().getX(), (int)(m_draggingComp.getLocation().getY() + m_draggingComp.getHeight()));
    // Looks at the point just past the dragged component's bottom edge.
    nextComp = super.getComponentAt(nextPoint);
    if ( (nextComp != null) && (nextComp != this) && (nextComp != m_draggingComp) ) {
      // Swaps once that bottom edge passes the neighbour's middle, and only if a higher index
      // exists.
      if ( ((m_compIndex+1) < this.getComponentCount()) &&  (((int)(nextComp.getLocation().getY() + (nextComp.getHeight()/2))) < nextPoint.getY()) ) {
      if (this.findIndex(nextComp) > m_compIndex) {
          // The neighbour jumps into the dragged component's slot. Example: slot y=0, neighbour
          // height 30 puts the neighbour at 0 and the final location at y=30.
          nextComp.setLocation(m_compFinalLoc);
          m_compFinalLoc = new Point(nextComp.getX(), nextComp.getY()+nextComp.getHeight());
          Component draggingComp = m_draggingComp;
      
      
        this.remove(draggingComp);
        this.remove(nextComp);
      
          this.add(nextComp, m_compIndex);
          this.add(draggingComp, m_compIndex + 1);
          m_draggingComp  = draggingComp;
          m_compIndex++;
        }
      }
    }
  }


  /**
    * When invoked, checks whether or not components need to swapped,
    * and if so, does the swapping.  Moves left.
    */
  private void swapLeftIfNeeded () {
    Component       nextComp;
    Point           nextPoint;
    
    nextPoint = new Point(m_draggingComp.getLocation().x, m_draggingComp.getLocation().y);
    // Horizontal mirror of swapDownIfNeeded, using the left edge and widths.
    nextComp = super.getComponentAt(m_draggingComp.getLocation());
    if ( (nextComp != null) && (nextComp != this) && (nextComp != m_draggingComp) ) {
      if ( ( m_compIndex > 0 ) && ( nextComp.getLocation().x + nextComp.getWidth()/2 > m_draggingComp.getLocation().x ) ) {
        if (this.findIndex(nextComp) < m_compIndex) {
          m_compFinalLoc = nextComp.getLocation();
          nextComp.setLocation(new Point( nextComp.getLocation().x+ m_draggingComp.getWidth() , nextComp.getLocation().y)); 
          Component draggingComp = m_draggingComp;
      
          this.remove(nextComp);
          this.remove(draggingComp);
      
          this.add(draggingComp, m_compIndex-1);
          this.add(nextComp, m_compIndex);
      
          m_draggingComp  = draggingComp;
          m_compIndex--;
        }
      }
    }
  }

  /**
    * When invoked, checks whether or not components need to swapped,
    * and if so, does the swapping.  Moves right.
    */
  private void swapRightIfNeeded () {
    Component        nextComp;
    Point            nextPoint;
    
    nextPoint = new Point(m_draggingComp.getLocation().x + m_draggingComp.getWidth(), m_draggingComp.getLocation().y);
    // Horizontal mirror of swapUpIfNeeded, using the point just past the right edge.
    nextComp = super.getComponentAt(nextPoint);
    if ( (nextComp != null) && (nextComp != this) && (nextComp != m_draggingComp) ) {
      if ( ((m_compIndex+1) < this.getComponentCount()) && (((nextComp.getLocation().x + (nextComp.getWidth()/2))) < nextPoint.x )  ) {
        if (this.findIndex(nextComp) > m_compIndex) {
          nextComp.setLocation(m_compFinalLoc);
          m_compFinalLoc = new Point(nextComp.getLocation().x + nextComp.getWidth(), nextComp.getLocation().y);
          Component draggingComp = m_draggingComp;
      
          this.remove(draggingComp);
          this.remove(nextComp);
      
          this.add(nextComp, m_compIndex);
          this.add(draggingComp, m_compIndex + 1);
          m_draggingComp  = draggingComp;
          m_compIndex++;
        }
      }
    }
  }

  /** Returns the component in the set which is closest to comp in the
   * container hierarchy.
   * @param comp The component to look for containing components for.
   */
  private Component findContainingComp(Component comp)
  {
    // Walks up through the parents. Returns null when no ancestor is a child of this box.
    Component candidate = comp;
    while(candidate != null)
    {
      if(m_childComps.contains(candidate))
        return candidate;
      else
        candidate = candidate.getParent();
    }
    return candidate;
  }

  private int findIndex(Component comp)
  {
    
      for( int i = 0; i < this.getComponentCount(); i++)
      {
          if(comp == this.getComponent(i))
          {
              return i;
          }
      }
      // -1 means comp is not a direct child of this box.
      return -1;
  }
}
