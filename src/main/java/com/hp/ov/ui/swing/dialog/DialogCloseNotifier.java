package com.hp.ov.ui.swing.dialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Releases the thread waiting in showBlockingDialog once the dialog is hidden. close() hides it,
 * and dispose() hides it first.
 */
class DialogCloseNotifier extends ComponentAdapter {
    private final DialogShowTask task;

    DialogCloseNotifier(final DialogShowTask task) {
        this.task = task;
    }

    public void componentHidden(final ComponentEvent ce) {
        synchronized (task.lock) {
            task.lock.notify();
        }
    }
}
