/*
 * Menu bar callbacks: close, which reports a boolean result, and option.
 */
package de.belnevex.emps.qfe;

public interface MenuBarInterface {
	boolean close();
	void option();
}
