package com.brarizo.app.ui

// Default content type for the entry list: always null.
internal object ContestDetailNullContentType : (Any?) -> Any? { override fun invoke(value: Any?): Any? = null }
