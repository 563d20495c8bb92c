/*
 * A Swing Action that also reports whether it is selected and visible.
 */
package com.hp.ov.ui.swing.action;

import javax.swing.Action;

public interface IConsoleAction extends Action 
{
	public boolean isSelected();
	public boolean isVisible();
}
