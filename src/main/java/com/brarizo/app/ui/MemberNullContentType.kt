package com.brarizo.app.ui

// Default contentType for the members list: every item has a null content type.
internal object MemberNullContentType : Function1<Any?, Any?> {
    /**
     * Gives every member the same null content type.
     */
    override public fun invoke(item: Any?): Any? = null
}
