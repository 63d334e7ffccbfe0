/*
 * Holds the list of Urlaub absences passed in at construction and returns that same list.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.List;

public class AbwesenheitenImMonat {
	private final List<Urlaub> abwesenheiten;
	
	public AbwesenheitenImMonat(List<Urlaub> abwesenheiten) {
		this.abwesenheiten = abwesenheiten;
	}

	public List<Urlaub> getAbwesenheiten() {
		return abwesenheiten;
	}
}
