// Stand-in for the game's GuiGraphicsExtractor, written from the mod's calls; not the game.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

/**
 * What screens draw with. The game collects these calls for its renderer; this stand-in paints
 * them at once with Java2D onto an image, through the pose matrix, so a frame can be saved.
 * Colours are 0xAARRGGBB.
 */
public class GuiGraphicsExtractor {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private static final Font FONT = new Font();

    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private Component tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphicsExtractor(BufferedImage image) {
        g = image.createGraphics();
        g.setFont(AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void applyPose() {
        g.setTransform(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    /** A vertical gradient from colTop to colBottom. */
    public void fillGradient(int x0, int y0, int x1, int y1, int colTop, int colBottom) {
        applyPose();
        int top = Math.min(y0, y1);
        int bottom = Math.max(y0, y1);
        g.setPaint(colTop == colBottom ? new Color(colTop, true)
                : new GradientPaint(0, top, new Color(colTop, true), 0, bottom, new Color(colBottom, true)));
        g.fillRect(Math.min(x0, x1), top, Math.abs(x1 - x0), bottom - top);
    }

    /** Text with its top-left corner at x, y; the shadow is the colour at a quarter brightness, 1 px down-right. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        applyPose();
        if (shadow) {
            g.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 8);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    /** Wraps at spaces to lineWidth; each newline starts a new line. */
    public void textWithWordWrap(Font font, Component text, int x, int y, int lineWidth, int color) {
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && font.width(line + " " + word) > lineWidth) {
                    text(font, line.toString(), x, y, color, false);
                    y += 9;
                    line.setLength(0);
                }
                if (!line.isEmpty()) line.append(' ');
                line.append(word);
            }
            text(font, line.toString(), x, y, color, false);
            y += 9;
        }
    }

    /** Later strata draw over earlier ones; painting in call order does that already. */
    public void nextStratum() {
    }

    /** Drawn by finish, over everything else. */
    public void setTooltipForNextFrame(Component text, int x, int y) {
        tooltip = text;
        tooltipX = x;
        tooltipY = y;
    }

    /** Clips later drawing to the rectangle, taken through the current pose. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        applyPose();
        g.setClip(x0, y0, x1 - x0, y1 - y0);
    }

    public void disableScissor() {
        g.setClip(null);
    }

    /** Ends the frame: draws the tooltip, if one was set. Called by the launcher. */
    public void finish() {
        if (tooltip != null) {
            pose.identity();
            fill(tooltipX + 10, tooltipY - 14, tooltipX + FONT.width(tooltip) + 16, tooltipY, 0xF0100010);
            text(FONT, tooltip, tooltipX + 13, tooltipY - 11, 0xFFFFFFFF, true);
        }
        g.dispose();
    }
}
