/*
 * Row of the per-person view of the untransferred hours. The descriptive fields are fixed by the
 * package-private constructor, which is called from the generator in the same package when the
 * first booking of a key appears. The person id and booking id are filled afterwards by
 * setBuchung, which the generator calls for every booking of the row; only the first call takes
 * effect. Hours and costs are summed by the inherited add.
 */
package de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen;

import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

/**
 * One row of the hours booked but not yet transferred to the ERP, per person, project element,
 * cost centre and activity type: the hours and their costs.
 */
public class NichtUebertragenPersonDataElement extends NichtUebertragenDataElement {

	private static final long serialVersionUID = 1L;

	private final String personName;
	private final String personPersonalNummer;
	/**
	 * The team of the booking that created the row, or null when that booking had none.
	 */
	private final String teamName;
	private final long projektElementID;
	private final String projektElementNummer;
	private final String projektElementName;

	/**
	 * Package-private, so rows can only be built inside this package.
	 */
	NichtUebertragenPersonDataElement(String personName, String personPersonalNummer, String teamName, long projektID, String projektName,
			long projektElementID, String projektElementNummer, String projektElementName, Projekttyp projektTyp, String profitCenter,
			String kostenstelle, String leistungsart) {
		super(projektID, projektName, projektTyp, profitCenter, kostenstelle, leistungsart);
		this.personName = personName;
		this.personPersonalNummer = personPersonalNummer;
		this.teamName = teamName;
		this.projektElementID = projektElementID;
		this.projektElementNummer = projektElementNummer;
		this.projektElementName = projektElementName;
	}

	/**
	 * Zero until setBuchung has run.
	 */
	private long personId;
	private long stundenbuchungId;

	/**
	 * Takes the person and the booking of the first booking of the row.
	 */
	void setBuchung(Stundenbuchung buchung) {
		// Zero serves as "not yet set", so the ids of the first booking stay and later bookings of
		// the row do not replace them.
		if (stundenbuchungId == 0) {
			stundenbuchungId = buchung.getId();
			// Zero when the booking has no person, in line with the 0L used as the person key for
			// such bookings.
			personId = buchung.getPerson_2() == null ? 0 : buchung.getPerson_2().getId();
		}
	}

	public long getPersonId() {
		return personId;
	}

	public long getStundenbuchungId() {
		return stundenbuchungId;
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

	public long getProjektElementID() {
		return projektElementID;
	}

	public String getProjektElementNummer() {
		return projektElementNummer;
	}

	public String getProjektElementName() {
		return projektElementName;
	}
}
