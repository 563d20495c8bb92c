/*
 * Evaluates string conditions named by six operation labels, and supplies the matching operand
 * editor and display text for each label. Slot 0 of an operands array holds the value tested and
 * slot 1 the text compared against; the two existence checks use slot 0 only. The editors return
 * arrays of the length getOperandCount gives, which validate and evaluate then check. evaluate
 * refuses to run until a comparator is set.
 */
package com.hp.ov.ui.swing;

import com.hp.ov.ui.swing.layout.VerticalLayout;
import com.hp.ov.ui.util.IOperandEditor;
import com.hp.ov.ui.util.IOperator;

import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class DefaultOperator implements IOperator 
{
  public static final String STRING_EQUALS = "equals";
  public static final String STRING_NOTEQUALS = "not equal";
  public static final String STRING_CONTAINS = "contains";
  public static final String STRING_NOTCONTAIN = "does not contain";
  public static final String STRING_EXISTS = "exists";
  public static final String STRING_NOTEXISTS = "does not exist";

  private Comparator comparator = null;
  private String validationError = null;

  private String[] operations = {  STRING_EQUALS,
                  STRING_NOTEQUALS,
                  STRING_CONTAINS,
                  STRING_NOTCONTAIN,
                  STRING_EXISTS,
                  STRING_NOTEXISTS};                  

  public String[] getOperations()
  {
    return operations;
  }

  /**
   * Any label other than the two existence checks, including an unknown one, counts as two
   * operands.
   */
  public int getOperandCount(String operation)
  {
    if( STRING_EXISTS.equals(operation) ||
      STRING_NOTEXISTS.equals(operation) )
    {
      return 1;
    }
    else
    {
      return 2;
    }
  }

  /**
   * Gets an operand editor.
   * @return an editor for the operands of the given operation.
   */
  public IOperandEditor getEditor(String operation)
  {
    // Existence checks need no typed input, so they get an empty NullEditor; every other label
    // gets a one-field StringEditor.
    if( STRING_EXISTS.equals(operation) ||
      STRING_NOTEXISTS.equals(operation) )
    {
      return new NullEditor(this);
    }
    else
    {
      return new StringEditor(this);
    }
  }

  /**
   * Returns a formatted string that represents the operation and operands
   * given.
   */
  public String toString(String operation, Object[] operands)
  {
    MessageFormat form;
    Object[] formOps = {null, null, null};
    Object[] formOps2 = {null, null};
    

    // Example: ("contains", {"network", "work"}) formats as "network contains work", and
    // ("exists", {"owner"}) as "owner exists". MessageFormat formats non-string operands by
    // locale, so 1000 prints as "1,000" in an English locale.
    if( operation.equals(STRING_EXISTS) ||
      operation.equals(STRING_NOTEXISTS) )
    {
      form = new MessageFormat("{1} {0}");
      formOps2[0] = operation;
      formOps2[1] = operands[0];
      return form.format(formOps2);
    }
    
    form = new MessageFormat("{1} {0} {2}");
    formOps[0] = operation;
    formOps[1] = operands[0];
    formOps[2] = operands[1];
    return form.format(formOps);
  }
  
  public DefaultOperator()
  {
  }

  public DefaultOperator(Comparator comparator)
  {
    this.comparator = comparator;
  }

  public Comparator getComparator()
  {
    return comparator;
  }

  public void setComparator(Comparator comparator)
  {
    this.comparator = comparator;
  }

  /**
   * Evaluates the given operation and operands and returns a Boolean value.
   * @param operation The desired operation.
   * @param operands The operands.
   * @return Returns Boolean.FALSE if the comparator is not set or the
   *     operands are incorrect.  Otherwise returns a 
   *     Boolean representing the truth of the operation.
   */
  public Object evaluate(String operation, Object[] operands)
  {  
    // Both guards write to standard error and return FALSE instead of throwing, so a failed
    // evaluation looks the same as a false condition.
    if( comparator == null )
    {
      System.err.println("Comparator not set");
      return Boolean.FALSE;
    }

    // An unknown label expects two operands, so a two-element array passes here and then reaches
    // the final FALSE.
    if(getOperandCount(operation) != operands.length)
    {
      System.err.println("Incorrect number of operands");
      return Boolean.FALSE;
    }

    if( operation.equals(STRING_EQUALS) )
    {
      // Two nulls count as equal. Otherwise the toString results are compared exactly, so the
      // Integer 5 equals the string "5".
      if(operands[0] == null)
      {
        if(operands[1] == null)
        {
          return Boolean.TRUE;
        }
        else
        {
          return Boolean.FALSE;
        }
      }
      else if(operands[0].toString().equals(operands[1].toString()))
      {
        return Boolean.TRUE;
      }
      else
      {
        return Boolean.FALSE;
      }
    }
    else if( operation.equals(STRING_NOTEQUALS) )
    {
      if(operands[0] == null)
      {
        if(operands[1] != null)
        {
          return Boolean.TRUE;
        }
        else
        {
          return Boolean.FALSE;
        }
      }
      else if(!operands[0].toString().equals(operands[1].toString()))
      {
        return Boolean.TRUE;
      }
      else
      {
        return Boolean.FALSE;
      }
    }
    else if( operation.equals(STRING_CONTAINS) )
    {
      // A null tested value contains nothing. An empty second operand makes indexOf return 0, so
      // any non-null value contains it.
      if(operands[0] == null)
      {
        return Boolean.FALSE;
      }

      if(operands[0].toString().indexOf(operands[1].toString()) == -1)
      {
        return Boolean.FALSE;
      }
      else
      {
        return Boolean.TRUE;
      }
    }
    else if( operation.equals(STRING_NOTCONTAIN) )
    {
      // Mirrors contains: a null tested value counts as not containing the text.
      if( operands[0] == null )
      {
        return Boolean.TRUE;
      }
      if(operands[0].toString().indexOf(operands[1].toString()) == -1)
      {
        return Boolean.TRUE;
      }
      else
      {
        return Boolean.FALSE;
      }
    }
    else if( operation.equals(STRING_EXISTS) )
    {
      if(operands[0] != null)
      {
        return Boolean.TRUE;
      }
      else
      {
        return Boolean.FALSE;
      }
    }
    else if( operation.equals(STRING_NOTEXISTS) )
    {
      if(operands[0] != null)
      {
        return Boolean.FALSE;
      }
      else
      {
        return Boolean.TRUE;
      }
    }

    return Boolean.FALSE;

  }

  //if operands.length == 2, then the second operand is non-null.
  public boolean validate(String operation, Object[] operands)
  {
    // The operation is ignored. Only a two-element array with a null slot 1 is rejected;
    // one-element arrays and a null slot 0 pass.
    if(operands.length == 2)
    {
      if(operands[1] == null)
        return false;
    }
    return true;
  }

  public String getValidationError(String operation, Object[] operands)
  {
    if(!validate(operation, operands))
    {
      return "Null operand created by editor.";
    }
    // An empty string, not null, signals valid operands.
    return "";
  }

  //String Editor class
  static class StringEditor extends JPanel implements IOperandEditor
  {

    /**
     * Pressing Enter in the text field sends an ActionEvent with command "OperandChanged" to the
     * listeners registered through addActionListener.
     */
    public StringEditor(DefaultOperator operator)
    {
      owner = operator;
      jt = new JTextField();
      this.setLayout(new VerticalLayout(0, 0, 0));
      jt.setActionCommand("OperandChanged");
      jt.setColumns(10);
      this.add(jt);
    }
    private final DefaultOperator owner;
    private JTextField jt;

    /**
     * @param operands the operands in this editor.
     */
    public void setOperands(Object[] operands)
    {
      // Null or one-element arrays leave the field's text unchanged. Slot 1 is cast, so it must be
      // a String.
      if(operands == null)
      {
        return;
      }
      if(operands.length < 2)
      {
        return;
      }
      
      jt.setText((String)operands[1]);
      
    }

    /**
     * Gets the operands in this editor.
     */
    public Object[] getOperands()
    {
      // Slot 0 stays an empty-string placeholder. Only slot 1 comes from the field, giving the
      // two-element array that comparison operations expect.
      Object[] returnVal = {"", ""};
      returnVal[1] = jt.getText();
      return returnVal;
    }
    
    public void addActionListener(ActionListener listener)
    {
      jt.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
      jt.removeActionListener(listener);
    }

  }

  /**
   * Editor for the existence checks: it shows nothing, ignores operands and listeners, and returns
   * a single empty-string operand.
   */
  static class NullEditor extends JPanel implements IOperandEditor
  {

    public NullEditor(DefaultOperator operator)
    {
      owner = operator;
    }

    private final DefaultOperator owner;

    /**
     * @param operands the operands in this editor.
     */
    public void setOperands(Object[] operands)
    {
    }

    /**
     * Gets the operands in this editor.
     */
    public Object[] getOperands()
    {
      Object[] returnVal = {""};
      return returnVal;
    }
    
    public void addActionListener(ActionListener listener)
    {
    }

    public void removeActionListener(ActionListener listener)
    {
    }

  }

}
