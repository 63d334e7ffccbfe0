/*
 * Persistent monthly time-account record per person that stores target time, credited time and
 * carry-over as minute counts and converts them to and from Duration. Like the daily record, it
 * owns XBalanceMonthStundenkonto child rows: it creates them from a column map, reads them lazily
 * through the dependency cache, and reports them as inline objects and dependencies. A lookup can
 * drop the cached rows first to force a reload. It also stores which person made the last change,
 * and it names no logging targets.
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

public class BalanceMonth extends BalanceMonthBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitkonto Monat");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the person is notified when a month record is created.
		return Arrays.asList(getPersonId());
	}

	@Override
	public String getName() {
		// Joins month/year with the raw stored time values as they are, not formatted as
		// durations.
		return getMonat() + "/" + getJahr() + ", " + getIstZeit() + ", " + getAngerechneteZeit() + ", " + getAngerechneteZeit() + ", " + getSollZeit();
	}

	public void setSoll(Duration soll) {
		if (soll != null) {
			// Stored as the Duration's minute count; null clears the column.
			super.setSollZeit(soll.getMinutenAbsolut());
		} else {
			super.setSollZeit(null);
		}
	}

	public void setAngerechnet(Duration angerechneteZeit) {
		if (angerechneteZeit != null) {
			super.setAngerechneteZeit(angerechneteZeit.getMinutenAbsolut());
		} else {
			super.setAngerechneteZeit(null);
		}
	}

	public void setUebertrag(Duration uebertrag) {
		if (uebertrag != null) {
			super.setUebertrag(uebertrag.getMinutenAbsolut());
		} else {
			super.setUebertrag(null);
		}
	}

	public Duration getUebertragAsDuration() {
		if (super.getUebertrag() != null) {
			// The stored minutes become a Duration, so a stored 480 gives 8 hours; null stays
			// null.
			return new Duration(super.getUebertrag(), 60000l);
		}

		return null;
	}

	public Duration getSollZeitAsDuration() {
		// Like the other getters, a missing target time yields null.
		Long sollZeit = super.getSollZeit();
		if (sollZeit != null) {
			return new Duration(sollZeit, 60000l);
		}

		return null;
	}

	public Duration getAngerechneteZeitAsDuration() {
		Long angerechneteZeit = super.getAngerechneteZeit();
		if (angerechneteZeit != null) {
			return new Duration(angerechneteZeit, 60000l);
		}

		return null;
	}

	public String getBemerkungKurz() {
		String str = getBemerkung();
		if (getBemerkung() != null) {
			// A remark longer than 40 characters is cut to its first 40 with " ..." appended, so a
			// 50-character remark returns 40 characters plus the suffix; shorter or null remarks
			// are returned unchanged.
			if (getBemerkung().length() > 40) {
				return getBemerkung().substring(0, 40) + " ...";
			}
		}

		return str;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Child rows come first, followed by the inherited inline objects.
		ret.addAll(getAllXBalanceMonthStundenkonto());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(XBalanceMonthStundenkonto.class));
		return ret;
	}

	public List<XBalanceMonthStundenkonto> getAllXBalanceMonthStundenkonto() {
		return getLazyList(XBalanceMonthStundenkonto.class, getDependants(XBalanceMonthStundenkonto.class));
	}

	public XBalanceMonthStundenkonto getXBalanceMonthStundenkonto(Stundenkonto stundenkonto) {
		return getXBalanceMonthStundenkonto(stundenkonto, false);
	}

	public XBalanceMonthStundenkonto getXBalanceMonthStundenkonto(Stundenkonto stundenkonto, boolean clearCache) {
		// With clearCache the cached child list for this month is dropped, so the loop below
		// reloads it.
		if (clearCache)
			getDependencyCacheHandler().clearDependants(getId(), XBalanceMonthStundenkonto.class);

		for (XBalanceMonthStundenkonto element : getAllXBalanceMonthStundenkonto()) {
			// Returns the first row whose account equals the given one; returns null if none
			// matches.
			if (element.getStundenkonto().equals(stundenkonto)) {
				return element;
			}
		}

		return null;
	}

	public XBalanceMonthStundenkonto createXBalanceMonthStundenkonto(Stundenkonto stundenkonto, Duration duration) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// duration must not be null because its minute count is stored.
		map.put("balance_month_id", this);
		map.put("stundenkonto_id", stundenkonto);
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
		return (Person) super.getPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonDieLetzteAenderungDurchgefuehrtHatId(DeletionCheckResultEntry parent) {
		// Neither the last-change person nor the owning person blocks deletion; the first OK entry
		// also names its column.
		return new DeletionCheckResultEntryOK(this, "person_die_letzte_aenderung_durchgefuehrt_hat_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The empty list means changes to a month are logged against no target object.
		return Arrays.asList();
	}
}
