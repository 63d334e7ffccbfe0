package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjektElement
        extends ProjektelementBean
        implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
        KnotenMitPlankostenVerteilung, ISollUndPlanStunden,
        GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

    public XProjektelementFirmenrollePerson createRolle(Firmenrolle f, IPerson person) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firmenrolle_id", f);
        attributes.put("projektelement_id", this);
        attributes.put("person_id", person);
        return (XProjektelementFirmenrollePerson) getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
    }

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        return ProjektVisibilityManager.getInstance().isProjektElementVisibleFor(this, context);
    }

    public boolean isAvailableFor() {
        // On a client, the check runs on the server with the server's thread context, because
        // visibility is evaluated there.
        if (!isServer()) {
            return (Boolean) executeOnServer();
        } else {
            return isAvailableFor(getThreadContext());
        }
    }

    /********** BUDGET **********/
    /********** Begin **********/
    public List<Budget> getBudgets() {
        return (List<Budget>) getLazyList(Budget.class, getDependants(Budget.class, "projektelement_id"));
    }

    public Budget addBudget(String beschreibung, double betrag, Waehrung waehrung,
                            Person p, ABudgetAenderungsGrund grund) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("beschreibung", beschreibung);
        attributes.put("projektelement_id", this);
        attributes.put("betrag", betrag);
        attributes.put("person_id", p);
        attributes.put("a_waehrung_id", waehrung);
        attributes.put("a_budgetaenderungsgrund_id", grund);
        return (Budget) getObject(createObject(Budget.class, attributes));
    }

    public Budget getLatestBudget() {
        // Ordering by id descending takes the highest id as the latest budget. This returns null
        // when the element has no budgets.
        List<Budget> budgetList = getAll(Budget.class, "projektelement_id = " + this.getId(),
                Arrays.asList(new String[]{"id desc"}));

        if (budgetList.size() > 0) {
            return budgetList.get(0);
        } else {
            return null;
        }
    }

    public Budget getFirstBudget() {
        // Several budgets can share the minimum angelegt value, and in that case the first row of
        // an unordered result is returned.
        List<Budget> budgetList = getAll(Budget.class, "angelegt = "
                + "(select min(angelegt) from budget where projektelement_id = " + this.getId() + " )", null);

        if (budgetList.size() > 0) {
            return budgetList.get(0);
        } else {
            return null;
        }
    }

    /********** End **********/
    /********** BUDGET **********/

    public int getAllKostenBuchungenForThisAndChildsCount() {
        // The count covers this element and its children, because the database function expands
        // the given id into all related x_projekt_konto rows.
        List<Map> ret = getObjectStore().evaluate(
                Arrays.asList(new String[]{"count(*)::int4"}),
                Arrays.asList(new String[]{"cost_booking", "get_all_x_projekt_konto(" + getId() + ")"}),
                "cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id"
        );
        // If the query returns no row, the result is -1, which lets callers tell "no result" apart
        // from a count of zero.
        int count = -1;
        if (ret != null && ret.size() > 0) {
            count = (Integer) ret.get(0).get("count");
        }
        return count;
    }

    public ProjektUntertyp getProjektUntertyp() {
        return (ProjektUntertyp) getRootElement().getAProjektUntertyp();
    }

    public Waehrung waehrung = null;

    public Waehrung getWaehrung() {
        return ProjektUtils.getSystemWaehrung(getDataServer());
    }

    /**
     * @return The IconKey as String
     */
    @Override
    public String getIconKey() {
        // The icon key depends on server-side data such as the warn levels and the AP counts, so a
        // client always delegates the call to the server.
        if (!isServer()) {
            return (String) executeOnServer();
        }

        Projekttyp projekttyp = getRootElement().getProjektTyp();

        // Templates are checked first, so a template never gets a status-based icon, even when it
        // is closed or is a Zukunftsprojekt.
        if (this.getIsTemplate()) {
            if (projekttyp == Projekttyp.INT_ZUK || projekttyp == Projekttyp.EXT_ZUK) {
                return "projektelementtemplatezukunft";
            } else if (projekttyp == Projekttyp.INT || projekttyp == Projekttyp.EXT) {
                return "projektelementtemplate";
            } else {
                return "projektelementtemplatekostenstelle";
            }
        }

        // This check comes before the project type, so a Zukunftsprojekt always gets the Zukunft
        // icon even for the PV or IDEE types.
        if (isZukunftsProjekt()) {
            if (isAbgeschlossen()) {
                return "zukunftsprojekt_abgeschlossen";
            } else {
                return "zukunftsprojekt";
            }
        }


        //Prüfe zuerst auf spezielle Projektidee und Personalvermittlung Icons
        if (projekttyp == Projekttyp.PV) {
            if (isAbgeschlossen()) {
                return "prj_personalvermittlung_abgeschlossen";
            } else {
                return "prj_personalvermittlung";
            }
        }else if (projekttyp == Projekttyp.IDEE) {
            // A Projektidee reports completion through the archive flag, not through
            // isAbgeschlossen.
            if(getIsarchiv()){
                return "projektidee_abgeschlossen";
            }else{
                return "projektidee";
            }
        }

        // Ansonsten wird nach den restlichen Icons gegangen
        // Hole Warnlevel ab
        // Level1 == Termin, Level2 == Kosten, Level3 == PLAN
        if (getRootElement().getIsplanbar()) {
            List<Integer> warnlevels = getWarnlevels();
            // Warn levels are offset by 2 before being concatenated, so a level of -1 becomes 1
            // and a level of 0 becomes 2. Each component is a single digit only while its level
            // stays between -2 and 7.
            int iTermin = warnlevels.get(0) + 2;
            int iKosten = warnlevels.get(1) + 2;
            int iPlan = warnlevels.get(2) + 2;

            int apStatusKey = getAPStatusKey(getApDisplayStatus());

            if (isAbgeschlossen()) {
                // The icon key is built by plain concatenation in the order AP status, Termin,
                // Kosten, Plan. For example, status key 2 with levels 0, 1, -1 gives
                // "projekt_2231".
                return "projekt_abgs_" + apStatusKey + iTermin + iKosten + iPlan;
            } else {
                return "projekt_" + apStatusKey + iTermin + iKosten + iPlan;
            }

        }


        // Man kommt hier her bei z.B. Nicht planbaren Normalprojekten, Kostenstellen und Kostenträgern
        if (isAbgeschlossen()) {
            return "nicht_planbar_abgeschlossen";
        } else {
            return "nicht_planbar";
        }
    }

    public APStatus getApDisplayStatus() {
        Map<APStatus, Integer> apStatus2Number = getNumberOfAPWithStatus();

        APStatus planung = null;
        APStatus erledigt = null;
        APStatus nacharbeit = null;
        APStatus ruht = null;
        @SuppressWarnings("unused")
		APStatus mixed = null;

        // Any AP status with a non-zero count that is aktiv wins at once, regardless of the other
        // statuses present. The remaining statuses are only collected here, so the last one seen
        // for each category is kept.
        for (APStatus s : apStatus2Number.keySet()) {
            if (apStatus2Number.get(s) > 0) {
                if (s.isAktiv()) {
                    return s;
                } else if (s.isPlanung()) {
                    planung = s;
                } else if (s.isErledigt()) {
                    erledigt = s;
                } else if (s.isNacharbeit()) {
                    nacharbeit = s;
                } else if (s.isRuht()) {
                    ruht = s;
                }
            }
        }

        // A single non-aktiv category is returned only when it is the only category with work
        // packages in it.
        if (planung != null && erledigt == null && nacharbeit == null && ruht == null) {
            return planung;
        }
        if (erledigt != null && planung == null && nacharbeit == null && ruht == null) {
            return erledigt;
        }
        if (nacharbeit != null && erledigt == null && planung == null && ruht == null) {
            return nacharbeit;
        }
        if (ruht != null && erledigt == null && planung == null && nacharbeit == null) {
            return ruht;
        }
        // This branch is reached when no work package has a counted status, and the caller then
        // maps null to status key 0.
        if (ruht == null && erledigt == null && planung == null && nacharbeit == null) {
            return null;
        }

        // A mix of two or more non-aktiv categories falls back to the status registered under Java
        // constant 6. getAPStatusKey maps that status to key 6 when it reports isMixed.
        return getDataServer().getObjectsByJavaConstant(APStatus.class, 6);
    }

    private int getAPStatusKey(APStatus apStatus) {

        if (apStatus == null) {
            return 0;
        }
        if (apStatus.isPlanung()) {
            return 1;
        }
        if (apStatus.isAktiv()) {
            return 2;
        }
        if (apStatus.isErledigt()) {
            return 3;
        }
        if (apStatus.isRuht()) {
            return 4;
        }
        if (apStatus.isNacharbeit()) {
            return 5;
        }
        if (apStatus.isMixed()) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Encodes a period as yyyymm, so month 3 of year 2024 becomes 202403. The month must be
     * between 1 and 99 for dateFromLong to invert it, giving "3/2024".
     */
    private long longFromDate(int month, int year) {
        return (year * 100) + month;
    }

    private String dateFromLong(long dateAsLong) {
        long year = dateAsLong / 100;
        long month = dateAsLong % 100;
        return month + "/" + year;
    }

    public Map<String, Map<KontoElement, List<Double>>> resolveIDsForGetSumAllKostenbuchungen(Map<String, Map<? extends Object, List<Double>>> mapWithIDs) {
        Map<String, Map<KontoElement, List<Double>>> realRet = new HashMap<String, Map<KontoElement, List<Double>>>();

        Set<Long> kontoIDs = new HashSet<Long>();

        // The first pass collects every konto id across all groups, so one greedy load can fetch
        // them all before the lookups run.
        for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {
            for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
                // Every non-null key is cast to Long, so keys must be konto ids. A null key is
                // added to the set here and is kept as a null entry in the second pass.
                Long keyForJavaObject = (Long) subEntry.getKey();
                kontoIDs.add(keyForJavaObject);
            }
        }

        LazyList<PersistentEMPSObject> greedyList = getGreedyList(KontoElement.class, new LinkedList<Long>(kontoIDs));

        if (greedyList != null && greedyList.size() > 0) {
            // Reading the first element triggers the greedy load of all the listed ids. After
            // that, the getObject calls below can be served without separate loads.
            greedyList.get(0); //Trigger greedy about the first objectType
        }

        for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {

            final Map<KontoElement, List<Double>> toAdd = new HashMap<KontoElement, List<Double>>();

            for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
                if (subEntry.getKey() != null) {
                    toAdd.put((KontoElement) this.getObject(((Long) subEntry.getKey()).longValue()), subEntry.getValue());
                } else {
                    toAdd.put(null, subEntry.getValue());
                }
            }
            realRet.put(entry.getKey(), toAdd);
        }

        return realRet;
    }
    
    private Double calculateRechenkontenForPSECheckNull(final KontoElement konto, final int buchungsperiode,
                                                        final int buchungsjahr, Double wert) {
        // No virtual-account calculation runs for a null value. Null is passed through so that
        // "nothing booked" stays distinct from zero.
        if (wert != null) {
            wert = calculateRechenkontenForPSE(konto, buchungsperiode, buchungsjahr, wert);
        } //Es finden nur Berechnungen statt, wenn auch etwas gebucht wurde.
        return wert;
    }

    private double calculateRechenkontenForPSE(final KontoElement konto, final int buchungsperiode, final int buchungsjahr, double wert) {
        final DataServer d = DataServer.getInstance(getObjectStore());
        double ret = wert;
        // Each virtual account adds or subtracts its factor times the original value, not the
        // running total. For example, with wert 100 and an adding factor of 0.2 plus a subtracting
        // factor of 0.1, the result is 100 + 20 − 10 = 110.
        for (XKontoelementKontoelement xkk : d.getAllXKontoKontoDieGerechnetWerden()) {
            final KontoElement virtualKonto = xkk.getVirtualKonto();

            if (xkk.getKontoElement().isParentOf(konto)) {
                boolean add = false;
                double faktor = 0;

                KontoFaktor kf = null;

                if (wirdKontoAngezeigt(virtualKonto)) {
                    // The period is passed one-based here, so buchungsperiode is expected to be
                    // zero-based.
                    kf = virtualKonto.getGueltigenFaktorFuerBuchungsperiode(buchungsperiode + 1, buchungsjahr);
                    if (kf != null) {
                        add = true;
                    }
                }

                if (add) {
                    add = false;
                    faktor = (xkk.isAddieren() ? 1.0 : -1.0) * kf.getFaktor();
                    ret += faktor * wert;
                }
            }
        }
        return ret;
    }

    /**
     * The flags choose whether children are included, whether sums are grouped by konto, and
     * whether the query is the SEK variant.
     */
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
}
