/*
 * Drives DefaultMementoController through adding, moving back and adding again, to check that a
 * new memento added at an earlier position replaces the redo part of the history.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.Memento;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo.MementoException;

import org.junit.jupiter.api.Test;

class DefaultMementoControllerTest {

	/**
	 * Name and state are the same string, so each assertion can identify a memento by getState.
	 */
	private static Memento<String> memento(String state) {
		return new Memento<String>() {
			@Override
			public String getName() {
				return state;
			}

			@Override
			public String getState() {
				return state;
			}
		};
	}

	@Test
	void addingAfterUndoDropsTheRedoBranch() {
		DefaultMementoController<String> controller = new DefaultMementoController<>();
		Memento<String> a = memento("a"), b = memento("b"), c = memento("c"), d = memento("d");
		controller.addMemento(a);
		controller.addMemento(b);
		controller.addMemento(c);
		// Back to a, leaving b and c as redo steps.
		controller.setCurrentMemento(a);
		assertEquals("b", controller.getNextMemento().get().getState());

		// Added while a is current: b and c are dropped and d follows a directly.
		controller.addMemento(d);

		assertEquals("d", controller.getCurentMemento().get().getState());
		assertEquals("a", controller.getPreviousMemento().get().getState());
		assertFalse(controller.getNextMemento().isPresent());
		// b left the history with the redo branch, so making it current fails.
		assertThrows(MementoException.class, () -> controller.setCurrentMemento(b));
	}
}
