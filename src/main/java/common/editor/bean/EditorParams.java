package common.editor.bean;

/**
 * Parameters handed to the bask editor when another module opens it through the editor service.
 */
public class EditorParams {
}
