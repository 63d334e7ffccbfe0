/*
 * Defines objects that can carry hour bookings (Stundenbuchung): creating them, querying them by
 * day, range or person, and finding the first and last booking day. The TYP enum tells
 * implementations apart by kind, and each kind carries a translatable display label. Implementers
 * are told about removed and changed bookings through the two hook methods, which receive a
 * Duration and the affected dates.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Interface für Objekte, die Buchungen besitzen koennen
 * 
 */
public interface IAbstractBuchbar extends IAbstractPersistentEMPSObject {

	/**
	 * Each constant stores a TranslatableString label, fixed at construction and returned by
	 * getName. For RSMApZuordnungDataCollection the label repeats the identifier.
	 */
	public static enum TYP {
		VIRTUELL(new TranslatableString("Virtuelles Arbeitspaket")),
		PERSON(new TranslatableString("Personen-Zuordnung")),
		TEAM(new TranslatableString("Team-Zuordnung")),
		NULL_BUCHBAR(new TranslatableString("Nicht Buchbar")),
		RSMApZuordnungDataCollection(new TranslatableString("RSMApZuordnungDataCollection")),
		ASM_AUFAGBE(new TranslatableString("Aufgabe"));

		private final TranslatableString name;

		private TYP(final TranslatableString name) {
			this.name = name;
		}

		public TranslatableString getName() {
			return name;
		}
	}

	public TYP getTyp();

	public List<Stundenbuchung> getBuchungen();

	/**
	 * Books hours for one day and returns the new booking. The list-based overload below takes
	 * several days instead and returns a list of DateUtil.
	 */
	public Stundenbuchung createBuchung(Date buchungstag, Duration stunden, Person mitarbeiter, Activity leistungsart, String memo);

	public Duration getIstStunden();

	public Date getStandGeleistet();

	public Duration getSummeBuchungenAtDate(Date tag);

	public Duration getSummeBuchungenAtDate(Person mitarbeiter, Date tag);

	public List<Stundenbuchung> getAllBuchungenAtDate(Date d);

	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to);

	/**
	 * Overload of the per-day query, narrowed to the bookings of one person.
	 */
	public List<Stundenbuchung> getAllBuchungenAtDate(Date nochOffenDate, Person fuerPerson);

	public boolean hasBuchungenAtDate(Date d);

	public Date getFirstBuchungstag();

	public Date getLastBuchungstag();

	public Activity getGueltigeLeistungsart(Person person, DateUtil dateWithMonth);

	public Set<String> getKommentarHistory();

	public boolean hasKommentarHistory();

	public boolean isErledigt();

	public APStatus getAPStatus();

	public APStatus getStatus();

	public boolean hasPlan();

	public boolean hasEigeneLaufzeit();

	public Duration getPlanStunden();

	public List<DateUtil> createBuchung(final List<DateUtil> von, final Duration stunden, Person mitarbeiter, final String memo);

	/**
	 * Ein "Hook", der nach dem Löschen einer Buchung aufgerufen wird
	 */
	public void buchungRemoved(Duration abzuziehenIst, Date from, Date to);

	/**
	 * Ein "Hook", der nach dem Ändern einer Buchung aufgerufen wird
	 */
	public void buchungChanged(Duration abzuziehenIst, DateUtil altBuchungstag);
}
