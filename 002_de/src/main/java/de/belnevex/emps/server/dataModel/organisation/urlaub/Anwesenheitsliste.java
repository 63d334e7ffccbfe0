/*
 * Represents an attendance list started by one person and made of XAnwesenheitslistePerson rows,
 * one for each listed person. The creator is stored in the person column and is both notified of
 * the list's creation and used as its logging target. Removal runs on the server and removes every
 * member row before the list row itself.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XAnwesenheitslistePerson;
import de.belnevex.emps.server.dataModel.beans.AnwesenheitslisteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Anwesenheitsliste extends AnwesenheitslisteBean  {
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Anwesenheitsliste", new Object[0]);
	}

	@Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[]{getInitiator()});
	}

	@Override
	public void removeFromSystem()
	{
		if (!this.isServer())
		{
			// On a client the removal is only forwarded, and on the server each member row is
			// removed before the list row is deleted.
			this.executeOnServer();
		}
		else
		{
			for (XAnwesenheitslistePerson element : getXAnwesenheitslistePerson())
			{
				element.removeFromSystem();
			}

			this.deleteObject();
		}
	}

	public List<XAnwesenheitslistePerson> getXAnwesenheitslistePerson() {
		// Passes an SQL expression that resolves each row's person_id to "surname,firstname" of
		// the referenced person along with the class.
		return getLazyList(XAnwesenheitslistePerson.class, 
				getDependants(
						XAnwesenheitslistePerson.class, 
						Collections.singletonList(
								"(select surname || ',' || firstname from person where id=person_id)")));
	}

	@Override
	public String getName() {
		return super.getName();
	}

	public XAnwesenheitslistePerson createAndGetXAnwesenheitslistePerson(Person person)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The list is given by its id, while the person is put in the map as the object itself.
		map.put("anwesenheitsliste_id", getId());
		map.put("person_id", person);
		return (XAnwesenheitslistePerson) getObject(createObject(XAnwesenheitslistePerson.class, map));

	}

	public Person getInitiator() {
		return (Person) super.getPersonId();
	}

	public void setInitiator(Person person) {
		super.setPersonId(person);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// The person column never blocks deletion, so the check reports OK for this list whatever
		// the parent entry is.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPersonId());
	}
}
