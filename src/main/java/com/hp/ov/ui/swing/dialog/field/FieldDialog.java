/*
 * Shows an IFieldable's groups and fields in an OVAssignableList inside a dialog and writes the
 * user's selection back on apply. The constructor registers the dialog as a property-change
 * listener on the fieldable. Through update(), the list is reloaded from the fieldable's groups,
 * fields and selection on every property change, every show from hidden, and every cancel.
 * update() relies on the list that createDefaultPanel creates. When field customization is
 * enabled, a nested proxy action forwards the list's current selection to the fieldable.
 */
package com.hp.ov.ui.swing.dialog.field;

import com.hp.ov.ui.swing.OVAssignableList;
import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.IFieldable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class FieldDialog extends AbstractDialog implements PropertyChangeListener
{
	private OVAssignableList assignableList;
	private boolean frameSizeAdjusted = false;
	private IFieldable fieldable = null;
    
    public FieldDialog(IFieldable fieldable)
    {
        this(null, fieldable);
    }
    
    /**
     * The owner may be null, as the one-argument constructor passes, but the fieldable may not,
     * since its dialog title is read at once.
     */
    public FieldDialog(Component owner, IFieldable fieldable)
    {
        super(AbstractDialog.getFrameOrDialog(owner),fieldable.getDialogTitle(),false);
        this.fieldable = fieldable;
        this.fieldable.addPropertyChangeListener(this);
        initialize();
    }
    
    public void propertyChange(PropertyChangeEvent evt)
    {
        update();
    }
    
    public void apply()
    {
        // The selection is pushed to the fieldable before the base apply runs.
        fieldable.setSelection(assignableList.getSelection());
        super.apply();
    }
    
    public void cancel()
    {
        // Reloading from the fieldable throws away selections the user made but did not apply.
        update();
        super.cancel();
    }
    
    private void update()
    {
        assignableList.setFields(fieldable.getGroups(), fieldable.getFields());
        assignableList.setSelection(fieldable.getSelection());
    }
    
    public JPanel createDefaultPanel()
    {
        assignableList = new OVAssignableList(fieldable.getGroups(), fieldable.getFields());          
        assignableList.setSelection(fieldable.getSelection());  
        
        if (fieldable.isCustomizeFieldEnabled())
        {
            FieldCustomizationProxyAction fca = new FieldCustomizationProxyAction(this,fieldable.getCustomizeFieldAction());
            assignableList.setPropetyAction(fca);
        }
        
		return assignableList;	
    }
    
    public void setVisible(boolean show)
    {
    	// Reloading only on a hidden-to-shown change means showing an already visible dialog keeps
    	// the user's unapplied edits.
    	if ((!isVisible()) && (show))
    	{
    	    update();
    	}

    	super.setVisible(show);
    }
    
	public void addNotify()
	{
		// The size is read before the peer exists, so it is the content size that was set, without
		// window decorations.
		Dimension d = getSize();
		super.addNotify();
		// The flag makes the growth happen only once; otherwise each addNotify would enlarge the
		// window again.
		if (frameSizeAdjusted)
		{
			return;
		}
		
		frameSizeAdjusted = true;
		
		JMenuBar jMenuBar = getRootPane().getJMenuBar();
		
		int menuBarHeight = 0;
		
		if (jMenuBar != null)
		{
			menuBarHeight = jMenuBar.getPreferredSize().height;
		}
		
		Insets insets = getInsets();
		
		// Example: content 400x300, insets 4 left and right, 24 top, 4 bottom, and a 20-pixel menu
		// bar give 408x348.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height + menuBarHeight);
	}
	
	private static class FieldCustomizationProxyAction extends AbstractAction
	{
        private Action m_baseAction;//base customization action
        private final FieldDialog dialog;
		public FieldCustomizationProxyAction(FieldDialog dialog, Action a)
		{
			super("Properties");
			this.dialog = dialog;
            m_baseAction = a;
		}
		public void actionPerformed(ActionEvent evt)
		{
			// Nothing is forwarded unless the list has a current selection and a base action
			// exists.
			Object[] node = dialog.assignableList.getCurrentSelection();
			Action a = m_baseAction;
			
            // An empty selection, or no base action, does nothing.
            if (node == null || node.length == 0 ||
                a == null)
            {
                return;
            }
			
            // The fieldable runs the base action against the list's current selection, passing the
            // original event along.
            dialog.fieldable.fireCustomizeFieldAction(dialog.assignableList.getCurrentSelection(),a,evt);
		}
	}
    
    
}
