/*
 * Defines an address type object with integer codes for the address kinds, reports its creation to
 * the DataServer of its object store, deletes itself directly on removal, and exposes the
 * private-address flag.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AAdresseTypBean;

import java.util.Arrays;
import java.util.Collection;

public class AdressTyp extends AAdresseTypBean {
	/**
	 * Address kind codes run from 0 to 7 and are plain int constants.
	 */
	public static final int TYP_BESUCH = 0;
	public static final int TYP_POST = 1;
	public static final int TYP_RECHNUNG = 2;
	public static final int TYP_LIEFERUNG = 3;
	public static final int TYP_WEITERE1 = 4;
	public static final int TYP_WEITERE2 = 5;
	public static final int TYP_PRIVATE_ADRESSE = 6;
	public static final int TYP_HOME_OFFICE = 7;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays
				.asList(new PersistentEMPSObject[] { DataServer.getInstance(getObjectStore()) });
	}
	
	@Override
	public void removeFromSystem() {
		// Removal deletes only this row, with no cleanup of dependants and no handoff to the
		// server.
		deleteObject();
	}

	public boolean isPrivateAdresse() {
		return this.getPrivateAdresse();
	}
}
