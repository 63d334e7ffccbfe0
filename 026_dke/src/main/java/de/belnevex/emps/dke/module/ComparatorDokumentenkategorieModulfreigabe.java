/*
 * Orders module releases in one of two ways, chosen by a flag fixed at construction. One way uses
 * the stored position, with a locale-aware name comparison as tie-breaker; the other uses the name
 * alone. Null entries sort before any release.
 */
package de.belnevex.emps.dke.module;

import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.text.Collator;
import java.util.Comparator;

public class ComparatorDokumentenkategorieModulfreigabe implements Comparator<DokumentenkategorieModulfreigabe> {

	private final boolean manuellSortiert;

	public ComparatorDokumentenkategorieModulfreigabe(DokumentenkategorieModul parent) {
		// Reads the flag from the module once, so later changes to the module's sorting mode do
		// not affect this comparator.
		this(parent.getIsManuellSortiert());
	}

	public ComparatorDokumentenkategorieModulfreigabe(boolean manuellSortiert) {
		this.manuellSortiert = manuellSortiert;
	}

	@Override
	public int compare(DokumentenkategorieModulfreigabe left, DokumentenkategorieModulfreigabe right) {
		if(left == null && right == null) {
			return 0;
		}
		else if(left == null) {
			return -1;
		}
		else if(right == null) {
			return 1;
		}
		else {
			if(manuellSortiert) {
				// Example: positions 3 and 1 give 2, so left sorts after right; equal positions
				// fall through to the name comparison.
				int ret = left.getPosition() - right.getPosition();

				if(ret == 0) {
					// The Collator uses the default locale, so names are ordered by that
					// language's rules rather than by raw char codes.
					ret = Collator.getInstance().compare(left.getName(), right.getName());
				}

				return ret;
			}
			else {
				return Collator.getInstance().compare(left.getName(), right.getName());
			}
		}
	}
}
