package de.belnevex.emps.msm.old.kapa.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.msm.old.model.kapaDiagramm.Key;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.XFertigungKonkreterZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Eine Kategorie (Spalte) des Kapa-Diagramms: ein Zeitraum einer Werkzeugmaschine mit ihrer
 * Schichtzeit und den Stunden der geplanten (Soll) und belegten (Ist) Fertigungen je Zustand.
 */
public class KapaKategorie {
	private final int index;
	private final String name;
	private final Date von;
	private final Date bis;
	private final Map<Key, KapaAbschnitt> belegung;
	private double schichtzeit;
	private int anzahlBelegungen;
	private double kosten;

	/**
	 * Liest die Daten der Maschine fuer den Zeitraum von bis bis (beide Tage eingeschlossen).
	 */
	public KapaKategorie(int index, String name, Werkzeugmaschine wzm, Date von, Date bis) {
		this.index = index;
		this.name = name;
		this.von = von;
		this.bis = bis;
		// A LinkedHashMap keeps the sections in the order in which their keys first appear.
		this.belegung = new LinkedHashMap<Key, KapaAbschnitt>();

		DateUtil start = new DateUtil(von);
		DateUtil ende = new DateUtil(bis);
		// The shift time covers the whole period from von to bis.
		this.schichtzeit = wzm.getSchichtzeit(start, ende).getStundenDezimal();

		for (MsmBelegungstyp typ : MsmBelegungstyp.values()) {
			for (Fertigung fertigung : wzm.getFertigung(typ, von, bis)) {
				if (typ == MsmBelegungstyp.ist) {
					// Jede Belegung ist eine erzeugte Einheit; ihre Kosten ergeben sich aus der
					// Dauer und dem Stundensatz des am Beginn gueltigen Maschinenstatus.
					anzahlBelegungen++;
					// The status is queried with the start as both bounds, which asks for the
					// status valid at that moment. When several match, the first one is used.
					List<Maschinenstatus> status = wzm.getMaschinenstatus(fertigung.getBeginn(), fertigung.getBeginn());
					// Without a status, the unit is still counted but adds no cost.
					if (!status.isEmpty()) {
						// Example: a duration of 2.5 at a rate of 40 adds 100.
						kosten += fertigung.getDauer() * status.get(0).getStundensatz();
					}
				}
				for (XFertigungKonkreterZustand x : fertigung.getXFertigungKonkreterZustand(false)) {
					// Durations of the same state and type from several productions are summed in
					// one section.
					add(x.getZustand(), typ, x.getDauer());
				}
			}
		}
	}

	private void add(AZustand zustand, MsmBelegungstyp typ, double dauer) {
		Key key = getKey(zustand, typ);
		KapaAbschnitt abschnitt = belegung.get(key);
		if (abschnitt == null) {
			abschnitt = new KapaAbschnitt(zustand, typ);
			belegung.put(key, abschnitt);
		}
		abschnitt.addWert(dauer);
	}

	/**
	 * Schluessel einer Datenreihe: nach der Position des Zustands sortiert, je Zustand erst Soll,
	 * dann Ist; der Name des Zustands unterscheidet Zustaende gleicher Position.
	 */
	static Key getKey(AZustand zustand, MsmBelegungstyp typ) {
		if (zustand == null) {
			// A null state takes the largest position, so it sorts after all others.
			return new Key(Integer.MAX_VALUE, typ, "");
		}
		// A null name becomes "", so a key never holds a null name.
		return new Key(zustand.getPosition(), typ, zustand.getName() == null ? "" : zustand.getName());
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public Date getVon() {
		return von;
	}

	public Date getBis() {
		return bis;
	}

	/**
	 * @return die Abschnitte der Kategorie je Zustand und Soll/Ist
	 */
	public Map<Key, KapaAbschnitt> getBelegung() {
		// The live map is returned, so changes made by the caller reach this category.
		return belegung;
	}

	/**
	 * @return verfuegbare Zeit der Maschine im Zeitraum in Stunden
	 */
	public double getSchichtzeit() {
		return schichtzeit;
	}

	public int getAnzahlBelegungen() {
		return anzahlBelegungen;
	}

	public double getKosten() {
		return kosten;
	}
}
