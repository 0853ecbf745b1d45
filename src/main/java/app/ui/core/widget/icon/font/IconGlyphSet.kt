package app.ui.core.widget.icon.font

/** Marker interface for enums of icon font glyphs. */
interface IconGlyphSet
