/*
 * Declares a single callback method, done, taking and returning nothing.
 */
package de.belnevex.emps.wpm.gui.dialoge;

public interface DoneInterface {
	public void done();
}
