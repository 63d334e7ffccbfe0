package de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.io.Serializable;

/**
 * One row of the hours booked but not yet transferred to the ERP, per person, project element,
 * cost centre and activity type: the hours and their costs.
 */
public class NichtUebertragenPersonDataElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String personName;
	private final String personPersonalNummer;
	private final String teamName;
	private final long projektID;
	private final String projektName;
	private final long projektElementID;
	private final String projektElementNummer;
	private final String projektElementName;
	private final Projekttyp projektTyp;
	private final String profitCenter;
	private final String kostenstelle;
	private final String leistungsart;
	private Duration nichtUebertrageneStunden = Duration.ZERO_DURATION;
	private double kostenDerStunden;

	NichtUebertragenPersonDataElement(String personName, String personPersonalNummer, String teamName, long projektID, String projektName,
			long projektElementID, String projektElementNummer, String projektElementName, Projekttyp projektTyp, String profitCenter,
			String kostenstelle, String leistungsart) {
		this.personName = personName;
		this.personPersonalNummer = personPersonalNummer;
		this.teamName = teamName;
		this.projektID = projektID;
		this.projektName = projektName;
		this.projektElementID = projektElementID;
		this.projektElementNummer = projektElementNummer;
		this.projektElementName = projektElementName;
		this.projektTyp = projektTyp;
		this.profitCenter = profitCenter;
		this.kostenstelle = kostenstelle;
		this.leistungsart = leistungsart;
	}

	private long personId;
	private long stundenbuchungId;

	/**
	 * Takes the person and the booking of the first booking of the row.
	 */
	void setBuchung(Stundenbuchung buchung) {
		if (stundenbuchungId == 0) {
			stundenbuchungId = buchung.getId();
			personId = buchung.getPerson_2() == null ? 0 : buchung.getPerson_2().getId();
		}
	}

	public long getPersonId() {
		return personId;
	}

	public long getStundenbuchungId() {
		return stundenbuchungId;
	}

	void add(Duration stunden, double kosten) {
		nichtUebertrageneStunden = nichtUebertrageneStunden.plus(stunden);
		kostenDerStunden += kosten;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPersonPersonalNummer() {
		return personPersonalNummer;
	}

	public String getTeamName() {
		return teamName;
	}

	public long getProjektID() {
		return projektID;
	}

	public String getProjektName() {
		return projektName;
	}

	public long getProjektElementID() {
		return projektElementID;
	}

	public String getProjektElementNummer() {
		return projektElementNummer;
	}

	public String getProjektElementName() {
		return projektElementName;
	}

	public Projekttyp getProjektTyp() {
		return projektTyp;
	}

	/**
	 * The business area of the project.
	 */
	public String getProfitCenter() {
		return profitCenter;
	}

	public String getKostenstelle() {
		return kostenstelle;
	}

	public String getLeistungsart() {
		return leistungsart;
	}

	public Duration getNichtUebertrageneStunden() {
		return nichtUebertrageneStunden;
	}

	public double getKostenDerStunden() {
		return kostenDerStunden;
	}
}
