package com.hp.ov.ui.swing;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * A panel that can float in its own frame and dock back into a container, with listeners for both.
 */
public interface OVFloatableComponent {

	/*
	 * Defines constants to be used as the parameter in
	 * the method  setFloatConstraint(int constraint).
	 */
	public static final int NONE_FLOATABLE = -1;
	
	/* Returns the parent component's bounds in screen
	 * coordinates as the new panel location.
	 */
	public static final int PARENT_BOUNDRIES = 0;
	
	/* Returns the component's bounds in screen coordinates
	 * as the new panel location.
	 */
	public static final int OWN_BOUNDRIES = 1;
	
	
	/* Returns the parent component's upper left
	 * corner and component's size as the panel's new location.
	 */
	public static final int PARENT_CORNER = 2;
	
	
	/* Defines constants to be used as the parameter in the
	 * method setDockConstraint(int constraint).
	 */
	public static final int NONE_DOCKABLE = -1;
	

	public JFrame getFrame();

	/**
	 * Takes NONE_FLOATABLE, PARENT_BOUNDRIES, OWN_BOUNDRIES or PARENT_CORNER.
	 */
	public void setFloatConstraint(int floatConstraint);

	public int getFloatConstraint() ;

	/**
	 * NONE_DOCKABLE shares the value -1 with NONE_FLOATABLE but belongs to this setter.
	 */
	public void setDockConstraint(int dockConstraint);

	public int getDockConstraint();

	public boolean isFloating();
	
	public void givePanelToTarget(Component targetComponent);

	public void addOVFloatableEventListener(OVFloatableEventListener fel);
	
	public void setCurrentContainer(Component container);

	public void removeOVFloatableEventListener(OVFloatableEventListener fel);

	public void fireOVFloatableEvent(OVFloatableEvent e);
		
	public void showFrame();
		
	public void close();

}
