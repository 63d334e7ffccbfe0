/*
 * Builds every full number as the parent's full number, then the separator, then one segment
 * matching `projektnummerRegex`. The short number is the last segment. Validation compiles an
 * anchored regex from the parent's quoted prefix plus the segment pattern. A failed match is
 * reported as either a wrong parent prefix or a bad segment format. Changing a full number
 * rewrites all descendants, parents first, inside one `executeInTransaction` call, and moves
 * reparent and renumber in a transaction as well.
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
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Die vollstaendige Projektnummer wird anhand der Hierarchie der PSEs aufgebaut. Segmente werden mit z.b. Punkt separiert.
 *
 */
public class SeparatorProjektnummerStrategie extends AbstractProjektnummerStrategie {

    @SuppressWarnings("unused")
    private static final Logger log = LoggerFactory.getLogger(SeparatorProjektnummerStrategie.class);

    /**
     * The separator both splits full numbers into segments and joins them back into child
     * prefixes.
     */
    private final String separator;
    /**
     * Describes a single segment only. The parent prefix is prepended in
     * `getCreateProjektElementRegex`.
     */
    private final String projektnummerRegex;

    public SeparatorProjektnummerStrategie(String separator, String projektnummerRegex) {
        super();
        this.separator = separator;
        this.projektnummerRegex = projektnummerRegex;
    }

    public String getSeparator() {
        return separator;
    }

    public String getProjektnummerRegex() {
        return projektnummerRegex;
    }

    /**
     * Liefert die full projektnummer des ProjektElements
     */
    @Override
    public String getProjektnummerFull(ProjektElement projektElement) {
        if (projektElement == null) {
            return "";
        }
        return projektElement.getProjektnummerFull();
    }

    /**
     * Die Projektnummer ist der letzte Part der full projektnummer
     */
    @Override
    public String getProjektnummer(ProjektElement projektElement) {
        // A null element gives an empty full number, and this returns empty when the split yields
        // no segments.
        final String projektNummerFull = getProjektnummerFull(projektElement);
        final List<String> projektNummerFullPath = splitProjektNummerFull(projektNummerFull, getSeparator());
        if (projektNummerFullPath.size() > 0) {
            return projektNummerFullPath.get(projektNummerFullPath.size() - 1);
        }
        return "";
    }

    /**
     * Die ProjektElemente die unter diesem PE angelegt werden
     * muessen diese Praefix in deren full ProjektNummer haben
     */
    @Override
    public String getCreateProjektElementPraefix(ProjektElement projektElement) {
        // Rejoins the segments and appends one more separator. For example, with ".", a parent
        // full number "P1.A" gives the prefix "P1.A.".
        final String projektNummerFull = getProjektnummerFull(projektElement);
        final List<String> projektNummerFullPath = splitProjektNummerFull(projektNummerFull, getSeparator());
        // An empty split gives an empty prefix, so the full number must then match the segment
        // pattern alone.
        if (projektNummerFullPath.isEmpty()) {
            return "";
        }
        return projektNummerFullPath.stream().collect(Collectors.joining(getSeparator())) + getSeparator();
    }

    /**
     * Prueft, ob die ProjektnummerFull gesetzt werden kann
     */
    @Override
    public List<SetProjektnummerIssue> canSetProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
        final List<SetProjektnummerIssue> result = new ArrayList<>();
        if (projektElement == null) {
            result.add(SetProjektnummerIssue.PROJEKTELEMENT_NULL);
            return result;
        }
        if (projektnummerFull == null || projektnummerFull.isEmpty()) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_NULL);
            return result;
        }

        // The duplicate check and the format check below both run, so a number can collect both
        // issues.
        if (isOtherProjektelementeWithProjektnummerFull(projektElement.getDataServer(), projektnummerFull, projektElement.getIsTemplate(), projektElement)) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
        }
        // Pattern = Parent + Pattern der Strategie
        if (!isValidProjektnummerFull(projektElement.getParent(), projektnummerFull)) {
            // Splits a failed match into two cases. With parent "P1" and `strategie1`, "P2.x"
            // lacks the prefix "P1." and is reported as not starting with the parent number.
            // "P1.a.b" has the prefix, but ".b" is not allowed in one segment, so it is reported
            // as a bad format.
            final String praefix = getCreateProjektElementPraefix(projektElement.getParent());
            if (!projektnummerFull.startsWith(praefix)) {
                result.add(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER);
            } else {
                result.add(SetProjektnummerIssue.UNGUELTIGES_FORMAT);
            }
        }
        return result;
    }

    /**
     * Prueft, ob ein ProjektElement mit der uebergebenen Projektnummer erzeugt werden kann
     */
    @Override
    public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(DataServer dataServer, ProjektElement parentProjektElement, String projektnummerFull,
            boolean isTemplate) {
        final List<SetProjektnummerIssue> result = new ArrayList<>();

        if (projektnummerFull == null || projektnummerFull.isEmpty()) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_NULL);
            return result;
        }

        // Null is passed because the element does not exist yet. The format check that follows
        // uses the intended parent.
        if (isOtherProjektelementeWithProjektnummerFull(dataServer, projektnummerFull, isTemplate, null)) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
        }

        // Pattern = Parent + Pattern der Strategie
        if (!isValidProjektnummerFull(parentProjektElement, projektnummerFull)) {
            final String praefix = getCreateProjektElementPraefix(parentProjektElement);
            if (!projektnummerFull.startsWith(praefix)) {
                result.add(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER);
            } else {
                result.add(SetProjektnummerIssue.UNGUELTIGES_FORMAT);
            }
        }

        return result;
    }

    @Override
    public boolean setRandomProjektnummer(ProjektElement projektElement, String pattern) {
        if (projektElement == null) {
            return false;
        }

        // Makes up to 10 attempts. Each random string goes through the inherited short-number
        // check and setter rather than `setProjektnummerFull`, and the first attempt that passes
        // and is set returns true.
        for(int i = 0; i < 10; i++) {
            final String projektnummerFull = StringUtils.getRandomString(getRandom(), pattern);

            List<SetProjektnummerIssue> konflikte = canSetProjektnummer(projektElement, projektnummerFull);
            if (konflikte.isEmpty()) {
                final boolean result = setProjektnummer(projektElement, projektnummerFull);
                if (result) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean setProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
        final List<SetProjektnummerIssue> issues = canSetProjektnummerFull(projektElement, projektnummerFull);
        if (!issues.isEmpty()) {
            return false;
        }

        // The result is whatever `executeInTransaction` reports for running the block below.
        return projektElement.getDataServer().executeInTransaction(new Runnable() {
            @Override
            public void run() {
                projektElement.setProjektnummerFullImpl(projektnummerFull);
                // Descendants are handled in ascending level, so a child's parent already carries
                // its new number when the child's prefix is built. For example, renaming "P1.A" to
                // "P1.X" turns child "P1.A.1" into "P1.X.1", and only then grandchild "P1.A.1.b"
                // into "P1.X.1.b".
                projektElement.getChildrenRekursiv().stream().sorted((a, b) ->a.getLevel() - b.getLevel()).forEachOrdered(child -> {
                    // The child's current last segment is kept, and only the prefix in front of it
                    // is replaced.
                    String newChildProjektnummerFull = getCreateProjektElementPraefix(child.getParent()) + child.getProjektnummer();
                    if (isValidProjektnummerFull(child.getParent(), newChildProjektnummerFull)) {
                        child.setProjektnummerFullImpl(newChildProjektnummerFull);
                    } else {
                        // Throwing stops the remaining descendants from being processed inside the
                        // transaction block.
                        throw new RuntimeException("Setzen der Projektnummer fehlgeschlagen.. '" + newChildProjektnummerFull + "'");
                    }
                });
            }
        });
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

        if (!projektElement.isRoot() && !Objects.equals(projektElement.getRootElement(), targetParentProjektElement.getRootElement())) {
            result.add(SetProjektnummerIssue.VERSCHIEBUNG_NUR_IN_PROJEKT);
        }
        if (projektElement.isRoot()) {
            result.add(SetProjektnummerIssue.PROJEKT_WURZEL_KANN_NICHT_VERSCHOBEN_WERDEN);
        }
        final List<ProjektElement> childrenRekursiv = projektElement.getChildrenRekursivIncludingThis();
        if (childrenRekursiv.contains(targetParentProjektElement)) {
            result.add(SetProjektnummerIssue.KANN_NICHT_UNTER_SICH_SELBST_VERSCHOBEN_WERDEN);
        }
        if (isOtherProjektelementeWithProjektnummerFull(projektElement.getDataServer(), projektnummerFull,
                projektElement.getIsTemplate(), projektElement)) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
        }
        // Unlike `canSetProjektnummerFull`, the format is checked against the target parent, since
        // the number must fit the element's new position.
        if (!isValidProjektnummerFull(targetParentProjektElement, projektnummerFull)) {
            final String praefix = getCreateProjektElementPraefix(targetParentProjektElement);
            if (!projektnummerFull.startsWith(praefix)) {
                result.add(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER);
            } else {
                result.add(SetProjektnummerIssue.UNGUELTIGES_FORMAT);
            }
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
                // The element is moved under the target before its new full number is set.
                projektElement.setParentProjektElementImpl(targetParentProjektElement);
                projektElement.setProjektnummerFull(projektnummerFull);
            }
        });
    }

    @Override
    public boolean isProjektnummerFullReproduzierbar(ProjektElement projektElement) {
        // Every full number follows from the parent chain plus the element's own segment, so it
        // can be reproduced from the hierarchy.
        return true;
    }




    public String getCreateProjektElementRegex(ProjektElement parentProjektElement) {
        // `Pattern.quote` makes the separator and any other characters in the prefix match
        // literally. With prefix "P1." and the `strategie1` pattern, "P1.A-2" matches but "P1.A.2"
        // does not.
        return "^(" + Pattern.quote(getCreateProjektElementPraefix(parentProjektElement)) + getProjektnummerRegex() + ")$";
    }

    public boolean isValidProjektnummerFull(ProjektElement parentProjektElement, String projektnummerFull) {
        final String regex = getCreateProjektElementRegex(parentProjektElement);
        // A null number is invalid. `String.matches` needs the whole string to match, which the
        // anchors repeat.
        return projektnummerFull != null && projektnummerFull.matches(regex);
    }

}
