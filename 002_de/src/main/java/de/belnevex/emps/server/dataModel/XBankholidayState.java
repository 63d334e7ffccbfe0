/*
 * Models a link record joining one Bankholiday to one State, with typed casts over the bean's id
 * getters. Those casts feed the creation notification list and the display name. The per-column
 * deletion checks report removal of the State as OK, while removal of the Bankholiday yields a
 * warning with the default in-use message.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XBankholidayStateBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XBankholidayState extends XBankholidayStateBean {

	/**
	 * Built once and returned by every getKlassenname call on any instance.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Verknüpfung zwischen Feiertag und Bundesland");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both referenced objects are notified when this link is created; Arrays.asList keeps this
		// order and has a fixed size.
		return Arrays.asList(getBankHoliday(), getState());
	}

	public State getState() {
		// The cast throws ClassCastException if the stored reference is not a State.
		return (State) super.getStateId();
	}

	public Bankholiday getBankHoliday() {
		return (Bankholiday) super.getBankholidayId();
	}

	@Override
	public String getName() {
		// Joins the string forms of both ends, e.g. "Bavaria<=>New Year"; string concatenation
		// renders an unset end as "null".
		return getState() + "<=>" + getBankHoliday();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBankholidayId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty fixed-size list: no object is named as a logging target for this link.
		return Arrays.asList();
	}

}
