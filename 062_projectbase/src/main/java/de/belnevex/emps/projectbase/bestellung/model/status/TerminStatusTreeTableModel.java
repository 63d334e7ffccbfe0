/*
 * Builds a tree table of project elements that counts order positions for each delivery-date
 * status. update takes the root of the tree model and maps each element in its subtree to the
 * element ids whose entries it should count. It then groups the given entries by element id and
 * refreshes the model. Each cell is computed on demand from those two maps: getAnzahlEntries
 * counts matching entries, and getProzentEntries turns two such counts into a share. The tree
 * starts with a null root, so update does nothing until a ProjektElement root has been set.
 */
package de.belnevex.emps.projectbase.bestellung.model.status;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.enums.TerminStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;

public class TerminStatusTreeTableModel extends DefaultTreeTableModel<ProjektElement> {

    private final LauncherInterface launcher;
    /**
     * Maps each row element to the ids of the elements whose entries it counts; filled by update
     * and read by getAnzahlEntries.
     */
    private Map<ProjektElement, List<Long>> relevanteProjektElemente;
    /**
     * Entries grouped by project element id, rebuilt on each update.
     */
    private Map<Long, List<UebersichtTableEntry>> entriesJeProjektElememt;

    public TerminStatusTreeTableModel(LauncherInterface launcher) {
        super(true);

        this.launcher = launcher;

        // An empty tree with a null root: update skips all of its work until a ProjektElement is
        // installed as root.
        setTreeModel(new DefaultTreeModel(null));
        initTableModel();
    }

    private void initTableModel() {
        // Ten columns in a fixed order: the element itself, the total count, then a count column
        // and a percent column for each of four statuses.
        addColumn(new ColumnDelegate(ProjektElement.class, launcher.getTranslator().translate("Projektelement"), "", new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return e;
            }
        }));

        addColumn(new ColumnDelegate(FormattedNumber.class, launcher.getTranslator().translate("Positionen"), launcher.getTranslator().translate("Anzahl aller Positionen"), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                // A null status counts every entry of the element, whatever its status.
                return new FormattedNumber(getAnzahlEntries(e, null), null, null);
            }
        }));

        addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedNumber(getAnzahlEntries(e, TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN), null, null);
            }
        }));
        addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedProzentWert(getProzentEntries(e, TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN), null, null);
            }
        }));

        addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(TerminStatus.LIEFERTERMIN_EINGEHALTEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedNumber(getAnzahlEntries(e, TerminStatus.LIEFERTERMIN_EINGEHALTEN), null, null);
            }
        }));
        addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(TerminStatus.LIEFERTERMIN_EINGEHALTEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedProzentWert(getProzentEntries(e, TerminStatus.LIEFERTERMIN_EINGEHALTEN), null, null);
            }
        }));

        addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(TerminStatus.LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedNumber(getAnzahlEntries(e, TerminStatus.LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN), null, null);
            }
        }));
        addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(TerminStatus.LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedProzentWert(getProzentEntries(e, TerminStatus.LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN), null, null);
            }
        }));

        addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedNumber(getAnzahlEntries(e, TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN), null, null);
            }
        }));
        addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN), new ColumnValue<ProjektElement>() {
            @Override
            public Object getValue(ProjektElement e) {
                return new FormattedProzentWert(getProzentEntries(e, TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN), null, null);
            }
        }));
    }

    /**
     * Every count column shares this header, and so does the total column; only the tooltips name
     * the status.
     */
    private String getNameForColumnAnzahl() {
        return launcher.getTranslator().translate("Positionen");
    }

    private String getTooltipTextForColumnAnzahl(TerminStatus status) {
        // The translated pattern must keep its placeholder, which receives the status name wrapped
        // in bold HTML tags.
        return String.format(launcher.getTranslator().translate("Die Anzahl der Positionen, die sich aktuell im Status <b>%1s</b> befinden"), status.getName());
    }

    private String getNameForColumnProzent() {
        return launcher.getTranslator().translate("% Pos.");
    }

    private String getTooltipTextForColumnProzent(TerminStatus status) {
        return String.format(launcher.getTranslator().translate("Der prozentuale Anteil der Positionen, die sich aktuell im Status <b>%1s</b> befinden, in Bezug auf Anzahl aller Positionen"), status.getName());
    }

    /**
     * Counts the entries in every group whose id is listed for this element in
     * relevanteProjektElemente, keeping only those with the given status unless status is null. An
     * element absent from that map gets an empty id list and so a count of 0. Example: if A maps
     * to ids 1 and 2, and group 1 holds 3 entries while group 2 holds 2 entries of which one has
     * the status, the count for that status is 1 and the total is 5.
     */
    private long getAnzahlEntries(ProjektElement projektElement, TerminStatus status) {
        if (projektElement == null) {
            return 0;
        }

        List<Long> projektElementIds = getRelevanteProjektElemente().getOrDefault(projektElement, Collections.emptyList());

        // Every call scans all groups, and contains on the id list is linear, so the cost grows
        // with the number of groups times the number of listed ids.
        return getEntriesJeProjektElememt().entrySet()
                .stream()
                .filter(entry -> projektElementIds.contains(entry.getKey()))
                .map(entry -> entry.getValue())
                .flatMap(Collection::stream)
                .filter(elem -> status == null ? true : Objects.equals(elem.getTerminStatus(), status))
                .count();
    }

    /**
     * Share of the status entries among all entries of the element, from 0 to 100. Example: 3 of
     * 12 positions gives 3 / 12 * 100 = 25.0.
     */
    private double getProzentEntries(ProjektElement projektElement, TerminStatus status) {
        if (projektElement == null) {
            return 0D;
        }

        double anzahl = getAnzahlEntries(projektElement, status);
        double anzahlGesamt = getAnzahlEntries(projektElement, null);

        // An element without entries would compute 0 / 0 as NaN, so it shows 0 instead.
        if (anzahlGesamt == 0) {
            return 0D;
        }

        return (anzahl / anzahlGesamt) * 100D;
    }

    /**
     * Created lazily and returned as the live map, so changes made by callers affect the next cell
     * computation.
     */
    public Map<ProjektElement, List<Long>> getRelevanteProjektElemente() {
        if (relevanteProjektElemente == null) {
            relevanteProjektElemente = new HashMap<>();
        }

        return relevanteProjektElemente;
    }

    /**
     * Same lazy creation as above; the returned map is the one update clears and refills.
     */
    public Map<Long, List<UebersichtTableEntry>> getEntriesJeProjektElememt() {
        if (entriesJeProjektElememt == null) {
            entriesJeProjektElememt = new HashMap<>();
        }

        return entriesJeProjektElememt;
    }

    /**
     * Rebuilds the counts for the tree below the current root. With rekursiv, each element maps to
     * the ids of its whole subtree, so a parent row totals its descendants; without it, each
     * element maps only to its own id. Example: root A with child B gives A to [A, B] and B to [B]
     * when rekursiv, otherwise A to [A] and B to [B].
     */
    public void update(List<UebersichtTableEntry> entries, boolean rekursiv) {
        Object root = getTreeModel().getRoot();
        if (root != null && root instanceof ProjektElement) {
            ProjektElement projektElement = ((ProjektElement) root);

            // Collectors.toMap throws IllegalStateException if the subtree list holds the same
            // element twice.
            getRelevanteProjektElemente().putAll(projektElement.getChildrenRekursivIncludingThis()
                    .stream()
                    .collect(Collectors.toMap(pse -> pse, pse -> {
                        if (rekursiv) {
                            return pse.getChildrenRekursivIncludingThis()
                                    .stream()
                                    .map(child -> child.getId())
                                    .collect(Collectors.toList());
                        }
                        return Collections.singletonList(pse.getId());

                    })));

            // Groups entries by project element id; unlike the map above, the previous lists are
            // dropped first, so only ids present in this call remain.
            getEntriesJeProjektElememt().clear();
            // groupingBy throws NullPointerException if any entry has a null project element id.
            getEntriesJeProjektElememt().putAll(entries
                    .stream()
                    .collect(Collectors.groupingBy(UebersichtTableEntry::getProjektElementId)));

            // Runs after both maps are filled, because the column values read them whenever cells
            // are fetched.
            updateModel();
        }
    }
}
