// Replacement for the maker's context library enum de.belnevex.context.shared.enums.ProjektVorgangTyp (not available): the kinds of task of a project plan (Gantt); the names are the Gantt type strings.
package de.belnevex.context.shared.enums;

public enum ProjektVorgangTyp {
	project,
	task,
	milestone;

	public boolean isProject() {
		return this == project;
	}

	public boolean isTask() {
		return this == task;
	}

	public boolean isMilestone() {
		return this == milestone;
	}
}
