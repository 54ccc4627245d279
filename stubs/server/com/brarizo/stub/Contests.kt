// Stub backend (see StubServer.kt): contests.
package com.brarizo.stub

fun StubServer.contestRoutes() {
}
