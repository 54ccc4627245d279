// Stub backend (see StubServer.kt): account.
package com.brarizo.stub

fun StubServer.accountRoutes() {
}
