/*
 * Refers to a JInternalFrame weakly, so the frame can still be garbage collected; getFrame returns
 * null once that has happened.
 */
package com.hp.ov.ui.swing;

import java.lang.ref.WeakReference;

import javax.swing.JInternalFrame;

class WeakFrameReference extends WeakReference
{
    public WeakFrameReference(JInternalFrame frame)
    {
        super(frame);
    }
    public JInternalFrame getFrame()
    {
        return (JInternalFrame)super.get();
    }
}
