/*
 * Lets the user pick a theme from a combo box and installs it for the whole process through
 * UIManager when the apply button is pressed. Each theme name maps either to a look-and-feel class
 * name or to a theme pack zip path. apply tells the two apart by the LookAndFeel suffix and routes
 * zip paths through SkinLookAndFeel. The theme table and the last applied name are static, so
 * every panel shares them and a new panel opens on the theme last applied.
 */
package com.hp.ov.ui.swing.component;

import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Component panel.
 */
public class SkinnerPanel
    extends JPanel implements ActionListener
{

    // Constant values
    // string name, location
    static String[][] themes={
                          {"Default","config/themes/hpthemepack.zip"},
                          {"OS Default",UIManager.getSystemLookAndFeelClassName() },
                          {"Aqua","config/themes/aquathemepack.zip"}, 
                          {"Beos","config/themes/beosthemepack.zip"}, 
                          {"Hewlett Packard","config/themes/hpthemepack.zip"}, 
                          {"MacOS","config/themes/macosthemepack.zip"}, 
                          {"Metal","javax.swing.plaf.metal.MetalLookAndFeel"}, 
                          {"Modern","config/themes/modernthemepack.zip"}, 
                          {"Motif","com.sun.java.swing.plaf.motif.MotifLookAndFeel"}, 
                          {"Whistler","config/themes/whistlerthemepack.zip"}, 
                          {"Windows XP","config/themes/xplunathemepack.zip"}, 
                          {"Windows","com.sun.java.swing.plaf.windows.WindowsLookAndFeel"} 
                         };

    /**
     * Changed only by apply; createUI preselects it in the combo box.
     */
    static String selection = "Default";

    // Local attributes
    private HashMap map = new HashMap();
    private JLabel label;
    private JComboBox themeComboBox;
    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JPanel jp;
    
    public SkinnerPanel() {
    
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        createUI();
}

private void createUI(){
    
	Vector vector = new Vector(); 
	// Fills the name-to-location map and the combo box entries in table order; Default and Hewlett
	// Packard are separate entries with one zip path.
	for(int i=0;i<themes.length;i++) {
	   map.put(themes[i][0],themes[i][1]);
	   vector.add(themes[i][0]);
	   
	}

	this.setLayout(new java.awt.GridBagLayout());
    
    
    label = new JLabel("Theme:");

	themeComboBox = new JComboBox(vector);
	// Combo box events also reach actionPerformed but are ignored there, so choosing a theme takes
	// effect only on apply.
	themeComboBox.addActionListener(this);
    
    themeComboBox.setSelectedItem(selection);

    applyButton = new JButton("apply");
	applyButton.addActionListener(this);

    // Row 0 holds the combo box stretched across the width; row 1 holds the button at its own
    // size, aligned right.
    this.add(themeComboBox, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL,
          new java.awt.Insets(5, 5, 5, 5), 0, 0));
    
    this.add(applyButton, new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
          java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5,5,5,5),
          0, 0));
	
}

public void actionPerformed(ActionEvent e){

    if(e.getSource() == applyButton) {
    	System.err.println("ApplyButton");
        apply();
    }
    
}

public boolean isLookAndFeel(String className) {
	// Entries such as javax.swing.plaf.metal.MetalLookAndFeel match; zip paths such as
	// config/themes/aquathemepack.zip do not.
	return className.endsWith("LookAndFeel");
}

public void apply() {

    // The combo box holds only map keys, so the lookup finds a location, and the chosen name is
    // kept for the next panel.
    selection = (String)themeComboBox.getSelectedItem();
    String className = (String)map.get( selection );
    
     if(isLookAndFeel(className)) {
		try {
			// A failure, such as a class that cannot be found on this platform, is printed and the
			// current look and feel stays.
			UIManager.setLookAndFeel(className );
		} catch(Exception e) {
      		e.printStackTrace();
  		}
     } else {
		try {
        	// An exception while loading skips setSkin, yet the skin look and feel below is still
        	// installed with whatever skin it already has.
        	Skin skin = SkinLookAndFeel.loadThemePack(className);
        	// Keep the current skin if the theme pack could not be loaded
        	if (skin == null) {
        		skin = SkinLookAndFeel.getSkin();
        	}
        	SkinLookAndFeel.setSkin(skin);
        } catch (Exception e) {
			e.printStackTrace();
		}
        // Installs the skin look and feel after setSkin so it picks up the chosen skin; a failure
        // is printed, as the skin's is above.
        try {
            UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
}

}
