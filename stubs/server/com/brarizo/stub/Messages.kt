// Stub backend (see StubServer.kt): messages.
package com.brarizo.stub

fun StubServer.messageRoutes() {
}
