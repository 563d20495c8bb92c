/*
 * Makes the window's close box cancel the dialog through its overridable cancel hook, rather than
 * simply hiding it.
 */
package com.hp.ov.ui.swing.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CancelWindowAdapter extends WindowAdapter {
    private final AbstractDialog dialog;

    CancelWindowAdapter(final AbstractDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(final WindowEvent e) {
        dialog.cancel();
    }
}
