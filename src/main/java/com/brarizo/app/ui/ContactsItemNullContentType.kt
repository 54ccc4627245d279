package com.brarizo.app.ui

// Content type that is null for every item.
fun ContactsItemNullContentType(item: Any?): Any? = null
