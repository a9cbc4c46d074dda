/*
 * Wraps one string of text that is fixed once constructed.
 */
package unnamed;

public class Label {
	
	private String text;

	public Label(String text) {
		this.text = text;
	}
	
	public String getText() {
		return this.text;
	}

}
