/*
 * One labelled, coloured row holding a value and an optional tooltip for each booking period, with
 * both maps created lazily on first use. Values can be read as stored or as a running total.
 * Writes with a null period are ignored, and reads with a null period return null.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ZeitlicherVerlaufDoubleTableEntry {

	private final String bezeichnung;
	private Map<BuchungsPeriode, Double> werte;
	private Map<BuchungsPeriode, String> tooltips;
	private final Color color;

	public ZeitlicherVerlaufDoubleTableEntry(String bezeichnung, Color color) {
		super();

		this.bezeichnung = bezeichnung;
		this.color = color;
	}

	public String getBezeichnung() {
		return this.bezeichnung;
	}

	public Color getColor() {
		return this.color;
	}

	protected Map<BuchungsPeriode, Double> getWerte() {
		if(this.werte == null) {
			this.werte = new HashMap<>();
		}
		return this.werte;
	}

	/**
	 * Also true when no value was ever set, since allMatch over an empty stream is true.
	 */
	public boolean hasOnlyNullValues() {
		return getWerte().values().stream().allMatch(val -> val == null);
	}

	public List<BuchungsPeriode> getBuchungsPerioden() {
		// Sorted by BuchungsPeriode's natural order, whatever order the values were set in.
		final List<BuchungsPeriode> result = new ArrayList<BuchungsPeriode>(getWerte().keySet());
		Collections.sort(result);
		return result;
	}

	public void setWert(BuchungsPeriode buchungsPeriode, Double wert) {
		if(buchungsPeriode == null) {
			return;
		}
		getWerte().put(buchungsPeriode, wert);
	}

	public Double getAbsoluterWert(BuchungsPeriode buchungsPeriode) {
		if(buchungsPeriode == null) {
			return null;
		}
		// A period that was never set and one explicitly set to null both return null.
		return this.getWerte().getOrDefault(buchungsPeriode, null);
	}

	public Double getKumulativerWert(BuchungsPeriode buchungsPeriode) {
		if(buchungsPeriode == null) {
			return null;
		}
		// Adds up every non-null value whose period key satisfies next.after(key), where next is
		// the period after the argument; for example, qualifying values 10.0 and 5.5 give 15.5.
		final BuchungsPeriode next = buchungsPeriode.getNext();
		final List<Double> werte = this.getWerte().entrySet().parallelStream()
			.filter(entry -> next.after(entry.getKey()))
			.filter(entry -> entry.getValue() != null)
			.map(entry -> entry.getValue())
			.collect(Collectors.toList())
		;
		boolean allNull = werte.isEmpty() || werte.parallelStream().allMatch(wert -> wert == null);
		// Returns null rather than 0 when no value qualifies, so "no data" stays distinct from a
		// zero total.
		if(allNull) {
			return null;
		}
		else {
			return werte.parallelStream().mapToDouble(value -> value).sum();
		}
	}

	private Map<BuchungsPeriode, String> getTooltips() {
		if(this.tooltips == null) {
			this.tooltips = new HashMap<>();
		}
		return this.tooltips;
	}

	public void setTooltip(BuchungsPeriode buchungsPeriode, String tooltip) {
		if(buchungsPeriode == null) {
			return;
		}
		getTooltips().put(buchungsPeriode, tooltip);
	}

	public String getTooltip(BuchungsPeriode buchungsPeriode) {
		if(buchungsPeriode == null) {
			return null;
		}
		return this.getTooltips().getOrDefault(buchungsPeriode, null);
	}

}
