/*
 * Shows a label followed by On and Off radio buttons in one group, and keeps a boolean that
 * mirrors them. User clicks update the boolean through the buttons' listeners, and setValue
 * updates it and the buttons together. getValue reads only the field, so until a click or a
 * setValue call it is false while neither button is selected.
 */
package com.hp.ov.ui.swing.component;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class RadioButtonPanel
    extends JPanel {
	
	private JRadioButton onButton = null;
	private JRadioButton offButton = null;
	private JLabel label;
	private boolean value = false;

	public RadioButtonPanel(){
		this("Default String");
	}

	public RadioButtonPanel(String labelString){
		setLayout(new FlowLayout(FlowLayout.LEFT));

		onButton = new JRadioButton("On");
		offButton = new JRadioButton("Off");
		label = new JLabel(labelString);
		label.setHorizontalTextPosition(SwingConstants.LEFT);
		// The label's mnemonic, set through setDisplayedMnemonic, moves focus to the On button.
		label.setLabelFor(onButton);

		ButtonGroup group = new ButtonGroup();
		group.add(onButton);
		group.add(offButton);

		onButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JRadioButton source = (JRadioButton)e.getSource();
				// Clicking a grouped radio button leaves it selected, so this stores true.
				value = source.isSelected();
			}	
		});

		offButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JRadioButton source = (JRadioButton)e.getSource();
				value = !source.isSelected();
			}	
		});

		this.add(label);
		this.add(onButton);
		this.add(offButton);
	}

	public void setValue(boolean val){
		value = val;
		onButton.setSelected(value);
		offButton.setSelected(!value);
	}

	public boolean getValue(){
		return value;
	}

	public void setDisplayedMnemonic(int m){
		label.setDisplayedMnemonic(m);
	}

}
