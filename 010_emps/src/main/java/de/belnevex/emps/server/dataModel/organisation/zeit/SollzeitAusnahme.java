/*
 * Persists a target-time exception for one person on one date, storing the target time as whole
 * minutes. On the server, each of create, change and delete recomputes the person's balance day,
 * fires a virtual change for the person and updates the saldo with a message translated into the
 * system language. Creation additionally asks the standard notification strategy of the
 * Arbeitszeit class whether the Sollzeitausnahme data type is active for the Sollzeit message type
 * and, if so, creates person notifications. On the client these hooks only call getPerson. A
 * static helper writes an exception as an XML element.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.SollzeitAusnahmeBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SollzeitAusnahme extends SollzeitAusnahmeBean implements ISollzeitAusnahme {

	static final DateFormat datumFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	/**
	 * Medium-style date format shared by the class; getName formats the date with it.
	 */
	static final DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);

	public static final HashSet<String> TRANSLATABLES = null;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Sollzeitausnahme");
	}

	@Override
	protected void fireObjectCreate() {
		// The superclass hook runs before any balance or notification work.
		super.fireObjectCreate();
		// On the server the person's balance day is updated first; a missing person skips every
		// block below.
		if (isServer()) {
			Person person = getPerson();

			/* Update Kontoauszug Wochenübersicht*/
			if (person != null) {
				// In each of the three hooks the balance day is recomputed before updateSaldo is
				// called for the same date.
				person.updateBalanceDay(getDatum());
				getObjectStore().fireVirtualObjectChange(person.getId(), "Sollzeitausnahme_virtual", null);
			}
			if (person != null) {
				DataServer dataServer = DataServer.getInstance(getObjectStore());
				// A new translator is built on each call and translates into the system language,
				// not the user's language.
				String nachricht = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Sollzeitausnahme erzeugt");
				// The exception's date is passed both as the start date and as the date of the
				// message.
				person.updateSaldo(getDatum(), nachricht, getDatum());
			}
			if (person != null) {
				DataServer server = DataServer.getInstance(getObjectStore());
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.SOLLZEIT);
				// Both the message type and the message class are looked up by their Java
				// constants, and the class supplies its standard strategy.
				MeldeStrategie meldestrategie = server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ARBEITSZEIT).getStandardstrategie();
				Meldungsdatentyp sollzeitausnahme = Meldungsdatentyp.SOLLZEITAUSNAHME;

				MeldungsDatenContainer meldungsDatenContainer = meldestrategie
						.getXMeldestrategieMeldeTyp(meldeTyp)
						.getMeldungsDatenContainer(meldeTyp, null);
				// Notifications are created only when the Sollzeitausnahme data type is active;
				// the person's balance day for the date goes along as the last argument.
				if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(sollzeitausnahme).getIsAktiv()) {
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, null, person, (PersistentEMPSObject) person.getParentMeldequelle(), sollzeitausnahme, server.getLoggedOnUser(), person
							.getBalanceDay(getDatum()));
				}
			}

		} else {// muss im client nix mehr gemacht werden
			// The client branch calls getPerson and discards the result.
			getPerson();
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		if (isServer()) {
			Person person = getPerson();
			if (person != null) {
				person.updateBalanceDay(getDatum());
				getObjectStore().fireVirtualObjectChange(person.getId(), "Sollzeitausnahme_virtual", null);
			}
			if (person != null) {
				DataServer dataServer = DataServer.getInstance(getObjectStore());
				String nachricht = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Sollzeitausnahme geändert");
				person.updateSaldo(getDatum(), nachricht, getDatum());
			}
		} else {// muss im client nix mehr gemacht werden
			getPerson();
		}
	}

	@Override
	protected synchronized void fireObjectDelete() {
		super.fireObjectDelete();
		if (isServer()) {
			Person person = getPerson();
			if (person != null) {
				person.updateBalanceDay(getDatum());
				getObjectStore().fireVirtualObjectChange(person.getId(), "Sollzeitausnahme_virtual", null);
			}
			if (person != null) {
				DataServer dataServer = DataServer.getInstance(getObjectStore());
				String nachricht = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Sollzeitausnahme gelöscht");
				person.updateSaldo(getDatum(), nachricht, getDatum());
			}
		} else {// muss im client nix mehr gemacht werden
			getPerson();
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Holds exactly one receiver: the person, or the DataServer instance when no person is
		// set.
		final Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);
		if (getPerson() == null) {
			collection.add(DataServer.getInstance(getObjectStore()));
		} else {
			collection.add(getPerson());
		}
		return collection;
	}

	@Override
	public String getName() {
		return df.format(getDatum());
	}

	@Override
	public String getToolTipText() {
		String tooltip = "<html>" + getName();
		tooltip += "</html>";
		return tooltip;
	}

	@Override
	public Person getPerson() {
		// Casts whatever getPersonId returns to Person, so the person column must hold a Person
		// object.
		return (Person) super.getPersonId();
	}

	public void setSollzeit(Duration sollzeit) {
		if (sollzeit != null) {
			// The absolute minutes are cast to int before storing, while null stores 0 minutes.
			super.setSollzeitMinuten((int) sollzeit.getMinutenAbsolut());
		} else {
			super.setSollzeitMinuten(0);
		}
	}

	@Override
	public Duration getSollzeit() {
		// The second argument is the number of milliseconds in one minute, matching the
		// whole-minute storage in setSollzeit.
		return new Duration(super.getSollzeitMinuten(), 60000L);
	}

	/**
	 * A null exception writes nothing. Otherwise children are appended in the order datum,
	 * sollzeit_minuten, optional bemerkung, person_id, optional id, and the finished element goes
	 * under tazNode; getPerson must not be null here.
	 */
	public static void xml(final Document document, final Node tazNode, final ISollzeitAusnahme sollzeitAusnahme) {
		if (sollzeitAusnahme != null) {
			final Element sollzeitAusnahmeNode = document.createElement("sollzeit_ausnahme");
			final Element sollzeitAusnahmeNodeDatum = document.createElement("datum");
			sollzeitAusnahmeNodeDatum.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(sollzeitAusnahme.getDatum()));
			sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeDatum);
			final Element sollzeitAusnahmeNodeMinuten = document.createElement("sollzeit_minuten");
			sollzeitAusnahmeNodeMinuten.setTextContent(sollzeitAusnahme.getSollzeit().getMinutenAbsolut() + "");
			sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeMinuten);
			if (sollzeitAusnahme.getBemerkung() != null) {
				final Element sollzeitAusnahmeNodeBemerkung = document.createElement("bemerkung");
				sollzeitAusnahmeNodeBemerkung.setTextContent(sollzeitAusnahme.getBemerkung());
				sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeBemerkung);
			}
			final Element sollzeitAusnahmeNodePersonId = document.createElement("person_id");
			sollzeitAusnahmeNodePersonId.setTextContent(sollzeitAusnahme.getPerson().getId() + "");
			sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodePersonId);
			long id = sollzeitAusnahme.getId();
			// An id of -1 leaves out the id element.
			if (id != -1) {
				Element sollzeitAusnahmeNodeId = document.createElement("id");
				sollzeitAusnahmeNodeId.setTextContent(id +"");
				sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeId);
			}
			tazNode.appendChild(sollzeitAusnahmeNode);
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Deletion checks for the person column always report OK.
		return new DeletionCheckResultEntryOK(this);
	}

}
