/*
 * Models a time-clock booking for one person at a stamp time with a booking type, activity and
 * terminal. Creating, changing or deleting a booking queues a day-balance recalculation for the
 * person and stamp day on one shared low-priority dispatcher. Creation on the master server and
 * deletion on the server also write "logbook" rows against the person's id, using $DATE/$TIME
 * placeholders for the stamp time. Setting the stamp time from a client is forwarded to the
 * server.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TimeBookingBean;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeBooking extends TimeBookingBean implements ITimeBooking {
	static DateFormat datumFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	/**
	 * Shared medium-date and short-time formats used to build names and tooltips.
	 */
	static DateFormat fdate = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	static DateFormat ftime = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitbuchung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The booking's person is told about its creation.
		return Arrays.asList(getPerson_2());
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	/**
	 * Yields e.g. "<html>date / time - person</html>", leaving out the stamp part or the person
	 * part when that value is null.
	 */
	public String getToolTipText() {
		String str = "<html>";
		if (getStempelzeit() != null) {
			str += fdate.format(getStempelzeit()) + " / " + ftime.format(getStempelzeit());
		}
		if (getPerson_2() != null) {
			str += " - " + getPerson_2();
		}

		return str + "</html>";
	}

	@Override
	public String getName() {
		// Date in medium style, then time in short style, separated by a comma.
		return fdate.format(getStempelzeit()) + ", " + ftime.format(getStempelzeit());
	}

	public void setBuchungsart(Buchungsart buchungsart) {
		super.setABuchungsartId(buchungsart);
	}

	/**
	 * Sets the stamp time first, then the booking type.
	 */
	public void update(Date zeitstempel, Buchungsart buchungsart) {
		setStempelzeit(zeitstempel);
		setBuchungsart(buchungsart);
	}

	public Buchungsart getBuchungsart() {
		return (Buchungsart) super.getABuchungsartId();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		Person person = getPerson_2();
		if (person != null) {
			getUpdateSaldoExecutor().submit(new SaldoUpdaterDay(isMasterServer(), person, getStempelzeit(), getUpdateSaldoExecutor()));
		}
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		Person person = getPerson_2();
		if (person != null) {
			getUpdateSaldoExecutor().submit(new SaldoUpdaterDay(isMasterServer(), person, getStempelzeit(), getUpdateSaldoExecutor()));
		}

		if (isMasterServer()) {
			getThreadContext().getConnection().ifPresent(connection -> {
				Person creator = getDataServer().getLoggedOnPersonFor(getThreadContext());

				// Logs only when the current connection created this booking and the logged-on
				// person is missing, is not a system user, or is an ASC admin.
				if (connection.hasCreated(this)) {
					if (creator == null || !creator.isSystemUser() || creator.getIsAscAdmin()) {
						Map<String, Object> elementData = new HashMap<String, Object>();
						// The "future" field holds the new stamp time as $DATE(...) and $TIME(...)
						// placeholders; object_id ties the entry to the person, not to the
						// booking.
						elementData.put("future", "" + "$DATE(" + getStempelzeit() + "), " + "$TIME(" + getStempelzeit() + ")");
						elementData.put("attribute", "@TARGET@" + "Zeitbuchung");
						elementData.put("person", "" + creator);
						elementData.put("date", new DateUtil());
						elementData.put("object_id", person.getId());
						elementData.put("changingtyp_id", LogChangeType.OBJECT_CREATED.getId());
						getObjectStore().createObject("logbook", elementData, null);
					}
				}
			});
		}
	}

	/**
	 * Created lazily and then reused by every booking for all balance updates.
	 */
	private static NotificationDispatcher updateSaldoExecutor;

	/**
	 * Synchronized so concurrent first callers create only one dispatcher. The first task
	 * submitted renames the worker thread and drops it to minimum priority before any
	 * recalculation runs.
	 */
	private static synchronized NotificationDispatcher getUpdateSaldoExecutor() {
		if (updateSaldoExecutor == null) {
			updateSaldoExecutor = new NotificationDispatcher(false, 500, 10_000);
			updateSaldoExecutor.submit(() -> {
				Thread currentThread = Thread.currentThread();
				currentThread.setName("Update Saldo Executor");
				currentThread.setPriority(Thread.MIN_PRIORITY);
			});
		}
		return updateSaldoExecutor;
	}

	@Override
	public void delete() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		// Person and stamp time are read before super.delete(), so onDelete receives the values
		// from before the deletion.
		Person person = getPerson_2();
		DateUtil stempelzeit = getStempelzeit();
		super.delete();

		onDelete(person, stempelzeit);
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		Person person = getPerson_2();
		DateUtil stempelzeit = getStempelzeit();
		super.removeFromSystem();

		onDelete(person, stempelzeit);
	}

	private void onDelete(Person person, DateUtil stempelzeit) {
		// Does nothing when the person is missing or already deleted; otherwise queues a
		// recalculation and, on the server, logs the old stamp time in the "before" field as a
		// deletion.
		if (person != null && !person.isDeleted()) {
			getUpdateSaldoExecutor().submit(new SaldoUpdaterDay(isServer(), person, stempelzeit, getUpdateSaldoExecutor()));
			if (isServer()) {
				Map<String, Object> elementData = new HashMap<String, Object>();
				Person creator = getDataServer().getLoggedOnPersonFor(getThreadContext());
				elementData.put("before", "" + "$DATE(" + stempelzeit + "), " + "$TIME(" + stempelzeit + ")");
				elementData.put("attribute", "@TARGET@" + "Zeitbuchung");
				elementData.put("person", "" + creator);
				elementData.put("date", new DateUtil());
				elementData.put("object_id", person.getId());
				elementData.put("changingtyp_id", LogChangeType.OBJECT_DELETED.getId());
				getObjectStore().createObject("logbook", elementData, null);
			}
		}
	}

	public Integer getABuchungsartConstante() {
		return getBuchungsart().getJavaConstant();
	}

	public void setTaetigkeit(Taetigkeit taetigkeit) {
		super.setATaetigkeitId(taetigkeit);
	}

	@Override
	public Taetigkeit getTaetigkeit() {
		return (Taetigkeit) super.getATaetigkeitId();
	}

	public void setTerminal(Terminal terminal) {
		super.setTerminalId(terminal);
	}

	/**
	 * Minutes since midnight of the stamp time, e.g. 08:30 gives 8 * 60 + 30 = 510; null when no
	 * stamp time is set.
	 */
	public TimeUtil getUhrzeit() {
		if (getStempelzeit() == null) {
			return null;
		}

		Calendar cal = new GregorianCalendar();
		cal.setTime(getStempelzeit());

		int stunden = cal.get(Calendar.HOUR_OF_DAY);
		int minuten = cal.get(Calendar.MINUTE);

		// Minuten seit Mitternacht
		return new TimeUtil(Integer.valueOf(stunden * 60 + minuten));
	}

	@Override
	public String toString() {
		return getName() + "(" + getBuchungsart() + ")";
	}

	public void setStempelzeit(DateUtil duBeginn) {
		setStempelzeit((Date) duBeginn);
	}

	@Override
	public void setStempelzeit(Date date) {
		if (!isServer()) {
			executeOnServer(date);
		} else {
			super.setStempelzeit(date);
		}
	}

	public void setTaetigkeit(ITaetigkeit taetigkeit) {
		super.setATaetigkeitId((Taetigkeit) taetigkeit);
	}

	public Terminal getTerminalObject() {
		return (Terminal) super.getTerminalId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTerminalId(
			DeletionCheckResultEntry parent) {
		// A terminal reference does not block deletion of the terminal.
		return new DeletionCheckResultEntryOK(this, "terminal_id");
	}

	@Override
	public void deleteReferenceForColumn(String columnName) {
		// For "terminal_id", the terminal's name is passed to setTerminal before the superclass
		// handles the column; any other column goes straight to the superclass.
		switch (columnName) {
		case "terminal_id":
			setTerminal(getTerminalObject().getName());
			break;
		}
		super.deleteReferenceForColumn(columnName);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATaetigkeitId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABuchungsartId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson_2());
	}
}
