package de.belnevex.emps.server.dataModel.projekte.models;

import de.belnevex.base.util.Duration;

import java.io.Serializable;

/**
 * The hours a resource (person or team) still has to work on a work package in a period.
 */
public class NochZuLeistenEntry implements Serializable {

	private static final long serialVersionUID = 3842091736518206437L;

	/**
	 * This is a display name, not an id, so two resources with the same name cannot be told apart
	 * here.
	 */
	private final String ressource;
	private final String arbeitspaketNummer;
	private final String arbeitspaketName;
	private final Duration nochZuLeisten;
	private final boolean team;

	public NochZuLeistenEntry(String ressource, String arbeitspaketNummer, String arbeitspaketName, Duration nochZuLeisten, boolean team) {
		this.ressource = ressource;
		this.arbeitspaketNummer = arbeitspaketNummer;
		this.arbeitspaketName = arbeitspaketName;
		this.nochZuLeisten = nochZuLeisten;
		this.team = team;
	}

	/** The name of the person or team. */
	public String getRessource() {
		return ressource;
	}

	public String getArbeitspaketNummer() {
		return arbeitspaketNummer;
	}

	public String getArbeitspaketName() {
		return arbeitspaketName;
	}

	public Duration getNochZuLeisten() {
		return nochZuLeisten;
	}

	/** True when the resource is a team. */
	public boolean isTeam() {
		return team;
	}
}
