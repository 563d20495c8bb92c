package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Pairs the components in add order: even indexes go in column 1, odd indexes in column 2. With an
 * odd count, the last row has only a column 1 component.
 */
public class LabelFieldLayout implements LayoutManager {
  private int m_top;
  private int m_left;
  private int m_bottom;
  private int m_right;
  private int m_colGap;
  private int m_rowGap;

  /**
   * Constructs a LabelFieldLayout.  Places a ten-pixel buffer at
   * the top, left, bottom, and right sides, a ten-pixel row gap, and
   * a 20 pixel column gap.
   */
  public LabelFieldLayout() {
    // Arguments in order: top, left, bottom, right, colGap 20, rowGap 10.
    this(10, 10, 10, 10, 20, 10);
  }

  /**
   * Constructs a LabelFieldLayout.  Places the given sizes as buffers
   * at the top, left, bottom, and right sides. A 10-pixel row gap is used, and
   * a 20 pixel column gap.
   *
   * @param top The top buffer size
   * @param left The left buffer size
   * @param bottom The bottom buffer size
   * @param right The right buffer size
   */
  public LabelFieldLayout(int top, int left, int bottom, int right) {
    this(top, left, bottom, right, 20, 10);
  }

  /**
   * Constructs a LabelFieldLayout.  Places the given sizes as buffers
   * at the top, left, bottom, and right sides. Uses the given row and column
   * gaps.
   *
   * @param top The top buffer size
   * @param left The left buffer size
   * @param bottom The bottom buffer size
   * @param right The right buffer size
   * @param colGap The gap between columns
   * @param rowGap The gap between rows
   */
  public LabelFieldLayout(int top, int left, int bottom, int right, int colGap, int rowGap) {
    m_top = top;
    m_left = left;
    m_bottom = bottom;
    m_right = right;
    m_colGap = colGap;
    m_rowGap = rowGap;
  }

  /**
   * Adds a component to the layout.
   *
   * @param name Its name
   * @param comp The component
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * Lays out the components in the given container.
   *
   * @param parent The container
   */
  public void layoutContainer(Container parent) {
    int i = 0;
    Insets insets = parent.getInsets();
    int column1X = insets.left + m_left;
    // Column 2 starts after the widest preferred column 1 width, whatever the parent's actual
    // width.
    int column2X = column1X + getWidestOfLeftPrefSizes(parent) + m_colGap;
    // Column 2 fills the rest of the width, and can be zero or negative. Example: parent 400 wide,
    // no insets, left 10, widest label 80, gap 20 gives x=110 and width 400-110-10=280.
    int column2Width = parent.getSize().width - column2X - insets.right - m_right;
    int rowY = insets.top + m_top;
    // i steps by 2, so i/2 is the row index.
    for(i = 0; i < parent.getComponentCount(); i += 2)
    {
      layoutRow(i/2, parent, column1X, column2X, rowY, column2Width);
      // Rows always get their preferred height, even when the parent is shorter.
      rowY += getPreferredHeightForRow(i/2, parent) + m_rowGap;
    }
  }

  /**
   * Determines the minimum dimensions required by the components
   * in this layout. This size is calculated in the following manner:
   * The widest (mininum width) left-hand component + the column gap + 
   * the widest (minimum width) right hand component + the left
   * buffer + the right buffer + the left inset value + the right
   * inset value of the parent container is the minimum width of the
   * layout.
   * The sum of the minimum height of each row plus the row gap
   * size, plus the top buffer size, bottom buffer size, top inset value, and
   * bottom inset value gives the minimum height of the layout.
   *
   * @param parent The container
   * @return The minimum dimensions of the layout
   */
  public Dimension minimumLayoutSize(Container parent) {
    Dimension dim = new Dimension(0, 0);

    /*Calculate width*/
    dim.width = m_left + getWidestOfLeftMinSizes(parent) + m_colGap + getWidestOfRightMinSizes(parent) + m_right;
    
    /*Calculate height*/
    int i = 0;
    // When the loop ends, i is nonzero only if there is at least one component.
    for(i = 0; i < parent.getComponentCount(); i += 2)
    {
      // Example: minimum heights 20, 25, 20 with gap 10 add up to 95, and 85 once the trailing gap
      // is removed.
      dim.height += getMinHeightForRow(i/2, parent) + m_rowGap;
    }
    //remove the row gap that will occur after the last row
    if(i != 0)
    {
      dim.height -= m_rowGap;
    }
    dim.height += (m_top + m_bottom);

    /*Insets*/
    Insets insets = parent.getInsets();
    dim.height += insets.top + insets.bottom;
    dim.width += insets.left + insets.right;

    return dim;
  }

  /**
   * Determines the preferred dimensions required by the components
   * in this layout. This size is calculated in the following manner:
   * The widest (preferred width) left-hand component + the column gap + 
   * the widest (preferred width) right hand component + the 
   * left buffer + the right buffer + the left and right inset values
   * is the preferred width of the layout, but never less than the
   * current width of the parent container.
   * The sum of the preferred height of each row plus the row gap
   * size plus the top buffer size, and bottom buffer size, top inset value, and
   * bottom inset value gives the preferred height of the layout.
   *
   * @param parent The container
   * @return The preferred dimensions of the layout
   */
  public Dimension preferredLayoutSize(Container parent) {
    Dimension dim = new Dimension(0, 0);

    dim.width = m_left + getWidestOfLeftPrefSizes(parent) + m_colGap + getWidestOfRightPrefSizes(parent) + m_right;
    Insets insets = parent.getInsets();
    dim.width += insets.left + insets.right;

    // The preferred width is raised to the parent's current width, so it never reports less than
    // the parent already has.
    if (dim.width < parent.getSize().width	)
   	 		{
   	 				dim.width = parent.getSize().width;   	 		
   	 		} 


    int i = 0;
    for(i = 0; i < parent.getComponentCount(); i += 2)
    {
      dim.height += getPreferredHeightForRow(i/2, parent) + m_rowGap;
    }
    //remove the row gap that will occur after the last row
    if(i != 0)
    {
      dim.height -= m_rowGap;
    }
    // Example: rows 20, 25, 20, gap 10, top and bottom 10, no insets gives 65+20+20 = 105.
    dim.height += (m_top + m_bottom + insets.top + insets.bottom);
    
    return dim;
  }

  /**
   * Deletes a component.
   *
   * @param comp The component
   */
  public void removeLayoutComponent(Component comp) {
  }

  /**
   * Gets the minimum height required by the components in the given row.
   * This calculates the minimum height of the two components in the row
   * and returns the maximum of these two values.
   *
   * @param row The row
   * @param parent The container
   * @return The minimum height required by the components in the row
   */
  private int getMinHeightForRow(int row, Container parent) {
    Component column1Comp = parent.getComponent(row*2);
    Component column2Comp;

    // A row has a second component only when the count reaches 2*(row+1). Otherwise column 1 is
    // used twice, so its own height decides.
    if(parent.getComponentCount() >= 2 * (row + 1))
    {
      column2Comp = parent.getComponent(row*2 + 1);
    }
    else
    {
      column2Comp = column1Comp; 
    }

    return Math.max(column1Comp.getMinimumSize().height, column2Comp.getMinimumSize().height); 
  }

  /**
   * Gets the preferred height required by the components in the given row.
   * This calculates the preferred height of the two components in the row
   * and returns the maximum of these two values.
   *
   * @param row The row
   * @param parent The container
   * @return The preferred height required by the components in the row
   */
  private int getPreferredHeightForRow(int row, Container parent) {
    Component column1Comp = parent.getComponent(row*2);
    Component column2Comp;

    if(parent.getComponentCount() >= 2 * (row + 1))
    {
      column2Comp = parent.getComponent(row*2 + 1);
    }
    else
    {
      column2Comp = column1Comp; 
    }

    return Math.max(column1Comp.getPreferredSize().height, column2Comp.getPreferredSize().height); 
  }

  /**
   * Gets the size of the longest(widest) left hand (column 1) component in
   * the given container.
   * Used for calculating minimum size
   *
   * @param parent The container containing the components.
   * @return The size (width) of the longest left-hand component
   */
  private int getWidestOfLeftMinSizes(Container parent) {
    Component longest = null;
    // Only even indexes, which is column 1. An empty parent gives 0.
    for(int i = 0; i < parent.getComponentCount(); i+=2)
    {
      Component thisOne = parent.getComponent(i);
      if(longest == null)
        longest = thisOne;
      else
      {
        if(thisOne.getMinimumSize().width > longest.getMinimumSize().width)
          longest = thisOne;
      }
    }
    if(longest == null)
    {
      return 0;
    }
    else
    {
      return longest.getMinimumSize().width;
    }
  }

  /**
   * Gets the size of the longest(widest) left hand (column 1) component in
   * the given container.
   * Used for calculating preferred size.
   *
   * @param parent The container containing the components.
   * @return The size (width) of the longest left-hand component
   */
  private int getWidestOfLeftPrefSizes(Container parent) {
    Component longest = null;
    for(int i = 0; i < parent.getComponentCount(); i+=2)
    {
      Component thisOne = parent.getComponent(i);
      if(longest == null)
        longest = thisOne;
      else
      {
        if(thisOne.getPreferredSize().width > longest.getPreferredSize().width)
          longest = thisOne;
      }
    }
    if(longest == null)
    {
      return 0;
    }
    else
    {
      return longest.getPreferredSize().width;
    }
  }


  /**
   * Gets the size of the longest(widest) right hand (column 2) component in
   * the given container.  Used for calculating minimum size.
   *
   * @param parent The container containing the components.
   * @return The size (width) of the longest right-hand component
   */
  private int getWidestOfRightMinSizes(Container parent) {
    Component longest = null;
    // Only odd indexes, which is column 2. Fewer than two components gives 0.
    for(int i = 1; i < parent.getComponentCount(); i+=2)
    {
      Component thisOne = parent.getComponent(i);
      if(longest == null)
        longest = thisOne;
      else
      {
        if(thisOne.getMinimumSize().width > longest.getMinimumSize().width)
          longest = thisOne;
      }
    }
    if(longest == null)
    {
      return 0;
    }
    else
    {
      return longest.getMinimumSize().width;
    }
  }

  /**
   * Gets the size of the longest(widest) right hand (column 2) component in
   * the given container.  Used for calculating preferred size.
   *
   * @param parent The container containing the components.
   * @return The size (width) of the longest right-hand component
   */
  private int getWidestOfRightPrefSizes(Container parent) {
    Component longest = null;
    for(int i = 1; i < parent.getComponentCount(); i+=2)
    {
      Component thisOne = parent.getComponent(i);
      if(longest == null)
        longest = thisOne;
      else
      {
        if(thisOne.getPreferredSize().width > longest.getPreferredSize().width)
          longest = thisOne;
      }
    }
    if(longest == null)
    {
      return 0;
    }
    else
    {
      return longest.getPreferredSize().width;
    }
  }

  /**
   * Lays out a row of two components at their preferred heights. The
   * left-hand component gets its preferred width, the right-hand component
   * the given column 2 width.
   *
   * @param row The row index
   * @param parent The container
   * @param column1X The x coordinate of the left-hand component (always column 1)
   * @param column2X THe x coordinate of the right-hand component (always column 2)
   * @param rowY The y coordinate of the row
   * @param column2Width The width of the right hand component (column 2)
   */
  private void layoutRow(int row, Container parent, int column1X, int column2X, int rowY, int column2Width) {
    Component column1Comp = parent.getComponent(row*2);
    // The column 1 component gets its preferred size and is never stretched.
    column1Comp.setBounds(column1X, rowY, column1Comp.getPreferredSize().width, column1Comp.getPreferredSize().height); 
    Component column2Comp;

    // A trailing odd row has no column 2 component to place.
    if(parent.getComponentCount() >= 2 * (row + 1))
    {
      column2Comp = parent.getComponent(row*2 + 1);
      column2Comp.setBounds(column2X, rowY, column2Width, column2Comp.getPreferredSize().height); 
    }
  }

}
