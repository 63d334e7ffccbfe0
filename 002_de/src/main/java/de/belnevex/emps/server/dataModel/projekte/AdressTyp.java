/*
 * Stores an address type record and announces each new one to the DataServer of its object store.
 * It offers integer codes for the address kinds and a private-address flag. Removal deletes just
 * this record, and it reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AAdresseTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AdressTyp extends AAdresseTypBean {


	/**
	 * Fixed codes 0 to 7, one per address kind, for example 1 for postal and 2 for billing
	 * addresses.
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
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem() {
		// Deletes this record directly, without first removing any dependent objects.
		deleteObject();
	}

	/**
	 * Alias for getPrivateAdresse with the usual is-prefix for boolean getters.
	 */
	public boolean isPrivateAdresse() {
		return getPrivateAdresse();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
