/*
 * Sorts documents by name in descending order by swapping the compared operands.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import java.util.Comparator

class NameDescComparator : Comparator<EntityDocs> {
    /**
     * Because the operands are swapped, null names sort last.
     */
    override fun compare(o: EntityDocs?, o1: EntityDocs?) =
        compareValues(o1?.documentName, o?.documentName)

}
