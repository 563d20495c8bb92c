package com.hp.ov.ui.swing.component.shortcutbar;

import com.hp.ov.ui.swing.dialog.AbstractDialog;

import javax.swing.JPanel;

/**
 * Hosts the ShortcutBarConfigPanel of a shortcut bar. The panel applies each change to the bar at
 * once, so the dialog only has Close and Help; closing hides it so that it can be shown again.
 */
public class ConfigurationDialog extends AbstractDialog
{
	private final ShortcutBar m_bar;

	public ConfigurationDialog(final ShortcutBar bar)
	{
		super(getFrameOrDialog(bar));
		this.m_bar = bar;
	}

	@Override
	public JPanel createDefaultPanel()
	{
		return new ShortcutBarConfigPanel(this.m_bar);
	}

	@Override
	public JPanel createControlPanel()
	{
		return createDefaultControlPanel(X_AXIS, new String[]
		{"Close", "Help"}, new char[]
		{'c', 'h'});
	}
}
