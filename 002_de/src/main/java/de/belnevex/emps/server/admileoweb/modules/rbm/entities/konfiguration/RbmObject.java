package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration;

/**
 * Shared base of the configuration entities, giving each a numeric id and a technical name.
 */
public interface RbmObject {

	/**
	 * Liefert die technische ID des Objektes.
	 * 
	 * @return ID.
	 */
	long getId();

	/**
	 * 
	 * @return Technischer Name des Objektes.
	 */
	String getName();
}
