/*
 * Holds one labelled row of the AP statistic export: one value per status, typed as Integer for
 * counts or Double for hours, plus a total across the five statuses. The label is fixed at
 * construction, and the status values are set one by one afterwards.
 */
package de.belnevex.emps.mpm.gui.projekt.apstatistik;

public class ApStatistikExportRow<E extends Number> {

	private E inPlanung;
	private E aktiv;
	private E erledigt;
	private E ruht;
	private E inNacharbeit;

	private final String beschriftung;

	public ApStatistikExportRow(String beschriftung) {
		this.beschriftung = beschriftung;
	}

	public String getBeschriftung() {
		return beschriftung;
	}

	public E getInPlanung() {
		return inPlanung;
	}

	public void setInPlanung(E inPlanung) {
		this.inPlanung = inPlanung;
	}

	public E getAktiv() {
		return aktiv;
	}

	public void setAktiv(E aktiv) {
		this.aktiv = aktiv;
	}

	public E getErledigt() {
		return erledigt;
	}

	public void setErledigt(E erledigt) {
		this.erledigt = erledigt;
	}

	public E getRuht() {
		return ruht;
	}

	public void setRuht(E ruht) {
		this.ruht = ruht;
	}

	public E getInNacharbeit() {
		return inNacharbeit;
	}

	public void setInNacharbeit(E inNacharbeit) {
		this.inNacharbeit = inNacharbeit;
	}

	/**
	 * Adds all five values as doubles whatever E is and returns the boxed result; for example,
	 * counts of 2, 3, 0, 1 and 4 give 10.0.
	 */
	public Number getSumme() {
		return getInPlanung().doubleValue() + getAktiv().doubleValue() + getErledigt().doubleValue() + getRuht().doubleValue()
				+ getInNacharbeit().doubleValue();
	}
}
