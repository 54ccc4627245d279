// Stub backend (see StubServer.kt): gigs.
package com.brarizo.stub

fun StubServer.gigRoutes() {
}
