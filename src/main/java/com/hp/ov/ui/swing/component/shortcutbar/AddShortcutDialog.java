/*
 * Shows a dialog whose body is a caller-supplied panel implementing IShortcutAddPanel, and lets a
 * thread other than the event thread block until the dialog closes and then read the chosen
 * shortcuts. setContents must come before initialize, which throws otherwise, and the panel
 * becomes the default panel. getSelectedShortcuts shows the dialog on the event thread, waits on a
 * private lock until a one-shot close listener notifies it, then reads the panel and clears it.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.component.list.OVListObject;
import com.hp.ov.ui.swing.dialog.AbstractDialog;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public final class AddShortcutDialog extends AbstractDialog
{
	private JPanel m_contents = null;

	public AddShortcutDialog(final Window parent)
	{
		super(parent, "", true);
		super.installCloseWindowListener();
		super.installEscapeAction();
	}

	public void setContents(final JPanel shortcutList)
	{
		// The panel is kept as a JPanel for createDefaultPanel but is later cast to
		// IShortcutAddPanel, so its type is checked here; a null panel also fails this test and
		// throws.
		if (!(shortcutList instanceof IShortcutAddPanel))
		{
			throw new RuntimeException("Parameter must be of type IShortcutAddPanel");
		}

		this.m_contents = shortcutList;
	}

	public OVListObject[] getSelectedShortcuts()
	{
		// Waiting here would block the very thread that has to show and close the dialog.
		if (EventQueue.isDispatchThread())
		{
			throw new RuntimeException("This method cannot be called from the AWT event thread.");
		}

		final Object lock = new Object();

		final Runnable runnable = new Runnable()
		{
			public void run()
			{
				addWindowListener(new WindowAdapter()
				{
					public void windowClosed(final WindowEvent e)
					{
						// One listener for each call, so it goes with the close it waited for.
						e.getWindow().removeWindowListener(this);
						synchronized (lock)
						{
							lock.notify();
						}
					}
				});
				setVisible(true);
			}
		};

		// Shown by the event thread, as Swing needs; this caller waits below until it closes.
		EventQueue.invokeLater(runnable);

		try
		{
			synchronized (lock)
			{
				lock.wait();
			}
		}
		catch (final Exception err)
		{
			// ignore
		}

		final OVListObject[] result = ((IShortcutAddPanel) this.m_contents).getSelectedObjects();

		// Cleared after each read, so setContents must be called again before the next initialize.
		this.m_contents = null;

		return result;
	}

	public void close()
	{
		dispose();
	}

	@Override
	public void handleEscape()
	{
		dispose();
	}

	public void dispose()
	{
		super.dispose();
	}

	@Override
	public void initialize()
	{
		if (this.m_contents == null)
		{
			throw new RuntimeException("Must set content panel before initailize is called");
		}
		super.initialize();
	}

	public JPanel createDefaultPanel()
	{
		return this.m_contents;
	}

	public JPanel createControlPanel()
	{
		return null;
	}

}
