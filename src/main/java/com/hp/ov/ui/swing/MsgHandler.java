package com.hp.ov.ui.swing;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks up localized messages by numeric id, falling back to the given
 * default text.
 */
public final class MsgHandler {

	private static ResourceBundle rb = null;	
	private static boolean initialized = false;
	
	public static String getString(int stringId, String defaultString) {

		// The bundle is picked once, for the locale at the first call. Later locale changes have
		// no effect.
		if ( !initialized ) {
			rb = getResourceBundle(null);
			initialized = true;
		}

		if ( rb == null )
			return defaultString;

		try {
			// The key is the decimal id, so 42 looks up "42". A missing key gives the default.
			return rb.getString(stringId+"");
		} catch ( Exception e ) {}

		return defaultString;
	}

	public static ResourceBundle getResourceBundle(Locale locale) {
		
		if ( locale == null )
			locale = Locale.getDefault();
			
		// Any English locale returns null, so every lookup uses its default text.
		if (locale.getLanguage().equals("en")) { 
			// English is default, no resource bundle is used.
			return null;
		}
			
		ResourceBundle returnBundle = null;
		try {
			returnBundle = ResourceBundle.getBundle("com.hp.ov.ui.swing.RCSwingUtil", locale);
		} catch ( Exception e ) { 
			returnBundle = null;
		}

		return returnBundle;
	}
}
