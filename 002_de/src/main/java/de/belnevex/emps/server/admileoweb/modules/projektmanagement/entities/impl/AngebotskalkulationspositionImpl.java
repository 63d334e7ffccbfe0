/*
 * Represents an offer-calculation position whose parent is either the calculation itself or a
 * structure element. The setParent overloads keep exactly one of these two references set. A
 * product, a language, a duration in minutes and linked persons hang off the position. Its project
 * head is found through the parent, climbing nested structure elements when needed, and that
 * project head is the logging target. Every deletion check returns OK.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.impl.ProduktImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationspositionPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.AngebotskalkulationspositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AngebotskalkulationspositionImpl extends AngebotskalkulationspositionBean implements Angebotskalkulationsposition {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both parent references are notified on creation, although after setParent one of them is
		// null.
		return Arrays.asList(getAngebotskalkulation(), getAngebotskalkulationsstrukturelement());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationsstrukturelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	public AngebotskalkulationsstrukturelementImpl getAngebotskalkulationsstrukturelement() {
		return (AngebotskalkulationsstrukturelementImpl) super.getAngebotskalkulationsstrukturelementId();
	}

	public AngebotskalkulationImpl getAngebotskalkulation() {
		return (AngebotskalkulationImpl) super.getAngebotskalkulationId();
	}

	/**
	 * Despite its get-style name, this stores the given element as the parent structure element;
	 * unlike setParent, it leaves the calculation reference unchanged.
	 */
	public void getAngebotskalkulationsstrukturelement(AngebotskalkulationsstrukturelementImpl angebotskalkulationsstrukturelement) {
		super.setAngebotskalkulationsstrukturelementId(angebotskalkulationsstrukturelement);
	}

	@Override
	public long getParentId() {
		// Takes the calculation's id when one is set, otherwise the structure element's id. For
		// example, a position under a structure element returns that element's id, because the
		// calculation reference is null.
		return ObjectUtils.coalesce(getAngebotskalkulationId(), getAngebotskalkulationsstrukturelementId()).getId();
	}

	@Override
	public void setParent(Angebotskalkulation angebotskalkulation) {
		setAngebotskalkulationId((AngebotskalkulationImpl) angebotskalkulation);
		// Clearing the structure element here keeps the position attached to a single parent.
		setAngebotskalkulationsstrukturelementId(null);
	}

	@Override
	public void setParent(Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement) {
		// The calculation reference is cleared first, so getParentId and getProjektKopf follow the
		// structure element.
		setAngebotskalkulationId(null);
		setAngebotskalkulationsstrukturelementId((AngebotskalkulationsstrukturelementImpl) angebotskalkulationsstrukturelement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProduktId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public Produkt getProdukt() {
		return (Produkt) super.getProduktId();
	}

	@Override
	public void setProdukt(Produkt produkt) {
		super.setProduktId((ProduktImpl) produkt);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public Sprachen getSprache() {
		return (Sprachen) super.getSprachenId();
	}

	@Override
	public void setSprache(Sprachen sprache) {
		super.setSprachenId(sprache);
	}

	@Override
	public Duration getDauerAsDuration() {
		// The stored integer is read as a number of minutes.
		return Duration.fromMinuten(super.getDauer());
	}

	@Override
	public void setDauer(Duration dauer) {
		if (dauer == null) {
			super.setDauer(null);
		} else {
			// Stores the duration as whole minutes, narrowed to int; a null duration clears the
			// field.
			super.setDauer((int) dauer.getMinutenAbsolut());
		}
	}

	@Override
	public Collection<AngebotskalkulationspositionPerson> getAngebotskalkulationspositionPersonen() {
		// Person links are loaded lazily from the dependants and returned through a raw List cast.
		return (List) getLazyList(AngebotskalkulationspositionPersonImpl.class,
				getDependants(AngebotskalkulationspositionPersonImpl.class));
	}

	private ProjektKopfImpl getProjektKopf() {
		ProjektKopfImpl projektKopf = null;

		if (getAngebotskalkulation() != null) {
			// A position placed directly under a calculation takes that calculation's project
			// head.
			projektKopf = getAngebotskalkulation().getProjektKopf();
		} else {
			// bis zum obersten Strukturelement hochlaufen, das direkt an der Angebotskalkulation haengt
			AngebotskalkulationsstrukturelementImpl current = getAngebotskalkulationsstrukturelement();
			// This climbs parent structure elements until it reaches one with no parent element;
			// that top element must reference the calculation.
			while (current.getAngebotskalkulationsstrukturelement() != null) {
				current = current.getAngebotskalkulationsstrukturelement();
			}

			projektKopf = current.getAngebotskalkulation().getProjektKopf();
		}

		return projektKopf;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to a position are logged against the project head resolved through its parent
		// chain.
		return Arrays.asList(getProjektKopf());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Angebotskalkulationsposition");
	}
}
