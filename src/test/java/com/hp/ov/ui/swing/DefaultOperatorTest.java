/*
 * Checks that DefaultOperator evaluates, counts operands for, edits, validates and formats each
 * named operation. A single operator built with a case-insensitive string comparator is shared by
 * all three tests.
 */
package com.hp.ov.ui.swing;

import static org.junit.Assert.*;

import org.junit.Test;

public class DefaultOperatorTest
{
  private final DefaultOperator op = new DefaultOperator(String.CASE_INSENSITIVE_ORDER);

  private boolean eval(String operation, Object[] operands)
  {
    // evaluate returns an Object, so the result is unboxed here and a non-Boolean result would
    // fail with ClassCastException.
    return ((Boolean) op.evaluate(operation, operands)).booleanValue();
  }

  @Test
  public void operationsEvaluateAsNamed()
  {
    assertTrue(eval("equals", new Object[] { "abc", "abc" }));
    assertFalse(eval("equals", new Object[] { "abc", "ab" }));
    assertTrue(eval("not equal", new Object[] { "abc", "ab" }));
    // Two nulls do not count as "not equal", so this case returns false.
    assertFalse(eval("not equal", new Object[] { null, null }));
    assertTrue(eval("contains", new Object[] { "xabcx", "abc" }));
    assertFalse(eval("contains", new Object[] { null, "abc" }));
    assertTrue(eval("does not contain", new Object[] { "xyz", "abc" }));
    assertTrue(eval("does not contain", new Object[] { null, "abc" }));
    assertTrue(eval("exists", new Object[] { "v" }));
    assertTrue(eval("does not exist", new Object[] { null }));
    assertFalse(eval("exists", new Object[] { "v", "w" }));
  }

  @Test
  public void oneOperandForExistenceAndNoComparatorIsFalse()
  {
    assertEquals(1, op.getOperandCount("exists"));
    assertEquals(1, op.getOperandCount("does not exist"));
    assertEquals(2, op.getOperandCount("contains"));
    assertEquals(1, op.getEditor("exists").getOperands().length);
    assertEquals(2, op.getEditor("equals").getOperands().length);
    assertEquals(Boolean.FALSE, new DefaultOperator().evaluate("exists", new Object[] { "v" }));
    assertFalse(op.validate("equals", new Object[] { "v", null }));
    // A null operand from the editor fails validation, and getValidationError reports it with this
    // exact message.
    assertEquals("Null operand created by editor.", op.getValidationError("equals", new Object[] { "v", null }));
  }

  @Test
  public void formatsAsNamed()
  {
    assertEquals("name contains abc", op.toString("contains", new Object[] { "name", "abc" }));
    assertEquals("name does not contain abc", op.toString("does not contain", new Object[] { "name", "abc" }));
    assertEquals("status exists", op.toString("exists", new Object[] { "status" }));
    assertEquals("status does not exist", op.toString("does not exist", new Object[] { "status" }));
  }
}
