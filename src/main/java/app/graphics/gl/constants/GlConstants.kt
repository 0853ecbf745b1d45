/*
 * Top-level aliases of GLES 2 texture enums, with the linear filter also given as a Float for
 * glTexParameterf.
 */
package app.graphics.gl.constants

import android.opengl.GLES20

// The GLES 2 names a texture is set up with (graphics/texture/GlTexture).
const val GL_TEXTURE0 = GLES20.GL_TEXTURE0
const val GL_TEXTURE_2D = GLES20.GL_TEXTURE_2D
const val GL_TEXTURE_MIN_FILTER = GLES20.GL_TEXTURE_MIN_FILTER
const val GL_TEXTURE_MAG_FILTER = GLES20.GL_TEXTURE_MAG_FILTER
const val GL_TEXTURE_WRAP_S = GLES20.GL_TEXTURE_WRAP_S
const val GL_TEXTURE_WRAP_T = GLES20.GL_TEXTURE_WRAP_T

// Filter values, as glTexParameterf takes them.
const val GL_LINEAR = GLES20.GL_LINEAR.toFloat()
/**
 * Same value as GL_LINEAR.
 */
const val MAG_FILTER_LINEAR = GLES20.GL_LINEAR.toFloat()

/**
 * A function rather than a constant, returning the clamp-to-edge wrap mode as an Int.
 */
fun clampToEdge(): Int = GLES20.GL_CLAMP_TO_EDGE
