// Stub backend (see StubServer.kt): teams.
package com.brarizo.stub

fun StubServer.teamRoutes() {
}
