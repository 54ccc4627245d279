package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.model.Proposal

/** Marks this proposal as the one to award. */
internal class SetAwardTargetHandler(
    private val p: Proposal,
    private val awardFor: MutableState<Proposal?>,
) : () -> Unit {
    /**
     * Only records the target in state; no request is made here.
     */
    override fun invoke() { awardFor.value = p }
}
