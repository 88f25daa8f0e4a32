/*
 * Orders documents by parsed creation date with the oldest first, and throws on a null entry, a
 * null date or an unparseable string.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs

import java.text.DateFormat

import kotlin.comparisons.compareValues

class FetchedDocsDateComparator(private val  format:DateFormat):Comparator<EntityDocs?>{
    override fun compare(o1: EntityDocs?, o2: EntityDocs?): Int {
       return compareValues(format.parse(o1?.dateCreated!!), format.parse(o2?.dateCreated!!))
    }

}
