package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung.ProjektplanungDataCollectionProjektElement;
import de.belnevex.emps.server.dataModel.MontecarloErgebnisHaeufigkeit;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XProjektideeBewertung;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungProjektelement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

    /**
     * Hilfsvariable zur Chaching der Buchungsdaten
     */
    public BuchungsDaten buchungsDaten = null;


    List<SDBeleg> allSDBelege;

    /**
     * Der Berechnete istKostenDL dieses Elements.
     * Wenn null erzeugen beim nächsten Zugriff.
     */
    public Double istKostenDL = null;

    @Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger()
	{
		List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
		for(TerminVerkettung tv : getAllTerminverkettungen(false))
		{
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen)
	{
	        // Column names of the new chain record: this element is the predecessor, the given
	        // node the successor, with the minimum buffer in days.
	        HashMap<String, Object> a = new HashMap<String, Object>();
	        a.put("vorgaenger_id", this);
	        a.put("nachfolger_id", nachfolger);
	        a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
	        return ((TerminVerkettung)getObject(createObject(TerminverkettungProjektelement.class, a)));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger)
	{
		// Returns the first chain leading from this element to the given successor, or null if
		// none exists.
		for(TerminverkettungProjektelement t : getAllTerminverkettungen(true))
		{
			if(t.getNachfolger().equals(nachfolger))
			{
				return t;
			}
		}
		return null;
	}

    @Override
    public PlanVerteilung getPlankostenVerteilung() {
        if (!isServer()) {
            return (PlanVerteilung) executeOnServer();
        }

        return ServerPlanVerteilungsCache.getInstance().get(this, Plankosten.class);
    }


    /**
     * Liefert alle Projektkonten die dem Knoten zugeordnet sind ohne Stundenträger.
     */
    public Set<XProjektKonto> getXProjektKontenAusserStundenträger() {
        Set<XProjektKonto> projektKonten = new HashSet<XProjektKonto>();
        for (XProjektKonto projektKonto : this.getXProjektKonten()) {
            if (!projektKonto.getKontoElement().getIsStundentraeger()) {
                projektKonten.add(projektKonto);
            }
        }
        return projektKonten;
    }

    /**
     * @see de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung#getPlankostenAusserStundentraeger()
     */
    @Override
    public List<Plankosten> getPlankostenAusserStundentraeger() {
        // Only leaf elements contribute their own accounts; an inner element sums its children, so
        // costs are never counted twice along the tree.
        List<Plankosten> plankostenListe = new LinkedList<Plankosten>();

        List<ProjektElement> children = getChildren();

        if (null != children && 0 < children.size()) {
            for (ProjektElement projektElement : children) {
                plankostenListe.addAll(projektElement.getPlankostenAusserStundentraeger());
            }
        } else {


            for (XProjektKonto projektKonto : getXProjektKonten()) {
                plankostenListe.addAll(projektKonto.getPlankostenAusserStundentraeger());
            }
        }
        return plankostenListe;
    }


    /**
     * Sum of all plan amounts except hour carriers over the whole subtree; 0 when there are none.
     */
    @Override
    public double getPlankostenSumme() {
        // Sums only non-hour-carrier plan costs, matching getPlankostenAusserStundentraeger.
        double summe = 0;

        for (Plan plan : getPlankostenAusserStundentraeger()) {
            summe += plan.getBetrag();
        }
        return summe;
    }

    @Override
    public Collection<WeakReference<EMPSObjectListener>> getListeners() {
        return super.getListeners();
    }

    public BuCode getBuCode() {
        // BU code, country and order type are read from the root, while the matching setters write
        // on this element; a value set on a subelement is therefore not what its getter returns.
        return (BuCode) getRootElement().getBuCodeId();
    }

    public void setBuCode(BuCode bc) {
        super.setBuCodeId(bc);
    }

    public Country getCountry() {
        return (Country) getRootElement().getCountryId();
    }

    public void setCountry(Country c) {
        super.setCountryId(c);
    }

    public AuftragsTyp getAuftragsTyp() {
        return (AuftragsTyp) getRootElement().getAAuftragsTypId();
    }

    public void setAuftragsTyp(AuftragsTyp typ) {
        super.setAAuftragsTypId(typ);
    }


    /**
     * Liefert das späteste reale Enddatum dieses Elements und aller Unterelemente.
     */
    public Date getMaxEndDate() {
        if (!isServer()) {
            return (Date) executeOnServer();
        }

        // Starts from this element's own end date and widens it over all descendants, so the
        // result is never earlier than any of them.
        Date max = getRealDatumEnde();
        for (ProjektElement p : getAllSubProjektElemente()) {
            max = DateUtil.max(max, p.getRealDatumEnde());
        }

        return max;
    }

    public List<ProjektElement> getProjectCounterparts() {
        return getAll(ProjektElement.class, "projektelement_template_id = " + getId(), null);
    }

    /**
     * Collects persons assigned directly to work packages who have no work contract on the given
     * date; other assignment kinds are ignored.
     */
    public Set<Person> getInvalidPersons(DateUtil date) {

        if (!isServer()) {
            return (Set<Person>) executeOnServer(date);
        }

        final HashSet<Person> retSet = new HashSet<Person>();
        final List<Arbeitspaket> allArbeitspakete = getAllArbeitspakete();

        for (Arbeitspaket arbeitspaket : allArbeitspakete) {
            final List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
            for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
                if (abstractAPZuordnung instanceof APZuordnungPerson) {
                    final Person person = ((APZuordnungPerson) abstractAPZuordnung).getPerson_2();
                    // Assumes every person assignment has a person; a null person would throw
                    // here.
                    if (person.getWorkContract(date) == null) {
                        retSet.add(person);
                    }
                }
            }
        }

        return retSet;
    }

    public void clearSDBelegCacheServer() {
        if (!isServer()) {
            executeOnServer();
        } else {
            // Resets the cached SD document list on the server instance only; client calls are
            // forwarded there.
            allSDBelege = null;
        }
    }


    public String getNummerUndName() {
        return getProjektNummerFull() + " " + getName();
    }

    @Override
    public Boolean getIsarchiv() {
        // The archive flag is kept only on the root; every subelement reports the root's value.
        return isRoot() ?
                super.getIsarchiv() :
                getRootElement().getIsarchiv();
    }

    @Override
    public void setIsarchiv(Boolean isarchiv) {
        // Writing on a subelement is redirected to the root so the whole project tree is always
        // archived or unarchived as one.
        if (isRoot()) {
            // Reference comparison on Boolean; a write happens only when the value differs by
            // identity, which also covers a change from or to null.
            if (getIsarchiv() != isarchiv) {
                log.info("Setze Archiv für {}: {}", getProjektnummerFull(), isarchiv);
                super.setIsarchiv(isarchiv);
            }
        } else {
            getRootElement().setIsarchiv(isarchiv);
        }
    }

    public String getBuchbarStr() {

        // The label language is the logged-on person's language, falling back to the system
        // language when no one is logged on; with no language at all the method returns null.
        final de.belnevex.emps.server.dataModel.Person loggedOnPerson = getDataServer().getLoggedOnPersonFor(getThreadContext());
        ISprachen sprache = null;

        if (loggedOnPerson == null) {
            sprache = getDataServer().getSystemSprache();
        } else {
            sprache = loggedOnPerson.getSprache();
        }

        if (sprache == null) {
            return null;
        }

        Map<String, String> spezWoerter = getDataServer().getAllSpezielleWoerter(sprache);

        if (getIsbuchbar()) {
            // A special word configured for the language takes precedence; otherwise the
            // translatable default text is used.
            return (spezWoerter.get("buchbar") != null ? spezWoerter.get("buchbar") : new TranslatableString("buchbar").toString());
        } else {
            return (spezWoerter.get("nichtbuchbar") != null ? spezWoerter.get("nichtbuchbar") : new TranslatableString("nicht buchbar").toString());
        }


    }

    public ProjektplanungDataCollectionProjektElement getProjektplanungDataCollection() {
        if (!isServer()) {
            return (ProjektplanungDataCollectionProjektElement) executeOnServer();
        }
        return new ProjektplanungDataCollectionProjektElement(this);
    }

    public Person getBuchungTemporaerGesperrtPerson() {
        return (Person) super.getBuchungGesperrtPersonId();
    }

    public void setBuchungTemporaerGesperrtPerson(Person person) {
        super.setBuchungGesperrtPersonId(person);
    }

    /**
     * Teilt dem Projekt eine neue Buchung mit, aktualisiert die gecachten Buchungsdaten
     * und gibt die Buchung an das Elternelement weiter.
     */
    public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
        // Any new booking changes the DL actual costs, so the cached value is discarded and
        // recomputed on next access.
        istKostenDL = null;
        // Only an already loaded cache is extended; a null cache stays null and is built on demand
        // later.
        if (buchungsDaten != null) {
            // The booking range only widens: e.g. a cache spanning 03.02.–10.02. plus a booking on
            // 12.02. becomes 03.02.–12.02.; the earlier first day is kept.
            buchungsDaten = new BuchungsDaten(
                    DateUtil.min(buchungsDaten.getFirstBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getLastBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getStandGeleistet(), standGeleistet),
                    getIstStunden().plus(duration));

        }
        // Each ancestor aggregates its subtree's bookings, so the same booking is reported up to
        // the root.
        if (getParent() != null) {
            getParent().buchungCreated(duration, standGeleistet, buchungsdatum);
        }
        // Unlike removal and change, this fires with the cache as it is, which may be null when it
        // was never loaded.
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofSerializable(buchungsDaten));
    }

    /**
     * Teilt dem Projekt die Löschung einer Buchung mit.
     */
    public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {

        // Invalidate the cached DL actual costs first so any read during the upward propagation
        // recomputes them rather than returning the pre-removal value.
        istKostenDL = null;

        if (buchungsDaten != null) {
            // The cache can only be adjusted in place when the removed booking touched none of its
            // boundary dates; if it matched the first day, last day or the "stand geleistet" date,
            // the new boundary is unknown and the whole cache is dropped to be rebuilt.
            if (!DateUtil.equals(standGeleistet, buchungsDaten.getStandGeleistet())
                    && !DateUtil.equals(buchungszeit, buchungsDaten.getFirstBuchungstag())
                    && !DateUtil.equals(buchungszeit, buchungsDaten.getLastBuchungstag())) {

                // First and last booking day and "stand geleistet" stay unchanged here; only the
                // actual hours shrink, e.g. 40h actual minus a removed 2h booking gives 38h.
                buchungsDaten = new BuchungsDaten(
                        buchungsDaten.getFirstBuchungstag(),
                        buchungsDaten.getLastBuchungstag(),
                        buchungsDaten.getStandGeleistet(),
                        getIstStunden().minus(duration));
            } else {
                buchungsDaten = null;
            }
        }
        // Propagate to the parent before firing, so every ancestor has already updated its own
        // cache when listeners react.
        if (getParent() != null) {
            getParent().buchungRemoved(duration, standGeleistet, buchungszeit);
        }

        /*  Feuere das Event, nachdem die gesamte Kette abgelaufen ist. Damit regelt Äste und Wurzeln
         *  schon berechnet sind, wenn der ChangeListener die Änderung verarbeitet. */
        getBuchungsdaten();
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofSerializable(buchungsDaten));
    }

    /**
     * Teilt dem Projekt die Änderung einer Buchung mit.
     */
    public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {

        // A changed booking alters hours and thus DL costs, so the cached cost value is discarded.
        istKostenDL = null;

        if (buchungsDaten != null) {
            // A change only shifts the hours by diff (positive or negative); the date boundaries
            // are kept as they were.
            buchungsDaten = new BuchungsDaten(
                    buchungsDaten.getFirstBuchungstag(),
                    buchungsDaten.getLastBuchungstag(),
                    buchungsDaten.getStandGeleistet(),
                    getIstStunden().plus(diff));
        }
        // Passed up unchanged so every ancestor applies the same hour difference.
        if (getParent() != null) {
            getParent().buchungChanged(diff, standGeleistet);
        }

        /*  Feuere das Event, nachdem die gesamte Kette abgelaufen ist. Damit regelt Äste und Wurzeln
         *  schon berechnet sind, wenn der ChangeListener die Änderung verarbeitet. */
        getBuchungsdaten();
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofSerializable(buchungsDaten));
    }

    public List<Osb> getOsbs() {
        return getGreedyList(Osb.class,
                getDependants(Osb.class, "projektelement_id", Arrays.asList("timestamp")));
    }

    public List<OsbValue> getOsbValues() {
        return getGreedyList(OsbValue.class, getDependants(OsbValue.class));
    }

    public boolean isUsedInOsb() {
        return !getOsbValues().isEmpty();
    }

    public List<ProjektElement> searchProjektElement(String suchtext) {
        LinkedList<ProjektElement> elemente = new LinkedList<ProjektElement>();

        // An empty or null search text returns an empty list, not all elements.
        if (suchtext == null || suchtext.isEmpty()) {
            return elemente;
        } else {
            suchtext = suchtext.toLowerCase();
        }

        // Searches descendants only; this element itself is never part of the result. Matching is
        // case-insensitive on number plus name.
        for (ProjektElement projektElement : getChildrenRekursiv()) {
            if (projektElement.getNummerUndName().toLowerCase().contains(suchtext)) {
                elemente.add(projektElement);
            }
        }

        return elemente;
    }

    /**
     * Returns open queries of the root project (neither closed nor rejected) with at least one
     * cost change targeting this element or, if rekursiv, any descendant.
     */
    public List<ProjectQuery> getQueriesMitOffenenKostenaenderungen(boolean rekursiv) {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer(rekursiv);
        }

        List<ProjectQuery> retList = new ArrayList<ProjectQuery>();

        List<ProjektElement> elemList = new ArrayList<ProjektElement>();
        elemList.add(this);
        if (rekursiv) {
            elemList.addAll(this.getAllSubProjektElemente());
        }

        ProjektElement wurzel = this.isRoot() ? this : this.getRootElement();

        // Queries are stored at the root, so even for a subelement the root's queries are scanned.
        for (ProjectQuery query : wurzel.getQueries()) {
            if (query.getStatus().isAbgeschlossen() || query.getStatus().isAbgelehnt()) {
                continue;
            }
            for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
                ProjektElement ziel = kostenaenderung.getProjektElementZiel();
                if (elemList.contains(ziel)) {
                    retList.add(query);
                    // A query is added at most once, even if several of its cost changes hit the
                    // element set.
                    break;
                }
            }
        }
        return retList;
    }

    /**
     * Maps every element to the total of open final cost changes aimed at it or at any descendant.
     */
    public HashMap<ProjektElement, Double> getOffeneKostenaenderungen() {
        if (!isServer()) {
            return (HashMap<ProjektElement, Double>) executeOnServer();
        }

        HashMap<ProjektElement, Double> ret = new HashMap<ProjektElement, Double>();

        ProjektElement wurzel = this.isRoot() ? this : this.getRootElement();

        for (ProjectQuery query : wurzel.getQueries()) {
            if (query.getStatus().isAbgeschlossen() || query.getStatus().isAbgelehnt()) {
                continue;
            }
            for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
                ProjektElement ziel = kostenaenderung.getProjektElementZiel();
                // Each amount is added to the target and all its ancestors, e.g. +100 on a leaf
                // two levels deep adds 100 to the leaf, its parent and the root.
                getOffeneKostenaenderungenRec(ret, ziel, kostenaenderung.getKostenFinal());
            }
        }
        return ret;
    }

    /**
     * Walks up to the root; a missing entry counts as 0.0 before adding.
     */
    private void getOffeneKostenaenderungenRec(HashMap<ProjektElement, Double> ret, ProjektElement projektElement, Double kostenGewichtet) {
        Double oldWert = (ret.get(projektElement) != null ? ret.get(projektElement) : 0.0);
        ret.put(projektElement, oldWert + kostenGewichtet);
        if (!projektElement.isRoot()) {
            getOffeneKostenaenderungenRec(ret, projektElement.getParent(), kostenGewichtet);
        }
    }

    public List<XMtajourfixeZeitmarke> getXMtajourfixeZeitmarken()
    {
        List<XMtajourfixeZeitmarke> retList = new ArrayList<XMtajourfixeZeitmarke>();
        Zeitlinie milestoneLinie = null;
        // Only the first time line flagged as milestone is used; further milestone lines are
        // ignored.
        for(Zeitlinie zl : this.getZeitlinien())
        {
            if(zl.getIsMilestone())
            {
                milestoneLinie = zl;
                break;
            }
        }
        if(milestoneLinie != null)
        {
            for(Zeitmarke zm : milestoneLinie.getZeitmarken())
            {
                retList.addAll(zm.getXMtaJourfixeZeitmarken());
            }
        }
        return retList;
    }

    public List<Zeitmarke> getMilestones()
    {
        if(!isServer())
            return (List<Zeitmarke>) executeOnServer();

        Zeitlinie milestoneLinie = null;
        for(Zeitlinie zl : this.getZeitlinien())
        {
            if(zl.getIsMilestone())
            {
                milestoneLinie = zl;
                break;
            }
        }
        List<Zeitmarke> retList = new ArrayList<Zeitmarke>();
        if(milestoneLinie != null)
        {
            for(Zeitmarke zm : milestoneLinie.getZeitmarken())
            {
                retList.add(zm);
            }
        }
        return retList;
    }

    /**
     * Liefert alle Jourfixes aus den Zeitlinien dieses Elements, sortiert.
     */
    public List<MtaJourfixe> getJourFixes()
    {
        List<MtaJourfixe> ret = new ArrayList<MtaJourfixe>();
        for(Zeitlinie zl : this.getZeitlinien())
        {
            ret.addAll(zl.getJourfixes());
        }
        // Relies on the natural ordering of MtaJourfixe.
        Collections.sort(ret);
        return ret;
    }


    /**
     * Liefert die Meilensteinlinie (so es eine Gibt) im Wurzelelement
     *
     * @return Zeitlinie oder null wenn keine gefunden
     */
    public Zeitlinie getMeilensteinLinie()
    {
        // Subelements always delegate to the root, so only the root's time lines are ever
        // searched; null if the root has no milestone line.
        ProjektElement rootElement = this.getRootElement();
        Zeitlinie meilensteinLinie = null;

        if(ObjectUtils.equals(this, rootElement))
        {
            for (Zeitlinie z : this.getZeitlinien()) {
                if (z.getIsMilestone()) {
                    meilensteinLinie = z;
                    return meilensteinLinie;
                }
            }
        }else{
            meilensteinLinie = rootElement.getMeilensteinLinie();
        }
        return meilensteinLinie;
    }


    @Override
    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {

        if (!isServer()) {
            return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
        }

        // Starts from this element's direct roles and work packages, then merges in the full team
        // of every child recursively.
        HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>(getProjektTeamNonRecursive());


        for (ProjektElement pe : getChildren()) {
            HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeam = pe.getProjektTeam();
            for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> peEntry : projektTeam.entrySet()) {
                // Roles for the same organisation element are merged into one set; a null role set
                // from a child keeps the existing entry and may store null for a new key.
                TreeSet<Firmenrolle> treeSet = retMap.get(peEntry.getKey());
                if (peEntry.getValue() != null) {
                    if (treeSet == null) {
                        treeSet = new TreeSet<Firmenrolle>();
                    }
                    treeSet.addAll(peEntry.getValue());
                }
                retMap.put(peEntry.getKey(), treeSet);
            }
        }

        return retMap;
    }

    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeamNonRecursive() {

        if (!isServer()) {
            return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
        }

        // Team of this element alone: role assignments plus the teams of its own work packages,
        // without child elements.
        HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();

        List<XProjektelementFirmenrollePerson> xProFiPes = new ArrayList<XProjektelementFirmenrollePerson>(getRollen());

        for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : xProFiPes) {
            Person person = xProjektelementFirmenrollePerson.getPerson_2();
            // A person with several roles on this element gets one entry holding all of them.
            TreeSet<Firmenrolle> rollen = retMap.get(person);
            if (rollen == null) {
                rollen = new TreeSet<Firmenrolle>();
            }
            rollen.add(xProjektelementFirmenrollePerson.getFirmenrolle());
            retMap.put(person, rollen);
        }

        for (Arbeitspaket ap : getArbeitspakete()) {
            HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeamAP = ap.getProjektTeam();
            for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> apEntry : projektTeamAP.entrySet()) {
                TreeSet<Firmenrolle> treeSet = retMap.get(apEntry.getKey());
                if (apEntry.getValue() != null) {
                    if (treeSet == null) {
                        treeSet = new TreeSet<Firmenrolle>();
                    }
                    treeSet.addAll(apEntry.getValue());
                }
                retMap.put(apEntry.getKey(), treeSet);
            }

        }

        return retMap;
    }


    public Person getErstellerPerson() {
        return (Person) super.getErstellerPersonId();
    }

    /**
     * Liefert alle Monte Carlo Ergebnisse für dieses Projektelement
     */
    public List<MontecarloErgebnisHaeufigkeit> getAllMontecarloErgebnisse() {
        // Sorted by the "min" column.
        return getAll(MontecarloErgebnisHaeufigkeit.class,
                "projektelement_id=" + this.getId(),
                Collections.singletonList("min"));
    }

    public List<MontecarloVariable> getAllMontecarloVariablenByProjektElement() {
        return getAll(MontecarloVariable.class,
                "projektelement_id=" + this.getId(),
                Collections.singletonList("id"));
    }


    public List<XProjektideeBewertung> getXProjektideeBewertungen() {
        return getAll(XProjektideeBewertung.class, "projektelement_id=" + getId(), Collections.singletonList("id"));
    }

    /**
     * Average of all ratings for this element; 0.0 when there are no ratings, avoiding division by
     * zero. E.g. ratings 3 and 5 give 4.0.
     */
    public Double getBewertung() {
        if (!isServer()) {
            return (Double) executeOnServer();
        }

        List<XProjektideeBewertung> xIdeeBewertungen = getXProjektideeBewertungen();
        if(xIdeeBewertungen.isEmpty()) {
            return 0.0;
        }

        Double summe = 0.0;
        for (XProjektideeBewertung projektideenBewertung : xIdeeBewertungen) {
            summe += projektideenBewertung.getBewertung();
        }

        return summe / xIdeeBewertungen.size();
    }

}
