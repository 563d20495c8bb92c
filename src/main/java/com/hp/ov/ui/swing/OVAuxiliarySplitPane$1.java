package com.hp.ov.ui.swing;

/*synthetic*/ class OVAuxiliarySplitPane$1 {
}
