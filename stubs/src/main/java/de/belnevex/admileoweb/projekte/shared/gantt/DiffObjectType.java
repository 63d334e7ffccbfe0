// Replacement for the maker's web library enum de.belnevex.admileoweb.projekte.shared.gantt.DiffObjectType (not available): the kind of object a change of the Gantt chart concerns.
package de.belnevex.admileoweb.projekte.shared.gantt;

public enum DiffObjectType {
	VORGANG, LINK, RESSOURCE
}
