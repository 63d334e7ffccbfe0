/*
 * Keeps mementos in insertion order in a list and tracks the current one separately; previous and
 * next come from the list index of the current memento, found with indexOf, so among equal entries
 * the first match counts.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.Memento;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.MementoController;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.MementoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class DefaultMementoController<T> implements MementoController<T> {

	private final List<Memento<T>> mementoList = new ArrayList<>();
	/**
	 * Null until the first addMemento, and while it is null, previous and next are both empty.
	 */
	private Memento<T> currentMemento = null;

	@Override
	public Optional<Memento<T>> getPreviousMemento() {

		Optional<Memento<T>> curentMemento = getCurentMemento();

		if (curentMemento.isPresent()) {
			int index = mementoList.indexOf(curentMemento.get());
			int prevIndex = index - 1;
			if (prevIndex >= 0) {
				return Optional.of(mementoList.get(prevIndex));
			} else {
				return Optional.empty();
			}
		}
		return Optional.empty();
	}

	@Override
	public Optional<Memento<T>> getCurentMemento() {
		return Optional.ofNullable(currentMemento);
	}

	@Override
	public Optional<Memento<T>> getNextMemento() {
		Optional<Memento<T>> curentMemento = getCurentMemento();

		if (curentMemento.isPresent()) {
			int index = mementoList.indexOf(curentMemento.get());
			int nextIndex = index + 1;
			if (nextIndex < mementoList.size()) {
				return Optional.of(mementoList.get(nextIndex));
			} else {
				return Optional.empty();
			}
		}

		return Optional.empty();
	}

	@Override
	public void addMemento(Memento<T> memento) {
		// Adding after stepping back drops the forward history: with [A, B, C] and A current, B is
		// next, so B and C are removed and D is appended, giving [A, D] with D current.
		Optional<Memento<T>> nextMemento = getNextMemento();

		if(nextMemento.isPresent()) {
			int nextMementoIndex = mementoList.indexOf(nextMemento.get());
			int size = mementoList.size();

			List<Memento<T>> toBeRemoved = mementoList.subList(nextMementoIndex, size);
			mementoList.removeAll(toBeRemoved);
		}

		mementoList.add(memento);
		currentMemento = memento;
	}

	@Override
	public void setCurrentMemento(Memento<T> memento) {
		Preconditions.checkNotNull(memento, "invalid memento");
		// Only a memento already in the list can become current; null fails the precondition
		// check, and an unknown memento throws MementoException.
		int index = mementoList.indexOf(memento);
		if (index >= 0) {
			currentMemento = memento;
		} else {
			throw new MementoException("failed to goto memento");
		}
	}

}
