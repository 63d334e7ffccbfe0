/*
 * A religion list entry whose display name comes from its free texts, localized for the logged-on
 * user or else for the system language. New religions are announced to the DataServer of their
 * object store, and no logging targets are returned.
 */
package de.belnevex.emps.server.dataModel.organisation.stammdaten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebReligion;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.AReligionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Religion extends AReligionBean implements WebReligion {
	public TranslatableString getKlassenname() {
		return new TranslatableString("Religion");
	}

	/**
	 * The DataServer of this object's store, not a person, is notified when a religion is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}


	/**
	 * Language choice: the logged-on person's Sprache when someone is logged on, otherwise the
	 * system Sprache. A name missing in that language gives an empty string, never null, and no
	 * other language is tried.
	 */
	@Override
	public String getName() {
		if (hasFreieTexte()) {
			Person person = DataServer.getInstance(getObjectStore()).getLoggedOnUser();
			if (person != null) {
				String name = getNameOfFreiTexteObject(person.getSprache());
				return name != null ? name : "";
			}
			String name = getNameOfFreiTexteObject(DataServer.getInstance(getObjectStore()).getSystemSprache());
			return name != null ? name : "";
		}

		return "";
	}

	/**
	 * Always true, so getName takes the free-text lookup path.
	 */
	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
