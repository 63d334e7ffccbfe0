/*
 * Checks and applies full project numbers under the rule that each non-root element's number
 * begins with its root's full number and a dot, followed by at least one more character. The
 * can... methods collect every issue that applies into a list, where an empty list means allowed;
 * they stop early only when an input is missing. The set, move and random methods run their check
 * first and return false on any issue. Renumbering a root rewrites the prefix of its descendants
 * inside one data-server transaction. The number getters split a full number using the same root
 * prefix.
 */
package de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.AbstractProjektnummerStrategie;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Die vollstaendige Projektnummer startet mit der Projektnummer der Projekt-Wurzel gefolgt von
 * einem Punkt; darauf folgt eine beliebige Zeichenkette. Die Wurzel selbst hat eine beliebige
 * Projektnummer.
 */
public class StartsWithProjektnummerStrategie extends AbstractProjektnummerStrategie {

	/**
	 * Joins the root number to the rest; it is used both to build the prefix and to rebuild
	 * descendant numbers when a root is renamed.
	 */
	private static final String SEPARATOR = ".";

	@Override
	public String getProjektnummerFull(ProjektElement projektElement) {
		// A missing element gives "" so the prefix builder and getProjektnummer can concatenate
		// and compare without null checks.
		if (projektElement == null) {
			return "";
		}
		return projektElement.getProjektnummerFull();
	}

	/**
	 * Bei der Wurzel die full Projektnummer, sonst der Teil hinter der Projektnummer der Wurzel
	 * und dem Punkt, e.g. "P1.A.7" under the root "P1" gives "A.7".
	 */
	@Override
	public String getProjektnummer(ProjektElement projektElement) {
		final String projektnummerFull = getProjektnummerFull(projektElement);
		// For a null element this returns "", because getProjektnummerFull already mapped null to
		// "".
		if (projektElement == null || projektElement.isRoot()) {
			return projektnummerFull;
		}
		final String praefix = getCreateProjektElementPraefix(projektElement);
		// A number that does not carry the prefix is returned whole rather than cut, e.g. "Q9"
		// under root "P1" stays "Q9".
		if (projektnummerFull.startsWith(praefix)) {
			return projektnummerFull.substring(praefix.length());
		}
		return projektnummerFull;
	}

	/**
	 * The full project number of the element's root followed by the separator; "" without an
	 * element.
	 */
	@Override
	public String getCreateProjektElementPraefix(ProjektElement projektElement) {
		if (projektElement == null) {
			return "";
		}
		// For a root "P1" this yields "P1."; in setProjektnummerFull it is read before the rename,
		// so it still holds the old number.
		return getProjektnummerFull(projektElement.getRootElement()) + SEPARATOR;
	}

	@Override
	public List<SetProjektnummerIssue> canSetProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
		final List<SetProjektnummerIssue> result = new ArrayList<>();
		// Only missing inputs return at once; the later checks add to the same list, so a caller
		// can see several issues together.
		if (projektElement == null) {
			result.add(SetProjektnummerIssue.PROJEKTELEMENT_NULL);
			return result;
		}
		if (projektnummerFull == null || projektnummerFull.isEmpty()) {
			result.add(SetProjektnummerIssue.PROJEKTNUMMER_NULL);
			return result;
		}
		// Uniqueness is looked up among elements with the same template flag, with the element
		// itself passed along.
		if (isOtherProjektelementeWithProjektnummerFull(projektElement.getDataServer(), projektnummerFull, projektElement.getIsTemplate(), projektElement)) {
			result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
		}
		// A root may take any number; only elements below it must match the root prefix.
		if (!projektElement.isRoot() && !startsWithRoot(projektElement, projektnummerFull)) {
			result.add(SetProjektnummerIssue.STARTET_NICHT_MIT_ROOT_PROJEKTNUMMER);
		}
		return result;
	}

	@Override
	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(DataServer dataServer, ProjektElement parentProjektElement, String projektnummerFull,
			boolean isTemplate) {
		final List<SetProjektnummerIssue> result = new ArrayList<>();
		// There is no element yet, so no PROJEKTELEMENT_NULL check exists, and null is passed to
		// the duplicate search.
		if (projektnummerFull == null || projektnummerFull.isEmpty()) {
			result.add(SetProjektnummerIssue.PROJEKTNUMMER_NULL);
			return result;
		}
		if (isOtherProjektelementeWithProjektnummerFull(dataServer, projektnummerFull, isTemplate, null)) {
			result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
		}
		// A null parent means a new root, which skips the prefix check; otherwise the prefix comes
		// from the parent's root.
		if (parentProjektElement != null && !startsWithRoot(parentProjektElement, projektnummerFull)) {
			result.add(SetProjektnummerIssue.STARTET_NICHT_MIT_ROOT_PROJEKTNUMMER);
		}
		return result;
	}

	/**
	 * Whether the number starts with the root's number and the separator and has something after
	 * them.
	 */
	private boolean startsWithRoot(ProjektElement projektElementImProjekt, String projektnummerFull) {
		final String praefix = getCreateProjektElementPraefix(projektElementImProjekt);
		// Example with root "P1" and prefix "P1.": "P1.A" passes, while "P1." (nothing after the
		// dot) and "P1A" (no dot) fail.
		return projektnummerFull.startsWith(praefix) && projektnummerFull.length() > praefix.length();
	}

	/**
	 * A new number of a root is carried into the numbers of all its elements, which start with it.
	 */
	@Override
	public boolean setProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
		// Validation also covers a null element, so isRoot below is never called on null.
		final List<SetProjektnummerIssue> issues = canSetProjektnummerFull(projektElement, projektnummerFull);
		if (!issues.isEmpty()) {
			return false;
		}
		if (!projektElement.isRoot()) {
			projektElement.setProjektnummerFullImpl(projektnummerFull);
			return true;
		}
		// Taken before the root's own number is overwritten, since the prefix is derived from the
		// root's current number.
		final String alterPraefix = getCreateProjektElementPraefix(projektElement);
		final String neuerPraefix = projektnummerFull + SEPARATOR;
		// Returns whatever executeInTransaction reports for the root and descendant updates.
		return projektElement.getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				projektElement.setProjektnummerFullImpl(projektnummerFull);
				for (ProjektElement child : projektElement.getChildrenRekursiv()) {
					final String childNummer = child.getProjektnummerFull();
					// Example: renaming root "P1" to "P2" turns "P1.A.7" into "P2.A.7"; null
					// numbers and numbers without "P1." are left as they are.
					if (childNummer != null && childNummer.startsWith(alterPraefix)) {
						child.setProjektnummerFullImpl(neuerPraefix + childNummer.substring(alterPraefix.length()));
					}
				}
			}
		});
	}

	@Override
	public boolean setRandomProjektnummer(ProjektElement projektElement, String pattern) {
		if (projektElement == null) {
			return false;
		}
		// At most 10 attempts, each with a new random number after the root's prefix.
		for (int i = 0; i < 10; i++) {
			// The pattern is filled by StringUtils with the strategy's Random from getRandom().
			final String projektnummer = StringUtils.getRandomString(getRandom(), pattern);
			// The && means setProjektnummer runs only after an empty issue list; a failed set
			// still uses up an attempt.
			if (canSetProjektnummer(projektElement, projektnummer).isEmpty() && setProjektnummer(projektElement, projektnummer)) {
				return true;
			}
		}
		// Reached after ten failed attempts.
		return false;
	}

	@Override
	public List<SetProjektnummerIssue> canMoveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
		final List<SetProjektnummerIssue> result = new ArrayList<>();
		if (projektElement == null) {
			result.add(SetProjektnummerIssue.PROJEKTELEMENT_NULL);
			return result;
		}
		if (projektnummerFull == null || projektnummerFull.isEmpty()) {
			result.add(SetProjektnummerIssue.PROJEKTNUMMER_NULL);
			return result;
		}
		if (targetParentProjektElement == null) {
			result.add(SetProjektnummerIssue.ZIEL_PROJEKTELEMENT_NULL);
			return result;
		}
		// For a root this check is skipped and the next one refuses the move instead.
		if (!projektElement.isRoot() && !Objects.equals(projektElement.getRootElement(), targetParentProjektElement.getRootElement())) {
			result.add(SetProjektnummerIssue.VERSCHIEBUNG_NUR_IN_PROJEKT);
		}
		if (projektElement.isRoot()) {
			result.add(SetProjektnummerIssue.PROJEKT_WURZEL_KANN_NICHT_VERSCHOBEN_WERDEN);
		}
		// Moving an element under itself or one of its descendants would create a cycle.
		if (projektElement.getChildrenRekursivIncludingThis().contains(targetParentProjektElement)) {
			result.add(SetProjektnummerIssue.KANN_NICHT_UNTER_SICH_SELBST_VERSCHOBEN_WERDEN);
		}
		if (isOtherProjektelementeWithProjektnummerFull(projektElement.getDataServer(), projektnummerFull, projektElement.getIsTemplate(), projektElement)) {
			result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
		}
		// Given the same-project rule, the target parent's root prefix is the element's own root
		// prefix.
		if (!startsWithRoot(targetParentProjektElement, projektnummerFull)) {
			result.add(SetProjektnummerIssue.STARTET_NICHT_MIT_ROOT_PROJEKTNUMMER);
		}
		return result;
	}

	@Override
	public boolean moveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
		final List<SetProjektnummerIssue> issues = canMoveProjektelementWithProjektnummerFull(projektElement, projektnummerFull, targetParentProjektElement);
		if (!issues.isEmpty()) {
			return false;
		}
		return projektElement.getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				// The parent changes before the number, both in one transaction; the number goes
				// through the element's setProjektnummerFull, not the Impl setter used elsewhere
				// here.
				projektElement.setParentProjektElementImpl(targetParentProjektElement);
				projektElement.setProjektnummerFull(projektnummerFull);
			}
		});
	}

	/**
	 * Below the root the full number is the root's number, the separator and the element's own
	 * number, so it can be rebuilt.
	 */
	@Override
	public boolean isProjektnummerFullReproduzierbar(ProjektElement projektElement) {
		return true;
	}
}
