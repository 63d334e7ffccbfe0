/*
 * Holds the values of one RemStundensatz for serialization. The constructor reads each getter of
 * the source once into a final field, and the getters return those fields without any further
 * lookup. Besides the hourly rate with its status, weekly standard hours, note and date, it
 * carries seven surcharges and four travel-cost categories. Each travel-cost category has a share,
 * a flat amount and a flag for billing by actual expense.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.RemStundensatz;

import java.io.Serializable;

public class RemStundensatzSerializable implements Serializable {

	private static final long serialVersionUID = 7552780954294663798L;

	/**
	 * Each travel-cost category uses the same triple of Anteil, NachAufwand and Pauschal. The flag
	 * is a primitive boolean, while the amounts are boxed Double values that can hold null.
	 */
	private final Double anAbReiseAnteil;
	private final boolean anAbReiseNachAufwand;
	private final Double anAbReisePauschal;
	private final Double auslandsZuschlag;
	private final DateUtil datum;
	private final Double
			feiertagsZuschlag;
	private final Double
			flugkostenAnteil;
	private final boolean
			flugkostenNachAufwand;
	private final Double flugkostenPauschal;
	private final Double gefahrenZuschlag;
	private final Double nachtZuschlag;
	private final Double samstagsZuschlag;
	private final Double sonntagsZuschlag;
	private final Double spesenAnteil;
	private final boolean spesenNachAufwand;
	private final Double
			spesenPauschal;

	private final RemStundensatz.STATUS status;
	private final Double stundensatz;

	private final Double uebernachtungskostenAnteil;
	private final boolean uebernachtungskostenNachAufwand;
	private final Double uebernachtungskostenPauschal;


	private final Double ueberstundenzuschlag;

	/**
	 * Weekly hours that the standard hourly rate refers to, taken as given from the source.
	 */
	private final Double wochenstundenStandardStundensatz;

	private final String zusatz;

	/**
	 * The source must not be null, because its getters are called without a check. No value is
	 * validated or converted, so nulls and unusual numbers pass through unchanged.
	 */
	public RemStundensatzSerializable(RemStundensatz remStundensatz) {
		this.status = remStundensatz.getStatus();
		this.stundensatz = remStundensatz.getStundensatz();
		this.wochenstundenStandardStundensatz = remStundensatz.getWochenstundenStandardStundensatz();
		this.zusatz = remStundensatz.getZusatz();
		this.datum = remStundensatz.getDatum();

		this.auslandsZuschlag = remStundensatz.getAuslandsZuschlag();
		this.feiertagsZuschlag = remStundensatz.getFeiertagsZuschlag();
		this.gefahrenZuschlag = remStundensatz.getGefahrenZuschlag();
		this.nachtZuschlag = remStundensatz.getNachtZuschlag();
		this.samstagsZuschlag = remStundensatz.getSamstagsZuschlag();
		this.sonntagsZuschlag = remStundensatz.getSonntagsZuschlag();

		this.ueberstundenzuschlag = remStundensatz.getUeberstundenzuschlag();

		this.anAbReiseAnteil = remStundensatz.getAnAbReiseAnteil();
		this.anAbReiseNachAufwand = remStundensatz.getAnAbReiseNachAufwand();
		this.anAbReisePauschal = remStundensatz.getAnAbReisePauschal();

		this.flugkostenAnteil = remStundensatz.getFlugkostenAnteil();
		this.flugkostenNachAufwand = remStundensatz.getFlugkostenNachAufwand();
		this.flugkostenPauschal = remStundensatz.getFlugkostenPauschal();

		this.spesenAnteil = remStundensatz.getSpesenAnteil();
		this.spesenNachAufwand = remStundensatz.getSpesenNachAufwand();
		this.spesenPauschal = remStundensatz.getSpesenPauschal();

		this.uebernachtungskostenAnteil = remStundensatz.getUebernachtungskostenAnteil();
		this.uebernachtungskostenNachAufwand = remStundensatz.getUebernachtungskostenNachAufwand();
		this.uebernachtungskostenPauschal = remStundensatz.getUebernachtungskostenPauschal();
	}


	public Double getAnAbReiseAnteil() {
		return anAbReiseAnteil;
	}




	/**
	 * Flag getters use the get prefix rather than is, mirroring the RemStundensatz getters the
	 * fields were filled from.
	 */
	public boolean getAnAbReiseNachAufwand() {
		return anAbReiseNachAufwand;
	}




	public Double getAnAbReisePauschal() {
		return anAbReisePauschal;
	}




	public Double getAuslandsZuschlag() {
		return auslandsZuschlag;
	}




	/**
	 * Returns the same DateUtil instance on every call rather than a new one.
	 */
	public DateUtil getDatum() {
		return datum;
	}




	public Double getFeiertagsZuschlag() {
		return feiertagsZuschlag;
	}




	public Double getFlugkostenAnteil() {
		return flugkostenAnteil;
	}




	public boolean getFlugkostenNachAufwand() {
		return flugkostenNachAufwand;
	}




	public Double getFlugkostenPauschal() {
		return flugkostenPauschal;
	}




	public Double getGefahrenZuschlag() {
		return gefahrenZuschlag;
	}




	public Double getNachtZuschlag() {
		return nachtZuschlag;
	}




	public Double getSamstagsZuschlag() {
		return samstagsZuschlag;
	}




	public Double getSonntagsZuschlag() {
		return sonntagsZuschlag;
	}




	public Double getSpesenAnteil() {
		return spesenAnteil;
	}




	public boolean getSpesenNachAufwand() {
		return spesenNachAufwand;
	}




	public Double getSpesenPauschal() {
		return spesenPauschal;
	}




	public RemStundensatz.STATUS getStatus() {
		return status;
	}




	/**
	 * Can be null whenever the source gave no rate, since the field is a boxed Double.
	 */
	public Double getStundensatz() {
		return stundensatz;
	}




	public Double getUebernachtungskostenAnteil() {
		return uebernachtungskostenAnteil;
	}




	public boolean getUebernachtungskostenNachAufwand() {
		return uebernachtungskostenNachAufwand;
	}




	public Double getUebernachtungskostenPauschal() {
		return uebernachtungskostenPauschal;
	}




	public Double getUeberstundenzuschlag() {
		return ueberstundenzuschlag;
	}




	public Double getWochenstundenStandardStundensatz() {
		return wochenstundenStandardStundensatz;
	}




	public String getZusatz() {
		return zusatz;
	}




}
