// Stub backend (see StubServer.kt): projects.
package com.brarizo.stub

fun StubServer.projectRoutes() {
}
