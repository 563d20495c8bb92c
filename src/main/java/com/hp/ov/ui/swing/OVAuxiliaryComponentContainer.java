/*
 * Declares paired add and remove operations, each taking an OVAuxiliaryComponentEvent.
 */
package com.hp.ov.ui.swing;

public interface OVAuxiliaryComponentContainer {

    void addAuxiliaryComp(OVAuxiliaryComponentEvent arrowEvent);

    void removeAuxiliaryComp(OVAuxiliaryComponentEvent arrowEvent);
}
