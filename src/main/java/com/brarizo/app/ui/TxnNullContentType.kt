package com.brarizo.app.ui

// Default content type: no type for any item.
class TxnNullContentType : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
