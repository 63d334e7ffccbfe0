/*
 * Models a manual booking that corrects a person's time account, either as a working-time
 * correction or as a balance correction depending on the Buchungspflicht flag. The create, change
 * and delete hooks reset the person's pending-booking state and, on the server, refresh the
 * person's balance day and saldo for the booking date with a reason text translated into the
 * system language. On the server, creating, deleting, and changing the minutes or the flag through
 * a client connection each write a logbook object attached to the person. The two setters forward
 * the call to the server via executeOnServer when running on a client, instead of changing local
 * state.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ManuelleBuchung extends ManuelleBuchungBean implements IManuelleBuchung {

	public ManuelleBuchung() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		// The flag picks the label, and the same two words are used as the logbook target names
		// further down.
		if (getBuchungspflicht()) {
			return new TranslatableString("Arbeitszeitkorrektur");
		}
		else {
			return new TranslatableString("Saldenkorrektur");
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the linked person is notified of creation; without a person the returned collection
		// is empty.
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getPerson_2() != null) {
			ret.add(getPerson_2());
		}
		return ret;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		Person person = getPerson_2();
		// Changes to these two attributes skip the reset and balance recalculation, but they still
		// reach the virtual change notification below.
		List<String> dontCares = Arrays.asList(new String[] {
				"stand_geleistet",
				"bemerkung"
		});

		if (person != null) {
			if (!dontCares.contains(attribute)) {
					// The pending-booking reset runs on client and server alike; the balance and
					// saldo recomputation below runs only on the server.
					person.resetNochZuVerbuchen();
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					if (isServer()) {
						// The balance day for the booking date is refreshed first, then the saldo
						// is recomputed from that same date with the translated reason text.
						person.updateBalanceDay(getDatum());
						String string = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Manuelle Buchung geändert");
						person.updateSaldo(getDatum(), string, getDatum());
					}
			}
		}
		// On the server the person is notified of the change, provided the booking has one.
		if (isServer() && person != null) {
			getObjectStore().fireVirtualObjectChange(person.getId(), attribute, this);
		}
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		Person person = getPerson_2();

		if (person != null) {
			person.resetNochZuVerbuchen();
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			if (isServer()) {
				person.updateBalanceDay(getDatum());
				String string = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Manuelle Buchung erzeugt");
				person.updateSaldo(getDatum(), string, getDatum());
			}
		}
		if (isServer()) {
			// Logbook entries are written only when the current thread context is a
			// ClientConnection; any other context writes none.
			Object threadContext = getThreadContext();
			if (threadContext instanceof ClientConnection) {
				ClientConnection connection = (ClientConnection) threadContext;
				Person pLoggedOn = getDataServer().getLoggedOnPersonFor(connection);
				// An entry is written only if this connection created the object and the logged-on
				// person is unknown, is not a system user, or is an ASC admin; a system user who
				// is not an ASC admin produces no entry.
				if (connection.hasCreated(this) && ((pLoggedOn == null || !pLoggedOn.isSystemUser()) || pLoggedOn.getIsAscAdmin())) {
					Map<String, Object> elementData = new HashMap<String, Object>();
					Person creator = pLoggedOn;
					// Placeholders are filled by plain concatenation, e.g. date D and 90 minutes
					// give "$DATE(D), $MIN2DURATION(90)".
					elementData.put("future", "$DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
					elementData.put("attribute", "@TARGET@"+(getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur"));
					// String concatenation turns a missing creator into the text "null" rather
					// than failing.
					elementData.put("person", "" + creator);
					elementData.put("date", new DateUtil());
					// The object id is the person's id, so the entry is filed under the person
					// rather than under the booking.
					elementData.put("object_id", person.getId());
					elementData.put("changingtyp_id", 10115);
					getObjectStore().createObject("logbook", elementData, null);
				}
			}
		}
	}

	@Override
	protected synchronized void fireObjectDelete() {
		super.fireObjectDelete();
		Person person = getPerson_2();
		if (person != null) {
			person.resetNochZuVerbuchen();
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			if (isServer()) {
				person.updateBalanceDay(getDatum());
				String string = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Manuelle Buchung gelöscht");
				person.updateSaldo(getDatum(), string, getDatum());
			}
		}
		if (isServer()) {
			Object threadContext = getThreadContext();
			if (threadContext instanceof ClientConnection) {
				ClientConnection connection = (ClientConnection) threadContext;
				// Unlike creation, deletion logging does not filter by system user; it only
				// requires that this connection deleted the object.
				if (connection.hasDeleted(this)) {
					Map<String, Object> elementData = new HashMap<String, Object>();
					Person creator = getDataServer().getLoggedOnPersonFor(connection);
					elementData.put("future", "$DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
					elementData.put("attribute", "@TARGET@"+(getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur"));
					elementData.put("person", "" + creator);
					elementData.put("date", new DateUtil());
					elementData.put("object_id", person.getId());
					elementData.put("changingtyp_id", 10116);
					getObjectStore().createObject("logbook", elementData, null);
				}
			}
		}
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}



	public Duration getArbeitszeit() {
		// Missing minutes yield null rather than a zero duration.
		Integer minuten = getMinuten();
		if (minuten != null) {
			return new Duration(minuten);
		}
		else {
			return null;
		}
	}

	public void setArbeitszeit(Duration arbeitszeit) {
		// On a client nothing is set locally; the value is only sent to the server.
		if (!isServer()) {
			executeOnServer(arbeitszeit);
		}
		else {
			Object threadContext = getThreadContext();
			Integer minuten = null;
			if (arbeitszeit != null) {
				// The absolute minutes are narrowed to int before storing.
				minuten = (int) arbeitszeit.getMinutenAbsolut();
			}
			// A logbook entry is written only when the minutes actually change (compared
			// null-safely) and the call came over a client connection; the new value is stored in
			// every server case.
			if (!ObjectUtils.equals(minuten, getMinuten()) && threadContext instanceof ClientConnection) {
				ClientConnection connection = (ClientConnection) threadContext;
				Person creator = getDataServer().getLoggedOnPersonFor(connection);
				Map<String, Object> elementData = new HashMap<String, Object>();
				elementData.put("future", "$TRANSLATE("+(getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur")+") - $DATE(" + getDatum() + "), $MIN2DURATION(" + minuten + ")");
				// "before" reads the current minutes, which is why logging has to happen before
				// super.setMinuten replaces them.
				elementData.put("before", "$TRANSLATE("+(getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur")+") - $DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				elementData.put("attribute", "@TARGET@Buchung");
				elementData.put("person", "" + creator);
				elementData.put("date", new DateUtil());
				elementData.put("object_id", getPerson_2().getId());
				elementData.put("changingtyp_id", 10117);
				getObjectStore().createObject("logbook", elementData, null);
			}
			super.setMinuten(minuten);
		}
	}

	@Override
	public void setBuchungspflicht(boolean buchungspflicht) {
		if (!isServer()) {
			executeOnServer(buchungspflicht);
		}
		else {
			Object threadContext = getThreadContext();
			// Logs only a real flag change made over a client connection; the flag itself is
			// stored in every server case.
			if (buchungspflicht != getBuchungspflicht() && threadContext instanceof ClientConnection) {
				ClientConnection connection = (ClientConnection) threadContext;
				Person creator = getDataServer().getLoggedOnPersonFor(connection);
				Map<String, Object> elementData = new HashMap<String, Object>();
				// "future" uses the new flag and "before" the current one, so the two strings
				// differ only in the translated label.
				elementData.put("future", "$TRANSLATE("+(buchungspflicht ? "Arbeitszeitkorrektur" : "Saldenkorrektur")+") - $DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				elementData.put("before", "$TRANSLATE("+(getBuchungspflicht() ? "Arbeitszeitkorrektur" : "Saldenkorrektur")+") - $DATE(" + getDatum() + "), $MIN2DURATION(" + getMinuten() + ")");
				elementData.put("attribute", "@TARGET@Buchung");
				elementData.put("person", "" + creator);
				elementData.put("date", new DateUtil());
				elementData.put("object_id", getPerson_2().getId());
				elementData.put("changingtyp_id", 10117);
				getObjectStore().createObject("logbook", elementData, null);
			}
			super.setBuchungspflicht(buchungspflicht);
		}
	}

	@Override
	public String getName() {
		// With 90 minutes and a remark the name is the duration text, " - ", then the remark;
		// without minutes it is the remark alone, which may be null.
		if (getArbeitszeit() != null && getBemerkung() != null) {
			return getArbeitszeit() + " - " + getBemerkung();
		}
		else {
			return getBemerkung();
		}
	}



	public ManuelleBuchungTyp getManuelleBuchungsTyp() {
		return (ManuelleBuchungTyp) super.getAManuelleBuchungTypId();
	}

	/**
	 * Nur wenn es an diesem Datum nur eine manuelle Buchung gibt
	 * wird die ManuelleBuchung automatisch geloescht
	 */
	public boolean isAutomatischLoeschenErlaubt() {
		// Balance corrections are never deleted automatically.
		if (!getBuchungspflicht()) {
			return false;
		}

		Person p = getPerson_2();
		DateUtil datum = getDatum();

		List<ManuelleBuchung> l = p.getManuelleBuchungen(datum);
		// If more than one manual booking exists on this date, this one is kept.
		if (l.size() > 1) {
			return false;
		}
		//Ist eine Änderung ueber den Wert aus dem Schichtplan vorhanden
		//muss die manuelle Buchung behalten werden
		else {
			// With a shift-plan target that differs from this booking's time the booking is kept;
			// with no shift-plan target, deletion is allowed.
			Duration sollAusSchichtplan = p.getSollAusSchichtplan(datum);
			if (sollAusSchichtplan != null && !sollAusSchichtplan.equals(getArbeitszeit())) {
				return false;
			}
		}

		return true;
	}

	public Element getXmlElement(Document doc) {
		Element tempNode = doc.createElement("manuelle_buchung");
		// Expects minutes and a person to be set, since both are read without null checks.
		tempNode.setAttribute("minuten", getArbeitszeit().getMinutenAbsolut() + "");
		tempNode.appendChild(DataServer.getNode(doc, "id", getId() + ""));
		tempNode.appendChild(DataServer.getNode(doc, "person_id", getPerson_2().getId() + ""));
		// Remark and type id are only written when present.
		if (getBemerkung() != null) {
			tempNode.appendChild(DataServer.getNode(doc, "bemerkung", getBemerkung()));
		}
		tempNode.appendChild(DataServer.getNode(doc, "datum", XmlUtils.admXmlTransferFormaterDate.format(getDatum())));
		tempNode.appendChild(DataServer.getNode(doc, "stand_geleistet", XmlUtils.admXmlTransferFormaterDate.format(getStandGeleistet())));
		if (getManuelleBuchungsTyp() != null) {
			tempNode.appendChild(DataServer.getNode(doc, "a_manuelle_buchung_typ_id", getManuelleBuchungsTyp().getId() + ""));
		}
		tempNode.appendChild(DataServer.getNode(doc, "buchungspflicht", getBuchungspflicht() + ""));
		return tempNode;
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}



	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAManuelleBuchungTypId(DeletionCheckResultEntry parent) {
        // Each call returns a new error entry with the default in-use message, whatever the parent
        // entry is.
        DeletionCheckResultEntry ret = new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
        return ret;
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // Same result for references through the person column.
        DeletionCheckResultEntry ret = new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
        return ret;
    }




}
