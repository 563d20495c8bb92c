/*
 * Reveals or hides a panel by scaling the size it reports by a fraction from 0 to 1, along its
 * height or its width depending on the show type. showPanel either sets that fraction at once or
 * starts a background thread that steps it. After each step, validateFrame asks the enclosing
 * frame to re-lay out, and that layout work always runs on the event thread. Every show or hide
 * first interrupts the previous animation thread, so only one thread writes the fraction at a
 * time.
 */
package com.hp.ov.ui.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class extends Jpanel in order to give an animated show or hide. <br>
 * Animated mode enabled by setAnimate() <br>
 * Show type default is Top to Bottom, changed using setShowType()
 */
public class OVAnimatedPanel extends JPanel {

    /**
     * Fraction of the full size currently shown; the animation thread writes it and the event
     * thread reads it during layout, hence volatile.
     */
    private volatile double m_percent;
    private int m_showType;
    private boolean m_animate;
    private Thread m_animationThread = null;

    /** Show left to right */
    public static int SHOW_LEFT_TO_RIGHT = 0;

    /** Show top to bottom (default) */
    public static int SHOW_TOP_TO_BOTTOM = 2;

    public OVAnimatedPanel()
    {
        super();

        // Starting at zero means the panel reports zero height (or width) until showPanel(true) is
        // called.
        m_percent = 0.0f;

        m_showType = SHOW_TOP_TO_BOTTOM;
        m_animate = false;
    }

    /**
     * Set the animation mode
     */
    public synchronized void setAnimate(boolean animate)
    {
        m_animate = animate;
    }

    /**
     * @return <code>true</code> if animation is enabled
     */
    public synchronized boolean getAnimate()
    {
        return m_animate;
    }

    /**
     * Set the show type
     */
    public synchronized void setShowType(int showType)
    {
        m_showType = showType;
    }

    /**
     * @return the show type
     */
    public synchronized int getShowType()
    {
        return m_showType;
    }

    /**
     * Layout manager override
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();

        if (m_showType == SHOW_TOP_TO_BOTTOM) {
            // Scales only the height and truncates: a full height of 200 with m_percent 0.35 gives
            // 70; any show type other than the two constants leaves the size unscaled.
            d = new Dimension(d.width, (int)(d.height * m_percent));
        }
        else if (m_showType == SHOW_LEFT_TO_RIGHT) {
            d = new Dimension((int)(d.width * m_percent), d.height);
        }

        return d;
    }

    /**
     * Layout manager override
     */
    @Override
    public Dimension getMinimumSize()
    {
        // Minimum and maximum follow the scaled preferred size so layouts that honour those limits
        // also see the current step's size.
        return getPreferredSize();
    }

    /**
     * Layout manager override
     */
    @Override
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);

    }

    /**
     * Layout manager change
     */
    private void validateFrame()
    {
        // Layout and frame size belong to the event thread, so a step of the animation thread is
        // handed to it.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run()
                {
                    validateFrame();
                }
            });
            return;
        }

        // A panel that is not on screen has no frame to resize, so the step is dropped.
        if (!isShowing()) {
            return;
        }

        Container c;
        c = findFrame(getParent());

        if (c == null) {
            revalidate();
        }
        else if (c instanceof JInternalFrame) {
            JInternalFrame f = (JInternalFrame)c;

            invalidate();
            f.invalidate();
            f.validate();

            // The container holding the internal frame and its parent are laid out too, so the
            // internal frame's new size is actually shown.
            f.getParent().invalidate();
            f.getParent().getParent().validate();
        }
        else if (c instanceof JFrame) {
            JFrame f = (JFrame)c;

            invalidate();
            f.invalidate();
            f.validate();

            Dimension d = f.getSize();
            Dimension prefSize = f.getPreferredSize();

            // The frame is only ever grown, and only in a dimension where it is smaller than its
            // preferred size.
            if (d.height < prefSize.height || d.width < prefSize.width) {
                if (d.height < prefSize.height) {
                    // Adds the part of the panel still hidden: a full height of 200 at m_percent
                    // 0.3 reports 60, so the frame grows by 140.
                    d.height = d.height + (super.getPreferredSize().height - getPreferredSize().height);
                }
                if (d.width < prefSize.width) {
                    d.width = d.width + (super.getPreferredSize().width - getPreferredSize().width);
                }

                f.setSize(d);
            }
        }
    }

    /**
     * Recursively find the frame.
     */
    private Container findFrame(Container c)
    {
        if (c == null) {
            return null;
        }
        else if (c instanceof OVExternalFrame.InternalFrame) {
            // For this frame type the search continues from the internal frame's desktop pane
            // instead of its parent chain.
            return findFrame(((JInternalFrame)c).getDesktopPane());
        }
        else if (c instanceof JInternalFrame || c instanceof JFrame) {
            return c;
        }
        else {
            return findFrame(c.getParent());
        }
    }

    /**
     * Show or hide
     */
    public synchronized void showPanel(boolean bShow)
    {
        if (bShow) {
            // Showing always restarts from fully hidden, even if the panel was already partly or
            // fully shown.
            m_percent = 0.0f;

            if (m_animate) {
                Runnable animation = new Runnable() {

                    @Override
                    public void run()
                    {
                        try {
                            // Steps through 0, 0.1, 0.2 and so on, stopping early if interrupted;
                            // each step schedules a layout on the event thread and sleeps 1 ms.
                            for (double i = m_percent; i <= 1.0f && !Thread.currentThread().isInterrupted(); i = i + 0.1) {
                                m_percent = i;
                                validateFrame();
                                Thread.currentThread().sleep(1);
                            }

                            if (!Thread.interrupted()) {
                                // guarantee that it's fully rendered at the end.
                                m_percent = 1.0f;
                                validateFrame();
                            }

                        }
                        catch (InterruptedException e) {
                            // fall through
                        }
                    }

                };

                // Stops any show or hide still running before the new thread starts, so two
                // threads do not both write m_percent.
                interruptAnimationThread(m_animationThread);
                m_animationThread = new Thread(animation);
                m_animationThread.start();
            }
            else if (m_percent != 1.0f) {
                // Because m_percent was reset to 0 just above, this branch always runs when
                // animation is off and the panel jumps to full size in one layout.
                interruptAnimationThread(m_animationThread);

                m_percent = 1.0f;
                validateFrame();
            }

        }
        else
        {
            m_percent = 1.0f;

            if (m_animate) {
                Runnable animation = new Runnable() {

                    @Override
                    public void run()
                    {
                        try {
                            // Hiding uses finer steps of 0.05, so roughly twenty layouts run on
                            // the way from 1 down to 0.
                            for (double i = m_percent; i >= 0.0f && !Thread.currentThread().isInterrupted(); i = i - 0.05) {
                                m_percent = i;
                                validateFrame();
                                Thread.currentThread().sleep(1);
                            }

                            if (!Thread.currentThread().isInterrupted()) {
                                // guarantee that it's fully hidden at the end.
                                m_percent = 0.0f;
                                validateFrame();
                            }
                        }
                        catch (InterruptedException e) {
                            // fall through
                        }
                    }
                };

                interruptAnimationThread(m_animationThread);
                m_animationThread = new Thread(animation);
                m_animationThread.start();
            }
            else if (m_percent != 0.0f) {
                // m_percent was likewise just set to 1, so a non-animated hide always interrupts
                // any animation and collapses to zero at once.
                interruptAnimationThread(m_animationThread);

                m_percent = 0.0f;
                validateFrame();
            }
        }
    }

    /**
     * Interrupt if animation thread is still alive
     */
    private void interruptAnimationThread(Thread thread)
    {
        // Interruption only signals the thread; it stops at its next loop check, or when its sleep
        // throws InterruptedException.
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
    }

}
