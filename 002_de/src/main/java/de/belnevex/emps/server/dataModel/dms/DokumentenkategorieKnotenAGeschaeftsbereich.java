/*
 * Link object that ties one DokumentenkategorieKnoten to one Geschaeftsbereich through two id
 * columns and gives typed getters for both ends.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XDokumentenkategorieKnotenAGeschaeftsbereichBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenkategorieKnotenAGeschaeftsbereich extends
		XDokumentenkategorieKnotenAGeschaeftsbereichBean {

	/**
	 * Both ends, the business area and the node, go to the creation-notification hook.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {
				getGeschaeftsbereich(),
				getDokumentenkategorieKnoten() });
	}

	/**
	 * Casts the generic referenced object to the node type.
	 */
	public DokumentenkategorieKnoten getDokumentenkategorieKnoten() {
		return (DokumentenkategorieKnoten) super.getDokumentenkategorieKnotenId();
	}

	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) super.getAGeschaeftsbereichId();
	}

	/**
	 * This check and the next both return OK, so neither referenced column blocks deletion of the
	 * link.
	 */
	public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieKnotenId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Returns an empty list: no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();

	}

}
