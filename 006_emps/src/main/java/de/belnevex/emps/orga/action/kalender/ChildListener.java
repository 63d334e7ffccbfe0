/*
 * Callback with no arguments, signalling that a child has changed.
 */
package de.belnevex.emps.orga.action.kalender;

public interface ChildListener {
	public void childChanged();
}
