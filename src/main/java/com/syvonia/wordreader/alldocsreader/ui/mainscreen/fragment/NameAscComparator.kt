/*
 * Sorts documents by name in ascending natural order.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import java.util.Comparator

class NameAscComparator : Comparator<EntityDocs>{
    /**
     * compareValues treats a null name as smaller than any non-null name, so unnamed documents
     * come first.
     */
    override fun compare(o: EntityDocs?, o1: EntityDocs?)=
        compareValues(o?.documentName, o1?.documentName)
}
