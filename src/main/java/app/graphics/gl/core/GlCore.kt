/*
 * Binding contract for GL objects, plus an error check that turns a pending GL error into an
 * exception.
 */
package app.graphics.gl.core

import android.opengl.GLES20

/** A GL object that is bound to the current context for use and unbound after. */
interface UserManager {
    fun bind()

    fun unbind()
}

/** Throws when the last GL call, named by opName, left an error. */
fun checkGlError(opName: String) {
    // Reads and clears one error flag; for example, GL_INVALID_ENUM gives the message "opName:
    // glError 0x500".
    val error = GLES20.glGetError()
    if (error != GLES20.GL_NO_ERROR) {
        throw RuntimeException("$opName: glError 0x${Integer.toHexString(error)}")
    }
}
