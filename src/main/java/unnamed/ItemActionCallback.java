/*
 * Callback for item selection, removal and an editability check, each addressed by position.
 */
package unnamed;

public interface ItemActionCallback {

    void onSelect(final int pos);

    void onRemove(final int pos);

    boolean canEdit(final int pos);
}
