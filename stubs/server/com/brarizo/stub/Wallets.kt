// Stub backend (see StubServer.kt): wallet.
package com.brarizo.stub

fun StubServer.walletRoutes() {
}
