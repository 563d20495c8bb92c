package com.hp.ov.ui.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom in the order added, each at its preferred height.
 * vgap is the space between two children and hgap the space at their left and right. With
 * alignment 0 each child is stretched to the container's width; any other value keeps its
 * preferred width at the left.
 */
public class VerticalLayout implements LayoutManager
{
  private int m_vgap;
  private int m_hgap;
  private int m_alignment;

  public VerticalLayout()
  {
    this(0, 0, 0);
  }

  public VerticalLayout(int vgap, int hgap, int alignment)
  {
    m_vgap = vgap;
    m_hgap = hgap;
    m_alignment = alignment;
  }

  public void addLayoutComponent(String name, Component comp) {}
  public void removeLayoutComponent(Component comp) {}

  public void layoutContainer(Container parent)
  {
    synchronized(parent.getTreeLock())
    {
      Insets insets = parent.getInsets();
      int width = parent.getWidth() - insets.left - insets.right - 2 * m_hgap;
      int y = insets.top;

      for(int i = 0; i < parent.getComponentCount(); i++)
      {
        Component c = parent.getComponent(i);
        if(!c.isVisible())
          continue;
        Dimension d = c.getPreferredSize();
        c.setBounds(insets.left + m_hgap, y, m_alignment == 0 ? width : Math.min(d.width, width), d.height);
        y += d.height + m_vgap;
      }
    }
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return layoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return layoutSize(parent, false);
  }

  private Dimension layoutSize(Container parent, boolean preferred)
  {
    synchronized(parent.getTreeLock())
    {
      int width = 0;
      int height = 0;
      int count = 0;

      for(int i = 0; i < parent.getComponentCount(); i++)
      {
        Component c = parent.getComponent(i);
        if(!c.isVisible())
          continue;
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        width = Math.max(width, d.width);
        height += d.height;
        count++;
      }
      if(count > 1)
        height += (count - 1) * m_vgap;

      Insets insets = parent.getInsets();
      return new Dimension(width + 2 * m_hgap + insets.left + insets.right, height + insets.top + insets.bottom);
    }
  }
}
