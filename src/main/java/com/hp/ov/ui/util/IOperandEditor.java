package com.hp.ov.ui.util;

import java.awt.event.ActionListener;

/**
 * Edits the operands of one operation. Implementations are components; an edit is announced to
 * the action listeners with the action command "OperandChanged".
 */
public interface IOperandEditor
{
  public Object[] getOperands();

  /**
   * Shows the given operands; null is allowed.
   */
  public void setOperands(Object[] operands);

  public void setEnabled(boolean enabled);

  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);
}
