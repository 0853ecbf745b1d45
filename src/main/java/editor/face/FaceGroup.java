/*
 * Serializable group of face items that one panel page shows, serialized with a fixed version id.
 */
package editor.face;

import java.io.Serializable;
import java.util.List;

/**
 * 表情包列表项
 */
public class FaceGroup implements Serializable {

    public static final long serialVersionUID = -5016588086937847175L;

    public List<FaceItem> faces;
}
