/*
 * Checks the favourites tab against documents starred from the All files tab, and runs the shared
 * sort and search checks on it. The first test stars two documents through AllFilesTab's option
 * dialog. It then reads the favourites on TabDriver's main screen, removes one star from that tab,
 * and opens the remaining row in grid layout.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.list
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.row
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.rows
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.settle
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.started
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.tab
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DocumentsFavoriteTest {
    @Test
    fun favouritesStarredFromAllFilesShowWhateverTheTypeAndARemovedOneLeaves() {
        val all = AllFilesTab.start()
        AllFilesTab.option(all, "report.pdf", R.id.tvaddtofav)
        AllFilesTab.option(all, "letter.docx", R.id.tvaddtofav)
        settle()
        // The tabs were handed "pdf": the favourites still list every starred document.
        val main = TabDriver.main(position = 1)
        main.tab(R.id.favorite)
        // letter.docx, starred second, is shown first.
        assertEquals(listOf("letter.docx", "report.pdf"), main.rows(R.id.recycler_view))
        main.row(R.id.recycler_view, 0).findViewById<View>(R.id.ivMore).performClick()
        // The same option on a starred row, here letter.docx, takes its star away.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvaddtofav).performClick()
        settle()
        // Leaving the tab and returning makes it read the list again, so the removal shows.
        main.tab(R.id.recent)
        main.tab(R.id.favorite)
        assertEquals(listOf("report.pdf"), main.rows(R.id.recycler_view))

        shadowOf(main).clickMenuItem(R.id.action_grid)
        settle()
        assertTrue(main.list(R.id.recycler_view).layoutManager is GridLayoutManager)
        // report.pdf is a PDF, so a tap in the grid starts ActivityPDFReader.
        main.row(R.id.recycler_view, 0).performClick()
        assertEquals(ActivityPDFReader::class.java.name, main.started()!!.component!!.className)
    }

    /**
     * The same checks as the recent tab, with the favourites tab's own ids.
     */
    @Test
    fun floatingButtonsAndMenuSortAndTheSearchFilters() = TabDriver.checkSortsAndSearch(R.id.favorite, R.id.recycler_view)
}
