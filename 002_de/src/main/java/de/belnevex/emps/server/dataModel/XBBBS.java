/*
 * Attaches a Skills entry and a BewerbungsBewertungsPunkte entry to a BewerbungsBewertung. Only
 * the BewerbungsBewertung is notified when the link is created. The typed setters pass objects
 * through to the bean's id setters. Deleting the Skills or the points entry is refused while this
 * link points at them, but deleting the BewerbungsBewertung is allowed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XBBBS extends de.belnevex.emps.server.dataModel.beans.XBewerbungsBewertungPunkteSkillsBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bewerbungsbewertungspunkte-Qualifikations-Zuweisung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the BewerbungsBewertung is notified; the skill and the points entry are not told
		// about the new link.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getBewerbungsBewertung()));
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}

	@Override
	public String getName() {
		// The second separator has two trailing spaces. For example, an evaluation, skill and
		// points entry print as "E <> S <>  P", and any null part prints as "null".
		return getBewerbungsBewertung() + " <> " + getSkills() + " <>  " + getBewerbungsBewertungPunkte();
	}

	public BewerbungsBewertung getBewerbungsBewertung() {
		return (BewerbungsBewertung) getBewerbungsBewertungId();
	}

	public void setBewerbungsBewertung(BewerbungsBewertung obj) {
		super.setBewerbungsBewertungId(obj);
	}

	public BewerbungsBewertungsPunkte getBewerbungsBewertungPunkte() {
		return (BewerbungsBewertungsPunkte) getBewerbungsBewertungPunkteId();
	}

	public void setBewerbungsBewertungsPunkte(BewerbungsBewertungsPunkte obj) {
		super.setBewerbungsBewertungPunkteId(obj);
	}

	public Skills getSkills() {
		return (Skills) getSkillsId();
	}

	public void setSkills(Skills obj) {
		super.setSkillsId(obj);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		// An in-use error, so a Skills entry referenced here cannot be deleted.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewerbungsBewertungPunkteId(
			DeletionCheckResultEntry parent) {
		// Same rule for the points entry: it cannot be deleted while this link refers to it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewerbungsBewertungId(
			DeletionCheckResultEntry parent) {
		// Deleting the BewerbungsBewertung is allowed to proceed past this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
