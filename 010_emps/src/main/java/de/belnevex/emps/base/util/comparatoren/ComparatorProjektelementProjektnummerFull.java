/*
 * Orders project elements by their full project number, normalized through
 * StringUtils.getComparableProjektknotennummer and then collated with the default locale's
 * Collator. Equal numbers fall back to the element name, and null elements sort after non-null
 * ones.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.text.Collator;
import java.util.Comparator;

public class ComparatorProjektelementProjektnummerFull implements Comparator<ProjektElement> {

    @Override
	public int compare(ProjektElement o1, ProjektElement o2) {
		if (o1 != null && o2 != null) {
			String nummerFull1 = o1.getProjektNummerFull();
			String nummerFull2 = o2.getProjektNummerFull();

			nummerFull1 = StringUtils.getComparableProjektknotennummer(nummerFull1);
			nummerFull2 = StringUtils.getComparableProjektknotennummer(nummerFull2);

			int ret = Collator.getInstance().compare(nummerFull1, nummerFull2);
			// On a number tie a missing name sorts after a present one, so two same-numbered
			// elements named "B" and null give "B" first.
			if (ret == 0) {
				if (o1.getName() == null && o2.getName() == null) {
					return 0;
				} else if (o1.getName() == null) {
					return 1;
				} else if (o2.getName() == null) {
					return -1;
				} else {
					ret = Collator.getInstance().compare(o1.getName(), o2.getName());
				}
			}

			return ret;
		} else {
			if (o1 == null) {
				return 1;
			} else if (o2 == null) {
				return -1;
			} else {
				return 0;
			}
		}
	}
}
