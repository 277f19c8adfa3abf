/*
 * Holds one colour scheme for the selection wheel, with an id used for lookup, a display name
 * shown by the theme cycler, and the colours each drawing step takes as int colours passed
 * straight to the fill and text calls. THEMES is the fixed set of schemes, and byId looks one up
 * by id and falls back to the first, so an unknown id still yields a usable theme.
 */
package com.fenlatec.selectionwheel.client;

import java.util.List;

public record WheelTheme(
        String id,
        String displayName,
        int accent,
        int accentSoft,
        int glow,
        int bandLight,
        int bandDark,
        int rim,
        int hub,
        int button,
        int separator,
        int highlightOuter,
        int highlightInner,
        int label,
        int labelHot,
        int plus,
        int plusHot,
        int dim
) {
    /**
     * The first entry doubles as byId's fallback.
     */
    public static final List<WheelTheme> THEMES = List.of(
            new WheelTheme("neon", "Neon Cyan", 0xFF6EDBFF, 0xFF4A6A8A, 0xFF6EA8FF,
                    0xFF2A2E3C, 0xFF0E0E15, 0xFFACBCD4, 0xFF0A0A10, 0xFF30343F,
                    0xA05E5E6A, 0x6E6EDBFF, 0x3C6EDBFF, 0xFFD8D8D8, 0xFFFFFFFF, 0xFFC9C9C9, 0xFFFFFFFF, 0x50000000),
            new WheelTheme("ember", "Ember", 0xFFFFA14D, 0xFF8A5A30, 0xFFFF9A3D,
                    0xFF3C2418, 0xFF140C08, 0xFFFFBE8C, 0xFF100907, 0xFF3A2A20,
                    0xA06A5A50, 0x6EFF9A3D, 0x3EFF9A3D, 0xFFD8D8D8, 0xFFFFFFFF, 0xFFC9C9C9, 0xFFFFFFFF, 0x50000000),
            new WheelTheme("violet", "Violet Pulse", 0xFFC49AFF, 0xFF5A4A7A, 0xFF9A6EFF,
                    0xFF2E2450, 0xFF100B1E, 0xFFC4B4E8, 0xFF0D0A16, 0xFF322A48,
                    0xA05E5E72, 0x6EC49AFF, 0x3EC49AFF, 0xFFD8D8D8, 0xFFFFFFFF, 0xFFC9C9C9, 0xFFFFFFFF, 0x50000000),
            new WheelTheme("mint", "Mint", 0xFF6DFFB8, 0xFF3A7A5A, 0xFF3DFF9A,
                    0xFF1E3C2E, 0xFF0A1610, 0xFF8CE8BC, 0xFF071009, 0xFF20382C,
                    0xA05A6E60, 0x6E6DFFB8, 0x3E6DFFB8, 0xFFD8D8D8, 0xFFFFFFFF, 0xFFC9C9C9, 0xFFFFFFFF, 0x50000000),
            new WheelTheme("ghost", "Ghost", 0xFFFFFFFF, 0xFF8A8A8A, 0xFFAAAAAA,
                    0xFF2A2A2E, 0xFF101012, 0xFFCCCCCC, 0xFF0A0A0A, 0xFF2E2E32,
                    0xA06A6A6A, 0x55FFFFFF, 0x33FFFFFF, 0xFFD8D8D8, 0xFFFFFFFF, 0xFFC9C9C9, 0xFFFFFFFF, 0x50000000)
    );

    /**
     * Linear, case-sensitive match on id; a null or unknown id matches nothing and returns the
     * first theme.
     */
    public static WheelTheme byId(String id) {
        for (WheelTheme t : THEMES) {
            if (t.id.equals(id)) return t;
        }
        return THEMES.get(0);
    }
}
