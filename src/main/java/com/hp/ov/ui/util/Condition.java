package com.hp.ov.ui.util;

/**
 * One filter condition: a field reference, an operation name and its operands. Each may be null.
 */
public class Condition
{
  private IReference m_reference = null;
  private String m_operation = null;
  private Object[] m_operands = null;

  public Condition()
  {
  }

  /**
   * Copies the condition, with its own operands array; null gives an empty condition.
   */
  public Condition(Condition condition)
  {
    if(condition != null)
    {
      m_reference = condition.m_reference;
      m_operation = condition.m_operation;
      m_operands = (condition.m_operands == null) ? null : (Object[]) condition.m_operands.clone();
    }
  }

  public IReference getReference() { return m_reference; }
  public void setReference(IReference reference) { m_reference = reference; }
  public String getOperation() { return m_operation; }
  public void setOperation(String operation) { m_operation = operation; }
  public Object[] getOperands() { return m_operands; }
  public void setOperands(Object[] operands) { m_operands = operands; }

  /**
   * The text the reference's operator gives, with the reference's source as operand 0, for
   * example "name contains abc". Without a reference or an operation it shows what there is.
   */
  public String toString()
  {
    if(m_reference == null || m_operation == null)
      return ((m_reference == null ? "" : m_reference.getSource() + " ") + (m_operation == null ? "" : m_operation)).trim();

    IOperator operator = m_reference.getOperator();
    int count = Math.max(1, operator.getOperandCount(m_operation));
    Object[] operands = new Object[Math.max(count, m_operands == null ? 0 : m_operands.length)];
    if(m_operands != null)
      System.arraycopy(m_operands, 0, operands, 0, m_operands.length);
    operands[0] = m_reference.getSource();
    return operator.toString(m_operation, operands);
  }
}
