package com.hp.ov.ui.util;

/**
 * The operations that can test a field, with their editors. Operand 0 is the field (in toString)
 * or the tested value (in evaluate); editors leave it "".
 */
public interface IOperator
{
  public String[] getOperations();

  /**
   * How many operands the operation takes, operand 0 included.
   */
  public int getOperandCount(String operation);

  /**
   * An editor for the operands of the operation.
   */
  public IOperandEditor getEditor(String operation);

  /**
   * The condition as text, for example "name contains abc".
   */
  public String toString(String operation, Object[] operands);

  public Object evaluate(String operation, Object[] operands);

  public boolean validate(String operation, Object[] operands);

  /**
   * Why validate fails, or "" when it passes.
   */
  public String getValidationError(String operation, Object[] operands);
}
