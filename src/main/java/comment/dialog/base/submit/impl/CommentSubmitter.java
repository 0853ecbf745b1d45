/*
 * Adds nothing to CommentSubmitBase; submitting works exactly as the base defines.
 */
package comment.dialog.base.submit.impl;

import comment.dialog.base.submit.core.CommentSubmitBase;

public class CommentSubmitter extends CommentSubmitBase {
}
