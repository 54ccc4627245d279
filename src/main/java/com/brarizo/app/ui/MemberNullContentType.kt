package com.brarizo.app.ui

// Default contentType for the members list: every item has a null content type.
internal object MemberNullContentType : (Any?) -> Any? {
    /**
     * Gives every member the same null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
