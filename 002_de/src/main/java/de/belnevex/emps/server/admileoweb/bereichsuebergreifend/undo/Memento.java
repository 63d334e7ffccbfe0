/*
 * Snapshot of a state of type T together with a name.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo;

public interface Memento<T> {

	String getName();

	T getState();

}
