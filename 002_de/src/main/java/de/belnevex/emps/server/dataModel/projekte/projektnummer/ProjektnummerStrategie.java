/*
 * Three constants each pair a translatable display name and description with a numbering strategy
 * object. Every interface method is forwarded unchanged to that object, so callers can pass a
 * constant around as the strategy itself. The first constant builds hierarchical numbers from "."
 * and a per-segment pattern. The second uses the starts-with implementation, and the third allows
 * free-form numbers. `get` and `getDefault` turn stored names, configuration and project data into
 * a constant.
 */
package de.belnevex.emps.server.dataModel.projekte.projektnummer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.IProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl.IndividualProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl.SeparatorProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl.StartsWithProjektnummerStrategie;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public enum ProjektnummerStrategie implements IProjektnummerStrategie {

    /**
     * Each segment may hold letters, digits, underscore, hyphen and slash. A "." can never appear
     * inside a segment, so it only separates levels.
     */
    strategie1(
            new TranslatableString("Strategie 1"),
            new TranslatableString("Die vollständige Projektnummer repräsentiert die Hierarchie des jeweiligen ProjektElementes. Als Trennzeichen wird der Punkt verwendet. Erlaubte Zeichen: (a-z, A-Z, 0-9, _, -)"),
            new SeparatorProjektnummerStrategie(".", "[a-zA-Z0-9\\_\\-\\/]+")),
    strategie2(
            new TranslatableString("Strategie 2"),
            new TranslatableString("Die vollständige Projektnummer startet mit der Projektnummer der Projekt-Wurzel gefolgt von einem Punkt. Darauf folgt eine beliebige Zeichenkette."),
            new StartsWithProjektnummerStrategie()),
    strategie3(
            new TranslatableString("Strategie 3"),
            new TranslatableString("Es kann eine beliebige Zeichenkette als vollständige Projektnummer vergeben werden. Projektnummer ist unabhängig von der vollständigen Projektnummer des übergeordneten PSE"),
            new IndividualProjektnummerStrategie());

    private final TranslatableString name;
    private final TranslatableString beschreibung;
    /**
     * Enum constants are single instances, so each implementation object is shared by every caller
     * that uses the constant.
     */
    private final IProjektnummerStrategie impl;

    private ProjektnummerStrategie(TranslatableString name, TranslatableString beschreibung, IProjektnummerStrategie impl) {
        this.name = name;
        this.beschreibung = beschreibung;
        this.impl = impl;
    }

    public String getName() {
        return name.getString();
    }

    public TranslatableString getBeschreibung() {
        return beschreibung;
    }

    private IProjektnummerStrategie getImpl() {
        return impl;
    }

    /**
     * Lookup is by constant name, such as "strategie2", not by the display name. A null name gives
     * null, and an unknown name makes `valueOf` throw `IllegalArgumentException`.
     */
    public static ProjektnummerStrategie get(String name) {
        if (name == null) {
            return null;
        }
        return ProjektnummerStrategie.valueOf(name);
    }

    /**
     * Wraps a fresh `values()` array in a fixed-size list. Callers may replace entries but cannot
     * add or remove any.
     */
    public static List<ProjektnummerStrategie> getAll() {
        return Arrays.asList(ProjektnummerStrategie.values());
    }

    @Override
    public String toString() {
        // Returns the translated display name, so code that stores a constant for a later `get`
        // must use `name()`, not this.
        return getName().toString();
    }

    /**
     * The branches are checked in order. A missing business area or type KST reads the configured
     * strategy name. Only IDEE with a business area gets `strategie1`, and everything else uses
     * the business area's own setting. For example, a null business area with type IDEE takes the
     * first branch, not the second.
     */
    public static ProjektnummerStrategie getDefault(DataServer dataServer, Geschaeftsbereich geschaeftsbereich, Projekttyp projekttyp) {
        if (geschaeftsbereich == null || Projekttyp.KST.equals(projekttyp)) {
            final String name = dataServer.getKonfig("mpm.projektnummerstrategie",
                    Konfiguration.PROJEKTNUMMER_STRATEGIE_PROJEKTE_OHNE_GESCHAEFTSBEREICH_DEFAULT).getText();
            // Unlike `get`, an unknown configured name yields null here instead of an exception.
            return getAll().stream().filter(dbStrat -> Objects.equals(dbStrat.name(), name)).findAny().orElse(null);
        } else if (Projekttyp.IDEE.equals(projekttyp)) {
            return strategie1;
        }
        // Goes through `get`, so a stored name that matches no constant throws.
        return get(geschaeftsbereich.getProjektnummerStrategieName().toString());
    }


    /**
     * This and all the overrides below hand their arguments to the implementation object and
     * return its result or issue list untouched.
     */
    @Override
    public String getProjektnummerFull(ProjektElement projektElement) {
        return getImpl().getProjektnummerFull(projektElement);
    }

    @Override
    public String getProjektnummer(ProjektElement projektElement) {
        return getImpl().getProjektnummer(projektElement);
    }

    @Override
    public String getCreateProjektElementPraefix(ProjektElement projektElement) {
        return getImpl().getCreateProjektElementPraefix(projektElement);
    }

    @Override
    public String buildProjektnummerFull(ProjektElement parentProjektElement, String projektnummer) {
        return getImpl().buildProjektnummerFull(parentProjektElement, projektnummer);
    }

    @Override
    public List<SetProjektnummerIssue> canSetProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
        return getImpl().canSetProjektnummerFull(projektElement, projektnummerFull);
    }

    @Override
    public List<SetProjektnummerIssue> canSetProjektnummer(ProjektElement projektElement, String projektnummer) {
        return getImpl().canSetProjektnummer(projektElement, projektnummer);
    }

    @Override
    public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(DataServer dataServer, ProjektElement parentProjektElement, String projektnummerFull, boolean isTeamplate) {
        return getImpl().canCreateProjektelementWithProjektnummerFull(dataServer, parentProjektElement, projektnummerFull, isTeamplate);
    }

    @Override
    public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(DataServer dataServer, ProjektElement parentProjektElement, String projektnummer, boolean isTeamplate) {
        return getImpl().canCreateProjektelementWithProjektnummer(dataServer, parentProjektElement, projektnummer, isTeamplate);
    }

    @Override
    public boolean setProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
        return getImpl().setProjektnummerFull(projektElement, projektnummerFull);
    }

    @Override
    public boolean setRandomProjektnummer(ProjektElement projektElement, String pattern) {
        return getImpl().setRandomProjektnummer(projektElement, pattern);
    }

    @Override
    public boolean setProjektnummer(ProjektElement projektElement, String projektnummer) {
        return getImpl().setProjektnummer(projektElement, projektnummer);
    }

    @Override
    public List<SetProjektnummerIssue> canMoveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
        return getImpl().canMoveProjektelementWithProjektnummerFull(projektElement, projektnummerFull, targetParentProjektElement);
    }

    @Override
    public boolean moveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
        return getImpl().moveProjektelementWithProjektnummerFull(projektElement, projektnummerFull, targetParentProjektElement);
    }

    @Override
    public Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategieFor(ProjektElement projektElement) {
        return getImpl().canSetProjektnummerStrategieFor(projektElement);
    }

    @Override
    public boolean isProjektnummerFullReproduzierbar(ProjektElement projektElement) {
        return getImpl().isProjektnummerFullReproduzierbar(projektElement);
    }

}
