package com.hp.ov.ui.swing;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

public class OVDesktopPane extends JDesktopPane {
	
	/**
	 * Static and shared by all panes, so frame traversal crosses panes; list order is traversal
	 * order. Weak references let panes be collected while still listed.
	 */
	static Vector m_panes = new Vector();
	/**
	 * The most recently selected frame across all panes.
	 */
	static WeakFrameReference m_currentFrame = null;
	/**
	 * This pane's frames in traversal order: the order they were first seen in. Selecting a frame
	 * moves it to the front of getAllFrames, but not here.
	 */
	private final Vector m_frameOrder = new Vector();
	
	// Registers this pane for frame traversal.
	public OVDesktopPane()
	{
		super();
		OVDesktopPane.addPane( this , -1 );
	}
	
	public OVDesktopPane(int panePriority)
	{
		super();
		OVDesktopPane.addPane(this, panePriority);
	}
	
	
	/**
	 * -1 appends; any other value inserts there, shifting later panes, and an index past the end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static void addPane(OVDesktopPane desktopPane, int location)
	{
		if ( location == -1 )
		{
			m_panes.add(new WeakReference(desktopPane));
		}
		else
		{
			m_panes.add(location, new WeakReference(desktopPane));
		}
	}
	
	public void setSelectedFrame(JInternalFrame frame)
	{
		super.setSelectedFrame(frame);
		if ( frame != null )
		{
			if ( m_currentFrame != null )
			{
				if ( m_currentFrame.get() != null )
				{
					// Selecting a frame in another pane deselects the previous one, so at most one
					// frame across panes stays selected by this path.
					if (m_currentFrame.getFrame().getDesktopPane() != frame.getDesktopPane())
					{
						try
						{
							m_currentFrame.getFrame().setSelected(false);
						}
						catch ( Exception e )
						{
							// Any failure, including a veto, is printed; the new frame is still
							// recorded below.
							e.printStackTrace();
						}
					}
				}
			}
			
			m_currentFrame = new WeakFrameReference( frame );
		}
	}
	
	/**
	 * Moves selection to the next frame in its pane, wrapping to the next qualifying pane. With no
	 * recorded, live or attached frame it starts at the first qualifying pane.
	 */
	public static void selectNextInternalFrame(Window parent) throws PropertyVetoException
	{
		OVDesktopPane nextDesktop = null;
		if ( m_currentFrame == null )
		{
			nextDesktop = OVDesktopPane.getNextDesktop( parent );
			if ( nextDesktop == null )
			{
				return;
			}
			else
			{
				// We have not been selecting any frames, so just select the first in the pane
				getFramesInOrder(nextDesktop)[0].setSelected(true);
			}
		}
		else
		{
			if ( m_currentFrame.get() == null )
			{
				nextDesktop = OVDesktopPane.getNextDesktop( parent );
				if ( nextDesktop == null )
				{
					return;
				}
				else
				{
					// frame has been garbage collected, so select the first frame in next pane
					getFramesInOrder(nextDesktop)[0].setSelected(true);
				}
			}
			else
			{
				JInternalFrame nextFrame = null;
				
				// A closed frame no longer has a desktop pane.
				if ( m_currentFrame.getFrame().getDesktopPane() == null )
				{
					nextDesktop = OVDesktopPane.getNextDesktop( parent );
					if ( nextDesktop == null )
					{
						return;
					}
					else
					{
						getFramesInOrder(nextDesktop)[0].setSelected(true);
					}
				}
				else
				{
					int frameIndex = getFrameIndex(m_currentFrame.getFrame());
					// At the last frame, wrap to the first frame of the next pane.
					if ( frameIndex == getFramesInOrder(m_currentFrame.getFrame().getDesktopPane()).length - 1 )
					{
						nextDesktop = OVDesktopPane.getNextDesktop((OVDesktopPane)m_currentFrame.getFrame().getDesktopPane(), parent);
						nextFrame = getFramesInOrder(nextDesktop)[0];
					}
					else
					{
						nextFrame = getFramesInOrder(m_currentFrame.getFrame().getDesktopPane())[frameIndex + 1];
					}

					nextFrame.setSelected(true);
				}				
			}
		}
	}
	
	private static int getDesktopIndex( OVDesktopPane pane )
	{
		// Purges collected entries in place while scanning. A null pane matches the first live
		// entry. Example: [dead, A, dead, B] with null removes the head and returns 0 for A.
		for ( int i = 0; i < m_panes.size(); i++ )
		{
			WeakReference ref = (WeakReference)m_panes.get(i);
			while ( ref.get() == null )
			{
				m_panes.remove( i );
				if ( i >= m_panes.size() )
				{
					return -1;
				}
				ref = (WeakReference)m_panes.get(i);
			}
			if ( pane == ref.get() || pane == null )
			{
				if ( m_panes.size() != 0 )
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	private static OVDesktopPane getNextDesktop(OVDesktopPane currentDesktop, Window frame)
	{
		// Starts just after the current pane and wraps by modulo. A pane qualifies when it has
		// frames, is visible and sits in the given window. With none, the loop ends back at the
		// current pane and returns it.
		int currentIndex = getDesktopIndex( currentDesktop ) + 1;
		OVDesktopPane nextPane = null;
		while ( nextPane != currentDesktop )
		{
			nextPane = (OVDesktopPane)((WeakReference)m_panes.get(currentIndex++ % m_panes.size())).get();
			// A collected pane is passed over.
			if ( nextPane != null && nextPane.getAllFrames() != null )
			{
				if ( nextPane.getAllFrames().length > 0 && nextPane.isVisible() && SwingUtilities.getWindowAncestor(nextPane) == frame )
				{
					return nextPane;
				}
			}
		}
		
		return nextPane;
	}
	
	
	private static OVDesktopPane getNextDesktop( Window frame )
	{
		// When there is no knowledge of any active frames, we should start with a new pane, so get the first pane that is visible

		OVDesktopPane nextPane = null;
		// Starts at the first live entry; returns null when no pane qualifies.
		int currentIndex = getDesktopIndex( null );
		while ( m_panes.size() > currentIndex && currentIndex > -1 )
		{
			nextPane = (OVDesktopPane)((WeakReference)m_panes.get(currentIndex++)).get();
			if ( nextPane != null && nextPane.getAllFrames() != null )
			{
				if ( nextPane.getAllFrames().length > 0 && nextPane.isVisible() && SwingUtilities.getWindowAncestor(nextPane) == frame )
				{
					return nextPane;
				}
			}
		}
		return null;
		
	}
	
	/**
	 * The pane's frames in traversal order; closed frames drop out and new ones go last.
	 */
	private static JInternalFrame[] getFramesInOrder( JDesktopPane pane )
	{
		Vector order = ((OVDesktopPane)pane).m_frameOrder;
		JInternalFrame[] allFrames = pane.getAllFrames();
		order.retainAll( Arrays.asList( allFrames ) );
		for ( int i = 0; i < allFrames.length; i++ )
		{
			if ( !order.contains( allFrames[i] ) )
			{
				order.add( allFrames[i] );
			}
		}
		return (JInternalFrame[])order.toArray( new JInternalFrame[0] );
	}

	/**
	 * Returns -1 if the frame is not among its pane's frames.
	 */
	private static int getFrameIndex( JInternalFrame frame )
	{
		JInternalFrame[] allFrames = getFramesInOrder(frame.getDesktopPane());
		for ( int i = 0; i < allFrames.length; i++ )
		{
			if ( allFrames[i] == frame )
			{
				return i;
			}	
		}
		return -1;
	}
	
}
