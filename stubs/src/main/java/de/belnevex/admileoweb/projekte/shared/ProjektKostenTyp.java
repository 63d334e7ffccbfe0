// Replacement for the maker's web library enum de.belnevex.admileoweb.projekte.shared.ProjektKostenTyp (not available): the kind of a cost booking of a project.
package de.belnevex.admileoweb.projekte.shared;

public enum ProjektKostenTyp {
	RECHNUNG
}
