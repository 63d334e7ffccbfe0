/*
 * Catalogue entry for a course of study, shown by its name and with free texts enabled. Creation
 * is announced only to the DataServer of its object store. getAllPersonen loads every Person whose
 * studium_id refers to this entry.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AStudiumBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Studium extends AStudiumBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Studium");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public List<Person> getAllPersonen() {
		// Uses a greedy list rather than a lazy one, so all matching persons are loaded at once.
		return super.getGreedyList(Person.class, super.getDependants(Person.class, "studium_id"));
	}

	// ------- getLoggingTargets -- start //
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

	// ------- getLoggingTargets -- end //

}
