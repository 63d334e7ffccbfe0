/*
 * Builds PostgreSQL date fragments as strings for SQLExpressions. It maps each ChronoUnit to the
 * field name that date_part and INTERVAL use.
 */
package de.belnevex.emps.server.base;

import java.time.temporal.ChronoUnit;

public class PostgreSQLExpressions implements SQLExpressions {
	@Override
	public String getExtractDateAsExpression(String dateVariable, ChronoUnit toExtract, String targetVariableName) {
		// For example, column d with MONTHS and name m gives date_part('month', d)::int as m. The
		// arguments are inserted verbatim.
		return String.format("date_part('%s', %s)::int as %s", getDateVariableAsString(toExtract), dateVariable,
				targetVariableName);
	}

	@Override
	public String getExtractDateExpression(String dateVariable, ChronoUnit toExtract) {
		return String.format("date_part('%s', %s)", getDateVariableAsString(toExtract), dateVariable);
	}

	@Override
	public String getDateAddExpression(final String dateVariable, final int valueToAdd, final ChronoUnit timeUnit) {
		// For example, d, 3 and DAYS give d + INTERVAL '3 day', and a value of -3 gives '-3 day'.
		return String.format("%s + INTERVAL '%d %s'", dateVariable, valueToAdd, getDateVariableAsString(timeUnit));
	}

	private String getDateVariableAsString(final ChronoUnit toExtract) {
		switch (toExtract) {
		case YEARS:
			return "year";
		case MONTHS:
			return "month";
		case DAYS:
			return "day";
		case WEEKS:
			return "week";
		default:
			// Only years, months, days and weeks are mapped, and any other unit throws.
			throw new IllegalArgumentException("Could not determine date Variable for Unit <<" + toExtract + ">>");
		}
	}
}
