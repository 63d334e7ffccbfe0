package de.belnevex.emps.server.dataModel.paam.prmAnm.comparator;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders the versions of a product element as a history: by release date, oldest first, versions
 * not yet released last; versions released on the same date (or both unreleased) by their
 * abbreviation.
 */
public class ComparatorPaamVersion implements Comparator<PaamVersion> {

	/**
	 * The collation follows the default locale at the time the comparator is built.
	 */
	private final Collator collator = Collator.getInstance();

	@Override
	public int compare(PaamVersion o1, PaamVersion o2) {
		Date freigabe1 = o1.getFreigabedatum();
		Date freigabe2 = o2.getFreigabedatum();
		// When both versions are released, the earlier date comes first; equal dates fall through
		// to the abbreviation.
		if (freigabe1 != null && freigabe2 != null) {
			int ret = freigabe1.compareTo(freigabe2);
			if (ret != 0) {
				return ret;
			}
		} else if (freigabe1 != null) {
			return -1;
		} else if (freigabe2 != null) {
			return 1;
		}
		// A null abbreviation counts as empty text.
		String kurz1 = o1.getKurzzeichen() == null ? "" : o1.getKurzzeichen();
		String kurz2 = o2.getKurzzeichen() == null ? "" : o2.getKurzzeichen();
		return collator.compare(kurz1, kurz2);
	}
}
