/*
 * Contract for building SQL date fragments for a database dialect: extracting a date part,
 * optionally aliased, and adding an interval.
 */
package de.belnevex.emps.server.base;

import java.time.temporal.ChronoUnit;

public interface SQLExpressions {
	String getExtractDateAsExpression(String dateVariable, ChronoUnit toExtract, String asValue);

	String getExtractDateExpression(String dateVariable, ChronoUnit toExtract);

	String getDateAddExpression(String dateVariable, int valueToAdd, ChronoUnit timeUnit);
}
