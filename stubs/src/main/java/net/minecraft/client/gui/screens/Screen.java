// Stand-in for the game's Screen, written from the mod's calls; not the game.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A full-window GUI screen with its widgets. Input reaches it from the launcher. */
public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    private final List<EditBox> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by Minecraft.setScreen: sizes the screen and builds its widgets anew. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    public void tick() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    protected <T extends EditBox> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Focuses the visible widget under the pointer, if there is one. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (EditBox widget : widgets) {
            if (widget.isMouseOver(event.x(), event.y())) {
                widgets.forEach(w -> w.setFocused(w == widget));
                return true;
            }
        }
        return false;
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 256) {
            onClose();
            return true;
        }
        EditBox focused = focused();
        return focused != null && focused.keyPressed(event);
    }

    /** A typed character, for the focused widget. */
    public boolean charTyped(char character) {
        EditBox focused = focused();
        return focused != null && focused.charTyped(character);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }

    /** Draws the widgets; screens draw themselves first and call this last. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (EditBox widget : widgets) {
            if (widget.visible) widget.extractRenderState(graphics);
        }
    }

    private EditBox focused() {
        for (EditBox widget : widgets) {
            if (widget.visible && widget.isFocused()) return widget;
        }
        return null;
    }
}
