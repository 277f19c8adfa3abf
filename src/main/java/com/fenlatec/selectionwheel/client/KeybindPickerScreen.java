/*
 * Lists the key mappings from WheelData.allMappings() and the saved custom commands in two tabs,
 * and a left click either adds the picked entry to the wheel or, when a step list was passed to
 * the constructor, appends it as a sequence step that Done saves. init builds and filters the rows
 * and computes fixed layout coordinates. mouseClicked hit-tests those same coordinates by hand
 * while extractRenderState redraws them every frame, so both sides must change together. Query,
 * scroll, tab flag and animation values are fields shared by all three. Leaving goes through
 * back(), which picks the next screen from the mode and from ModKeybinds.isOpenDown().
 */
package com.fenlatec.selectionwheel.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;

/**
 * Setup screen with a searchable "Keybinds" tab and a "Commands" tab for
 * slash commands, drawn over a ring panel with drifting particles.
 *
 * When given a step list it builds a sequence instead: picks append steps
 * rather than adding to the wheel, and a step strip sits above the footer.
 */
public class KeybindPickerScreen extends Screen {

    /**
     * Pixel height of one list row; rowY, rowAt, clampScroll and drawScrollbar all derive
     * positions from it, so row 3 with no scroll starts 84 pixels below listTop.
     */
    private static final int ROW_H = 28;
    /**
     * The panel is centred, with panelLeft and panelRight half of this width either side of the
     * screen middle; particles also wrap horizontally modulo this width.
     */
    private static final int PANEL_W = 380;
    /**
     * Height of the tab row, shared by the tab click test, tab drawing and the sliding indicator
     * placed just under it.
     */
    private static final int TAB_H = 18;

    private EditBox searchBox;
    private EditBox commandBox;
    /**
     * Active tab flag; it decides which box is visible, listTop, the row count used for hit tests
     * and scroll clamping, and which list is drawn.
     */
    private boolean commandsTab;

    /**
     * Precomputed keybind row; added is set only for mappings already on the main wheel, and
     * searchBlob is the lowercase text the query is matched against.
     */
    private record KeyRow(KeyMapping mapping, String display, String category,
                          String keyText, boolean added, String searchBlob) {
    }

    /**
     * keyRows holds every built row sorted by category then name, while keyFiltered is the
     * matching subset; row indices in clicks and drawing always refer to keyFiltered.
     */
    private List<KeyRow> keyRows = new ArrayList<>();
    private List<KeyRow> keyFiltered = new ArrayList<>();
    /**
     * Pixel offset of the visible list, kept between 0 and the overflow height by clampScroll, and
     * reset to 0 when the query or the tab changes.
     */
    private double scroll;
    /**
     * Layout coordinates set in init and updateTabVisibility and read by both the draw code and
     * the click tests.
     */
    private int panelLeft, panelRight, listTop, listBottom;
    private int tabY, tabKeyX, tabCmdX, doneX, doneY, addBtnX, addBtnY;
    /**
     * Both values ease toward 0 or 1 once per rendered frame in extractRenderState.
     */
    private float hoverGlow = 0f;
    private float tabAnim = 0f;
    /**
     * Row under the mouse as of the last frame, or -1; it only drives highlighting.
     */
    private int hoveredRow = -1;

    /** Non-null while building a sequence: rows append here instead of the wheel. */
    private final List<WheelEntry> sequenceSteps;

    /**
     * Plain picker: picks go straight onto the wheel.
     */
    public KeybindPickerScreen() { this(null); }

    /**
     * Any non-null list, even an empty one, switches to sequence mode; the list is changed in
     * place by picks and by chip removals.
     */
    public KeybindPickerScreen(List<WheelEntry> sequenceSteps) {
        super(Component.translatable(sequenceSteps == null
                ? "gui.selectionwheel.setup_title"
                : "gui.selectionwheel.sequence_title"));
        this.sequenceSteps = sequenceSteps;
    }

    @Override public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        // init runs again on each resize, so the rows are rebuilt from the current WheelData state
        // and refiltered with the kept query.
        super.init();
        keyRows = buildKeyRows();
        applyFilter();

        // Example: a width of 854 gives panelLeft 237 and panelRight 617.
        panelLeft = width / 2 - PANEL_W / 2;
        panelRight = width / 2 + PANEL_W / 2;
        tabY = 34;
        tabKeyX = panelLeft + 8;
        tabCmdX = panelLeft + 104;

        searchBox = new EditBox(font, width / 2 - 120, 68, 240, 20, Component.literal("Search"));
        searchBox.setMaxLength(40);
        searchBox.setHint(Component.translatable("gui.selectionwheel.search_hint"));
        // The query outlives init (a resize, or the way back from the guide), so the new box shows
        // the text that still filters the rows.
        searchBox.setValue(query);
        // Every edit stores the query, refilters and jumps back to the top, since the old offset
        // could exceed the shorter list.
        searchBox.setResponder(q -> { query = q; applyFilter(); scroll = 0; });
        addRenderableWidget(searchBox);

        // Shares the search box's y position; updateTabVisibility shows only one of the two at a
        // time.
        commandBox = new EditBox(font, width / 2 - 150, 68, 220, 20, Component.literal("Command"));
        commandBox.setMaxLength(120);
        commandBox.setHint(Component.translatable("gui.selectionwheel.command_hint"));
        addRenderableWidget(commandBox);

        // Needs both boxes to exist, because it sets their visibility.
        updateTabVisibility();
        listBottom = height - 42;
        doneX = width / 2 - 50;
        doneY = height - 32;
        addBtnX = width / 2 + 80;
        addBtnY = 68;
        // Guide button sits at the panel's top right corner, 16 pixels square.
        guideBtnX = panelRight - 26;
        guideBtnY = 12;
        // Places the new-sequence button in the tab row after the two 92-wide tabs at offsets 8
        // and 104.
        seqBtnX = panelLeft + 200;
        // This must come after the listBottom default above. It raises the list end so the step
        // strip (header at height-120, chips from height-108) fits under it.
        if (sequenceSteps != null) listBottom = height - 116; // leave room for the step strip
    }

    /**
     * The Commands list starts lower (128 rather than 96) to leave room for the hint lines at 92
     * and 102 and the saved-commands heading at 114.
     */
    private void updateTabVisibility() {
        searchBox.visible = !commandsTab;
        commandBox.visible = commandsTab;
        listTop = commandsTab ? 128 : 96;
    }

    /**
     * First collects names of keybind entries already resolved on the wheel, then builds one row
     * per mapping; a mapping counts as added when its name is in that list.
     */
    private List<KeyRow> buildKeyRows() {
        List<KeyRow> rows = new ArrayList<>();
        List<String> taken = new ArrayList<>();
        for (WheelEntry e : WheelData.resolved()) {
            if (e instanceof WheelEntry.Keybind kb) taken.add(kb.mapping().getName());
        }
        boolean mainWheel = sequenceSteps == null; // duplicates allowed inside sequences
        for (KeyMapping m : WheelData.allMappings()) {
            String display = Component.translatable(m.getName()).getString();
            String category = m.getCategory().label().getString();
            // Unbound mappings show the translated unbound label instead of a key message.
            String keyText = m.isUnbound()
                    ? Component.translatable("gui.selectionwheel.unbound").getString()
                    : m.getTranslatedKeyMessage().getString();
            String key = m.getKey().getName();
            // Joining translated name, raw name, shown key text and key name lets a query match
            // any of them, for example part of the key's name finds the rows bound to that key.
            String blob = (display + " " + m.getName() + " " + keyText + " " + key).toLowerCase();
            rows.add(new KeyRow(m, display, category, keyText, mainWheel && taken.contains(m.getName()), blob));
        }
        // Category first, then display name, so rows of one category stay together.
        rows.sort(Comparator.comparing(KeyRow::category).thenComparing(KeyRow::display));
        return rows;
    }

    /**
     * Held on the instance rather than in the box, so a rebuilt box in init can be refilled with
     * it.
     */
    private String query = "";

    /**
     * Trimmed, case-insensitive substring test over searchBlob; an empty query keeps all rows. A
     * fresh list is built each call.
     */
    private void applyFilter() {
        String q = query.trim().toLowerCase();
        keyFiltered = new ArrayList<>();
        for (KeyRow r : keyRows) {
            if (q.isEmpty() || r.searchBlob.contains(q)) keyFiltered.add(r);
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // A focused box consumes keys before super sees them. Escape only drops focus, so the
        // screen stays open. Enter in the command box submits its text.
        if (commandBox.visible && commandBox.isFocused()) {
            if (event.key() == GLFW.GLFW_KEY_ESCAPE) { commandBox.setFocused(false); return true; }
            if (event.key() == GLFW.GLFW_KEY_ENTER) { addCommandFromBox(); return true; }
            // Other keys go to the box and its result is returned even when false, so keys never
            // reach super while a box has focus.
            return commandBox.keyPressed(event);
        }
        if (searchBox.visible && searchBox.isFocused()) {
            if (event.key() == GLFW.GLFW_KEY_ESCAPE) { searchBox.setFocused(false); return true; }
            return searchBox.keyPressed(event);
        }
        // With no box focused, super handles keys; its Escape path calls onClose, which goes
        // through back().
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolls only over the list area; one wheel notch moves one row, and wheel up (positive
        // scrollY) lowers the offset toward 0.
        if (mouseX >= panelLeft && mouseX <= panelRight && mouseY >= listTop && mouseY <= listBottom) {
            scroll = clampScroll(scroll - scrollY * ROW_H);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x(), mouseY = event.y();
        // Only the left button is handled here; others pass straight to super.
        if (event.button() != 0) return super.mouseClicked(event, doubleClick);

        // tab row: tab switching and the new-sequence button
        if (mouseY >= tabY && mouseY <= tabY + TAB_H) {
            // A click on the tab that is already active matches neither test and falls through.
            if (mouseX >= tabKeyX && mouseX <= tabKeyX + 92 && commandsTab) {
                commandsTab = false; scroll = 0; updateTabVisibility(); clickSound(0.9f); return true;
            }
            if (mouseX >= tabCmdX && mouseX <= tabCmdX + 92 && !commandsTab) {
                commandsTab = true; scroll = 0; updateTabVisibility(); clickSound(0.9f); return true;
            }
            // Opens a new picker with an empty step list; nothing from this screen carries over.
            if (sequenceSteps == null && mouseX >= seqBtnX && mouseX <= seqBtnX + 92) {
                Minecraft.getInstance().setScreen(new KeybindPickerScreen(new ArrayList<>()));
                clickSound(0.9f); return true;
            }
        }
        // Clicks on a visible box go to super so the widget can take focus; this runs before the
        // button and row tests.
        if (searchBox.visible && searchBox.isMouseOver(mouseX, mouseY)) return super.mouseClicked(event, doubleClick);
        if (commandBox.visible && commandBox.isMouseOver(mouseX, mouseY)) return super.mouseClicked(event, doubleClick);

        if (mouseX >= guideBtnX && mouseX <= guideBtnX + 16 && mouseY >= guideBtnY && mouseY <= guideBtnY + 16) {
            Minecraft.getInstance().setScreen(new GuideBookScreen(this));
            return true;
        }
        // In sequence mode Done saves only a non-empty list and always returns to a plain picker;
        // otherwise it leaves through back().
        if (mouseX >= doneX && mouseX <= doneX + 100 && mouseY >= doneY && mouseY <= doneY + 20) {
            if (sequenceSteps != null) {
                if (!sequenceSteps.isEmpty()) {
                    // Passes a copy, so the argument handed over is not the list this screen keeps
                    // editing.
                    WheelData.addSequence(new ArrayList<>(sequenceSteps));
                    clickSound(1f);
                }
                // back to the picker instead of closing
                Minecraft.getInstance().setScreen(new KeybindPickerScreen());
                return true;
            }
            back();
            return true;
        }

        // step-strip chips in sequence mode: click the × to drop a step
        if (sequenceSteps != null) {
            // Uses the hit boxes recorded in the last drawn frame; only the rightmost 18 pixels of
            // a chip, where the × is drawn, remove the step.
            for (int[] chip : stepChipRects) {
                if (mouseX >= chip[0] && mouseX <= chip[2] && mouseY >= chip[1] && mouseY <= chip[3]) {
                    if (mouseX >= chip[2] - 18) {
                        // chip[4] is an int, so List.remove(int) removes by index; returning at
                        // once avoids walking rects whose indices are now stale.
                        sequenceSteps.remove(chip[4]);
                        clickSound(0.6f);
                        return true;
                    }
                }
            }
        }

        if (commandsTab) {
            if (mouseX >= addBtnX && mouseX <= addBtnX + 60 && mouseY >= addBtnY && mouseY <= addBtnY + 20) {
                addCommandFromBox(); return true;
            }
            // Command rows are not filtered, so the row index maps straight into
            // getCustomCommands().
            int row = rowAt(mouseX, mouseY, WheelData.getCustomCommands().size());
            if (row >= 0) {
                String command = WheelData.getCustomCommands().get(row);
                int y = rowY(row);
                // The remove zone is the rightmost 26 pixels of the panel and rows 6 to 22 pixels
                // down inside the row, around the drawn ×.
                if (mouseX >= panelRight - 26 && mouseY >= y + 6 && mouseY <= y + 22) {
                    WheelData.removeCustomCommand(command);
                    clickSound(0.6f);
                    return true;
                }
                // In sequence mode a command row becomes a step and the wheel is left unchanged.
                if (sequenceSteps != null) {
                    sequenceSteps.add(new WheelEntry.Command(command));
                    clickSound(1f);
                    return true;
                }
                // If addCommand returns false the screen stays open and the click falls through to
                // super.
                if (WheelData.addCommand(command)) { clickSound(1f); back(); return true; }
            }
            return super.mouseClicked(event, doubleClick);
        }

        int idx = rowAt(mouseX, mouseY, keyFiltered.size());
        if (idx >= 0 && idx < keyFiltered.size()) {
            KeyRow row = keyFiltered.get(idx);
            if (sequenceSteps != null) {
                sequenceSteps.add(new WheelEntry.Keybind(row.mapping));
                clickSound(1f);
                return true;
            }
            // Rows already on the wheel ignore clicks; the screen closes only when the add
            // succeeds.
            if (!row.added && WheelData.addKeybind(row.mapping.getName())) {
                clickSound(1f);
                back();
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Blank input does nothing. In sequence mode the text is stripped and one leading slash
     * removed, so " /time set day " becomes "time set day", which is also saved to the command
     * library; outside sequence mode the raw value goes to WheelData.addCommand.
     */
    private void addCommandFromBox() {
        String v = commandBox.getValue();
        if (v == null || v.strip().isEmpty()) return;
        if (sequenceSteps != null) {
            String cmd = v.strip();
            if (cmd.startsWith("/")) cmd = cmd.substring(1).strip();
            if (!cmd.isEmpty()) {
                // also save it to the command library
                WheelData.addCustomCommand(cmd);
                sequenceSteps.add(new WheelEntry.Command(cmd));
                commandBox.setValue("");
                clickSound(1f);
            }
            return;
        }
        // The box is cleared and the screen left only when the add succeeds.
        if (WheelData.addCommand(v)) {
            commandBox.setValue("");
            clickSound(1f);
            back();
        }
    }

    /**
     * Pitch tells actions apart: 1 for adding, 0.9 for tab and button switches, 0.6 for removals.
     */
    private void clickSound(float pitch) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
    }

    /**
     * Top y of a row on screen; for example listTop 96, scroll 40 and index 2 give 96 - 40 + 56 =
     * 112.
     */
    private int rowY(int idx) { return listTop - (int) scroll + idx * ROW_H; }

    /**
     * Maps a point to a row index, or -1 outside the panel, outside the list area or past the last
     * row. Example: mouseY 150, listTop 96, scroll 28 gives (54 + 28) / 28, truncated to 2. The
     * top edge is inclusive and the bottom edge exclusive.
     */
    private int rowAt(double mouseX, double mouseY, int count) {
        if (mouseX < panelLeft || mouseX > panelRight || mouseY < listTop || mouseY >= listBottom) return -1;
        int idx = (int) ((mouseY - listTop + scroll) / ROW_H);
        return (idx < 0 || idx >= count) ? -1 : idx;
    }

    /**
     * Limits scroll to the overflow of the active tab's list; 10 rows (280 pixels) in a 200-pixel
     * view give a maximum of 80, and a list that fits gives 0.
     */
    private double clampScroll(double value) {
        int count = commandsTab ? WheelData.getCustomCommands().size() : keyFiltered.size();
        double max = Math.max(0, count * ROW_H - (listBottom - listTop));
        return Math.min(max, Math.max(0, value));
    }

    private void back() {
        Minecraft minecraft = Minecraft.getInstance();
        // sequence mode: return to the plain picker
        if (sequenceSteps != null) {
            minecraft.setScreen(new KeybindPickerScreen());
            return;
        }
        // Returns to the wheel screen while the open key is held, otherwise closes to the game.
        minecraft.setScreen(ModKeybinds.isOpenDown() ? new WheelScreen() : null);
    }

    /**
     * Routes every close request through back(), so closing follows the same rules as Done.
     */
    @Override public void onClose() { back(); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        Minecraft minecraft = Minecraft.getInstance();
        WheelTheme theme = WheelData.getTheme();
        long now = System.currentTimeMillis();

        // Darkens the whole screen before the panel is drawn.
        graphics.fill(0, 0, width, height, 0xD00A0A0E);
        int top = 8, bottom = height - 8;
        WheelUi.drawRingPanel(graphics, panelLeft, top, panelRight, bottom, theme);
        // particles and title go on the stratum above the ring panel
        graphics.nextStratum();
        drawParticles(graphics, theme, top, bottom);
        graphics.centeredText(minecraft.font, title, width / 2, 14, 0xFFFFFFFF);

        int cx = width / 2;
        // Alpha of the accent line under the title swings between 80 and 220 over about three
        // seconds.
        int pulse = 150 + (int) (70 * Math.sin(now / 480.0));
        graphics.fill(cx - 70, 28, cx + 70, 29, (pulse << 24) | (theme.accent() & 0xFFFFFF));

        drawGuideButton(graphics, minecraft, mouseX, mouseY, theme);

        // tab animation
        float target = commandsTab ? 1f : 0f;
        // Moves a quarter of the remaining distance each frame and snaps once within 0.01, so the
        // indicator stops exactly on a tab.
        tabAnim += (target - tabAnim) * 0.25f;
        if (Math.abs(target - tabAnim) < 0.01f) tabAnim = target;

        drawTabs(graphics, mouseX, mouseY, theme);
        // new-sequence button, only outside sequence mode
        if (sequenceSteps == null) {
            drawOneTab(graphics, minecraft, seqBtnX, "gui.selectionwheel.new_sequence",
                    false, mouseX, mouseY, theme);
        }

        // Computed before the lists are drawn, with the active tab's row count, so the highlight
        // matches what rowAt reports to clicks.
        hoveredRow = rowAt(mouseX, mouseY, commandsTab ? WheelData.getCustomCommands().size() : keyFiltered.size());
        float hoverTarget = hoveredRow >= 0 ? 1f : 0f;
        hoverGlow += (hoverTarget - hoverGlow) * 0.3f;
        // Same easing as the tab indicator but faster (0.3 per frame), snapping within 0.02.
        if (Math.abs(hoverTarget - hoverGlow) < 0.02f) hoverGlow = hoverTarget;

        // row contents sit on a higher stratum, above the ring's arcs
        graphics.nextStratum();
        if (commandsTab) {
            drawCommandsTab(graphics, mouseX, mouseY, theme);
        } else {
            drawKeybindsTab(graphics, mouseX, mouseY, theme);
        }
        if (sequenceSteps != null) {
            graphics.nextStratum();
            drawStepsStrip(graphics, minecraft, theme, mouseX, mouseY);
        }

        // done / save button
        graphics.nextStratum();
        // Same 100 by 20 box that mouseClicked tests for Done.
        boolean hoverDone = mouseX >= doneX && mouseX <= doneX + 100 && mouseY >= doneY && mouseY <= doneY + 20;
        WheelUi.drawPill(graphics, doneX, doneY, doneX + 100, doneY + 20, hoverDone, theme, minecraft,
                Component.translatable(sequenceSteps == null
                        ? "gui.selectionwheel.done" : "gui.selectionwheel.save_sequence").getString());

        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    /** Hit boxes of the step chips: left, top, right, bottom, step index. */
    private final List<int[]> stepChipRects = new ArrayList<>();
    /**
     * Set in init; read by both the click test and drawOneTab.
     */
    private int seqBtnX;

    /**
     * Rebuilds the chip hit boxes every frame so clicks match what is drawn. Chips run left to
     * right and wrap 20 pixels down when they would pass panelRight - 8. Drawing stops once a chip
     * would reach within 6 pixels of the Done button, and steps beyond that get no hit box.
     */
    private void drawStepsStrip(GuiGraphicsExtractor graphics, Minecraft minecraft, WheelTheme theme,
                                int mouseX, int mouseY) {
        stepChipRects.clear();
        int y = height - 108;
        graphics.text(minecraft.font, Component.translatable("gui.selectionwheel.sequence_steps", sequenceSteps.size()),
                panelLeft + 8, y - 12, 0xFF8A8A95, true);
        if (sequenceSteps.isEmpty()) {
            graphics.text(minecraft.font, Component.translatable("gui.selectionwheel.sequence_empty"),
                    panelLeft + 8, y + 2, 0xFF6E6E78, true);
            return;
        }
        int chipX = panelLeft + 8, chipY = y;
        for (int i = 0; i < sequenceSteps.size(); i++) {
            // Steps are numbered from 1; the trailing × marks the removal zone tested in
            // mouseClicked.
            String label = (i + 1) + ". " + SequenceRunner.labelOf(sequenceSteps.get(i)) + "  ×";
            int w = minecraft.font.width(label) + 12;
            // Wrapping only when the chip is not already first on its line keeps an over-wide chip
            // on a line of its own instead of wrapping again.
            if (chipX + w > panelRight - 8 && chipX > panelLeft + 8) {
                chipX = panelLeft + 8; chipY += 20;
            }
            if (chipY + 16 > doneY - 6) break; // out of footer room
            boolean hov = mouseX >= chipX && mouseX <= chipX + w && mouseY >= chipY && mouseY <= chipY + 16;
            graphics.fill(chipX, chipY, chipX + w, chipY + 16, hov ? 0xFF2E4A66 : 0xFF23232B);
            graphics.fill(chipX, chipY, chipX + w, chipY + 1, hov ? theme.accent() : 0xFF4A4A55);
            graphics.text(minecraft.font, label, chipX + 6, chipY + 4, 0xFFD8D8D8, true);
            stepChipRects.add(new int[]{chipX, chipY, chipX + w, chipY + 16, i});
            chipX += w + 6;
        }
    }

    /**
     * Draws 14 two-pixel squares whose positions drift with time and wrap inside the panel;
     * horizontal speed cycles through 1 to 3 times the base by index and vertical speed through 1
     * to 2 times. Alpha varies between about 4 and 24.
     */
    private void drawParticles(GuiGraphicsExtractor graphics, WheelTheme theme, int top, int bottom) {
        long now = System.currentTimeMillis();
        int color = theme.accent() & 0xFFFFFF;
        for (int i = 0; i < 14; i++) {
            float ox = panelLeft + (i * 137.5f + now * 0.008f * (1 + (i % 3))) % PANEL_W;
            float oy = top + (i * 89.3f + now * 0.005f * (1 + (i % 2))) % (bottom - top);
            int alpha = 14 + (int) (10 * Math.sin(now / 700.0 + i * 1.7));
            graphics.fill((int) ox, (int) oy, (int) ox + 2, (int) oy + 2, (alpha << 24) | color);
        }
    }

    /**
     * Set in init and shared by drawGuideButton and the click test.
     */
    private int guideBtnX, guideBtnY;

    private void drawGuideButton(GuiGraphicsExtractor graphics, Minecraft minecraft, int mouseX, int mouseY, WheelTheme theme) {
        boolean hover = mouseX >= guideBtnX && mouseX <= guideBtnX + 16 && mouseY >= guideBtnY && mouseY <= guideBtnY + 16;
        graphics.fill(guideBtnX, guideBtnY, guideBtnX + 16, guideBtnY + 16, hover ? 0xFF2E4A66 : 0xFF23232B);
        graphics.fill(guideBtnX, guideBtnY, guideBtnX + 16, guideBtnY + 1, hover ? theme.accent() : 0xFF4A4A55);
        graphics.centeredText(minecraft.font, "?", guideBtnX + 8, guideBtnY + 4, 0xFFFFFFFF);
        if (hover) graphics.setTooltipForNextFrame(Component.translatable("gui.selectionwheel.guide_tooltip"), mouseX, mouseY);
    }

    /**
     * Scales the color's own alpha byte, so 0x28 (40) at 0.5 gives 20; the cap keeps factors above
     * 1 from overflowing into the byte.
     */
    private static int withAlpha(int color, float alpha) {
        int a = (int) ((color >>> 24) * alpha);
        return (Math.min(255, a) << 24) | (color & 0xFFFFFF);
    }

    /**
     * The indicator centre slides between the two tab centres (x + 46, 96 pixels apart) by
     * tabAnim; a faint 60-pixel band carries a full-accent line inset 4 pixels at each end.
     */
    private void drawTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY, WheelTheme theme) {
        Minecraft minecraft = Minecraft.getInstance();
        drawOneTab(graphics, minecraft, tabKeyX, "gui.selectionwheel.keybinds_tab", !commandsTab, mouseX, mouseY, theme);
        drawOneTab(graphics, minecraft, tabCmdX, "gui.selectionwheel.commands_tab", commandsTab, mouseX, mouseY, theme);

        // sliding indicator between the two tabs
        float indX = tabKeyX + 46 + (tabCmdX + 46 - (tabKeyX + 46)) * tabAnim;
        int indW = 60;
        int a = theme.accent() & 0xFFFFFF;
        graphics.fill((int) indX - indW / 2, tabY + TAB_H + 1, (int) indX + indW / 2, tabY + TAB_H + 4, 0x32000000 | a);
        graphics.fill((int) indX - indW / 2 + 4, tabY + TAB_H + 2, (int) indX + indW / 2 - 4, tabY + TAB_H + 3, theme.accent());
    }

    /**
     * The 92-pixel width matches the tab tests in mouseClicked; the new-sequence button reuses
     * this with active false.
     */
    private void drawOneTab(GuiGraphicsExtractor graphics, Minecraft minecraft, int x, String key, boolean active,
                            int mouseX, int mouseY, WheelTheme theme) {
        boolean hover = mouseX >= x && mouseX <= x + 92 && mouseY >= tabY && mouseY <= tabY + TAB_H;
        graphics.fill(x, tabY, x + 92, tabY + TAB_H, active ? 0xFF22222A : hover ? 0xFF1B1B22 : 0xFF16161B);
        if (active) graphics.fill(x, tabY + TAB_H - 2, x + 92, tabY + TAB_H, theme.accent());
        graphics.centeredText(minecraft.font, Component.translatable(key), x + 46, tabY + 5,
                active ? 0xFFFFFFFF : 0xFF8A8A95);
    }

    /**
     * Scissor clips rows to the list area, and rows wholly outside it are skipped. Rows already on
     * the wheel are shown green with a check and never get the hover highlight, matching that
     * clicks on them do nothing.
     */
    private void drawKeybindsTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY, WheelTheme theme) {
        Minecraft minecraft = Minecraft.getInstance();
        graphics.centeredText(minecraft.font,
                Component.translatable("gui.selectionwheel.picker_hint", keyFiltered.size()),
                width / 2, 56, 0xFF8A8A95);

        drawListFrame(graphics, theme);
        graphics.enableScissor(panelLeft + 1, listTop, panelRight - 1, listBottom);
        if (keyFiltered.isEmpty()) {
            graphics.centeredText(minecraft.font, Component.translatable("gui.selectionwheel.no_results"),
                    width / 2, (listTop + listBottom) / 2 - 4, 0xFF8A8A95);
        } else {
            for (int i = 0; i < keyFiltered.size(); i++) {
                int y = rowY(i);
                if (y + ROW_H < listTop || y > listBottom) continue;
                KeyRow row = keyFiltered.get(i);
                // hover: glow plus an accent edge bar
                if (i == hoveredRow && !row.added() && hoverGlow > 0.01f) {
                    graphics.fill(panelLeft + 1, y, panelRight - 1, y + ROW_H,
                            withAlpha(0x28FFFFFF, hoverGlow));
                    graphics.fill(panelLeft + 1, y, panelLeft + 3, y + ROW_H,
                            withAlpha(theme.accent(), hoverGlow));
                }
                graphics.fill(panelLeft + 8, y + ROW_H - 1, panelRight - 8, y + ROW_H, 0x14FFFFFF);
                int nameColor = row.added() ? 0xFF5FA86A : (i == hoveredRow ? 0xFFFFFFFF : 0xFFD8D8D8);
                graphics.text(minecraft.font, (row.added() ? "✓ " : "") + row.display(),
                        panelLeft + 12, y + 4, nameColor, true);
                graphics.text(minecraft.font, row.category(), panelLeft + 12, y + 15, 0xFF6E6E78, false);
                drawKeyBadge(graphics, minecraft, row.keyText(), y);
            }
        }
        drawScrollbar(graphics, keyFiltered.size());
        graphics.disableScissor();
    }

    /**
     * A command counts as on the wheel when the entries list holds "command:" plus its text. The ×
     * at panelRight - 22 lies inside the 26-pixel remove zone that mouseClicked tests.
     */
    private void drawCommandsTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY, WheelTheme theme) {
        Minecraft minecraft = Minecraft.getInstance();
        graphics.centeredText(minecraft.font, Component.translatable("gui.selectionwheel.command_hint"), width / 2, 92, 0xFF8A8A95);
        graphics.centeredText(minecraft.font, Component.translatable("gui.selectionwheel.command_note"), width / 2, 102, 0xFF6E6E78);

        boolean hoverAdd = mouseX >= addBtnX && mouseX <= addBtnX + 60 && mouseY >= addBtnY && mouseY <= addBtnY + 20;
        graphics.fill(addBtnX, addBtnY, addBtnX + 60, addBtnY + 20, hoverAdd ? 0xFF2E4A66 : 0xFF23232B);
        graphics.fill(addBtnX, addBtnY, addBtnX + 60, addBtnY + 1, hoverAdd ? theme.accent() : 0xFF4A4A55);
        graphics.centeredText(minecraft.font, Component.translatable("gui.selectionwheel.add"),
                addBtnX + 30, addBtnY + 6, 0xFFFFFFFF);

        graphics.text(minecraft.font, Component.translatable("gui.selectionwheel.saved_commands"),
                panelLeft + 8, 114, 0xFF8A8A95, true);

        drawListFrame(graphics, theme);
        List<String> commands = WheelData.getCustomCommands();
        graphics.enableScissor(panelLeft + 1, listTop, panelRight - 1, listBottom);
        if (commands.isEmpty()) {
            graphics.centeredText(minecraft.font, Component.translatable("gui.selectionwheel.no_commands"),
                    width / 2, (listTop + listBottom) / 2 - 4, 0xFF8A8A95);
        } else {
            for (int i = 0; i < commands.size(); i++) {
                int y = rowY(i);
                if (y + ROW_H < listTop || y > listBottom) continue;
                String cmd = commands.get(i);
                boolean onWheel = WheelData.getEntries().contains("command:" + cmd);
                // hover = glow + bar only
                if (i == hoveredRow && hoverGlow > 0.01f) {
                    graphics.fill(panelLeft + 1, y, panelRight - 1, y + ROW_H,
                            withAlpha(0x28FFFFFF, hoverGlow));
                    graphics.fill(panelLeft + 1, y, panelLeft + 3, y + ROW_H,
                            withAlpha(theme.accent(), hoverGlow));
                }
                graphics.fill(panelLeft + 8, y + ROW_H - 1, panelRight - 8, y + ROW_H, 0x14FFFFFF);
                int textColor = onWheel ? 0xFF5FA86A : (i == hoveredRow ? 0xFFFFFFFF : 0xFFD8D8D8);
                graphics.text(minecraft.font, (onWheel ? "✓ " : "") + "/" + cmd, panelLeft + 12, y + 9, textColor, true);
                boolean hoverX = i == hoveredRow && mouseX >= panelRight - 26;
                graphics.text(minecraft.font, "×", panelRight - 22, y + 9, hoverX ? 0xFFFF6B6B : 0xFF6E6E78, true);
            }
        }
        drawScrollbar(graphics, commands.size());
        graphics.disableScissor();
    }

    private void drawListFrame(GuiGraphicsExtractor graphics, WheelTheme theme) {
        graphics.fill(panelLeft + 1, listTop, panelRight - 1, listBottom, 0x80000000);
    }

    /**
     * Right-aligns the key label 12 pixels from the panel edge, with a dark badge padded 4 pixels
     * either side.
     */
    private void drawKeyBadge(GuiGraphicsExtractor graphics, Minecraft minecraft, String keyText, int rowY) {
        int w = minecraft.font.width(keyText);
        int bx = panelRight - 12 - w;
        graphics.fill(bx - 4, rowY + 8, bx + w + 4, rowY + 20, 0x90000000);
        graphics.fill(bx - 4, rowY + 8, bx + w + 4, rowY + 9, 0x45FFFFFF);
        graphics.text(minecraft.font, keyText, bx, rowY + 10, 0xFF9A9AA5, true);
    }

    /**
     * Thumb height is the visible share of the content, at least 20 pixels; for a 200-pixel view
     * over 400 pixels of rows it is 100, and scroll 100 out of a maximum of 200 puts it 50 pixels
     * below listTop.
     */
    private void drawScrollbar(GuiGraphicsExtractor graphics, int count) {
        int contentHeight = count * ROW_H;
        int viewHeight = listBottom - listTop;
        // The early return also keeps the barY division below from dividing by zero when content
        // exactly fits the view.
        if (contentHeight <= viewHeight) return;
        int barHeight = Math.max(20, viewHeight * viewHeight / contentHeight);
        int barY = listTop + (int) ((viewHeight - barHeight) * (scroll / (contentHeight - viewHeight)));
        graphics.fill(panelRight - 5, listTop, panelRight - 2, listBottom, 0x30FFFFFF);
        graphics.fill(panelRight - 5, barY, panelRight - 2, barY + barHeight, 0xFF8A8A95);
    }
}
