/*
 * Runs on the helper thread that showBlockingDialog starts. It wires up closing and the
 * DialogCloseNotifier before showing the dialog, so hiding it releases the waiting caller.
 */
package com.hp.ov.ui.swing.dialog;

class DialogShowTask implements Runnable {
    private final AbstractDialog dialog;
    final Object lock;

    DialogShowTask(final AbstractDialog parent, final AbstractDialog child, final Object lock) {
        super();
        dialog = child;
        this.lock = lock;
    }

    public void run() {
        dialog.installCloseWindowListener();
        dialog.installEscapeAction();
        dialog.addComponentListener(new DialogCloseNotifier(this));
        dialog.setVisible(true);
    }
}
