/*
 * Models a link row that joins one Dailymodel to one Weekmodel. It exposes both ends as typed
 * objects by casting the inherited id getters. Both ends are named for creation notification and
 * appended to the inline objects, and the display name joins their string forms. The two deletion
 * checks differ: the week-model column always passes, while the daily-model column always yields
 * an in-use error. No logging targets are returned.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XDailymodelWeekmodelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XDailymodelWeekmodel extends XDailymodelWeekmodelBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Wochenmodell-Arbeitszeitmodell-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDailymodel(), getWeekmodel());
	}

	@Override
	public String getName() {
		// Joins the string forms of both ends with "<=>", for example "Früh<=>Standardwoche". A
		// null end prints as "null" through string concatenation.
		return getDailymodel() + "<=>" + getWeekmodel();
	}

	public Dailymodel getDailymodel() {
		return (Dailymodel)super.getDailymodelId();
	}

	public Weekmodel getWeekmodel() {
		return (Weekmodel)super.getWeekmodelId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Copies the inherited inline objects into a fresh list, so appending the two ends never
		// changes the collection that super returned.
		List<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.add(getDailymodel());
		ret.add(getWeekmodel());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWeekmodelId(DeletionCheckResultEntry parent) {
		// The week model owns its links, so deleting it takes them along, while a daily model
		// still linked to a week model is refused as in use.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDailymodelId(DeletionCheckResultEntry parent) {
		// Always an error with the default in-use message, whatever the parent entry holds.
		return new DeletionCheckResultEntryError(this,DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty fixed-size list, so this link names no logging targets and callers cannot add to
		// it.
		return Arrays.asList();
	}

}
