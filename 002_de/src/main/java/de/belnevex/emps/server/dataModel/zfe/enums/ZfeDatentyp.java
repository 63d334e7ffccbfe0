/*
 * Five constants; compareTo orders them by declaration, Datum first.
 */
package de.belnevex.emps.server.dataModel.zfe.enums;

public enum ZfeDatentyp implements Comparable<ZfeDatentyp> {
	Datum, GanzeZahl, KommaZahl, Text, WahrOderFalsch
}
