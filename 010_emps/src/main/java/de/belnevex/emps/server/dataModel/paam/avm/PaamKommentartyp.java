/*
 * Comment kinds: internal only, or both external and internal.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

public enum PaamKommentartyp {
	INTERNER_KOMMENTAR,
	EXTERNER_UND_INTERNER_KOMMENTAR;
}
