// Stub backend (see StubServer.kt): contracts.
package com.brarizo.stub

fun StubServer.contractRoutes() {
}
