package com.hp.ov.ui.swing.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Releases the thread waiting in showBlockingDialog once the dialog is disposed.
 */
class DialogCloseNotifier extends WindowAdapter {
    private final DialogShowTask task;

    DialogCloseNotifier(final DialogShowTask task) {
        this.task = task;
    }

    public void windowClosed(final WindowEvent we) {
        synchronized (task.lock) {
            task.lock.notify();
        }
    }
}
