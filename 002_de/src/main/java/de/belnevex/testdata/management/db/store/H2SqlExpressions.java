/*
 * Builds H2 SQL text for extracting a date part and for adding a number of units to a date, for
 * the units years, months, days and weeks.
 */
package de.belnevex.testdata.management.db.store;

import de.belnevex.emps.server.base.SQLExpressions;

import java.time.temporal.ChronoUnit;

public class H2SqlExpressions implements SQLExpressions {
    @Override
    public String getExtractDateAsExpression(String dateVariable, ChronoUnit toExtract, String targetVariableName) {
        // E.g. the arguments d, YEARS and y give extract(YEAR FROM d)::int as y.
        return String.format("extract(%s FROM %s)::int as %s", getDateVariableAsString(toExtract), dateVariable, targetVariableName);
    }

    @Override
    public String getExtractDateExpression(String dateVariable, ChronoUnit toExtract) {
        return String.format("extract(%s FROM %s)", getDateVariableAsString(toExtract), dateVariable);
    }

    @Override
    public String getDateAddExpression(String dateVariable, int valueToAdd, ChronoUnit timeUnit) {
        // E.g. the arguments d, 3 and DAYS give dateadd('DAY', 3, d), with the unit quoted and the
        // amount written as a decimal integer.
        return String.format("dateadd('%s', %d, %s)", getDateVariableAsString(timeUnit), valueToAdd, dateVariable);
    }

    private String getDateVariableAsString(ChronoUnit toExtract) {
        switch (toExtract) {
        case YEARS:
            return "YEAR";
        case MONTHS:
            return "MONTH";
        case DAYS:
            return "DAY";
        case WEEKS:
            return "WEEK";
        // Any other unit, such as HOURS, throws IllegalArgumentException.
        default:
            throw new IllegalArgumentException("Could not determine date Variable for Unit <<" + toExtract + ">>");
        }
    }
}
