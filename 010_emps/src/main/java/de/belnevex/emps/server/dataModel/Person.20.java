package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle,
        IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder,
        IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
        IPersonalEinsatzRessource {

    /**
     * Runs the actual work on the server; on a client the call is forwarded with both flags.
     */
    public void rollenLoeschenApZuordnungenErledigtSetzen(boolean loescheRollen, boolean setzeAPerledigt) {
        if (!isServer()) {
            executeOnServer(loescheRollen, setzeAPerledigt);
        } else {
            if (setzeAPerledigt) {
                // Java constant 2 of APStatus is used as the completed status for every
                // work-package assignment of the person.
                APStatus aPStatusEledigt = getObjectsByJavaConstant(APStatus.class, 2);

                // A null date is passed to fetch assignments without a date restriction.
                List<IAbstractBuchbareAPZuordnung> personenZuordnungen = getAPZuordnungen((DateUtil) null);
                for (IAbstractBuchbareAPZuordnung iAbstractBuchbareAPZuordnung : personenZuordnungen) {
                    iAbstractBuchbareAPZuordnung.setStatus(aPStatusEledigt);
                }
            }
            // Removes person, team and Ordnungsknoten role links. Each kind is removed
            // independently of the others.
            if (loescheRollen) {
                {
                    for (XPersonFirmenrolle element : getAllPersonenrollen()) {

                        element.removeFromSystem();
                    }
                }
                {
                    for (XTeamFirmenrollePerson element : getTeamRollen()) {

                        element.removeFromSystem();
                    }
                }
                {
                    for (XOrdnungsknotenFirmenrollePerson element : getOrdnungsknotenRollen()) {

                        element.removeFromSystem();
                    }
                }
            }
        }

    }

    private List<Geschaeftsbereich> allGeschaeftsBereicheProjekteAnlegen = null;

    @SuppressWarnings("unchecked")
    /**
     * Gibt eine Liste aller Geschäftsbereiche zurück, in denen die Person projekte anlegen darf
     */
    public List<Geschaeftsbereich> getAllGBProjekteAnlegen() {
        if (!isServer()) {
            // Client-side result is cached per instance for its lifetime and never refreshed. A
            // copy is returned so callers cannot alter the cache.
            if (allGeschaeftsBereicheProjekteAnlegen == null) {
                allGeschaeftsBereicheProjekteAnlegen = (List<Geschaeftsbereich>) executeOnServer();
            }
            return new ArrayList<Geschaeftsbereich>(allGeschaeftsBereicheProjekteAnlegen);
        } else {

            // gibt es mind ein OK
            boolean atLeastOneOKHasGBKrit = false;

            if (getIsAdmin()) {
                return getAll(Geschaeftsbereich.class);
            } else {
                Set<Geschaeftsbereich> gbs = new HashSet<>();

                for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
                    // check alle parents ob getOrdnungsknotenKriterium == OrdnungsknotenKriterium.GB
                    Ordnungsknoten ok = x.getOrdnungsknoten();
                    // check parents (hoch)
                    Ordnungsknoten okLoop = ok;
                    // Walks up from the assigned node and stops at the first ancestor (or the node
                    // itself) with GB criterion. Only that nearest GB node contributes; higher GB
                    // nodes are ignored.
                    while (okLoop != null) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.GB) {
                            atLeastOneOKHasGBKrit = true;
                            gbs.addAll(okLoop.getGeschaeftsbereiche());
                            break;
                        }
                        okLoop = okLoop.getParent();
                    }
                    // check children (runter)
                    for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.GB) {
                            atLeastOneOKHasGBKrit = true;
                            gbs.addAll(subOK.getGeschaeftsbereiche());
                        }
                    }
                }

                // Only if no assigned node found any GB node up or down does the person get all
                // Geschaeftsbereiche. A found GB node with an empty list still yields an empty
                // result, not all.
                if (atLeastOneOKHasGBKrit) {
                    return new ArrayList<Geschaeftsbereich>(gbs); // mit Doubletten bereinigen
                } else {
                    // Ansonsten alle GB
                    return getAll(Geschaeftsbereich.class);
                }
            }
        }
    }

    /**
     * Gibt eine Liste aller Projektuntertypen zurück, in denen die Person projekte anlegen darf
     */
    public List<ProjektUntertyp> getAllPutProjekteAnlegen() {
        if (!isServer()) {
            // No client-side caching here, unlike the GB and location variants. Every client call
            // goes to the server.
            return (List<ProjektUntertyp>) executeOnServer();
        } else {

            // gibt es mind ein OK
            boolean atLeastOneOKHasPutKrit = false;

            if (getIsAdmin()) {
                return getAll(ProjektUntertyp.class);
            } else {
                Set<ProjektUntertyp> puts = new HashSet<>();

                for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
                    // check alle parents ob getOrdnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP oder GB
                    Ordnungsknoten ok = x.getOrdnungsknoten();
                    // check parents (hoch)
                    Ordnungsknoten okLoop = ok;
                    while (okLoop != null) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
                        // Upward walk stops at the first node with either PUTYP or GB criterion. A
                        // GB node contributes all Projektuntertypen of its Geschaeftsbereiche.
                        if (ordnungsknotenKriterium != null
                                && (ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP
                                || ordnungsknotenKriterium == OrdnungsknotenKriterium.GB)) {
                            atLeastOneOKHasPutKrit = true;
                            if (ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP) {
                                puts.addAll(okLoop.getProjektUntertypen());
                            } else {
                                // alle Projektuntertypen der Geschäftsbereiche des Knotens
                                List<Geschaeftsbereich> geschaeftsbereiche = okLoop.getGeschaeftsbereiche();
                                for (Geschaeftsbereich geschaeftsbereich : geschaeftsbereiche) {
                                    puts.addAll(geschaeftsbereich.getProjektUntertypen());
                                }
                            }
                            break;
                        }
                        okLoop = okLoop.getParent();
                    }
                    // check children (runter)
                    for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP) {
                            atLeastOneOKHasPutKrit = true;
                            puts.addAll(subOK.getProjektUntertypen());
                        }
                    }
                }

                if (atLeastOneOKHasPutKrit) {
                    return new ArrayList<ProjektUntertyp>(puts); // mit Doubletten bereinigen
                } else {
                    // Ansonsten alle Projektuntertypen
                    return getAll(ProjektUntertyp.class);
                }
            }
        }
    }

    private List<Location> allLocationsProjekteAnlegen = null;

    @SuppressWarnings("unchecked")
    /**
     * Gibt eine Liste aller standorte zurück, in denen die Person projekte anlegen darf
     */
    public List<Location> getAllLocationsProjekteAnlegen() {
        if (!isServer()) {
            // Same per-instance client cache as for Geschaeftsbereiche: it is filled once and then
            // copied on each return.
            if (allLocationsProjekteAnlegen == null) {
                allLocationsProjekteAnlegen = (List<Location>) executeOnServer();
            }
            return new ArrayList<Location>(allLocationsProjekteAnlegen);
        } else {
            if (getIsAdmin()) {
                return getAll(Location.class);
            } else {
                // gibt es mind ein OK
                boolean atLeastOneOKHasLocKrit = false;
                Set<Location> locs = new HashSet<>();
                for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
                    // check alle parents ob getOrdnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT
                    Ordnungsknoten ok = x.getOrdnungsknoten();
                    // check parents (hoch)
                    Ordnungsknoten okLoop = ok;
                    // Nearest STANDORT ancestor-or-self only, then all STANDORT descendants; the
                    // same pattern as the GB variant.
                    while (okLoop != null) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT) {
                            atLeastOneOKHasLocKrit = true;
                            locs.addAll(okLoop.getStandorte());
                            break;
                        }
                        okLoop = okLoop.getParent();
                    }
                    // check children (runter)
                    for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT) {
                            atLeastOneOKHasLocKrit = true;
                            locs.addAll(subOK.getStandorte());
                        }
                    }
                }
                // Falls back to all Locations only when no STANDORT node was found at all.
                if (atLeastOneOKHasLocKrit) {
                    return new ArrayList<Location>(locs); // mit Doubletten bereinigen
                } else {
                    // Ansonsten alle Standorte
                    return getAll(Location.class);
                }
            }
        }
    }

    private boolean hasPersonenRechtAufAPM() {
        boolean hasRecht = false;
        // Looks up top-level elements (no parent element) whose unique name is M_APM,
        // case-insensitive.
        LazyList<Oberflaechenelement> all = getAll(Oberflaechenelement.class,
                String.format("upper(%s)='M_APM' and %s is null",
                        "eindeutiger_name", "oberflaechenelement_id"),
                null);

        if (all.size() > 0) {
            for (Oberflaechenelement oberflaechenelement : all) {
                for (ISystemrolle s : getAllPersonenSystemRollen()) {
                    XSystemrolleOberflaechenelement recht = s.getRecht(oberflaechenelement);
                    // The inner break only leaves the role loop; the remaining elements are still
                    // checked, but the result stays true once set.
                    if (recht != null && recht.isReadable()) {
                        hasRecht = true;
                        break;
                    }
                }
            }
        }
        return hasRecht;
    }

    public List<Transponder> getAllTransponders() {
        return getLazyList(Transponder.class, getDependants(Transponder.class));
    }

    /**
     * Liefert eine List aller Objekte, in denen die Person vorkommen kann, innerhalb eines gegebenen Zeitraumes
     */
    public List<PersistentEMPSObject> getObjekteDieREMPersonAuslasten(DateUtil von, DateUtil bis) {

        List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();

        // Both bounds are required; null throws before anything is collected.
        if (von == null || bis == null) {
            throw new RuntimeException("von und bis dürfen nicht null sein");
        }

        List<IAbstractBuchbareAPZuordnung> apzuordnungen = getAPZuordnungen(von, bis, true, false, false);
        if (apzuordnungen != null) {
            for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : apzuordnungen) {
                retList.add((PersistentEMPSObject) abstractBuchbareAPZuordnung);
            }
        }

        List<Workcontract> workContractList = getWorkContract(von, bis);
        for (Workcontract workcontract : workContractList) {
            // A contract with an Abwesenheitsart contributes that instead of team work packages.
            if (workcontract.getAbwesenheitsart() != null) {
                retList.add(workcontract.getAbwesenheitsart());
            } else {

                Team teamOfWC = workcontract.getTeam();
                // Falls back to the employing team when the contract has no team of its own.
                if (teamOfWC == null) {
                    teamOfWC = workcontract.getAngestelltTeam();
                }

                if (teamOfWC != null) {
                    List<APZuordnungTeam> teamArbeitspakete = teamOfWC.getAPZuordnungen(von, bis, true, false,
                            false, false);
                    if (teamArbeitspakete != null) {
                        retList.addAll(teamArbeitspakete);
                    }
                }
            }
        }

        List<Urlaub> urlaub = getUrlaube(von, bis);
        if (urlaub != null) {
            retList.addAll(urlaub);
        }
        return retList;
    }

    public Double getAbwesenheitInTage(DateUtil start, DateUtil ende, AbwesenheitsartAnTag theAbwesenheit) {
        if (!isServer()) {
            return (Double) executeOnServer(start, ende, theAbwesenheit);
        } else {
            double count = 0.0;
            // Loop runs from start through ende inclusive: the bound is the day after ende and the
            // test is beforeDate. For 1st to 3rd of a month that is three iterations. start is
            // only reassigned locally, so the caller's date object is not changed here.
            DateUtil addDay = ende.addDay(1);
            while (start.beforeDate(addDay)) {
                Urlaub abwesenheit = getUrlaub(start);
                // A day counts only if it has no Urlaub exception, has an Urlaub whose day-type
                // equals the requested one, and is a working day. Weekends and non-working days
                // never add to the sum.
                if (getUrlaubAusnahme(start) == null && abwesenheit != null
                        && abwesenheit.getAbwesenheitsartAnTag().equals(theAbwesenheit)
                        && isArbeitstag(start)) {
                    // Faktor times rating is treated as a percentage of one day. For example,
                    // Faktor 1.0 and rating 50 add 0.5 days; Faktor 0.5 and rating 100 also add
                    // 0.5.
                    count += (abwesenheit.getFaktor() * abwesenheit.getAbwesenheitsartAnTag().getRating())
                            / 100.0;
                }
                start = start.addDay(1);
            }
            return new Double(count);
        }
    }

    /**
     * Holt Abwesenheiten und Arbeitstage für alle Monate des gewünschten Jahres
     * und listet die verschiedenen Abwesenheiten in einer Map auf
     *
     * @param jahr
     * @param quartal
     * @param monat
     * @param abwesenheiten
     * @param arbeitstageBrutto
     */
    public HashMap<String, Double> getAbwesenheitsstatistik(Integer jahr, Integer quartal, Integer monat,
            List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {

        HashMap<String, Double> values = new HashMap<>();

        // Teile fehlende Arbeitstage ein ArbeitstageNetto
        // durch die anzahl der Monate um den Urlaub besser auf die Monate aufzuteilen

        double urlaubstage = -1;

        if (!arbeitstageBrutto) {
            UrlaubsHistory uh = getUrlaubsHistory(jahr);
            if (uh != null) {
                // The yearly total is spread evenly over the months. For example, 30 days a year
                // gives 2.5 days, which is subtracted from every month's working days below. If
                // there is no UrlaubsHistory, the value stays at -1.
                urlaubstage = uh.getUrlaubGesamt() / 12.0;
            }
        }

        // quartal and monat are not used here. All twelve months of jahr are always computed.
        for (int i = 1; i < 13; i++) {
            // DateUtil.getErsteTagImMonat takes a zero-based month, so loop index 1..12 maps to
            // 0..11. The map keys still use 1..12, for example "Arbeitstage_Monat_1" for the first
            // month.
            DateUtil start = DateUtil.getErsteTagImMonat(jahr, i - 1);
            DateUtil ende = start.getLetzterTagImMonat();

            double arbeitstage = getArbeitstage(start, ende);
            if (!arbeitstageBrutto) {
                // Because urlaubstage starts at -1, a missing UrlaubsHistory in net mode adds one
                // day per month instead of subtracting. Anyone changing the default must keep this
                // in mind.
                arbeitstage = arbeitstage - urlaubstage;
            }
            values.put("Arbeitstage_Monat_" + i, arbeitstage);

            // Absence days are only summed for months with a positive working-day count. If none
            // are, "Abwesenheitstage_Monat_i" is absent from the map rather than 0.
            if (arbeitstage > 0) {
                for (AbwesenheitsartAnTag abwesenheit : abwesenheiten) {
                    Double abwesenheitInTage = getAbwesenheitInTage(start, ende, abwesenheit);
                    Double vorigerWert = values.get("Abwesenheitstage_Monat_" + i);
                    if (vorigerWert == null) {
                        values.put("Abwesenheitstage_Monat_" + i, abwesenheitInTage);
                    } else {
                        values.put("Abwesenheitstage_Monat_" + i, vorigerWert + abwesenheitInTage);
                    }
                }
            }
        }
        return values;
    }

    /**
     * Gibt die Abwesenheitsstatistik der gewünschten Aknedaten zurück welcher sich ja noch je nach nachgefragten Aknedaten innerhalb mehrerer Teilmengen an möglichen Personen befindet
     *
     * @param jahr      sollte nicht null sein
     */
    public HashMap<String, Double> getAbwesenheitsstatistik(Boolean personal, Boolean geschlecht, Integer jahr,
            Integer quartal, Integer monat, List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {

        // getAbwesenheitsstatistik darf nur in den folgenden 4 Fällen gefüllt werden:
        // 1. Fall: Es gefällt keine person (beide boolean werte sind null)
        // 2. Fall: Beim Geschlecht ist was drin
        // 3. Fall: Wenn die Person Personal ist
        // 4. Fall: Es hat die Person ein Geschlecht drin und ist Personal
        // sonst liefert die methode null

        // 1. Fall

        if (geschlecht == null && personal == null) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }
        // 2. Fall

        if (geschlecht != null
                && geschlecht.booleanValue() == getSalutation().getIsMale()
                && personal == null) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }

        // 3. Fall

        if (personal != null && personal.equals(isEigeneOrgaPersonZurZeit()) && geschlecht == null) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }
        // 4. Fall

        if (personal != null
                && geschlecht != null
                && personal.equals(isEigeneOrgaPersonZurZeit())
                && geschlecht.booleanValue() == getSalutation().getIsMale()) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }

        // Null means the person does not match the filters, not an empty statistic.
        return null;
    }

    /**
     * Gibt das eigentliche Alter der Person zurück, wenn zum eigentliche Alter
     * das Geschlecht und/oder die Personalzugehörigkeit der gegebenen ParameterwIrten
     */
    public Integer getAlter(Boolean geschlecht, Boolean personal) {

        // getAlter darf nur in den folgenden 4 Fällen ein Alter liefern:
        // 1. Fall: Es gefällt keine Person (beide boolean werte sind null)
        // 2. Fall: Beim Geschlecht ist was drin
        // 3. Fall: Wenn die Person Personal ist und ein Geburtstag hat
        // 4. Fall: Es hat die Person ein Geschlecht drin und ist Personal
        // sonst liefert die methode null

        // 1. Fall

        if (geschlecht == null && personal == null) {
            return getAlter();
        }
        // 2. Fall

        if (geschlecht != null && personal == null) {
            if (geschlecht.booleanValue() == getSalutation().getIsMale()) {
                return getAlter();
            } else {
                return null;
            }
        }

        // 3. Fall

        if (personal != null && geschlecht == null) {
            // Here "personal" matches when it differs from isFLM at server date, and a birthday is
            // required. Case 4 does not check the birthday.
            if (personal.booleanValue() != isFLM(getServerDate())
                    && getPrivateBirthday() != null) {
                return getAlter();
            } else {
                return null;
            }
        }
        // 4. Fall

        if (personal != null && geschlecht != null) {
            if (personal.booleanValue() != isFLM(getServerDate())
                    && geschlecht.booleanValue() == getSalutation().getIsMale()) {

                return getAlter();
            } else {
                return null;
            }
        }

        // Unreachable, since the four cases cover all null combinations.
        return null;
    }

    /**
     * Liest Aktivitäten, welche vom Typ aktivitaetTyp sind, sich in den Parametervorgaben liegen und entweder der Person oder einen Objekt, die <code>this</code> Person beinhalt, im Zusammenhang stehen
     * <p>
     * Das selektieren der Aktivitäten wird wie folgt vorgenommen:<br>
     * <ul>
     * <li>Aktivität ist vom Typ <code>aktivitaetTyp</code></li>
     * <li>Ist <code>dateVon</code> und <code>dateEnde</code> gesetzt, werden alle Aktivitäten zurückgeliefert, welche innerhalb des Zeitraums Start- oder Ende-Datum enthalten</li>
     * <li>Ist <code>dateVon</code> und <code>dateEnde</code> nicht gesetzt wird alle Aktivitäten ungeachtet des Gültigkeitsbereiches ermittelt (inkonsistenzen auf Daten kann es sein, z.B. dateVon > dateEnde). So etwas wird nicht abgefangen.</li>
     * <li>Ist <code>dateEnde</code> gesetzt, wird lediglich ermittelt, ob die Aktivität vor einem Tag <code>dateEnde</code> startet</li>
     * <li>Ist <code>dateVon</code> gesetzt, wird lediglich ermittelt, ob die Aktivität nach einem Tag <code>dateVon</code> startet</li>
     * </ul>
     * </p>
     *
     * @param dateVon Startzeitpunkt des Zeitraums
     * @param dateEnde Endzeitpunkt des Zeitraums
     * @param aktivitaetTyp Aktivitäts Typ
     */
    public List<Aktivitaet> getAktivitaeten(DateUtil dateVon, DateUtil dateEnde, AktivitaetTyp aktivitaetTyp) {

        if (!isServer()) {
            return (List<Aktivitaet>) executeOnServer(dateVon, dateEnde, aktivitaetTyp);
        } else {
            List<Aktivitaet> newList = new LinkedList<Aktivitaet>();

            List<Aktivitaet> aktivitaeten = new LinkedList<Aktivitaet>();
            // Activities linked via object_id and via person_id are merged. One that is linked
            // both ways appears twice, and may be added twice to the result.
            aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
            aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "person_id")));

            for (Aktivitaet aktivitaet : aktivitaeten) {
                if (aktivitaet.getAktivitaetTyp().equals(aktivitaetTyp)) {
                    // The conditions are exclusive by their null checks, so each activity is added
                    // at most once per occurrence in the list. Each branch runs only for its own
                    // combination of null bounds.
                    if (dateVon != null && dateEnde != null
                            && (DateUtil.between(aktivitaet.getDatumStart(), dateVon, dateEnde)
                            || DateUtil.between(aktivitaet.getDatumEnde(), dateVon, dateEnde))) {
                        newList.add(aktivitaet);
                    }

                    if (dateVon == null && dateEnde == null) {
                        newList.add(aktivitaet);
                    }

                    if (dateVon == null && dateEnde != null
                            && dateEnde.afterDate(aktivitaet.getDatumStart())) {
                        newList.add(aktivitaet);
                    }

                    if (dateVon != null && dateEnde == null
                            && dateVon.beforeDate(aktivitaet.getDatumStart())) {
                        newList.add(aktivitaet);

                    }

                }
            }

            return newList;
        }

    }

    private int logOnCount = 0;
    private Boolean hasVAPBuchungen = null;
    private Reference<byte[]> privatePic;

    /**
     * Tragt eine Anmeldung dieses Benutzers ein. Es ist ein Zähler, damit man sich ggf. mehrfach anmelden kann und auch mehrfach abmelden kann. Jede Anmeldung sollte ein loggedOff zur Konsequenz haben
     */
    public void loggedOn() {
        // Counts nested logons. The person is only seen as logged on while the count is positive
        // and the server still holds a connection for it.
        logOnCount++;
        getObjectStore().fireVirtualObjectChange(getId(), "logonStatus", null);
    }

    /**
     * Tragt eine Abmeldung dieses Benutzers ein. Es ist ein Zähler, damit man sich ggf. mehrfach anmelden kann und auch mehrfach abmelden kann. Jede Anmeldung sollte ein loggedOff zur Konsequenz haben
     */
    public void loggedOff() {
        logOnCount--;
        getObjectStore().fireVirtualObjectChange(getId(), "logonStatus", null);
        // The negative count is clamped after the change event was already fired.
        if (logOnCount < 0) {
            /* passiert nur, wenn ein Fehler vorliegt */
            logOnCount = 0;
        }
    }

    /**
     * @return true, genau dann wenn der Benutzer angemeldet ist, sonst false
     */
    public boolean isLoggedOn() {
        return logOnCount > 0 && !DataServer.getInstance(getObjectStore())
                .getConnectionsForPerson(this).isEmpty();
    }

    /**
     * @return ob VAP-Buchungen vorhanden sind, null wenn noch nicht gesetzt
     */
    public Boolean hasVAPBuchungen() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        } else {
            // On the server this stays null until setHasVAPBuchungen is called.
            return hasVAPBuchungen;
        }
    }

    /**
     * @param hasVAPBuchungen the hasVAPBuchungen to set
     */
    public void setHasVAPBuchungen(boolean hasVAPBuchungen) {
        if (!isServer()) {
            executeOnServer(hasVAPBuchungen);
        } else {
            this.hasVAPBuchungen = hasVAPBuchungen;
        }
    }

    @Override
    public OrganisationsElement getParent(DateUtil datum) {
        return getTeamAtDate(datum);
    }

    /**
     * Überprüft ob die Person, ausser das Geschlecht und ob diese zu den Personal zugehörig ist, kein Alter angegeben hat.
     *
     * @return true, wenn die Person zu den gegebenen Filtern passt und kein Geburtstag hat, sonst false
     */
    public boolean getOhneAlter(Boolean geschlecht, Boolean personal) {

        if (personal == null && geschlecht != null) {
            if (geschlecht.booleanValue() == getSalutation().getIsMale()
                    && getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }
        if (geschlecht == null && personal == null) {
            if (getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }

        if (personal != null && geschlecht == null) {

            if (personal.booleanValue() != isFLM(getServerDate()) && getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }

        if (personal != null && geschlecht != null) {
            if (geschlecht.booleanValue() == getSalutation().getIsMale()
                    && personal.booleanValue() != isFLM(getServerDate())
                    && getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }
        // Unreachable, since the four cases cover all null combinations.
        return true;
    }

    /**
     * Gibt die vollen Dienstjahre einen Person zurück
     */
    public int getDienstjahre() {
        int dienstJahre = 0;
        for (Workcontract wc : getAllWorkContract()) {

            //getValidTo() ist null wenn gültig bis heute
            DateUtil ende = wc.getValidTo();
            // An open contract is counted up to the server date.
            if (ende == null) {
                ende = getServerDate();
            }

            // Full years of all contracts are summed. Overlapping contracts are counted twice, and
            // partial years are dropped per contract before summing.
            dienstJahre += DateUtil.differenzInJahr(wc.getValidFrom(), ende);
        }
        return dienstJahre;
    }

    @Override
    public List<String> getAllTelefonTypNummernAsStringList() {
        // A set removes duplicate numbers, so the returned order is not defined.
        Set<String> retList = new HashSet<>();

        for (Telefonnummer teleNr : getAllTelefonTypNummern()) {
            if (teleNr != null) {
                retList.add(teleNr.getTelefonKomplett());
            }
        }

        return new LinkedList<>(retList);
    }

    public boolean isUngueltig() {

        Workcontract letzterWorkcontract = getLastWorkContract();

        // Person ist ungültig, wenn kein gültiger vertrag vorhanden ist
        // und (kein letzer vertrag vorhanden ist oder (beim letzten vertrag noch kein austritt vorhanden ist und kein eintrittsdatum in der zukunft vorhanden ist))

        boolean hatKeinGultigenVertrag = getCurrentWorkcontract() == null;
        boolean b = false;
        if (letzterWorkcontract != null) {
            boolean hatKeinAustritt = letzterWorkcontract.getSeparationdate() == null;
            letzterWorkcontract.getAbwesenheitsart();
            // Ungültig needs no current contract, no separation date on the last contract, and no
            // future entry. A past separation or a future entry makes the person valid.
            b = hatKeinGultigenVertrag && hatKeinAustritt && !hasEintrittInZukunft();

        } else {
            b = hatKeinGultigenVertrag;
        }

        return b;
    }

    public Company getUngueltigCompany() {
        if (isUngueltig()) {
            Workcontract letzterWorkcontract = getLastWorkContract();
            if (letzterWorkcontract != null) {
                Team angestelltTeam = letzterWorkcontract.getAngestelltTeam();
                // Assumes the last contract has an employing team; otherwise this throws.
                return angestelltTeam.getRootCompany();
            }
        }
        return null;
    }

}
