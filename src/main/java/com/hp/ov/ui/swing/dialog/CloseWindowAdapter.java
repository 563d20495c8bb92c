/*
 * Makes the window's close box hide the dialog through close(), without recording a result or
 * notifying any listeners.
 */
package com.hp.ov.ui.swing.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter {
    private final AbstractDialog dialog;

    CloseWindowAdapter(final AbstractDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(final WindowEvent e) {
        dialog.close();
    }
}
