package com.hp.ov.ui.util;

/**
 * A field chosen in an IFilterable.FieldChooser, with the operator that can test it.
 */
public interface IReference
{
  /**
   * The chooser item this reference stands for.
   */
  public Object getSource();

  public IOperator getOperator();
}
