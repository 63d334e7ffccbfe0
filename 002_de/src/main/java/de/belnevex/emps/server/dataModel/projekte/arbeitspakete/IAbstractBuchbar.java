/*
 * Declares the contract for anything hours can be booked against. It covers listing, creating and
 * summing bookings per date and person, plan versus actual hours, booking days, comment history,
 * status, and the path and names of the booking target. The TYP enum labels each kind of bookable
 * with a translatable display name. Default methods derive the remaining hours from plan and
 * actual hours and build a slash-separated path name from getPfad; everything else is left to
 * implementers.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;

public interface IAbstractBuchbar extends IAbstractPersistentEMPSObject {

	/**
	 * Each constant carries a TranslatableString built from a fixed text and an empty argument
	 * array, which getName returns.
	 */
	public enum TYP {
		VIRTUELL( new TranslatableString("Virtuelles Arbeitspaket", new Object[0]) ),
		PERSON( new TranslatableString("Personen-Zuordnung", new Object[0]) ),
		TEAM( new TranslatableString("Team-Zuordnung", new Object[0]) ),
		NULL_BUCHBAR( new TranslatableString("Nicht Buchbar", new Object[0]) ),
		RSMApZuordnungDataCollection( new TranslatableString("RSMApZuordnungDataCollection", new Object[0]) ),
		ASM_AUFAGBE( new TranslatableString("Aufgabe", new Object[0]) ),
		GRUNDLAST( new TranslatableString("Grundlast", new Object[0]) ),
		PERSOENLICHE_AUFGABE( new TranslatableString("Persönliche Aufgabe", new Object[0]) ),
		PROJEKT_VORGANG( new TranslatableString("Projektvorgang", new Object[0]) );



		private final TranslatableString name;

		private TYP( TranslatableString name ) {
			this.name = name;
		}

		public TranslatableString getName() {
			return name;
		}

	};


	public TYP getTyp();



	public List<Stundenbuchung> getBuchungen();

	public Stundenbuchung createBuchung(Date selectedDate, Duration dauer, Person person, Activity activity, String kommentar);

	public Duration getIstStunden();

	/**
	 * Remaining hours are plan minus actual: with a plan of 10h and actual hours of 4h the result
	 * is 6h. If the actual hours are null, nothing is subtracted.
	 */
	default public Duration getNochZuLeisten() {
		Duration planStunden = getPlanStunden();
		Duration istStunden  = getIstStunden();


		// A missing plan and a zero plan both give null rather than a duration, so callers cannot
		// tell the two apart by this value.
		if(planStunden == null || planStunden.isZeroDuration()) {
			return null;
		} else {
			if(istStunden == null) {
				return planStunden;
			} else {
				return planStunden.minus(istStunden);
			}
		}
	}

	public Date getStandGeleistet();



	// Buchungssumme
	public Duration getSummeBuchungenAtDate(Date selectedDate);

	public Duration getSummeBuchungenAtDate(Person person, Date selectedDate);



	/**
	 * ermittelt alle Buchungen an diesen Tag
	 *
	 * @param selectedDate Stichtag
	 */
	public List<Stundenbuchung> getAllBuchungenAtDate(Date selectedDate);


	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date startDate, Date endDate);


	/**
	 * ermittelt alle Buchungen an diesen Tag für eine bestimmte Person
	 *
	 * @param selectedDate Stichtag
	 */
	public List<Stundenbuchung> getAllBuchungenAtDate(Date selectedDate, Person p);

	public boolean hasBuchungenAtDate(Date selectedDate);

	/**
	 * Liefert das erste Buchungstag zurück.
	 */
	public Date getFirstBuchungstag();



	/**
	 * Liefert das letzte Buchungstag zurück.
	 */
	public Date getLastBuchungstag();


	public Optional<LocalDate> getFertigstellungstermin();


	public Activity getGueltigeLeistungsart(Person person, DateUtil selectedDate);



	/**
	 * Returned as a set, so a repeated comment text appears only once.
	 */
	public Set<String> getKommentarHistory();

	public boolean hasKommentarHistory();

	public boolean isErledigt();

	public APStatus getAPStatus();


	/**
	 * Liefert zurück ob die Plan Stunden zugeordnet wurden.
	 */
	public boolean hasPlan();

	public boolean hasEigeneLaufzeit();

	/**
	 * Liefert die Plan Stunden zurück.
	 */
	public Duration getPlanStunden();


	public List<DateUtil> createBuchung(List<DateUtil> buchungen, Duration abstand, Person person, String kommentar);



	public void buchungRemoved(Duration stunden, Date from, Date to);

	public void buchungChanged(Duration value, DateUtil date);





	/**
	 * Defaults to false for every implementer that does not override it.
	 */
	public default boolean wirdUebertragen() {
		return false;
	}



	public List<String> getPfad();


	/**
	 * Joins the path segments with "/", so a path of A, B, C gives "A/B/C".
	 */
	public default String getPfadName() {
		List<String> pfad = getPfad();
		StringJoiner stringJoiner = new StringJoiner("/");
		// A null path is handled like an empty one: nothing is added and the joiner returns no
		// segments.
		if (pfad != null)
			pfad.stream().forEach( s -> stringJoiner.add(s));
		return stringJoiner.toString();
	}


	public String getBuchungszielName();


	public Optional<String> getBuchungszielNummer();


	public Optional<String> getBuchungszielRootName();


	public Optional<String> getBuchungszielRootNummer();

}
