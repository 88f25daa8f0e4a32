/*
 * Sorts documents by size from smallest to largest.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import java.util.Comparator

class SizeAscComparator : Comparator<EntityDocs> {
    /**
     * A null document or null size compares as smaller, so it sorts first.
     */
    override fun compare(o1: EntityDocs?, o2: EntityDocs?): Int {
        return compareValues(o1?.sizeInKb, o2?.sizeInKb)
    }
}
