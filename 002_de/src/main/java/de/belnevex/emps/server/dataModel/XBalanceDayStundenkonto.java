/*
 * Holds a correction booking of minutes on a Stundenkonto for one BalanceDay, whose person owns
 * the booking. On the server, creating, changing or deleting a booking recalculates that person's
 * saldo for the day's date. Creating and deleting also write "logbook" objects keyed by the
 * person's id, and setArbeitszeit logs before and after values whenever the minutes change.
 * Client-side calls to setArbeitszeit and wandelnInManuelleBuchung are forwarded to the server
 * through executeOnServer. wandelnInManuelleBuchung replaces the booking with a ManuelleBuchung
 * inside one transaction.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IStundenkonto;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class XBalanceDayStundenkonto extends de.belnevex.emps.server.dataModel.beans.XBalanceDayStundenkontoBean implements IXBalanceDayStundenkonto {

	DateFormat datumFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Korrekturbuchung Stundenkonto");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// getStundenkonto is typed as the interface, so it is cast to reach the common list
		// element type.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getBalanceDay(), (PersistentEMPSObject) getStundenkonto()));
	}

	@Override
	public void removeFromSystem() {
		// These values are read before super.removeFromSystem so that onDelete gets the state from
		// before removal. The minutes are unboxed to int, so they must be set.
		Person person = this.getPerson_2();
		BalanceDay balanceDay = getBalanceDay();
		int minuten = getMinuten();
		IStundenkonto stundenkonto = getStundenkonto();

		super.removeFromSystem();

		onDelete(person, balanceDay, minuten, stundenkonto);
	}


	public BalanceDay getBalanceDay() {
		return (BalanceDay) getBalanceDayId();
	}

	@Override
	public IStundenkonto getStundenkonto() {
		// The stored reference is cast to the concrete Stundenkonto but handed out through the
		// IStundenkonto interface.
		return (Stundenkonto) getStundenkontoId();
	}

	public void setStundenkonto(IStundenkonto stundenkonto) {
		// Any IStundenkonto that is not a Stundenkonto throws ClassCastException here.
		super.setStundenkontoId((Stundenkonto) stundenkonto);
	}

	@Override
	public String getName() {
		return getBalanceDay() + " <-> " + getStundenkonto();
	}

	public void setArbeitszeit(Duration arbeitzeit) {
		if (!isServer()) {
			// A client-side call is re-run on the server with the same argument, and the server
			// takes the else branch.
			executeOnServer(arbeitzeit);
		} else {
			Integer minuten;
			if (arbeitzeit != null) {
				minuten = (int) arbeitzeit.getMinutenAbsolut();
			} else {
				minuten = null;
			}

			// The logbook entry is written only when the new minutes differ from the stored ones,
			// so setting an unchanged value logs nothing.
			if(!ObjectUtils.equals(minuten, getMinuten())){
				// Without a connection in the thread context, no entry is written, but the minutes
				// are still set below.
				getThreadContext().getConnection().ifPresent(connection -> {
					Person creator = getDataServer().getLoggedOnPersonFor(this.getThreadContext());
					Map<String, Object> elementData = new HashMap<>();

					elementData.put("future", "$TRANSLATE(Stundenkontobuchung) - $DATE(" + getBalanceDay().getDatum() + "), $MIN2DURATION(" + minuten + ") -> " + getStundenkonto().getName());
					// super.getMinuten is read here, before super.setMinuten runs further down, so
					// "before" holds the old value. Moving the setter above this block would make
					// both entries equal.
					elementData.put("before", "$TRANSLATE(Stundenkontobuchung) - $DATE(" + getBalanceDay().getDatum() + "), $MIN2DURATION(" + super.getMinuten() + ") -> " + getStundenkonto().getName());
					elementData.put("attribute", "@TARGET@Stundenkontobuchung");
					elementData.put("person", "" + creator);
					elementData.put("date", new DateUtil());
					// The entry is filed under the owning person's id, not under this booking.
					elementData.put("object_id", this.getPerson_2().getId());
					elementData.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());

					getObjectStore().createObject("logbook", elementData, null);
				});
			}

			// This runs whether or not a log entry was written.
			super.setMinuten(minuten);
		}
	}

	@Override
	public Duration getArbeitszeit() {
		Integer minuten = getMinuten();

		if (minuten != null) {
			// A stored minute count becomes a Duration; null minutes give a null Duration, not
			// zero.
			return new Duration(minuten);
		}

		return null;
	}

	@Override
	protected void fireObjectCreate() {
		// The superclass runs first, then the saldo and the log are handled on the server only.
		super.fireObjectCreate();

		if (isServer()) {
			DataServer dataServer = DataServer.getInstance(getObjectStore());

			// The day's date is passed as both the first and the last argument, along with a
			// reason text translated into the system language.
			getPerson_2().updateSaldo(
				getBalanceDay().getDatum(),
				new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Stundenkontobuchung erzeugt"),
				getBalanceDay().getDatum());

			getThreadContext().getConnection().ifPresent(connection -> {
				Person loggedOnPersonFor = getDataServer().getLoggedOnPersonFor(this.getThreadContext());
				// Only the connection that created this object logs it, so the creation is written
				// once.
				if (connection.hasCreated(this)) {
					// Creations by a system user who is not an Asc admin are left out of the
					// logbook.
					if (loggedOnPersonFor != null && loggedOnPersonFor.isSystemUser() && !loggedOnPersonFor.getIsAscAdmin()) {
						return;
					}

					Map<String, Object> elementData = new HashMap<>();
					Person creator = loggedOnPersonFor;

					elementData.put("future", "$DATE(" + getBalanceDay().getDatum() + "), $MIN2DURATION(" + getMinuten() + ") -> " + getStundenkonto().getName());
					elementData.put("attribute", "@TARGET@Stundenkontobuchung");
					elementData.put("person", "" + creator);
					elementData.put("date", new DateUtil());
					elementData.put("object_id", this.getPerson_2().getId());
					elementData.put("changingtyp_id", LogChangeType.OBJECT_CREATED.getId());

					getObjectStore().createObject("logbook", elementData, null);
				}
			});
		}
	}

	private Person getPerson_2() {
		// The person is reached through the BalanceDay, so a booking without a day throws here.
		return getBalanceDay().getPerson_2();
	}

	@Override
	public void delete() {
		// Same capture-then-delete order as removeFromSystem, so both deletion paths update the
		// saldo and log alike.
		Person person = this.getPerson_2();
		BalanceDay balanceDay = getBalanceDay();
		int minuten = getMinuten();
		IStundenkonto stundenkonto = getStundenkonto();

		super.delete();

		onDelete(person, balanceDay, minuten, stundenkonto);
	}

	private void onDelete(Person person, BalanceDay balanceDay, int minuten, IStundenkonto stundenkonto) {
		// With no person, or one already deleted, neither the saldo update nor the log entry
		// happens.
		if (person == null || person.isDeleted()) {
			return;
		}

		DataServer dataServer = DataServer.getInstance(getObjectStore());

		// On the client nothing is done, because the saldo and the logbook are handled
		// server-side.
		if (isServer()) {
			person.updateSaldo(balanceDay.getDatum(), new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Stundenkontobuchung gelöscht"), balanceDay.getDatum());

			Map<String, Object> elementData = new HashMap<>();
			Person creator = getDataServer().getLoggedOnPersonFor(this.getThreadContext());

			elementData.put("future", "$DATE(" + balanceDay.getDatum() + "), $MIN2DURATION(" + minuten + ") -> " + stundenkonto.getName());
			elementData.put("attribute", "@TARGET@Stundenkontobuchung");
			elementData.put("person", "" + creator);
			elementData.put("date", new DateUtil());
			elementData.put("object_id", person.getId());
			elementData.put("changingtyp_id", LogChangeType.OBJECT_DELETED.getId());

			getObjectStore().createObject("logbook", elementData, null);
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The saldo is recalculated before the superclass is told of the change, for any
		// attribute.
		if (isServer()) {
			DataServer dataServer = DataServer.getInstance(getObjectStore());

			getPerson_2().updateSaldo(
				getBalanceDay().getDatum(),
				new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Stundenkontobuchung geändert"),
				getBalanceDay().getDatum());
		}

		super.fireObjectChange(attribute, newValue);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStundenkontoId(DeletionCheckResultEntry parent) {
		// A referenced Stundenkonto cannot be deleted while this booking exists.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBalanceDayId(DeletionCheckResultEntry parent) {
		// The same in-use error blocks deleting the BalanceDay.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	public ManuelleBuchung wandelnInManuelleBuchung() {
		if (!isServer()) {
			return (ManuelleBuchung)executeOnServer();
		}

		// An AtomicReference carries the result out of the anonymous Runnable, whose captured
		// locals must be effectively final.
		AtomicReference<ManuelleBuchung> returnValue = new AtomicReference<>();

		executeInTransaction(new Runnable()
		{
			@Override
			public void run()
			{
				// Conversion happens only when this booking passes its own deletion check;
				// otherwise the method returns null and nothing changes.
				if (!checkDeletion().isStatusError()) {
					// The new booking copies the date, duration, comment and month-correction
					// flag, with null and false for the other two arguments.
					ManuelleBuchung manuelleBuchung = getBalanceDay().getPerson_2().createManuelleBuchung(getBalanceDay().getDatum(), getArbeitszeit(), getKommentar(), null, false, getIsMonatskorrektur());

					// The booking is created before this one is deleted, both in the same
					// transaction.
					deleteIncludingDependants();

					returnValue.set(manuelleBuchung);
				}
			}
		});

		return returnValue.get();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the owning person.
		return Arrays.asList(getPerson_2());
	}
}
