/*
 * Covers projects from posting and applying to reviewing proposals, awarding a contract and
 * inviting talent. project() writes a project straight into the stub, so freelancer-side and
 * client-side tests start from an open listing. Posting and validation go through the UI. Results
 * are checked against the stub's proposals, conversations, contracts and invitations, with amounts
 * in paise.
 */
package com.brarizo.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.brarizo.core.model.Project
import com.brarizo.core.model.Proposal
import com.brarizo.core.model.ProposalAttachment
import com.brarizo.stub.Account
import com.brarizo.stub.attachmentFiles
import com.brarizo.stub.contracts
import com.brarizo.stub.conversations
import com.brarizo.stub.invitations
import com.brarizo.stub.projects
import com.brarizo.stub.proposals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProjectsTest : AppTest() {
    /**
     * The budget of 500000 paise is ₹5,000.
     */
    private fun project(client: Account, title: String) =
        Project(stub.nextId("p"), client.id, client.fullName, title, "Build it well", listOf("kotlin"), 500000, createdAt = stub.now())
            .also { synchronized(stub) { stub.projects += it } }


    /**
     * Taps the top bar's Back and waits for the UI to settle before the next lookup.
     */
    private fun back() { rule.onNodeWithContentDescription("Back").performClick(); rule.waitForIdle() }

    @Test
    fun clientPostsProjectSeesItAndClosesIt() {
        signIn(account("client"))
        click("Projects")
        click("Post a project")
        type("Title", "Logo design")
        type("Description", "A logo for a bakery")
        type("Skills", "design, branding")
        type("Budget", "5000")
        click("Post project")
        toast("Project posted")
        waitText("Logo design")
        // A budget typed as 5000 rupees is shown with a thousands separator.
        waitText("₹5,000")
        click("Close")
        toast("Project closed")
        waitText("Closed")
    }

    @Test
    fun emptyTitleIsRefusedWithServerMessage() {
        signIn(account("client"))
        click("Projects")
        click("Post a project")
        type("Description", "No title here")
        type("Budget", "100")
        click("Post project")
        toast("Title is required")
        // The form stays open after the refusal.
        waitText("Post project")
    }

    @Test
    fun freelancerFindsSavesAndAppliesToProject() {
        val p = project(account("client"), "Find me ${System.nanoTime()}")
        val f = account("freelancer")
        signIn(f)
        click("Find work")
        click(p.title)
        click("Save")
        toast("Saved")
        back()
        click("Saved")
        click(p.title)
        type("Cover letter", "I have built many apps")
        type("Your bid", "4500")
        type("Days to deliver", "12")
        click("Send proposal")
        toast("Proposal sent")
        waitText("You applied")
        val pr = stub.proposals.single { it.projectId == p.id }
        // The bid of 4500 rupees is stored as 450000 paise.
        assertEquals(f.id to 450000L, pr.freelancerId to pr.amountPaise)
    }

    @Test
    fun clientReviewsProposalAndAwardsWithTwoMilestones() {
        val c = account("client")
        val f = account("freelancer", name = "Ravi Builder")
        val p = project(c, "Shop app")
        synchronized(stub) {
            // The stored bytes are 5 long, matching the attachment's declared size, and the shared
            // id ties the file to the attachment.
            stub.attachmentFiles["att-" + p.id] = "hello".toByteArray()
            stub.proposals += Proposal(stub.nextId("pr"), p.id, f.id, f.fullName, 400000, 20, "Ready to start",
                attachments = listOf(ProposalAttachment("att-" + p.id, "plan.txt", 5)))
        }
        signIn(c)
        click("Projects")
        click("Details")
        click("Proposals (1)")
        waitText("Ravi Builder")
        click("plan.txt")
        toast("Saved plan.txt")
        click("Shortlisted")
        toast("Moved to Shortlisted")
        assertEquals("shortlisted", stub.proposals.single { it.projectId == p.id }.stage)
        // Opening a conversation with the candidate creates one tied to the project's title, as
        // the assert below checks.
        click("Open")
        gone("Candidate stage")
        assertTrue(stub.conversations.any { it.projectTitle == "Shop app" && setOf(it.a, it.b) == setOf(c.id, f.id) })
        back()
        click("Award")
        type("Milestone 1 title", "Design")
        type("Milestone 1 amount", "1500")
        click("Add milestone")
        type("Milestone 2 title", "Build")
        type("Milestone 2 amount", "2500")
        click("Award contract")
        toast("Contract created")
        waitText("Awarded")
        val k = stub.contracts.single { it.client.id == c.id }
        // Milestones keep their order, with rupee amounts stored as paise: 1500 → 150000 and 2500
        // → 250000.
        assertEquals(listOf("Design" to 150000L, "Build" to 250000L), k.ms.map { it.title to it.amount })
    }

    @Test
    fun clientInvitesTalentAndFreelancerSeesInvitation() {
        val c = account("client")
        val p = project(c, "Invite job ${System.nanoTime()}")
        val f = account("freelancer", name = "Invited Talent")
        signIn(c)
        // The new freelancer appears in the client's talent list, where Invite starts.
        waitText("Invited Talent")
        click("Invite")
        click(p.title)
        type("Message", "Would love your help")
        click("Send invite")
        toast("Invitation sent")
        // Each invitation pairs the invited user's id with the invitation, so first is matched
        // against the freelancer.
        assertEquals(p.id, stub.invitations.single { it.first == f.id }.second.projectId)
        signIn(f)
        click("Account")
        click("Invitations")
        waitText(p.title)
        waitText("Would love your help")
    }
}
