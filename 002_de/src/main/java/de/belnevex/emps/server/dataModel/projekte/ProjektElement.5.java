package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LongUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.leistungsartKonto.LeistungsartKontoHandler;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ProjektElement extends ProjektelementBean                       implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,IPersonalEinsatzZuordnung {



    @Deprecated
    public Map<String, Map<PersistentEMPSObject, List<Double>>> getSumAllKostenbuchungenImpl(Kostentyp kostentyp) {
        // On a client the call goes to the server and the result is cast unchecked. All computing
        // below runs on the server only.
        if (!isServer()) {
            return (Map<String, Map<PersistentEMPSObject, List<Double>>>) executeOnServer(kostentyp);
        }
        // returned List<Double> ist
        // Obligo,
        // Rechnung,
        // effektives Obligo,
        // Stunden,
        // Lager Obligo,
        // Stunden extern,
        // nicht Abgeschlossenes Obligo,
        // Gutschrift
        StringBuffer listeAllerZuBerechnendenKonten;
        List<KontoElement> alleZuBerechnendenKonten;
        if (kostentyp.isForSEK()) {
            listeAllerZuBerechnendenKonten =
                    DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKontenForSEK();
            alleZuBerechnendenKonten =
                    DataServer.getInstance(getObjectStore()).getPM().getAlleZuBerechnendenKontenForSEK();
        }
        else {
            listeAllerZuBerechnendenKonten =
                    DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKonten();
            alleZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getAlleZuBerechnendenKonten();
        }

        // When the ERP supplies hours itself, the whole computation of booked hours and hour costs
        // is skipped, and only the SQL sums are returned.
        final boolean konfigERPFuehrtStunden = ProjektUtils.getErpLiefertStunden(DataServer.getInstance(getObjectStore()));
        List<String> attr;
        if (kostentyp.isGroupbykonto()) {
            attr =
                    Arrays.asList(new String[] {
                            "sum(betrag_obligo   * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as obligo",
                            "sum(betrag_rechnung  * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as rechnung",
                            "sum((betrag_obligo - (coalesce (betrag_rechnung, 0))) * (NOT isabgeschlossen)::int  * (NOT  inherits_erloes_konto(kontoelement.id))::int  * (NOT is_lager_obligo)::int  * (NOT is_storniert)::int)  as obligo_n_abgs",
                            "sum(betrag_obligo  * (NOT is_storniert)::int  * is_lager_obligo::int)  as lager_obligo",
                            "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int)::float8  as stunden",
                            "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int  * kontoelement.is_stundentraeger::int4  * (NOT kontoelement.is_intern)::int4 )::float8  as stunden_extern",
                            "sum(betrag_rechnung  * (NOT is_storniert)::int  * (is_gutschrift)::int)  as gutschrift",
                            "cost_booking.buchungs_periode as month", "cost_booking.buchungs_jahr as year",
                            "get_all_x_projekt_konto.kontoelement_id" });
        }
        else {
            attr =
                    Arrays.asList(new String[] {
                            "sum(betrag_obligo * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as obligo",
                            "sum(betrag_rechnung * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as rechnung",
                            "sum((NOT is_lager_obligo)::int * (NOT isabgeschlossen)::int * (NOT inherits_erloes_konto(kontoelement.id))::int * (betrag_obligo - (coalesce (betrag_rechnung, 0)) * (NOT is_storniert)::int)) as obligo_n_abgs",
                            "sum(betrag_obligo * (NOT is_storniert)::int * (is_lager_obligo AND NOT inherits_erloes_konto(kontoelement.id))::int) as lager_obligo",
                            "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int)::float8 as stunden",
                            "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int * kontoelement.is_stundentraeger::int4 * (NOT kontoelement.is_intern)::int4)::float8 as stunden_extern",
                            "cost_booking.buchungs_periode as month", "cost_booking.buchungs_jahr as year",
                            "get_all_x_projekt_konto.kontoelement_id, get_all_x_projekt_konto.projektelement_id" });
        }
        List<String> tabl;
        // Recursive mode reads the account links of the whole subtree through the database
        // function. Otherwise only this element's own x_projekt_konto rows are used, under the
        // same alias so the join text can stay the same.
        if (kostentyp.isRekursiv()) {
            tabl =
                    Arrays.asList(new String[] {"get_all_x_projekt_konto(" + getId() + ")", "cost_booking", "kontoelement" });
        }
        else {
            tabl =
                    Arrays.asList(new String[] {
                            "(select * from x_projekt_konto where projektelement_id=" + getId() + ") as get_all_x_projekt_konto",
                            "cost_booking", "kontoelement" });
        }
        // The account filter goes into SQL only for the per-PSE grouping. The per-account grouping
        // is filtered later, when hours rows are merged.
        String condition =
                kostentyp.isGroupbykonto() || listeAllerZuBerechnendenKonten == null ? "" : "get_all_x_projekt_konto.kontoelement_id in ("
                        + listeAllerZuBerechnendenKonten + ") and ";
        List<Map> eval =
                getObjectStore().evaluate(
                        attr,
                        tabl,
                        condition
                                + "cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id and get_all_x_projekt_konto.kontoelement_id=kontoelement.id GROUP BY "
                                + (kostentyp.isGroupbykonto() ? "get_all_x_projekt_konto.kontoelement_id"
                                    : "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id")
                                + ", month, year");
        Map<Long, Map<PersistentEMPSObject, List<Double>>> ret = new HashMap<Long, Map<PersistentEMPSObject, List<Double>>>(); // <date,<id,list>>
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenKosten =
                new HashMap<StundenvergoltenKey, Map<Integer, Double>>();
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenStunden =
                new HashMap<StundenvergoltenKey, Map<Integer, Double>>();

        Calendar c = Calendar.getInstance();
        // calculate stunden vergolten,
        if (!konfigERPFuehrtStunden) {
            // Nur berechnen, wenn das ERP sie nicht liefert.
            Stack<ProjektElement> elements = new Stack<ProjektElement>();
            elements.add(this);
            Map<StundenvergoltenKey, Duration> stundenVergoltenForKonto = new HashMap<StundenvergoltenKey, Duration>();
            while (!elements.isEmpty()) {
                ProjektElement next = elements.pop();
                if (kostentyp.isRekursiv()) {
                    elements.addAll(next.getChildren());
                }
                for (XProjektKonto xpk : next.getXProjektKonten()) {
                    // Empty slots in the account list are skipped.
                    if (xpk == null) {
                        continue;
                    }
                    for (KostenBuchung buchung : xpk.getBuchungen()) {
                        for (XCostBookingPerson xcbp : buchung.getXPerson()) {
                            Duration stundenDuration = xcbp.getStundenDuration();
                            if (stundenDuration == null) {
                                continue;
                            }
                            StundenvergoltenKey key =
                                    new StundenvergoltenKey(xcbp.getPerson_2(), xcbp.getActivity(), xpk.getKontoElement(), next);
                            Duration oldStunden = stundenVergoltenForKonto.get(key);
                            if (oldStunden == null) {
                                oldStunden = Duration.ZERO_DURATION;
                            }
                            oldStunden = oldStunden.plus(stundenDuration);
                            stundenVergoltenForKonto.put(key, oldStunden);
                        }
                    }
                }
            }

            elements = new Stack<ProjektElement>();
            elements.add(this);
            // Only this element is taken from the fresh stack. getAllBuchungen is expected to
            // cover the subtree itself, so the stack is not walked again here.
            ProjektElement next = elements.pop();
            List<Stundenbuchung> buchungen = next.getAllBuchungen();
            LeistungsartKontoHandler leistungsartKontoHandler = new LeistungsartKontoHandler();
            // now for every Stundenbuchung, get all KostenBuchungen with same
            // Person and Leistungsart in same projektelement
            // or in some parent element, subtract vergoltene Stunden
            for (Stundenbuchung stundenbuchung : buchungen) {
                KontoElement buchungsKonto =
                        (KontoElement) leistungsartKontoHandler.getKontoForActivityInProjektElement(next,
                                stundenbuchung.getActivity()).orElse(null);
                // A null list means every account is counted. Otherwise, bookings whose activity
                // maps to no listed account are skipped. This includes a missing account (null)
                // unless the list contains null.
                if (alleZuBerechnendenKonten != null && !alleZuBerechnendenKonten.contains(buchungsKonto)) {
                    continue;
                }
                ProjektElement current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                Duration arbeitszeit = stundenbuchung.getArbeitszeit();
                // jetzt so lange bis oben durch die stundenvergolten-liste
                // iterieren,
                // solange bis weg oder xx bis 0
                while (current != getParent()) {
                    StundenvergoltenKey key =
                            new StundenvergoltenKey(stundenbuchung.getPerson_2(), stundenbuchung.getActivity(), buchungsKonto,
                                    current);
                    Duration stundenVergolten = stundenVergoltenForKonto.get(key);
                    if (stundenVergolten != null && stundenVergolten.greaterThan(Duration.ZERO_DURATION)) {
                        // Only part of the booked hours is used up here. The rest stays in the map
                        // for later Stundenbuchungen of the same key, and the working time becomes
                        // zero.
                        if (stundenVergolten.greaterThan(arbeitszeit)) {
                            stundenVergoltenForKonto.put(key, stundenVergolten.minus(arbeitszeit));
                            arbeitszeit = Duration.ZERO_DURATION;
                        }
                        else {
                            // The booked hours at this level are fully used up, so the key is
                            // removed, and the remaining working time goes on to the parent level.
                            arbeitszeit = arbeitszeit.minus(stundenVergolten);
                            stundenVergoltenForKonto.remove(key);
                        }

                    }
                    current = current.getParent();
                }
                // The cost and hour totals are keyed on the element the work package belongs to,
                // not on the level where the booked hours were used up.
                current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                StundenvergoltenKey key =
                        new StundenvergoltenKey(stundenbuchung.getPerson_2(), stundenbuchung.getActivity(), buchungsKonto,
                                current);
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
                // Calendar.MONTH is zero-based, so one is added to give months 1 to 12. A booking
                // in March 2023 gives 2023 * 100 + 2 + 1 = 202303, and that integer keys the
                // per-month maps.
                int zeit = year * 100 + month + 1;
                Double dStunden = oldValsStunden.get(zeit);
                if (dStunden == null) {
                    dStunden = 0.0;
                }
                if (konfigERPFuehrtStunden == false) {
                    // The raw absolute milliseconds are stored here, not decimal hours. The
                    // original working time is used, not the reduced arbeitszeit, so the hours
                    // count in full even when booked hours covered them.
                    oldValsStunden.put(zeit, dStunden + stundenbuchung.getArbeitszeit().getMilliSekundenAbsolut());
                }
                else {
                    oldValsStunden.put(zeit, 0.0);
                }

                if (konfigERPFuehrtStunden == false) {
                    Activity activity = stundenbuchung.getActivity();
                    Stundensatz stundensatz =
                            activity.getStundensatzAtDate(stundenbuchung.getBuchungszeit(), stundenbuchung.getPerson_2());
                    if (stundensatz != null) {

                        Double d = oldVals.get(zeit);
                        if (d == null) {
                            d = 0.0;
                        }

                        if (kostentyp.isGroupbykonto()) {
                            // Only the working time left after subtracting booked hours is priced.
                            // The rate is the one valid for the person at the booking date.
                            oldVals.put(zeit, d + arbeitszeit.getStundenDezimal() * stundensatz.getStundensatz());
                        }
                        else {
                            oldVals.put(zeit,
                                    d
                                            + calculateRechenkontenForPSE(buchungsKonto, month, year,
                                                    arbeitszeit.getStundenDezimal()) * stundensatz.getStundensatz());
                        }
                    }
                }
            }
        }

        List<Map> eval_h = new ArrayList<Map>(); // liste mit den Joins: m,y,kostenelement_id/projektelement_id,kosten
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenKosten.entrySet()) {
            for (Map.Entry<Integer, Double> kostenEntry : entry.getValue().entrySet()) {
                Map toAdd = new HashMap();
                // Splits the packed yyyymm key back into month and year. For example, 202303 % 100
                // = 3 and 202303 / 100 = 2023, the same form the SQL returns in "month" and
                // "year".
                toAdd.put("m", kostenEntry.getKey() % 100);
                toAdd.put("y", (int) (kostenEntry.getKey() / 100));
                toAdd.put("kosten", kostenEntry.getValue());
                if (entry.getKey() != null) {
                    toAdd.put("konto",
                            kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId() : entry.getKey()
                                    .getProjektElement().getId());
                }
                else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenStunden.entrySet()) {
            for (Map.Entry<Integer, Double> stundenEntry : entry.getValue().entrySet()) {
                Map toAdd = new HashMap();
                toAdd.put("m", stundenEntry.getKey() % 100);
                toAdd.put("y", (int) (stundenEntry.getKey() / 100));
                toAdd.put("kosten", 0.0);
                toAdd.put("stunden", stundenEntry.getValue());
                if (entry.getKey() != null) {
                    // Rows for accounts outside the list keep no "konto" entry. They are then
                    // added later as rows with a null id.
                    if (alleZuBerechnendenKonten == null || alleZuBerechnendenKonten.contains(entry.getKey().getKontoElement())) {
                        toAdd.put("konto",
                                kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId() : entry.getKey()
                                        .getProjektElement().getId());
                    }
                }
                else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        // Merges the computed hour costs into the SQL rows. Only in per-account mode is a row with
        // the same month, year and account found and its "rechnung" and "stunden" increased. Every
        // other entry becomes a new row.
        for (Map map : eval_h) {
            Integer month = (Integer) map.get("m");
            Integer year = (Integer) map.get("y");
            Long konto_id = (Long) map.get("konto");
            boolean added = false;

            if (kostentyp.isGroupbykonto()) {
                for (Map map2 : eval) {
                    if (!month.equals(map2.get("month")) || !year.equals(map2.get("year"))) {
                        continue;
                    }
                    if (LongUtils.equals(konto_id, (Long) map2.get("kontoelement_id"))) {
                        added = true;
                        Double ist = (Double) map2.get("rechnung");
                        // Assumes the SQL "rechnung" sum is non-null for a matching row. A null
                        // sum would fail on unboxing.
                        ist += (Double) map.get("kosten");
                        map2.put("rechnung", ist);

                        Double existingStunden = (Double) map2.get("stunden");
                        if (existingStunden == null) {
                            existingStunden = 0.0;
                        }
                        Double newStunden = (Double) map.get("stunden");
                        if (newStunden == null) {
                            newStunden = 0.0;
                        }

                        map2.put("stunden", newStunden + existingStunden);
                        break;
                    }
                }
            }
            if (added == false) {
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
            if (key_id != null && key_id != 0) {
                key = (PersistentEMPSObject) getObject(key_id);
            }
            if (konto_id != null && konto_id != 0) {
                kontoElement = (KontoElement) getObject(konto_id);
            }
            Integer month = (Integer) map.get("month");
            Integer year = (Integer) map.get("year");
            // Rows with no period are kept under month 1 of year 9999, so they still get a date
            // key.
            if (month == null || year == null) {
                month = 1;
                year = 9999;
            }

            Long dateAsLong = longFromDate(month, year);
            Map<PersistentEMPSObject, List<Double>> dateMap = ret.get(dateAsLong);
            if (dateMap == null) {
                dateMap = new HashMap<PersistentEMPSObject, List<Double>>();
                ret.put(dateAsLong, dateMap);
            }

            double oldObligo = 0.0;
            List<Double> list = dateMap.get(key);
            if (list != null) {
                // Index 2 is the effective obligo, the third entry of the list order documented at
                // the top.
                if (list.get(2) != null) {
                    oldObligo = list.get(2);
                }
            }
            List<Double> werte = new ArrayList<Double>(); // liste mit zum
                                                          // eintragenden werten
            if (kostentyp.isGroupbykonto() == false && kontoElement != null) {
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("obligo")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("rechnung")));
                // The effective obligo is clamped at zero, while index 6 keeps the unclamped open
                // obligo.
                werte.add(calculateRechenkontenForPSECheckNull(
                        kontoElement,
                        month,
                        year,
                        Math.max(
                                0.0,
                                (map.get("obligo_n_abgs") != null ? (Double) map.get("obligo_n_abgs") : 0.0))
                        ));
                werte.add((Double) map.get("stunden"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("lager_obligo")));
                werte.add((Double) map.get("stunden_extern"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("obligo_n_abgs"))); // nicht
                                                                                                                              // abgeschlte
                                                                                                                              // obligo
                                                                                                                              // 7
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("gutschrift"))); // Gutschrift
                                                                                                                            // 8
            }
            else {
                werte.add((Double) map.get("obligo"));
                werte.add((Double) map.get("rechnung"));
                werte.add(Math.max(
                        0.0,
                        (map.get("obligo_n_abgs") != null ? (Double) map.get("obligo_n_abgs") : 0.0)));
                werte.add((Double) map.get("stunden"));
                werte.add((Double) map.get("lager_obligo"));
                werte.add((Double) map.get("stunden_extern"));
                werte.add((Double) map.get("obligo_n_abgs")); // nicht
                                                              // abgeschlte
                                                              // obligo
                werte.add((Double) map.get("gutschrift")); // Gutschrift
            }
            // Missing sums become 0.0, so the per-index addition below never unboxes null.
            for (int i = 0; i < werte.size(); i++) {
                if (werte.get(i) == null) {
                    werte.set(i, 0.0);
                }
            }
            oldObligo = 0.0;

            if (kostentyp.isGroupbykonto()) {
                dateMap.put(key, werte);
            }
            else {
                // jetzt aufsummieren:
                if (kontoElement == null || kontoElement.getRealWirdGerechnet()) {
                    do {
                        List<Double> werteOld = dateMap.get(key);
                        List<Double> werteNew = new ArrayList<Double>();
                        if (werteOld != null) {
                            for (int i = 0; i < werte.size(); i++) {
                                // Both lists have the same length of eight, because every werte
                                // list is built in the same order.
                                werteNew.add(werte.get(i) + werteOld.get(i));
                            }
                        }
                        else {
                            werteNew = werte;
                        }
                        dateMap.put(key, werteNew);
                        // Only project elements take part in the upward sum. A null key is stored
                        // once and then the loop stops.
                        if (key instanceof ProjektElement) {
                            key = ((ProjektElement) key).getParent(); // hoeher
                                                                      // delegieren
                                                                      // bis
                                                                      // nach
                                                                      // oben
                        }
                        else {
                            key = null;
                        }

                    }
                    while (key != null);
                }
            }
        }

        // Turns the internal numeric date keys back into strings with dateFromLong, so the result
        // is keyed by date string, then by element or account.
        Map<String, Map<PersistentEMPSObject, List<Double>>> retWithDate = new HashMap<>();
        for (Map.Entry<Long, Map<PersistentEMPSObject, List<Double>>> entry : ret.entrySet()) {
            String dateFromLong = dateFromLong(entry.getKey());
            retWithDate.put(dateFromLong, entry.getValue());
        }
        return retWithDate;
    }

    /**
     * Sets three things: whether child elements are included, whether the result is grouped per
     * account instead of per project element, and which account list is used.
     */
    enum Kostentyp {
//          rekursiv, groupbykonto, forSEK
          KONTO_REKURSIV(true, true, false)
        , KONTO_NICHT_REKURSIV(false, true, false)
        , PSE_REKURSIV(true, false, false)
        , PSE_REKURSIV_SEK(true, false, true);

        private final boolean rekursiv;
        private final boolean groupbykonto;
        private final boolean forSEK;

        Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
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
}
