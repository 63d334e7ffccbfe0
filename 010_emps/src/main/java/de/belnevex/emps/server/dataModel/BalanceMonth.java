/*
 * Holds one person's time account for a month. Target, credited and carry-over times are stored as
 * minutes and converted to Duration on read, and a free-text remark can be shortened for display.
 * Per-account XBalanceMonthStundenkonto child rows are created and looked up through the month,
 * optionally after clearing their cache. Creation is reported to the person, and the person who
 * made the last change is kept as a separate reference.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.BalanceMonthBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * zentrales Objekt, das die verschiedenen Zeitenkonten für einen einzelnen
 * Monat darstellt. Zusätzlich werden individuelle Informationen zu dem
 * Monatssaldo gespeichert.
 *
 */

public class BalanceMonth extends BalanceMonthBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitkonto Monat");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The creation notice goes only to the person the month refers to.
		return Arrays.asList((PersistentEMPSObject)getPersonId());
	}

	@Override
	public String getName() {
		return getMonat() + "/" + getJahr() + ", " + getIstZeit() + ", " + getAngerechneteZeit() + ", " + getAngerechneteZeit() + ", "  + getSollZeit();
	}

	/**
	 * Setzt die Soll-Zeit
	 */
	public void setSoll(Duration soll) {
		// Null clears the column; otherwise the absolute minute count is stored without any int
		// cast.
		if (soll != null) {
			super.setSollZeit(soll.getMinutenAbsolut());
		}else{
			super.setSollZeit(null);
		}
	}

	public void setAngerechnet(Duration angerechneteZeit) {
		if (angerechneteZeit != null) {
			super.setAngerechneteZeit(angerechneteZeit.getMinutenAbsolut());
		}else{
			super.setAngerechneteZeit(null);
		}
	}

	/**
	 * Setzt die Monats-Übertragszeit
	 */
	public void setUebertrag(Duration uebertrag) {
		if (uebertrag != null) {
			super.setUebertrag(uebertrag.getMinutenAbsolut());
		}else{
			super.setUebertrag(null);
		}
	}

	/**
	 * Gibt die Monats-Übertragszeit zurück
	 */
	public Duration getUebertragAsDuration() {
		if (super.getUebertrag() != null) {
			// Stored minutes times 60000 ms, so 30 becomes 30 minutes; null stays null.
			return new Duration(super.getUebertrag(), 60000L);
		}
		return null;
	}

	public Duration getSollZeitAsDuration() {
		// A missing target yields null, not a zero Duration.
		if (super.getSollZeit() == null) {
			return null;
		}
		return new Duration(super.getSollZeit(), 60000L);
	}
	/**
	 * @return null, falls keine Angerechnete Zeit für diesen Monat gefunden wurde
	 */
	public Duration getAngerechneteZeitAsDuration() {
		Long angerechneteZeit = super.getAngerechneteZeit();
		if (angerechneteZeit != null) {
			return new Duration(angerechneteZeit, 60000L);
		}
		return null;
	}

	public String getBemerkungKurz() {
		String bemerkungKurz = getBemerkung();
		// Null or text of at most 40 characters is returned unchanged; longer text is cut to its
		// first 40 characters plus " ...", so a 50-character remark becomes 44 characters.
		if (getBemerkung()!=null && getBemerkung().length()> 40) {
			bemerkungKurz = getBemerkung().substring(0, 40) + " ...";
		}
		return bemerkungKurz;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Child account rows come before the inherited inline objects.
		ret.addAll(getAllXBalanceMonthStundenkonto());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());

		// Registers XBalanceMonthStundenkonto next to the inherited inline dependencies.
		ret.add(getDependancy(XBalanceMonthStundenkonto.class));

		return ret;
	}

	public List<XBalanceMonthStundenkonto> getAllXBalanceMonthStundenkonto() {
		// Loaded lazily from the dependants registered for XBalanceMonthStundenkonto.
		return getLazyList(XBalanceMonthStundenkonto.class, getDependants(XBalanceMonthStundenkonto.class));
	}

	public XBalanceMonthStundenkonto getXBalanceMonthStundenkonto(Stundenkonto stundenkonto) {
		// Uses the cached child list without clearing it first.
		return getXBalanceMonthStundenkonto(stundenkonto, false);
	}

	public XBalanceMonthStundenkonto getXBalanceMonthStundenkonto(Stundenkonto stundenkonto, boolean clearCache) {
		if(clearCache) {
			// Drops the cached dependants so that the following list call loads the rows afresh.
			clearDependants(XBalanceMonthStundenkonto.class);
		}

		for(XBalanceMonthStundenkonto element : getAllXBalanceMonthStundenkonto()) {
			// Matching uses equals and returns the first hit; null is returned when no row has
			// that account.
			if(element.getStundenkonto().equals(stundenkonto)) {
				return element;
			}
		}

		return null;
	}

	public XBalanceMonthStundenkonto createXBalanceMonthStundenkonto(Stundenkonto stundenkonto, Duration duration) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("balance_month_id", this);
		map.put("stundenkonto_id", stundenkonto);
		// duration is dereferenced, so null throws NullPointerException; the created object is
		// fetched back through getObject.
		map.put("minuten", duration.getMinutenAbsolut());
		return (XBalanceMonthStundenkonto) getObject(createObject(XBalanceMonthStundenkonto.class, map));
	}

	public void setPersonDieLetzteAenderungDurchgefuehrtHat(Person person) {
		super.setPersonDieLetzteAenderungDurchgefuehrtHatId(person);
	}

	public Person getPersonDieLetzteAenderungDurchgefuehrtHat() {
		return (Person) super.getPersonDieLetzteAenderungDurchgefuehrtHatId();
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonDieLetzteAenderungDurchgefuehrtHatId( DeletionCheckResultEntry parent ) {
		// Answers the last-changer column with an OK entry that names that column.
		return new DeletionCheckResultEntryOK( this, "person_die_letzte_aenderung_durchgefuehrt_hat_id" );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}
}
