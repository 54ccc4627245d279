package com.brarizo.app.ui

// Default contentType for the invitations list: every item has a null content type.
internal object InvitationNullContentType : (Any?) -> Any? {
    /**
     * Gives every invitation the same null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
