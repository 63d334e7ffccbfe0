/*
 * Names the meldeaktion table and its columns as string constants; MeldeaktionBean implements this
 * interface but writes the same names as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MeldeaktionBeanConstants {
	public static final String TABLE_NAME = "meldeaktion";

	
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_FABRIK_KLASSE_GUI = "fabrik_klasse_gui";
	public static final String SPALTE_FABRIK_KLASSE_SERVER = "fabrik_klasse_server";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_NAME = "name";
	
}
