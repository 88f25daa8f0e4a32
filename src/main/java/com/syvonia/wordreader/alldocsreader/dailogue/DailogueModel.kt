package com.syvonia.wordreader.alldocsreader.dailogue

import android.graphics.drawable.Drawable

/**
 * One row of a popup menu: its title and an optional icon.
 */
class DailogueModel(val title: String, val icon: Drawable?)
