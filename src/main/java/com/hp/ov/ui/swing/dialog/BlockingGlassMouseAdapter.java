package com.hp.ov.ui.swing.dialog;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BlockingGlassMouseAdapter extends MouseAdapter {
    private final AbstractDialog.FrameBlockHelper helper;

    BlockingGlassMouseAdapter(final AbstractDialog.FrameBlockHelper _helper) {
        helper = _helper;
    }

    /**
     * Fires on any press on the blocked parent's glass pane.
     */
    public void mousePressed(final MouseEvent e) {
        // a click on the blocked parent beeps and brings the blocking child forward
        Toolkit.getDefaultToolkit().beep();
        // Brings forward the innermost dialog in the blocking chain, not necessarily this helper's
        // child.
        helper.m_child.showBlockingChild();
    }
}
