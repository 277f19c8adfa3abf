/*
 * Draws a radial selection wheel over the game and turns the cursor, clicks and the release of the
 * open key into actions. Entries come from WheelData and are shown six to a page. Each frame,
 * extractRenderState calls updateHovered, which stores the hovered wedge as an index within the
 * current page; tick, the click handlers and the labels all read that shared field. A left click,
 * or releasing the open key after it was seen held, runs the entry through fire and closes the
 * screen, while a right click removes the entry and reloads the list. Hit tests work in unscaled
 * wheel units centred on the screen, with wedge 0 straight up and indices running clockwise.
 */
package com.fenlatec.selectionwheel.client;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;

import org.joml.Matrix3x2fStack;

public class WheelScreen extends Screen {
    /**
     * Radii are in unscaled wheel units; every hit test divides the cursor offset by uiScale
     * before comparing against them.
     */
    private static final int R_OUTER = 118;
    private static final int R_INNER = 46;
    private static final int HUB_R = 44;
    private static final int BTN_R = 27;
    /**
     * Cursor distances below DEAD_ZONE select no wedge, leaving the centre for the plus button.
     */
    private static final int DEAD_ZONE = 42;
    private static final int LABEL_R = 80;
    private static final int PLUS_CLICK_R = 30;
    /**
     * With a full page of 6 entries, each wedge spans 60 degrees.
     */
    private static final int PAGE_SIZE = 6;

    private List<WheelEntry> entries;
    /**
     * Index into the current page, not into entries, or -1 for none; toGlobalIndex converts it.
     */
    private int hovered = -1;
    private boolean plusHovered;
    private boolean pageLeftHovered;
    private boolean pageRightHovered;
    private int page = 0;
    /**
     * Starts as the key state at opening and becomes true once tick sees the open key held; firing
     * on release requires it.
     */
    private boolean seenDown;
    /**
     * Start time of the 150 ms scale-in animation in extractRenderState.
     */
    private final long openTime;

    public WheelScreen() {
        super(Component.translatable("gui.selectionwheel.title"));
        this.entries = WheelData.resolved();
        this.seenDown = ModKeybinds.isOpenDown();
        this.openTime = System.currentTimeMillis();
    }

    /**
     * Ceiling division with a floor of one page, so an empty list still has page 0; 13 entries
     * give (13 + 5) / 6 = 3 pages.
     */
    private int pageCount() {
        return Math.max(1, (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /**
     * Clamps page first, because removing entries can shrink the page count below the current
     * page, which then moves back to the last page that still exists.
     */
    private List<WheelEntry> visibleEntries() {
        int pages = pageCount();
        if (page >= pages) page = pages - 1;
        if (page < 0) page = 0;
        int start = page * PAGE_SIZE;
        int end = Math.min(entries.size(), start + PAGE_SIZE);
        return entries.subList(start, end);
    }

    /**
     * With page 1, wedge 2 maps to entries index 8.
     */
    private int toGlobalIndex(int wedge) {
        return page * PAGE_SIZE + wedge;
    }

    /**
     * Returning false keeps the game running while the wheel is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * The screen stays open only while the window is focused and the open key is held; the first
     * tick without both closes it, firing the hovered entry only if focus is kept and the key had
     * been seen held.
     */
    @Override
    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        boolean down = ModKeybinds.isOpenDown();
        boolean focused = mc.getWindow().isFocused();
        if (focused && down) {
            seenDown = true;
            return;
        }
        // Evaluated even when hovered is -1; the condition below rejects that case before the
        // index is used.
        int global = toGlobalIndex(hovered);
        // The size check stops a hovered index that points past the end of entries from being
        // used.
        if (focused && seenDown && hovered >= 0 && global < entries.size()) {
            fire(entries.get(global));
        }
        mc.setScreen(null);
    }

    /**
     * Dispatches on the entry's record type; an entry of any other type runs nothing but still
     * plays the click.
     */
    private void fire(WheelEntry entry) {
        if (entry instanceof WheelEntry.Keybind kb) {
            KeybindTrigger.trigger(kb.mapping());
        } else if (entry instanceof WheelEntry.Command cmd) {
            SequenceRunner.sendCommand(cmd.command());
        } else if (entry instanceof WheelEntry.Sequence seq) {
            SequenceRunner.run(seq.steps());
        }
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        if (click.button() == 0) {
            double mx = click.x();
            double my = click.y();
            int cx = this.width / 2;
            int cy = this.height / 2;

            // Theme arrows are the 12-pixel ends of the text drawn by drawThemeCycler, tested in
            // plain screen pixels before any wheel scaling; the band from height-22 to height-8
            // wraps the text row at height-18.
            int[] zones = themeZones(cx);
            if (my >= this.height - 22 && my <= this.height - 8) {
                if (mx >= zones[0] && mx <= zones[1]) {
                    WheelData.cycleTheme(-1);
                    clickSound(0.8F);
                    return true;
                }
                if (mx >= zones[2] && mx <= zones[3]) {
                    WheelData.cycleTheme(1);
                    clickSound(0.8F);
                    return true;
                }
            }

            // Converts the click into the same unscaled units as the radius constants and
            // updateHovered.
            float scale = uiScale();
            double dx = (mx - cx) / scale;
            double dy = (my - cy) / scale;

            if (pageCount() > 1 && Math.hypot(dx, dy) > PLUS_CLICK_R) {
                // The arrow boxes span |dx| 28 to 48. Where they overlap the plus, whose radius is
                // 30, the plus wins, as updateHovered shows it.
                if (Math.abs(dx + 38) <= 10 && Math.abs(dy) <= 10) {
                    // Adding pageCount before the modulo keeps the result non-negative, so page 0
                    // of 3 wraps to 2; hovered is reset because it indexed the old page.
                    page = (page + pageCount() - 1) % pageCount();
                    hovered = -1;
                    clickSound(0.9F);
                    return true;
                }
                if (Math.abs(dx - 38) <= 10 && Math.abs(dy) <= 10) {
                    page = (page + 1) % pageCount();
                    hovered = -1;
                    clickSound(0.9F);
                    return true;
                }
            }

            // The plus replaces this screen with the keybind picker.
            if (Math.hypot(dx, dy) <= PLUS_CLICK_R) {
                Minecraft.getInstance().setScreen(new KeybindPickerScreen());
                return true;
            }

            List<WheelEntry> view = visibleEntries();
            int wedge = wedgeAt(dx, dy, scale);
            if (wedge >= 0 && wedge < view.size()) {
                // The screen closes right after firing.
                fire(entries.get(toGlobalIndex(wedge)));
                Minecraft.getInstance().setScreen(null);
                return true;
            }
        } else if (click.button() == 1) {
            float scale = uiScale();
            double dx = (click.x() - this.width / 2) / scale;
            double dy = (click.y() - this.height / 2) / scale;
            int wedge = wedgeAt(dx, dy, scale);
            List<WheelEntry> view = visibleEntries();
            if (wedge >= 0 && wedge < view.size()) {
                WheelData.removeEntry(entries.get(toGlobalIndex(wedge)));
                this.entries = WheelData.resolved();
                // visibleEntries clamps the page after the shrink, and a hovered index past the
                // new page size is cleared.
                if (hovered >= visibleEntries().size()) hovered = -1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.6F));
                return true;
            }
        }
        return super.mouseClicked(click, doubleClick);
    }

    private void clickSound(float pitch) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
    }

    /**
     * Returns {left start, left end, right start, right end} from the same centred text width that
     * drawThemeCycler uses; a 100-pixel label centred at 100 gives {50, 62, 138, 150}.
     */
    private int[] themeZones(int cx) {
        Minecraft mc = Minecraft.getInstance();
        String text = "< " + WheelData.getTheme().displayName() + " >";
        int width = mc.font.width(text);
        int left = cx - width / 2;
        return new int[]{left, left + 12, left + width - 12, left + width};
    }

    /**
     * Draws back to front: backdrop, then the scaled band, rims, hub, alternating tint,
     * separators, highlight, labels and centre items, and finally the unscaled theme cycler and
     * hint. Hover state is refreshed first, so every later step sees this frame's cursor.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTicks) {
        Minecraft mc = Minecraft.getInstance();
        WheelTheme theme = WheelData.getTheme();
        List<WheelEntry> view = visibleEntries();
        int count = view.size();
        // seg is one wedge's angle; with no entries all wedge drawing below is skipped, so the 0
        // is never used.
        float seg = count > 0 ? 360.0F / count : 0;
        float uiScale = uiScale();
        int cx = this.width / 2;
        int cy = this.height / 2;

        updateHovered(mouseX, mouseY, cx, cy, uiScale, count, seg);

        g.fill(0, 0, this.width, this.height, theme.dim());

        Matrix3x2fStack pose = g.pose();
        pose.pushMatrix();
        pose.translate(cx, cy);
        long t = System.currentTimeMillis() - openTime;
        // Quadratic ease-out over 150 ms grows the wheel from 88% to full size; at 75 ms p = 0.5,
        // eased = 0.75 and entryScale = 0.97.
        float p = Math.min(1.0F, t / 150.0F);
        float eased = 1.0F - (1.0F - p) * (1.0F - p);
        float entryScale = 0.88F + 0.12F * eased;
        float scale = entryScale * uiScale;
        pose.scale(scale, scale);
        // Translating, scaling and translating back scales about the wheel centre, so later draws
        // can keep using absolute cx and cy.
        pose.translate(-cx, -cy);

        drawBand(g, cx, cy, theme);

        fanBand(g, cx, cy, R_OUTER - 2, R_OUTER, 48, theme.rim(), theme.rim());
        fanBand(g, cx, cy, R_INNER, R_INNER + 2, 48, shade(theme.rim(), 0.7F), shade(theme.rim(), 0.7F));

        drawDisc(g, cx, cy, HUB_R, theme.hub());
        fanBand(g, cx, cy, DEAD_ZONE, HUB_R, 40, shade(theme.rim(), 0.8F), shade(theme.rim(), 0.8F));

        if (count > 0) {
            // Tints every other wedge; with an odd count the first and last tinted wedges are
            // neighbours.
            for (int i = 0; i < count; i += 2) {
                drawWedge(g, cx, cy, i, seg, R_INNER, R_OUTER, 0x0AFFFFFF);
            }
            drawSeparators(g, cx, cy, count, seg, theme);

            if (hovered >= 0) {
                // The hover highlight is split at radius 88 into an outer and an inner colour.
                drawWedge(g, cx, cy, hovered, seg, 88, R_OUTER, theme.highlightOuter());
                drawWedge(g, cx, cy, hovered, seg, R_INNER, 88, theme.highlightInner());
            }

            g.nextStratum();
            drawLabels(g, cx, cy, view, seg, theme);
            g.nextStratum();
        }

        drawDisc(g, cx, cy, BTN_R, theme.button());
        fanBand(g, cx, cy, BTN_R - 2, BTN_R, 32, shade(theme.rim(), 0.85F), shade(theme.rim(), 0.85F));

        drawPlus(g, cx, cy, count == 0, theme);
        drawPageArrows(g, cx, cy, theme);
        drawCenterLabel(g, cx, cy, view, theme);

        pose.popMatrix();
        // Drawn after popping the transform, in plain screen pixels, matching the unscaled hit
        // test in mouseClicked.
        drawThemeCycler(g, cx, theme);

        g.text(mc.font, Component.translatable("gui.selectionwheel.controls_hint"), 8, this.height - 14, 0xFF6F6F6F, true);

        super.extractRenderState(g, mouseX, mouseY, partialTicks);
    }

    /**
     * Approximates a ring with segs rotated rectangles, each running from -rOut to -rIn along its
     * rotated axis. The half-width w is 0.6 of the outer chord, so neighbours overlap: rOut 118
     * with 48 segs gives a chord of about 15.4 and w = ceil(9.3) = 10.
     */
    private void fanBand(GuiGraphicsExtractor g, int cx, int cy, int rIn, int rOut, int segs, int inner, int outer) {
        int w = Math.max(2, (int) Math.ceil(2 * rOut * Math.sin(Math.PI / segs) * 0.6));
        Matrix3x2fStack pose = g.pose();
        for (int s = 0; s < segs; s++) {
            double a = (s + 0.5) * 360.0 / segs;
            pose.pushMatrix();
            pose.translate(cx, cy);
            pose.rotate((float) Math.toRadians(a));
            g.fillGradient(-w, -rOut, w, -rIn, inner, outer);
            pose.popMatrix();
        }
    }

    /**
     * Same slicing as fanBand with 64 slices across the wedge ring, shaded from bandLight at the
     * outer edge to bandDark at the inner edge.
     */
    private void drawBand(GuiGraphicsExtractor g, int cx, int cy, WheelTheme t) {
        int segs = 64;
        int w = Math.max(2, (int) Math.ceil(2 * R_OUTER * Math.sin(Math.PI / segs) * 0.6));
        Matrix3x2fStack pose = g.pose();
        for (int s = 0; s < segs; s++) {
            double a = (s + 0.5) * 360.0 / segs;
            pose.pushMatrix();
            pose.translate(cx, cy);
            pose.rotate((float) Math.toRadians(a));
            g.fillGradient(-w, -R_OUTER, w, -R_INNER, t.bandLight(), t.bandDark());
            pose.popMatrix();
        }
    }

    /**
     * Each bar spans the full diameter, so rotating 48 bars through only 180 degrees covers the
     * whole disc; for HUB_R 44, w = ceil(44 · sin(3.75°) · 1.25) = 4.
     */
    private void drawDisc(GuiGraphicsExtractor g, int cx, int cy, int radius, int color) {
        int segs = 48;
        int w = Math.max(2, (int) Math.ceil(radius * Math.sin(Math.PI / segs) * 1.25));
        Matrix3x2fStack pose = g.pose();
        for (int s = 0; s < segs; s++) {
            double a = (s + 0.5) * 180.0 / segs;
            pose.pushMatrix();
            pose.translate(cx, cy);
            pose.rotate((float) Math.toRadians(a));
            g.fill(-w, -radius, w, radius, color);
            pose.popMatrix();
        }
    }

    /**
     * Fills wedge idx, centred on idx · seg, with thin slices across its angle; seg 60 gives 84
     * slices, and narrow wedges still get at least 10.
     */
    private void drawWedge(GuiGraphicsExtractor g, int cx, int cy, int idx, float seg, int rIn, int rOut, int color) {
        int steps = Math.max(10, (int) (seg * 1.4));
        int w = Math.max(2, (int) Math.ceil(2 * rOut * Math.sin(Math.toRadians(seg / steps / 2.0F)) * 0.75));
        Matrix3x2fStack pose = g.pose();
        for (int s = 0; s < steps; s++) {
            double a = idx * seg - seg / 2.0F + (s + 0.5) * seg / steps;
            pose.pushMatrix();
            pose.translate(cx, cy);
            pose.rotate((float) Math.toRadians(a));
            g.fill(-w, -rOut, w, -rIn, color);
            pose.popMatrix();
        }
    }

    private void drawSeparators(GuiGraphicsExtractor g, int cx, int cy, int count, float seg, WheelTheme t) {
        Matrix3x2fStack pose = g.pose();
        for (int i = 0; i < count; i++) {
            pose.pushMatrix();
            pose.translate(cx, cy);
            pose.rotate((float) Math.toRadians(i * seg + seg / 2.0F));
            // Separators sit on wedge boundaries, half a wedge from each centre angle, inset one
            // unit from both rings.
            g.fill(-1, -(R_OUTER - 1), 1, -(R_INNER + 1), t.separator());
            pose.popMatrix();
        }
    }

    private void drawLabels(GuiGraphicsExtractor g, int cx, int cy, List<WheelEntry> view, float seg, WheelTheme theme) {
        Minecraft mc = Minecraft.getInstance();
        int n = view.size();
        // budget is one wedge's chord at LABEL_R, the width a label can use before reaching its
        // neighbour; with 6 entries, 160 · sin 30° = 80.
        double budget = LABEL_R * 2 * Math.sin(Math.toRadians(seg / 2.0F));

        for (int i = 0; i < n; i++) {
            WheelEntry entry = view.get(i);
            // Same angle convention as the hit tests: 0 at the top, increasing clockwise.
            double a = Math.toRadians(i * seg);
            double ux = Math.sin(a);
            double uy = -Math.cos(a);
            boolean hot = i == hovered;
            int x = cx + (int) Math.round(ux * LABEL_R);
            int y = cy + (int) Math.round(uy * LABEL_R);

            if (entry instanceof WheelEntry.Keybind kb) {
                String name = displayName(kb.mapping());
                // Names longer than 16 characters become 15 characters plus an ellipsis.
                if (name.length() > 16) name = name.substring(0, 15) + "\u2026";
                String sub = kb.mapping().isUnbound()
                        ? Component.translatable("gui.selectionwheel.unbound").getString()
                        : kb.mapping().getTranslatedKeyMessage().getString();
                drawFittedLabel(g, mc, x, y, name, sub, null, budget, hot, theme);
            } else if (entry instanceof WheelEntry.Command cmd) {
                String cmdName = "/" + cmd.command();
                if (cmdName.length() > 16) cmdName = cmdName.substring(0, 15) + "\u2026";
                drawFittedLabel(g, mc, x, y, cmdName, Component.translatable("gui.selectionwheel.command_tag").getString(),
                        theme.accentSoft(), budget, hot, theme);
            } else if (entry instanceof WheelEntry.Sequence seq) {
                drawFittedLabel(g, mc, x, y,
                        Component.translatable("gui.selectionwheel.sequence").getString(),
                        seq.steps().size() + " " + Component.translatable("gui.selectionwheel.steps").getString(),
                        theme.accentSoft(), budget, hot, theme);
            }
        }
    }

    /**
     * Title and badge are each drawn only if they fit within 92% of budget, with the badge counted
     * with its 8 pixels of padding. A title that does not fit is dropped and the badge moves up to
     * take its place; if neither fits, nothing is drawn. An explicit tag colour wins; otherwise
     * hovering picks the accent.
     */
    private void drawFittedLabel(GuiGraphicsExtractor g, Minecraft mc, int x, int y, String title, String sub, Integer tag,
                                 double budget, boolean hot, WheelTheme t) {
        int tw = mc.font.width(title);
        int sw = mc.font.width(sub);

        int sFull = sw + 8;
        boolean titleFits = tw <= budget * 0.92;
        boolean subFits = sFull <= budget * 0.92;

        int tagColor = tag != null ? tag : (hot ? t.accent() : 0xFF9A9AA5);

        if (titleFits) {
            g.fill(x - tw / 2 - 3, y - 11, x + tw / 2 + 3, y, 0xB0000000);
            g.text(mc.font, title, x - tw / 2, y - 9, hot ? t.labelHot() : t.label(), true);
            if (subFits) drawBadge(g, mc, x, y + 3, sub, tagColor);
        } else if (subFits) {
            drawBadge(g, mc, x, y - 5, sub, tagColor);
        }
    }

    /**
     * Dark box padded 4 pixels on each side, with a one-pixel lighter strip along its top.
     */
    private void drawBadge(GuiGraphicsExtractor g, Minecraft mc, int x, int y, String text, int color) {
        int w = mc.font.width(text);
        int left = x - w / 2;
        g.fill(left - 4, y - 2, left + w + 4, y + 10, 0x90000000);
        g.fill(left - 4, y - 2, left + w + 4, y - 1, 0x45FFFFFF);
        g.text(mc.font, text, left, y, color, true);
    }

    /**
     * hint pulses the arms by up to 9% while the wheel shows no entries; hovering lengthens them
     * from 11 to 13 and adds the tooltip.
     */
    private void drawPlus(GuiGraphicsExtractor g, int cx, int cy, boolean hint, WheelTheme t) {
        float pulse = 1.0F;
        if (hint) {
            pulse = 1.0F + 0.09F * (float) Math.sin(System.currentTimeMillis() / 320.0);
        }
        int arm = plusHovered ? 13 : 11;
        arm = (int) (arm * pulse);
        int color = plusHovered ? t.plusHot() : t.plus();
        g.fill(cx - arm, cy - 2, cx + arm, cy + 2, color);
        g.fill(cx - 2, cy - arm, cx + 2, cy + arm, color);
        if (plusHovered) {
            g.setTooltipForNextFrame(Component.translatable("gui.selectionwheel.add_tooltip"), cx, cy);
        }
    }

    private void drawCenterLabel(GuiGraphicsExtractor g, int cx, int cy, List<WheelEntry> view, WheelTheme theme) {
        Minecraft mc = Minecraft.getInstance();
        int n = view.size();
        // Checks hovered against the page size before indexing view.
        if (n > 0 && hovered >= 0 && hovered < n) {
            WheelEntry entry = view.get(hovered);
            MutableComponent c;
            if (entry instanceof WheelEntry.Command cmd) {
                c = Component.literal("/" + cmd.command());
            } else if (entry instanceof WheelEntry.Sequence seq) {
                c = Component.literal(describeSequence(seq));
            } else {
                // Any entry that is neither Command nor Sequence is cast to Keybind here.
                c = Component.literal(displayName(((WheelEntry.Keybind) entry).mapping()));
            }
            g.centeredText(mc.font, c, cx, cy + (HUB_R - 8), 0xFFFFFFFF);
        } else {
            MutableComponent text = n == 0 && entries.isEmpty()
                    ? Component.translatable("gui.selectionwheel.empty_hint")
                    : Component.translatable("gui.selectionwheel.hint");
            int w = mc.font.width(text);
            int y = cy + R_OUTER + 16;
            g.fill(cx - w / 2 - 6, y - 3, cx + w / 2 + 6, y + 11, 0xB0000000);
            g.centeredText(mc.font, text, cx, y, 0xFF9A9AA5);
        }
    }

    private void drawPageArrows(GuiGraphicsExtractor g, int cx, int cy, WheelTheme theme) {
        // Arrows sit at ±38, matching the hit boxes in mouseClicked and updateHovered; the page
        // counter is 1-based.
        if (pageCount() < 2) return;
        Minecraft mc = Minecraft.getInstance();
        g.centeredText(mc.font, "<", cx - 38, cy - 4, pageLeftHovered ? theme.accent() : 0xFF6E6E78);
        g.centeredText(mc.font, ">", cx + 38, cy - 4, pageRightHovered ? theme.accent() : 0xFF6E6E78);
        g.centeredText(mc.font, (page + 1) + "/" + pageCount(), cx, cy + 30, 0xFF8A8A95);
    }

    /**
     * Draws the three pieces separately so the arrows take the accent colour, centring the same
     * total width that themeZones measures.
     */
    private void drawThemeCycler(GuiGraphicsExtractor g, int cx, WheelTheme theme) {
        Minecraft mc = Minecraft.getInstance();
        String name = theme.displayName();
        String left = "< ";
        String right = " >";
        int y = this.height - 18;
        int total = mc.font.width(left + name + right);
        int x = cx - total / 2;
        g.text(mc.font, left, x, y, theme.accent(), true);
        x += mc.font.width(left);
        g.text(mc.font, name, x, y, 0xFFB0B0B8, true);
        x += mc.font.width(name);
        g.text(mc.font, right, x, y, theme.accent(), true);
    }

    /**
     * Arrows are never hovered while the plus is, the same precedence clicks use. There is no
     * outer cut-off as in wedgeAt, so a cursor beyond the ring still hovers the wedge in its
     * direction, which tick fires on key release.
     */
    private void updateHovered(int mouseX, int mouseY, int cx, int cy, float uiScale, int count, float seg) {
        double dx = (mouseX - cx) / uiScale;
        double dy = (mouseY - cy) / uiScale;
        plusHovered = dx * dx + dy * dy <= PLUS_CLICK_R * PLUS_CLICK_R;
        boolean pages = pageCount() > 1;
        pageLeftHovered = pages && Math.abs(dx + 38) <= 10 && Math.abs(dy) <= 10 && !plusHovered;
        pageRightHovered = pages && Math.abs(dx - 38) <= 10 && Math.abs(dy) <= 10 && !plusHovered;

        if (count == 0 || dx * dx + dy * dy < DEAD_ZONE * DEAD_ZONE) {
            hovered = -1;
            return;
        }
        // atan2(dx, -dy) measures clockwise from straight up, and adding half a wedge centres
        // wedge 0 on the top; with 6 entries, a = 350 gives floor(380 / 60) = 6, which % 6 wraps
        // to 0.
        double a = Math.toDegrees(Math.atan2(dx, -dy));
        if (a < 0) a += 360;
        hovered = (int) Math.floor((a + seg / 2.0F) / seg) % count;
    }

    private int wedgeAt(double dx, double dy, float uiScale) {
        int n = visibleEntries().size();
        if (n == 0) return -1;
        double d = Math.hypot(dx, dy);
        // Clicks inside the dead zone or more than 4 units beyond the ring select nothing.
        if (d < DEAD_ZONE || d > R_OUTER + 4) return -1;
        double a = Math.toDegrees(Math.atan2(dx, -dy));
        if (a < 0) a += 360;
        float s = 360.0F / n;
        return (int) Math.floor((a + s / 2.0F) / s) % n;
    }

    private static String displayName(KeyMapping m) {
        return Component.translatable(m.getName()).getString();
    }

    /**
     * Joins steps with arrows; once the text passes 48 characters it is cut to 47 plus an ellipsis
     * and the remaining steps are skipped.
     */
    private static String describeSequence(WheelEntry.Sequence s) {
        StringBuilder b = new StringBuilder();
        for (WheelEntry step : s.steps()) {
            if (!b.isEmpty()) b.append(" \u2192 ");
            if (step instanceof WheelEntry.Keybind kb) b.append(displayName(kb.mapping()));
            else if (step instanceof WheelEntry.Command cmd) b.append('/').append(cmd.command());
            if (b.length() > 48) {
                b.setLength(47);
                b.append('\u2026');
                break;
            }
        }
        return b.toString();
    }

    private float uiScale() {
        // The smaller screen side divided by 520, clamped to 0.6–1.2; a height of 427 gives about
        // 0.82, and 300 hits the 0.6 floor.
        return Math.clamp(Math.min(this.width, this.height) / 520.0F, 0.6F, 1.2F);
    }

    /**
     * Multiplies each RGB channel by k, truncating and capping at 255, while keeping alpha;
     * 0xFF806040 at 0.5 gives 0xFF403020.
     */
    private static int shade(int color, float k) {
        int a = color >>> 24 & 0xFF;
        int r = Math.min(255, (int) ((color >> 16 & 0xFF) * k));
        int gr = Math.min(255, (int) ((color >> 8 & 0xFF) * k));
        int b = Math.min(255, (int) ((color & 0xFF) * k));
        return a << 24 | r << 16 | gr << 8 | b;
    }
}
