package com.hp.ov.ui.swing;

import java.awt.Container;

/**
 * Receives float, dock and close events and names the docking container.
 */
public interface OVFloatableEventListener {

	/**
	 * Called when a floatable event is dispatched.
	 */
	public abstract void floatableEventDispatched(
			OVFloatableEvent event);

	/**
	 * @return container where floatable component is expected to be docked
	 */
	public abstract Container getContainer();

}
