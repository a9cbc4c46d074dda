package unnamed;

/**
 * An adapter whose rows can be told when they scroll into or out of view.
 */
public interface SectionedAdapter {
    ItemViewCallback getItemCallback(int position);

    int getCallbackCount();
}
