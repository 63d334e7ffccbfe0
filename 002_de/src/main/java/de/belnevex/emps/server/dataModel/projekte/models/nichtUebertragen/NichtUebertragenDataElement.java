package de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.io.Serializable;

/**
 * Common part of a row of the hours booked but not yet transferred to the ERP: the project, cost
 * centre and activity type of the row, and the hours and their costs.
 */
public abstract class NichtUebertragenDataElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long projektID;
	private final String projektName;
	private final Projekttyp projektTyp;
	private final String profitCenter;
	private final String kostenstelle;
	private final String leistungsart;
	/**
	 * Starts at zero so that add can always call plus without a null check.
	 */
	private Duration nichtUebertrageneStunden = Duration.ZERO_DURATION;
	private double kostenDerStunden;

	NichtUebertragenDataElement(long projektID, String projektName, Projekttyp projektTyp, String profitCenter, String kostenstelle,
			String leistungsart) {
		this.projektID = projektID;
		this.projektName = projektName;
		this.projektTyp = projektTyp;
		this.profitCenter = profitCenter;
		this.kostenstelle = kostenstelle;
		this.leistungsart = leistungsart;
	}

	/**
	 * Each booking of the row adds its hours and costs here. Stunden must not be null; the
	 * generator passes zero for a booking without working time. Costs are summed as doubles.
	 */
	void add(Duration stunden, double kosten) {
		nichtUebertrageneStunden = nichtUebertrageneStunden.plus(stunden);
		kostenDerStunden += kosten;
	}

	public long getProjektID() {
		return projektID;
	}

	public String getProjektName() {
		return projektName;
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
