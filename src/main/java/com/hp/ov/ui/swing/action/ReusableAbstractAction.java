/*
 * Wraps each property-change listener in a proxy that holds it only weakly, so the action does not
 * keep its listeners alive. When an event reaches a proxy whose listener has been collected, the
 * proxy clears its reference and unregisters itself. Removal matches either the proxy itself or
 * the listener it wraps.
 */
package com.hp.ov.ui.swing.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.AbstractAction;
import javax.swing.Icon;

@SuppressWarnings( "unchecked" )
public abstract class ReusableAbstractAction extends AbstractAction
{
	public ReusableAbstractAction()
	{
		super();
	}

	public ReusableAbstractAction( String string )
	{
		super( string );
	}

	public ReusableAbstractAction( String string, Icon icon )
	{
		super( string, icon );
	}

	public synchronized void addPropertyChangeListener( PropertyChangeListener listener )
	{
		super.addPropertyChangeListener( new PropertyListenerProxy( listener ) );
	}
	
	/**
	 * Removes the proxy that wraps the listener, or the proxy itself when it is the one passed.
	 */
	public synchronized void removePropertyChangeListener( PropertyChangeListener listener )
	{
		// Scans the registered proxies and removes only the first match, so a listener added twice
		// needs two removals.
		PropertyChangeListener[] listeners = getPropertyChangeListeners();
		for( int i = 0; i < listeners.length; i++ )
		{
			if( listeners[i] == listener || ( listeners[i] instanceof PropertyListenerProxy
				&& ( (PropertyListenerProxy)listeners[i] ).listener != null
				&& ( (PropertyListenerProxy)listeners[i] ).listener.get() == listener ) )
			{
				super.removePropertyChangeListener( listeners[i] );
				return;
			}
		}
	}
	
	private class PropertyListenerProxy implements PropertyChangeListener
	{
		/**
		 * Set to null once the target is found collected, which the removal check tests before
		 * calling get.
		 */
		WeakReference listener;
		
		public PropertyListenerProxy( PropertyChangeListener listener )
		{
			this.listener = new WeakReference( listener );
		}

		public void propertyChange( PropertyChangeEvent arg0 )
		{
			PropertyChangeListener real_listener = (PropertyChangeListener)this.listener.get();
			
			if( real_listener == null )
			{
				this.listener = null;
				removePropertyChangeListener( this );
			}
			else
				real_listener.propertyChange( arg0 );
		}
	}
}
