/*
 * Callback that receives the photo filter the user selects.
 */
package com.syvonia.wordreader.alldocsreader.editor.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
  void onFilterSelected(PhotoFilter photoFilter);
}
