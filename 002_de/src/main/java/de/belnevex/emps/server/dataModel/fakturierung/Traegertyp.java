package de.belnevex.emps.server.dataModel.fakturierung;

/**
 * What a delivery and service type is charged as. The enum name is stored in
 * liefer_und_leistungstyp.traegertyp.
 */
public enum Traegertyp {
	/**
	 * The name is stored; renaming it breaks saved rows.
	 */
	DIENSTLEISTUNGSTRAEGER
}
