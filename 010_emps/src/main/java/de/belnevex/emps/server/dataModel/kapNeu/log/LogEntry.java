/*
 * One serializable protocol record for an action on a Position or TeilPosition. It holds the
 * project element, account class, booking period, position number, actor and timestamp, plus a
 * growing list of LogValue attribute changes. Every field is final and set in the constructor. The
 * only part that can change later is the contents of the changes list, which callers fill through
 * getChanges. Entries sort by timestamp, and an entry without a timestamp sorts first.
 */
package de.belnevex.emps.server.dataModel.kapNeu.log;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Protokoll ueber Positionseigenschaften
 *
 */
public class LogEntry implements Serializable, Comparable<LogEntry> {

	private static final long serialVersionUID = -3175416747320083750L;

	/**
	 * Shared action labels that callers pass as aktion. They are TranslatableString values, so
	 * they can be shown in another language.
	 */
	public static final TranslatableString AKTION_POSITION_ANGELEGT = new TranslatableString("Position angelegt");
	public static final TranslatableString AKTION_POSITION_BEARBEITET = new TranslatableString("Position bearbeitet");
	public static final TranslatableString AKTION_TEILPOSITION_ANGELEGT = new TranslatableString("Teil-Position angelegt");
	public static final TranslatableString AKTION_TEILPOSITION_BEARBEITET = new TranslatableString("Teil-Position bearbeitet");
	public static final TranslatableString AKTION_TEILPOSITION_GELOESCHT = new TranslatableString("Teil-Position gelöscht");
	
	private final String projektElementName;
	private final String kontoKlasseName;
	private final BuchungsPeriode buchungsPeriode;
	private final Integer positionsNummer;
	private final TranslatableString aktion;
	/**
	 * The reference is final, but the list itself can be changed. It starts empty, and LogValue
	 * items are added to it from outside.
	 */
	private final List<LogValue> changes;
	private final DateUtil timestamp;
	private final String person;

	public LogEntry(final String projektElementName, final String kontoKlasseName, final BuchungsPeriode buchungsPeriode, final Integer positionsNummer, final TranslatableString aktion, final DateUtil timestamp, final String person) {
		this.projektElementName = projektElementName;
		this.kontoKlasseName = kontoKlasseName;
		this.buchungsPeriode = buchungsPeriode;
		this.positionsNummer = positionsNummer;
		this.aktion = aktion;
		// Each entry gets its own empty ArrayList, so the changes of two entries are never shared.
		this.changes = new ArrayList<>();	
		this.timestamp = timestamp;
		this.person = person;
	}

	public String getProjektElementName() {
		return projektElementName;
	}

	public String getKontoKlasseName() {
		return kontoKlasseName;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	public Integer getPositionsNummer() {
		return positionsNummer;
	}

	public TranslatableString getAktion() {
		return aktion;
	}

	/**
	 * Returns the internal list itself, not a copy, so adding to the result adds to this entry.
	 */
	public List<LogValue> getChanges() {
		return changes;
	}

	public DateUtil getTimestamp() {
		return timestamp;
	}

	public String getPerson() {
		return person;
	}

	@Override
	public int compareTo(final LogEntry o) {
		// This is a reference comparison. It returns 0 when both timestamps are null or both are
		// the same object. Two different DateUtil objects with equal values fall through to
		// DateUtil.compareTo. For example, with this=null and o=non-null the result is -1, so
		// sorting puts entries without a timestamp before the others.
		if (this.getTimestamp() == o.getTimestamp()) {
			// Gleich wenn beide null oder Pointer gleich
			return 0;
		} else if (this.getTimestamp() == null) {
			// Wenn timestamp null ist, diesen als kleiner interpretieren
			return -1;
		} else if (o.getTimestamp() == null) {
			// Wenn timestamp von o null ist, diesen als kleiner interpretieren
			return 1;
		} else {
			// Dann beide Timestamps vergleichen
			return this.getTimestamp().compareTo(o.getTimestamp());
		}
	}
}
