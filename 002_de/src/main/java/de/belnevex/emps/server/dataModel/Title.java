/*
 * Represents a title held by persons, notifies the data server of its creation, offers free texts
 * and reports no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ATitleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Title extends ATitleBean {
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Titel");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		if (getBeschreibung() != null) {
			return getName() + " (" + getBeschreibung() + ")";
		} else
			return getName();
	}

	@Override
	 public boolean hasFreieTexte() {
		return true;
	}

	/**
	 * Persons whose title_id column points at this title, fetched as a greedy list.
	 */
	public List<Person> getAllPersonen() {
		return super.getGreedyList(Person.class, super.getDependants(Person.class, "title_id"));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
