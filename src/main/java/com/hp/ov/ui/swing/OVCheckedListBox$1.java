package com.hp.ov.ui.swing;

/*synthetic*/ class OVCheckedListBox$1 {
}
