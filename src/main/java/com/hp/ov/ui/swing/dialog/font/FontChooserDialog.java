/*
 * Edits a font through a family list, a size slider, four exclusive style buttons, underline and
 * strikeout boxes, and foreground and background colors picked in a separate color chooser.
 * getEditFont reads all controls into a Font whose attribute map carries the decorations and
 * colors, and setEditFont loads a Font back into the controls. Every control change reaches
 * updateForm through the shared MyListener, and updateForm redraws the sample label from
 * getEditFont and getFontDescription. A chosen color returns as an action event from the color
 * chooser, whose command says which color it is.
 */
package com.hp.ov.ui.swing.dialog.font;

import com.hp.ov.ui.swing.OVLabel;
import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.swing.layout.VerticalLayout;
import com.hp.ov.ui.util.IColorChooser;
import com.hp.ov.ui.util.IFontChooser;
import com.hp.ov.ui.util.IHelpManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.TextAttribute;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Allows an object to choose a font
 */
public class FontChooserDialog extends AbstractDialog implements IFontChooser
{
	/**
	 * Null means no color attribute; getEditFont then leaves that key out of the map.
	 */
	private Color foreground;
	private Color background;
	/**
	 * Created on the first color button press and shared by both colors; disposed when this
	 * dialog's OK or Cancel is pressed.
	 */
	private IColorChooser colorDlg = null;
    private JSlider fontSize = new JSlider();
    private JRadioButton radioNormal = new JRadioButton();
    private JRadioButton radioBold = new JRadioButton();
    private JRadioButton radioItalic = new JRadioButton();
    private JRadioButton radioBoldItalic = new JRadioButton();
    private JCheckBox strikeThrough = new JCheckBox();
    private JCheckBox underLine = new JCheckBox();
    private JButton foregroundButton = new JButton();
    private JButton backgroundButton = new JButton();
    private JList fontList = new JList();
    private OVLabel testLabel = new OVLabel();
    /**
     * One listener serves every control so that any change ends in updateForm.
     */
    private MyListener listener = new MyListener();


	public FontChooserDialog(String title)
	{
		this();
		this.setTitle(title);
	}
	
    public FontChooserDialog()
    {
        this((Frame)null);
        
    }

	public FontChooserDialog(Frame owner)
	{

		super(owner);
		initialize();
	}

	public JPanel createDefaultPanel()
	{
		JPanel dispPanel = new javax.swing.JPanel();
        JPanel checkPanel = new javax.swing.JPanel();
        JPanel controlPanel = new javax.swing.JPanel();
        JScrollPane fontListPane = new javax.swing.JScrollPane();
        
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        setSize(445,243);
		setVisible( false );
		
        dispPanel.setLayout(new GridBagLayout());

        getContentPane().add(dispPanel);

        // Sizes run from 8 to 64 and snap to the 2-point minor ticks, e.g. 8, 10, 12.
        fontSize.setMinimum(8);
        fontSize.setMinorTickSpacing(2);
        fontSize.setValue(16);
        fontSize.setMaximum(64);
        fontSize.setSnapToTicks(true);
        fontSize.setOrientation(javax.swing.SwingConstants.VERTICAL);
        fontSize.setPaintTicks(true);
        fontSize.setMajorTickSpacing(8);
        dispPanel.add(fontSize, new GridBagConstraints(1, 0, 1, 10, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 5, 5));

        checkPanel.setAlignmentX(0.0F);
        checkPanel.setLayout(new VerticalLayout());

        dispPanel.add(checkPanel, new GridBagConstraints(3, 0, 3, 10, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));

        radioNormal.setText("Normal");
        radioNormal.setActionCommand("Normal");
        checkPanel.add(radioNormal);

        radioBold.setText("Bold");
        radioBold.setActionCommand("Bold");
        checkPanel.add(radioBold);

        radioItalic.setText("Italic");
        radioItalic.setActionCommand("Italic");
        checkPanel.add(radioItalic);

        radioBoldItalic.setText("Bold Italic");
        radioBoldItalic.setActionCommand("Bold Italic");
        checkPanel.add(radioBoldItalic);

        fontListPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fontListPane.setOpaque(true);
        underLine.setText("Underline");
        checkPanel.add(underLine);
        
        strikeThrough.setText("Strikeout");
        checkPanel.add(strikeThrough);

        foregroundButton.setText("Foreground...");
        foregroundButton.addActionListener(listener);
        checkPanel.add(foregroundButton);

        backgroundButton.setText("Background...");
        backgroundButton.addActionListener(listener);
        checkPanel.add(backgroundButton);

        dispPanel.add(fontListPane, new GridBagConstraints(0, 0, 1, 10, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 5));

        Locale locale = Locale.getDefault();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] families = env.getAvailableFontFamilyNames(locale);

        // Replaces the list from the field initializer; the listeners, setEditFont and getEditFont
        // all work on this new list.
        fontList = new JList(families);
        fontListPane.getViewport().add(fontList);
        fontList.setBounds(0, 0, 291, 179);

        testLabel.setText("");
        testLabel.setBorder(javax.swing.BorderFactory.createTitledBorder("Sample"));

        // A 64-point bold font matches the slider maximum; the sample is sized to a square of its
        // ascent.
        FontMetrics fm = testLabel.getFontMetrics(new Font("Dialog", java.awt.Font.BOLD, 64));
        int height = fm.getAscent();
        int width = fm.stringWidth("test");
        Dimension minDimension = new Dimension(height, height);

        testLabel.setPreferredSize(minDimension);
        testLabel.setMinimumSize(minDimension);
        dispPanel.add(testLabel, new GridBagConstraints(0, 11, 6, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        setTitle("FontChooserDialog");
        controlPanel.setLayout(new GridBagLayout());
        getContentPane().add(controlPanel);



		// Grouping makes the styles exclusive, so getEditFont and getFontDescription see one
		// selected style.
		ButtonGroup styleGroup = new ButtonGroup();
		styleGroup.add(radioNormal);
		styleGroup.add(radioBold);
		styleGroup.add(radioItalic);
		styleGroup.add(radioBoldItalic);



		// getEditFont calls toString on the selected family, so a family must be selected before
		// updateForm runs.
		radioNormal.setSelected(true);
		fontList.setSelectedIndex(0);

		updateForm();


		// Listeners are added only after the first updateForm, so the setup above does not trigger
		// extra refreshes.
		fontList.addListSelectionListener(listener);
		underLine.addActionListener(listener);
		strikeThrough.addActionListener(listener);
		fontSize.addChangeListener(listener);
		radioNormal.addItemListener(listener);
		radioBold.addItemListener(listener);
		radioItalic.addItemListener(listener);
		radioBoldItalic.addItemListener(listener);




		return dispPanel;
	}

	public void actionPerformed(ActionEvent ae)
	{
		JButton cancelButton = getControlButton("Cancel");
		JButton okButton = getControlButton("OK");

		JButton helpButton = getControlButton("Help");
		Object source = ae.getSource();
		// Help shows a topic chosen by the dialog title and returns; an unmatched title falls
		// through to the superclass.
		if(source.equals(helpButton))
		{
			IHelpManager manager = AbstractDialog.getHelpManager();
			if (manager != null)
			{
				String title = getTitle();
				if ("Header Font".equals(title)) {
					manager.showTopic("UiCuViewChgHdrFnt");
					return;
				}
				else if ("Row Font".equals(title)) {
					manager.showTopic("UiCuViewChgRowFnt");
					return;
				}
				else if ("FontChooserDialog".equals(title)) {
					manager.showTopic("UiCuViewChgRuleFont");
					return;
				}
			}
		}

		// Closes and disposes the color chooser along with this dialog; the cast requires it to be
		// an AbstractDialog.
		if(colorDlg != null && (source.equals(cancelButton) || source.equals(okButton)))
		{
			colorDlg.setVisible(false);

			((AbstractDialog)colorDlg).dispose();
		}

		super.actionPerformed(ae);
	}


    /**
     * A null font falls back to the look-and-feel label font; the family is selected with
     * scrolling to it.
     */
    public void setEditFont(Font font) {
        Font newFont = font != null ? font : UIManager.getFont("Label.font");
        String family = newFont.getName();
        fontList.setSelectedValue(family, true);
        fontSize.setValue(newFont.getSize());

        int style = newFont.getStyle();
        // Example: Font.BOLD + Font.ITALIC is 3, which selects Bold Italic; a style matching none
        // of the four leaves the current selection.
        if (style == java.awt.Font.BOLD + java.awt.Font.ITALIC)
            radioBoldItalic.setSelected(true);
        if (style == java.awt.Font.BOLD)
            radioBold.setSelected(true);
        if (style == java.awt.Font.ITALIC)
            radioItalic.setSelected(true);
        if (style == java.awt.Font.PLAIN)
            radioNormal.setSelected(true);
        
        Map map = newFont.getAttributes();
        // Underline and strikeout are judged by the key being present, not by its value.
        boolean under = map.containsKey(TextAttribute.UNDERLINE);
        boolean through = map.containsKey(TextAttribute.STRIKETHROUGH);
        underLine.setSelected(under);
        strikeThrough.setSelected(through);

        // Missing color attributes give null, which clears any earlier color.
        foreground = (Color)newFont.getAttributes().get(TextAttribute.FOREGROUND);
        background = (Color)newFont.getAttributes().get(TextAttribute.BACKGROUND);


        
        updateForm();
    }

    public Font getEditFont() {
        // Builds the base font from family, style and size, then adds the decoration and color
        // attributes to its map. For example, family Serif, Bold, 24 and Underline gives a bold
        // 24-point Serif font with UNDERLINE_ON.
        int style = 0;
        if (radioNormal.isSelected()) {
            style = java.awt.Font.PLAIN;
        }
        if (radioBold.isSelected()) {
            style = java.awt.Font.BOLD;
        }
        if (radioItalic.isSelected()) {
            style = java.awt.Font.ITALIC;
        }
        if (radioBoldItalic.isSelected()) {
            style = java.awt.Font.ITALIC + java.awt.Font.BOLD;
        }
        // Throws if no family is selected.
        String family = fontList.getSelectedValue().toString();
        int size = fontSize.getValue();
        Font myFont = new Font(family, style, size);
        Map map = myFont.getAttributes();

        if (underLine.isSelected()) {
        	map.put(TextAttribute.UNDERLINE,  TextAttribute.UNDERLINE_ON);
        }
        if (strikeThrough.isSelected()) {
        	map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        
        if( foreground != null )
		    map.put(TextAttribute.FOREGROUND, foreground);
		if( background != null )
			map.put(TextAttribute.BACKGROUND, background );


        
        return new Font(map);
    }

    /**
     * Example: Serif at 16 with Bold gives "Serif.16.Bold".
     */
    public String getFontDescription() {
        String style = "";
        if (radioNormal.isSelected()) {
            style = "Plain";
        }
        if (radioBold.isSelected()) {
            style = "Bold";
        }
        if (radioItalic.isSelected()) {
            style = "Italic";
        }
        if (radioBoldItalic.isSelected()) {
            style = "BoldItalic";
        }
        
        String msg = fontList.getSelectedValue().toString() + "." + fontSize.getValue() + "." + style;
        return msg;
    }
    

	/**
	 * Color buttons open the shared chooser with the current color and a command naming the
	 * target. The chooser's own event stores the chosen color, and every other event only
	 * refreshes the sample.
	 */
	private class MyListener implements ActionListener, ListSelectionListener, ChangeListener, ItemListener
	{
		public void actionPerformed(ActionEvent ae) 
		{
			Object source = ae.getSource();
			if( source.equals( foregroundButton ) )
			{
				if( colorDlg == null )
				{
					// Looked up once; this listener is registered so the chooser's result comes
					// back here.
					colorDlg = (IColorChooser)getDialog( "ColorChooserDialog" );
					colorDlg.addActionListener( listener );
				}
	
				colorDlg.setEditColor( foreground );
				colorDlg.setTitle("Foreground Color Chooser");
				colorDlg.setActionCommand( "foreground" );
				colorDlg.setVisible(true);
				// Returns without refreshing; the sample updates when the chooser reports a color.
				return;
			}
			else
			if( source.equals( backgroundButton ) )
			{
				if( colorDlg == null )
				{
					colorDlg = (IColorChooser)getDialog( "ColorChooserDialog" );
					colorDlg.addActionListener( listener );
				}
	
				colorDlg.setEditColor( background );
				colorDlg.setTitle("Background Color Chooser");
				colorDlg.setActionCommand( "background" );
				colorDlg.setVisible(true);
				return;
			}
			else
			if( source.equals( colorDlg ) )
			{
				String cmd = ae.getActionCommand();
				Color c = colorDlg.getEditColor();
	
				// Any command other than foreground is taken as background.
				if( cmd.equals( "foreground" ) )
					foreground = c;
				else
					background = c;
			}
			
			updateForm();
		}
	
		public void valueChanged(ListSelectionEvent e) 
		{
			updateForm();
		}
	
		public void stateChanged(ChangeEvent e) 
		{
			updateForm();
		}
	
		public void itemStateChanged(ItemEvent e) 
		{
			updateForm();
		}
	}

	/**
	 * Redraws the sample from the current controls. The background is applied only when set, and
	 * the label is made opaque so that it is painted.
	 */
	private void updateForm()
	{
		Font editFont = getEditFont();
		Map map = editFont.getAttributes();
		if( map.get(TextAttribute.BACKGROUND) != null )
			testLabel.setBackground( (Color)map.get(TextAttribute.BACKGROUND) );
		testLabel.setOpaque( true );
		testLabel.setFont( editFont );
		testLabel.setText( getFontDescription() );
		testLabel.revalidate();
	}
}
