package de.belnevex.emps.server.dataModel.interfaces;

/**
 * An object that telephone numbers can be given to.
 */
public interface HasTelefon {

	/**
	 * Whether any telephone numbers are given to the object.
	 */
	boolean hasTelefonnummern();
}
