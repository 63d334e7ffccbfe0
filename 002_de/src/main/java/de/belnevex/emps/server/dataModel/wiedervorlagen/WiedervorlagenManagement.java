/*
 * Creates and looks up Wiedervorlage records through the persistence base class. It counts as a
 * meta object and reports no creation notifications and no logging targets. createWiedervorlage
 * turns its arguments into a column-to-value map and persists it. The two queries select records
 * by the person's id.
 */
package de.belnevex.emps.server.dataModel.wiedervorlagen;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class WiedervorlagenManagement extends PersistentAdmileoObject {

	public WiedervorlagenManagement(DataServer ds) {
		super(ds.getObjectStore());
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList();
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	public Wiedervorlage createWiedervorlage(String betreff, DateUtil erinnerungstermin, Person person, boolean email,
			PersistentEMPSObject referenceObject, Person initiatorPerson, DateUtil faelligkeitsdatum, String beschreibung, boolean isErledigt) {
		// A missing assignee or initiator fails at once with a NullPointerException carrying the
		// given message.
		Preconditions.checkNotNull(person, "Person is missing");
		Preconditions.checkNotNull(initiatorPerson, "Initiator is missing");

		HashMap<String, Object> map = new HashMap<>();
		map.put("betreff", betreff);
		map.put("beschreibung", beschreibung);
		map.put("e_mail_benachrichtigung", email);
		map.put("erinnerung", erinnerungstermin);
		// The later put of isErledigt replaces this false, so the stored value is always the
		// caller's flag.
		map.put("erledigt", false);
		map.put("initiator_person_id", initiatorPerson.getId());
		// Without a reference object the object_id column is left out of the map entirely.
		if (referenceObject != null) {
			map.put("object_id", referenceObject.getId());
		}
		map.put("person_id", person.getId());
		map.put("termin", faelligkeitsdatum);
		// Records the JVM's default time zone id at creation time, not the person's.
		map.put("timezone", Calendar.getInstance().getTimeZone().getID());
		map.put("erledigt", isErledigt);

		// createObject persists the map, and getObject loads the new record, which is then cast to
		// Wiedervorlage.
		return (Wiedervorlage) getObject(createObject(Wiedervorlage.class, map));
	}

	public List<Wiedervorlage> getWiedervorlagenForPerson(Person person) {
		// Matches records where the person is assignee or initiator, sorted by reminder date.
		return getAll(Wiedervorlage.class, "person_id = '" + person.getId() + "' OR initiator_person_id ='" + person.getId()+"'", Arrays.asList("erinnerung"));
	}
	
	public List<Wiedervorlage> getWiedervorlagenWherePersonIsBearbeiter(Person person) {
		// Matches only records assigned to the person, and passing null asks for no ordering.
		return getAll(Wiedervorlage.class, "person_id = '" + person.getId() + "'",null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
