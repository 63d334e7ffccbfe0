package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Eine Tagesdaten enthält alle Daten für einen Tag und eine Person
 * 
 */
public class Tagesdaten {

	class Buchung {
		private final TimeUtil zeit;
		private final boolean kommt;

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (kommt ? 1231 : 1237);
			result = prime * result + ((zeit == null) ? 0 : zeit.getMinuten());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Buchung other = (Buchung) obj;
			if (kommt != other.kommt)
				return false;
			if (zeit == null) {
				if (other.zeit != null)
					return false;
			} else if (!zeit.equals(other.zeit))
				return false;
			return true;
		}

		public Buchung(TimeUtil zeit, boolean kommt) {
			this.zeit = zeit;
			this.kommt = kommt;
		}

		@Override
		public String toString() {
			return zeit + " " + kommt;
		}
	}

	private final List<Zeile> zeilen = new LinkedList<>();
	final Person person;
	final DateUtil datum;
	/** Die Zeile mit dem Kennzeichen A */
	Zeile aZeile;

	/**
	 * Initialisert die Klasse
	 * 
	 * @param person
	 * @param datum
	 */
	public Tagesdaten(Person person, DateUtil datum) {
		this.person = person;
		this.datum = datum;

	}

	/**
	 * gibt zurück ob eine A-Zeile vorhanden ist
	 * 
	 * @return
	 */
	public boolean existAZeile() {
		return aZeile != null;
	}

	/**
	 * Angerechnete Zeit der A-Zeile plus Überstunden, abzüglich der Korrekturwerte der C-Zeilen
	 * 
	 * @return
	 */
	public Duration getAngerechneteStunden() {
		if (aZeile == null) {
			return null;
		}

		// A missing credited value counts as 0 when the A line has overtime.
		Integer angerechnet = aZeile.getAngerechnet();
		Integer ueberstunden = aZeile.getUeberstunden();

		if (ueberstunden != null) {
			angerechnet = (angerechnet == null ? 0 : angerechnet) + ueberstunden;
		}

		for (Zeile zeile : zeilen) {
			// Each C line subtracts its time span minus the break minutes it covers.
			if (zeile.getZeilenkennzeichen().equalsIgnoreCase("C")) {
				TimeUtil kommt = zeile.getKommt();
				TimeUtil geht = zeile.getGeht();

				int theKorr = getKorrekturWert(kommt, geht);

				if (angerechnet == null) {
					angerechnet = 0;
				}
				angerechnet -= theKorr;
			}
		}

		return new Duration(angerechnet);
	}

	public void addTagZeile(Zeile zeile) {
		zeilen.add(zeile);
		// Only an exact, upper-case "A" counts here, while C lines are matched ignoring case; a
		// later A line replaces an earlier one.
		if (zeile.getZeilenkennzeichen().equals("A")) {
			aZeile = zeile;
		}
	}

	List<Zeile> getTagZeilen() {
		return zeilen;
	}

	/**
	 * Returns true when the times of the A line should not be used: as soon as any B or C line
	 * exists, or when both A times already appear in other lines.
	 */
	public boolean zeitenAusAZeileIgnorieren() {
		// Die Kommt- und Geht-Zeiten aller Zeilen ausser der A-Zeile sammeln, um sie mit
		// den Zeiten der A-Zeile zu vergleichen.
		Set<Buchung> zeiten = new HashSet<>();
		for(Zeile zeile : zeilen){
			String zeilenkennzeichen = zeile.getZeilenkennzeichen();

			// Wenn eine Zeile mit den Kennzeichen B oder C vorkommt müssen die Zeiten
			// aus der A Zeile IGNORIERT werden
			if(zeilenkennzeichen.equals("B")
					|| zeilenkennzeichen.equals("C")){
				return true;
			}

			if (zeilenkennzeichen.equals("A")) {
				// Ignorieren
			} else {
				zeiten.add(new Buchung(zeile.getKommt(), true));
				zeiten.add(new Buchung(zeile.getGeht(), false));
			}
		}

		if(existAZeile()){
			Buchung kommtBuchung = new Buchung(aZeile.getKommt(), true);
			Buchung gehtBuchung = new Buchung(aZeile.getGeht(), false);
			// Wenn die Zeiten aus der A-Zeile bereits vorhanden sind duerfen sie IGNORIERT werden
			if(zeiten.contains(kommtBuchung) && zeiten.contains(gehtBuchung)){
				return true;
			}

			AbwesenheitsartAnTag abwAnTag = aZeile.getAbwesenheitsartAnTag();
			ImportSapHrZeiten.SapBuchungsart sapBuchungsart = aZeile.getSapBuchungsart();
			String theBemerkung = aZeile.getBemerkung(false);
			
			// The A times are also ignored for an absence type that needs no booking, or for a
			// lone A line with no booking type whose remark contains "4985", unless the remark
			// contains "4938" without that second condition holding.
			boolean a = abwAnTag != null && !abwAnTag.getBuchungspflicht();
			boolean b = sapBuchungsart == null && theBemerkung != null 
					&& theBemerkung.contains("4985") && zeilen.size() == 1;
			
			if(a || b){
				if((theBemerkung != null && theBemerkung.contains("4938")) 
						&& !(sapBuchungsart == null && theBemerkung.contains("4985"))){
					// Muss in dem Fall übernommen werden 
				} else {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Returns 0 if either time is missing; e.g. 8:00 to 13:30 gives 330 minus 45 break minutes,
	 * which is 285.
	 */
	static int getKorrekturWert(TimeUtil aVon, TimeUtil aBis) {
		int theWert = 0;
		if (aVon != null && aBis != null) {
			theWert = (int) (aBis.getMinutenAbsolut() - aVon.getMinutenAbsolut()) - getErsatzPause(aVon, aBis);
		}
		return theWert;
	}

	/**
	 * Berechnet die Pausenminuten (Frühstück 9:00 - 9:15, Mittag 12:30 - 13:00), die im Zeitraum von aVon bis aBis liegen.
	 * 
	 * @param aVon
	 * @param aBis
	 * @return
	 */
	private static int getErsatzPause(TimeUtil aVon, TimeUtil aBis) {
		int pause_werktags_frueh_von_minuten = 9 * 60;
		int pause_werktags_frueh_bis_minuten = 9 * 60 + 15;
		int pause_werktags_mittag_von_minuten = 12 * 60 + 30;
		int pause_werktags_mittag_bis_minuten = 13 * 60;
		int thePause = 0;
		int startPauseFruehstueck = 0;
		int startPauseMittag = 0;
		int endePauseFruehstueck = 0;
		int endePauseMittag = 0;
		int vonMinutenAbsolut = (int) aVon.getMinutenAbsolut();
		// A start before 9:00 is clamped to 9:00, and a start inside the break is used as it is; a
		// start at or after 9:15 leaves 0, so no breakfast break is counted.
		if (vonMinutenAbsolut < pause_werktags_frueh_von_minuten) {
			startPauseFruehstueck = pause_werktags_frueh_von_minuten;
		} else if (vonMinutenAbsolut < pause_werktags_frueh_bis_minuten) {
			startPauseFruehstueck = vonMinutenAbsolut;
		}
		int bisMinutenAbsolut = (int) aBis.getMinutenAbsolut();
		if (bisMinutenAbsolut > pause_werktags_frueh_bis_minuten) {
			endePauseFruehstueck = pause_werktags_frueh_bis_minuten;
		} else if (bisMinutenAbsolut > pause_werktags_frueh_von_minuten) {
			endePauseFruehstueck = bisMinutenAbsolut;
		}

		// A value of 0 means "not inside this break"; e.g. 9:05 to 9:10 yields 5.
		if (startPauseFruehstueck > 0 && endePauseFruehstueck > 0) {
			thePause = endePauseFruehstueck - startPauseFruehstueck;
		}

		if (vonMinutenAbsolut < pause_werktags_mittag_von_minuten) {
			startPauseMittag = pause_werktags_mittag_von_minuten;
		} else if (aVon.before(new TimeUtil(pause_werktags_mittag_bis_minuten))) {
			startPauseMittag = vonMinutenAbsolut;
		}
		if (bisMinutenAbsolut > pause_werktags_mittag_bis_minuten) {
			endePauseMittag = pause_werktags_mittag_bis_minuten;
		} else if (bisMinutenAbsolut > pause_werktags_mittag_von_minuten) {
			endePauseMittag = bisMinutenAbsolut;
		}
		if (startPauseMittag > 0 && endePauseMittag > 0) {
			thePause += endePauseMittag - startPauseMittag;
		}
		return thePause;
	}
}
