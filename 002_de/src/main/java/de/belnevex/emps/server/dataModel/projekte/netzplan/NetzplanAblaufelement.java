/*
 * Represents one node of a network plan: either a VORGANG tied to a work package or an EREIGNIS
 * tied to a time marker, as stored in the a_typ column. The type decides which reference getName,
 * getArbeitspaketNummer and getRealLaufzeitStart read. Removing an element first removes every
 * relation that starts or ends at it, found through the two relation foreign-key columns.
 */
package de.belnevex.emps.server.dataModel.projekte.netzplan;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.NetzplanAblaufelementBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class NetzplanAblaufelement extends NetzplanAblaufelementBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Elements created by Netzplan set only one of package or marker, so this list may hold a
		// null entry.
		return Arrays.asList(getNetzplan(), getArbeitspaket(), getZeitmarke());
	}

	public NetzplanAblaufelementTyp getTyp() {
		// a_typ holds the constant name, so valueOf maps it back. Any other value makes valueOf
		// throw IllegalArgumentException.
		return NetzplanAblaufelementTyp.valueOf(super.getATyp().toString());
	}

	public int getArbeitspaketNummer() {
		int nummer = 0;
		// Events have no package number and report 0.
		if (getTyp() == NetzplanAblaufelementTyp.VORGANG) {
			nummer = getArbeitspaket().getNummer();
		}

		return nummer;
	}

	@Override
	public String getName() {
		StringBuilder string = new StringBuilder();
		// Example: a VORGANG for package 12 named Planung yields "12 Planung". A VORGANG without a
		// package yields an empty string.
		if (getTyp() == NetzplanAblaufelementTyp.EREIGNIS) {
			string.append(getZeitmarke().getName());
		} else if (getTyp() == NetzplanAblaufelementTyp.VORGANG && getArbeitspaket() != null) {
			string.append(getArbeitspaketNummer()).append(" ").append(getArbeitspaket().getName());
		}
		return string.toString();
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Zuerst die ein- und ausgehenden Anordnungsbeziehungen entfernen
			List<RemovableObject> toRemove = new ArrayList<RemovableObject>();

			// Outgoing and incoming relations are gathered into one list before any is removed.
			// The element itself is removed only after them, so no relation is left pointing at
			// it.
			toRemove.addAll(getAusgehendeAnordnungsbeziehungen());
			toRemove.addAll(getEingehendeAnordnungsbeziehungen());

			for (RemovableObject object : toRemove) {
				if (object != null) {
					object.removeFromSystem();
				}
			}

			super.removeFromSystem();
		}
	}

	public DateUtil getRealLaufzeitStart() {
		// Defaults to a new DateUtil. A VORGANG returns its package's real start, which can be
		// null, and an EREIGNIS returns its marker's date.
		DateUtil date = new DateUtil();
		if (getTyp() == NetzplanAblaufelementTyp.VORGANG) {
			date = getArbeitspaket().getRealLaufzeitStart();
		} else if (getTyp() == NetzplanAblaufelementTyp.EREIGNIS) {
			date = getZeitmarke().getDate();
		}
		return date;
	}

	public Zeitmarke getZeitmarke() {
		return (Zeitmarke)super.getZeitmarkeId();
	}
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket)super.getArbeitspaketId();
	}
	private Netzplan getNetzplan() {
		return (Netzplan)super.getNetzplanId();
	}

	/**
	 * Incoming relations are the rows whose zielablaufelement column references this element;
	 * outgoing ones use the startablaufelement column.
	 */
	private LazyList<NetzplanAnordnungsbeziehung> getEingehendeAnordnungsbeziehungen() {
		return getLazyList(NetzplanAnordnungsbeziehung.class, getDependants(NetzplanAnordnungsbeziehung.class, "netzplan_ablaufelement_id_zielablaufelement"));
	}
	private LazyList<NetzplanAnordnungsbeziehung> getAusgehendeAnordnungsbeziehungen() {
		return getLazyList(NetzplanAnordnungsbeziehung.class, getDependants(NetzplanAnordnungsbeziehung.class, "netzplan_ablaufelement_id_startablaufelement"));
	}



	/**
	 * None of the package, marker or plan references blocks deletion of this element.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitmarkeId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNetzplanId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
