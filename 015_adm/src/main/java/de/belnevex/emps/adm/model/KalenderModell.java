/*
 * Holds one month of per-day values for a six-column calendar table, with one row per day.
 * setMonat fixes the month, its day count and the weekday of its first day. setZeile or the single
 * setters then fill arrays indexed by day minus one, and getValueAt turns them into text. Without
 * a month, one row with a hint is shown.
 */
package de.belnevex.emps.adm.model;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.AdmBaseUtils;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.adm.gui.Kalender;

import javax.swing.table.AbstractTableModel;

/**
 * TableModell für den Monatskalender
 *
 */
public class KalenderModell extends AbstractTableModel {
	static final long serialVersionUID = 3;
	/**
	 * Starts at one so that the placeholder row can show "kein Monat ausgewählt" before any month
	 * is set.
	 */
	private int anzTage = 1;
	private int aktMonat = -1;
	private int aktJahr;

	private int wochenTag1;

	/**
	 * Sized 32 so that days 1 to 31 fit at indices 0 to 30; every accessor that takes a day number
	 * subtracts one.
	 */
	private final int[] arbeitszeit = new int[32];
	private final boolean[] sternchen = new boolean[32];
	private final int[] nichtgebucht = new int[32];
	private final String[] bemerkung = new String[32];
	private final boolean[] buchungspflicht = new boolean[32];

	public KalenderModell() {
		super();
	}

	public void setMonat(DateUtil datum) {
		aktMonat = datum.getMonth();
		// On -1 only the row count is reset. Year and first weekday keep their earlier values, and
		// the day arrays are never cleared here, so entries stay until they are overwritten.
		if (aktMonat == -1) {
			anzTage = 1;
			return;
		}
		aktJahr = datum.getYear();

		anzTage = datum.getTageAusMonat();

		wochenTag1 = datum.getErsteTagImMonat().getDayOfWeek();
	}

	public DateUtil getDate(int row) {
		if (row > -1 && row < anzTage) {
			return Kalender.getDatum(aktJahr, aktMonat, row+1);
		}
		return null;
	}

	/**Setzt die Werte eines Tages; die Arbeitszeit wird in Minuten gespeichert.
	 @param buchungspflicht
	 */
	public void setZeile(int tag, Duration azTmp, boolean stern, int ngeb,
			String bem, boolean buchungspflicht) {
		// A null duration counts as zero minutes, which getValueAt shows as an empty cell.
		int az = azTmp != null ? (int) azTmp.getMinutenAbsolut() : 0;
		arbeitszeit[tag - 1] = az;
		sternchen[tag - 1] = stern;
		nichtgebucht[tag - 1] = ngeb;
		bemerkung[tag - 1] = bem;
		this.buchungspflicht[tag - 1] = buchungspflicht;
	}

	public int getColumnCount() {
		return 6;
	}

	public int getRowCount() {
		return anzTage;
	}

	public String getColumnName(int column) {
		if (aktMonat == -1) {
			return new String("");
		}
		if (column == 0) {
			return "Dat.";
		}
		if (column == 1) {
			return "Tag";
		}
		if (column == 2) {
			return "Arbzeit";
		}
		if (column == 3) {
			return ""; // Sternchen
		}
		if (column == 4) {
			return "n.geb.";
		}
		if (column == 5) {
			return "Bem.";
		}
		return "";
	}

	public String getWochentag(int tag) {
		// Day 1 maps to index wochenTag1 - 1, and each later day moves one step, wrapping after
		// seven. For example, with wochenTag1 = 3, day 1 gives index 2 and day 6 gives (6 + 3 - 2)
		// % 7 = 0.
		int wTag = (tag + wochenTag1 - 2) % 7;
		return AdmBaseTexte.Wochentage[wTag];
	}

	public int getArbeitszeit(int tag) {
		return arbeitszeit[tag - 1];
	}

	public void setArbeitszeit(int tag, int wert) {
		arbeitszeit[tag - 1] = wert;
	}

	public boolean getSternchen(int tag) {
		return sternchen[tag - 1];
	}

	public void setSternchen(int tag, boolean wert) {
		sternchen[tag - 1] = wert;
	}

	public Duration getNichtgebucht(int tag) {
		return new Duration(nichtgebucht[tag - 1]);

	}

	public void setNichtgebucht(int tag, int wert) {
		nichtgebucht[tag - 1] = wert;
	}

	public String getBemerkung(int tag) {
		return bemerkung[tag - 1];
	}

	public void setBemerkung(int tag, String wert) {
		bemerkung[tag - 1] = wert;
	}

	public Object getValueAt(int row, int col) {
		if (aktMonat == -1) {
			if (col == 0) {
				return new String("kein Monat ausgewählt");
			} else {
				return "";
			}
		}
		String ret = "";
		switch (col) {
		case 0:
			ret = Integer.toString(row + 1);
			break;
		case 1:
			ret = getWochentag(row + 1);
			break;
		case 2: {
			int zeit = 0;
			zeit = arbeitszeit[row];
			if (zeit == 0) {
				return "";
			}
			ret = AdmBaseUtils.timeFormat(zeit);
			break;
		}
		case 3:
			if (sternchen[row]) {
				ret = "*";
			}
			break;
		case 4: {
			// Days without booking obligation show "-/-" whatever value is stored.
			if (!buchungspflicht[row]) {
				return "-/-";
			}
			int zeit = 0;
			zeit = this.nichtgebucht[row];
			if (zeit == 0) {
				return "";
			}
			ret = AdmBaseUtils.timeFormat(zeit);
			break;
		}
		case 5:
			// Returns the stored remark as it is, which is null for a day that was never set.
			ret = this.bemerkung[row];
			break;
		}

		return ret;
	}

	public int getWochenTag1() {
		return this.wochenTag1;
	}

	public boolean getBuchungspflicht(int tag) {
		return buchungspflicht[tag - 1];
	}
}
