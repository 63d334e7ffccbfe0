/*
 * Two constants, Vorlage and Konkreter_Wert, with ordinals 0 and 1.
 */
package de.belnevex.emps.server.dataModel.zfe.enums;

public enum ZfeKonkreterWertTyp {
	Vorlage, Konkreter_Wert;
}
