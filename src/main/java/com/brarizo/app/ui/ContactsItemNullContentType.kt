package com.brarizo.app.ui

// Item lambda that yields no value for any item.
fun ContactsItemKeyDefault(item: Any?): Any? = null
