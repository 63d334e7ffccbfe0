// Replacement for the maker's web library enum de.belnevex.admileoweb.projekte.shared.gantt.GanttResourceType (not available): the kind of a resource of the Gantt chart.
package de.belnevex.admileoweb.projekte.shared.gantt;

public enum GanttResourceType {
	PERSON, ARBEITSGRUPPE, TEAM
}
