package com.hp.ov.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Icon that paints a small triangular arrow. <br/>
 */
public class OVArrowIcon implements Icon, SwingConstants {
    /**
     * A SwingConstants value. CENTER, or any value other than NORTH, EAST, SOUTH or WEST, paints
     * only the translucent backdrop.
     */
    protected int direction;

    /**
     * @param direction one of SwingConstants.NORTH, SwingConstants.EAST, SwingConstants.SOUTH, SwingConstants.WEST and SwingConstants.CENTER
     */
    public OVArrowIcon(int direction) {
        setDirection(direction);
    }

    /**
     * @return returns the current direction.
     */
    public int getDirection() {
        return direction;
    }

    /**
     * @param direction one of SwingConstants.NORTH, SwingConstants.EAST, SwingConstants.SOUTH, SwingConstants.WEST and SwingConstants.CENTER
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Paints the icon relative to the top left corner, x and y.
     *
     * @param c component to paint
     * @param g graphics
     * @param x horizontal distance offset
     * @param y vertical distance offset
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int w = getIconWidth();
        int h = getIconHeight();

        Color oldColor = g.getColor();

        // a kind of deep black alpha mask
        g.setColor(new Color(1, 1, 1, 3));
        // Covers the full icon bounds, even when no arrow is drawn.
        g.fillRect(x, y, w, h);

        if (direction == CENTER) {
            g.setColor(oldColor);
            return;
        }

        // If either dimension is below 5 pixels, only the backdrop is painted.
        if (h < 5 || w < 5) {
            g.setColor(oldColor);
            return;
        }

        // At the fixed 16x16 size, min(16/3, 16/3) is 5, and the arrow starts 5 pixels in from x
        // and y: (16-5)/2.
        int size = Math.max(Math.min(h/3, w/3), 2);
        // isEnabled is passed as false, so the arrow always takes the highlighted, shadow-colored
        // branches.
        paintTriangle(g, (w - size)/2 + x, (h - size)/2 + y, size, direction, false);
        g.setColor(oldColor);
    }

    @Override
    public int getIconWidth() {
        return 16;
    }

    @Override
    public int getIconHeight() {
        return 16;
    }

    /**
     * @param g graphics
     * @param x horizontal distance offset
     * @param y vertical distance offset
     * @param size width
     * @param direction direction
     * @param isEnabled flag
     */
    private void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
        Color tmp = g.getColor();
        int j = 0;
        size = Math.max(size, 2);
        int mid = size/2;

        // The origin is shifted so shapes are drawn from 0,0. It is shifted back and the color
        // restored at the end, leaving the caller's Graphics as it was.
        g.translate(x, y);

        switch (direction) {
            case SwingConstants.SOUTH:
                if (!isEnabled) {
                    // A highlight copy is drawn first, one pixel down and right. The
                    // shadow-colored arrow is then drawn over it.
                    g.translate(1, 1);
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    // Rows shrink by one pixel on each side. For size 5 and mid 2, the first row
                    // spans x -2 to 6 and the last is the single pixel at x 2, five rows in all.
                    for (int i = size-1; i >= 0; i--) {
                        g.drawLine(mid-i, j, mid+i, j);
                        j++;
                    }
                    g.translate(-1, -1);
                    g.setColor(UIManager.getColor("controlShadow"));
                }

                j = 0;
                for (int i = size-1; i >= 0; i--) {
                    g.drawLine(mid-i, j, mid+i, j);
                    j++;
                }
                break;

            case SwingConstants.NORTH:
                g.setColor(UIManager.getColor("controlShadow"));
                j = 0;
                for (int i = 0; i < size; i++) {
                    g.drawLine(mid-i, j, mid+i, j);
                    j++;
                }

                if (!isEnabled) {
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    // After the loop j equals size, so the highlight line lies one row below the
                    // widest row.
                    g.drawLine(mid-j+2, j, mid+j, j);
                }
                break;

            case SwingConstants.EAST:
                if (!isEnabled) {
                    g.translate(1, 1);
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    for (int i = size-1; i >= 0; i--) {
                        g.drawLine(j, mid-i, j, mid+i);
                        j++;
                    }
                    g.translate(-1, -1);
                    g.setColor(UIManager.getColor("controlShadow"));
                }

                j = 0;
                for (int i = size-1; i >= 0; i--) {
                    g.drawLine(j, mid-i, j, mid+i);
                    j++;
                }
                break;

            case SwingConstants.WEST:
                g.setColor(UIManager.getColor("controlShadow"));
                j = 0;
                for (int i = 0; i < size; i++) {
                    g.drawLine(j, mid-i, j, mid+i);
                    j++;
                }

                if (!isEnabled) {
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    g.drawLine(j, mid-j+2, j, mid+j);
                }
                break;
        }

        g.translate(-x, -y);
        g.setColor(tmp);
    }
}
