package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten , Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{
    public BuchungsDaten buchungsDaten = null;
    public Duration planStundenVonKonten = null;
    public Duration planStundenVonKontenNurFuehrend = null;
    List<ProjektKnoten> childKnoten = null;
    public Double istKostenDL = null;

    private List<DateUtil> kostenbuchungstagLimits = null;
    public Duration summeErsatzplanStunden;



    @Override
    public Collection<de.belnevex.emps.server.base.PersistentEMPSObject> getInlineObjects() {
    	List<de.belnevex.emps.server.base.PersistentEMPSObject> ret = new ArrayList<>();
    	ret.add(this.getProjektKnotenStatus());
    	ret.add(this.getSettings());
    	ret.addAll(this.getPlanwerte());
    	ret.add(this.getParent());
    	ret.addAll(super.getInlineObjects());
    	return ret;
    }

    @Override
    public Collection<de.belnevex.emps.server.base.dependencies.Dependency> getInlineDependencies() {
    	List<de.belnevex.emps.server.base.dependencies.Dependency> ret = new ArrayList<>();
    	ret.addAll(super.getInlineDependencies());
    	ret.add(this.getChildrenDependency());
    	ret.add(this.getRollenDependancy());
    	ret.add(this.getDependancy(SDBeleg.class));
    	ret.add(this.getZukunftsProjektDependancy());
    	ret.add(this.getArbeitspaketeDependancy());
    	ret.add(this.getXLieferundLeistungsArtenDependancy());
    	ret.add(this.getPlanwertDependency());

    	return ret;
    }

    @Override
    public Date getMaxEndDateZeitlinie() {
        return TerminHandler.getMaxEndDateZeitlinie(this);
    }

    @Override
    public Date getMinStartDateZeitlinie() {
        return TerminHandler.getMinStartDateZeitlinie(this);
    }

    public Costcentre getKostenstelle() {
        return (Costcentre)super.getACostcentreId();
    }
    public void setKostenstelle(Costcentre kostenstelle) {
        super.setACostcentreId(kostenstelle);
    }

    /**
     * Herstellkosten aller Liefer- und Leistungsarten, verrechnet mit den internen Positionen
     * (Faktor auf Herstellkosten oder laufende Summe, sonst Festwert).
     */
    public Double getKalkulierteEndsummePlanLLT() {
        // On the client the call is forwarded to the server and the server result is cast; all
        // methods with this check follow the same pattern.
        if (!isServer()) {
            return (Double) executeOnServer();
        }
        double herstellKosten = getSumAllLieferLeistungsartenKosten();
        double retDouble = herstellKosten;
        for (InternPosition ip : getAllInternePositionen()) {
            if (ip.getUsesFaktor()) {
                double faktor = ip.getFaktor();
                // A factor of 1 or more adds its excess, below 1 subtracts the shortfall. Example
                // with Herstellkosten 1000: factor 1.2 adds 200, factor 0.9 subtracts 100.
                if (faktor >= 1) {
                    faktor = faktor - 1;
                    if (ip.getUsesHerstellkosten()) {
                        retDouble  += herstellKosten * faktor;
                    }
                    else {
                        // Without Herstellkosten the factor applies to the running total, so the
                        // result depends on the order of the internal positions. Example: running
                        // 1000, factor 1.1 then 1.1 gives 1100 then 1210.
                        retDouble += retDouble * faktor;
                    }
                }
                else {
                    faktor =  (1-faktor);
                    if (ip.getUsesHerstellkosten()) {
                        retDouble  -= herstellKosten * faktor;
                    }
                    else {
                        retDouble -= retDouble * faktor;
                    }
                }
            }
            else {
                // Positions without a factor add their Festwert unchanged; the sign of the
                // Festwert decides whether it raises or lowers the sum.
                retDouble += ip.getFestwert();
            }
        }
        return retDouble;
    }

    /**
     * Gibt alle Rollen angefangen von diesem Projektknoten bis zu den Blattknoten zurück.
     */
    public List<XProjektelementFirmenrollePerson> getAllRollenRekursiv() {
        if (!isServer()) {
            return (List<XProjektelementFirmenrollePerson>) executeOnServer();
        }
        // Collects this node's roles first, then each child subtree depth-first, so parent roles
        // come before child roles in the list.
        List<XProjektelementFirmenrollePerson> ret = (List<XProjektelementFirmenrollePerson>) new LinkedList<XProjektelementFirmenrollePerson>();
        ret.addAll(getRollen());
        for (ProjektElement child : getChildren()) {
            ret.addAll(child.getAllRollenRekursiv());
        }
        return ret;
    }

    /**
     * Gibt eine Map aller WarnStufen angefangen von diesem Projektknoten bis zu den Blattknoten zurück.
     *
     * @return Map mit den ids der ProjektElement-Objekte und den enthaltenen Warnstufen als Integer.
     */
    public Map<Long, List<Integer>> getAllWarnLevelsRekursiv() {
        if (!isServer()) {
            return (Map<Long, List<Integer>>) executeOnServer();
        }
        // Keys are ProjektElement ids; ids are unique in the tree, so putAll from the children
        // never overwrites an entry of another node.
        Map<Long, List<Integer>> ret = new HashMap<Long, List<Integer>>();
        ret.put(getId(), getWarnlevels());
        for (ProjektElement child : getChildren()) {
            ret.putAll(child.getAllWarnLevelsRekursiv());
        }
        return ret;
    }

    public Planungsmethode getPlanungsMethode() {
        return Planungsmethode.get(getRootElement().getPlanungsmethodeStr());
    }

    /**
     * A null method is ignored. Any value other than BOTTOM_UP and TOP_DOWN switches to TopLeaf.
     * The name is stored only after the switch has run.
     */
    public void setPlanungsMethode(Planungsmethode pm) {
        if (pm != null) {
            if (pm==Planungsmethode.BOTTOM_UP) {
                switchPlanungToBottomUp();
            }
            else if (pm==Planungsmethode.TOP_DOWN) {
                switchPlanungToTopDown();
            }
            else {
                switchPlanungToTopLeaf();
            }
            setPlanungsmethodeStr(pm.name());
        }
    }

    /**
     * Geleistete Stunden des Organisationselements in allen Arbeitspaketen dieses Teilbaums.
     */
    public Duration getGeleistetFrom(OrganisationsElement organisationsElement, boolean forSubPersonenAlso) {
        if (!isServer()) {
            return (Duration)executeOnServer(organisationsElement, forSubPersonenAlso);
        }
        Duration ret = null;
        // For a person, bookings are looked up over all work packages of the subtree through both
        // person and team assignments. Bookings whose assignment is an APZuordnungTeam are then
        // dropped, so only the person's own assignment hours count.
        if (organisationsElement instanceof Person) {
            List<Map> v = getObjectStore().evaluate(Arrays.asList("id"), Collections.singletonList("stundenbuchung"),
                    "(apzuordnung_person_id in "
                       + "(select apzuordnung_person.id from apzuordnung_person "
                       + "inner join "
                       + "(select id from "
                           + "get_all_arbeitspakete(" + this.getId() + ")) ap "
                       + "on (arbeitspaket_id=ap.id)) "
                       + "or "
                       + " apzuordnung_team_id in "
                        + "(select apzuordnung_team.id from apzuordnung_team "
                        + "inner join "
                        + "(select id from "
                            + "get_all_arbeitspakete(" + this.getId() +")) ap "
                        + "on (arbeitspaket_id=ap.id))) "
                    + " and person_id=" + organisationsElement.getId());
            List<Long> ids = new ArrayList<Long>();
            // The result is zero, not null, when the query finds no bookings.
            ret = Duration.ZERO_DURATION;
            if (v != null && v.size() > 0) {
                for (Map map : v) {
                    Long id= (Long)map.get("id");
                    ids.add(id);
                }

                for (PersistentEMPSObject o : getLazyList(Stundenbuchung.class, ids)) {
                    if (o instanceof Stundenbuchung) {
                        Stundenbuchung s = (Stundenbuchung)o;
                        if (!(s.getZuordnung() instanceof APZuordnungTeam)) {
                            ret = ret.plus(s.getArbeitszeit());
                        }
                    }
                }
            }
        }
        else if (organisationsElement instanceof Team) {
            ret = Duration.ZERO_DURATION;
            Team team = (Team) organisationsElement;
            List<IAbstractAPZuordnung> allZuordnungen = this.getAllZuordnungenRekursiv();
            List<Person> personsInZeitraum = team.getPersonsInZeitraum(this.getRealDatumStart(), getRealDatumEnde(), team.isFLM(getServerDate()), false);
            for (IAbstractAPZuordnung z : allZuordnungen) {
                // A team counts hours assigned to the team itself. With forSubPersonenAlso it also
                // counts hours of persons who belong to the team within this element's real start
                // and end dates.
                if (z.getZugewieseneRessource() != null && (z.getZugewieseneRessource().equals(team) || (forSubPersonenAlso && personsInZeitraum.contains(z.getZugewieseneRessource()))) ) {
                    ret = ret.plus(z.getIstStunden());
                }
            }
        }
        else {
            // Any other organisation element sums the bookings of every person below it in the
            // hierarchy, in milliseconds.
            List<Stundenbuchung> allBuchungen = getAllBuchungen();
            long millisekunden = 0;
            for (Stundenbuchung s : allBuchungen) {
                if (s.getPerson_2().isUnterhalbVon(organisationsElement)) {
                    millisekunden += s.getArbeitszeit().getMilliSekundenAbsolut();
                }
            }
            // Unlike the other branches, this one builds the Duration from summed milliseconds
            // with the unit factor 1.
            ret = new Duration(millisekunden, 1L);
        }

        return ret;
    }

    /**
     * Summiert den aktuellen Plan des Organisationselements über Kinder, Arbeitspakete
     * und Liefer- und Leistungsarten.
     */
    public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement, boolean personen) {
        if (!isServer()) {
            return (Duration) executeOnServer(organisationsElement, personen);
        }
        Duration ret = Duration.ZERO_DURATION;
        // Children are summed recursively, then the work packages, then the delivery and service
        // types. The personen flag is not passed on to the delivery and service types.
        for (ProjektElement child : this.getChildren()) {
            ret = ret.plus(child.getAktuellerPlanFor(organisationsElement, personen));
        }
        for (Arbeitspaket ap : this.getArbeitspakete()) {
            ret = ret.plus(ap.getAktuellerPlanFor(organisationsElement, personen));
        }
        for (XProjektLieferLeistungsart child : this.getXProjektLieferleistungsarten()) {
            ret = ret.plus(child.getAktuellerPlanFor(organisationsElement));
        }
        return ret;
    }

    public String kundennummerAndName = null;

	private List<Aktivitaet> kommunikationsNotizenList;

    public String getKundennummerAndName() {
        if (!isServer()) {
            // The client caches the server answer. The server returns "" when there is no root SD
            // document, and "" is reported as null so the cache still holds a non-null value. A
            // customer name that is missing from the document is returned as "????", not as null.
            if (kundennummerAndName == null) {
                kundennummerAndName = (String)executeOnServer();
            }
            if (kundennummerAndName.length() == 0) {
                return null;
            }
            return kundennummerAndName;
        }
        Company c = null;
        SDBeleg beleg = getRootElement().getRootSDBeleg();
        if (beleg != null ) {
            c = beleg.getCompany();
            if (c != null) {
                return c.getKundennummer() +" "+ c.getName();
            }
            else {
                return "????";
            }
        }
        return "";
    }



    /**
     * The error codes are distinct powers of two so they can be combined into one bit mask.
     */
    public static final int ERRORCODE_NEUPROJEKTELEMENT_ABGESCHLOSSEN = 1;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROJEKTKONTEN = 2;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_HASAPS = 4;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROLLTS = 8;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_ISKOSTENSTELLENPROJEKT = 16;

    public static final int ERRORCODE_DELPROJEKTELEMENT_STUNDENGELEISTET = 32;
    public static final int ERRORCODE_DELPROJEKTELEMENT_KOSTENGEBUCHT = 64;
    public static final int ERRORCODE_IST_KEIN_PROJEKTELEMENT = 128;
    public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_DOKUMENTE = 256;
    public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_STORNO_BUCHUNGEN = 512;
    public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_KOSTENAENDERUNGEN = 1024;

    private Double planTerminPerformance;

    /**
     * Invalidating a node also invalidates all its ancestors, because their cached lists include
     * this node's notes.
     */
    public void clearKommunikationsNotizList() {
    	kommunikationsNotizenList = null;
    	if(getParent() != null)
    		getParent().clearKommunikationsNotizList();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List<Aktivitaet> getAllKommunikationsNotizen() {
    	if(kommunikationsNotizenList != null)
    		return kommunikationsNotizenList;

        // Only the client stores the result in the cache; the server path fetches the notes again
        // on every call.
        if (!isServer()) {
        	kommunikationsNotizenList = (List<Aktivitaet>) executeOnServer();
        	return kommunikationsNotizenList;
        }
        // Collects the activities attached to every sub element including this one, then those
        // attached to every work package of the subtree.
        List<Long> ids = new LinkedList<Long>();

        List<String> attributes = Arrays.asList("aktivitaet.id");
        List<String> tables = Arrays.asList("get_all_sub_projektelemente_including_self(" + getId() + ") as pe", "aktivitaet");
        String selection = " object_id = pe.id";

        List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
        if (mapVector != null && mapVector.size() > 0) {
            for (Map theMap : mapVector) {
                Long thePEId = (Long) theMap.get("id");
                ids.add(thePEId);
            }
        }

        attributes = Arrays.asList("aktivitaet.id");
        tables = Arrays.asList("get_all_arbeitspakete(" + getId() + ") as ap", "aktivitaet");
        selection = " object_id = ap.id";

        mapVector = getObjectStore().evaluate(attributes, tables, selection);

        if (mapVector != null && mapVector.size() > 0) {
            for (Map theMap : mapVector) {
                Long thePEId = (Long) theMap.get("id");
                ids.add(thePEId);
            }
        }

        return (List<Aktivitaet>) getGreedyList(Aktivitaet.class, ids);
    }

    public List<Aktivitaet> getKommunikationsNotizen() {
        return (List<Aktivitaet>) getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
    }

    /**
     * Lädt alle ProjektElements in diesem Teilbaum wie kostenbuchungstagLimits
     * ab und cached diese.
     *
     * @return Map mit den geladenen Werten
     */
    public Map<ProjektElement, List<DateUtil>> initializeKostenbuchungstagLimits() {
    	if (!isServer()) {
            Map<ProjektElement, List<DateUtil>> result = ((Map<ProjektElement, List<DateUtil>>) executeOnServer());
            // Pushes each loaded list into the client-side field of the matching element, so later
            // reads of these limits can use the cache.
            result.forEach((p, l) -> p.kostenbuchungstagLimits = l);
            return result;
        }

    	// Elements flagged hidden-no-costs get no entry in the map. The parallel stream requires
    	// getKostenbuchungstagLimits to be callable concurrently.
    	return getChildrenRekursivIncludingThis().parallelStream()
    			.filter(p -> !p.getHiddenNoCosts())
    			.collect(Collectors.toMap(Function.identity(), ProjektElement::getKostenbuchungstagLimits));
    }

    /**
     * Lädt alle Dependencies für planwerte, children und terminverknüpfungen.
     *
     * @return Map mit den geladenen Dependencies
     */
    public Map<Long, List<Dependency>> initializeAllSubDependencies() {
        if (!isServer()) {
            Map<Long, List<Dependency>> dependencies = (Map<Long, List<Dependency>>) executeOnServer();

            for (Map.Entry<Long, List<Dependency>> entry : dependencies.entrySet()) {
                // Dependencies are cached only for objects the client already knows; entries for
                // unknown ids are skipped.
                if (getObject(entry.getKey()) != null) {
                    for (Dependency d : entry.getValue()) {
                        getDependencyCacheHandler().addDependency(entry.getKey(), d.getKey(), d.getDependencies());
                    }
                }
            }
            return dependencies;
        }
        Map<Long, List<Dependency>> dependencies = new HashMap<>();
        dependencies.put(getId(), Arrays.asList(
                getPlanwertDependency(),
                getChildrenDependency(),
                getTerminverknuepfungDependancy(true),
                getTerminverknuepfungDependancy(false)));

        // Hidden-no-costs children and their subtrees are left out. Work packages and assignments
        // among the child nodes get only their plan-value dependency.
        getChildren().stream().filter(p -> !p.getHiddenNoCosts()).map(c -> (Map<Long, List<Dependency>>)c.initializeAllSubDependencies()).forEach(e -> dependencies.putAll(e));
        getChildKnoten().stream().filter(c -> (c instanceof Arbeitspaket)).map(c -> (Arbeitspaket)c).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(k.getPlanwerteDependency())));
        getChildKnoten().stream().filter(c -> (c instanceof IAbstractAPZuordnung)).map(c -> (IAbstractAPZuordnung)c).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(k.getPlanwerteDependency())));
        return dependencies;
    }


    /**
     * Laed rekursiv childKnoten und cached diese.
     * @return Map mit den geladenen childKnoten
     */
    public Map<ProjektElement, List<ProjektKnoten>> initializeAllChildKnoten() {
        if (!isServer()) {
            Map<ProjektElement, List<ProjektKnoten>> fromServer = (Map<ProjektElement, List<ProjektKnoten>>)executeOnServer();
            
            for (Map.Entry<ProjektElement, List<ProjektKnoten>>entry : fromServer.entrySet()) {
                // Sets the cached child nodes directly on each returned element instance.
                entry.getKey().childKnoten = (entry.getValue());
            }
            return fromServer;
        }
        Map<ProjektElement, List<ProjektKnoten>> ret = new HashMap<>();
        
        // Recursion skips hidden-no-costs children together with their whole subtree. This
        // element's own child nodes are not part of the map.
        for (ProjektElement child : getChildrenSorted()) {
            if (!child.getHiddenNoCosts()) {
                ret.put(child, child.getChildKnoten());
                ret.putAll(child.initializeAllChildKnoten());
            }
        }
        
        return ret;
    }

    public Map<ProjektKnoten, Double> initializeIstKostenDL() {
        if (!isServer()) {
            Map<ProjektKnoten, Double> istKostenDL = (Map<ProjektKnoten, Double>)executeOnServer();
            // Every key is expected to be an IAbstractBuchbareAPZuordnung, because the server
            // filtered for that type.
            istKostenDL.entrySet().parallelStream().forEach(e -> ((IAbstractBuchbareAPZuordnung)e.getKey()).setCachedIstKostenDL(e.getValue()));
            return istKostenDL;
        }

    	return getZuordnungenRekursiv().stream().filter(z -> z instanceof IAbstractBuchbareAPZuordnung)
    		 .collect(Collectors.toMap(z -> (ProjektKnoten)z, z -> ((IAbstractBuchbareAPZuordnung)z).getIstKostenDL()));
    }

    /**
     * Lädt die Buchungsdaten der ProjektElements in diesem Teilbaum bis zur
     * angegebenen Tiefe und cached diese.
     *
     * @return Map mit den geladenen Werten
     */
    public Map<Long, List> initializeBuchungsdaten(int level) {
        if (!isServer()) {
            Map<Long, List> buchungsDaten = (Map<Long, List>)executeOnServer(level);
            List<ProjektElement> list = getGreedyList(ProjektElement.class, new LinkedList<Long>(buchungsDaten.keySet()));
            for (ProjektElement element : list) {
                element.setBuchungsdaten(buchungsDaten.get(element.getId()));
            }
            return buchungsDaten;
        }
        Map<Long, List> ret = new HashMap();
        ret.put(getId(), getBuchungsdaten());
        // level limits the depth: 0 loads only this element, and 1 adds its direct children.
        if (level > 0) {
            for (ProjektElement child : getChildren()) {
                ret.putAll(child.initializeBuchungsdaten(level -1));
            }
        }
        return ret;
    }



    /**
     * Expects a four-element list: index 0 BuchungsDaten, 1 plan hours from leading accounts only,
     * 2 replacement plan hours, 3 plan hours from all accounts. Index 2 is only taken when it is a
     * Duration; otherwise summeErsatzplanStunden keeps its previous value.
     */
    private void setBuchungsdaten(List list) {
        this.buchungsDaten = (BuchungsDaten)list.get(0);
        this.planStundenVonKontenNurFuehrend = (Duration)list.get(1);
        this.planStundenVonKonten = (Duration)list.get(3);
        if (list.get(2) instanceof Duration) {
            summeErsatzplanStunden = (Duration)list.get(2);
        }
    }

    public void addPersonUnterNichtPlanbaremAP(Person person, APTyp aptyp) {
        if (!isServer()) {
            executeOnServer(person, aptyp);
        }
        else {
            Arbeitspaket ap = createArbeitspaket();
            ap.setTyp(aptyp);
            ap.setName(person.getSurname());
            // New work packages get the APStatus with Java constant 1. The activity is set only
            // when the target service type is assigned to the person for the assignment's real run
            // time.
            ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, 1));
            APZuordnungPerson zuordnung = ap.createZuordnung(person);
            LeistungsartSelektionsvorschrift selektionsvorschrift = getLeistungsartFromSelektionsvorschrift(person.getCurrentActivity());
            if (selektionsvorschrift != null && selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, zuordnung.getRealLaufzeitStart(),zuordnung.getRealLaufzeitEnde())) {
                zuordnung.setActivity(selektionsvorschrift.getZielLeistungsart());
            }
        }
    }

    public Vkgruppe getVkGruppeIntern() {
    	return (Vkgruppe) super.getAVkgruppeInternId();
    }

    public void setVkGruppeIntern(Vkgruppe vkgruppe) {
    	super.setAVkgruppeInternId(vkgruppe);
    }

    @Deprecated
    public Map getDlKalkDataMap() {
        if (!isServer()) {
            return (Map) executeOnServer();
        }
        return new DlKalkDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
    }

    /**
     * Am Wurzelelement erlaubt, wenn die erste Kostenbuchung vor dem Zeitstempel liegt;
     * sonst, wenn eine Plankorrektur gesetzt ist oder das Wurzelelement sie erlaubt.
     */
    public boolean isPlanKorrekturAllowed() {
        boolean ret = false;
        ProjektElement rootElement = getRootElement();
        // The root allows correction only if both dates exist and the first cost booking lies
        // before the timestamp. A non-root element allows it if it has its own correction,
        // otherwise it defers to the root.
        if (rootElement.equals(this)) {
            DateUtil earliestCostBookingDate = getEarliestCostBookingDate();
            DateUtil timestamp = getTimestamp();

            ret = (earliestCostBookingDate != null && timestamp != null) && earliestCostBookingDate.beforeDate(timestamp);
        }
        else
        {
            if (getPlanKorrektur() != null) {
                ret = true;
            }
            else {
                ret = rootElement.isPlanKorrekturAllowed();
            }
        }
        return ret;
    }

    public DateUtil getEarliestCostBookingDate() {
        return getFirstBuchungstagKosten();
    }

    @Override
    public void cacheStundenbuchung(long minuten, Date stand, Date buchungszeit) {
        // Accumulates bookings into the cached BuchungsDaten: minutes are added and the newest
        // stand is kept. The first and last booking days widen to include buchungszeit. A null
        // stand leaves the existing stand unchanged.
        if (buchungsDaten == null) {
            buchungsDaten = new BuchungsDaten(null, null, null, null);
        }
        // Example: an existing 90 minutes plus minuten 30 gives a new total of 120 minutes.
        Duration geleistet = new Duration(minuten +  (buchungsDaten.getGeleistet() != null ? buchungsDaten.getGeleistet().getMinutenAbsolut() : 0));
        java.util.Date standGeleistet = null;
        java.util.Date lastBuchungstag = null;
        Date firstBuchungstag = null;
        if(buchungsDaten.getStandGeleistet() != null) {
            standGeleistet = DateUtil.max(stand, buchungsDaten.getStandGeleistet());
        }
        else if (stand!=null){
            standGeleistet=stand;
        }
        if (buchungsDaten.getLastBuchungstag() != null) {
            lastBuchungstag = DateUtil.max(buchungszeit, buchungsDaten.getLastBuchungstag());
        }
        else {
            lastBuchungstag = buchungszeit;
        }
        if (buchungsDaten.getFirstBuchungstag() != null) {
            firstBuchungstag = DateUtil.min(buchungszeit, buchungsDaten.getFirstBuchungstag());
        }
        else {
            firstBuchungstag = buchungszeit;
        }
        buchungsDaten = new de.belnevex.base.util.BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
    }
}
