/*
 * Names the a_terminal_typ table and the keys of its columns, which ATerminalTypBean resolves to
 * positions through getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ATerminalTypBeanConstants {

	static final java.lang.String TABLE_NAME = "a_terminal_typ";
	
	/**
	 * This is the foreign key to a_terminal_hersteller. ATerminalHerstellerBean uses this constant
	 * to find the a_terminal_typ rows that reference it during its deletion check.
	 */
	static final java.lang.String SPALTE_A_TERMINAL_HERSTELLER_ID = "a_terminal_hersteller_id";
	
	/**
	 * These key strings must match the entries of getObjectKeys() exactly, because indexOf
	 * compares whole strings.
	 */
	static final java.lang.String SPALTE_ANZAHL_ZEILEN = "anzahl_zeilen";
	
	static final java.lang.String SPALTE_AUTO_ADD_A_TERMINAL_TYP_ADDRESS = "auto_add_a_terminal_typ_address";
	
	/**
	 * This is the key of the reference to another a_terminal_typ row, which
	 * ATerminalTypBean.checkDeletion walks as the self reference.
	 */
	static final java.lang.String SPALTE_AUTO_ADD_A_TERMINAL_TYP_ID = "auto_add_a_terminal_typ_id";
	
	static final java.lang.String SPALTE_HAS_NETWORK = "has_network";
	
	static final java.lang.String SPALTE_HAS_SERIAL = "has_serial";
	
	static final java.lang.String SPALTE_ID = "id";
	
	static final java.lang.String SPALTE_IP_MODUL = "ip_modul";
	
	static final java.lang.String SPALTE_IS_STEUEREINHEIT = "is_steuereinheit";
	
	static final java.lang.String SPALTE_IS_TERMINAL = "is_terminal";
	
	static final java.lang.String SPALTE_JAVA_KLASSENNAME = "java_klassenname";
	
	static final java.lang.String SPALTE_KONFIGURATION = "konfiguration";
	
	static final java.lang.String SPALTE_LM_CHANGE_IP = "lm_change_ip";
	
	static final java.lang.String SPALTE_NAME = "name";
	
	static final java.lang.String SPALTE_OFFSET_ERSTES_ZEICHEN = "offset_erstes_zeichen";
	
	static final java.lang.String SPALTE_ORIGINAL_NAME = "original_name";
	
	static final java.lang.String SPALTE_ZEICHEN_PRO_ZEILE = "zeichen_pro_zeile";
}
