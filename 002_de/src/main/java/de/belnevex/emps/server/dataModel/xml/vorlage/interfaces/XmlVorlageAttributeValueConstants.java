/*
 * Collects the fixed string values that XML template attributes may take: time units and formats,
 * months, day types, resource and contract kinds, workflow edge values, company-role flags and
 * colours. As interface fields, all are implicitly public, static and final, and callers compare
 * them against attribute values by exact string.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.interfaces;

import java.util.GregorianCalendar;

public interface XmlVorlageAttributeValueConstants {
		
	/**
	 * Time representations; "hh:mm" is a format pattern, while the others are plain keywords.
	 */
	String VALUE_MINUTEN = "minutes";
	String VALUE_MILLISECONDS = "milliseconds";	
	String VALUE_STUNDE_MINUTE = "hh:mm";
	String VALUE_DECIMAL_HOUR = "decimal_hour";
	
	String VALUE_DOUBLE = "double";
	
	/**
	 * GregorianCalendar months are zero-based, so these are decimal strings from "0" for January
	 * to "11" for December, not month names.
	 */
	String VALUE_JANUAR = String.valueOf(GregorianCalendar.JANUARY);
	String VALUE_FEBRAUR = String.valueOf(GregorianCalendar.FEBRUARY);
	String VALUE_MAERZ = String.valueOf(GregorianCalendar.MARCH);
	String VALUE_APRIL = String.valueOf(GregorianCalendar.APRIL);
	String VALUE_MAI = String.valueOf(GregorianCalendar.MAY);
	String VALUE_JUNI = String.valueOf(GregorianCalendar.JUNE);
	String VALUE_JULI = String.valueOf(GregorianCalendar.JULY);
	String VALUE_AUGUST = String.valueOf(GregorianCalendar.AUGUST);
	String VALUE_SEPTEMBER = String.valueOf(GregorianCalendar.SEPTEMBER);
	String VALUE_OKTOBER = String.valueOf(GregorianCalendar.OCTOBER);
	String VALUE_NOVEMBER = String.valueOf(GregorianCalendar.NOVEMBER);
	String VALUE_DEZEMBER = String.valueOf(GregorianCalendar.DECEMBER);
	
	
	
	/**
	 * Day types as lowercase English keywords, with a single dash for the empty choice.
	 */
	String VALUE_ARBEITSTAG = "working_day";	
	String VALUE_SAMSTAG = "saturday";	
	String VALUE_SONNTAG = "sunday";	
	String VALUE_FEIERTAG = "public_holiday";	
	String VALUE_EMPTY = "-";

	
	/**
	 * Resource and work-item kinds; the external-takeover value has its own prefix and spelling,
	 * so it matches only that exact string.
	 */
	String VALUE_MITARBEITER_AP_RESSOURCE= "employee_work_package_ressource";	
	String VALUE_EXTERNES_AP_ARBEITNEHMER_UEBERNAHME_RESSOURCE= "value_externes_ap_arbeitnehmer_uebernahme_ressource";
	String VALUE_TEAM_AP_RESSOURCE= "team_work_package_ressource";
	String VALUE_QUALIFIKATIONS_AP_RESSOURCE= "qualification_work_package_ressource";
	String VALUE_ZUKUNFTSPROJEKT_RESSOURCE= "future_work_package_ressource";
	String VALUE_VIRTUELLES_AP = "virtual_work_package_ressource";
	String VALUE_ARBEITSPAKET = "work_package";	
	String VALUE_AUFGABE = "aufgabe";	
	String VALUE_PERSOENLICHE_AUFGABE = "persoenliche_aufgabe";	
	String VALUE_ERSTER_ARBEITSVERTRAG = "first_work_contract";	
	String VALUE_AKTUELLER_ARBEITSVERTRAG = "last_work_contract";	
	
	/**
	 * Workflow edge values, using the same keywords as their names suggest.
	 */
	String VALUE_WF_EDGE_VALUE_POSITIVE = "positive";
	String VALUE_WF_EDGE_VALUE_NEUTRAL = "neutral";
	String VALUE_WF_EDGE_VALUE_NEGATIVE = "negative";

	/**
	 * Company-role flag keys, each built as "is_" plus a module code plus "_fr".
	 */
	String VALUE_IS_OGM_FR = "is_ogm_fr";
	String VALUE_IS_PJM_FR = "is_pjm_fr";
	String VALUE_IS_OGM_PJM_FR = "is_ogm_pjm_fr";
	String VALUE_IS_PRM_FR = "is_prm_fr";
	String VALUE_IS_ANM_FR = "is_anm_fr";
	String VALUE_IS_AVM_FR = "is_avm_fr";
	String VALUE_IS_PERSON_FR = "is_person_fr";
	String VALUE_IS_ORDNUNGSKNOTEN_FR = "is_arrangement_node_fr";
	
	/**
	 * Colour names as lowercase English words.
	 */
	String VALUE_GRAU = "grey";
	String VALUE_ROT = "red";
	String VALUE_BLAU = "blue";
	String VALUE_SCHWARZ = "black";
	
}
