/*
 * Draws the wheel's panel and pill buttons from solid fills tinted by a WheelTheme. Vertical
 * gradients are painted one pixel row at a time, and each row's ARGB colour is interpolated per
 * channel between the top and bottom colours. drawRingPanel and drawPill both build on vGradient.
 * Later fills paint over earlier ones, so the order of calls decides what shows.
 */
package com.fenlatec.selectionwheel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class WheelUi {
   private WheelUi() {}

   public static void drawRingPanel(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, WheelTheme theme) {
      // Masking drops the alpha byte so the shadow and the two inner lines can OR in their own
      // alpha while keeping the theme's RGB.
      int accent = theme.accent() & 0xFFFFFF;
      int accentSoft = theme.accentSoft() & 0xFFFFFF;
      int shadow = 0x0D000000;
      // The halo reaches 10 pixels past each edge and is painted first, so the opaque body covers
      // its middle and only the border stays visible.
      g.fill(x0 - 10, y0 - 10, x1 + 10, y1 + 10, shadow | accent);
      g.fill(x0, y0, x1, y1, 0xF0141418);
      g.fill(x0, y0, x1, y0 + 2, theme.accent());
      vGradient(g, x0, y0 + 2, x0 + 2, y1, theme.accent(), theme.accentSoft());
      vGradient(g, x1 - 2, y0 + 2, x1, y1, theme.accent(), theme.accentSoft());
      g.fill(x0, y1 - 2, x1, y1, theme.accentSoft());
      g.fill(x0 + 3, y0 + 3, x1 - 3, y0 + 4, 0x28000000 | accent);
      g.fill(x0 + 3, y1 - 4, x1 - 3, y1 - 3, 0x18000000 | accentSoft);
   }

   public static void vGradient(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int colTop, int colBot) {
      // Keeps at least one row when y1 is not below y0. With h of 4, t takes 0, 0.25, 0.5 and
      // 0.75, so the bottom colour itself is never reached.
      int h = Math.max(1, y1 - y0);

      for (int i = 0; i < h; i++) {
         float t = i / (float) h;
         int c = lerp(colTop, colBot, t);
         g.fill(x0, y0 + i, x1, y0 + i + 1, c);
      }
   }

   public static void drawPill(
      GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, boolean selected, WheelTheme theme, Minecraft minecraft, String label
   ) {
      if (selected) {
         vGradient(g, x0, y0, x1, y1, 0xFF3A5468, 0xFF232F3D);
         g.fill(x0, y0, x1, y0 + 1, theme.accent());
      } else {
         vGradient(g, x0, y0, x1, y1, 0xFF26262E, 0xFF1B1B21);
         g.fill(x0, y0, x1, y0 + 1, 0xFF4A4A55);
      }

      g.fill(x0, y1 - 1, x1, y1, 0xFF0E0E12);
      // The label is centred horizontally, with its top set 4 pixels above the pill's middle.
      g.centeredText(minecraft.font, label, (x0 + x1) / 2, y0 + (y1 - y0) / 2 - 4, selected ? 0xFFFFFFFF : 0xFFD8D8D8);
   }

   private static int lerp(int a, int b, float t) {
      int ar = a >> 16 & 255;
      int ag = a >> 8 & 255;
      int ab = a & 255;
      int aa = a >>> 24 & 255;
      int br = b >> 16 & 255;
      int bg = b >> 8 & 255;
      int bb = b & 255;
      int ba = b >>> 24 & 255;
      // The cast truncates, so going from 0 to 255 at t 0.5 gives 127.
      int fa = (int)(aa + (ba - aa) * t);
      int fr = (int)(ar + (br - ar) * t);
      int fg = (int)(ag + (bg - ag) * t);
      int fb = (int)(ab + (bb - ab) * t);
      return fa << 24 | fr << 16 | fg << 8 | fb;
   }
}
