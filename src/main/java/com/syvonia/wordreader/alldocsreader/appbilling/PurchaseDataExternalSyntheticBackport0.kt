package com.syvonia.wordreader.alldocsreader.appbilling
