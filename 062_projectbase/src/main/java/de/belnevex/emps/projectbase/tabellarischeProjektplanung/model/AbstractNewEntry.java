/*
 * The entry row for a new element has only a name cell, which is a NewElement holding the
 * placeholder text; every other getter returns null, false or an empty list. A value listener on
 * that cell vetoes every change. Before vetoing, it hands a non-blank, trimmed input to each
 * registered EntryListener through entryCreated, together with this row. Type.setValue therefore
 * returns false and the cell keeps its placeholder, whatever the listeners do with the input.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Fertigstellung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.NewElement;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.ValueListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Die Eingabezeile fuer ein neues Element: sie hat nur einen Namen. Wird dort ein Name eingegeben, meldet sie ihn
 * den Listenern (entryCreated), die das Element anlegen; die Zeile selbst behaelt ihren Platzhaltertext.
 */
abstract class AbstractNewEntry implements Entry {

	/**
	 * NewElement's constructor makes this cell editable at level 3.
	 */
	private final NewElement name;
	/**
	 * Copy-on-write lets a listener add or remove listeners during entryCreated; the running loop
	 * keeps iterating over its own snapshot.
	 */
	private final List<EntryListener> listeners = new CopyOnWriteArrayList<>();

	protected AbstractNewEntry(final String platzhalter) {
		this.name = new NewElement(platzhalter);
		this.name.addValueListener(new ValueListener() {

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				// A null input becomes empty, and surrounding blanks are cut, so "  Design " is
				// reported as "Design" and "   " reports nothing.
				final String eingabe = newValue == null ? "" : newValue.toString().trim();
				if (!eingabe.isEmpty()) {
					// Every listener is called in registration order, and the veto below follows
					// regardless of what they do.
					for (final EntryListener l : listeners) {
						l.entryCreated(eingabe, AbstractNewEntry.this);
					}
				}
				// die Eingabezeile bleibt, wie sie ist
				return false;
			}

			// This is reached only through setValueNoCheck, since setValue stops at the veto
			// above; there is nothing to do.
			@Override
			public void valueChanged(final Type type) {
			}
		});
	}

	@Override
	public Type getName() {
		return name;
	}

	/**
	 * This and the following cell getters give the row no values, so callers must handle null for
	 * every cell except the name.
	 */
	@Override
	public Symbol getSymbol() {
		return null;
	}

	@Override
	public Nummer getNummer() {
		return null;
	}

	@Override
	public Status getStatus() {
		return null;
	}

	@Override
	public Datum getStartDate() {
		return null;
	}

	@Override
	public Datum getEndDate() {
		return null;
	}

	@Override
	public Bool getGeerbt() {
		return null;
	}

	@Override
	public Stunden getPlan() {
		return null;
	}

	@Override
	public Stunden getVerplant() {
		return null;
	}

	@Override
	public Stunden getGeleistet() {
		return null;
	}

	@Override
	public Stunden getVerfuegbar() {
		return null;
	}

	@Override
	public Kosten getPlanKosten() {
		return null;
	}

	@Override
	public Kosten getVerplantKosten() {
		return null;
	}

	@Override
	public Kosten getGeleistetKosten() {
		return null;
	}

	@Override
	public Kosten getVerfuegbarKosten() {
		return null;
	}

	@Override
	public Fertigstellung getFertigstellung() {
		return null;
	}

	@Override
	public Bool getBuchungsbeschraenkung() {
		return null;
	}

	@Override
	public LeistungsartTyp getLeistungsart() {
		return null;
	}

	@Override
	public APVerantwortlicher getAPVerantwortlicher() {
		return null;
	}

	/**
	 * The row is neither a work package nor an AP assignment.
	 */
	@Override
	public boolean isAP() {
		return false;
	}

	@Override
	public boolean isAPZ() {
		return false;
	}

	@Override
	public void addEntryListener(final EntryListener entryListener) {
		// A listener registered twice is kept once, so each input reaches it only once.
		if (!listeners.contains(entryListener)) {
			listeners.add(entryListener);
		}
	}

	@Override
	public void removeEntryListener(final EntryListener entryListener) {
		// Removing a listener that was never added does nothing.
		listeners.remove(entryListener);
	}

	@Override
	public Object getHint() {
		return null;
	}

	@Override
	public List<Leistungsart> getPossibleLeistungsarten() {
		// The list returned here is immutable and empty.
		return Collections.emptyList();
	}

	@Override
	public boolean hasWiedervorlagen() {
		return false;
	}

	@Override
	public Bool getPrognoseGerechnet() {
		return null;
	}

	@Override
	public Stunden getProgGesamtaufwand() {
		return null;
	}

	@Override
	public Stunden getProgMehraufwand() {
		return null;
	}

	@Override
	public Stunden getProgRestaufwand() {
		return null;
	}

	@Override
	public void setGerechnetePrognose(final Duration progGesamtaufwand) {
		// die Eingabezeile hat keine Prognose
	}

	@Override
	public String toString() {
		// This is the name cell's current value, which is normally the placeholder because
		// setValue never changes it.
		return name.getName();
	}
}
