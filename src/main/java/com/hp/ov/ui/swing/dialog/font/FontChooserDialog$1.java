/*
 * Declares an empty package-private class with no members.
 */
package com.hp.ov.ui.swing.dialog.font;

class FontChooserDialog$1
{
}
