package hzy.app.networklibrary.basbean;

/**
 * An agreement or notice text kept on the server by type; content is the text (for type -10, the
 * upgrade information as JSON).
 */
public class XieyiBean extends BaseDataBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
