/*
 * Holds a focus index, a last index and whether focus is needed, all set together.
 */
package unnamed;

public class FocusState {

	public int focusIndex = -1;
	public int lastIndex = -1;
	public boolean focused = true;
	
	public FocusState(int lIndex, int fIndex, boolean needsFocus) {
		lastIndex = lIndex;
		focusIndex = fIndex;
		focused = needsFocus;
	}
	
}
