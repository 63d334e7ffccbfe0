/*
 * Currency master data that resolves its code to a java.util.Currency and offers a short display
 * string that prefers the symbol over the code. Creation notifies the data server of the object
 * store.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AWaehrungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * Class that handles the currency
 *  
 */
public class Waehrung extends AWaehrungBean {
	/**
	 * Attribute names of this class marked as translatable; only beschreibung is listed.
	 */
	public final static HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(
			"beschreibung"
			));
	
	public Waehrung() {
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}	

	@Override
	public void removeFromSystem() {
		// Removal deletes the object directly instead of calling the inherited removal.
		deleteObject();
	}

	@Override
	public String getToolTipText() {
		return super.getName();
	}
	
	public Currency getCurrency() {
		// Currency.getInstance throws IllegalArgumentException unless the code is a known ISO 4217
		// code, and NullPointerException if it is null.
		return Currency.getInstance(getKuerzel());
	}

	public String getKurzString() {
		// Falls back to the code only when the symbol is null.
		return getSymbol() != null ? getSymbol() : getKuerzel();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
