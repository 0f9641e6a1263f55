package SyvaVex.HanZu.client.modals;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

/**
 * Rounded border of a text bubble: a line of the given colour and thickness with corners of the
 * given radius, and a pointer of the given height under the bottom left corner (none when 0). The
 * corners outside the bubble are painted in the parent's background, so the bubble looks round.
 */
public class TextBubbleBorder extends AbstractBorder {

    private Color color;
    private int thickness;
    private int radius;
    private int pointer;

    public TextBubbleBorder(Color color, int thickness, int radius, int pointer) {
        this.color = color;
        this.thickness = thickness;
        this.radius = radius;
        this.pointer = pointer;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        int pad = radius + thickness;
        insets.set(pad, pad, pad + pointer, pad);
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int bottom = y + height - thickness - pointer;
        Area bubble = new Area(new RoundRectangle2D.Double(x + thickness / 2.0, y + thickness / 2.0,
                width - thickness, bottom - y, radius * 2, radius * 2));
        if (pointer > 0) {
            int left = x + radius + thickness;
            bubble.add(new Area(new Polygon(new int[] { left, left + pointer, left },
                    new int[] { bottom, bottom, bottom + pointer }, 3)));
        }

        if (c.getParent() != null) {
            Area outside = new Area(new Rectangle2D.Double(x, y, width, height));
            outside.subtract(bubble);
            g2.setColor(c.getParent().getBackground());
            g2.fill(outside);
        }

        g2.setColor(color);
        g2.setStroke(new BasicStroke(thickness));
        g2.draw(bubble);
        g2.dispose();
    }
}
