/*
 * Marker with no methods; PictureSaveTask casts its instances to PictureSaver.
 */
package app.camera;

public interface FileSaveCallback {
}
