/*
 * Keeps a history of mementos with a current position that can be read, moved and extended.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo;

import java.util.Optional;

public interface MementoController<T> {

	Optional<Memento<T>> getPreviousMemento();

	Optional<Memento<T>> getNextMemento();

	Optional<Memento<T>> getCurentMemento();

	void setCurrentMemento(Memento<T> memento);

	void addMemento(Memento<T> memento);

}
