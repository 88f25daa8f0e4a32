/*
 * Sorts documents oldest first by comparing creation dates parsed with the supplied format.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import java.text.DateFormat
import java.util.Comparator

class DateAscComparator(private val df: DateFormat) : Comparator<EntityDocs> {
    /**
     * A null document or date fails the not-null assertion, and text the format cannot read makes
     * parse throw.
     */
    override fun compare(o: EntityDocs?, o1: EntityDocs?) =
        compareValues(df.parse(o?.dateCreated!!), df.parse(o1?.dateCreated!!))
}
