/*
 * Shows a paged guide over a dark overlay and, when closed, returns to the screen that opened it.
 * init works out the panel, arrow and Done button positions from the screen size and caches them
 * in fields. Both mouseClicked and the render pass hit-test against those same fields, so the two
 * stay in step. While the guide is open, only the page index changes, and the arrows move it
 * within the valid range. The game keeps running behind the guide.
 */
package com.fenlatec.selectionwheel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class GuideBookScreen extends Screen {

    /**
     * Panel width in pixels, centred on screen; body text wraps at PANEL_W - 40, leaving a
     * 20-pixel margin on each side.
     */
    private static final int PANEL_W = 380;

    /**
     * Each page is a title and body pair: element 0 is drawn as the accent heading and element 1
     * is word-wrapped below it. The number of pages also sets the number of indicator dots.
     */
    private static final String[][] PAGES = {
        {"Welcome",
            "The Wheel of Binding lets you fire any keybind function - from vanilla or any mod - without "
            + "assigning it a keyboard key. It can also run custom chat commands.\n\n"
            + "Mods keep adding keybinds and you eventually run out of comfortable keys. This wheel is the "
            + "answer: hold ALT, pick a wedge, and the function fires as if you had pressed its key."},
        {"Opening the Wheel",
            "Hold the wheel key - LEFT ALT by default - and the wheel pops up around your cursor. Don't "
            + "like ALT? Rebind it in Options > Controls > Selection Wheel.\n\n"
            + "The game never pauses while the wheel is open.\n\n"
            + "Release the key with nothing hovered, or press ESC, to close it without firing anything."},
        {"Adding Keybinds",
            "Click the + in the middle of the wheel to open setup, then the Keybinds tab.\n\n"
            + "Every registered keybind is listed and searchable - by action name or by key. Click one to "
            + "add it as a wedge.\n\n"
            + "Tip: search for \"no key\" to find keybinds with nothing bound. Those are exactly what the "
            + "wheel is for."},
        {"Adding Commands",
            "Open setup and switch to the Commands tab. Type any command without the slash - for example "
            + "\"gamemode creative\" or \"time set day\" - then press Enter or Add.\n\n"
            + "Commands run as you, so they need cheats enabled (singleplayer) or operator status "
            + "(servers).\n\n"
            + "Saved commands stay in your library. Click one to put it on the wheel, or the x to delete "
            + "it."},
        {"Sequences",
            "Need one wedge to do several things? Click \"New Sequence\" in setup to build a macro.\n\n"
            + "Click keybinds or add commands to stack them as steps in order, then Save Sequence. Firing "
            + "that wedge runs every step in turn, one tick apart - like pressing each key yourself in "
            + "quick succession.\n\n"
            + "Example: a jetpack keybind followed by its hover-mode keybind, both on one wedge.\n\n"
            + "Hover a sequence wedge to see its steps. Right-click removes it like any other wedge."},
        {"Using the Wheel",
            "Hover a wedge and release the wheel key - or just left-click it - to fire it.\n\n"
            + "Right-click a wedge to remove it from the wheel.\n\n"
            + "More than 6 entries? Use the < > arrows in the middle of the wheel to flip pages.\n\n"
            + "Each wedge shows the action's name and its bound key (or \"no key\"). Command wedges show "
            + "the command with a command tag.\n\n"
            + "Your whole setup is saved automatically and restored every session."},
        {"Themes",
            "Click the < and > arrows at the bottom of the wheel to switch themes live.\n\n"
            + "There are five: Neon Cyan, Ember, Violet Pulse, Mint and Ghost. Your choice is saved, and "
            + "the setup screens follow the theme too."},
        {"Tips",
            "Keybinds on the wheel keep working from their physical keys too - the wheel is purely "
            + "additive.\n\n"
            + "Your wheel, saved commands and theme live in config/selectionwheel.json.\n\n"
            + "This guide is also an item: find the Wheel of Binding Guide in the creative inventory "
            + "(Tools & Utilities) and right-click it any time."},
    };

    /**
     * Screen restored by onClose, so the guide hands control back to whatever opened it.
     */
    private final Screen parent;
    /**
     * Zero-based index into PAGES, kept between 0 and PAGES.length - 1 by the arrow click checks.
     */
    private int page;
    private int panelLeft;
    private int panelRight;
    /**
     * Layout fields are set in init and read by both click handling and drawing, so they reflect
     * the latest screen size.
     */
    private int prevX;
    private int nextX;
    private int navY;
    private int doneX;
    private int doneY;

    public GuideBookScreen(Screen parent) {
        super(Component.translatable("gui.selectionwheel.guide_title"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        // Example: on a 480-wide screen, 240 - 190 and 240 + 190 put the panel from 50 to 430.
        panelLeft = this.width / 2 - PANEL_W / 2;
        panelRight = this.width / 2 + PANEL_W / 2;
        // Arrows start 56 pixels above the bottom and Done starts 32 above it; both are 20 tall,
        // which leaves a 4-pixel gap between the rows.
        navY = this.height - 56;
        // The 20-wide arrows at centre-70 and centre+50 leave a 100-pixel gap between them, which
        // lines up exactly with Done's 100-pixel width at centre-50.
        prevX = this.width / 2 - 70;
        nextX = this.width / 2 + 50;
        doneX = this.width / 2 - 50;
        doneY = this.height - 32;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // Only the left button is handled here; all other buttons go to the base screen.
        if (click.button() != 0) return super.mouseClicked(click, doubled);
        double mx = click.x();
        double my = click.y();

        // Bounds are inclusive on both ends, the same test drawNavButton uses for hover. On the
        // first page the page > 0 check lets the click fall through instead of turning the page.
        if (mx >= prevX && mx <= prevX + 20 && my >= navY && my <= navY + 20 && page > 0) {
            page--;
            clickSound(0.9f);
            return true;
        }
        // On the last page this arrow ignores clicks, so page never goes past PAGES.length - 1.
        if (mx >= nextX && mx <= nextX + 20 && my >= navY && my <= navY + 20 && page < PAGES.length - 1) {
            page++;
            clickSound(0.9f);
            return true;
        }
        // Done is always active, whatever the current page.
        if (mx >= doneX && mx <= doneX + 100 && my >= doneY && my <= doneY + 20) {
            onClose();
            return true;
        }
        return super.mouseClicked(click, doubled);
    }

    private void clickSound(float pitch) {
        // Menu click, played as a UI sound without a position in the world.
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
    }

    @Override
    public void onClose() {
        // Going back to the parent rather than closing outright returns the player to the screen
        // the guide was opened from.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        WheelTheme theme = WheelData.getTheme();
        long now = System.currentTimeMillis();

        // Translucent dark overlay across the whole screen, drawn first so everything else sits on
        // top of it.
        g.fill(0, 0, this.width, this.height, 0xD00A0A0E);

        int top = 8;
        int bottom = this.height - 8;
        WheelUi.drawRingPanel(g, panelLeft, top, panelRight, bottom, theme);
        g.nextStratum();

        // Title at y 16, with a 140-pixel accent rule beneath it at y 30.
        g.centeredText(mc.font, this.title, this.width / 2, 16, 0xFFFFFFFF);
        g.fill(this.width / 2 - 70, 30, this.width / 2 + 70, 31, theme.accent());

        // This local shadows the page field, which is why the index is read through this.page from
        // here on.
        String[] page = PAGES[this.page];
        g.centeredText(mc.font, page[0], this.width / 2, 42, theme.accent());
        g.nextStratum();

        // Body text starts 20 pixels inside the panel's left edge and wraps at the panel width
        // minus both margins.
        g.textWithWordWrap(mc.font, Component.literal(page[1]), panelLeft + 20, 62, PANEL_W - 40, 0xFFD8D8D8);
        g.nextStratum();

        // Dots are 6 pixels wide on a 10-pixel pitch, so the row is PAGES.length * 10 - 4 wide.
        // With eight pages that is 76, and halving it centres the row.
        int total = PAGES.length * 10 - 4;
        int startX = this.width / 2 - total / 2;
        // The dot row sits 18 pixels above the arrow row.
        int dotY = this.navY - 18;
        for (int i = 0; i < PAGES.length; i++) {
            int dx = startX + i * 10;
            // The current page gets a full 6-pixel accent square. Other pages get a 4-pixel grey
            // square inset by one pixel, so it stays centred on the same spot.
            if (i == this.page) {
                g.fill(dx, dotY, dx + 6, dotY + 6, theme.accent());
            } else {
                g.fill(dx + 1, dotY + 1, dx + 5, dotY + 5, 0xFF3A3A44);
            }
        }

        // Each arrow's enabled flag repeats the condition its click check uses, so a greyed arrow
        // is never clickable.
        drawNavButton(g, mc, this.prevX, "<", this.page > 0, mouseX, mouseY, theme);
        drawNavButton(g, mc, this.nextX, ">", this.page < PAGES.length - 1, mouseX, mouseY, theme);

        // Uses the same inclusive bounds as the Done click test, so the highlight matches what a
        // click would hit.
        boolean onDone = mouseX >= this.doneX && mouseX <= this.doneX + 100
                && mouseY >= this.doneY && mouseY <= this.doneY + 20;
        WheelUi.drawPill(g, this.doneX, this.doneY, this.doneX + 100, this.doneY + 20,
                onDone, theme, mc, Component.translatable("gui.selectionwheel.done").getString());

        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    private void drawNavButton(GuiGraphicsExtractor g, Minecraft mc, int bx, String label, boolean enabled,
                               int mouseX, int mouseY, WheelTheme theme) {
        // A disabled button never counts as hovered, so it keeps the darkest background and gets
        // no accent strip.
        boolean hovered = enabled && mouseX >= bx && mouseX <= bx + 20 && mouseY >= this.navY && mouseY <= this.navY + 20;
        // Three background shades are used: disabled, hovered and idle.
        int bg = !enabled ? 0xFF16161B : hovered ? 0xFF2E4A66 : 0xFF23232B;
        g.fill(bx, this.navY, bx + 20, this.navY + 20, bg);
        // On hover, a one-pixel accent strip is drawn along the button's top edge.
        if (hovered) g.fill(bx, this.navY, bx + 20, this.navY + 1, theme.accent());
        // The label is centred on the 20-pixel button at bx + 10, placed 6 pixels down, and greyed
        // when disabled.
        g.centeredText(mc.font, label, bx + 10, this.navY + 6, !enabled ? 0xFF4A4A55 : 0xFFFFFFFF);
    }

}
