/*
 * Mutable holder wrapping one Article2 reference in a public field.
 */
package unnamed;

public class FeedItemWrapper {
    public Article2 item = null;

    public FeedItemWrapper(Article2 item) {
        this.item = item;
    }
}
