/*
 * Holds a per-person, per-date exception to the target working time, stored as whole minutes. On
 * the server side, creating, changing, deleting or removing one all follow the same path: refresh
 * the person's balance day for that date, fire a virtual change on the person, then update the
 * person's saldo with a translated reason text. Creation also raises an administrative message
 * when the standard strategy of the working-time message class has the matching data type active.
 * The static xml method writes any ISollzeitAusnahme into a DOM element for transfer.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SollzeitAusnahme extends SollzeitAusnahmeBean implements ISollzeitAusnahme
{
	/**
	 * Medium-length date format of the default locale.
	 */
	final static DateFormat datumFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
	final static DateFormat df = java.text.SimpleDateFormat.getDateInstance(java.text.SimpleDateFormat.MEDIUM);
	public static final HashSet<String> TRANSLATABLES = null;

	/**
	 * The class name is built fresh on each call from a fixed text key.
	 */
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Sollzeiten (angepasst)");
	}

	@Override
	protected void fireObjectCreate()
	{
		// The superclass runs first; the balance and message steps below only run on the server.
		super.fireObjectCreate();

		if (isServer())
		{
			Person person = getPerson();
			// Without a person there is no balance or saldo to update, so creation stops here.
			if (person == null)
			{
				return;
			}

			person.updateBalanceDay(getDatum());
			// Listeners on the person get the virtual attribute "Sollzeitausnahme_virtual" with a
			// null value; the change only tells them that something about this person changed.
			getObjectStore().fireVirtualObjectChange(person.getId(), "Sollzeitausnahme_virtual", null);
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			// The saldo reason text is translated into the system language, not the user's
			// language.
			String translatedText = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Sollzeit angepasst");
			person.updateSaldo(getDatum(), translatedText, getDatum());

			/*
			 * Administrative Meldungen
			 */
			final MeldeTyp meldeTyp = dataServer.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.SOLLZEIT);
			MeldeStrategie meldestrategie = dataServer.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ARBEITSZEIT)
					.getStandardstrategie();
			// The message only goes out if the standard strategy's data container marks this data
			// type as active.
			final Meldungsdatentyp sollzeitausnahme = Meldungsdatentyp.SOLLZEITAUSNAHME;
			MeldungsDatenContainer meldungsDatenContainer = meldestrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(
					meldeTyp, null);
			if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(sollzeitausnahme).getIsAktiv())
			{
				// The message is created as an incoming one. The person is its source, the
				// person's parent message source is where it is assigned, and the balance day for
				// the date is attached, all under the logged-on user.
				final boolean isKommendMeldung = true;
				final PersistentEMPSObject quelle = person;
				final PersistentEMPSObject zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();
				final Meldungsdatentyp meldungsdatenTyp = sollzeitausnahme;
				final PersistentEMPSObject balanceDay = person.getBalanceDay(getDatum());
				dataServer.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung,
						meldungsdatenTyp, dataServer.getLoggedOnUser(), balanceDay);
			}
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue)
	{
		super.fireObjectChange(attribute, newValue);
		// Same balance, listener and saldo steps as on creation, but no administrative message is
		// created.
		if (isServer())
		{
			Person person = getPerson();
			if (person == null)
			{
				return;
			}
			person.updateBalanceDay(getDatum());
			getObjectStore().fireVirtualObjectChange(person.getId(), "Sollzeitausnahme_virtual", null);
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			String translatedText = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Sollzeit angepasst");
			person.updateSaldo(getDatum(), translatedText, getDatum());
		}
	}

	@Override
	public void delete()
	{
		// Person and date are read before the superclass call, so onDelete works on the values the
		// object had when deletion started.
		Person person = getPerson();
		DateUtil datum = getDatum();
		super.delete();
		onDelete(person, datum);
	}

	@Override
	public void removeFromSystem()
	{
		Person person = getPerson();
		DateUtil datum = getDatum();
		super.removeFromSystem();
		onDelete(person, datum);
	}

	/**
	 * Shared by delete and removeFromSystem. It does nothing off the server, or when the person is
	 * missing or already deleted; otherwise it uses the reason text "Sollzeit zurückgesetzt".
	 */
	private void onDelete(Person person, DateUtil datum)
	{
		if (isServer())
		{
			if (person == null || person.isDeleted())
			{
				return;
			}
			person.updateBalanceDay(datum);
			getObjectStore().fireVirtualObjectChange(person.getId(), "Sollzeitausnahme_virtual", null);
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			String translatedText = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Sollzeit zurückgesetzt");
			person.updateSaldo(datum, translatedText, datum);
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Exactly one receiver: the person, or the DataServer instance when there is no person.
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);
		if (getPerson() == null)
		{
			collection.add(DataServer.getInstance(getObjectStore()));
		}
		else
		{
			collection.add(getPerson());
		}
		return collection;
	}

	@Override
	public String getName()
	{
		// The name is just the date, e.g. in a German locale something like "03.05.2021".
		return df.format(getDatum());
	}

	@Override
	public String getToolTipText()
	{
		String html = "<html>" + getName();
		return html + "</html>";
	}

	@Override
	public Person getPerson()
	{
		return (de.belnevex.emps.server.dataModel.Person) super.getPersonId();
	}

	/**
	 * The duration is cast from getMinutenAbsolut to int; null stores 0 minutes.
	 */
	public void setSollzeit(Duration sollzeit)
	{
		if (sollzeit != null)
		{
			super.setSollzeitMinuten((int) sollzeit.getMinutenAbsolut());
		}
		else
		{
			super.setSollzeitMinuten(0);
		}
	}

	@Override
	public Duration getSollzeit()
	{
		// 60000L is the number of milliseconds in a minute, so stored minutes such as 450 become a
		// 450-minute duration.
		return new Duration(super.getSollzeitMinuten(), 60000L);
	}

	/**
	 * A null exception appends nothing. Child order is datum, sollzeit_minuten, optional
	 * bemerkung, person_id and optional id, and the element is attached to tazNode only after it
	 * is complete.
	 */
	public static void xml(Document document, Node tazNode, ISollzeitAusnahme sollzeitAusnahme)
	{
		if (sollzeitAusnahme != null)
		{
			Element sollzeitAusnahmeNode = document.createElement("sollzeit_ausnahme");

			Element sollzeitAusnahmeNodeDatum = document.createElement("datum");
			sollzeitAusnahmeNodeDatum.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(sollzeitAusnahme.getDatum()));
			sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeDatum);

			Element sollzeitAusnahmeNodeMinuten = document.createElement("sollzeit_minuten");
			sollzeitAusnahmeNodeMinuten.setTextContent(sollzeitAusnahme.getSollzeit().getMinutenAbsolut() + "");
			sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeMinuten);

			// Bemerkung is written only when it is not null, so an empty text still produces an
			// empty element.
			if (sollzeitAusnahme.getBemerkung() != null)
			{
				Element sollzeitAusnahmeNodeBemerkung = document.createElement("bemerkung");
				sollzeitAusnahmeNodeBemerkung.setTextContent(sollzeitAusnahme.getBemerkung());
				sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeBemerkung);
			}

			Element sollzeitAusnahmeNodePersonId = document.createElement("person_id");
			sollzeitAusnahmeNodePersonId.setTextContent(sollzeitAusnahme.getPerson().getId() + "");
			sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodePersonId);

			long id = sollzeitAusnahme.getId();
			// An id of -1 gets no id element.
			if (id != -1)
			{
				Element sollzeitAusnahmeNodeId = document.createElement("id");
				sollzeitAusnahmeNodeId.setTextContent(id + "");
				sollzeitAusnahmeNode.appendChild(sollzeitAusnahmeNodeId);
			}
			tazNode.appendChild(sollzeitAusnahmeNode);
		}
	}
	
	/**
	 * The person column check returns an OK entry, not a warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Log entries go to the person alone.
		return Arrays.asList(getPerson());
	}
}
