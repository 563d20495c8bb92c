/*
 * Wraps a Swing JColorChooser in a dialog with OK, Cancel and Help buttons, and passes a confirmed
 * choice on to registered ActionListeners. The dialog listens to its own buttons and window
 * events. OK hides and disposes it, then apply() sends an ACTION_PERFORMED event carrying the
 * stored action command to each listener in the order they were added. Cancel and the window close
 * box hide and dispose it and call cancel(), which is empty here, so nobody is notified. Help
 * leaves the dialog open and picks a help topic from the title. Callers set the start color with
 * setEditColor and read the result with getEditColor; after close() the chooser is gone, so
 * neither may be called.
 */
package com.hp.ov.ui.swing.dialog.color;

import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.util.IColorChooser;
import com.hp.ov.ui.util.IHelpManager;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * Provides simple API for a color chooser.
 */
public class ColorChooserDialog extends AbstractDialog implements IColorChooser, WindowListener, ActionListener
{
	/**
	 * Command string placed in every event from apply(); it stays null until setActionCommand is
	 * called.
	 */
	private String actionCommand = null;
	/**
	 * Listeners called by fireAction in the order they were added; Vector keeps duplicates, so a
	 * listener added twice is called twice and remove drops one copy.
	 */
	private Vector listeners = new Vector();
	private JColorChooser colorChooser = null;
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton helpButton = new JButton();
	
	public ColorChooserDialog()
	{
		// The cast selects the Frame constructor; a bare null would be ambiguous between the
		// String and Frame overloads.
		this((Frame)null);
	}
	
	public ColorChooserDialog(String title)
	{
		this((Frame)null);
		
		setTitle(title);
	}
	
	public ColorChooserDialog(Frame frame)
	{
		super(frame);
		
		JPanel buttonPanel = new JPanel();
		
		// Vertical stacking puts the chooser above the button panel.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		setSize(445, 400);
		// The dialog is built hidden; the caller decides when to show it.
		setVisible(false);
		colorChooser = new JColorChooser();
		getContentPane().add(colorChooser);
		
		// Set up the button panel at the bottom of the dialog
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = createDefaultConstraints();
		constraints.weightx = 80;
		constraints.weighty = 0;
		buttonPanel.add(okButton);
		constraints.weightx = 0;
		constraints.gridx = 1;
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		getContentPane().add(buttonPanel);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(this);
		helpButton.setText("Help");
		helpButton.addActionListener(this);
		okButton.setText("OK");
		okButton.addActionListener(this);		
		// Listening to its own window events lets windowClosing treat the close box like Cancel.
		addWindowListener(this);
	}
	
	/**
	 * Hides and disposes the dialog, drops every listener, and nulls the chooser and the OK and
	 * Cancel buttons; setEditColor and getEditColor must not be called afterwards.
	 */
	public void close()
	{
		setVisible(false);
		dispose();
		removeAll();
		actionCommand = null;
		listeners.clear();
		listeners = new Vector();
		colorChooser = null;
		okButton.removeActionListener(this);
		okButton = null;
		cancelButton.removeActionListener(this);
		cancelButton = null;
	}
	
	/**
	 * Creates the gridbag constraints used to layout the ColorChooserDialog.
	 */
	public GridBagConstraints createDefaultConstraints()
	{
		// Each call builds a new object, so callers can change fields without affecting other
		// layouts: one cell at (0,0), 5-pixel insets on every side, 5 pixels of internal padding,
		// filling horizontally.
		GridBagConstraints con = new GridBagConstraints();
		con.anchor = GridBagConstraints.WEST;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.gridx = 0;
		con.gridy = 0;
		con.gridwidth = 1;
		con.gridheight = 1;
		con.weightx = 1;
		con.weighty = 1;
		con.insets = new Insets(5,5,5,5);
		con.ipadx = 5;
		con.ipady = 5;
		
		return con;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		// Help is handled first and returns, so the dialog stays open while the topic is shown.
		if (event.getSource().equals(helpButton))
		{
			IHelpManager helpManager = getHelpManager();
			
			if (helpManager != null)
			{
				String title = getTitle();

				// The title must match one of these strings exactly; any other title, or null,
				// shows no topic.
				if ("Header Foreground".equals(title))
				{
					helpManager.showTopic("UiCuViewChgHdrFG");
				}
				else if ("Header Background".equals(title))
				{
					helpManager.showTopic("UiCuViewChgHdrBG");
				}
				else if ("Row Foreground".equals(title))
				{
					helpManager.showTopic("UiCuViewChgRowFG");
				}
				else if ("Row Alternate Background".equals(title))
				{
					helpManager.showTopic("UiCuViewChgRowAltBG");
				}
				else if ("Row Background".equals(title))
				{
					helpManager.showTopic("UiCuViewChgRowBG");
				}
				else if ("Background Color Chooser".equals(title))
				{
					helpManager.showTopic("UiCuViewChgRuleFontBG");
				}
				else if ("Foreground Color Chooser".equals(title))
				{
					helpManager.showTopic("UiCuViewChgRuleFontFG");
				}
			}
			
			return;	
		}

		// The dialog is hidden before any listener runs, and listeners can still read getEditColor
		// because the chooser is not released here.
		setVisible(false);
		dispose();
		
		// Any source other than Help or OK, which here is Cancel, goes to cancel().
		if (event.getSource().equals(okButton))
		{
			apply();
		}
		else
		{
			cancel();
		}
	}
	
	public void apply()
	{
		// The event source is this dialog, so one listener can serve several choosers and tell
		// them apart by source or command.
		fireAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}
	
	/**
	 * Empty here, so closing without OK notifies no listener; a subclass can override it to react.
	 */
	public void cancel()
	{
	}
	
	private void fireAction(ActionEvent event)
	{
		ActionListener listener;
		
		for(Enumeration en = listeners.elements(); en.hasMoreElements();)
		{
			listener = (ActionListener)en.nextElement();
			listener.actionPerformed(event);
		}
	}
	
	/**
	 * @see com.hp.ov.ui.util.IColorChooser#setEditColor(Color)
	 */
	public void setEditColor(Color color)
	{
		colorChooser.setColor(color);
	}
	
	/**
	 * @see com.hp.ov.ui.util.IColorChooser#getEditColor()
	 */
	public Color getEditColor()
	{
		return colorChooser.getColor();
	}
	
	/**
	 * @see com.hp.ov.ui.util.IColorChooser#removeActionListener(ActionListener)
	 */
	public void removeActionListener(ActionListener listener)
	{
		listeners.remove(listener);
	}
	
	/**
	 * @see com.hp.ov.ui.util.IColorChooser#addActionListener(ActionListener)
	 */
	public void addActionListener(ActionListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * Returns the string used for action event
	 */
	public String getActionCommand()
	{
		return actionCommand;
	}

	/**
	 * Sets the string used for action event
	 */
	public void setActionCommand(String actionCommand)
	{
		this.actionCommand = actionCommand;
	}
	
	public void windowActivated(WindowEvent e)
	{
	}
	
	public void windowClosed(WindowEvent e)
	{
	}
	
	public void windowClosing(WindowEvent e)
	{
		// Only this dialog's own closing is treated as Cancel; the same hide, dispose, cancel
		// order as the Cancel button is kept.
		if (e.getSource() == this)
		{
			setVisible(false);
			dispose();
			cancel();
		}
	}
	
	public void windowDeactivated(WindowEvent e)
	{
	}
	
	public void windowDeiconified(WindowEvent e)
	{
	}
	
	public void windowIconified(WindowEvent e)
	{
	}
	
	public void windowOpened(WindowEvent e)
	{
	}
}
