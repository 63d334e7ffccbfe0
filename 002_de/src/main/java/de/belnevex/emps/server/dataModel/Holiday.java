/*
 * Holiday entries announce their creation to the state they reference or, if none is set, to the
 * DataServer of their object store. The state is read by casting the bean's state-id reference to
 * State. The deletion check for the state column always answers OK, and no logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.HolidayBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Ferien-Eintrag
 * 
 */
public class Holiday extends HolidayBean {
	/**
	 * Liefert den Klassennamen des Ferien-Eintrags.
	 * 
	 * @return übersetzbarer Klassenname
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Ferien", new Object[0]);
	}

	/*
	 * Benachrichtigt wird das Bundesland, ohne Bundesland der DataServer.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Capacity one is enough because exactly one target is added in either branch.
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);
		if (getState() == null) {
			collection.add(DataServer.getInstance(getObjectStore()));
		} else {
			collection.add(getState());
		}
		return collection;
	}

	public de.belnevex.emps.server.dataModel.State getState() {
		return (de.belnevex.emps.server.dataModel.State) super.getStateId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry parent) {
		// Answers with an OK entry for the state column no matter which state is referenced.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list: changes to holidays are logged on no other object.
		return Arrays.asList();
	}
}
