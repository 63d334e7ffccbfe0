/*
 * Holds a milestone read from the import source and writes it to a timeline as a single mark.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.util.Date;

public class ProjectMeilenstein {
	private final String name;
	private final Date start;
	private final Date finish;
	private final String notzien;
	
	public ProjectMeilenstein(String name, Date start, Date finish, String notizen) {
		this.name = name;
		this.start = start;
		this.finish = finish;
		this.notzien = notizen;
	}

	/**
	 * Adds a mark named after the milestone at its start date; the finish date is not used here
	 * and the method returns null.
	 */
	public PersistentEMPSObject create(Zeitlinie linie, boolean notizen) {
		linie.addMarke(getName(), getStartdatum());
		return null;
	}

	public Date getFinishdatum() {
		return finish;
	}

	public String getName() {
		return name;
	}

	public Date getStartdatum() {
		return start;
	}
}
