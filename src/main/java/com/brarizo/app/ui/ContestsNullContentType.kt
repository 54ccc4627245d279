package com.brarizo.app.ui

// Default content type for the contest list: always null.
internal object ContestsNullContentType : (Any?) -> Any? { override fun invoke(value: Any?): Any? = null }
