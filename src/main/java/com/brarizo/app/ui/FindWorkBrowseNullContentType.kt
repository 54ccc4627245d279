package com.brarizo.app.ui

// Default selector for lazy items: every item maps to null.
internal object FindWorkBrowseNullContentType : (Any) -> Any? { override fun invoke(item: Any) = null }
