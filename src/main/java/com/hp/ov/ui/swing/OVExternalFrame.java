/*
 * Makes a JFrame whose decoration can be drawn by a skin look and feel. When such a skin is active
 * and its native region support loads, the frame fills a JDesktopPane with one JInternalFrame and
 * lets that frame's skinned title bar and borders act as the window's decoration, with the window
 * clipped to a rounded rectangle. Internal frame events are passed on as window events, and window
 * focus selects the internal frame. MiniDesktopManager turns drags, resizes, iconify and maximize
 * requests on the internal frame into changes to the outer window. If the native setup fails in
 * the constructor, realFrame stays null and every delegating override falls back to plain JFrame
 * behaviour.
 */
package com.hp.ov.ui.swing;

import com.l2fprod.gui.nativeskin.NativeSkin;
import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.l2fprod.gui.region.Region;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class OVExternalFrame extends JFrame implements WindowConstants {
	
	/**
	 * The screen size is read once, when the class loads, and maximizeFrame sizes the window from
	 * these two values.
	 */
	public static final int SCREEN_WIDTH =
		Toolkit.getDefaultToolkit().getScreenSize().width;
	public static final int SCREEN_HEIGHT =
		Toolkit.getDefaultToolkit().getScreenSize().height;
	
	/**
	 * Stays null when native skinning is unavailable, so each override tests it before delegating.
	 */
	protected InternalFrame realFrame;
	private JDesktopPane framePane;
		
	private NativeSkin				nativeSkin		= null;
	/**
	 * Static, so it is shared by all instances: once a failure clears it, the check at the top of
	 * setRegion fails for every frame afterwards.
	 */
	private static boolean			nativeSkinSupported = true;
	
	int offset					= 20;
	int buf						= 30;
	// RoundRect arc values, read from the UIManager defaults
	int roundx					= 40;
	int roundy					= 40;
		
	public OVExternalFrame() {
		this("");
	}
	
	public OVExternalFrame(String title) {
		this(title, false);
	}
	
	public OVExternalFrame(String title, boolean resizable) {
		this(title, resizable, true);
	}
	
	public OVExternalFrame(
		String title,
		boolean resizable,
		boolean closable) {
			
		this(title, resizable, closable, true);
	}
	
	public OVExternalFrame(
		String title,
		boolean resizable,
		boolean closable,
		boolean maximizable) {
		
		this(title, resizable, closable, maximizable, true);
	}

	public OVExternalFrame(
		String title,
		boolean resizable,
		boolean closable,
		boolean maximizable,
		boolean iconifiable) {

		// The frame has no size yet, so this call mainly tests whether the native skin loads and
		// can set a region.
		if ( setRegion() ) {
			InternalFrame frame = new InternalFrame(this, title, resizable,
				closable, maximizable, iconifiable);
				
			// Maps each internal frame life-cycle event to the matching window event, so
			// WindowListeners on this frame see them; a closed internal frame also disposes the
			// window.
			frame.addInternalFrameListener(new InternalFrameListener() {
				public void internalFrameClosing(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_CLOSING);
				}
				public void internalFrameActivated(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_ACTIVATED);
				}
				public void internalFrameClosed(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_CLOSED);
					dispose();
				}
				public void internalFrameDeactivated(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_DEACTIVATED);
				}
				public void internalFrameDeiconified(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_DEICONIFIED);
				}
				public void internalFrameIconified(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_ICONIFIED);
				}
				public void internalFrameOpened(InternalFrameEvent e) {
					forwardWindowEvent(WindowEvent.WINDOW_OPENED);
				}
			});
			
			// A 1x1 grid makes the desktop pane, and through it the internal frame, fill the whole
			// content area.
			super.getContentPane().setLayout(new GridLayout(1,1,0,0)); // no borders or margins
			framePane = new JDesktopPane();
			// This manager makes moving or resizing the internal frame move or resize the window
			// itself.
			framePane.setDesktopManager(new MiniDesktopManager(this));
			super.getContentPane().add(framePane);
			framePane.add(frame);
			realFrame = frame;
			// Mirrors window focus onto internal frame selection, so the skinned title bar shows
			// the active or inactive state. Vetoes are ignored.
			addWindowFocusListener(new WindowAdapter() {
				public void windowGainedFocus(WindowEvent e) {
					try {
						realFrame.setSelected(true);
					}
					catch(PropertyVetoException pve) {}
				}
				public void windowLostFocus(WindowEvent e) {
					try {
						realFrame.setSelected(false);
					}
					catch(PropertyVetoException pve) {}
				}
			});
			// The window icon is copied from the internal frame's icon through getImageFromIcon.
			setIconImage(getImageFromIcon(realFrame.getFrameIcon()));
			setRegion();			
		}
		else
			realFrame = null;

		// Runs after realFrame is set, so the title reaches both the internal frame and the
		// window.
		setTitle(title);

	}
	
	// Called from repaint()
	public void update(Graphics g) {
		// Reapplies the rounded region at the current size, and resetting the same bounds resizes
		// the internal frame through the setBounds override.
		setRegion();
		setBounds(getBounds());
		super.update(g);
	}
	
	
	/**
	 * Returns true only when a SkinLookAndFeel is active, native regions are still marked
	 * supported, the native skin was obtained, and creating and applying the region threw nothing.
	 */
	private boolean setRegion() {
		if ( isSkinLookAndFeel() && nativeSkinSupported ) {
			if ( !NativeSkin.isSupported() )
				return false;
			 
			// With this SkinLookAndFeel version and this os.name, native skinning is turned off
			// for all instances and a warning is printed instead.
			if ( SkinLookAndFeel.VERSION.equals("1.2.2") && System.getProperty("os.name").equals("Windows NT") ) {
				System.err.println("Avoiding SkinLF 1.2.2 UnsatisfiedLinkError on Windows NT...");
				nativeSkinSupported = false;
				return false;
			}
			
			try {
				// The native skin is fetched once per instance, and the corner arcs are read at
				// that moment.
				if ( nativeSkin == null ) {
					nativeSkin = NativeSkin.getInstance();
					
					getRoundness();
					nativeSkinSupported = true;
				}
			}
			catch ( Error er ) {
				nativeSkinSupported = false;
				return false;								
			}
			catch ( Exception exx ) {
				nativeSkinSupported = false;
				return false;												
			}
			
			if ( nativeSkinSupported ) {
				try {
					Region roundRect = null;
					
					Dimension dim = getSize();
					Insets insets = super.getInsets();
					
					// The region starts below the top inset and keeps the full window size; for
					// example, a 500x500 window with a top inset of 25 gets a 500x500 rounded
					// rectangle at y=25.
					roundRect = nativeSkin.createRoundRectangleRegion(0, 0+insets.top, dim.width, 
										dim.height, roundx, roundy);
										
					if ( roundRect != null)	{
						nativeSkin.setWindowRegion(this, roundRect, true);
					}
				}
				catch ( Exception ex ) {
					nativeSkinSupported = false;
					return false;								
				}
			}
				
		}
		else
			return false;
		return true;
	}
	
	
	private void getRoundness() {
		
		try {
			// A missing key gives null and a value that is not an Integer fails the cast; either
			// exception leaves that arc at 0, meaning square corners.
			roundx = ((Integer)UIManager.get("OVFrame.roundx")).intValue();
		}
		catch (Exception e) {
			roundx = 0;
		}		

		try {
			roundy = ((Integer)UIManager.get("OVFrame.roundy")).intValue();
		}
		catch (Exception ex) {
			roundy = 0;
		}
	}


	private boolean isSkinLookAndFeel() {
		// Matches on the class name suffix, so any look and feel class named this way counts.
		return UIManager.getLookAndFeel().getClass().getName().endsWith("SkinLookAndFeel");
	}
	
	
	void forwardWindowEvent(int id) {
		// JFrame.processWindowEvent notifies the WindowListeners and applies the default close
		// operation on WINDOW_CLOSING.
		processWindowEvent(new WindowEvent(this, id));
	}
	/**
	 * Called by MiniDesktopManager when the internal frame is iconified or restored.
	 */
	void setIconified(boolean iconified) {
		if (iconified) {
			setState(Frame.ICONIFIED);
		} else {
			setState(Frame.NORMAL);
		}
	}
	
	public Container getContentPane() {
        // Components added by callers go into the internal frame, inside the skinned decoration.
        return (realFrame != null) ? realFrame.getContentPane()
        					: super.getContentPane();
	}
	public void setContentPane(Container contentPane) {
		if (realFrame != null)
			realFrame.setContentPane(contentPane);
		else
			super.setContentPane(contentPane);	
	}

	public int getDefaultCloseOperation() {
		return super.getDefaultCloseOperation();
	}
	public void setDefaultCloseOperation(int operation) {
		// Both frames get the operation, so closing either one behaves the same way.
		super.setDefaultCloseOperation(operation);
		if (realFrame != null)
			realFrame.setDefaultCloseOperation(operation);
	}
	public JMenuBar getJMenuBar() {
        return (realFrame != null) ? realFrame.getJMenuBar() 
        					: super.getJMenuBar();
	}
	public String getTitle() {
        return (realFrame != null) ? realFrame.getTitle() : super.getTitle();
	}
	public boolean isClosable() {
        // Without an internal frame these report a plain visible window: closable and selected,
        // not closed, iconified or maximized.
        return (realFrame != null) ? realFrame.isClosable() : true;
	}
	public boolean isClosed() {
        return (realFrame != null) ? realFrame.isClosed() : false;
	}
	public boolean isIcon() {
        return (realFrame != null) ? realFrame.isIcon() : false;
	}
	public boolean isMaximum() {
        return (realFrame != null) ? realFrame.isMaximum() : false;
	}
	public boolean isSelected() {
        return (realFrame != null) ? realFrame.isSelected() : true;
	}
	public void setClosable(boolean isClosable) {
        if (realFrame != null)
        	realFrame.setClosable(isClosable);
	}
	public void setClosed(boolean closed) throws PropertyVetoException {
        if (realFrame != null)
        	realFrame.setClosed(closed);
	}
	public void setMaximum(boolean isMaximum) throws PropertyVetoException {
        if (realFrame != null)
        	realFrame.setMaximum(isMaximum);
	}
	public void setResizable(boolean resizable) {
        if (realFrame != null)
        	realFrame.setResizable(resizable);
        else
        	super.setResizable(resizable);
	}
	public void setSelected(boolean selected) throws PropertyVetoException {
        if (realFrame != null)
        	realFrame.setSelected(selected);
	}
	public void setJMenuBar(JMenuBar menuBar) {
        if (realFrame != null)
        	realFrame.setJMenuBar(menuBar);
        else
        	super.setJMenuBar(menuBar);
	}
	public void setTitle(String title) {
        if (realFrame != null)
        	realFrame.setTitle(title);
        // The window keeps the title too, so it is set in either case.
        super.setTitle(title);
	}
	public Icon getFrameIcon() {
        if (realFrame != null)
        	return realFrame.getFrameIcon();
        // Falls back to wrapping the window's image; there is no icon when none is set.
        return (super.getIconImage() != null) ? new ImageIcon(super.getIconImage() ) : null; 
	}
	public void setIconImage(Image image) {
		super.setIconImage(image);
        // A null image leaves the internal frame's current icon in place.
        if (realFrame != null && image != null)
        	realFrame.setFrameIcon(new ImageIcon(image));
	}
	
	public void pack() {
        if (realFrame != null)
        	realFrame.pack();
        // The internal frame is packed first; super.pack then sizes the window from
        // getPreferredSize, which adds the insets.
        super.pack();
	}
	
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (realFrame != null) {
			Insets insets = getInsets();
			// The internal frame sits at the origin and fills the window minus its insets; for
			// example, a 500x500 window with left and right insets of 4, top 30 and bottom 4 gives
			// 492x466.
			realFrame.setBounds(0, 0,
				width - (insets.left + insets.right),
				height - (insets.top + insets.bottom));
		}
	}
	
	public void setVisible(boolean visible) {
		try {
			super.setVisible(visible);
			Graphics g = getGraphics();
			// Painting right after showing applies the region at the new size.
			update(g);
			if (g != null)
				g.dispose();
			if (realFrame != null) {
				// The internal frame is shown and selected to match the requested visibility.
				realFrame.show();
				realFrame.setSelected(visible);
			}
		} catch(PropertyVetoException pve) {}
	}
	
	public Dimension getPreferredSize() {
		// The window's decoration is added to the internal frame's size, as pack expects.
		if (realFrame != null)
			return internalToExternal(realFrame.getPreferredSize());
		else
			return super.getPreferredSize();
	}
	
	/**
	 * Changes and returns the Dimension it is given, so callers passing a shared object see it
	 * modified.
	 */
	public Dimension internalToExternal(Dimension d) {
		if (realFrame != null) {
			Insets insets = getInsets();
			d.width += insets.left + insets.right;
			d.height += insets.top + insets.bottom;
		}
		return d;
	}
	public Dimension externalToInternal(Dimension d) {
		if (realFrame != null) {
			Insets insets = getInsets();
			d.width -= insets.left + insets.right;
			d.height -= insets.top + insets.bottom;
		}
		return d;
	}

	public void setInternalSize(Dimension size) {
		setSize (internalToExternal(size));
	}
	public Dimension getInternalSize() {
		return externalToInternal(super.getSize());
	}

	/**
	 * With an internal frame, root pane users such as default buttons work inside the skinned
	 * frame.
	 */
	public JRootPane getRootPane() {
		JRootPane root = null;
		if (realFrame == null)
			root = super.getRootPane();
		else
			root = realFrame.getRootPane();
		return root;
	}
	


	public static class InternalFrame extends JInternalFrame {
		private final OVExternalFrame externalFrame;
		public InternalFrame(
			OVExternalFrame externalFrame,
			String title,
			boolean resizable,
			boolean closable,
			boolean maximizable,
			boolean iconifiable) {
			super(title, resizable, closable, maximizable, iconifiable);
			this.externalFrame = externalFrame;
		}
	}

	protected static class MiniDesktopManager extends DefaultDesktopManager
		implements SwingConstants {

		/**
		 * The corner that must stay fixed while a top or left edge is dragged.
		 */
		private Point lowerRight;
		private Point upperLeft;
		private int direction;
		/**
		 * The last bounds seen by resizeFrame, applied only when resizing ends.
		 */
		private int nx, ny, nw, nh;

		private final OVExternalFrame externalFrame;

		protected MiniDesktopManager(OVExternalFrame externalFrame) {
			this.externalFrame = externalFrame;
			direction = -1;
			nx = 0;
			ny = 0;
			nw = 0;
			nh = 0;
		}

		public void setBoundsForFrame(
			JComponent frame,
			int newX,
			int newY,
			int newWidth,
			int newHeight) {
			// newX and newY are offsets inside the desktop pane. Adding them to the window's
			// screen position moves the window, and since setBounds puts the internal frame back
			// at the origin, each new offset is again relative to the window; for example, a
			// window at (100,100) dragged by (10,5) moves to (110,105).
			Dimension containerSize = externalFrame.getSize();
			Insets insets = externalFrame.getInsets();
			int insetWidth = insets.left + insets.right;
			int insetHeight = insets.top + insets.bottom;
			
			boolean dimensionsChanged =
				containerSize.width - insetWidth != newWidth
					|| containerSize.height - insetHeight != newHeight;

			final Point containerLocation =
				externalFrame.getLocationOnScreen();
			externalFrame.setBounds(containerLocation.x + newX,
				containerLocation.y + newY,
				newWidth + insetWidth,
				newHeight + insetHeight);

			// Layout is redone only when the size changed, not on a plain move.
			if (dimensionsChanged) {
				externalFrame.validate();
			}

		}

		public void dragFrame(JComponent frame, int newX, int newY) {
			// A drag keeps the internal frame's current size and only moves the window.
			setBoundsForFrame(frame, newX, newY, frame.getWidth(), frame.getHeight());
		}

		/**
		 * Left empty because each drag step has already moved the window.
		 */
		public void endDraggingFrame(JComponent frame) {
		}

		public void iconifyFrame(JInternalFrame frame) {
			externalFrame.setIconified(true);
		}

		public void deiconifyFrame(JInternalFrame frame) {
			externalFrame.setIconified(false);
		}

		public void beginResizingFrame(JComponent frame, int dir) {
			direction = dir;
			upperLeft = externalFrame.getLocationOnScreen();
			Dimension size = frame.getSize();
			// The fixed corner is the window's screen position plus the internal frame's size.
			lowerRight =
				new Point(upperLeft.x + size.width,
					upperLeft.y + size.height);
		}

		public void resizeFrame(
			JComponent frame,
			int newX,
			int newY,
			int newWidth,
			int newHeight) {

			// The new bounds are only recorded here; the window changes once, in endResizingFrame.
			nx = newX;
			ny = newY;
			nh = newHeight;
			nw = newWidth;
			
			final Point location = externalFrame.getLocation();
			if (direction == NORTH
				|| direction == NORTH_EAST
				|| direction == NORTH_WEST) {
				// For top edges the height is measured from the fixed bottom; for example,
				// lowerRight.y of 600, a window at y=100 and newY of -50 give 600-50 = 550.
				nh = lowerRight.y - (location.y + newY);
			} 

			if (direction == NORTH_WEST
				|| direction == WEST
				|| direction == SOUTH_WEST) {
				nw = lowerRight.x - (location.x + newX);
			}

		}

		public void endResizingFrame(JComponent frame) {
			// The recorded size excludes the window decoration, which setBoundsForFrame adds.
			super.resizeFrame(frame, nx, ny, nw, nh);
		}

		/**
		 * The internal frame stays in the desktop pane; the closed listener set up in the
		 * constructor disposes the window.
		 */
		public void closeFrame(JInternalFrame frame) {
			// no effect
		}

		public void maximizeFrame(JInternalFrame frame) {
			if (!frame.isIcon()) {
				// Restoring hands these to setBoundsForFrame, which adds the maximized window's
				// location and the decoration, so they are stored without both.
				Rectangle r = externalFrame.getBounds();
				Insets i = externalFrame.getInsets();
				int left = OVExternalFrame.nativeSkinSupported ? i.left : 0;
				int top = OVExternalFrame.nativeSkinSupported ? i.top : 0;
				setPreviousBounds(frame, new Rectangle(r.x + left, r.y + top,
					r.width - (i.left + i.right), r.height - (i.top + i.bottom)));
			}
			// With native skinning the decoration is pushed off screen by the insets; for example,
			// a top inset of 30 places the window at y=-30 with height SCREEN_HEIGHT plus the top
			// and bottom insets, and the region is then reapplied.
			if (OVExternalFrame.nativeSkinSupported)
			{	
				//Try to extend region width and height of the window
				Insets insets = externalFrame.getInsets();
				externalFrame.setBounds(
								0 - insets.left, 
								0 - insets.top, 
								OVExternalFrame.SCREEN_WIDTH + insets.left + insets.right, 
								OVExternalFrame.SCREEN_HEIGHT + insets.top + insets.bottom);
				externalFrame.setRegion();
			}
			else
				externalFrame.setBounds(0, 0, OVExternalFrame.SCREEN_WIDTH, OVExternalFrame.SCREEN_HEIGHT);
			externalFrame.validate();
			
			try {
				// Vetoes are ignored.
				frame.setSelected(true);
			} catch(PropertyVetoException pve) {}
		}
	}

	/**
	 * Demo: loads the theme pack from the classpath, or else from the same relative file path,
	 * falls back to the current skin if loading gives null, then shows a 500x500 frame.
	 */
	public static void main(String[] args) {
		
		String themepackPath = "config/themes/hpthemepack.zip";
		
		try {			
			URL url = OVExternalFrame.class.getResource("/" + themepackPath);			
			Skin skin;
			if(url != null) {
				skin = SkinLookAndFeel.loadThemePack(url);
			}
			else {
				skin = SkinLookAndFeel.loadThemePack(themepackPath);				
			}
			if (skin == null) {
				skin = SkinLookAndFeel.getSkin();
			}
			// this is the line that matters : you load a skin and
			// associate the skin
			// with the UI delegate
			SkinLookAndFeel.setSkin(skin);
			UIManager.setLookAndFeel(
				"com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}

		OVExternalFrame f = new OVExternalFrame();
		f.setSize(new Dimension(500, 500));
		f.setVisible(true);
	}
	
	public Image getImageFromIcon (Icon icon)
	{
		if (icon == null)
			return null;
		// Paints the icon into an ARGB image of the icon's own size, so transparency is kept.
		BufferedImage buf = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		icon.paintIcon(null, buf.getGraphics(), 0, 0);
		return buf;
	}

}
