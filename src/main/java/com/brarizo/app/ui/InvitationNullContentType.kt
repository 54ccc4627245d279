package com.brarizo.app.ui

// Default contentType for the invitations list: every item has a null content type.
internal object InvitationNullContentType : Function1<Any?, Any?> {
    /**
     * Gives every invitation the same null content type.
     */
    override public fun invoke(item: Any?): Any? = null
}
