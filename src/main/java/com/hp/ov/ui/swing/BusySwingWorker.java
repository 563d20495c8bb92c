/*
 * Marks a frame as busy while a worker exists. The constructor finds the JFrame that holds the
 * given component, shows its glass pane with a click-consuming listener and sets the wait cursor.
 * finished() undoes those three steps. Menu components are first resolved to the component that
 * opened the menu, so the frame search starts there.
 */
package com.hp.ov.ui.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class BusySwingWorker extends SwingWorker {

  private Component m_comp;
  private JFrame m_frame;
  private BusyMouseAdapter mouseAdapter;
 
  /**
   * With no component no frame is found, so neither construction nor finished() changes the UI.
   */
  public BusySwingWorker() {
    this(null);
  }

  public BusySwingWorker(Component comp) {
	mouseAdapter = new BusyMouseAdapter(this);
    m_comp = comp;
    if(m_comp != null)
    {
      m_comp = getSourceComponent(m_comp);
      m_frame = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, m_comp);
      if(m_frame != null)
      {
        m_frame.getGlassPane().addMouseListener(mouseAdapter);
        // A visible glass pane with a mouse listener receives the frame's mouse events, so clicks
        // are consumed there instead of reaching the components beneath.
        m_frame.getGlassPane().setVisible(true);
        m_frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
    }
  }

  /**
   * Does nothing when the constructor found no JFrame, so it can be called for a worker built
   * without a component.
   */
  public void finished() {
    if(m_frame != null)
    {
      m_frame.getGlassPane().removeMouseListener(mouseAdapter);
      m_frame.getGlassPane().setVisible(false);
      m_frame.setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Walks up through menu items, menus and popup menus to the component
   * that invoked the menu.
   */
  private Component getSourceComponent(Component comp) {
    Component source = comp;
    // A null parent or invoker ends the loop, since null matches none of the instanceof tests, and
    // null is then returned.
    while((source instanceof JMenuItem) || (source instanceof JMenu) || (source instanceof JPopupMenu))
    {
      if(source instanceof JMenuItem)
        source = ((JMenuItem)source).getParent();
      if(source instanceof JMenu)
        source = ((JMenu)source).getPopupMenu();
      if(source instanceof JPopupMenu)
        source = ((JPopupMenu)source).getInvoker();
    }

    return source;
  }

  private static class BusyMouseAdapter extends MouseAdapter {

    /**
     * @param bsw  the parent BusySwingWorker.
     */
    private BusyMouseAdapter(BusySwingWorker bsw) {
      owner = bsw;
    }
    private final BusySwingWorker owner;

    public void mouseClicked(MouseEvent e)
    {
      e.consume();
    }
  }  
}
