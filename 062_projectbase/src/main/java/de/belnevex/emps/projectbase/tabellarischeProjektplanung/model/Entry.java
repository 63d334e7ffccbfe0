/*
 * Defines one row of the planning tree table: each column is a typed value object that carries its
 * own editability and value listeners, while row-wide events go to registered EntryListener
 * instances. EntryProjektElement, EntryArbeitspaket and EntryZuordnung implement it. Each builds
 * its value objects from raw constructor data and re-derives editability from its status or flags.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Fertigstellung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;

import java.util.List;

/**
 *
 * Interface für einen Eintrag in der Baumtabelle
 *
 */
public interface Entry {
	public Type getName();

	public Symbol getSymbol();

	public Nummer getNummer();

	public Status getStatus();

	public Datum getStartDate();

	public Datum getEndDate();

	public Bool getGeerbt();

	public Stunden getPlan();

	public Stunden getVerplant();

	public Stunden getGeleistet();

	public Stunden getVerfuegbar();

	public Kosten getPlanKosten();

	public Kosten getVerplantKosten();

	public Kosten getGeleistetKosten();

	public Kosten getVerfuegbarKosten();

	public Fertigstellung getFertigstellung();

	public Bool getBuchungsbeschraenkung();

	public LeistungsartTyp getLeistungsart();

	public APVerantwortlicher getAPVerantwortlicher();

	/**
	 * EntryArbeitspaket answers true here and EntryZuordnung true for isAPZ, while
	 * EntryProjektElement answers false to both, so callers can tell the three row kinds apart
	 * without instanceof.
	 */
	public boolean isAP();

	public boolean isAPZ();

	public void addEntryListener(EntryListener entryListener);

	public void removeEntryListener(EntryListener entryListener);

	/**
	 * The shown implementations build a new entry of the same kind from the current values. When
	 * getPrognoseGerechnet is true they pass null as the forecast total instead of the stored
	 * value.
	 */
	public Entry copy();

	public Object getHint();

	public List<Leistungsart> getPossibleLeistungsarten();

	public boolean hasWiedervorlagen();

	/**
	 * Gibt zurueck, ob die Hochrechnung automatisch berechnet werden soll oder nicht.
	 * @return true, wenn die Berechnung ueber den Puffer gemacht wird.
	 */
	public Bool getPrognoseGerechnet();
	public Stunden getProgGesamtaufwand();
	public Stunden getProgMehraufwand();
	public Stunden getProgRestaufwand();
	/**
	 * Setz den neuen Wert fuer die "gerechnete Prognose".
	 * @param progGesamtaufwand
	 */
	public void setGerechnetePrognose(Duration progGesamtaufwand);
}
