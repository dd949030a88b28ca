/*
 * Checked exception carrying a fixed message saying the provided item is not a compass.
 */
package fr.belsara.tracker;

public class NotACompassException extends Exception {

	public NotACompassException() {
		super("The provided item is not a compass");
	}
}
