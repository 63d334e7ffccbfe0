/*
 * Builds one table row per cost change of a query in the constructor and, in the same single pass,
 * adds up cost and hour totals. The totals are split into hour-based changes and all others, and
 * each is also kept for the subset of released (freigegeben) and transferred (uebertragen)
 * changes. The sums are plain fields filled only once, so later edits to the query's cost changes
 * are not reflected. The getters combine them: the fixed cost is the larger of the released and
 * transferred totals, the open cost is what remains of the overall total, and the forecast adds
 * the open part weighted by the query's probability.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Summiert die Kostenänderungen einer Query und liefert die Tabellenzeilen
 */

public class VirtualKostenaenderungsManager extends VirtualEMPSObject {

	/**
	 * Running totals written only by the constructor; the NurStunden fields hold hour-based
	 * changes and the Ohne field holds all other changes.
	 */
	private double summeKostenNurStunden = 0.0;
	private double summeKostenOhneStunden = 0.0;
	private Duration summeStunden = Duration.ZERO_DURATION;

	/**
	 * Subset of the totals above for released changes; a change flagged both released and
	 * transferred is counted here and in the transferred subset below.
	 */
	private double summeKostenNurStundenFreigegeben = 0.0;
	private double summeKostenFreigegeben = 0.0;
	private Duration summeStundenFreigegeben = Duration.ZERO_DURATION;

	private double summeKostenNurStundenUebertragen = 0.0;
	private double summeKostenUebertragen = 0.0;
	private Duration summeStundenUebertragen = Duration.ZERO_DURATION;

	private final ProjectQuery query;

	private final ArrayList<VirtualKostenaenderungsZeile> virtualKostenaenderungsZeilen;

	public VirtualKostenaenderungsManager(ProjectQuery query) {
		this.query = query;
		Iterator<Kostenaenderung> iterator;
		virtualKostenaenderungsZeilen = new ArrayList<VirtualKostenaenderungsZeile>();
		iterator = query.getKostenaenderungen().iterator();
		while (iterator.hasNext()) {
			Kostenaenderung kostenaenderung = iterator.next();
			VirtualKostenaenderungsZeile zeile = new VirtualKostenaenderungsZeile(kostenaenderung);
			virtualKostenaenderungsZeilen.add(zeile);
			// Each row's cost goes into exactly one of the two groups chosen by isStunden, so
			// NurStunden plus OhneStunden equals the cost over all rows.
			Double wertKosten = zeile.getWertKostenAbsolut();
			if (kostenaenderung.isStunden()) {
				Duration wertStundenAbsolut = zeile.getWertStundenAbsolut();
				summeKostenNurStunden += wertKosten;
				if (kostenaenderung.getIsFreigegeben()) {
					summeKostenNurStundenFreigegeben += wertKosten;
				}
				if (kostenaenderung.getIsUebertragen()) {
					summeKostenNurStundenUebertragen += wertKosten;
				}
				// Hours are summed only for hour-based changes; other changes add cost but no
				// duration.
				summeStunden = summeStunden.plus(wertStundenAbsolut);
				if (kostenaenderung.getIsFreigegeben()) {
					summeStundenFreigegeben = summeStundenFreigegeben.plus(wertStundenAbsolut);
				}
				if (kostenaenderung.getIsUebertragen()) {
					summeStundenUebertragen = summeStundenUebertragen.plus(wertStundenAbsolut);
				}
			} else {
				summeKostenOhneStunden += wertKosten;
				if (kostenaenderung.getIsFreigegeben()) {
					summeKostenFreigegeben += wertKosten;
				}
				if (kostenaenderung.getIsUebertragen()) {
					summeKostenUebertragen += wertKosten;
				}
			}
		}
	}

	/**
	 * Gibt die Liste aller Zeilen zurück
	 *
	 * @return Liste der Zeilen
	 */
	public List<VirtualKostenaenderungsZeile> getZeilen() {
		// Returns the internal list itself rather than a copy, so changing it alters the manager's
		// rows but not the sums already computed.
		return virtualKostenaenderungsZeilen;
	}

	public double getSummeKostenNurStunden() {
		return summeKostenNurStunden;
	}

	public double getSummeKostenOhneStunden() {
		return summeKostenOhneStunden;
	}

	public Duration getSummeStunden() {
		return summeStunden;
	}

	/**
	 * Example: hour-based 700 and other 300 give 1000.
	 */
	public double getSummeKostenAlle() {
		return summeKostenNurStunden + summeKostenOhneStunden;
	}

	public double getSummeKostenNurStundenFreigegeben() {
		return summeKostenNurStundenFreigegeben;
	}

	public double getSummeKostenOhneStundenFreigegeben() {
		return summeKostenFreigegeben;
	}

	public Duration getSummeStundenFreigegeben() {
		return summeStundenFreigegeben;
	}

	public double getSummeKostenAlleFreigegeben() {
		return summeKostenNurStundenFreigegeben + summeKostenFreigegeben;
	}

	public double getSummeKostenNurStundenUebertragen() {
		return summeKostenNurStundenUebertragen;
	}

	public double getSummeKostenOhneStundenUebertragen() {
		return summeKostenUebertragen;
	}

	public Duration getSummeStundenUebertragen() {
		return summeStundenUebertragen;
	}

	public double getSummeKostenAlleUebertragen() {
		return summeKostenNurStundenUebertragen + summeKostenUebertragen;
	}

	/**
	 * Example: total 1000, released 600 and transferred 400 give fixed 600 and open 400.
	 */
	public double getSummeKostenAlleOffen(){
		return getSummeKostenAlle() - getSummeKostenFix();
	}

	/**
	 * With probability 0.5 the open 400 from the example above weighs 200.
	 */
	public double getSummeKostenAlleOffenGewichtet(){
		return getSummeKostenAlleOffen() * getWahrscheinlichkeit();
	}

	/**
	 * Takes the larger of the two totals, not their sum.
	 */
	public double getSummeKostenFix(){
		return Math.max(getSummeKostenAlleFreigegeben(), getSummeKostenAlleUebertragen());
	}

	/**
	 * Example continued: fixed 600 plus weighted open 200 gives a forecast of 800.
	 */
	public double getGesamtKostenPrognose(){
		return getSummeKostenFix() + getSummeKostenAlleOffenGewichtet();
	}

	/**
	 * @return Wahrscheinlichkeit
	 */
	public double getWahrscheinlichkeit(){
		// Read from the query on every call, so unlike the sums it follows the query's current
		// probability.
		return query.getWahrscheinlichkeitAsDouble();
	}

	/**
	 * Berechnet die Stunden gewichtet.<br>
	 * Die fixen Stunden (das Maximum aus übertragenen und freigegebenen
	 * Stunden) zählen voll, die offenen Stunden werden mit der
	 * Wahrscheinlichkeit gewichtet.
	 */
	public Duration getSummeStundenGewichtet() {
		// Same max rule as getSummeKostenFix, done with Duration comparison; when both are equal
		// the released sum is kept.
		Duration fix = getSummeStundenFreigegeben();
		if (getSummeStundenUebertragen().greaterThan(fix)) {
			fix = getSummeStundenUebertragen();
		}

		// Example: 10h total, 4h released and 6h transferred give fix 6h and open 4h; with
		// probability 0.5 the weighted open part is 2h, so the result is 8h.
		Duration offen = getSummeStunden().minus(fix);
		Duration offenGewichtet = offen.mult(getWahrscheinlichkeit());
		return fix.plus(offenGewichtet);
	}
}
