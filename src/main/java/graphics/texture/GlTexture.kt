/*
 * Wraps one OpenGL ES 2.0 texture on a fixed texture unit and target. The constructor either
 * adopts an existing texture name or generates a new one. Only a new name is configured in init:
 * it is bound, given linear filtering and clamp-to-edge wrapping on both axes, and then unbound.
 * bind activates the unit and binds the texture, while unbind clears the target's binding and
 * makes GL_TEXTURE0 active again. All of these GL calls need a current GL context on the calling
 * thread.
 */
package graphics.texture

import android.opengl.GLES20
import app.graphics.gl.constants.GL_LINEAR
import app.graphics.gl.constants.GL_TEXTURE0
import app.graphics.gl.constants.GL_TEXTURE_2D
import app.graphics.gl.constants.GL_TEXTURE_MAG_FILTER
import app.graphics.gl.constants.GL_TEXTURE_MIN_FILTER
import app.graphics.gl.constants.GL_TEXTURE_WRAP_S
import app.graphics.gl.constants.GL_TEXTURE_WRAP_T
import app.graphics.gl.constants.MAG_FILTER_LINEAR
import app.graphics.gl.constants.clampToEdge
import app.graphics.gl.core.UserManager
import app.graphics.gl.core.checkGlError

class GlTexture constructor(
    val textureUnit: Int = GL_TEXTURE0,
    val target: Int = GL_TEXTURE_2D,
    existingTextureId: Int? = null
) :
    UserManager {
    val width: Int? = null
    val height: Int? = null
    val format: Int? = null
    val type: Int? = null

    // reuses the given texture name or generates a new one
    val textureId: Int = existingTextureId ?: UIntArray(1).also { arr ->
        val buffer = IntArray(arr.size) { arr[it].toInt() }
        // glGenTextures writes one new name into buffer at offset 0. It is copied back into the
        // UIntArray, and element 0 becomes textureId.
        GLES20.glGenTextures(1, buffer, 0)
        arr[0] = buffer[0].toUInt()
        checkGlError("glGenTextures")
    }[0].toInt()

    init {
        // An adopted texture keeps whatever parameters it already has; only a freshly generated
        // name is configured here.
        if (existingTextureId == null) {
            val internalFormat: Int? = null
            // glTexParameter acts on the texture bound to target on the active unit, so the bind
            // has to come first.
            bind()
            if (width != null &&
                height != null &&
                format != null &&
                internalFormat != null &&
                type != null
            ) {
                val targetName = target
                val internalFormatName = internalFormat
                val widthName = width
                val heightName = height
                val formatName = format
                val typeName = type
                GLES20.glTexImage2D(
                    targetName,
                    0,
                    internalFormatName,
                    widthName,
                    heightName,
                    0,
                    formatName,
                    typeName,
                    null
                )
            }
            val targetName3 = target
            // A minification filter without mipmaps means the texture is usable without generating
            // a mipmap chain.
            GLES20.glTexParameterf(targetName3, GL_TEXTURE_MIN_FILTER, GL_LINEAR)

            val targetName5 = target
            GLES20.glTexParameterf(targetName5, GL_TEXTURE_MAG_FILTER, MAG_FILTER_LINEAR)

            val targetName7 = target
            // Clamping both axes, together with a non-mipmap minification filter, is what ES 2.0
            // requires for textures whose sizes are not powers of two.
            GLES20.glTexParameteri(targetName7, GL_TEXTURE_WRAP_S, clampToEdge())

            val targetName9 = target
            GLES20.glTexParameteri(targetName9, GL_TEXTURE_WRAP_T, clampToEdge())

            // One error check covers all four parameter calls above.
            checkGlError("glTexParameter")
            unbind()
        }
    }

    override fun unbind() {
        val targetName = target
        GLES20.glBindTexture(targetName, 0)
        // Makes unit 0 active whatever textureUnit is, so GL calls after unbind act on
        // GL_TEXTURE0.
        GLES20.glActiveTexture(GL_TEXTURE0)
        checkGlError("unbind")
    }

    override fun bind() {
        val textureUnitName = textureUnit
        // Texture bindings are kept per unit, so the unit must be made active before
        // glBindTexture.
        GLES20.glActiveTexture(textureUnitName)

        val targetName3 = target

        val textureIdName3 = textureId

        GLES20.glBindTexture(targetName3, textureIdName3)
        checkGlError("bind")
    }
}
