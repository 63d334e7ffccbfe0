// Replacement for the maker's utility library class de.belnevex.base.util.NumberGenerator (not available): builds a number from a pattern such as P-{yyyy}-{MM}-{DD}-{3nr}, a counter and a reference date.
package de.belnevex.base.util;

import java.time.LocalDate;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberGenerator {

	private static final Pattern COUNTER = Pattern.compile("\\{(\\d*)nr\\}");

	private final String pattern;
	private final int nummer;
	private final LocalDate datum;

	/** datum: the date the date fields show; today if empty */
	public NumberGenerator(String pattern, int nummer, Optional<LocalDate> datum) {
		this.pattern = pattern;
		this.nummer = nummer;
		this.datum = datum.orElse(LocalDate.now());
	}

	/** the pattern with {yyyy}, {yy}, {MM}, {DD} from the date and {Nnr} as the counter padded to N places */
	public String getNextNr() {
		String s = pattern.replace("{yyyy}", String.format("%04d", datum.getYear())).replace("{yy}", String.format("%02d", datum.getYear() % 100))
				.replace("{MM}", String.format("%02d", datum.getMonthValue())).replace("{DD}", String.format("%02d", datum.getDayOfMonth()));
		Matcher m = COUNTER.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String places = m.group(1);
			String nr = places.isEmpty() ? String.valueOf(nummer) : StringUtils.pad(String.valueOf(nummer), '0', Integer.parseInt(places), true);
			m.appendReplacement(sb, Matcher.quoteReplacement(nr));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** the counter */
	public long getOnlyNr() {
		return nummer;
	}
}
