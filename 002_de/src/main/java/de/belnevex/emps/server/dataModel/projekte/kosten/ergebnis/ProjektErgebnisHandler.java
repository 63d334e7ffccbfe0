/*
 * Computes a project's result figures, always for its root element. It requests recursive cost
 * data for the default account view and picks the entry for that view's root account. It then
 * combines that entry with budget, order value and cost bookings to fill a ProjektErgebnisDaten.
 * Planned costs and revenues fall back through several sources, depending on plannability and
 * project type. Actual costs and revenues depend on settings read from the data server.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.ergebnis;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class ProjektErgebnisHandler {


    private final DataServer dataServer;
    /**
     * Default account-based cost view, read once at construction. Its account element configures
     * the cost query and identifies which list entry is the root account.
     */
    private final ProjektkostenAnsicht kontoAnsicht;

    public ProjektErgebnisHandler(DataServer dataServer) {
        this.dataServer = dataServer;
        this.kontoAnsicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(dataServer);
    }

    public ProjektErgebnisDaten getProjektErgebnisDaten(ProjektElement projektElement) {

        // the result is always determined for the root element of the project
        if (!projektElement.isRoot()) {
            // Because of this recursion, any element of a project yields the same figures as its
            // root.
            return getProjektErgebnisDaten(projektElement.getRootElement());
        }

        List<ProjektKostenDaten> projektKostenDaten = this.calculateProjektKostenDaten(projektElement);

        // Throws NoSuchElementException if the recursive cost data has no entry for the view's
        // root account.
        ProjektKostenDaten wurzelKontoDaten = getWurzelKontoDaten(projektKostenDaten);

        double plankosten = determinePlankosten(projektElement, wurzelKontoDaten);
        double istkosten = determineIstkosten(projektElement, wurzelKontoDaten);
        double obligo = wurzelKontoDaten.getObligoVonKonten();
        double erloesePlan = determineErloesePlan(projektElement);
        double erloeseIst = determineErloeseIst(projektElement);

        return new ProjektErgebnisDaten(plankosten, istkosten, obligo, erloesePlan, erloeseIst);
    }

    /**
     * Account totals are used only for a plannable element that uses neither top-down nor top-leaf
     * planning. Otherwise, projects whose type is external use the maximum production cost, and
     * all others use the latest budget amount; null becomes 0. Example: a non-plannable external
     * project with herstellkostenMax 5000 returns 5000 whatever its budget.
     */
    private double determinePlankosten(ProjektElement projektElement, ProjektKostenDaten wurzelKontoDaten) {

        if(projektElement.getIsplanbar() && !projektElement.isTopDownPlanung() && !projektElement.isTopLeafPlanung()) {
            return wurzelKontoDaten.getPlanKostenVonKonten();
        }

        if (projektElement.getProjektTyp().isExtern()) {
            Double herstellkostenMax = projektElement.getHerstellkostenMax();
            return herstellkostenMax != null ? herstellkostenMax : 0.;
        }

        Budget lastBudget = projektElement.getLatestBudget();
        if (lastBudget != null) {
            Double betrag = lastBudget.getBetrag();
            return betrag != null ? betrag : 0.;
        }

        return 0.;
    }


    /**
     * Sums the DL part and the non-DL part. The DL part comes from account values when the ERP
     * setting says the external system delivers hours, otherwise from hour bookings, so only one
     * of the two DL sources is counted.
     */
    private double determineIstkosten(ProjektElement projektElement, ProjektKostenDaten wurzelKontoDaten) {

        final boolean fremdsystemLiefertStunden = ProjektUtils.getErpLiefertStunden(dataServer);

        double istkostenDl;

        if (fremdsystemLiefertStunden) {
            istkostenDl = wurzelKontoDaten.getIstkostenDLVonKonten().getSumme();
        } else {
            istkostenDl = wurzelKontoDaten.getIstkostenDLAusStundenbuchungen().getSumme();
        }

        double istkostenNichtDL = wurzelKontoDaten.getIstkostenNichtDLVonKonten().getSumme();

        return istkostenDl + istkostenNichtDL;
    }


    /**
     * A booking is revenue when its project account's element is a single revenue account. Account
     * groups never count, even if flagged as revenue.
     */
    private boolean isErloes(KostenBuchung kostenBuchung) {
        KontoElement kontoElement = kostenBuchung.getXProjektKonto().getKontoElement();
        return isErloes(kontoElement);
    }

    private boolean isErloes(KontoElement kontoElement) {
        return !kontoElement.isKontoGruppe() && kontoElement.getIsErloesKonto();
    }


    /**
     * Matches by equals, so only bookings posted directly on this account element count.
     */
    private boolean isKonto(KostenBuchung kostenBuchung, KontoElement konto) {
        return konto.equals(kostenBuchung.getXProjektKonto().getKontoElement());
    }


    /**
     * For type EXT, the result is the total net order value when the payment-date-equals-plan
     * setting is on. Otherwise it is the sum of planned amounts over all revenue accounts in the
     * project tree, starting from 0. Every other type uses the latest budget amount, or 0 if there
     * is none.
     */
    private double determineErloesePlan(ProjektElement projektElement) {

        final boolean zahlungsTerminGleichPlan = ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(dataServer);

        if (Projekttyp.EXT.equals(projektElement.getProjektTyp())) {

            if (zahlungsTerminGleichPlan) {
                return projektElement.getGesamtNettoAuftragsWert();
            }

            return projektElement.getXKontenRekursive().stream()
                    .filter(xProjektKonto -> isErloes(xProjektKonto.getKontoElement()))
                    .map(xProjektKonto -> xProjektKonto.getPlankostenSumme())
                    .reduce(0., (a, b) -> a + b);
        }

        Budget latestBudget = projektElement.getLatestBudget();

        if (latestBudget != null) {
            Double betrag = latestBudget.getBetrag();
            return betrag != null ? betrag : 0.;
        } else {
            return 0.;
        }
    }


    /**
     * Sums booking amounts and negates the total, so bookings of -800 and -200 give 1000. With the
     * own-invoices setting on, only non-cancelled obligo bookings on the main order's revenue
     * account count, giving 0 if there is no main order or no account. With the setting off,
     * non-obligo, non-cancelled bookings on any revenue account count.
     */
    private double determineErloeseIst(ProjektElement projektElement) {

        final boolean eigeneRechnungenSindIstErloese = ProjektUtils.getEigeneRechnungenSindIstErloese(dataServer);

        if (eigeneRechnungenSindIstErloese) {
            SDBeleg hauptAuftrag = projektElement.getRootSDBeleg();

            if (hauptAuftrag != null) {
                KontoElement erloesKonto = hauptAuftrag.getErloesKonto();

                if (erloesKonto != null) {
                    return  -1. * projektElement.getAllKostenbuchungenRekursiv().stream()
                            .filter(buchung -> isKonto(buchung, erloesKonto))
                            .filter(buchung -> buchung.getIsobligo())
                            .filter(buchung -> !buchung.getIsStorniert())
                            .map(buchung -> buchung.getBetragObligo())
                            .filter(Objects::nonNull)
                            .reduce(0., (a, b) -> a + b);
                }
            }
            return 0.;
        }

        // Null amounts are dropped so they are never unboxed in the sum.
        return  -1. * projektElement.getAllKostenbuchungenRekursiv().stream()
                .filter(this::isErloes)
                .filter(buchung -> !buchung.getIsobligo())
                .filter(buchung -> !buchung.getIsStorniert())
                .map(buchung -> buchung.getBetragObligo())
                .filter(Objects::nonNull)
                .reduce(0., (a, b) -> a + b);
    }

    private ProjektKostenDaten getWurzelKontoDaten(List<ProjektKostenDaten> projektKostenDaten) {
        return filterKostenDaten(projektKostenDaten, kontoAnsicht.getKontoElement()).orElseThrow();
    }

    /**
     * Returns the first entry whose account element id equals the given account's id, or empty
     * when none matches.
     */
    private Optional<ProjektKostenDaten> filterKostenDaten(List<ProjektKostenDaten> projektKostenDaten, KontoElement kontoElement) {
        return projektKostenDaten.stream()
                .filter(daten -> daten.getKontoElementId() == kontoElement.getId())
                .findFirst();
    }

    /**
     * Requests every cost category the figures above need, recursively over the project tree, for
     * the default account view. Creating a new module here means a new injector, and new handlers,
     * on each call.
     */
    private List<ProjektKostenDaten> calculateProjektKostenDaten(ProjektElement pse) {

        final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(pse, kontoAnsicht)
                .setRekursiv(true)
                .setWithPlanKostenDLVonKonten(true)
                .setWithPlanKostenNichtDLVonKonten(true)
                .setWithIstkostenInterneDLVonKonten(true)
                .setWithIstkostenExterneDLVonKonten(true)
                .setWithIstkostenNichtDLVonKonten(true)
                .setWithIstkostenDLAusStundenbuchungen(true)
                .setWithObligoVonKonten(true)
                .build();

        ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(this.dataServer);
        return projektKostenModule.getProjektKostenDatenRekursiv(konfig);
    }
}
