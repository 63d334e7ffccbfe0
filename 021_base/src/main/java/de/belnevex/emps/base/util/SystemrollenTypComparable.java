/*
 * Orders system role entries by role type, and by priority within a type group. The type labels
 * are static and are reassigned from the launcher's translations by every constructor, so all
 * instances compare against the labels of the most recently constructed one.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.base.launcher.LauncherInterface;

public class SystemrollenTypComparable implements Comparable {
	private final String typ;
	private final Long prioritaet;
	private static String OGM; // 1
	private static String PJM; // 2
	private static String OGM_PJM; // 3
	private static String PERSON; // 4

	public SystemrollenTypComparable(String typ, Long prioritaet, LauncherInterface launcher) {
		this.typ = typ;
		this.prioritaet = prioritaet;

		OGM = launcher.translateModulKuerzel("OGM");
		PJM = launcher.translateModulKuerzel("MPM");
		// The combined label is the OGM text followed by the MPM text in parentheses; a type must
		// match it case-insensitively to count as OGM_PJM.
		OGM_PJM = String.format("%1s(%2s)", launcher.translateModulKuerzel("OGM"),
				launcher.translateModulKuerzel("MPM"));
		PERSON = launcher.getTranslator().translate("Person");
	}

	@Override
	public int compareTo(Object o) {
		// The argument must be a SystemrollenTypComparable. In ascending order PERSON entries come
		// first, then OGM and OGM_PJM mixed by priority, then PJM. When priorities are compared, a
		// null priority makes Long.compareTo throw.
		String daTyp_a = getTyp();
		String daTyp_b = ((SystemrollenTypComparable) o).getTyp();
		Long daPrioritaet_a = getPrioritaet();
		Long daPrioritaet_b = ((SystemrollenTypComparable) o).getPrioritaet();
		// Vergleich von daTyp_a und daTyp_b
		if (daTyp_a.equalsIgnoreCase(OGM)) // 1
		{
			if (daTyp_b.equalsIgnoreCase(OGM) || daTyp_b.equalsIgnoreCase(OGM_PJM)) {
				// a.prioritaet.compareTo(b.prioritaet)
				return daPrioritaet_a.compareTo(daPrioritaet_b);
			} else if (daTyp_b.equalsIgnoreCase(PJM)) {
				// b > a
				return -1;
			} else {
				// a > b
				return 1;
			}
		} else if (daTyp_a.equalsIgnoreCase(OGM_PJM)) // 3
		{
			if (!(daTyp_b.equalsIgnoreCase(OGM) || daTyp_b.equalsIgnoreCase(OGM_PJM))) {
				if (daTyp_b.equalsIgnoreCase(PJM)) {
					// b > a
					return -1;
				}
				// a > b
				return 1;
			} else {
				// a.prioritaet.compareTo(b.prioritaet)
				return daPrioritaet_a.compareTo(daPrioritaet_b);
			}
		} else if (daTyp_a.equalsIgnoreCase(PJM)) // 2
		{
			if (daTyp_b.equalsIgnoreCase(OGM) || daTyp_b.equalsIgnoreCase(OGM_PJM)) {
				// a > b
				return 1;
			} else {
				if (daTyp_b.equalsIgnoreCase(PJM)) {
					return daPrioritaet_a.compareTo(daPrioritaet_b);
				} else {
					// a > b
					return 1;
				}
			}

		} else if (daTyp_a.equalsIgnoreCase(PERSON)) // 4
		{
			if (daTyp_b.equalsIgnoreCase(OGM) || daTyp_b.equalsIgnoreCase(OGM_PJM)) {
				// b > a
				return -1;
			} else {
				if (daTyp_b.equalsIgnoreCase(PJM)) {
					// b > a
					return -1;
				}

				// a.prioritaet.compareTo(b.prioritaet)
				return daPrioritaet_a.compareTo(daPrioritaet_b);
			}
		}
		// A first type that matches none of the four labels compares as 0.
		return 0;
	}

	public String getTyp() {
		return typ;
	}

	public Long getPrioritaet() {
		return prioritaet;
	}
}
