package de.belnevex.emps.server.auswahlListen;

/**
 * One attribute (column) of a selection list.
 */
public interface AuswahllisteAttribute {

	boolean isUnique();

	boolean isTranslatable();

	boolean isNotNull();

	String getDisplayName();

	String getDatabaseName();

	/**
	 * Raw Class: the Java type of the column's values.
	 */
	Class getDataType();
}
