/*
 * Edits one filter Condition. A field chooser from the IFilterable picks a reference; the operator
 * combo lists that reference's operations; the operator supplies an operand editor for the chosen
 * operation. All three controls report to actionPerformed, whose handlers update the working
 * Condition and then call loadForm, which rebuilds the controls from that Condition. The modifying
 * flag makes loadForm return at once when re-entered, and stops handleOperatorChanged from
 * clearing operands while loadForm is setting the combos itself. setCondition and getCondition
 * pass through new Condition objects, so callers never hold the pane's working one.
 */
package com.hp.ov.ui.swing.dialog.filter;

import com.hp.ov.ui.swing.layout.VerticalLayout;
import com.hp.ov.ui.util.Condition;
import com.hp.ov.ui.util.IFilterable;
import com.hp.ov.ui.util.IOperandEditor;
import com.hp.ov.ui.util.IOperator;
import com.hp.ov.ui.util.IReference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * The condition pane is used to edit a single filter condition
 */
public class ConditionPane extends JPanel implements ActionListener
{
    /**
     * True while loadForm runs; a nested call returns at once, and operator changes made then keep
     * their operands.
     */
    private boolean modifying = false;
	protected IFilterable filterable;
	/**
	 * Working condition changed by the handlers; it is only handed out wrapped in a new Condition.
	 */
	private Condition condition = new Condition();
	private IFilterable.FieldChooser fieldComboBox = null;
	private Component availableFieldPanel = new JPanel();
	
	private JLabel lAssociatedObjectType = new JLabel("Associated object type:");
    private JLabel lOperator = new JLabel("Operator:");
    private JLabel lValue = new JLabel("Value:");
    
	private JComboBox operatorComboBox = new JComboBox();
	private JPanel valuePanel = new JPanel();
	/**
	 * valueEditor is the editor now in valuePanel; it is null while loadForm swaps editors and
	 * stays null if no operation ends up selected. disabledEditor is the placeholder shown when no
	 * reference is chosen.
	 */
	private IOperandEditor valueEditor, disabledEditor = new DisabledEditor(this);
		
	public ConditionPane(IFilterable filterable, int scope)
	{
		super();

		setBorder(new TitledBorder("Specify display criteria:"));
		setLayout( new GridBagLayout());

		fieldComboBox = filterable.getFieldChooser();
		fieldComboBox.setScope(scope);
		fieldComboBox.addActionListener(this);	
		// Grid layout: the field chooser spans two columns on row 2, labels sit on row 3, and the
		// operator combo and value area share row 4.
		add(	fieldComboBox.getComponent(),
			new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, (new Insets(0, 5, 5, 5)), 0, 0));
			
		operatorComboBox.addActionListener(this);
		operatorComboBox.setModel(new OperatorListModel(this));
		operatorComboBox.setMinimumSize(new Dimension(120, 30));
		operatorComboBox.setPreferredSize(new Dimension(120, 30));
		
		add(	lOperator, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, (new Insets(5, 5, 0, 5)), 0, 0));
		add(	operatorComboBox, new GridBagConstraints(0, 4, 1, 1, 10, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, (new Insets(0, 5, 5, 5)), 0, 0));
		lOperator.setLabelFor(operatorComboBox);
		JPanel pnValuePanelBox = new JPanel();
		pnValuePanelBox.setLayout(new BorderLayout());
		// Struts give the value area a minimum of 200 pixels wide and 100 high, whatever editor it
		// holds.
		pnValuePanelBox.add(Box.createHorizontalStrut(200), BorderLayout.NORTH);
		pnValuePanelBox.add(Box.createVerticalStrut(100), BorderLayout.EAST);
		pnValuePanelBox.add(valuePanel, BorderLayout.CENTER);	
		
		valueEditor = disabledEditor;
		valuePanel.add((Component)valueEditor);
		valuePanel.setLayout(new BorderLayout(0, 0));
		add(	lValue, new GridBagConstraints(1, 3, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, (new Insets(5, 5, 0, 5)), 0, 0));
		
		add(pnValuePanelBox, new GridBagConstraints(1, 4, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, (new Insets(0, 5, 5, 5)), 0, 0));
		
		// The filterable must be stored before handleFieldChanged, which skips the reference
		// lookup when it is null.
		setFilterable(filterable);
		handleFieldChanged();
	}
	
	public IFilterable getFilterable()
	{
		return filterable;
	}
	
	public void setFilterable(IFilterable filterable)
	{
		this.filterable = filterable;
	}
	
	public void setCondition(Condition condition)
	{
		this.condition = new Condition(condition);

		loadForm();
	}
	
	public Condition getCondition()
	{
		if (valueEditor != null)
		{
			condition.setOperands(valueEditor.getOperands());
		}
		
		return new Condition(condition);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == fieldComboBox)
		{
			handleFieldChanged();
			
			return;
		}
		
		if (source == operatorComboBox)
		{
			handleOperatorChanged();
			
			return;
		}
		
		// Operand editors report edits with this command; events with any other command are
		// ignored.
		if (e.getActionCommand().equals("OperandChanged"))
		{
			handleOperandChanged();
			
			return;
		}
	}
	
	private void handleFieldChanged()
	{
		// With no chosen field or no filterable, the condition keeps its existing reference.
		if ((fieldComboBox.getSelectedItem() != null) && (filterable != null))
		{
			IReference reference = filterable.getReference(fieldComboBox.getSelectedItem());
			condition.setReference(reference);
		}
		
		loadForm();
        // This copies the combo's current operation into the condition and, outside loadForm,
        // clears the operands, so a new field starts with empty values.
        handleOperatorChanged();
	}
    
    
	private void handleOperatorChanged()
	{
		String selectedOperatorName = (String) operatorComboBox.getSelectedItem();
		// An empty combo yields null, which is stored as the operation.
		condition.setOperation(selectedOperatorName);
        if(!modifying)
        {
		    // clearing operands because operator has changed

            condition.setOperands(null);
        }
		loadForm();
	}
	
	private void handleOperandChanged()
	{
		// The editor's operands are saved before loadForm swaps in a new editor, which is then
		// filled from the condition.
		condition.setOperands(valueEditor.getOperands());
		
		loadForm();
	}
	
	private void loadForm()
	{
	     if(modifying)
         {  
         	return;
         }
        modifying = true;
		IReference reference = condition.getReference();
		
		// The old editor is removed and unsubscribed so its later events no longer reach this
		// pane.
		if (valueEditor != null)
		{
			valuePanel.remove((Component)valueEditor);
			valueEditor.removeActionListener(this);
			valueEditor = null;
			
			revalidate();
		}
		
		if (reference != null)
		{
			// Read before the field is selected: the chooser reports that selection, and its
			// handlers overwrite the operation with the operator combo's old entry.
			String selectedOperatorName = condition.getOperation();

			fieldComboBox.setSelectedItem(reference.getSource());
			
			IOperator operator = reference.getOperator();
			((OperatorListModel)operatorComboBox.getModel()).setOperator(operator);
			String[] operators = operator.getOperations();
			
			// The stored operation is kept if the new operator offers it; otherwise the first
			// offered operation is chosen, for example index 0 of a three-entry list.
			if (Arrays.asList(operators).contains(selectedOperatorName))
			{
				operatorComboBox.setSelectedItem(selectedOperatorName);
			} else
			{
				// An empty operation list leaves no selection, so no editor is created.
				if (operatorComboBox.getModel().getSize() > 0)
				{
					operatorComboBox.setSelectedIndex(0);
				}
			}
			
			operatorComboBox.setEnabled(true);
			
			Object operatorSelectedItem = operatorComboBox.getSelectedItem();

			if (operatorSelectedItem != null)
			{
				// The operation shown, which is the stored one only when the operator offers it.
				valueEditor = operator.getEditor((String) operatorSelectedItem);
				valueEditor.setEnabled(true);
				((JComponent)valueEditor).invalidate();
			}
		}
		else
		{
			// With no reference, both combos are cleared, the operator combo is disabled and the
			// placeholder editor is shown.
			fieldComboBox.setSelectedItem(null);
			operatorComboBox.setSelectedItem(null);
			operatorComboBox.setEnabled(false);
			valueEditor = disabledEditor;
			((JComponent)valueEditor).invalidate();
		}

		if (valueEditor != null)
		{
			// The editor is filled from the condition before it is subscribed, so filling it does
			// not feed back into handleOperandChanged.
			valueEditor.setOperands(condition.getOperands());
			valueEditor.addActionListener(this);
			valuePanel.add((Component)valueEditor, BorderLayout.CENTER);
			((JComponent)valueEditor).invalidate();
		}
		
		revalidate();
		
		repaint();
        modifying = false;
	}
	
	/**
	 * The form is rebuilt only on a hidden-to-shown change, picking up any condition change made
	 * while the pane was hidden.
	 */
	public void setVisible(boolean show)
	{
		if (show && !isVisible())
		{
			loadForm();
		}
		
		super.setVisible(show);
	}
	
	public void clear()
	{
		// A fresh Condition has no reference, so loadForm shows the disabled form.
		condition = new Condition();
		loadForm();
	}
	
	/**
	 * Combo model whose items are the current operator's operations; a selection is accepted only
	 * if it is one of them.
	 */
	static class OperatorListModel extends AbstractListModel implements ComboBoxModel
	{
		private IOperator oper;
		private Object selected;
		private final ConditionPane pane;
		
		public OperatorListModel(ConditionPane pane)
		{
			this.pane = pane;
			oper = null;
			selected = null;
		}
		
		public void setOperator(IOperator oper)
		{
			this.oper = oper;
			// The previous selection is checked again against the new operator and kept only if
			// that operator offers it.
			setSelectedItem(selected);
			fireContentsChanged(this, 0, getSize()-1);
		}
		
		public IOperator getOperator() { return oper; }

		public void setSelectedItem(Object selected)
		{
			if (oper == null)
			{
				this.selected = null;
				fireContentsChanged(this, 0, getSize()-1);
				return;
			}
			String[] choices = oper.getOperations();
			this.selected = null;
			for (int i=0; i<choices.length; i++)
			{
				// Comparing choices[i].equals(selected) means a null selection never matches and
				// ends up cleared.
				if (choices[i].equals(selected))
				{
					this.selected = selected;
					break;
				}
			}
			fireContentsChanged(this, 0, getSize()-1);
		}
		public Object getSelectedItem() { return selected; }

		public int getSize()
		{
			// No operator means an empty list.
			if (oper == null) return 0;
			return oper.getOperations().length;
		}
	
		public Object getElementAt(int index)
		{
			if (oper == null) return null;
			return oper.getOperations()[index];
		}
	}
	
	/**
	 * Placeholder editor: a disabled text field in the control color that has no operands and
	 * ignores listeners, so it never sends OperandChanged.
	 */
	static class DisabledEditor extends JPanel implements IOperandEditor
	{
		private final ConditionPane pane;
		
		public DisabledEditor(ConditionPane pane)
		{
			this.pane = pane;
			setLayout(new VerticalLayout(0,0,0));
			JTextField disabled = new JTextField();
			disabled.setEnabled(false);
			disabled.setColumns(20);
			disabled.setBackground(UIManager.getColor("control"));
			add(disabled);
		}
		
		public Object[] getOperands()
		{
			// Returns an empty array rather than null, so getCondition stores zero operands while
			// the placeholder is shown.
			return new Object[0];
		}
		
		public void setOperands(Object[] values)
		{
		}
		
		public void setEnabled(boolean flag)
		{
		}
		
		public void addActionListener(ActionListener l)
		{
		}

		public void removeActionListener(ActionListener l)
		{
		}
	}
}
