/*
 * A piece of content that is either a tag or plain text; the two static factories set the flag,
 * and no method changes either field afterward.
 */
package unnamed;

public class ContentToken {

    private boolean tagFlag;
    private String text;

    private ContentToken(boolean tagFlag, String text) {
        this.tagFlag = tagFlag;
        this.text = text;
    }

    public static ContentToken ofTag(String tagText) {
        return new ContentToken(true, tagText);
    }

    public static ContentToken ofText(String text) {
        return new ContentToken(false, text);
    }

    public boolean isTag() {
        return tagFlag;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Prints as "tag: " or "text: " followed by the text.
        return (isTag() ? "tag" : "text") + ": " + getText();
    }

}
