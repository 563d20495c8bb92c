/*
 * Source of console actions that registered handlers query for actions, availability and title.
 */
package com.hp.ov.ui.swing.action;

public interface IActionProvider
{
	public void addActionHandler( IActionHandler handler );
	public void removeActionHandler( IActionHandler handler );
	public IConsoleAction[] getActions();
	public boolean areActionsAvailable();
	public String getTitle();
}
