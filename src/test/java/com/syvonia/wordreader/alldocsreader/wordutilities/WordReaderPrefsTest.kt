/*
 * Checks that a fresh store starts at position 0 with isFirstTime true, and that values written
 * through one WordReaderPrefs are read back by a second instance on the same context.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WordReaderPrefsTest {

    @Test
    fun positionAndFirstTimeAreKept() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = WordReaderPrefs(context)
        assertEquals(0, prefs.position)
        assertTrue(prefs.isFirstTime)

        prefs.position = 5
        prefs.isFirstTime = false

        val reopened = WordReaderPrefs(context)
        assertEquals(5, reopened.position)
        assertFalse(reopened.isFirstTime)
    }
}
