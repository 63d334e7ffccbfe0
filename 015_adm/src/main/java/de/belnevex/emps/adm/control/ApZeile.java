/*
 * Holds one table row of six string cells tied to an optional work package (AP), where a null
 * package marks a project row. Column 5 is not read from the stored cells but computed from the
 * package's minute duration with the shared durationFormatHH_MM; every other column returns what
 * setString stored.
 */
package de.belnevex.emps.adm.control;

import de.belnevex.adm_base.object.AP;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;

public class ApZeile {
	
	protected static DurationFormat durationFormatHH_MM = DurationFormat.getInstance(1);
	private boolean isErledigt;
	private final String[] daten;
	private final AP zuAP;
	private final boolean isProj;

	public ApZeile(final AP ap) {
		this.zuAP = ap;
		this.daten = new String[6];
		isProj = zuAP == null;
		// Every cell starts as an empty string, so reading a column that was never set gives ""
		// rather than null.
		for (int a = 0; a < 6; a++) {
			setString(a, "");
		}

	}

	/**
	 * spalte must lie in 0..5 or the array access throws; a value stored in column 5 is kept but
	 * never returned by getString.
	 */
	public void setString(final int spalte, final String stri) {
		daten[spalte] = stri;
	}

	/**
	 * setter für den Erledigt-Status
	 * @param wert
	 */
	public void setApErledigt(final Boolean wert) {
		isErledigt = wert;
	}

	public String getString(final int spalte) {
		// wenn Spalte==5 zeit
		if (spalte == 5) {
			// wenns ne proj-zeile ist: leerstring „“
			if (isProj) {
				return "";
			}
			// kein arbeitspaket?? - es sollt eins sein...
			if (zuAP == null) {
				return "";
			}
			
			final Duration min = zuAP.getMinutenDuration();
			return min != null ? durationFormatHH_MM.format(min) : "";
			
		}
		return daten[spalte];
	}

	public AP getArbeitspaket() {
		return zuAP;
	}

	public boolean isProj() {
		return isProj;
	}

	public boolean isApErledigt() {
		if (zuAP == null) {
			return false;
		}
		return zuAP.getErledigtBoolean();
	}

	/**
	 * True only for rows with a package whose duration is present and not equal to
	 * Duration.ZERO_DURATION; project rows and empty durations give false.
	 */
	public boolean isBlau() {
		if (zuAP == null ) {
			return false;
		}
			return  zuAP.getMinutenDuration() != null && !Duration.equals(zuAP.getMinutenDuration(), Duration.ZERO_DURATION);
	}
}
