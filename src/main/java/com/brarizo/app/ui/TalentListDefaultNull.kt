/*
 * Content-type function that returns null for every item, so all items share one type.
 */
package com.brarizo.app.ui

internal object TalentListDefaultNull : (Any) -> Nothing? { override fun invoke(item: Any): Nothing? = null }
