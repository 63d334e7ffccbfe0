/*
 * Persistent occupation entry for the list management web view, built on its bean. Creation
 * notifies only the data server of its object store. The tooltip is the name, free texts are
 * enabled for every entry, and no logging targets are given.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebBeruf;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ABerufBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Beruf extends ABerufBean implements WebBeruf {
	public Beruf() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Beruf");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((DataServer.getInstance(getObjectStore())));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
