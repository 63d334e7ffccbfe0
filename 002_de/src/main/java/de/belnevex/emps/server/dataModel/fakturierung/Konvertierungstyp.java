package de.belnevex.emps.server.dataModel.fakturierung;

/**
 * Whether a delivery and service type is converted as internal or external. The enum name is
 * stored in liefer_und_leistungstyp.konvertierungstyp.
 */
public enum Konvertierungstyp {
	/**
	 * Names are stored; renaming one breaks saved rows.
	 */
	INTERN,
	EXTERN
}
