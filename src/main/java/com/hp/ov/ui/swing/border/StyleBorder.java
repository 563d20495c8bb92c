package com.hp.ov.ui.swing.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.border.LineBorder;

/**
 * This class extends the LineBorder from Swing in order to allow different
 * stroke styles. It defaults to a 1-width pixel, solid line.
 *  
 */
public class StyleBorder extends LineBorder
{
	//Dashed Line Stroke.
	public static final Stroke DASHED;

	//Solid Line Stroke.
	public static final Stroke SOLID;

	//Dotted Line Stroke.
	public static final Stroke DOTTED;

	//Dash Dotted Line Stroke.
	public static final Stroke DASHED_DOTTED;

	/**
	 * Dash arrays give on/off lengths in pixels, repeated along the line. DASHED is 4 on, 4 off;
	 * DOTTED is 2 on, 2 off; DASHED_DOTTED is 4 on, 2 off, 2 on, 2 off. Butt caps keep each dash
	 * exactly its listed length.
	 */
	static
	{
		float[] dash = { 4.0f };
		float[] dot = { 2.0f };
		float[] dot_dash = { 4.0f, 2.0f, 2.0f, 2.0f };
		DASHED = new BasicStroke( 1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
				dash, 0.0f );
		DOTTED = new BasicStroke( 1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f, dot,
				0.0f );
		DASHED_DOTTED = new BasicStroke( 1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
				dot_dash, 0.0f );
		// All four strokes are 1.0 wide. Border thickness comes only from the width passed to
		// LineBorder.
		SOLID = new BasicStroke( 1.0f );
	}

	//Line Style.
	private Stroke stroke;

	/**
	 * Constructor for StyleBorder that uses a 1-width pixel, solid line and coloured
	 * using the specified color.
	 * 
	 * @param color Color in which the line will be colored.
	 */
	public StyleBorder( Color color )
	{
		this( color, SOLID );
	}

	/**
	 * Constructor for StyleBorder that uses a 1-width pixel line using the
	 * specified color and stroke.
	 * 
	 * @param color Color in which the line will be colored.
	 * @param stroke Style used on the line.
	 */
	public StyleBorder( Color color, Stroke stroke )
	{
		super( color );
		this.setStroke( stroke );
	}

	/**
	 * Constructor for StyleBorder that uses a solid line with the specified color and
	 * width.
	 * 
	 * @param color Color in which the line will be colored.
	 * @param width The width of the line in pixels.
	 */
	public StyleBorder( Color color, int width )
	{
		this( color, width, SOLID );
	}

	/**
	 * Constructor for StyleBorder that uses the specified color, width and stroke.
	 * 
	 * @param color Color in which the line will be colored.
	 * @param width The width of the line in pixels.
	 * @param stroke Style used on the line.
	 */
	public StyleBorder( Color color, int width, Stroke stroke )
	{
		// Width is the LineBorder thickness in pixels. It is independent of the stroke, which
		// still draws 1-pixel dashes.
		super( color, width );
		this.setStroke( stroke );
	}

	public StyleBorder( Color color, int width, boolean roundedCorners )
	{
		this( color, width, roundedCorners, SOLID );
	}

	public StyleBorder( Color color, int width, boolean roundedCorners, Stroke stroke )
	{
		super( color, width, roundedCorners );
		this.setStroke( stroke );
	}

	/**
	 * Sets the stroke style of the border.
	 * 
	 * @param stroke Style used on the line.
	 */
	public void setStroke( Stroke stroke )
	{
		this.stroke = stroke;
	}

	/**
	 * Gets the stroke style of the border.
	 * 
	 * @return Line Style.
	 */
	public Stroke getStroke()
	{
		return stroke;
	}

	/**
	 * Overriden so it always uses this stroke instead of the graphics default one. The lines are
	 * drawn here, one rectangle per pixel of thickness, because LineBorder fills its area as a
	 * shape, which no stroke can dash.
	 */
	public void paintBorder( Component c, Graphics g, int x, int y, int width, int heigth )
	{
		// Relies on the Graphics being a Graphics2D; the cast throws ClassCastException otherwise.
		Graphics2D g_2d = (Graphics2D) g;
		// The caller's stroke is saved and restored, so later painting with the same Graphics is
		// not drawn with this border's dash pattern.
		Stroke savedStroke = g_2d.getStroke();

		Color savedColor = g_2d.getColor();

		g_2d.setStroke( this.stroke );
		g_2d.setColor( this.lineColor );
		for( int i = 0; i < this.thickness; i++ )
		{
			if( this.roundedCorners )
				g_2d.drawRoundRect( x + i, y + i, width - i - i - 1, heigth - i - i - 1, this.thickness, this.thickness );
			else
				g_2d.drawRect( x + i, y + i, width - i - i - 1, heigth - i - i - 1 );
		}
		g_2d.setColor( savedColor );
		g_2d.setStroke( savedStroke );
	}
}
