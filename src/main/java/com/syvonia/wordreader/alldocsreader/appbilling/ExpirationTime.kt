/*
 * Holds an optional start and end date, both defaulting to null.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import java.util.Date

data class ExpirationTime(val hStartDate: Date? = null, val hEndDate: Date? = null)
