/*
 * Draws underline and strikethrough on a JLabel by storing them as font attributes and painting
 * the lines itself. The static block registers OVLabelUI under the ID returned by getUIClassID, so
 * UIManager creates that delegate for each OVLabel. OVLabelUI.paint lets BasicLabelUI draw the
 * icon and text. It then repeats the compound-label layout to find the text rectangle and fills a
 * bar at the font's underline or strikethrough offset. Text too wide for the view is shortened
 * with "..." by clipRight, clipLeft or clipCenter, chosen by the horizontal alignment.
 */
package com.hp.ov.ui.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

public class OVLabel extends JLabel
{
	static {
		insureRegistration();
	}

	/**
	 * Registers only when no entry exists yet, so an existing OVLabelUI mapping is kept.
	 */
	public static void insureRegistration() {
		if (UIManager.get("OVLabelUI") == null) {
			UIManager.put("OVLabelUI", "com.hp.ov.ui.swing.OVLabel$OVLabelUI");
		}
	}

	public OVLabel() {
		super();

		// super() has already resolved this label's UI through updateUI, so this call only
		// restores the entry for later labels and updateUI calls if the defaults were replaced.
		insureRegistration();
	}

    public String getUIClassID() {
    	return "OVLabelUI";
    } 

    public void setForeground(Color col) {
		Color old = getForeground();
		
		super.setForeground(col);

		firePropertyChange("foreground",old,col);
	}

	/**
	 * Checks only that the key is present, so any UNDERLINE value counts as underlined.
	 */
	public boolean isUnderline() {
		Map attrs = getFont().getAttributes();
		
		return attrs.containsKey(TextAttribute.UNDERLINE);
	}

	/**
	 * Builds a new Font from the attribute map with UNDERLINE added or removed, then applies it
	 * through setFont.
	 */
	public void setUnderline(boolean underline) {
		Map attrs = getFont().getAttributes();
		
		if (underline) {
			attrs.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
		} else {
			attrs.remove(TextAttribute.UNDERLINE);
		}
		
		setFont(new Font(attrs));
	}

	/**
	 * Checks key presence only, as isUnderline does.
	 */
	public boolean isStrikethru() {
		Map attrs = getFont().getAttributes();
		
		return attrs.containsKey(TextAttribute.STRIKETHROUGH);
	}

	public void setStrikethru(boolean strikethru) {
		Map attrs = getFont().getAttributes();
		
		if (strikethru) {
			attrs.put(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);
		} else {
			attrs.remove(TextAttribute.STRIKETHROUGH);
		}
		
		setFont(new Font(attrs));
	}

	public static class OVLabelUI extends BasicLabelUI {
		public OVLabelUI() {
			super();
		}
		
	    public static ComponentUI createUI(JComponent c) {
	    	return new OVLabelUI();
	    }

	    /**
	     * FOREGROUND and BACKGROUND font attributes, when present, are copied onto the label
	     * before painting, so they override colours set directly on it.
	     */
	    public void paint(Graphics g, JComponent c) {
			JLabel label = (JLabel) c;

			Font font = label.getFont();
			Map attrs = font.getAttributes();

			Color fgc = (Color)attrs.get(TextAttribute.FOREGROUND);
			Color bgc = (Color)attrs.get(TextAttribute.BACKGROUND);
	
			if (fgc != null) {
				label.setForeground(fgc);
			}
			
			if (bgc != null) {
				label.setBackground(bgc);
			}

			g.setColor(label.getForeground());

			super.paint(g,label);

			FontMetrics fm = g.getFontMetrics();
			// Swing paints with a Graphics2D, which this cast relies on.
			FontRenderContext rc = ((Graphics2D) g).getFontRenderContext();

			// The two checks are independent, so a label can show both lines. Each uses
			// LineMetrics of the whole text, whose offsets are measured from the baseline.
			if (attrs.containsKey(TextAttribute.UNDERLINE)) {
				LineMetrics lm = font.getLineMetrics(label.getText(),rc);

				paintLineOverText(label,g,fm,lm.getUnderlineOffset(),lm.getUnderlineThickness(),fm.getAscent());
			}

			if (attrs.containsKey(TextAttribute.STRIKETHROUGH)) {
				LineMetrics lm = font.getLineMetrics(label.getText(),rc);

				paintLineOverText(label,g,fm,lm.getStrikethroughOffset(),lm.getStrikethroughThickness(),fm.getAscent());
			}
		}

	 	/**
	 	 * Lays out the text again the same way the base UI does and fills a bar across the
	 	 * laid-out width, which includes any "...", at textR.y + ascent + lineOffset. Example:
	 	 * textR.y 2, ascent 12 and offset 1.5 give a bar top of (int)15.5 = 15.
	 	 */
	 	public void paintLineOverText(JLabel l, Graphics g, FontMetrics fm, float lineOffset, float thickness, int ascent) {
			String text = l.getText();
			Icon icon = (l.isEnabled()) ? l.getIcon() : l.getDisabledIcon();

			if (text == null) {
				return;
			}

			// The view rectangle is the label area inside its insets, the same area the base UI
			// lays out in.
			Insets i = l.getInsets(new Insets(0,0,0,0));
			Rectangle paintViewR = new Rectangle();
			Rectangle paintIconR = new Rectangle();
			Rectangle paintTextR = new Rectangle();

			paintViewR.x = i.left;
			paintViewR.y = i.top;
			paintViewR.width = l.getWidth() - (i.left + i.right);
			paintViewR.height = l.getHeight() - (i.top + i.bottom);

			paintTextR.height = paintTextR.width = paintTextR.y = paintTextR.x = 0;
			paintIconR.height = paintIconR.width = paintIconR.y = paintIconR.x = 0;

			text = layoutCL(l, fm, text, icon, paintViewR, paintIconR, paintTextR);

			// A thickness below 1 is raised by one, so the int cast never gives a zero-height bar.
			// Example: 0.5 becomes 1.5, which draws 1 px.
			if (thickness < 1.0f) {
				thickness += 1.0f;
			}

			// The label's text is never shifted as a pressed button's is, so neither is the line.
			g.fillRect(paintTextR.x, (int)(paintTextR.y + ascent + lineOffset), paintTextR.width, (int)thickness);
		}
	 
	/** 
		* Forwards the call to layoutCompoundLabel using the label's
		* alignments, text positions and icon-text gap.
		*/
		protected String layoutCL(
			JLabel label,
			FontMetrics fontMetrics,
			String text,
			Icon icon,
			Rectangle viewR,
			Rectangle iconR,
			Rectangle textR)
		{
			return layoutCompoundLabel(
				label, 
				fontMetrics, 
				text, 
				icon, 
				label.getVerticalAlignment(),
				label.getHorizontalAlignment(),
				label.getVerticalTextPosition(),
				label.getHorizontalTextPosition(),
				viewR, 
				iconR, 
				textR, 
				label.getIconTextGap());
			}

		
	/**
	* Compute the icon and text rectangles relative to the viewR
	* rectangle and return a possibly clipped version of the
	* compound labels string.
	*/
	private String layoutCompoundLabel(JComponent c,
									   FontMetrics fm,
									   String text,
									   Icon icon,
									   int verticalAlignment,
									   int horizontalAlignment,
									   int verticalTextPosition,
									   int horizontalTextPosition,
									   Rectangle viewR,
									   Rectangle iconR,
									   Rectangle textR,
									   int gap) {
		if (icon != null) {
			iconR.width = icon.getIconWidth();
			iconR.height = icon.getIconHeight();
		} else {
			iconR.width = iconR.height = 0;
		}
		
		boolean textIsEmpty = (text == null || text.equals(""));
		View v = null;

		if (textIsEmpty) {
			textR.width = textR.height = 0;
			text = "";
		} else {
			// HTML text is measured from the View in the "html" client property rather than from
			// the font metrics.
			v = (c != null) ? (View) c.getClientProperty("html") : null;
			if (v != null) {
				textR.width = (int) v.getPreferredSpan(View.X_AXIS);
				textR.height = (int) v.getPreferredSpan(View.Y_AXIS);
			} else {
				textR.width = computeStringWidth(fm, text);
				textR.height = fm.getHeight();
			}
		}

		// If the label text string is too wide to fit within the available
		// space "..." and as many characters as will fit will be 
		// displayed instead.

		int gap2 = (!textIsEmpty && (icon != null)) ? gap : 0;

		// gap2 is the icon-text gap only when both icon and text exist. Text centred over the icon
		// may use the whole view width; otherwise the icon and gap are subtracted. Example: view
		// 100, icon 16 and gap 4 leave 80.
		if (!textIsEmpty) {
			int availableTextWidth;

			if (horizontalTextPosition == SwingConstants.CENTER) {
				availableTextWidth = viewR.width;
			} else {
				availableTextWidth = viewR.width - (iconR.width + gap2);
			}

			if (textR.width > availableTextWidth) {
				// An HTML view is only narrowed, not cut. Plain text keeps the side it is aligned
				// to and loses characters at the other end, then it is measured again. An
				// alignment outside the listed cases leaves the text unclipped.
				if (v != null) {
					textR.width = availableTextWidth;
				} else {
					String clipString = "...";
					switch (horizontalAlignment) {
						case SwingConstants.LEFT:
						case SwingConstants.LEADING:
							text = clipRight(text, clipString, fm, availableTextWidth);
							break;
						case SwingConstants.RIGHT:
						case SwingConstants.TRAILING:
							text = clipLeft(text, clipString, fm, availableTextWidth);
							break;
						case SwingConstants.CENTER:
							text = clipCenter(text, clipString, fm, availableTextWidth);
							break;
						default:
							break;
					}

					textR.width = computeStringWidth(fm, text);
				}
			}

		}

		// Text is placed relative to an icon at (0,0). TOP with horizontal CENTER puts the text
		// above the icon by its height plus the gap, and otherwise TOP aligns the tops. CENTER
		// centres the text on the icon. BOTTOM either aligns the bottoms or puts the text below
		// the icon.
		if (verticalTextPosition == SwingConstants.TOP) {
			if (horizontalTextPosition != SwingConstants.CENTER) {
				textR.y = 0;
			} else {
				textR.y = -(textR.height + gap2);
			}
		} else if (verticalTextPosition == SwingConstants.CENTER) {
			textR.y = iconR.height / 2 - textR.height / 2;
		} else {
			if (horizontalTextPosition != SwingConstants.CENTER) {
				textR.y = iconR.height - textR.height;
			} else {
				textR.y = iconR.height + gap2;
			}
		}

		// Example: text width 40 and gap 4 with LEFT give textR.x = -44, so the text ends 4 px
		// before the icon.
		if (horizontalTextPosition == SwingConstants.LEFT) {
			textR.x = -(textR.width + gap2);
		} else if (horizontalTextPosition == SwingConstants.CENTER) {
			textR.x = iconR.width / 2 - textR.width / 2;
		} else {
			textR.x = iconR.width + gap2;
		}

		// labelR is the rectangle that contains iconR and textR
		// joined together.
		    
		int labelR_x = Math.min(iconR.x, textR.x);
		int labelR_width = Math.max(iconR.x + iconR.width, textR.x + textR.width) - labelR_x;
		int labelR_y = Math.min(iconR.y, textR.y);
		int labelR_height = Math.max(iconR.y + iconR.height, textR.y + textR.height) - labelR_y;

		// Compute the delta we need to move the icon and text
		// rectangles in order to align the labelR in the viewR.

		int dx, dy;
		// Example for CENTER: view y 0 and height 20, label y -2 and height 16 give dy = 10 - 6 =
		// 4.
		if (verticalAlignment == SwingConstants.TOP) {
			dy = viewR.y - labelR_y;
		} else if (verticalAlignment == SwingConstants.CENTER) {
			dy = (viewR.y + (viewR.height / 2)) - (labelR_y + (labelR_height / 2));
		} else {
			dy = (viewR.y + viewR.height) - (labelR_y + labelR_height);
		}

		// LEADING and TRAILING follow the component's orientation, as the base UI draws the text.
		boolean leftToRight = (c == null) || c.getComponentOrientation().isLeftToRight();
		if (horizontalAlignment == SwingConstants.LEFT
			|| horizontalAlignment == (leftToRight ? SwingConstants.LEADING : SwingConstants.TRAILING)) {
			dx = viewR.x - labelR_x;
		} else if (horizontalAlignment == SwingConstants.RIGHT
			|| horizontalAlignment == (leftToRight ? SwingConstants.TRAILING : SwingConstants.LEADING)) {
			dx = (viewR.x + viewR.width) - (labelR_x + labelR_width);
		} else {
			dx = (viewR.x + (viewR.width / 2)) - (labelR_x + (labelR_width / 2));
		}

		// Translate the icon and text rectangles by dx,dy.

		iconR.x += dx;
		iconR.y += dy;

		textR.x += dx;
		textR.y += dy;

		return text;
	}


	/**
	 * Keeps the longest prefix that fits next to "...". Example: "..." is 9 px, each character 5
	 * px and 30 px are available. After 4 characters the width is 29, the fifth reaches 34 and the
	 * loop breaks, so 4 characters plus "..." remain. If "..." alone is too wide, only "..." is
	 * returned.
	 */
	private String clipRight(String string, String clipString, FontMetrics fontMetrics, int availableWidth)
	{
		int width = computeStringWidth(fontMetrics, clipString);
		int nChars;
		for (nChars = 0; nChars < string.length(); nChars++)
		{
			width += fontMetrics.charWidth(string.charAt(nChars));
			if (width > availableWidth)
			{
				break;
			}
		}
		return string.substring(0, nChars) + clipString;
	}
	
	/**
	 * Mirror of clipRight: it walks from the end and keeps the longest suffix that fits after
	 * "...".
	 */
	private String clipLeft(String string, String clipString, FontMetrics fontMetrics, int availableWidth)
	{
		int width = computeStringWidth(fontMetrics, clipString);
		int stringLength = string.length();
		int nChars;
		for (nChars = 0; nChars < string.length(); nChars++)
		{
			width += fontMetrics.charWidth(string.charAt(stringLength-nChars-1));
			if (width > availableWidth)
			{
				break;
			}
		}
		return clipString+string.substring(stringLength-nChars, stringLength); 
	}
	
	/**
	 * Reserves the width of two "..." strings, then grows a window outward from the middle, one
	 * character left and one right per pass, and stops at the first character that would overflow.
	 * Example: "abcdef" has centre 3, so the window adds "c", then "d", then "b" and "e". Once one
	 * side runs out, only the other side grows.
	 */
	private String clipCenter(String string, String clipString, FontMetrics fontMetrics, int availableWidth)
	{
		int width = 2 * computeStringWidth(fontMetrics, clipString);
		int center = string.length()/2;
		int nCharsLeft = 0;
		int nCharsRight = 0;

	while (nCharsLeft + nCharsRight < string.length())
		{
			if (center - nCharsLeft > 0)
			{
				width += fontMetrics.charWidth(string.charAt(center - nCharsLeft - 1));
				if (width > availableWidth)
				{
					break;
				}
				nCharsLeft++;
			}
			if (center + nCharsRight < string.length())
			{
				width += fontMetrics.charWidth(string.charAt(center + nCharsRight));
				if (width > availableWidth)
				{
					break;
				}
				nCharsRight++;
			}
		}
		return clipString+string.substring(center-nCharsLeft, center+nCharsRight)+clipString;
	}
	
	/**
	 * Adds up charWidth for each character, the same measure the clip methods add, so measuring
	 * and clipping agree. An empty string gives 0.
	 */
	private int computeStringWidth(FontMetrics fontMetrics, String string)
	{
	int width = 0;
	for (int i = 0; i < string.length(); i++)
		{
		width += fontMetrics.charWidth(string.charAt(i));
		}
	return width;
	}					

    
    }
}
