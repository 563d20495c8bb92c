/*
 * A checked exception that a veto listener throws to refuse a category name; the reason is used as
 * the error dialog's title and the message as its text.
 */
package com.hp.ov.ui.swing.component.shortcutbar;

public class CategoryNameVetoException extends Exception
{
	public static String INVALID_NAME = "Invalid name";

	public static String DUPLICATE_NAME = "Duplicate name";

	private String m_reason = "";

	public CategoryNameVetoException(final String reason, final String message)
	{
		super(message);
		this.m_reason = reason;
	}

	public String getReason()
	{
		return this.m_reason;
	}
}
