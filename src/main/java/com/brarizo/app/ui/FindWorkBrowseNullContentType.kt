package com.brarizo.app.ui

// Default selector for lazy items: every item maps to null.
internal object NullKey : (Any) -> Any? { override fun invoke(item: Any) = null }
