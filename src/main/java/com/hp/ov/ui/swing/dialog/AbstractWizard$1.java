/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.hp.ov.ui.swing.dialog;

class AbstractWizard$1
{
}
