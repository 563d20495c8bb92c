package com.hp.ov.ui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Class contains the title panel to be shown above main component
 *
 */
public class OVHeaderPanel extends JPanel implements FocusListener
{
//Members
    private JLabel m_title;
    private JPanel m_titlePanel;
    private JButton m_exitButton;
    private Vector m_targetListeners;
    private Dimension m_size;
    private boolean addListener = true;
    private JComponent m_component;
    private Component m_currentContainer;
//begin OVHeaderPanel.OVHeaderPanel()
    /**
     * constructor
     * @param title The string to be used for the title bar
     * @param icon An ImageIcon that will be used as the custom icon for the window.
     * @param component A JComponent to be floated.
     */

    public OVHeaderPanel(String title, ImageIcon icon,JComponent component)
    {
        this(title, icon, component, -1);
    }
    /**
     * A fontSize of -1 keeps the label's font. Any other value replaces only the size and keeps
     * the family and style.
     */
    public OVHeaderPanel(String title, ImageIcon icon,JComponent component,int fontSize)
    {
        super(new BorderLayout());

        super.setBorder(BorderFactory.createRaisedBevelBorder());

        m_component = component;

        m_title = new JLabel();
        JLabel iconLabel = new JLabel();
        m_title.setText(title);
        iconLabel.setIcon(icon);

        // set size of font, -1 keeps the label's default
        if (fontSize != -1)
        {
            Font f = m_title.getFont();
            Font f2 = new Font(f.getName(), f.getStyle(), fontSize);
            m_title.setFont(f2);
        }

        m_titlePanel = new JPanel();
        BoxLayout layout = new BoxLayout(m_titlePanel,BoxLayout.X_AXIS);
        m_titlePanel.setLayout(layout);
        m_titlePanel.setBorder(BorderFactory.createRaisedBevelBorder());
        // 2 px struts pad both ends. The glue pushes the icon to the right edge, away from the
        // title.
        m_titlePanel.add(Box.createRigidArea(new Dimension(2,0)));
        m_titlePanel.add(m_title);
        m_titlePanel.add(Box.createHorizontalGlue());
        m_titlePanel.add(iconLabel);
        m_titlePanel.add(Box.createRigidArea(new Dimension(2,0)));
        // The title bar sits at NORTH, and the floated component fills the CENTER.
        super.add(m_titlePanel, BorderLayout.NORTH);
        super.add(m_component, BorderLayout.CENTER);
    }
//end OVHeaderPanel.OVHeaderPanel()
    /**
     * overriding addMouseListener() so that
     * things will work if the MouseListener is directly added to the OVHeaderPanel,
     * as opposed to being added to a child Component.
     */
    public void addMouseListener(MouseListener l)
    {
        super.addMouseListener(l);
        // The listener is added to the title bar as well, so presses and drags over the bar reach
        // it.
        m_titlePanel.addMouseListener(l);
    }
    public void removeMouseListener(MouseListener l)
    {
        // This must mirror addMouseListener, or the title bar keeps a stale listener.
        super.removeMouseListener(l);
        m_titlePanel.removeMouseListener(l);
    }
    public void addMouseMotionListener(MouseMotionListener l)
    {
        super.addMouseMotionListener(l);
        m_titlePanel.addMouseMotionListener(l);
    }
    public void removeMouseMotionListener(MouseMotionListener l)
    {
        super.removeMouseMotionListener(l);
        m_titlePanel.removeMouseMotionListener(l);
    }
    public JPanel getTitlePanel()
    {
        return m_titlePanel;
    }
    public void focusGained(FocusEvent e){}
    public void focusLost(FocusEvent e){}
    /**
     * Sets the size and removes this panel as focus listener from the whole component tree
     */
    public void setSize(Dimension d)
    {
        super.setSize(d);
        // Walks the whole component tree below this panel.
        setFocusListenerRecursive(this,this,false);
    }
    /**
     * Applies the add or remove to c and then, depth first, to every descendant.
     */
    protected void setFocusListenerRecursive(Component c,FocusListener listener,boolean add)
    {
        if (add)
        {
            c.addFocusListener(listener);
        }
        else
        {
            c.removeFocusListener(listener);
        }
        if (c instanceof Container && ((Container)c).getComponentCount() > 0)
        {
            Component comps[] = ((Container)c).getComponents();
            for (int i = 0; i < comps.length; i++)
            {
                setFocusListenerRecursive(comps[i],listener,add);
            }
        }
    }
}
