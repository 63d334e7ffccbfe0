/*
 * Records a single-day exception for one person and keeps that person's balance and saldo in step
 * whenever the exception is created, moved or removed. On the server each event fires the virtual
 * change urlaubAusnahme_virtual, recomputes the affected day and posts a saldo update with a
 * message translated into the system language. On a client the same events only clear the cached
 * state of the person's Urlaub entries for that day and of every UrlaubsHistory entry. onDelete is
 * shared by delete, removeFromSystem and a change of date or person, and it is given the person
 * and date read before the base call.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.UrlaubAusnahmeBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class UrlaubAusnahme extends UrlaubAusnahmeBean implements IUrlaubAusnahme {

	final static DateFormat datumFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	static final DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	public static final HashSet<String> TRANSLATABLES = null;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Urlaubsausnahme", new Object[0]);
	}


	@Override
	protected void fireObjectCreate()
	{
		super.fireObjectCreate();

		// Server side: recompute the balance of the new day and post a saldo entry for it. Client
		// side: drop cached values so that they are loaded again.
		if(isServer())
		{
			Person person = getPerson_2();
			if(person != null) {
				this.getObjectStore().fireVirtualObjectChange(person.getId(), "urlaubAusnahme_virtual", null);

				person.updateBalanceDay(getDatum());

				DataServer dataServer = DataServer.getInstance(getObjectStore());
				String translated = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheitsausnahme erzeugt");

				person.updateSaldo(getDatum(), translated, getDatum());
			}
		}
		else{
			Person person = getPerson_2();
			if(person != null) {
				List<Urlaub> urlaube = person.getUrlaube(getDatum());

				for(Urlaub urlaub: urlaube) {
					urlaub.resetCache();
				}

				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();
				for(UrlaubsHistory history: urlaubsHistory) {
					history.resetClientCache();
				}
			}
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Person and date are read before super.fireObjectChange, which stores the new value.
		Person oldPerson = getPerson_2();
		DateUtil oldDatum = getDatum();

		super.fireObjectChange(attribute, newValue);
		if(isServer()) {
			Person person = getPerson_2();

			// The virtual change for the current person is fired on every attribute change, not
			// only when the date or person changes.
			if (person != null)
				this.getObjectStore().fireVirtualObjectChange(person.getId(), "urlaubAusnahme_virtual", null);

			// A new date or person moves the exception: the old day is recomputed as on delete,
			// the new day as on create.
			if (attribute.equalsIgnoreCase(SPALTE_DATUM) || attribute.equalsIgnoreCase(SPALTE_PERSON_ID)) {
				// onDelete returns early when the old person is null or already deleted, so only
				// the new day is recomputed in that case.
				onDelete(oldPerson, oldDatum);

				if (person != null) {
					person.updateBalanceDay(getDatum());

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translated = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheitsausnahme erzeugt");

					person.updateSaldo(getDatum(), translated, getDatum());
				}
			}
		}
	}

	@Override
	public void delete() {
		// Person and date are captured first so that onDelete works with the values the exception
		// had before the base deletion.
		Person person = getPerson_2();
		DateUtil datum = getDatum();

		super.delete();

		onDelete(person, datum);

	}

	@Override
	public void removeFromSystem()
	{
		Person person = getPerson_2();
		DateUtil datum = getDatum();

		super.removeFromSystem();

		onDelete(person, datum);
	}

	private void onDelete(Person person, DateUtil datum) {
		// Does nothing without a live person, which also covers exceptions that were never
		// assigned to anyone.
		if(person == null || person.isDeleted())
			return;

		if(isServer()) {
			getObjectStore().fireVirtualObjectChange(person.getId(), "urlaubAusnahme_virtual", null);

			person.updateBalanceDay(datum);

			DataServer dataServer = DataServer.getInstance(getObjectStore());

			String translated = new OnlineTranslator(dataServer,
					dataServer.getSystemSprache()).translate("Abwesenheitsausnahme gel\u00f6scht");

			person.updateSaldo(datum, translated, datum);
		}else
		{
			List<Urlaub> urlaube = person.getUrlaube(datum);

			for(Urlaub urlaub:urlaube){
				urlaub.resetCache();
			}

			List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();
			for(UrlaubsHistory history: urlaubsHistory) {
				history.resetClientCache();
			}
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to the assigned person, or to the DataServer when there is no
		// person.
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);

		if (getPerson_2() == null) {
			collection.add(DataServer.getInstance(this.getObjectStore()));
		} else {
			collection.add(getPerson_2());
		}
		return collection;
	}

	@Override
	public String getName() {
		// The name is the date in the default locale's medium date style, and the tooltip wraps it
		// in HTML tags.
		return df.format(this.getDatum());
	}
	@Override
	public String getToolTipText() {
		String text = "<html>" + this.getName();
		return text + "</html>";
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
