// Replacement for the maker's utility library interface de.belnevex.base.util.FormatUtils (not available): the shared German number, date and duration formats.
package de.belnevex.base.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public interface FormatUtils {

	DecimalFormat DECIMAL_MIT_NKS = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));
	DecimalFormat DECIMAL_OHNE_NKS = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.GERMANY));
	DecimalFormat DECIMAL_SIMPLE = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.GERMANY));
	NumberFormat PERCENTFORMAT = NumberFormat.getPercentInstance(Locale.GERMANY);

	SimpleDateFormat DATE_FORMAT_DMY = new SimpleDateFormat("dd.MM.yyyy");
	SimpleDateFormat DATE_FORMAT_DMY_SHORT = new SimpleDateFormat("dd.MM.yy");
	DateFormat DATE_FORMAT_DMY_MEDIUM = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY);
	SimpleDateFormat DATE_FORMAT_MY = new SimpleDateFormat("MM.yyyy");
	SimpleDateFormat DATE_FORMAT_MONAT_YYYY = new SimpleDateFormat("MMMM yyyy", Locale.GERMANY);
	SimpleDateFormat DATE_FORMAT_MNT_YYYY = new SimpleDateFormat("MMM yyyy", Locale.GERMANY);
	SimpleDateFormat DATE_FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat DATE_FORMAT_YYYYMMDD_HHMM = new SimpleDateFormat("yyyyMMdd HHmm");
	SimpleDateFormat DATE_TIME_FORMAT_DMYHM = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	DateFormat DATE_TIME_FORMAT_SHORT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.GERMANY);

	DurationFormat DURATION_FORMAT_HHMM = DurationFormat.getInstance(DurationFormat.HHMM);
}
