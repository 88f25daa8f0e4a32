/*
 * Sorts documents by size, largest first, by swapping the compared values.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import java.util.Comparator

class SizeDescComparator : Comparator<EntityDocs> {
    /**
     * Because of the swap, a null document or size sorts last.
     */
    override fun compare(o1: EntityDocs?, o2: EntityDocs?): Int {
        return compareValues(o2?.sizeInKb, o1?.sizeInKb)
    }

}
