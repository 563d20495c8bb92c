/*
 * Callbacks a provider uses to refresh, enable or select a handler's actions.
 */
package com.hp.ov.ui.swing.action;

public interface IActionHandler
{
	public void notifyUpdateActions( IActionProvider provider );
	public void setHandlerEnabled( boolean state );
	public void setActionSelected( IConsoleAction action );
}
