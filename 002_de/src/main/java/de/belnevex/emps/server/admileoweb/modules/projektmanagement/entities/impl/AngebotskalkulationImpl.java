/*
 * Implements an offer calculation that hangs off a project head and carries a language, a
 * responsible person, a creator and an optional source calculation it was copied from. It owns
 * structure elements, positions and central surcharges, and each of these is loaded lazily from
 * its dependants. Structure elements can nest, and positions can sit directly under the
 * calculation or under any element. getAllAngebotskalkulationspositionen flattens that tree into
 * one list. Deletion checks return OK for every referenced column, and both creation notices and
 * logging go to the project head.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.AngebotskalkulationBean;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class AngebotskalkulationImpl extends AngebotskalkulationBean implements Angebotskalkulation {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the owning project head is notified.
		return Arrays.asList(getProjektKopfId());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public Sprache getSprache() {
		// The stored language reference is cast to Sprachen, which is the type that setSprache
		// stores.
		return (Sprachen) super.getSprachenId();
	}

	@Override
	public void setSprache(Sprache sprache) {
		super.setSprachenId((Sprachen) sprache);
	}

	@Override
	public ProjektKopfImpl getProjektKopf() {
		// The stored reference is returned as the concrete ProjektKopfImpl, which
		// getLoggingTargets and the positions' project lookup rely on.
		return (ProjektKopfImpl) super.getProjektKopfId();
	}

	@Override
	public void setProjektKopf(ProjektKopf projektKopf) {
		super.setProjektKopfId((ProjektKopfImpl) projektKopf);
	}

	@Override
	public LocalDate getAngelegtAmLocalDate() {
		DateUtil angelegtAm = getAngelegtAm();
		// This getter expects a creation date to be present; it has no null branch.
		return angelegtAm.toLocalDate();
	}

	@Override
	public LocalDate getFaelligBisLocalDate() {
		DateUtil faelligBis = getFaelligBis();
		if (faelligBis == null) {
			return null;
		}
		return faelligBis.toLocalDate();
	}

	@Override
	public void setFaelligBis(LocalDate faelligBis) {
		if (faelligBis == null) {
			// The cast to Date selects the stored-value overload rather than this LocalDate one,
			// and passing null clears the due date.
			setFaelligBis((Date)null);
		} else {
			setFaelligBis(DateUtil.fromLocalDate(faelligBis));
		}
	}

	@Override
	public WebPerson getAngelegtVon() {
		return (Person) super.getAngelegtVonId();
	}

	@Override
	public WebPerson getVerantwortlicher() {
		PersistentEMPSObject verantwortlicherId = getVerantwortlicherId();
		// When no responsible person is set, this returns null explicitly rather than casting.
		if (verantwortlicherId == null) {
			return null;
		}
		return (Person) verantwortlicherId;
	}

	@Override
	public void setVerantwortlicher(WebPerson verantwortlicher) {
		setVerantwortlicherId((Person) verantwortlicher);
	}

	@Override
	public Angebotskalkulation getKopieVon() {
		PersistentEMPSObject kopieVonId = getKopieVonId();
		// A calculation that was not copied from another has no source reference and yields null.
		if (kopieVonId == null) {
			return null;
		}
		return (AngebotskalkulationImpl) kopieVonId;
	}

	@Override
	public void setKopieVon(Angebotskalkulation original) {
		setKopieVonId((AngebotskalkulationImpl) original);
	}

	@Override
	public List<Angebotskalkulationsstrukturelement> getAngebotskalkulationsstrukturelemente() {
		// The raw List cast lets the lazily loaded implementation list be returned under the
		// interface element type.
		return (List) getLazyList(AngebotskalkulationsstrukturelementImpl.class,
				getDependants(AngebotskalkulationsstrukturelementImpl.class));
	}

	@Override
	public List<Angebotskalkulationsposition> getAngebotskalkulationspositionen() {
		return (List) getLazyList(AngebotskalkulationspositionImpl.class, getDependants(AngebotskalkulationspositionImpl.class));
	}

	@Override
	public List<Angebotskalkulationsposition> getAllAngebotskalkulationspositionen() {
		// The result starts with the positions attached directly to the calculation.
		List<Angebotskalkulationsposition> angebotskalkulationsPositionen = new LinkedList<>();

		angebotskalkulationsPositionen.addAll(getAngebotskalkulationspositionen());
		// addAll appends at the tail while pop takes from the head, so this deque works as a queue
		// and visits elements level by level. For example, with top elements A and B, where A has
		// a child A1, the result is the direct positions, then A's, then B's, then A1's. The loop
		// relies on the element hierarchy containing no cycles.
		Deque<Angebotskalkulationsstrukturelement> stackAlt = new ArrayDeque<>();
		stackAlt.addAll(getAngebotskalkulationsstrukturelemente());

		while (!stackAlt.isEmpty()) {
			Angebotskalkulationsstrukturelement current = stackAlt.pop();
			Collection<? extends Angebotskalkulationsstrukturelement> currentAngebotskalkulationsstrukturelemente = current.getAngebotskalkulationsstrukturelemente();
			// Child elements are queued before the current element's positions are collected, so
			// every nesting depth is reached.
			stackAlt.addAll(currentAngebotskalkulationsstrukturelemente);
			angebotskalkulationsPositionen.addAll(current.getAngebotskalkulationspositionen());
		}

		return angebotskalkulationsPositionen;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<AngebotskalkulationZentralerZuschlag> getAngebotskalkulationZentraleZuschlaege() {
		return (List) getLazyList(AngebotskalkulationZentralerZuschlagImpl.class,
				getDependants(AngebotskalkulationZentralerZuschlagImpl.class));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKopieVonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngelegtVonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to the calculation are logged against its project head.
		return Arrays.asList(getProjektKopf());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Angebotskalkulation");
	}
}
