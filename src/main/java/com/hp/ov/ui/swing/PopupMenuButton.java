/*
 * A split toolbar button: the base button runs the Action given to setBaseAction, and the narrow
 * arrow button shows the JMenu's popup just below this panel. The arrow stays disabled until
 * setMenu gets a non-null menu, which getPopupMenu and the arrow's action rely on.
 */
package com.hp.ov.ui.swing;

import com.hp.ov.ui.swing.component.toolbar.ToolBarButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class PopupMenuButton extends JPanel {
    private ToolBarButton m_baseButton;
    private ToolBarButton m_arrowButton;

    private JMenu m_menu = null;

    public PopupMenuButton() {
        this.m_baseButton = new ToolBarButton("");
        this.m_arrowButton = new ToolBarButton("");

        m_arrowButton.setAction(new ArrowAction(this, this));
        // After setAction, which enables the button as its action is; no menu is set yet.
        m_arrowButton.setEnabled(false);
        // Caps the arrow at 15 wide so the horizontal BoxLayout does not widen it.
        m_arrowButton.setMaximumSize(new Dimension(15, 50));
        
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(m_baseButton);
        panel.add(m_arrowButton);
        this.add(panel);
    }

    /**
     * Only the arrow button shows the tip.
     */
    public void setToolTipText(String tip) {
        m_arrowButton.setToolTipText(tip);
    }

    public void setMenu(JMenu menu) {
        m_menu = menu;
        m_arrowButton.setEnabled(m_menu != null);
    }

    public JPopupMenu getPopupMenu() {
        return m_menu.getPopupMenu();
    }

    public void setBaseAction(Action action) {
        m_baseButton.setIcon(null);
        m_baseButton.setDisabledIcon(null);
        m_baseButton.setAction(action);
    }

    /**
     * The arrow's enabled state is left to setMenu, so disabling the panel does not disable the
     * arrow.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        m_baseButton.setEnabled(enabled);
    }

    /**
     * The source is the PopupMenuButton itself, so the popup opens at x 0 and at y equal to its
     * height, just below its left edge.
     */
    private static class ArrowAction extends AbstractAction {
        private JComponent m_source = null;
        private final PopupMenuButton button;

        public ArrowAction(PopupMenuButton button, JComponent source) {
            super("", new OVArrowIcon(OVArrowIcon.SOUTH));
            this.button = button;
            m_source = source;
        }

        public void actionPerformed(ActionEvent e) {

				button.getPopupMenu().show(m_source, 0, 0+ m_source.getHeight());
        }
    }
}
