/*
 * String markers that are embedded in logged values or attribute names and are resolved by
 * LogValueHandlerImpl. Markers ending in "(" are closed by ")", and "$"-delimited ones are used as
 * they are.
 */
package de.belnevex.emps.server.admileoweb.modules.log.businesslogic;

public final class LogValueIdentifier {

	public static final String DATE = "$DATE(";
	public static final String TIME = "$TIME(";
	public static final String DURATION = "$MIN2DURATION(";
	public static final String OBJECT = "$OBJECT$";
	public static final String ONLYIFNOTNULL = "$ONLYIFNOTNULL$";
	public static final String TRANSLATE = "$TRANSLATE(";




	public static final String EMPTY = "__%EMPTY%__";

	public static final String TARGET = "@TARGET@";

	private LogValueIdentifier() {}
}
