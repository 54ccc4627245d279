/*
 * Walks a team through its whole life using two client accounts and checks that an empty team name
 * is refused. The invitation token is passed from the stub's mail to the joiner.
 */
package com.brarizo.app

import org.junit.Test

class TeamsTest : AppTest() {
    @Test
    fun createInviteJoinChangeRoleRemoveAndDelete() {
        val owner = account("client", name = "Owner Teams")
        val joiner = account("client", name = "Joiner Teams")
        signIn(owner)
        click("Teams")
        click("New team")
        type("Team name", "Design Crew")
        click("Create")
        toast("Team created")
        // A new team counts its creator as its one member.
        waitText("1 member")
        click("Design Crew")
        click("Invite")
        type("Email", joiner.email)
        click("Send invitation")
        toast("Invitation sent")
        waitText(joiner.email)
        // The token comes from the invitation mail sent to the joiner's email.
        val token = stub.tokenFor(joiner.email, "Team invitation")!!

        signIn(joiner)
        click("Teams")
        type("Invitation token", token)
        click("Join")
        toast("Joined the team")
        waitText("Design Crew")

        signIn(owner)
        click("Teams")
        click("Design Crew")
        waitText("Joiner Teams")
        click("Make admin")
        toast("Role updated")
        // The button changing to Make member shows that the role change took effect.
        waitText("Make member")
        click("Remove")
        toast("Removed")
        gone("Joiner Teams")
        click("Delete team")
        toast("Team deleted")
        waitText("No teams yet")
    }

    @Test
    fun emptyTeamNameIsRefused() {
        signIn(account("client"))
        click("Teams")
        click("New team")
        click("Create")
        toast("Enter a team name")
    }
}
