/*
 * Manual booking for a person: a minute amount on a date, where the Buchungspflicht flag marks it
 * as either a working-time correction or a balance correction. Creation, deletion and changes to
 * any attribute except stand_geleistet and bemerkung reset the person's pending amount. On the
 * server they also rebuild the person's balance day and saldo from the booking date; for deletion
 * this happens only on the master server. Creation, deletion and the setters for minutes and the
 * flag write logbook objects keyed to the person. Setters and the conversion into an hour-account
 * entry forward to the server when called on a client.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ManuelleBuchung extends ManuelleBuchungBean implements IManuelleBuchung {

	/**
	 * The display name depends only on the Buchungspflicht flag: true gives Arbeitszeitkorrektur
	 * and false gives Saldenkorrektur. The logbook texts below reuse the same two words.
	 */
	@Override
	public TranslatableString getKlassenname() {
		if (getBuchungspflicht()) {
			return new TranslatableString("Arbeitszeitkorrektur");
		}
		return new TranslatableString("Saldenkorrektur");
	}

	/**
	 * Only the person is notified of a new booking, so without a person the returned list is
	 * empty.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final Collection<PersistentEMPSObject> ret = new LinkedList<>();
		if (getPerson() != null) {
			ret.add(getPerson());
		}
		return ret;
	}

	/**
	 * The superclass notification runs first; the person's balance is touched only afterwards, and
	 * only when the booking has a person.
	 */
	@Override
	public void fireObjectChange(final String attribute, final Object value) {
		super.fireObjectChange(attribute, value);
		final Person person = getPerson();
		if (person != null) {
			if (!Arrays.asList("stand_geleistet", "bemerkung").contains(attribute)) {
				person.resetNochZuVerbuchen();

				final DataServer server = DataServer.getInstance(getObjectStore());
				if(isServer()) {
					// The balance day is rebuilt before updateSaldo, so the saldo pass starting at
					// the booking date works on the refreshed day; the date is passed both as the
					// start and as the reference.
					person.updateBalanceDay(getDatum());
					final String bemerkung = new OnlineTranslator(server, server.getSystemSprache()).translate("Manuelle Buchung geändert");
					person.updateSaldo(getDatum(), bemerkung, getDatum());
				}
			}
		}
		// On the server the person is notified of the change, provided the booking has one.
		if (isServer() && person != null) {
			getObjectStore().fireVirtualObjectChange(person.getId(), attribute, ObjectChangeData.ofPersistentObject(this));
		}
	}

	/**
	 * Refreshes the balance in the same way as a change, with the remark for a created booking.
	 * Afterwards, on the server, a logbook entry is written through the current connection.
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		

		final Person person = getPerson();

		if (person != null) {
			person.resetNochZuVerbuchen();

			final DataServer server = DataServer.getInstance(getObjectStore());
			if(isServer()) {
				person.updateBalanceDay(getDatum());
				final String bemerkung = new OnlineTranslator(server, server.getSystemSprache()).translate("Manuelle Buchung erzeugt");
				person.updateSaldo(getDatum(), bemerkung, getDatum());
			}
		}
		if (isServer()) {
			getThreadContext().getConnection().ifPresent(c -> {
				// Only the connection that created this object logs it; any other connection
				// returns without an entry.
				if (!c.hasCreated(this)) {
					return;
				}

				// system users are only logged if they are ASC admins
				final Person creator = getDataServer().getLoggedOnPersonFor(getThreadContext());
				if (creator != null && creator.isSystemUser() && !creator.getIsAscAdmin()) {
					return;
				}

				final Map<String, Object> attrs = new HashMap<>();
				// The future text is a placeholder template: a 90 minute booking gives
				// "$DATE(<datum>), $MIN2DURATION(90)", and the attribute carries the @TARGET@
				// prefix.
				attrs.put("future", "$DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				attrs.put("attribute", "@TARGET@" + (getBuchungspflicht() ? "Arbeitszeitkorrektur"
						: "Saldenkorrektur"));
				// Concatenating with "" stores the person's string form, or "null" when no one is
				// logged on.
				attrs.put("person", creator + "");
				attrs.put("date", new DateUtil());
				// The entry is keyed to the person's id rather than the booking's.
				attrs.put("object_id", person.getId());
				attrs.put("changingtyp_id", LogChangeType.OBJECT_CREATED.getId());
				getObjectStore().createObject("logbook", attrs, null);
			});
		}
	}

	/**
	 * Person, date, minutes, flag, server and the logged-on person are captured before
	 * super.delete() and are used after it for the balance refresh and the logbook entry.
	 */
	@Override
	public void delete() {
		final Person person = getPerson();
		final DateUtil date = getDatum();
		final int minuten = getMinuten();
		final boolean buchungspflicht = getBuchungspflicht();
		final DataServer server = getDataServer();

		final Person creator = getDataServer().getLoggedOnPersonFor(getThreadContext());

		super.delete();

		// A person that is already deleted is skipped, so its balance is not recomputed.
		if (person != null && !person.isDeleted()) {
			person.resetNochZuVerbuchen();

			if (isMasterServer()) {
				person.updateBalanceDay(date);
				final String bemerkung =new OnlineTranslator(server, server.getSystemSprache()).translate("Manuelle Buchung gelöscht");
				person.updateSaldo(date, bemerkung, date);
			}

		}
		// The deletion entry has no isServer or connection check, and it stores the logged-on
		// person's name, or null, rather than the string form used on creation.
		final Map<String, Object> attrs = new HashMap<>();
		attrs.put("future", "$DATE(" + date + "), $MIN2DURATION(" + minuten + ")");
		attrs.put("attribute", "@TARGET@" + (buchungspflicht ? "Arbeitszeitkorrektur" : "Saldenkorrektur"));
		attrs.put("person", creator == null ? null : creator.getName());
		attrs.put("date", new DateUtil());
		attrs.put("object_id", person.getId());
		attrs.put("changingtyp_id", LogChangeType.OBJECT_DELETED.getId());
		server.getObjectStore().createObject("logbook", attrs, null);

	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	/**
	 * Null minutes give null rather than a zero duration.
	 */
	public Duration getArbeitszeit() {
		final Integer minuten = getMinuten();
		if (minuten != null) {
			return new Duration(minuten);
		}
		return null;
	}

	/**
	 * On a client the call is forwarded to the server and returns at once. On the server the
	 * getMinutenAbsolut value is cast to int and stored, and a null duration clears the minutes.
	 */
	public void setArbeitszeit(final Duration arbeitszeit) {
		if (!isServer()) {
			executeOnServer(arbeitszeit);
			return;
		}

		final Integer minutes;
		if (arbeitszeit != null) {
			minutes = (int) arbeitszeit.getMinutenAbsolut();
		} else {
			minutes = null;
		}


		// Only a real change is logged, and only when a connection is present; the minutes are
		// stored either way. "before" reads getMinuten() while it still holds the old value, so
		// the logging must run before super.setMinuten.
		if (!ObjectUtils.equals(minutes, getMinuten())) {
			getThreadContext().getConnection().ifPresent(c -> {
				
				final Person creator = getDataServer().getLoggedOnPersonFor(getThreadContext());
				
				final Map<String, Object> attrs = new HashMap<>();
				attrs.put("future", "$TRANSLATE(" + (getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur")
						+ ") - $DATE(" + getDatum() + "), $MIN2DURATION(" + minutes + ")");
				attrs.put("before", "$TRANSLATE("
						+ (getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur") + ") - $DATE("
						+ getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				attrs.put("attribute", "@TARGET@Buchung");
				attrs.put("person", creator + "");
				attrs.put("date", new DateUtil());
				attrs.put("object_id", getPerson().getId());
				attrs.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());
				getObjectStore().createObject("logbook", attrs, null);
	
			});
		}

		super.setMinuten(minutes);
		
	}

	/**
	 * Follows the same pattern as setArbeitszeit: forward from a client, log only when the flag
	 * changes and a connection exists, then store. "future" uses the new flag and "before" the
	 * current one, so switching to true logs Saldenkorrektur before and Arbeitszeitkorrektur
	 * after, with the same date and minutes.
	 */
	@Override
	public void setBuchungspflicht(final boolean buchungspflicht) {
		if (!isServer()) {
			executeOnServer(buchungspflicht);
			return;
		}

		if (!((buchungspflicht == getBuchungspflicht()))) {
			getThreadContext().getConnection().ifPresent(c -> {
				final Person creator = getDataServer().getLoggedOnPersonFor(getThreadContext());
				
				final Map<String, Object> attrs = new HashMap<>();
				attrs.put("future",
						"$TRANSLATE(" + (buchungspflicht ? "Arbeitszeitkorrektur" : "Saldenkorrektur") + ") - $DATE("
								+ getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				attrs.put(
						"before",
						"$TRANSLATE(" + (getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur")
								+ ") - $DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				attrs.put("attribute", "@TARGET@Buchung");
				attrs.put("person", creator + "");
				attrs.put("date", new DateUtil());
				attrs.put("object_id", getPerson().getId());
				attrs.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());
				getObjectStore().createObject("logbook", attrs, null);

			});
		}

		super.setBuchungspflicht(buchungspflicht);
	}

	@Override
	public String getName() {
		if (getBemerkung() != null) {
			return getArbeitszeit() + " - " + getBemerkung();
		}
		// With null minutes getArbeitszeit returns null, so this line gives "null" while a bemerkung
		// of null is set; with a bemerkung the text reads "null - ...".
		return String.valueOf(getArbeitszeit());
	}

	public ManuelleBuchungTyp getManuelleBuchungsTyp() {
		return (ManuelleBuchungTyp) super.getAManuelleBuchungTypId();
	}

	/**
	 * Automatic deletion is allowed only for a working-time correction that is the person's sole
	 * manual booking that day. Its duration must also equal the shift plan target, or the day must
	 * have no target at all. For example, one booking on a day whose target equals its duration
	 * returns true, while a second booking on that day makes both return false.
	 */
	public boolean isAutomatischLoeschenErlaubt() {

		if (!getBuchungspflicht()) {
			return false;
		}

		final Person person = getPerson();
		final DateUtil datum = getDatum();
		final List<ManuelleBuchung> alleManuellenBuchungenAnDemTag = person.getManuelleBuchungen(datum);
		if (alleManuellenBuchungenAnDemTag.size() > 1) {
			return false;
		}

		final Duration sollAusSchichtplan = person.getSollAusSchichtplan(datum);
		if (sollAusSchichtplan != null && !sollAusSchichtplan.equals(getArbeitszeit())) {
			return false;
		}
		return true;
	}

	/**
	 * Minutes go in as an attribute and the other fields as child nodes. bemerkung and the type id
	 * are written only when present, and both dates use the shared transfer date format.
	 */
	public Element getXmlElement(final Document doc) {
		Element tempNode = doc.createElement("manuelle_buchung");
		tempNode.setAttribute("minuten", "" + getArbeitszeit().getMinutenAbsolut());
		tempNode.appendChild(DataServer.getNode(doc, "id", getId() + ""));
		tempNode.appendChild(DataServer.getNode(doc, "person_id", getPerson().getId() + ""));
		if (getBemerkung() != null) {
			tempNode.appendChild(DataServer.getNode(doc, "bemerkung", getBemerkung()));
		}
		tempNode.appendChild(DataServer.getNode(doc, "datum", XmlUtils.admXmlTransferFormaterDate.format(getDatum())));
		tempNode.appendChild(DataServer.getNode(doc, "stand_geleistet", XmlUtils.admXmlTransferFormaterDate.format(getStandGeleistet())));
		if (getManuelleBuchungsTyp() != null) {
			tempNode.appendChild(DataServer.getNode(doc, "a_manuelle_buchung_typ_id", (getManuelleBuchungsTyp()
					.getId() + "")));
		}
		tempNode.appendChild(DataServer.getNode(doc, "buchungspflicht", getBuchungspflicht() + ""));

		return tempNode;
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public Taetigkeit getTaetigkeit() {
		return (Taetigkeit) super.getATaetigkeitId();
	}

	public void setTaetigkeit(Taetigkeit t) {
		super.setATaetigkeitId(t);
	}

	/**
	 * When the referenced booking type is checked for deletion, this booking reports itself as in
	 * use with an error entry.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAManuelleBuchungTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * A referenced person is likewise blocked by an in-use error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * A referenced activity only gets a warning that names the a_taetigkeit_id column.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATaetigkeitId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "a_taetigkeit_id",
				DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Converts this {@link ManuelleBuchung} into an {@link XBalanceDayStundenkonto} of the given {@link Stundenkonto} and deletes this {@link ManuelleBuchung}
	 *
	 * @param stundenkonto the {@link Stundenkonto} to which the duration of this {@link ManuelleBuchung} is added
	 *
	 * @return the {@link XBalanceDayStundenkonto} becoming successor of this {@link ManuelleBuchung}, or null if this {@link ManuelleBuchung} cannot be deleted
	 */
	public XBalanceDayStundenkonto wandelnInXBalanceDayStundenkonto(final Stundenkonto stundenkonto) {
		if (!isServer()) {
			return (XBalanceDayStundenkonto) executeOnServer(stundenkonto);
		}

		// The AtomicReference carries the result out of the anonymous Runnable. It stays null when
		// the deletion check reports an error, which makes the method return null.
		final AtomicReference<XBalanceDayStundenkonto> returnValue = new AtomicReference<>();

		executeInTransaction(new Runnable() {
			@Override
			public void run() {
				if (!checkDeletion().isStatusError()) {
					BalanceDay balanceDay = getPerson().getBalanceDay(getDatum());
					// A missing balance day for the date is created first, so the new hour-account
					// entry always has a day to attach to.
					if (balanceDay == null) {
						balanceDay = getPerson().updateBalanceDay(getDatum());
					}

					final XBalanceDayStundenkonto xBalanceDayStundenkonto = balanceDay.createXBalanceDayStundenkonto(stundenkonto, getArbeitszeit(), getIsMonatskorrektur());
					xBalanceDayStundenkonto.setKommentar(getBemerkung());

					// The booking is deleted only after its duration, Monatskorrektur flag and
					// remark have been copied into the new entry, all within one transaction.
					deleteIncludingDependants();

					returnValue.set(xBalanceDayStundenkonto);
				}
			}
		});

		return returnValue.get();
	}
	
	/**
	 * Log entries for this booking are filed under its person.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson());
	}
}
