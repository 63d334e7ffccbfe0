/*
 * Supplies the cell values and column layout of a cost table whose rows are the rows of a cost
 * tree: account rows, project element rows, and virtual rows that split an element's costs into
 * head costs and special-cost (SEK) shares. updateKosten loads recursive cost, obligo and plan
 * data from projektCache and records the booking periods. handleSpalten then lays out the columns,
 * so updateKosten must run first: an Excel-only label column, one column per booking period in the
 * full view, then Ist, Obligo and, for plannable roots, Plan and Delta. getValueAt computes each
 * cell on demand through getIST, getOBLIGO, getPLAN and getDELTA, and caches it per row object in
 * cacheMap until the columns are rebuilt. In table mode cells hold KostenUndStunden objects with
 * costs and hours; after setModelIsForExcelExport they are plain numbers, either costs or hours
 * depending on showExcelKosten.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeAktiv;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte.AnzeigeTyp;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte.VirtualProjektelement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cost table for the active tree. The inherited index fields KONTO, PSE, IST, OBLIGO, PLAN and
 * DELTA hold each column's position, with -99 for columns that are absent from the current layout.
 */
public class KostenTableModelAktiv
        extends KostenTableModel {

    /**
     * Number of booking periods found by updateKosten. In the full view it is the number of period
     * columns, and it shifts the Ist, Obligo, Plan and Delta indices.
     */
    private int columnCountFromKostenMap;
    /**
     * Booking period labels in column order. Each becomes a column name, and getValueAt reads the
     * label back via getColumnName to query that period's data.
     */
    List<String> buchungsPerioden = new ArrayList<String>();
    /**
     * Recursive account costs, loaded only in account view; the account branches of getIST,
     * getOBLIGO, getDELTA and the period cells read it.
     */
    private KostenDaten kostenDatenRekursiv;
    private PlanKostenDaten planKostenDaten;
    /**
     * When true, cells are plain numbers instead of KostenUndStunden, and a label column is placed
     * first.
     */
    private boolean isForExcel = false;
    /**
     * Per-element recursive costs, loaded only in project view, where they also supply the booking
     * periods.
     */
    private KostenDatenPSE kostenDatenRekursivPSE;
    /**
     * Costs on the SEK account per element, loaded only when the server setting to show special
     * costs is on; getIST subtracts them from non-root elements under the same setting.
     */
    private KostenDatenPSE kostendatenRekursivPSEForSEK;
    private PlanKostenDatenPSE planKostenDatenPSE;
    /**
     * In Excel mode, chooses whether number cells carry costs (true) or hours (false).
     */
    private boolean showExcelKosten;
    /**
     * Scratch values written by getDELTA for account and element rows; each call overwrites them.
     */
    private double planStunden;
    private double istStunden;
    private final DataServer server;
    private final LauncherInterface launcher;
    /**
     * Plan costs of the viewed element on the top account and on the SEK account, set only in
     * project view. getPLAN derives the head plan costs of virtual rows from their difference.
     */
    private Double plankostenWurzel;
    private Double plankostenSEKWurzel;
    /**
     * Plan data of the viewed element's root, used by getPLAN for the SEK and KOPFHK virtual rows.
     */
    private PlanKostenDaten planKostenDatenWurzel;

    /**
     * Keeps the launcher for translation and takes the data server from it. ProjektUtils needs the
     * server to resolve the top account, the SEK account and the server settings.
     */
    public KostenTableModelAktiv(
            LauncherInterface launcher,
            ModuleInterface modInterface, KostenTreeAktiv tree,
            KostenViewParameter kostenViewParameter
    ) {
        super(launcher, modInterface, tree, kostenViewParameter);
        this.launcher = launcher;
        this.server = launcher.getDataserver();

    }

    /**
     * Translates a user-facing label through the launcher's translator.
     */
    private String tr(final String text) {
        return launcher.getTranslator().translate(text);
    }

    /**
     * Rebuilds the column layout in two halves: it first assigns every column index for the
     * current mix of short or full view and table or Excel mode, then adds the columns in that
     * same order, so both halves must stay in step. Example, full view with 12 booking periods on
     * a plannable root: in the table, periods take 0 to 11 and IST=12, OBLIGO=13, PLAN=14,
     * DELTA=15. For Excel the label column takes 0, periods take 1 to 12, and IST=13 up to
     * DELTA=16.
     */
    @Override
    void handleSpalten() {

        // Drops all cached cells, since their arrays were sized and indexed for the previous
        // layout.
        cacheMap = null;

        removeAllSpalten();

        // Plan and Delta exist only when the root of the viewed element is plannable. Otherwise
        // their indices are -99, a value no real column index can match.
        final boolean isPlanbar = kostenViewParameter
                .getProjektElement().getRootElement().getIsplanbar();

        // Short view: no period columns, only the totals.
        if (kostenViewParameter.isKurzAnsicht()) {
            if (isForExcel) {
                //* ---- Spalten bei Kurzansicht fuer Excel Export---- *//
                if (kostenViewParameter.isKontoAnsicht()) {
                    // The Excel label column sits at 0 and shows either the account or the project
                    // element, matching the view.
                    KONTO = 0;
                    PSE = -99;
                }
                else {
                    KONTO = -99;
                    PSE = 0;
                }
                //* Ist *//
                IST = 1;
                if (isPlanbar) {
                    //* Obligo *//
                    OBLIGO = 2;
                    //* Plan *//
                    PLAN = 3;
                    //* Delta *//
                    DELTA = 4;
                }
                else {
                    //* Obligo *//
                    OBLIGO = 2;
                    PLAN = -99;
                    DELTA = -99;
                }
            }
            else {
                //* ---- Spalten bei Kurzansicht fuer TableModel---- *//
                KONTO = -99;
                PSE = -99;
                //* Ist *//
                IST = 0;
                if (isPlanbar) {
                    //* Obligo *//
                    OBLIGO = 1;
                    //* Plan *//
                    PLAN = 2;
                    //* Delta *//
                    DELTA = 3;
                }
                else {
                    //* Obligo *//
                    OBLIGO = 1;
                    PLAN = -99;
                    DELTA = -99;
                }
            }
        }
        else {
            // Full view: the booking period columns come before the totals.
            if (isForExcel) {
                //* ---- Spalten bei Vollansicht fuer Excel Export---- *//
                if (kostenViewParameter.isKontoAnsicht()) {
                    KONTO = 0;
                    PSE = -99;
                }
                else {
                    KONTO = -99;
                    PSE = 0;
                }
                //* Ist *//
                IST = (columnCountFromKostenMap + 1);
                if (isPlanbar) {
                    //* Obligo *//
                    OBLIGO = (columnCountFromKostenMap + 2);
                    //* Plan *//
                    PLAN = (columnCountFromKostenMap + 3);
                    //* Delta *//
                    DELTA = (columnCountFromKostenMap + 4);
                }
                else {
                    //* Obligo *//
                    OBLIGO = (columnCountFromKostenMap + 2);
                    //* Plan *//
                    PLAN = -99;
                    DELTA = -99;
                }
            }
            else {
                //* ---- Spalten bei Vollansicht fuer TableModel---- *//
                KONTO = -99;
                PSE = -99;
                //* Ist *//
                IST = columnCountFromKostenMap;
                if (isPlanbar) {
                    //* Obligo *//
                    OBLIGO = (columnCountFromKostenMap + 1);
                    //* Plan *//
                    PLAN = (columnCountFromKostenMap + 2);
                    //* Delta *//
                    DELTA = (columnCountFromKostenMap + 3);
                }
                else {
                    //* Obligo *//
                    OBLIGO = (columnCountFromKostenMap + 1);
                    PLAN = -99;
                    DELTA = -99;
                    KONTO = -99;
                }

            }
        }


        // Adds the columns in the same order the indices above were assigned.
        if (kostenViewParameter.isKurzAnsicht()) {
            if (isForExcel) {
                if (kostenViewParameter.isKontoAnsicht()) {
                    addSpalte(tr("Konto"), tr("Konto"), Object.class);
                }
                else {
                    addSpalte(tr("Projektelement"), tr("Projektelement"), Object.class);
                }
            }
            addSpalte(tr("Ist"), tr("Summe der aktuell verbuchten Kosten"), Object.class);
            addSpalte(tr("Obligo"),
                    tr("<html>Summe der Obligokosten nicht<br>abgeschlossener Bestellungen</html>"),
                    Object.class);
            if (isPlanbar) {
                addSpalte(tr("Plan"), tr("Summe der Planwerte für dieses Element"), Object.class);
                addSpalte(tr("Delta"), tr("Differenz zwischen Plan und Ist"), Object.class);
            }
        }
        else {
            if (isForExcel) {
                if (kostenViewParameter.isKontoAnsicht()) {
                    addSpalte(tr("Konto"), tr("Konto"), Object.class);
                }
                else {
                    addSpalte(tr("Projektelement"), tr("Projektelement"), Object.class);
                }
            }
            // One column per booking period, named by the raw period label without translation,
            // because getValueAt uses that name as the lookup key.
            for (String bp : buchungsPerioden) {
                addSpalte(bp, null, Object.class);
            }
            addSpalte(tr("Ist"), tr("Summe der aktuell verbuchten Kosten"), Object.class);
            addSpalte(tr("Obligo"),
                    tr("<html>Summe der Obligokosten nicht<br>abgeschlossener Bestellungen</html>"),
                    Object.class);
            if (isPlanbar) {
                addSpalte(tr("Plan"), tr("Summe der Planwerte für dieses Element"), Object.class);
                addSpalte(tr("Delta"), tr("Differenz zwischen Plan und Ist"), Object.class);
            }
        }

    }

    /**
     * Reloads the data the cells are computed from for the viewed project element and records its
     * booking periods. handleSpalten then relies on the columnCountFromKostenMap set here.
     */
    @Override
    public void updateKosten() {

        ProjektElement projektElement = kostenViewParameter.getProjektElement();

        // Plan data of the root is kept separately for the virtual rows in getPLAN.
        planKostenDaten = projektCache.getPlanKostenDaten(projektElement);
        planKostenDatenWurzel = projektCache.getPlanKostenDaten(projektElement.getRootElement());

        // Account view loads the recursive account costs; the project-view fields keep their
        // previous values.
        if (kostenViewParameter.isKontoAnsicht()) {
            kostenDatenRekursiv = projektCache.getKostenDatenRekursiv(projektElement);
            buchungsPerioden = kostenDatenRekursiv.getAllBuchungsperiodenExtern();
            planKostenDaten = projektCache.getPlanKostenDaten(projektElement);
        }
        else {
            // Plan costs of the viewed element on the top account and on the SEK account, the
            // basis for the head plan costs.
            plankostenWurzel = projektElement.getPlankosten(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            plankostenSEKWurzel = projektElement.getPlankosten(ProjektUtils.getSEKKonto(server));
            planKostenDatenPSE = projektCache.getPlanKostenDatenPSE(projektElement);
            kostenDatenRekursivPSE = projektCache.getKostenDatenPSE(projektElement);
            // The SEK cost data is fetched only under this setting, matching the condition under
            // which getIST reads it.
            if (ProjektUtils.getZeigeSonderkosten(server)) {
                kostendatenRekursivPSEForSEK = projektCache.getKostenDatenPSEForSEK(projektElement);
            }
            buchungsPerioden = kostenDatenRekursivPSE.getBuchungsPeriodenExtern();
        }

        // Sets the number of period columns used by the next handleSpalten.
        columnCountFromKostenMap = buchungsPerioden.size();

    }

    /**
     * Returns the cell for a tree row. It computes the value on the first request and then serves
     * it from cacheMap, where each row object owns an array sized to the current column count.
     * Short and full views share the Ist, Obligo, Plan and Delta logic; the full view also answers
     * the booking period columns.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row's tree node decides the branch below: account, project element or virtual
        // element.
        Object lastPathComponent = tree.getPathForRow(rowIndex)
                .getLastPathComponent();

        KontoElement kto = null;
        PersistentEMPSObject persObj = null;
        VirtualProjektelement virtualProjektelement = null;
        if (lastPathComponent instanceof KontoElement) {
            kto = (KontoElement) lastPathComponent;
            persObj = kto;
            // For account rows elem is set to the viewed element, so the plan data loaded below
            // belongs to it.
            elem = kostenViewParameter.getProjektElement();

        }
        else if (lastPathComponent instanceof ProjektElement) {
            elem = (ProjektElement) lastPathComponent;
            persObj = elem;
        }
        else if (lastPathComponent instanceof VirtualProjektelement) {
            virtualProjektelement = (VirtualProjektelement) lastPathComponent;
            persObj = virtualProjektelement;
        }

        // cacheMap is null after each handleSpalten and is recreated here on first use.
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }

        Object[] columnDataArray = cacheMap.get(persObj);

        if (columnDataArray == null) {
            columnDataArray = new Object[getColumnCount()];
        }

        Object retObject = null;

        // An index beyond the array is neither read nor stored, so such cells come out null.
        if (columnDataArray.length > columnIndex) {
            retObject = columnDataArray[columnIndex];
        }

        // A null entry means the cell is not computed yet; a computed null value is therefore
        // recomputed on every call.
        if (retObject == null) {

            // Plan data of the current element, read by the account branches of getPLAN and
            // getDELTA.
            planKostenDaten = projektCache.getPlanKostenDaten(elem);

            if (kostenViewParameter.isKurzAnsicht()) {

                // Indices that match no column fall through to 0.0; the -99 indices of absent
                // columns never equal a requested column.
                if (columnIndex == KONTO) {
                    retObject = kto.getNummer() + " " + kto.getName();
                }
                else if (columnIndex == PSE) {
                    retObject = elem.getProjektNummerFull() + " " + elem.getName();
                }
                else if (columnIndex == IST) {
                    retObject = getIST(persObj);
                }
                else if (columnIndex == PLAN) {
                    retObject = getPLAN(persObj);
                }
                else if (columnIndex == DELTA) {
                    retObject = getDELTA(persObj);
                }
                else if (columnIndex == OBLIGO) {
                    retObject = getOBLIGO(persObj);
                }
                else {
                    retObject = 0.0;
                }
            }
            else {

                //* Obere und untere Grenze fuer Buchungsperiodenspalten bzgl. columnIndex ermitteln *//
                int offset = 0;
                // In Excel mode the label column shifts the period columns one to the right.
                if (isForExcel) {
                    offset = 1;
                }
                // With 12 periods, columns 1 to 12 are periods in Excel mode, and columns 0 to 11
                // in the table.
                if ((columnIndex >= offset) && (columnIndex < (columnCountFromKostenMap + offset))) {

                    // The column name is the booking period label, the key for the period queries
                    // below.
                    String buchungsPeriodenString = getColumnName(columnIndex);

                    if (persObj instanceof KontoElement) {
                        Double summeKosten = kostenDatenRekursiv.getKosten(buchungsPeriodenString, kto);
                        boolean isErloes = false;
                        // For revenue accounts, under the setting that own invoices count as
                        // actual revenue, the period value is obligo plus credit notes instead of
                        // booked costs. For example, obligo 400 and credit 50 give 450.
                        if (kto.isErloesKonto && ProjektUtils.getEigeneRechnungenSindIstErloese(server)) {
                            isErloes = true;
                            summeKosten = kostenDatenRekursiv.getObligo(buchungsPeriodenString, kto);
                            summeKosten = summeKosten + kostenDatenRekursiv.getGutschrift(buchungsPeriodenString, kto);
                        }
                        // Excel cells hold costs or hours worked; hours from cost bookings are not
                        // included here.
                        if (isForExcel) {
                            if (showExcelKosten) {
                                retObject = new Double(summeKosten.doubleValue());
                            }
                            else {
                                Duration d = new Duration(kostenDatenRekursiv.getAnzahlHGeleistet(buchungsPeriodenString, kto).doubleValue(), 1);
                                retObject = new Double(d.getStundenDezimal());
                            }
                        }
                        else {
                            // Table cells combine period costs with hours worked and hours from
                            // cost bookings.
                            Duration d = new Duration(kostenDatenRekursiv.getAnzahlHGeleistet(buchungsPeriodenString, kto).doubleValue(), 1);
                            Duration dExt = new Duration(kostenDatenRekursiv.getAnzahlHAusKostenbuchungen(buchungsPeriodenString, kto).doubleValue(), 1);
                            // Revenue accounts show only the amount, without hours.
                            if (isErloes) {
                                retObject = new KostenUndStunden(new KostenUndStundenParameter(
                                        summeKosten, null, null,
                                        null,
                                        null));
                            }
                            else {
                                retObject = new KostenUndStunden(
                                        new KostenUndStundenParameter(
                                                summeKosten,
                                                null, d.getStundenDezimal(), dExt.getStundenDezimal(), null));

                            }
                        }
                    }
                    else if (persObj instanceof ProjektElement) {
                        // Element rows use the per-element period sums of costs and total hours.
                        Double kosten;
                        kosten = kostenDatenRekursivPSE.getSummeKosten(buchungsPeriodenString, elem);
                        Duration d = new Duration(kostenDatenRekursivPSE.getSummeHGesamt(buchungsPeriodenString, elem), 1);
                        double stunden = d.getStundenDezimal();

                        if (isForExcel) {
                            if (showExcelKosten) {
                                retObject = new Double(kosten.doubleValue());
                            }
                            else {
                                retObject = new Double(stunden);
                            }
                        }
                        else {

                            retObject = new KostenUndStunden(
                                    new KostenUndStundenParameter(kosten, null, stunden, null, null));

                        }

                    }
                    else {
                        // Virtual rows read the cost data of the element they stand for, once
                        // non-recursive and once recursive.
                        VirtualProjektelement virtProjektelement = (VirtualProjektelement) persObj;
                        ProjektElement pse = virtProjektelement.getElem();
                        KostenDaten kdr = projektCache.getKostenDatenRekursiv(pse);
                        KostenDaten kd = projektCache.getKostenDaten(pse);
                        // Head costs are the element's own non-recursive total on the top account
                        // minus its own SEK share, for example 1000 - 300 = 700.
                        if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFKOSTEN) {
                            Double kostengesamt = kd.getKosten(buchungsPeriodenString, ProjektUtils.getMaxKontoForProjektAnsicht(server));
                            Double kostenSEK = kd.getKosten(buchungsPeriodenString, ProjektUtils.getSEKKonto(server));
                            Double kopfKosten = kostengesamt - kostenSEK;
                            // Virtual period cells return at once and are not stored in cacheMap,
                            // so they are recomputed on each request.
                            if (isForExcel) {
                                return new Double(kopfKosten);
                            }
                            else {
                                return new KostenUndStunden(new KostenUndStundenParameter(kopfKosten, null, null, null, null));
                            }
                        }
                        else if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.SEK) {
                            // The SEK row shows the recursive SEK costs of the period.
                            Double kosten = kdr.getKosten(buchungsPeriodenString, ProjektUtils.getSEKKonto(server));
                            if (isForExcel) {
                                return new Double(kosten);
                            }
                            else {
                                return new KostenUndStunden(new KostenUndStundenParameter(kosten, null, null, null, null));
                            }
                        }
                        else {
                            // Other virtual row types, such as KOPFHK, have no period values.
                            return null;
                        }
                    }
                }
                else if (columnIndex == KONTO) {
                    // Full-view totals use the same helpers as the short view.
                    retObject = kto.getNummer() + " " + kto.getName();
                }
                else if (columnIndex == PSE) {
                    retObject = elem.getProjektNummerFull() + " " + elem.getName();
                }
                else if (columnIndex == IST) {
                    retObject = getIST(persObj);
                }
                else if (columnIndex == OBLIGO) {
                    retObject = getOBLIGO(persObj);
                }
                else if (columnIndex == PLAN) {
                    retObject = getPLAN(persObj);
                }
                else if (columnIndex == DELTA) {
                    retObject = getDELTA(persObj);
                }
                else {
                    retObject = 0.0;
                }
            }

            // Stores the value in the row's array and registers the array for the row object.
            if (columnDataArray.length > columnIndex) {
                columnDataArray[columnIndex] = retObject;
            }
            cacheMap.put(persObj, columnDataArray);

        }

        if (columnDataArray.length > columnIndex) {
            return columnDataArray[columnIndex];
        }
        return null;

    }

    /**
     * Computes the remaining budget: plan minus actual minus open obligo, for costs and, where
     * hours exist, for hours. Returns a Double in Excel mode and KostenUndStunden otherwise, and
     * null for any other row type.
     */
    private Object getDELTA(PersistentEMPSObject persObj) {

        Double istKosten = 0.0;
        Double planKosten = 0.0;



        if (persObj instanceof KontoElement) {
            KontoElement kto = (KontoElement) persObj;

            // Die Rückgabe eines Kontos enthält 3 werte 1. Wert ist kostenplandaten 2. Wert ist Übernahmeplandaten 3.Wert ist PlanStunden
            List<Double> vec = new ArrayList<Double>(planKostenDaten.getPlandaten(kto));
            // Example: cost plan 800 plus taken-over plan 200 gives planKosten 1000.
            planKosten = vec.get(0) + vec.get(1); // übernahmeplankosten werden berücksichtigt plus kostenplankosten

            istKosten = getIstForKonto(kto);


            // Calculation accounts carry no hours, so both hour values are zero.
            if (!kto.getIsRechenKonto()) {
                planStunden = new Duration(vec.get(2).longValue(), 1).getStundenDezimal();
                istStunden = new Duration(kostenDatenRekursiv.getAnzahlHGesamt(kto).longValue(), 1).getStundenDezimal();
            }
            else {
                planStunden = 0.0;
                istStunden = 0.0;
            }
            if (isForExcel) {
                istKosten = (Double) getIST(kto);
                if (showExcelKosten) {
                    return planKosten - (istKosten + kostenDatenRekursiv.getObligoNichtAbgeschlossen(kto) + kostenDatenRekursiv.getLagerObligo(kto));
                }
                else {
                    return planStunden - istStunden;
                }
            }
            else {
                // With plan 1000, actual 600, open obligo 150 and stock obligo 50, the cost delta
                // is 1000 - (600 + 150 + 50) = 200.
                Double kostenDelta = planKosten - (istKosten + kostenDatenRekursiv.getObligoNichtAbgeschlossen(kto) + kostenDatenRekursiv.getLagerObligo(kto));
                Double stundenDelta = planStunden - istStunden;
                istKosten = ((KostenUndStunden) getIST(kto)).getKosten();
                return new KostenUndStunden(new KostenUndStundenParameter(kostenDelta,
                        null, stundenDelta, null,
                        null));
            }
        }
        else if (persObj instanceof ProjektElement) {
            // Element rows use plan costs including hours and the effective plan hours; actual
            // costs are taken directly from getSummeKostenForElem.
            ProjektElement elem = (ProjektElement) persObj;
            planKosten = planKostenDatenPSE.getPlanKostenMitStunden(elem);
            planStunden = planKostenDatenPSE.getPlanstundenEffektiv(elem).getStundenDezimal();
            istKosten = kostenDatenRekursivPSE.getSummeKostenForElem(elem);
            istStunden = new Duration(kostenDatenRekursivPSE.getAnzahlHForElem(elem), 1).getStundenDezimal();

            // Both open obligo and open stock obligo reduce the remaining budget.
            double deltaKosten = planKosten - (istKosten + kostenDatenRekursivPSE.getSummeObligoNichtAbgeschlosseneForElem(elem) + kostenDatenRekursivPSE.getSummeLagerObligoNichtAbgeschlosseneForElem(elem));
            double deltaStunden = planStunden - istStunden;

            if (isForExcel) {
                if (showExcelKosten) {
                    return deltaKosten;
                }
                else {
                    return deltaStunden;
                }
            }
            else {
                return new KostenUndStunden(new KostenUndStundenParameter(deltaKosten, null, deltaStunden, null, null));
            }
        }
        else if (persObj instanceof VirtualProjektelement) {
            // Virtual rows reuse getPLAN, getIST and getOBLIGO, treating a null result as 0. They
            // have no hour delta, so Excel hours mode gives 0.0.
            if (isForExcel) {
                if (showExcelKosten) {
                    return (Double) ObjectUtils.coalesce(
                            getPLAN(persObj), 0.0)
                            - ObjectUtils.coalesce(
                            (Double) getIST(persObj),
                            0.0)
                            - ObjectUtils.coalesce(
                            (Double) getOBLIGO(persObj),
                            0.0);
                }
                else {
                    return 0.0;
                }
            }
            else {
                // In the table, missing parts are replaced by zero-cost KostenUndStunden before
                // subtracting.
                KostenUndStunden ist = (KostenUndStunden) ObjectUtils.coalesce(
                        getIST(persObj),
                        new KostenUndStunden(new KostenUndStundenParameter(
                                0.0, null, null, null, null)));
                KostenUndStunden plan = (KostenUndStunden) ObjectUtils.coalesce(
                        getPLAN(persObj),
                        new KostenUndStunden(new KostenUndStundenParameter(
                                0.0, null, null, null, null)));
                KostenUndStunden obligo = (KostenUndStunden) ObjectUtils
                        .coalesce(getOBLIGO(persObj),
                                new KostenUndStunden(
                                        new KostenUndStundenParameter(
                                                0.0, null, null,
                                                null, null)));
                return new KostenUndStunden(new KostenUndStundenParameter(
                        plan.getKosten() - ist.getKosten()
                                - obligo.getKosten(), null, null,
                        null,
                        null));
            }
        }
        return null;
    }

    /**
     * Returns open obligo and open stock obligo, either as a pair for the table or as their sum
     * for Excel. In Excel hours mode it always returns 0.0.
     */
    private Object getOBLIGO(PersistentEMPSObject persObj) {

        Double obligo = null;
        Double lagerObligo = null;
        if (persObj instanceof KontoElement) {
            KontoElement kto = (KontoElement) persObj;
            if (isForExcel) {
                if (showExcelKosten) {
                    obligo = kostenDatenRekursiv.getObligoNichtAbgeschlossen(kto);
                    lagerObligo = kostenDatenRekursiv.getLagerObligo(kto);
                }
                else {
                    obligo = null;
                    lagerObligo = null;
                }
            }
            else {
                obligo = kostenDatenRekursiv.getObligoNichtAbgeschlossen(kto);
                lagerObligo = kostenDatenRekursiv.getLagerObligo(kto);
            }
        }
        else if (persObj instanceof ProjektElement) {
            ProjektElement elem = (ProjektElement) persObj;
            obligo = kostenDatenRekursivPSE.getSummeObligoNichtAbgeschlosseneForElem(elem);
            lagerObligo = kostenDatenRekursivPSE.getSummeLagerObligoNichtAbgeschlosseneForElem(elem);
        }
        else if (persObj instanceof VirtualProjektelement) {
            VirtualProjektelement virtProjektelement = (VirtualProjektelement) persObj;
            ProjektElement pse = virtProjektelement.getElem();
            KostenDaten kdr = projektCache.getKostenDatenRekursiv(pse);
            KostenDaten kd = projektCache.getKostenDaten(pse);
            // Recursive totals (kdr) cover the element with its children; non-recursive totals
            // (kd) cover only the element itself. Both are read for the top account and for the
            // SEK account.
            Double obligoGesamt = kdr.getObligoNichtAbgeschlossen(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            Double lagerObligoGesamt = kdr.getLagerObligoNichtAbgeschlossen(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            Double obligoSEKGesamt = kdr.getObligoNichtAbgeschlossen(ProjektUtils.getSEKKonto(server));
            Double lagerObligoSEKGesamt = kdr.getLagerObligoNichtAbgeschlossen(ProjektUtils.getSEKKonto(server));

            Double obligoWurzel = kd.getObligoNichtAbgeschlossen(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            Double lagerObligoWurzel = kd.getLagerObligoNichtAbgeschlossen(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            Double obligoSEKWurzel = kd.getObligoNichtAbgeschlossen(ProjektUtils.getSEKKonto(server));
            Double lagerObligoSEKWurzel = kd.getLagerObligoNichtAbgeschlossen(ProjektUtils.getSEKKonto(server));

            Double kopfkosten = obligoWurzel - obligoSEKWurzel;
            Double lagerkopfkosten = lagerObligoWurzel - lagerObligoSEKWurzel;

            // KOPFKOSTEN takes own obligo minus own SEK obligo; SEK takes the recursive SEK
            // obligo; KOPFHK takes the recursive total minus the recursive SEK share, for example
            // 500 - 120 = 380.
            if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFKOSTEN) {
                obligo = kopfkosten;
                lagerObligo = lagerkopfkosten;
            }
            else if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.SEK) {
                obligo = obligoSEKGesamt;
                lagerObligo = lagerObligoSEKGesamt;
            }
            else if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFHK) {
                obligo = obligoGesamt - obligoSEKGesamt;
                lagerObligo = lagerObligoGesamt - lagerObligoSEKGesamt;
            }

        }

        // Adding the two values unboxes both, so neither may be null at this point.
        if (isForExcel) {
            if (!showExcelKosten) {
                return 0.0;
            }
            else {
                return obligo + lagerObligo;
            }
        }
        else {
            // The table cell keeps obligo and stock obligo as separate values.
            return new KostenUndStunden(
                    new KostenUndStundenParameter(
                            obligo, lagerObligo, null, null, null));
        }
    }

    /**
     * Returns plan costs and plan hours. For element rows it also gets stundenERP and
     * stundenErsatz, which are attached only to the table value; Excel gets either costs or hours
     * alone.
     */
    private Object getPLAN(PersistentEMPSObject persObj) {
        Double kosten = null;
        Double stunden = null;
        KontoElement kto = null;
        Double stundenERP = null;
        Double stundenErsatz = null;
        if (persObj instanceof KontoElement) {
            kto = (KontoElement) persObj;

            // Die Rückgabe eines Kontos enthält 3 werte 1. Wert ist kostenplandaten 2. Wert ist Übernahmeplandaten 3.Wert ist PlanStunden
            List<Double> vec = new ArrayList<Double>(planKostenDaten.getPlandaten(kto));
            kosten = vec.get(0) + vec.get(1); // übernahmeplankosten werden berücksichtigt plus kostenplankosten
            // Hours are set only for accounts that are not calculation accounts; otherwise stunden
            // stays null.
            if (persObj instanceof KontoElement) {
                if (!kto.getIsRechenKonto()) {
                    stunden = new Duration(vec.get(2).longValue(), 1).getStundenDezimal();
                }
            }
        }
        else if (persObj instanceof ProjektElement) {
            ProjektElement elem = (ProjektElement) persObj;
            // In account view updateKosten does not load planKostenDatenPSE, so it is fetched here
            // on first use.
            if (planKostenDatenPSE == null) {
                planKostenDatenPSE = projektCache.getPlanKostenDatenPSE(elem);
            }
            kosten = planKostenDatenPSE.getPlanKostenMitStunden(elem);
            stunden = planKostenDatenPSE.getPlanstundenEffektiv(elem).getStundenDezimal();
            stundenERP = planKostenDatenPSE.getPlanstundenERP(elem).getStundenDezimal();
            stundenErsatz = planKostenDatenPSE.getPlanstundenErsatz(elem).getStundenDezimal();
        }
        else if (persObj instanceof VirtualProjektelement) {
            VirtualProjektelement virtualProjektelement = (VirtualProjektelement) persObj;
            virtualProjektelement.getElem();

            // Root plan data on the top and SEK accounts give the SEK and KOPFHK values.
            Double plankostengesamt = planKostenDatenWurzel.getPlanKosten(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            Double plankostenSEKGesamt = planKostenDatenWurzel.getPlanKosten(ProjektUtils.getSEKKonto(server));

            // Head plan costs come from fields that updateKosten sets only in project view. The
            // subtraction unboxes both fields, so this path needs that view.
            Double plankopfkosten = plankostenWurzel - plankostenSEKWurzel;
            if (virtualProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFKOSTEN) {
                kosten = plankopfkosten;
            }
            else if (virtualProjektelement.getAnzeigeTyp() == AnzeigeTyp.SEK) {
                kosten = plankostenSEKGesamt;
            }
            else if (virtualProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFHK) {
                kosten = plankostengesamt - plankostenSEKGesamt;
            }
            else {
                // Other display types have no plan value.
                return null;
            }
        }
        if (isForExcel) {
            if (showExcelKosten) {
                return kosten;
            }
            else {
                return stunden;
            }
        }
        else {
            // The account is passed along with the table value; it is null for element and virtual
            // rows.
            KostenUndStundenParameter kostenUndStundenParameter
                    = new KostenUndStundenParameter(kosten, null, stunden, null,
                    kto);
            kostenUndStundenParameter.setPlanStundenErsatz(stundenErsatz);
            kostenUndStundenParameter.setPlanStundenERP(stundenERP);

            return new KostenUndStunden(kostenUndStundenParameter);
        }
    }

    /**
     * Actual costs of an account: booked costs, or obligo plus credit notes for a revenue account
     * when own invoices count as actual revenue. For example, obligo 900 and credit 100 give 1000,
     * whatever the booked costs are.
     */
    private Double getIstForKonto(KontoElement kto) {
        Double ret = 0.0;
        ret = kostenDatenRekursiv.getKosten(kto);

        if (kto.isErloesKonto && ProjektUtils.getEigeneRechnungenSindIstErloese(server)) {
            ret = kostenDatenRekursiv.getObligo(kto) + kostenDatenRekursiv.getGutschrift(kto);
        }
        return ret;
    }

    /**
     * Returns actual costs together with hours worked and hours from cost bookings. Excel hours
     * mode returns the sum of both hours, e.g. 7.5 + 2.0 = 9.5 decimal hours.
     */
    private Object getIST(PersistentEMPSObject persObj) {
        Duration dExt = Duration.ZERO_DURATION;

        Duration d = Duration.ZERO_DURATION;
        Double kosten = null;
        // Branches on the view rather than on the row type: in account view every row is treated
        // as an account, so the cast requires account rows.
        if (kostenViewParameter.isKontoAnsicht()) {
            KontoElement kto = (KontoElement) persObj;
            d = new Duration(kostenDatenRekursiv.getAnzahlHGeleistet(kto), 1);
            dExt = new Duration(kostenDatenRekursiv.getAnzahlHAusKostenbuchungen(kto), 1);

            kosten = getIstForKonto(kto);
        }
        else if (persObj instanceof ProjektElement) {
            ProjektElement elem = (ProjektElement) persObj;
            d = new Duration(kostenDatenRekursivPSE.getAnzahlHForElem(elem), 1);
            kosten = kostenDatenRekursivPSE.getSummeKostenForElem(elem);
            // With special costs shown, non-root elements show actual costs without their SEK
            // share, e.g. 1000 - 250 = 750; the root keeps the full sum.
            if (ProjektUtils.getZeigeSonderkosten(server) && !elem.isRoot()) {
                kosten = kosten - kostendatenRekursivPSEForSEK.getSummeKostenForElem(elem);
            }
        }
        else if (persObj instanceof VirtualProjektelement) {
            VirtualProjektelement virtProjektelement = (VirtualProjektelement) persObj;
            ProjektElement pse = virtProjektelement.getElem();
            KostenDaten kdr = projektCache.getKostenDatenRekursiv(pse);
            KostenDaten kd = projektCache.getKostenDaten(pse);
            Double kostenGesamt = kdr.getKosten(ProjektUtils.getMaxKontoForProjektAnsicht(server));

            Double kostenSEKGesamt = kdr.getKosten(ProjektUtils.getSEKKonto(server));
            Double kostenWurzel = kd.getKosten(ProjektUtils.getMaxKontoForProjektAnsicht(server));
            Double kostenSEKWurzel = kd.getKosten(ProjektUtils.getSEKKonto(server));
            // Virtual rows split costs as getOBLIGO does and carry no hours, since d and dExt stay
            // zero.
            Double kopfkosten = kostenWurzel - kostenSEKWurzel;
            if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFKOSTEN) {
                kosten = kopfkosten;
            }
            else if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.SEK) {
                kosten = kostenSEKGesamt;
            }
            else if (virtProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFHK) {
                kosten = kostenGesamt - kostenSEKGesamt;
            }
        }

        if (isForExcel) {
            if (showExcelKosten) {
                return kosten;
            }
            else {
                return d.plus(dExt).getStundenDezimal();
            }
        }
        else {
            // The table value keeps hours worked and hours from cost bookings apart.
            return new KostenUndStunden(new KostenUndStundenParameter(kosten, null, d.getStundenDezimal(), dExt.getStundenDezimal(), null));
        }
    }

    /**
     * One table row per tree row, matching the getPathForRow lookup in getValueAt.
     */
    @Override
    public int getRowCount() {
        return tree.getRowCount();
    }

    /**
     * Switches between table and Excel output and rebuilds the columns, which also clears the cell
     * cache, then tells listeners that the structure changed. Both flags must be set before
     * handleSpalten reads isForExcel.
     */
    public void setModelIsForExcelExport(boolean isForExcel, boolean showExcelKosten) {
        this.isForExcel = isForExcel;
        this.showExcelKosten = showExcelKosten;
        handleSpalten();
        fireTableStructureChanged();
    }

    /**
     * Returns null; cells of this model come from getValueAt.
     */
    protected Object getValue(IAbstractPersistentEMPSObject obj, int col) {
        return null;
    }

    /**
     * Returns null; the rows come from the tree.
     */
    protected List getData() {
        return null;
    }

    /**
     * Returns null, like the other overload.
     */
    protected Object getValue(Object obj,
            int col) {
        return null;
    }
}
