package com.brarizo.app.ui

// Maps a list index to the content type of the item at that index.
fun ContactsItemContentType(items: List<Any?>, contentType: (Any?) -> Any?): (Int) -> Any? = {
    items[it].let(contentType)
}
