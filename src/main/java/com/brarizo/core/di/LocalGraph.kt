/*
 * Reading LocalGraph without a provider throws IllegalStateException saying "Graph not provided".
 */
package com.brarizo.core.di

import androidx.compose.runtime.staticCompositionLocalOf

val LocalGraph = staticCompositionLocalOf<Graph> {
    error("Graph not provided")
}
