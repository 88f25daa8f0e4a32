/*
 * Sorts documents newest first by swapping the arguments before comparing the parsed creation
 * dates.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import java.text.DateFormat
import java.util.Comparator

class DateDescComparator(private val df: DateFormat) : Comparator<EntityDocs> {
    /**
     * As in the ascending sort, a null date fails the assertion and unreadable text makes parse
     * throw.
     */
    override fun compare(o: EntityDocs?, o1: EntityDocs?) =
        compareValues(df.parse(o1?.dateCreated!!), df.parse(o?.dateCreated!!))
}
