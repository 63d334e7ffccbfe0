/*
 * Takes a snapshot of a status report as an immutable, serializable object. The constructor reads
 * the report's project element, its creation and completion dates, and the persons and teams
 * involved. It copies ids and names into final fields, then builds the root SbProjektElement from
 * the same report project element. After construction only getters remain, so nothing is re-read
 * from the Statusbericht.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;

import java.io.Serializable;

public class SbStatusbericht implements Serializable {

	/**
	 * Fixed stream version id; Java deserialization rejects data written under a different value,
	 * so changing it makes previously serialized reports unreadable.
	 */
	private static final long serialVersionUID = 2210200994373525683L;

	private final long projektelementId;
	private final String projektElementNummer;
	private final String projektElementName;

	private final DateUtil angelegtAm;
	private final Long angelegtVonPersonId;
	private final Long angelegtVonPersonTeamId;
	private final String angelegtVonPersonTeamName;
	private final String angelegtVonPersonName;

	private final DateUtil abgeschlossenAm;
	private final Long abgeschlossenVonPersonId;
	private final String abgeschlossenVonPersonName;
	private final Long abgeschlossenVonPersonTeamId;
	private final String abgeschlossenVonPersonTeamName;
	
	private final SbProjektElement rootProjektElement;
	
	public SbStatusbericht(Statusbericht statusbericht) {
		// The report must carry a report project element with a project element attached; if
		// either is null, a NullPointerException is thrown before any field is set.
		ProjektElement pse = statusbericht.getStatusberichtProjektElement().getProjektelement();
		this.projektelementId = pse.getId();
		this.projektElementNummer = pse.getProjektnummer();
		this.projektElementName = pse.getName();

		this.angelegtAm = statusbericht.getAngelegtDatum();
		// A missing creator or team yields a null id and an empty name, so names can be printed
		// directly but ids must be null-checked; e.g. no team gives angelegtVonPersonTeamId null
		// and angelegtVonPersonTeamName "".
		this.angelegtVonPersonId = statusbericht.getAngelegtPerson() == null ? null : statusbericht.getAngelegtPerson().getId();
		this.angelegtVonPersonName = statusbericht.getAngelegtPerson() == null ? "" : statusbericht.getAngelegtPerson().getName();
		this.angelegtVonPersonTeamId = statusbericht.getAngelegtPersonTeam() == null ? null : statusbericht.getAngelegtPersonTeam().getId();
		this.angelegtVonPersonTeamName = statusbericht.getAngelegtPersonTeam() == null ? "" : statusbericht.getAngelegtPersonTeam().getName();

		// The completing person and team follow the same rule: a null id and an empty name when
		// absent.
		this.abgeschlossenAm = statusbericht.getAbgeschlossenDatum();
		this.abgeschlossenVonPersonId = statusbericht.getAbgeschlossenPerson() == null ? null : statusbericht.getAbgeschlossenPerson().getId();
		this.abgeschlossenVonPersonName = statusbericht.getAbgeschlossenPerson() == null ? "" : statusbericht.getAbgeschlossenPerson().getName();
		this.abgeschlossenVonPersonTeamId = statusbericht.getAbgeschlossenPersonTeam() == null ? null : statusbericht.getAbgeschlossenPersonTeam().getId();
		this.abgeschlossenVonPersonTeamName = statusbericht.getAbgeschlossenPersonTeam() == null ? "" : statusbericht.getAbgeschlossenPersonTeam().getName();
		
		this.rootProjektElement = new SbProjektElement(statusbericht.getStatusberichtProjektElement());
	}

	public SbProjektElement getRootProjektElement() {
		return rootProjektElement;
	}
	
	public long getProjektelementId() {
		return projektelementId;
	}

	public String getProjektElementNummer() {
		return projektElementNummer;
	}

	public String getProjektElementName() {
		return projektElementName;
	}

	public DateUtil getAngelegtAm() {
		return angelegtAm;
	}

	public Long getAngelegtVonPersonId() {
		return angelegtVonPersonId;
	}

	public Long getAngelegtVonPersonTeamId() {
		return angelegtVonPersonTeamId;
	}

	public String getAngelegtVonPersonTeamName() {
		return angelegtVonPersonTeamName;
	}

	public String getAngelegtVonPersonName() {
		return angelegtVonPersonName;
	}

	public DateUtil getAbgeschlossenAm() {
		return abgeschlossenAm;
	}

	public Long getAbgeschlossenVonPersonId() {
		return abgeschlossenVonPersonId;
	}

	public String getAbgeschlossenVonPersonName() {
		return abgeschlossenVonPersonName;
	}

	public Long getAbgeschlossenVonPersonTeamId() {
		return abgeschlossenVonPersonTeamId;
	}

	public String getAbgeschlossenVonPersonTeamName() {
		return abgeschlossenVonPersonTeamName;
	}
	
	/**
	 * Completion is decided by the date alone: a report with a completion date but no recorded
	 * person counts as completed, while one with a person but no date does not.
	 */
	public boolean isAbgeschlossen() {
		return getAbgeschlossenAm() != null;
	}
}
