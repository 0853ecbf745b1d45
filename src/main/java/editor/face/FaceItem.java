/*
 * Serializable face entry pairing an id, a drawable resource and a text label.
 */
package editor.face;

import java.io.Serializable;

public class FaceItem implements Serializable {

    public static final long serialVersionUID = 1L;

    public int id;

    public int imageRes;

    public String label;

    /**
     * Static and not final, so its -1 value is shared and can be changed.
     */
    public static int Del_Type = -1;

}
