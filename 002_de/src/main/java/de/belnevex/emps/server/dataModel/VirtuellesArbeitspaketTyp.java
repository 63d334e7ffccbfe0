/*
 * Holds the type that can be assigned to a task, with its name and description stored as
 * multilingual free texts. Its creation is announced to the DataServer of its object store.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AVirtuellesArbeitspaketTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellesArbeitspaketTyp extends AVirtuellesArbeitspaketTypBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("VAP Typ");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	/**
	 * Reads the name free text in the language returned by getRealSprache.
	 */
	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	/**
	 * Nothing is named as a logging target.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
