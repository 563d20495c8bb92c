package com.hp.ov.ui.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of conditions.
 */
public class Filter implements Cloneable
{
  private List m_conditions = new ArrayList();

  public Collection getConditions() { return m_conditions; }

  public void addCondition(Condition condition)
  {
    m_conditions.add(condition);
  }

  public void removeCondition(Condition condition)
  {
    m_conditions.remove(condition);
  }

  /**
   * The copy has its own condition list, so adding or removing conditions in one leaves the other
   * as it is.
   */
  public Object clone() throws CloneNotSupportedException
  {
    Filter copy = (Filter) super.clone();
    copy.m_conditions = new ArrayList(m_conditions);
    return copy;
  }
}
