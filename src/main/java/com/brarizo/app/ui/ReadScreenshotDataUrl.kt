package com.brarizo.app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import java.io.ByteArrayOutputStream

// Scales the picked image to 320px wide and returns it as a JPEG data URL, or null on any failure.
internal fun readScreenshotDataUrl(context: Context, uri: Uri): String? = runCatching {
    val raw = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@runCatching null
    val b = BitmapFactory.decodeByteArray(raw, 0, raw.size) ?: return@runCatching null
    val w = 320
    // Height keeps the aspect ratio, and coerceAtLeast avoids dividing by zero. For example,
    // 1080x2400 becomes 320x711.
    val h = (b.height * w) / b.width.coerceAtLeast(1)
    // A very wide image can round its height to 0, which createScaledBitmap rejects.
    val scaled = Bitmap.createScaledBitmap(b, w, h.coerceAtLeast(1), true)
    val baos = ByteArrayOutputStream()
    scaled.compress(Bitmap.CompressFormat.JPEG, 60, baos)
    "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
}.getOrNull()
