/*
 * Names the four modes an authentication form can switch between.
 */
package com.brarizo.app.ui

internal enum class AuthMode { Login, Register, Forgot, Verify }
