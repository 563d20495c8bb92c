package com.hp.ov.ui.swing.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;

/**
 * A CardLayout that also tells which card is showing and whether it is the first or the last.
 * The card showing is the one child of the container that CardLayout leaves visible.
 */
public class WizardLayout extends CardLayout
{
  private Container m_parent = null;

  public void addLayoutComponent(String name, Component comp)
  {
    super.addLayoutComponent(name, comp);
    m_parent = comp.getParent();
  }

  public void first(Container parent)
  {
    m_parent = parent;
    super.first(parent);
  }

  public void next(Container parent)
  {
    m_parent = parent;
    super.next(parent);
  }

  public void previous(Container parent)
  {
    m_parent = parent;
    super.previous(parent);
  }

  public void show(Container parent, String name)
  {
    m_parent = parent;
    super.show(parent, name);
  }

  /**
   * The card showing, or null when there is none.
   */
  public Component getCurrentComponent()
  {
    if (m_parent == null)
      return null;
    for (int i = 0; i < m_parent.getComponentCount(); i++)
    {
      if (m_parent.getComponent(i).isVisible())
        return m_parent.getComponent(i);
    }
    return null;
  }

  public boolean isFirst()
  {
    Component current = getCurrentComponent();
    return current != null && current == m_parent.getComponent(0);
  }

  public boolean isLast()
  {
    Component current = getCurrentComponent();
    return current != null && current == m_parent.getComponent(m_parent.getComponentCount() - 1);
  }
}
