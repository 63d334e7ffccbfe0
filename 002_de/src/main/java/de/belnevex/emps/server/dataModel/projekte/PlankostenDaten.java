/*
 * Computes derived values for one planned-cost entry belonging to a Plankosten and keeps the
 * owning project element's "plankosten" view in step with it. Hours and hourly rate come from one
 * of two sources. If an XLeistungsartKostenstelle is set, its rate at a reference date drawn from
 * the Plankosten period is used. Otherwise the entry's own stored Stunden and Kosten are used. On
 * creation, change, deletion and removal, the same virtual "plankosten" change is fired on the
 * ProjektElement reached through the Plankosten. Every data getter except getNummerDerAnpassung
 * casts a raw id reference from the generated bean.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.PlankostenDatenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PlankostenDaten extends PlankostenDatenBean {

	public Plankosten getPlankosten() {
		return (Plankosten) super.getPlankostenId();
	}

	/**
	 * Returns the zero-based position of this entry's id among the Plankosten's dependant ids,
	 * sorted ascending. For example, ids [17, 5, 9] sort to [5, 9, 17], so entry 9 gets 1. It
	 * returns -1 if this id is not in the list.
	 */
	public int getNummerDerAnpassung() {
		List<Long> plankostenDatenIds = getPlankosten().getDependantPlankostenDaten().stream().sorted().collect(Collectors.toList());
		return plankostenDatenIds.indexOf(this.getId());
	}

	/**
	 * Sorts the dependant id list and compares its largest id with this one. The list must not be
	 * empty, because get(size-1) on an empty list throws.
	 */
	public boolean isLetzeAnpassung() {
		List<Long> plankostenDatenIds = getPlankosten().getDependantPlankostenDaten();
		Collections.sort(plankostenDatenIds);
		return plankostenDatenIds.get(plankostenDatenIds.size()-1).longValue() == this.getId();
	}

	/**
	 * Without a Leistungsart link, the stored Stunden value is wrapped with factor 1, and null
	 * means zero. With a link, hours are derived as Kosten divided by the net rate, at a scale of
	 * 3600000. For example, Kosten 500 at a net rate of 100 gives 5.
	 */
	public Duration getStundenAsDuration() {
		if(getXLeistungsartKostenstelle() == null) {
			Long stundenAsMills = super.getStunden();
			if(stundenAsMills == null) {
				return Duration.ZERO_DURATION;
			} else {
				return new Duration(super.getStunden(), 1L);
			}
		} else {
			Stundensatz stundensatz = getStundensatzFromLeistungsart();
			// A null or zero net rate yields ZERO_DURATION, which also keeps the division below
			// from dividing by zero.
			if(stundensatz == null || stundensatz.getStundensatzNetto() == null || stundensatz.getStundensatzNetto() == 0) {
				return Duration.ZERO_DURATION;
			} else {
				return new Duration(super.getKosten() / stundensatz.getStundensatzNetto(), 3600000L);
			}
		}
	}

	public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
		return (XLeistungsartKostenstelle) super.getXLeistungsartKostenstelleId();
	}

	public Activity getLeistungsart() {
		return getXLeistungsartKostenstelle() == null ? null : getXLeistungsartKostenstelle().getLeistungsArt();
	}

	/**
	 * The reference date is built from the server date and the Plankosten's real start and end.
	 * getPlankosten() is called before the null check on the link, so a Plankosten must be
	 * present.
	 */
	private Stundensatz getStundensatzFromLeistungsart() {
		DateUtil bezugsDatum = DateUtil.getDate(getDataServer().getServerDate(), getPlankosten().getRealDatumStart(), getPlankosten().getRealDatumEnde());
		return getXLeistungsartKostenstelle() == null ? null : getXLeistungsartKostenstelle().getStundensatzAtDate(bezugsDatum);
	}

	/**
	 * Bestimmt für dieses PlankostenEintrag den Stundensatz.
	 * Wenn der Plankosten eine Leistungsart mit anwendbarem Stundensatz hat, wird dieser zurückgegeben.
	 *
	 * Andernfalls wird Kosten / Stunden als Stundensatz zurückgegeben
	 * 	Falls es keine Stunden gibt, wird 0 zurückgegeben
	 *
	 * @return
	 */
	public double getStundensatzAsDouble() {
		// The Leistungsart rate takes precedence whenever it has a net value, even a net value of
		// 0. The Kosten/Stunden fallback is used only when no such rate exists.
		Stundensatz gueltigerStundensatz = getStundensatzFromLeistungsart();
		if(gueltigerStundensatz == null || gueltigerStundensatz.getStundensatzNetto() == null) {
			Long stundenAsMills = super.getStunden();
			// Null or zero stored Stunden returns 0 rather than dividing by zero.
			if(stundenAsMills == null || Long.compare(stundenAsMills, 0) == 0) {
				return 0;
			} else {
				Duration stundenAsDuration = new Duration(stundenAsMills, 1L);
				return super.getKosten() / stundenAsDuration.getStundenDezimal();
			}
		} else {
			return gueltigerStundensatz.getStundensatzNetto();
		}
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Plankosten-Daten");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(DeletionCheckResultEntry parent) {
		// A referenced XLeistungsartKostenstelle is reported as in use, so this entry blocks its
		// deletion. The Person and Plankosten references do not.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPlankostenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPlankosten());
	}

	/**
	 * Buchungsperiode zum Zeitstempel dieses Eintrags
	 * @return BuchungsPeriode
	 */
	public BuchungsPeriode getBuchungsPeriode() {
		return new BuchungsPeriode(getTimestamp());
	}

	/**
	 * Tells the project element, if the Plankosten has one, that its "plankosten" virtual
	 * attribute changed, so views built on it can refresh after a new entry.
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		Plankosten plankosten = getPlankosten();
		if(plankosten != null) {
			Optional<ProjektElement> projektElement = plankosten.getProjektElement();
			if(projektElement.isPresent()) {
				getObjectStore().fireVirtualObjectChange(projektElement.get().getId(), "plankosten", null);
			}
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		Plankosten plankosten = getPlankosten();
		if(plankosten != null) {
			Optional<ProjektElement> projektElement = plankosten.getProjektElement();
			if(projektElement.isPresent()) {
				getObjectStore().fireVirtualObjectChange(projektElement.get().getId(), "plankosten", null);
			}
		}
	}

	@Override
	public void delete() {
		// The Plankosten is read before super.delete() so the notification in onDelete still has
		// its owner after the entry is gone. removeFromSystem follows the same order.
		Plankosten plankosten = getPlankosten();
		super.delete();
		onDelete(plankosten);
	}

	@Override
	public void removeFromSystem() {
		Plankosten plankosten = getPlankosten();
		super.removeFromSystem();
		onDelete(plankosten);
	}

	private void onDelete(Plankosten plankosten) {
		if(plankosten != null) {
			Optional<ProjektElement> projektElement = plankosten.getProjektElement();
			if(projektElement.isPresent()) {
				getObjectStore().fireVirtualObjectChange(projektElement.get().getId(), "plankosten", null);
			}
		}
	}

	/**
	 * An empty list means changes to this entry are logged against no other object.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
