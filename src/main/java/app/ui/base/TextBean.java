/*
 * Immutable title and subtitle pair that presenters read for display text and for identifiers.
 */
package app.ui.base;

/**
 * 有些ui的显示的文本有多段，简单封装下,可以用于置顶bar、评论bar、评论等
 */
public class TextBean {
    /**
     * 工具bar的左侧文本、置顶bar的主文本，评论的id
     */
    public final String title;

    /**
     * 工具bar的右跨文本、置顶bar的副文本、 评论的评论内容
     */
    public final String subtitle;

    public TextBean(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
