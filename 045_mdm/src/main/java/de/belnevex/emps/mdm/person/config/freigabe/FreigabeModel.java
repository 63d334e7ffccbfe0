/*
 * Wraps one Person as the data source for the release tab. It listens for change events on that
 * person and forwards the Meldeliste release flag to every registered FreigabeData view. It also
 * gives read and write access to the person's release entries, which are kept per other person and
 * per MeldeKlasse. Views register through addListener and are updated by attributeChanged or
 * setPerson, while all writes go straight to the Person object.
 */
package de.belnevex.emps.mdm.person.config.freigabe;

import de.belnevex.emps.mdm.person.config.base.BaseData;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;

import java.util.LinkedList;
import java.util.List;

public class FreigabeModel implements EMPSObjectListener {

	private Person person;
	private final List<FreigabeData> freigabeDataList;

	public FreigabeModel(Person person) {
		this.person = person;
		this.person.addEMPSObjectListener(this);
		this.freigabeDataList = new LinkedList<FreigabeData>();
	}

	/**
	 * Moves the listener registration from the old person to p, then pushes the new person's flag
	 * to every view; p must not be null, or the addEMPSObjectListener call fails.
	 */
	public void setPerson(Person p) {
		if (this.person != null) {
			this.person.removeEMPSObjectListener(this);
		}
		this.person = null;
		this.person = p;
		p.addEMPSObjectListener(this);

		updateData(person, null, null);
	}

	public Person getPerson() {
		return person;
	}

	public void updateData(IAbstractPersistentEMPSObject theObject, String attribute, Object object) {
		if (person != null) {
			for (FreigabeData listener : freigabeDataList) {
				// A null attribute, as passed by setPerson, forces a full refresh; otherwise only
				// a change to mdm_meldeliste_freigabe updates the views.
				if (attribute == null) {
					listener.setMeldelisteFreigeben(person.getMdmMeldelisteFreigabe());
				} else if (attribute.equals("mdm_meldeliste_freigabe")) {
					listener.setMeldelisteFreigeben(person.getMdmMeldelisteFreigabe());
				}
			}
		}
	}

	public void addListener(FreigabeData data) {
		// A view registered twice is kept only once, so it is not notified twice for one change.
		if (!freigabeDataList.contains(data)) {
			freigabeDataList.add(data);
		}
	}

	public void removeListener(BaseData data) {
		freigabeDataList.remove(data);
	}

	// EMPSObjectListener
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object object) {
		// Change events from any object other than the current person are ignored.
		if (theObject.equals(person)) {
			updateData(theObject, attribute, object);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	public void setMeldelisteFreigeben(boolean mdmMeldelisteFreigabe) {
		person.setMdmMeldelisteFreigabe(mdmMeldelisteFreigabe);
	}

	public boolean getMeldelisteFreigeben() {
		return person.getMdmMeldelisteFreigabe();
	}

	public void addPersonToFreigabeList(Person p) {
		person.getElementeOfFreigegebenePersonEigenerMeldeliste(p);
	}

	public boolean getIsFreigegeben(MeldeKlasse meldeklasse, Person p) {
		return person.getMeldungsFreigabenAufEigene(p, meldeklasse).getIsFreigegeben();
	}

	public void setIsFreigegeben(MeldeKlasse meldeklasse, Person p, boolean isFreigegeben) {
		person.getMeldungsFreigabenAufEigene(p, meldeklasse).setIsFreigegeben(isFreigegeben);
	}

	/**
	 * Calls removeFromSystem on every XMeldeklassePerson entry that this person holds for p.
	 */
	public void removeFreigegebenePerson(Person p) {
		for (XMeldeklassePerson meldeklassePerson : person.getElementeOfFreigegebenePersonEigenerMeldeliste(p)) {
			meldeklassePerson.removeFromSystem();
		}
	}


}
