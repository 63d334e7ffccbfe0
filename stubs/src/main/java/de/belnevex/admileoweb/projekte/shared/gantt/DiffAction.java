// Replacement for the maker's web library enum de.belnevex.admileoweb.projekte.shared.gantt.DiffAction (not available): what a change of the Gantt chart does.
package de.belnevex.admileoweb.projekte.shared.gantt;

public enum DiffAction {
	ADD, REMOVE, EDIT;

	public boolean isAddAction() {
		return this == ADD;
	}

	public boolean isEditAction() {
		return this == EDIT;
	}
}
