package com.brarizo.app.ui

// Maps a list index to the key of the item at that index.
fun ContactsItemKey(items: List<Any>, key: (Any) -> Any): (Int) -> Any = {
    items[it].let(key)
}
