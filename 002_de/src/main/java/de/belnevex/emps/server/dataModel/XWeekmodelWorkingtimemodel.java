/*
 * Persistent link record assigning one week model to one working time model, both read by casting
 * the bean's id accessors. Creating it notifies both models, and both are added to its inline
 * objects after the inherited ones. Its deletion checks differ by column: OK when reached through
 * the working time model, an in-use error when reached through the week model.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XWeekmodelWorkingtimemodelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Die Klasse XWeekmodelWorkingtimemodel speichert die Zuweisung eines
 * Wochenmodells zu einem Arbeitszeitmodell.
 */
public class XWeekmodelWorkingtimemodel extends XWeekmodelWorkingtimemodelBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Wochenmodell-Arbeitszeitmodell-Zuweisung");
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both assigned models are told when this link is created.
		return Arrays.asList(new PersistentAdmileoObject[] { getWeekmodel(), getWorkingtimemodel() });
	}


	@Override
	public String getName() {
		// Name is the two models' texts joined by "<=>", with no spaces around it.
		return getWeekmodel() + "<=>" + getWorkingtimemodel();
	}

	public Weekmodel getWeekmodel() {
		return (Weekmodel) super.getWeekmodelId();
	}

	public Workingtimemodel getWorkingtimemodel() {
		return (Workingtimemodel) super.getWorkingtimemodelId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Inherited inline objects come first, then the week model and the working time model in
		// that order.
		ret.addAll(super.getInlineObjects());
		ret.add(getWeekmodel());
		ret.add(getWorkingtimemodel());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkingtimemodelId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWeekmodelId(DeletionCheckResultEntry parent) {
		// Through the week model column the link answers with an in-use error, while the working
		// time model column above returns OK.
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets, so changes to this link are logged on no object.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
