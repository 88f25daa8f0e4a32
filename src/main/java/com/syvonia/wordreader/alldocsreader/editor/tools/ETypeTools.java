/*
 * Six constants that name the kinds of tool the editor offers.
 */
package com.syvonia.wordreader.alldocsreader.editor.tools;

public enum ETypeTools {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER
}
