/*
 * Value object pairing a colour and an optional cancellation colour with a share of a day's target
 * time. It is sortable so that non-cancelled shares come first.
 */
package de.belnevex.emps.base.ui.renderer.util;

import java.awt.Color;

public class KalenderTagSollzeitFarbanteile implements Comparable<KalenderTagSollzeitFarbanteile> {

	private final Color farbe;
	private final double sollzeitAnteil;
	private final Color stornoFarbe;

	public KalenderTagSollzeitFarbanteile(Color farbe, Color stornoFarbe, double sollzeitAnteil) {
		super();
		this.farbe = farbe;
		this.stornoFarbe = stornoFarbe;
		this.sollzeitAnteil = sollzeitAnteil;
	}

	public Color getFarbe() {
		return farbe;
	}

	public double getSollzeitAnteil() {
		return sollzeitAnteil;
	}

	public Color getStornoFarbe() {
		return stornoFarbe;
	}

	public boolean isStornozustand() {
		// A share counts as cancelled exactly when a cancellation colour was given.
		return this.stornoFarbe != null;
	}

	@Override
	public int compareTo(KalenderTagSollzeitFarbanteile o) {

		// Stornierte Anteile werden hinter die nicht stornierten sortiert
		if(this.isStornozustand() && !o.isStornozustand()) {
			return 1;
		} else if(!this.isStornozustand() && o.isStornozustand()) {
			return -1;
		}

		// Within the same cancellation state, shares sort ascending by size, so 0.25 comes before
		// 0.5.
		return new Double(sollzeitAnteil).compareTo(o.getSollzeitAnteil());
	}

}
