package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LongUtils;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
        KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
        IPersonalEinsatzZuordnung {

    enum Kostentyp {
        KONTO_REKURSIV(true, true, false),
        KONTO_NICHT_REKURSIV(false, true, false),
        PSE_REKURSIV(true, false, false),
        PSE_REKURSIV_SEK(true, false, true);
        private final boolean rekursiv;
        private final boolean groupbykonto;
        private final boolean forSEK;

        private Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
            this.rekursiv = rekursiv;
            this.groupbykonto = groupbykonto;
            this.forSEK = forSEK;
        }

        public boolean isRekursiv() {
            return rekursiv;
        }

        public boolean isGroupbykonto() {
            return groupbykonto;
        }

        public boolean isForSEK() {
            return forSEK;
        }
    }

    /**
     * Berechnet alle Kostenbuchungen für ein Projektelement und die darunterliegenden Projektelemente (.. und Konten)
     *
     * @param kostentyp Art der zu berechnenden Kosten
     */
    @Deprecated
    public Map<String, Map<PersistentEMPSObject, List<Double>>> getSumAllKostenbuchungenImpl(Kostentyp kostentyp) {
        // On the client the call goes to the server and the result comes back with the same map
        // structure.
        if (!isServer()) {
            return (Map<String, Map<PersistentEMPSObject, List<Double>>>) executeOnServer(kostentyp);
        }
        StringBuffer listeAllerZuBerechnendenKonten;
        List<KontoElement> alleZuBerechnendenKonten;
        if (kostentyp.isForSEK()) {
            listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM()
                    .getListeAllerZuBerechnendenKontenForSEK();
            alleZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM()
                    .getAlleZuBerechnendenKontenForSEK();
        } else {
            listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM()
                    .getListeAllerZuBerechnendenKonten();
            alleZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getAlleZuBerechnendenKonten();
        }
        /**
         * Liefert das ERP keine Stunden, werden die Stundenbuchungen unten selbst ausgewertet.
         */
        boolean konfigERPFuehrtStunden = ProjektUtils.getErpLiefertStunden(DataServer.getInstance(getObjectStore()));

        List<String> attr;
        // Grouping by account adds a gutschrift column and leaves storno bookings and credit notes
        // out of obligo and rechnung. Without grouping, bookings that inherit the revenue account
        // are excluded and the results are grouped per project element as well.
        if (kostentyp.isGroupbykonto()) {
            attr = Arrays.asList(new String[] {
                    "sum(betrag_obligo   * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as obligo",
                    "sum(betrag_rechnung  * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as rechnung",
                    "sum((betrag_obligo - (coalesce (betrag_rechnung, 0))) * (NOT isabgeschlossen)::int  * (NOT  inherits_erloes_konto(kontoelement.id))::int  * (NOT is_lager_obligo)::int  * (NOT is_storniert)::int)  as obligo_n_abgs",
                    "sum(betrag_obligo  * (NOT is_storniert)::int  * is_lager_obligo::int)  as lager_obligo",
                    "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int)::float8  as stunden",
                    "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int  * kontoelement.is_stundentraeger::int4  * (NOT kontoelement.is_intern)::int4 )::float8  as stunden_extern",
                    "sum(betrag_rechnung  * (NOT is_storniert)::int  * (is_gutschrift)::int)  as gutschrift",
                    "cost_booking.buchungs_periode as month",
                    "cost_booking.buchungs_jahr as year",
                    "get_all_x_projekt_konto.kontoelement_id" });
        } else {
            attr = Arrays.asList(new String[] {
                    "sum(betrag_obligo * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as obligo",
                    "sum(betrag_rechnung * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as rechnung",
                    "sum((NOT is_lager_obligo)::int * (NOT isabgeschlossen)::int * (NOT inherits_erloes_konto(kontoelement.id))::int * (betrag_obligo - (coalesce (betrag_rechnung, 0)) * (NOT is_storniert)::int)) as obligo_n_abgs",
                    "sum(betrag_obligo * (NOT is_storniert)::int * (is_lager_obligo AND NOT inherits_erloes_konto(kontoelement.id))::int) as lager_obligo",
                    "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int)::float8 as stunden",
                    "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int * kontoelement.is_stundentraeger::int4 * (NOT kontoelement.is_intern)::int4)::float8 as stunden_extern",
                    "cost_booking.buchungs_periode as month",
                    "cost_booking.buchungs_jahr as year",
                    "get_all_x_projekt_konto.kontoelement_id, get_all_x_projekt_konto.projektelement_id" });
        }
        List<String> tabl;
        // In recursive mode the database function get_all_x_projekt_konto supplies the account
        // links of the subtree. Otherwise a subquery with the same alias limits them to this
        // element, so the join condition stays the same.
        if (kostentyp.isRekursiv()) {
            tabl = Arrays.asList(new String[] { "get_all_x_projekt_konto(" + getId() + ")", "cost_booking",
                    "kontoelement" });
        } else {
            tabl = Arrays.asList(new String[] {
                    "(select * from x_projekt_konto where projektelement_id=" + getId()
                            + ") as get_all_x_projekt_konto",
                    "cost_booking", "kontoelement" });
        }
        // The account filter is applied only without grouping by account. The grouped query covers
        // all accounts.
        String condition = ((!kostentyp.isGroupbykonto() && listeAllerZuBerechnendenKonten != null)
                ? "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten + ") and " : "");
        List<Map> eval = getObjectStore()
                .evaluate(
                        attr,
                        tabl,
                        condition
                                + "cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id and get_all_x_projekt_konto.kontoelement_id=kontoelement.id "
                                + "GROUP BY "
                                + (kostentyp.isGroupbykonto() ? "get_all_x_projekt_konto.kontoelement_id"
                                        : "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id")
                                + ", month, year");
        Map<Long, Map<PersistentEMPSObject, List<Double>>> ret = new HashMap<Long, Map<PersistentEMPSObject, List<Double>>>();
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenKosten = new HashMap<StundenvergoltenKey, Map<Integer, Double>>();
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenStunden = new HashMap<StundenvergoltenKey, Map<Integer, Double>>();
        Calendar c = Calendar.getInstance();
        if (!konfigERPFuehrtStunden) {
            Stack<ProjektElement> elements = new Stack<ProjektElement>();
            elements.add(this);
            // Sums the vergoltene hours from the cost bookings per person, activity, account and
            // project element. The loop further down subtracts them from the hour bookings, so
            // that hours the cost bookings already carry are not counted twice.
            Map<StundenvergoltenKey, Duration> stundenVergoltenForKonto = new HashMap<StundenvergoltenKey, Duration>();
            while (!elements.isEmpty()) {
                ProjektElement next = elements.pop();
                if (kostentyp.isRekursiv()) {
                    elements.addAll(next.getChildren());
                }
                for (XProjektKonto xpk : next.getXProjektKonten()) {
                    if (xpk != null) {
                        for (KostenBuchung buchung : xpk.getBuchungen()) {
                            for (XCostBookingPerson xcbp : buchung.getXPerson()) {
                                Duration stundenDuration = xcbp.getStundenDuration();
                                if (stundenDuration != null) {
                                    StundenvergoltenKey key = new StundenvergoltenKey(xcbp.getPerson_2(),
                                            xcbp.getActivity(), xpk.getKontoElement(), xpk.getProjektElement());
                                    Duration oldStunden = (Duration) stundenVergoltenForKonto.get(key);
                                    if (oldStunden == null)
                                        oldStunden = Duration.ZERO_DURATION;
                                    oldStunden = oldStunden.plus(stundenDuration);
                                    stundenVergoltenForKonto.put(key, oldStunden);
                                }
                            }
                        }
                    }
                }
            }
            elements = new Stack<ProjektElement>();
            elements.add(this);
            // Only this element is taken off the stack. getAllBuchungen supplies the hour
            // bookings, so no walk through the tree is needed here.
            ProjektElement next = elements.pop();
            List<Stundenbuchung> buchungen = next.getAllBuchungen();
            for (Stundenbuchung stundenbuchung : buchungen) {
                KontoElement buchungsKonto = stundenbuchung.getActivity().getKontoElement();
                // With a list of accounts to be calculated, hour bookings on any other account are
                // skipped. A null list lets every account through.
                if (alleZuBerechnendenKonten != null && !alleZuBerechnendenKonten.contains(buchungsKonto)) {
                    continue;
                }
                ProjektElement current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                Duration arbeitszeit = stundenbuchung.getArbeitszeit();
                // Walks from the work package's element up to this element, inclusive, and stops
                // at this element's parent. Vergoltene hours recorded for the same person,
                // activity and account on any of these levels are used up first, and only the
                // hours still left are charged. Example: 8 h booked with 5 h vergolten leaves 3 h,
                // and the vergolten entry is removed.
                while (current != this.getParent()) {
                    StundenvergoltenKey key = new StundenvergoltenKey(stundenbuchung.getPerson_2(),
                            stundenbuchung.getActivity(), buchungsKonto, current);
                    Duration stundenVergolten = stundenVergoltenForKonto.get(key);
                    if (stundenVergolten != null && stundenVergolten.greaterThan(Duration.ZERO_DURATION)) {
                        // Once the vergoltene hours exceed the booked time, the leftover stays in
                        // the map for later bookings on the same key, and nothing more is charged
                        // for this booking.
                        if (stundenVergolten.greaterThan(arbeitszeit)) {
                            stundenVergoltenForKonto.put(key, stundenVergolten.minus(arbeitszeit));
                            arbeitszeit = Duration.ZERO_DURATION;
                        } else {
                            arbeitszeit = arbeitszeit.minus(stundenVergolten);
                            stundenVergoltenForKonto.remove(key);
                        }
                    }
                    current = current.getParent();
                }
                // The key resets to the work package's own element. Costs are recorded there and
                // not on the ancestors that were checked for vergoltene hours.
                current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                StundenvergoltenKey key = new StundenvergoltenKey(stundenbuchung.getPerson_2(),
                        stundenbuchung.getActivity(), buchungsKonto, current);
                Map<Integer, Double> oldVals = stundenKosten.get(key);
                Map<Integer, Double> oldValsStunden = stundenStunden.get(key);
                if (oldVals == null) {
                    oldVals = new HashMap<Integer, Double>();
                    stundenKosten.put(key, oldVals);
                }
                if (oldValsStunden == null) {
                    oldValsStunden = new HashMap<Integer, Double>();
                    stundenStunden.put(key, oldValsStunden);
                }
                c.setTime(stundenbuchung.getBuchungszeit());
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                // Encodes the booking month as year*100 + month, with the month 1-based; March
                // 2023 gives 202303. Code further down takes it apart again with % 100 for the
                // month and / 100 for the year.
                int zeit = year * 100 + month + 1; // Calendar zählt die Monate ab 0
                Double dStunden = oldValsStunden.get(zeit);
                if (dStunden == null) {
                    dStunden = 0.0;
                }
                if (!konfigERPFuehrtStunden) {
                    // Hours are stored as raw milliseconds of the full booked time and not reduced
                    // by vergoltene hours. Only the cost value uses the reduced time.
                    oldValsStunden.put(zeit,
                            dStunden + stundenbuchung.getArbeitszeit().getMilliSekundenAbsolut());
                } else {
                    oldValsStunden.put(zeit, 0.0);
                }
                if (!konfigERPFuehrtStunden) {/* Stundenbuchungen nur rechnen, wenn keine Daten vom ERP kommen. */

                    Activity activity = stundenbuchung.getActivity();
                    Stundensatz stundensatz = activity.getStundensatzAtDate(stundenbuchung.getBuchungszeit(),
                            stundenbuchung.getPerson_2());
                    // Bookings without an hourly rate at their date add hours but no costs.
                    if (stundensatz != null) {
                        Double d = oldVals.get(zeit);
                        if (d == null) {
                            d = 0.0;
                        }
                        if (kostentyp.isGroupbykonto()) {
                            oldVals.put(zeit, d +
                                    arbeitszeit.getStundenDezimal() * stundensatz.getStundensatz());
                        } else {
                            oldVals.put(
                                    zeit,
                                    d + calculateRechenkontenForPSE(buchungsKonto, month, year,
                                            arbeitszeit.getStundenDezimal()) * stundensatz.getStundensatz());
                        }

                    }
                }
            }
        }
        List<Map> eval_h = new ArrayList<Map>();
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenKosten.entrySet()) {
            for (Map.Entry<Integer, Double> kostenEntry : entry.getValue().entrySet()) {
                Map toAdd = new HashMap();
                toAdd.put("m", kostenEntry.getKey() % 100);
                toAdd.put("y", kostenEntry.getKey() / 100);
                toAdd.put("kosten", kostenEntry.getValue());
                if (entry.getKey() != null) {
                    toAdd
                            .put(
                                    "konto",
                                    kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId()
                                            : entry.getKey().getProjektElement().getId());
                } else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        /* Prüfe Daten für die Stunden in eval */
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenStunden.entrySet()) {
            for (Map.Entry<Integer, Double> stundenEntry : entry.getValue().entrySet()) {

                Map toAdd = new HashMap();
                toAdd.put("m", stundenEntry.getKey() % 100);
                toAdd.put("y", stundenEntry.getKey() / 100);
                toAdd.put("kosten", 0.0);
                toAdd.put("stunden", stundenEntry.getValue());
                if (entry.getKey() != null) {
                    // An entry whose account is not in the list to be calculated gets no "konto"
                    // key. It is then merged or added under a null id.
                    if (alleZuBerechnendenKonten == null
                            || alleZuBerechnendenKonten.contains(entry.getKey().getKontoElement()))
                        toAdd
                                .put(
                                        "konto",
                                        kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId()
                                                : entry.getKey().getProjektElement().getId());
                } else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        // The costs and hours derived from hour bookings go into the SQL rows. With grouping by
        // account, a row that matches month, year and account gets the cost added to "rechnung"
        // and the hours added to "stunden". Otherwise, and always without grouping, a new row is
        // added with the obligo values set to zero.
        for (Map map : eval_h) {
            Integer month = (Integer) map.get("m");
            Integer year = (Integer) map.get("y");
            Long konto_id = (Long) map.get("konto");
            boolean added = false;
            if (kostentyp.isGroupbykonto()) {
                for (Map map2 : eval) {
                    if (month.equals(map2.get("month")) && year.equals(map2.get("year"))
                            && LongUtils.equals(konto_id, (Long) map2.get("kontoelement_id"))) {
                        added = true;
                        // This unboxing assumes that "rechnung" in the matched SQL row is not
                        // null.
                        Double ist = (Double) map2.get("rechnung");
                        ist += (Double) map.get("kosten");
                        map2.put("rechnung", ist);
                        Double existingStunden = (Double) map2.get("stunden");
                        if (existingStunden == null) {
                            existingStunden = 0.0;
                        }
                        Double newStunden = (Double) map.get("stunden");
                        if (newStunden == null)
                            newStunden = 0.0;
                        map2.put("stunden", newStunden + existingStunden);
                        break;
                    }
                }
            }
            if (!added) {
                Map newMap = new HashMap();
                newMap.put("year", year);
                newMap.put("month", month);
                newMap.put(kostentyp.isGroupbykonto() ? "kontoelement_id" : "projektelement_id", konto_id);
                newMap.put("obligo", 0.0);
                newMap.put("stunden", map.get("stunden"));
                newMap.put("stunden_extern", map.get("stunden_extern"));
                newMap.put("rechnung", map.get("kosten"));
                newMap.put("obligo_n_abgs", 0.0);
                newMap.put("lager_obligo", 0.0);
                eval.add(newMap);
            }

        }
        for (Map map : eval) {
            PersistentEMPSObject key = null;
            KontoElement kontoElement = null;
            Long konto_id = (Long) map.get("kontoelement_id");
            Long key_id = (Long) map.get(kostentyp.isGroupbykonto() ? "kontoelement_id" : "projektelement_id");
            if (key_id != null && key_id != 0L) {
                key = getObject(key_id.longValue());
            }
            if (konto_id != null && konto_id != 0L) {
                kontoElement = (KontoElement) getObject(konto_id.longValue());
            }
            Integer month = (Integer) map.get("month");
            Integer year = (Integer) map.get("year");
            // Rows without a booking period are collected under month 1 of year 9999.
            if (month == null || year == null) {
                month = 1;
                year = 9999;
            }
            Long date = longFromDate(month, year);
            Map<PersistentEMPSObject, List<Double>> dateMap = ret.get(date);
            if (dateMap == null) {
                dateMap = new HashMap<PersistentEMPSObject, List<Double>>();
                ret.put(date, dateMap);
            }
            double oldObligo = 0;
            List<Double> list = dateMap.get(key);
            // Reads index 2 of an existing list. Index 2 holds the non-negative obligo_n_abgs.
            if (list != null && list.get(2) != null) {
                oldObligo = list.get(2);
            }
            List<Double> werte = new ArrayList<Double>();
            // The order of the values is fixed: obligo, rechnung, max(0, obligo_n_abgs), stunden,
            // lager_obligo, stunden_extern, obligo_n_abgs, gutschrift. Rows without grouping never
            // contain "gutschrift", so that value becomes 0.
            if (kostentyp.isGroupbykonto() || kontoElement == null) {
                werte.add((Double) map.get("obligo"));
                werte.add((Double) map.get("rechnung"));
                werte.add(Math.max(0,
                        (Double) (map.get("obligo_n_abgs") != null ? map.get("obligo_n_abgs") : 0.0)));
                werte.add((Double) map.get("stunden"));
                werte.add((Double) map.get("lager_obligo"));
                werte.add((Double) map.get("stunden_extern"));
                werte.add((Double) map.get("obligo_n_abgs"));
                werte.add((Double) map.get("gutschrift"));
            } else {
                // Without grouping, every money value is converted per account and period through
                // calculateRechenkontenForPSECheckNull. The hour values are passed through
                // unchanged.
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("obligo")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year,
                        (Double) map.get("rechnung")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, Math.max(0,
                        (Double) (map.get("obligo_n_abgs") != null ? map.get("obligo_n_abgs") : 0.0))));
                werte.add((Double) map.get("stunden"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year,
                        (Double) map.get("lager_obligo")));
                werte.add((Double) map.get("stunden_extern"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year,
                        (Double) map.get("obligo_n_abgs")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("gutschrift")));
            }
            // Um null zu vermeiden
            for (int i = 0; i < werte.size(); i++) {
                if (werte.get(i) == null) {
                    werte.set(i, 0.0);
                }
            }
            oldObligo = 0;

            if (kostentyp.isGroupbykonto()) {
                dateMap.put(key, werte);
            } else {
                // Without grouping, accounts whose real values are not calculated are left out of
                // the result for this period.
                if (kontoElement != null && !kontoElement.getRealWirdGerechnet()) {
                    continue;
                }
                // Adds the values to the key element and then to each ancestor in turn, so every
                // element carries the total of its subtree. A key that is not a ProjektElement,
                // including null, is written once and the loop stops.
                do {
                    List<Double> werteOld = dateMap.get(key);
                    List<Double> werteNew = new ArrayList<Double>();
                    if (werteOld != null) {
                        for (int i = 0; i < werte.size(); i++) {
                            werteNew.add(Double.valueOf(werte.get(i)) + (Double) werteOld.get(i));
                        }
                    } else {
                        werteNew = werte;
                    }
                    dateMap.put(key, werteNew);
                    if (key instanceof ProjektElement) {
                        key = ((ProjektElement) key).getParent();
                    } else {
                        key = null;
                    }
                } while (key != null);
            }
        }
        Map<String, Map<PersistentEMPSObject, List<Double>>> retWithDate = new HashMap<String, Map<PersistentEMPSObject, List<Double>>>();
        // Converts the internal long date keys into the string keys that callers receive.
        for (Object element : ret.entrySet()) {
            Map.Entry pairs = (Map.Entry) element;
            String dateFromLong = dateFromLong((Long) pairs.getKey());
            retWithDate.put(dateFromLong, (Map<PersistentEMPSObject, List<Double>>) pairs.getValue());
        }
        return retWithDate;
    }

    @Deprecated
    public Map<KontoElement, List<Double>> getSumAllPlankosten() {

        if (!isServer()) {
            return (Map<KontoElement, List<Double>>) executeOnServer();
        }

        Map<KontoElement, List<Double>> result = new HashMap<KontoElement, List<Double>>();

        Planversion planversion = getPlanversion();
        ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
        ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht)
                .setWithPlanKostenDLVonKonten(true)
                .setWithPlanKostenNichtDLVonKonten(true)
                .setWithPlanStundenDLVonKonten(true)
                .build();
        List<ProjektKostenDaten> datenList = new ProjektKostenManager(getDataServer())
                .getProjektKostenDatenRekursiv(konfig);
        // Each account id gets a list of five values: DL plan costs, non-DL plan costs, DL plan
        // hours in milliseconds, and two zeros. A repeated account id overwrites the earlier
        // entry.
        datenList.stream().forEach(elem -> {
            KontoElement konto = (KontoElement) getDataServer().getObject(elem.getKontoElementId());

            List<Double> list = new ArrayList<Double>();
            list.add(elem.getPlanKostenDLVonKonten(planversion));
            list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
            list.add(Double.valueOf(elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut()));
            list.add(0.0d);
            list.add(0.0d);
            result.put(konto, list);
        });
        return result;
    }

}
