// Stub backend (see StubServer.kt): assessments.
package com.brarizo.stub

fun StubServer.assessmentRoutes() {
}
