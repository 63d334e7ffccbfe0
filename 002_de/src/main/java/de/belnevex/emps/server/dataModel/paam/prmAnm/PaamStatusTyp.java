package de.belnevex.emps.server.dataModel.paam.prmAnm;

/**
 * Whether a status belongs to installations (Anlagen) or to elements of the product management.
 * Stored by its constant name.
 */
public enum PaamStatusTyp {
	/**
	 * Stored by name, so these constant names must stay unchanged.
	 */
	ANLAGE,
	PRM_ELEMENT
}
