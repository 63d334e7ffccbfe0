/*
 * Table model listing KostenBuchung entries in six columns: icon, period, project, number, label
 * and amount. setData replaces the list and calls invalidateData so the cached base model reloads.
 * refreshData hands back the current list, and getValue maps each booking and column index to a
 * cell value.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModelCached;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class KostenbuchungTableModel extends JxEmpsTableModelCached<KostenBuchung> {
    private List<KostenBuchung> kbList = new ArrayList<KostenBuchung>();
    private final LauncherInterface launcher;

    public KostenbuchungTableModel(LauncherInterface launcher) {
        super(KostenBuchung.class, null, launcher, true);
        this.launcher = launcher;
        // The order of the addSpalte calls defines the column indexes, which must match cases 0 to
        // 5 in getValue.
        addSpalte(launcher.getTranslator().translate(""), null, Icon.class);
        addSpalte(launcher.getTranslator().translate("Datum"), launcher.getTranslator().translate("Monat, für den die Buchung gilt"), BuchungsPeriode.class);
        addSpalte(launcher.getTranslator().translate("Projekt"), launcher.getTranslator().translate("Das Projekt, zu dessen Struktur die Buchung gehört"), BuchungsPeriode.class);
        addSpalte(launcher.getTranslator().translate("Nummer"), launcher.getTranslator().translate("Buchungsnummer"), String.class);
        addSpalte(launcher.getTranslator().translate("Bezeichnung"), null, String.class);
        addSpalte(launcher.getTranslator().translate("Betrag"), launcher.getTranslator().translate("Betrag der Buchung"), Double.class);
    }

    /**
     * Stores the given list by reference, then invalidates the cached data so the rows are fetched
     * again.
     */
    public void setData(List<KostenBuchung> kbList) {
        this.kbList = kbList;
        invalidateData();
    }

    protected List<KostenBuchung> getData() {
        return kbList;
    }

    @Override
    protected Object getValue(KostenBuchung obj, int col) {

        switch (col) {
            case 0: {
                return launcher.getGraphic().getIconByName(obj.getIconKey());
            }
            case 1: {
               // Combines the booking's period and year into one value for the date column.
               return new BuchungsPeriode(obj.getBuchungsPeriode(), obj.getBuchungsJahr());

            }
            case 2: {
                // orElseThrow throws NoSuchElementException when the booking's account has no
                // project element. The root of that project structure supplies the number and the
                // name, joined by a single space.
                ProjektElement root = obj.getXProjektKonto().getProjektElement().orElseThrow().getRootElement();
                return root.getProjektnummer() + " " + root.getName();

            }
            case 3: {
                 return obj.getNummer();
            }
            case 4: {

                return obj.getBezeichnung();
            }
            case 5: {

                // The obligo amount is preferred over the invoice amount, and the absolute value
                // is shown, so -250.0 displays as 250.0. If both amounts are null, unboxing throws
                // NullPointerException.
                return obj.getBetragObligo() != null ? Math.abs(obj.getBetragObligo()) : Math.abs(obj.getBetragRechnung());
            }
        }

        // Any column index outside 0 to 5 yields null.
        return null;
    }

    /**
     * Reloading performs no new query and simply returns the list last passed to setData.
     */
    protected List<KostenBuchung> refreshData() {
        return getData();
    }
}
