package de.belnevex.emps.base.ui;

import de.belnevex.emps.server.dataModel.Adresse;

/**
 * Wird vom Adresspanel benachrichtigt, wenn sich die Adresse ändert.
 */
public interface AdressListener {
	/**
	 * Receives the new address, or null when the address was deleted or none is set.
	 */
	public void adressChange(Adresse adresse);
}
