/*
 * Lets any string serve as an element's full number, with no link to the parent's number. Checks
 * before setting, creating or moving only reject a null element, null or empty input and
 * duplicates found by the inherited lookup. Each `set`/`move` method runs its matching `can`
 * method first and returns false on any issue. Exceptions from the element setters are swallowed
 * into false. The short number is derived from the full one, and random numbers are retried a
 * fixed number of times.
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
 * Die vollstaendige Projektnummer wird individuell festgelegt. Diese ist UNABHAENGIG von PSE-Hierarchie.
 *
 */
public class IndividualProjektnummerStrategie extends AbstractProjektnummerStrategie {

    /**
     * Used only to cut the short number out of a full number. No validation here uses it.
     */
    private static final String SEPARATOR = ".";

    /**
     * Liefert die full Projektnummer des ProjektElements
     */
    @Override
    public String getProjektnummerFull(ProjektElement projektElement) {
        if (projektElement == null) {
            return "";
        }
        return projektElement.getProjektnummerFull();
    }

    /**
     * Bei der Wurzel ist die Projektnummer die full Projektnummer, sonst deren letztes Segment
     */
    @Override
    public String getProjektnummer(ProjektElement projektElement) {
        final String projektnummerFull = getProjektnummerFull(projektElement);
        // A root keeps its whole full number as its short number, even if that contains dots.
        if (projektElement.isRoot()) {
            return projektnummerFull;
        }
        // For other elements, the last piece returned by the inherited split helper is the short
        // number. If the split yields nothing, the result is empty.
        final List<String> projektnummerFullPath = splitProjektNummerFull(projektnummerFull, SEPARATOR);
        if (projektnummerFullPath.size() > 0) {
            return projektnummerFullPath.get(projektnummerFullPath.size() - 1);
        }
        return "";
    }

    /**
     * Was ProjektElemente unterhalb von diesem Element (als ParentProjektNummer) haben muessen
     */
    @Override
    public String getCreateProjektElementPraefix(ProjektElement projektElement) {
        // An empty prefix means children are not tied to their parent's number in any way.
        return "";
    }

    /**
     * Prueft, ob die ProjektnummerFull gesetzt werden kann
     */
    @Override
    public List<SetProjektnummerIssue> canSetProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
        // A null element or a null/empty number returns at once with exactly one issue. Otherwise
        // only the duplicate check can add an issue.
        final List<SetProjektnummerIssue> result = new ArrayList<>();
        if (projektElement == null) {
            result.add(SetProjektnummerIssue.PROJEKTELEMENT_NULL);
            return result;
        }
        if (projektnummerFull == null || projektnummerFull.isEmpty()) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_NULL);
            return result;
        }

        // The element and its template flag are passed to the lookup, so template and non-template
        // elements are checked with their own flag.
        if (isOtherProjektelementeWithProjektnummerFull(projektElement.getDataServer(), projektnummerFull, projektElement.getIsTemplate(), projektElement)) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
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

        // No element exists yet, so null is passed. `parentProjektElement` is not consulted at
        // all.
        if (isOtherProjektelementeWithProjektnummerFull(dataServer, projektnummerFull, isTemplate, null)) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
        }

        return result;
    }

    @Override
    public boolean setProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
        final List<SetProjektnummerIssue> issues = canSetProjektnummerFull(projektElement, projektnummerFull);
        if (!issues.isEmpty()) {
            return false;
        }

        // Any exception thrown while writing the number is discarded, and the caller only sees
        // false.
        try {
            projektElement.setProjektnummerFullImpl(projektnummerFull);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public boolean setRandomProjektnummer(ProjektElement projektElement, String pattern) {
        if (projektElement == null) {
            return false;
        }

        // Makes at most 10 attempts, each drawing a new string from `pattern` with the inherited
        // random source. It stops at the first success, and after 10 failures it returns false.
        for(int i = 0; i < 10; i++) {
            final String projektnummerFull = StringUtils.getRandomString(getRandom(), pattern);

            boolean success = setProjektnummerFull(projektElement, projektnummerFull);
            if (success) {
                return true;
            }
        }

        return false;
    }

    @Override
    public List<SetProjektnummerIssue> canMoveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
        // The three null checks return early with a single issue. The checks after them
        // accumulate, so one call can report several issues.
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

        // A root skips this check but is rejected just below, so a root move always yields at
        // least one issue.
        if (!projektElement.isRoot() && !Objects.equals(projektElement.getRootElement(), targetParentProjektElement.getRootElement())) {
            result.add(SetProjektnummerIssue.VERSCHIEBUNG_NUR_IN_PROJEKT);
        }
        if (projektElement.isRoot()) {
            result.add(SetProjektnummerIssue.PROJEKT_WURZEL_KANN_NICHT_VERSCHOBEN_WERDEN);
        }
        // The list includes the element itself, so choosing the element as its own new parent is
        // rejected too.
        final List<ProjektElement> childrenRekursiv = projektElement.getChildrenRekursivIncludingThis();
        if (childrenRekursiv.contains(targetParentProjektElement)) {
            result.add(SetProjektnummerIssue.KANN_NICHT_UNTER_SICH_SELBST_VERSCHOBEN_WERDEN);
        }
        if (isOtherProjektelementeWithProjektnummerFull(projektElement.getDataServer(), projektnummerFull,
                projektElement.getIsTemplate(), projektElement)) {
            result.add(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN);
        }

        return result;
    }

    @Override
    public boolean moveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
        final List<SetProjektnummerIssue> issues = canMoveProjektelementWithProjektnummerFull(projektElement, projektnummerFull, targetParentProjektElement);
        if (!issues.isEmpty()) {
            return false;
        }

        // The parent is changed before the number is set. Any exception from either step is
        // swallowed into false.
        try {
            projektElement.setParentProjektElementImpl(targetParentProjektElement);
            projektElement.setProjektnummerFull(projektnummerFull);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public boolean isProjektnummerFullReproduzierbar(ProjektElement projektElement) {
        // Full numbers are chosen freely, so they cannot be rebuilt from the hierarchy.
        return false;
    }


}
