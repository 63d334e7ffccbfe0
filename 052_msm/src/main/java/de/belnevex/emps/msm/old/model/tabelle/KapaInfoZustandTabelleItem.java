/*
 * Holds one row of hour figures for a state: the state, actual and target hours, and a bold flag.
 * Name and colour fall back to an empty string and null when there is no state. The tag getters
 * return HTML bold wrappers when the flag is set and empty strings otherwise.
 */
package de.belnevex.emps.msm.old.model.tabelle;

import de.belnevex.emps.server.dataModel.msm.AZustand;

import java.awt.Color;

public class KapaInfoZustandTabelleItem {
	private final AZustand zustand;
	private final double stundenIst;
	private final double stundenSoll;
	private final boolean fett;

	public KapaInfoZustandTabelleItem(final AZustand zustand, final double stundenIst, final double stundenSoll) {
		// Rows built this way are not bold.
		this(zustand, stundenIst, stundenSoll, false);
	}

	public KapaInfoZustandTabelleItem(final AZustand zustand, final double stundenIst, final double stundenSoll, final boolean fett) {
		this.zustand = zustand;
		this.stundenIst = stundenIst;
		this.stundenSoll = stundenSoll;
		this.fett = fett;
	}


	public String getName() {
		if(zustand!=null) {
			return zustand.getName();
		} else {
			return "";
		}
	}
	public Color getColor() {
		if(zustand!=null) {
			return zustand.getColor();
		} else {
			return null;
		}
	}

	public double getStundenIst() {
		return stundenIst;
	}
	public double getStundenSoll() {
		return stundenSoll;
	}

	public String getStartTag() {
		if(fett) {
			// A text wrapped as start + text + end begins with <html>, which Swing components
			// render as HTML.
			return "<html><body><b>";
		}
		return "";
	}
	public String getEndTag() {
		if(fett) {
			return "</b></body></html>";
		}
		return "";
	}
}
