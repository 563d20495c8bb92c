package com.hp.ov.ui.swing.component.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/**
 * Simple dynamic toolbar layout manager.
 */
public class ToolBarLayoutManager implements LayoutManager2
{
  /**
   * Maps an Integer level to a Level. The TreeMap key order is the top-to-bottom row order, and
   * gaps in the numbers leave no empty rows.
   */
  private TreeMap   m_levels              = new TreeMap(  );
  private boolean   m_regionsValid        = false;
  /**
   * Holds the last container seen by a size or layout call. It is used to widen hit-test rows to
   * the full width.
   */
  private Container m_parent              = null;
  private final MouseEventHandler m_mouseHandler;

  public ToolBarLayoutManager(  )
  {
    m_mouseHandler = new MouseEventHandler(  );
  }

  /**
   * LayoutManager2 Interface.
   * Add a component to this layout manager
   */
  public void addLayoutComponent( final Component rComp,
                                  final Object rConstraints )
  {
    // Only Integer constraints are managed. Any other constraint, or none, leaves the component
    // unplaced and not draggable.
    if( rConstraints instanceof Integer )
    {
      if( !m_levels.containsKey( rConstraints ) )
      {
        m_levels.put( rConstraints, new Level( (Integer) rConstraints ) );
      }

      // The drag handler casts event sources to JToolBar, so only JToolBar components may be added
      // with an Integer constraint.
      rComp.addMouseListener( m_mouseHandler );
      rComp.addMouseMotionListener( m_mouseHandler );
      ( (Level) m_levels.get( rConstraints ) ).addComponent( rComp );
    }
  }

  /**
   * LayoutManager2 Interface.
   * Remove a component from this layout manager.
   */
  public void removeLayoutComponent( final Component rComp )
  {
    // Only the first level holding the component is changed. An emptied level is dropped, so it
    // takes no height.
    Iterator itrLevels = m_levels.keySet(  ).iterator(  );

    while( itrLevels.hasNext(  ) )
    {
      Object level = itrLevels.next(  );
      Level compLevel = (Level) m_levels.get( level );

      if( compLevel.containsComponent( rComp ) )
      {
        compLevel.removeComponent( rComp );
        rComp.removeMouseListener( m_mouseHandler );
        rComp.removeMouseMotionListener( m_mouseHandler );

        if( compLevel.getComponentCount(  ) == 0 )
        {
          m_levels.remove( level );
        }

        // This exits right after the map may have changed, so the iterator is never used again.
        break;
      }
    }
  }

  /**
   * LayoutManager2 Interface.
   * The maximum size of this layout matches the preferred size.
   */
  public Dimension maximumLayoutSize( final Container rContainer )
  {
    return preferredLayoutSize( rContainer );
  }

  /**
   * LayoutManager2 Interface.
   */
  public float getLayoutAlignmentX( final Container rTarget )
  {
    return 0.0f;
  }

  /**
   * LayoutManager2 Interface.
   */
  public float getLayoutAlignmentY( final Container rTarget )
  {
    return 0.0f;
  }

  /**
   * LayoutManager2 Interface.
   * Does nothing.
   */
  public void invalidateLayout( final Container rTarget )
  {
  }

  /**
   * LayoutManager Interface.
   * Supporting this function for the sake of LayoutManager.
   */
  public void addLayoutComponent( final String rName, final Component rComp )
  {
  }

  /**
   * LayoutManager Interface.
   * Computes the preferred size of the dimensions for the specified container
   */
  public Dimension preferredLayoutSize( final Container rParent )
  {
    // The parent is recorded here so later hit tests can use its width.
    m_parent = rParent;
    return calculateTotalSize(  );
  }

  /**
   * LayoutManager Interface.
   */
  public Dimension minimumLayoutSize( final Container rParent )
  {
    // The minimum equals the preferred size, so the panel is never squeezed below its rows of
    // toolbars.
    return preferredLayoutSize( rParent );
  }

  /**
   * LayoutManager Interface.
   * Lays out the specified container.
   */
  public void layoutContainer( final Container rParent )
  {
    // Rows stack from (0,0) in ascending level order. Each row starts at x 0 and sits below the
    // previous row's height. Example: heights 30 and 25 put the rows at y 0 and y 30.
    m_parent = rParent;

    Iterator itrLevels = m_levels.keySet(  ).iterator(  );
    Point ptLoc = new Point(  );

    while( itrLevels.hasNext(  ) )
    {
      Object level = itrLevels.next(  );
      Level lvl = (Level) m_levels.get( level );
      lvl.setLocation( ptLoc );
      // Level.setLocation advances the x of the shared point, so it has to be reset for each row.
      ptLoc.x = 0;
      ptLoc.y += lvl.getLevelSize(  ).height;
    }
  }

  /**
   * Width is that of the widest row and height is the sum of the rows. Example: 200x30 and 150x25
   * give 200x55. With no visible toolbars the height becomes 5, so an empty panel keeps a non-zero
   * strip.
   */
  private Dimension calculateTotalSize(  )
  {
    int x = 0;
    int y = 0;
    Iterator itrLevels = m_levels.values(  ).iterator(  );

    while( itrLevels.hasNext(  ) )
    {
      Level level = (Level) itrLevels.next(  );
      Dimension levelSize = level.getLevelSize(  );

      y += levelSize.height;

      if( x < levelSize.width )
      {
        x = levelSize.width;
      }
    }

    if( y == 0 )
    {
      y = 5;
    }

    return new Dimension( x, y );
  }

  /**
   * Each row is widened to the full parent width, so a point right of a row's last toolbar still
   * hits that row. getBounds hands back its cached rectangle, so the widened width stays until the
   * next setLocation. Returns null when no row contains the point.
   */
  private Integer getLevelContainingPoint( final Point rPt )
  {
    Iterator itrLevels = m_levels.values(  ).iterator(  );

    while( itrLevels.hasNext(  ) )
    {
      Level level = (Level) itrLevels.next(  );
      Rectangle bounds = level.getBounds(  );

      if( m_parent != null )
      {
        bounds.width = m_parent.getSize().width;
      }
      else
      {
        bounds.width = calculateTotalSize().width;
      }

      if( bounds.contains( rPt ) )
      {
        return level.getLevel(  );
      }
    }

    return null;
  }

  private Integer getLevelForComponent( final Component rComp )
  {
    Iterator itrLevels = m_levels.values(  ).iterator(  );

    while( itrLevels.hasNext(  ) )
    {
      Level level = (Level) itrLevels.next(  );

      if( level.containsComponent( rComp ) )
      {
        return level.getLevel(  );
      }
    }

    return null;
  }

  private int getLevelIndexForComponent( final Component rComp,
                                         final Integer rLevel )
  {
    // rLevel must name an existing level; otherwise this throws NullPointerException.
    return ( (Level) m_levels.get( rLevel ) ).getIndexForComponent( rComp );
  }

  private Component getComponent( final Integer rLevel, final int rIndex )
  {
    // Returns null for an out-of-range index. The drag code relies on this at the ends of a row.
    return ( (Level) m_levels.get( rLevel ) ).getComponentAt( rIndex );
  }

  private void swapComponentIndex( final Integer rLevel, final int rSrcIndex,
                                   final int rDestIndex )
  {
    Level level = (Level) m_levels.get( rLevel );
    level.swapComponents( rSrcIndex, rDestIndex );

    // The panel is invalidated and its parent validated so the new order is laid out. This needs
    // two levels of parents.
    level.getComponentAt( rSrcIndex ).getParent(  ).invalidate(  );
    level.getComponentAt( rSrcIndex ).getParent(  ).getParent(  ).validate(  );
  }

  private void changeComponentLevel( final Component rComp,
                                     final Integer rSrcLevel,
                                     final Integer rDestLevel )
  {
    // A null level means the component could not be located, and nothing is moved.
    if( ( rSrcLevel == null ) || ( rDestLevel == null ) )
    {
      return;
    }

    Level level = (Level) m_levels.get( rSrcLevel );
    level.removeComponent( rComp );

    // An emptied source level is removed. The destination must already exist, and the component is
    // appended at its end.
    if( level.getComponentCount(  ) == 0 )
    {
      m_levels.remove( rSrcLevel );
    }

    ( (Level) m_levels.get( rDestLevel ) ).addComponent( rComp );
    rComp.getParent(  ).invalidate(  );
    rComp.getParent(  ).getParent(  ).validate(  );
  }

  private void addNewLevel( final Component rComp, final Integer rSrcLevel,
                            final Integer rDestLevel )
  {
    if( ( rSrcLevel == null ) || ( rDestLevel == null ) )
    {
      return;
    }

    // The destination is created on demand or joined if present; the move itself, which drops an
    // emptied source level, is changeComponentLevel's.
    if( !m_levels.containsKey( rDestLevel ) )
    {
      m_levels.put( rDestLevel, new Level( rDestLevel ) );
    }

    changeComponentLevel( rComp, rSrcLevel, rDestLevel );
  }

  /**
   * The responsability of this class is to keep track of which level a
   * component occupies and the region that the level occupies.
   *
   * This class also implements the location of the component within the given
   * level.
   */
  private class Level
  {
    //The top-left point of this Level.
    private Point m_location               = new Point(  );
    //The bounds occupied by this level.
    private Rectangle m_bounds               = null;
    //The default level value for this level.
    private Integer   m_level                = null;
    //Vector of components for this level in their preference order.
    private Vector    m_comps                = new Vector(  );

    public Level( final Integer rLevel )
    {
      m_level = rLevel;
    }

    /** The level assigned to this level
     */
    public Integer getLevel(  )
    {
      return m_level;
    }

    /**
     * Add a component to this level.
     */
    public void addComponent( final Component rComp )
    {
      m_comps.add( rComp );
    }

    /**
     * Remove a component from this level.
     */
    public void removeComponent( final Component rComp )
    {
      m_comps.remove( rComp );
    }

    /**
     * Returns if the component is contained within this level
     * true: if the component is contained.
     */
    public boolean containsComponent( final Component rComp )
    {
      return m_comps.contains( rComp );
    }

    /**
     * The number of components in this level.
     */
    public int getComponentCount(  )
    {
      return m_comps.size(  );
    }

    /**
     * Return the Component at 'rIndex'.
     * Null: if the index is out of range.
     */
    public Component getComponentAt( final int rIndex )
    {
      // Out-of-range indices, including -1, yield null instead of throwing.
      if( ( rIndex < 0 ) || ( rIndex >= m_comps.size(  ) ) )
      {
        return null;
      }

      return (Component) m_comps.get( rIndex );
    }

    /**
     * Swap the components at rSrcIndex and rDestIndex.
     */
    public void swapComponents( final int rSrcIndex, final int rDestIndex )
    {
      // Both indices must be in range. The higher index is removed first so the lower one stays
      // valid, then the lower slot is filled first. Example: [A,B,C] with indices 0 and 2 gives
      // [B], then [C,B], then [C,B,A].
      Component src = (Component) m_comps.get( rSrcIndex );
      Component dest = (Component) m_comps.get( rDestIndex );

      if( rSrcIndex > rDestIndex )
      {
        m_comps.remove( rSrcIndex );
        m_comps.remove( rDestIndex );
        m_comps.add( rDestIndex, src );
        m_comps.add( rSrcIndex, dest );
      }
      else
      {
        m_comps.remove( rDestIndex );
        m_comps.remove( rSrcIndex );
        m_comps.add( rSrcIndex, dest );
        m_comps.add( rDestIndex, src );
      }
    }

    /**
     * Return the index at which 'rComp' resides within this level.
     * -1: if the component is not found within this level.
     */
    public int getIndexForComponent( final Component rComp )
    {
      return m_comps.indexOf( rComp );
    }

    /**
     * The size of the region of this Level.
     */
    public Dimension getLevelSize(  )
    {
      // Hidden components take no space. Width is the sum of the preferred widths and height is
      // the tallest. Example: 80x25 and 120x30 give 200x30.
      int height = 0;
      int width = 0;
      Iterator itrComp = m_comps.iterator(  );

      while( itrComp.hasNext(  ) )
      {
        Component comp = (Component) itrComp.next(  );

        if( comp.isVisible() )
        {
          width += comp.getPreferredSize(  ).width;

          if( height < comp.getPreferredSize(  ).height )
          {
            height = comp.getPreferredSize(  ).height;
          }
        }
      }

      return new Dimension( width, height );
    }

    /**
     * Set the top-left location of this level. This method also sets the size
     * of the components.
     */
    public void setLocation( final Point rPt )
    {
      // ptLoc aliases the caller's point, so its x is advanced for the caller too. m_location
      // copies the point before that change, and clearing m_bounds forces a recompute. Every
      // visible component is stretched to the row height.
      Point ptLoc = rPt;
      Dimension dLvlSz = getLevelSize(  );
      m_location = new Point( rPt );
      m_bounds = null;

      Iterator itrCmp = m_comps.iterator(  );

      while( itrCmp.hasNext(  ) )
      {
        Component cmp = (Component) itrCmp.next(  );
        if( cmp.isVisible() )
        {
          cmp.setLocation( ptLoc );
          cmp.setSize( cmp.getPreferredSize(  ).width, dLvlSz.height );
          ptLoc.x += cmp.getPreferredSize(  ).width;
        }
      }
    }

    /**
     * The region occupied by this level.
     */
    public Rectangle getBounds(  )
    {
      // Cached until the next setLocation clears it.
      if( m_bounds == null )
      {
        m_bounds = new Rectangle( m_location, getLevelSize(  ) );
      }

      return m_bounds;
    }
  }

  /**
   * This class handles the ability to swap components, move them between levels.
   */
  private class MouseEventHandler implements MouseListener,
                                             MouseMotionListener
  {
    //store the original border in order to reset it after the mouse is no
    //longer pressed.
    private Border m_toolBarBorder = null;
    /**
     * These track the dragged component's current level and index. Each move across or within a
     * row updates them.
     */
    private Integer m_startLevel;
    private int m_startCompIndex = -1;
    private Point m_initMouseLoc = null;

    public MouseEventHandler()
    {
      super();
    }

    public void mouseClicked( final MouseEvent rEvent )
    {
    }

    public void mousePressed( final MouseEvent rEvent )
    {
      Component comp = (Component)rEvent.getSource();

      // The source must be a JToolBar. Its border is saved and wrapped in a raised bevel while
      // pressed, and restored on release.
      m_toolBarBorder = ((JToolBar) rEvent.getSource()).getBorder();
      (((JToolBar) rEvent.getSource())).setBorder( BorderFactory.createCompoundBorder(
          BorderFactory.createRaisedBevelBorder(), ((JToolBar)rEvent.getSource()).getBorder() ) );

      m_startLevel = getLevelForComponent( comp );
      m_startCompIndex = getLevelIndexForComponent( comp, m_startLevel );
      // Press point in component coordinates. Dragging subtracts it so the grabbed spot stays
      // under the pointer.
      m_initMouseLoc = rEvent.getPoint( );
    }

    public void mouseReleased( final MouseEvent rEvent )
    {
      ( (JToolBar)rEvent.getSource() ).setBorder( m_toolBarBorder );
    }

    public void mouseEntered( final MouseEvent rEvent )
    {
    }

    public void mouseExited( final MouseEvent rEvent )
    {
    }

    public void mouseDragged( final MouseEvent rEvent )
    {
      Component comp = (Component) rEvent.getSource();
      //The location of the component.
      Point ptLfp = comp.getLocation();
      //The location of the mouse in the parent's coordinates.
      ptLfp.x += rEvent.getPoint().x;
      ptLfp.y += rEvent.getPoint().y;
      //The level currently holding the component.
      Integer level = getLevelForComponent( comp );
      //The level under the mouse location. Can be null.
      Integer pLevel = getLevelContainingPoint( ptLfp );

      // Outside every row and below the panel, the component moves to the level one past its
      // current one. An existing level with that number is joined.
      if( pLevel == null )
      {
        if( ptLfp.y > comp.getParent().getSize().height )
        {
          Integer newLevel = new Integer( level.intValue() + 1 );
          addNewLevel( comp, level, newLevel );
          m_startLevel = newLevel;
          // The component went to the end of that level, which may already hold toolbars.
          m_startCompIndex = getLevelIndexForComponent( comp, m_startLevel );
        }
      }
      else
      {
        if( ( level != null ) && ( pLevel != null ) )
        {
          if( pLevel.equals( m_startLevel ) )
          {
            Component prevComp = getComponent( m_startLevel, m_startCompIndex - 1 );
            Component nextComp = getComponent( m_startLevel, m_startCompIndex + 1 );

            // Swaps left once the pointer is less than 10 pixels past the left neighbour's left
            // edge. It swaps right once it passes the right neighbour's left edge.
            if( ( prevComp != null ) && ( prevComp.getLocation(  ).x + 10 > ptLfp.x ) )
            {
              swapComponentIndex( m_startLevel, (m_startCompIndex - 1), m_startCompIndex );
              --m_startCompIndex;
            }

            if( ( nextComp != null ) && ( nextComp.getLocation(  ).x < ptLfp.x ) )
            {
              swapComponentIndex( m_startLevel, (m_startCompIndex + 1), m_startCompIndex );
              ++m_startCompIndex;
            }
          }
          else
          {
            // Dropped onto another row, the component moves to the end of that row, and its index
            // is read again.
            changeComponentLevel( comp, m_startLevel, pLevel );
            m_startLevel = pLevel;
            m_startCompIndex = getLevelIndexForComponent( comp, m_startLevel );
          }
        }
      }
      //reposition the component
      ptLfp.x -= m_initMouseLoc.x;

      // Only x follows the pointer. The y stays on the row until the next layout.
      comp.setLocation( ptLfp.x, comp.getLocation().y );
    }

    public void mouseMoved( final MouseEvent rEvent )
    {
    }
  }
}
