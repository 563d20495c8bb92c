/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package com.hp.ov.ui.swing;

class BusySwingWorker$1
{
}
