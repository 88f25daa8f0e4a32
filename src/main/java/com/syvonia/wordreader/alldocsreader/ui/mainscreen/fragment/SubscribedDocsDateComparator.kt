package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs

import java.text.DateFormat

import kotlin.comparisons.compareValues

class SubscribedDocsDateComparator(private val format:DateFormat):Comparator<EntityDocs?>{
    override fun compare(o1: EntityDocs?, o2: EntityDocs?): Int {
        // Sorts by parsed creation date, newest first. A null entry, a null date or a date that
        // fails to parse throws.
        return compareValues(format.parse(o2?.dateCreated!!), format.parse(o1?.dateCreated!!))
    }
}
