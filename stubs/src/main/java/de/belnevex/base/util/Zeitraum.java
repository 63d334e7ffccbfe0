// Replacement for the maker's utility library class de.belnevex.base.util.Zeitraum (not available): a period of days from start to ende (null: open end).
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Zeitraum implements Serializable {

	private static final long serialVersionUID = 1L;

	public DateUtil start;
	public DateUtil ende;

	public Zeitraum(DateUtil start, DateUtil ende) {
		this.start = start;
		this.ende = ende;
	}

	/** the parts of [von, bis] that none of the given periods covers */
	public static List<Zeitraum> getZeitraumeUmgekehrt(DateUtil von, DateUtil bis, List<? extends Zeitraum> zeitraeume) {
		List<Zeitraum> sorted = new ArrayList<>(zeitraeume);
		sorted.sort(Comparator.comparing((Zeitraum z) -> z.start, Comparator.nullsFirst(Comparator.naturalOrder())));
		List<Zeitraum> ret = new ArrayList<>();
		DateUtil frei = von.getOnlyDate();
		for (Zeitraum z : sorted) {
			if (frei == null || DateUtil.afterDate(frei, bis)) {
				break;
			}
			if (z.start != null && DateUtil.beforeDate(frei, z.start)) {
				ret.add(new Zeitraum(frei, DateUtil.min(z.start.getOnlyDate().addDay(-1), bis.getOnlyDate())));
			}
			if (z.ende == null) {
				frei = null;
			} else if (!DateUtil.beforeDate(z.ende, frei)) {
				frei = z.ende.getOnlyDate().addDay(1);
			}
		}
		if (frei != null && !DateUtil.afterDate(frei, bis)) {
			ret.add(new Zeitraum(frei, bis.getOnlyDate()));
		}
		return ret;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Zeitraum other = (Zeitraum) obj;
		return Objects.equals(start, other.start) && Objects.equals(ende, other.ende);
	}

	@Override
	public int hashCode() {
		return Objects.hash(start, ende);
	}

	@Override
	public String toString() {
		return (start == null ? "" : FormatUtils.DATE_FORMAT_DMY.format(start)) + " - " + (ende == null ? "" : FormatUtils.DATE_FORMAT_DMY.format(ende));
	}
}
