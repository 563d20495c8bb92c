package com.hp.ov.ui.swing;

import javax.swing.JFrame;

/**
 * This class is a wrapper around JFrame.

 */
public class OVFrame extends JFrame
{
	/**
	 * This constructor will construct a frame without a title.
	 */

	public OVFrame() 
	{
		// Delegates with a null title.
		this(null);
	}

	/**
	 * This constructor will construct a frame with a title.
	 * @param title The title for the frame.
	 */
	public OVFrame(String title)
	{
		super(title);
	}

}
