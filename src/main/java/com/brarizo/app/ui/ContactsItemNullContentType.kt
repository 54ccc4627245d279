package com.brarizo.app.ui

// Item lambda that yields no value for any item.
fun ContactsItemNullContentType(item: Any?): Any? = null
