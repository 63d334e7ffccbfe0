/*
 * Supplies shared behaviour for project-number strategies. Each short-number operation is reduced
 * to its full-number counterpart by prepending the parent's prefix. Helpers cover duplicate lookup
 * through the data server and splitting a full number on a separator. Subclasses supply the
 * prefix, the full-number checks and the setters, so every derived method follows whatever rules
 * they define.
 */
package de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public abstract class AbstractProjektnummerStrategie implements IProjektnummerStrategie {

	/**
	 * One generator is shared by every instance of every subclass, and getRandom is how subclasses
	 * reach it.
	 */
	private static final Random RANDOM = new Random();

	protected Random getRandom() {
		return RANDOM;
	}

	@Override
	public String buildProjektnummerFull(ProjektElement parentProjektElement, String projektnummer) {
		// For example, if the subclass returns the prefix "P100." for the parent, the number "3"
		// becomes "P100.3".
		return getCreateProjektElementPraefix(parentProjektElement) + projektnummer;
	}

	@Override
	public List<SetProjektnummerIssue> canSetProjektnummer(ProjektElement projektElement, String projektnummer) {
		// Without an element, the given number is treated as already full, as the interface
		// describes for unsaved elements. Otherwise the prefix comes from the element's current
		// parent.
		final String projektnummerFull = projektElement == null ? projektnummer : buildProjektnummerFull(projektElement.getParent(), projektnummer);
		return canSetProjektnummerFull(projektElement, projektnummerFull);
	}

	@Override
	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(DataServer dataServer, ProjektElement parentProjektElement, String projektnummer, boolean isTeamplate) {
		final String projektnummerFull = buildProjektnummerFull(parentProjektElement, projektnummer);
		return canCreateProjektelementWithProjektnummerFull(dataServer, parentProjektElement, projektnummerFull, isTeamplate);
	}

	@Override
	public boolean setProjektnummer(ProjektElement projektElement, String projektnummer) {
		final String projektnummerFull = projektElement == null ? projektnummer : buildProjektnummerFull(projektElement.getParent(), projektnummer);
		return setProjektnummerFull(projektElement, projektnummerFull);
	}

	@Override
	public Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategieFor(ProjektElement projektElement) {
		// A strategy can only be switched on a root. Any other element gets a single-entry
		// immutable map that names only itself.
		if (!projektElement.isRoot()) {
			return Collections.singletonMap(projektElement, Collections.singletonList(SetProjektnummerIssue.NUR_AUF_WURZEL_MOEGLICH));
		}
		// Checks the root and every descendant. For each one, it asks whether the full number this
		// strategy derives for it passes this strategy's own full-number check. toMap throws
		// IllegalStateException if an element appears twice.
		return projektElement.getChildrenRekursivIncludingThis().stream().collect(Collectors.toMap(pse -> pse, pse -> canSetProjektnummerFull(pse, getProjektnummerFull(pse))));
	}

	protected List<ProjektElement> getProjektelementByProjektnummerFull(DataServer dataServer, String projektnummerFull) {
		return dataServer.getPM().getProjektElementByProjektNummerFull(projektnummerFull);
	}

	protected boolean isOtherProjektelementeWithProjektnummerFull(DataServer dataServer, String projektnummerFull, boolean template, ProjektElement exceptThis) {
		final List<ProjektElement> otherProjektElemente = getProjektelementByProjektnummerFull(dataServer, projektnummerFull);
		// A null exceptThis excludes nothing. Templates only collide with templates, and regular
		// elements only with regular ones. For example, a template numbered "P1" does not block a
		// regular element "P1".
		return otherProjektElemente.stream().filter(pse -> exceptThis == null ? true : !Objects.equals(pse, exceptThis)).anyMatch(pse -> {
			if (template) {
				return pse.getIsTemplate();
			} else {
				return !pse.getIsTemplate();
			}
		});
	}

	protected List<String> splitProjektNummerFull(String projektnummerFull, String separator) {
		if (projektnummerFull == null || projektnummerFull.equals("")) {
			return Collections.emptyList();
		} else {
			// Quoting makes the separator literal, so "." splits only on dots. split drops
			// trailing empty parts: "A.B." gives [A, B], while "A..B" gives [A, , B].
			return Arrays.asList(projektnummerFull.split(Pattern.quote(separator)));
		}
	}

}
