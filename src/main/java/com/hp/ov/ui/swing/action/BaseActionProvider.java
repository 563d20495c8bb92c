/*
 * Keeps a set of action handlers and notifies each of them when a subclass calls one of the fire
 * methods. A handler that is added is told at once to update from this provider. Subclasses supply
 * the actions and whether they are available.
 */
package com.hp.ov.ui.swing.action;

import java.util.HashSet;
import java.util.Iterator;

public abstract class BaseActionProvider implements IActionProvider
{
	/**
	 * A raw HashSet, so a handler added twice is stored and notified only once.
	 */
	private HashSet m_handlers;

	public BaseActionProvider()
	{
		m_handlers = new HashSet();
	}

	public void addActionHandler( IActionHandler handler )
	{
		m_handlers.add( handler );
		handler.notifyUpdateActions( this );
	}

	public void removeActionHandler( IActionHandler handler )
	{
		m_handlers.remove( handler );
	}

	public abstract boolean areActionsAvailable();



	public abstract IConsoleAction[] getActions();

	protected void fireNotifyUpdatedActions()
	{
		Iterator it = m_handlers.iterator();
		while( it.hasNext() )
			((IActionHandler) it.next()).notifyUpdateActions( this );
	}

	protected void fireActionSelected( IConsoleAction action )
	{
		Iterator it = m_handlers.iterator();
		while( it.hasNext() )
			((IActionHandler) it.next()).setActionSelected( action );
	}

	protected void fireEnableActionHandler( boolean state )
	{
		Iterator it = m_handlers.iterator();
		while( it.hasNext() )
			((IActionHandler) it.next()).setHandlerEnabled( state );
	}
}
