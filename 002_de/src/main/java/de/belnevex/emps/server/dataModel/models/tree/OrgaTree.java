/*
 * Builds a server-side tree of an organisation: companies, teams and persons, plus synthetic nodes
 * that group each company's passive, absent and departed staff. getChildrenFor and getParent
 * define the structure in both directions. getParentForPerson picks the single home node for each
 * person. When a person is also listed under another parent, addPerson wraps them in a
 * VirtualPerson and records it in three maps, so later changes can find and refresh every copy.
 * The constructor subscribes to object and day-change events, and attributeChanged, objectCreated,
 * objectDeleted and dayChanged turn those events into structure or label refreshes of the affected
 * nodes. The virtual nodes are cached per company and reused, so the same node instance is
 * returned on every call.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonByFirmenrolle;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrgaComparator;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAbwesende;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAbwesenheitsart;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

public class OrgaTree extends AbstractServerTreeModel implements DayChangeListener
{
    /**
     * Created on first use by getOrgaComperator and then reused. Callers set its team (or null)
     * right before each sort, because the comparator keeps that team between uses.
     */
    private OrgaComparator orga;

    /**
     * Keys of the map stored under SimpleTreeNode.KEY.MISCELLANEOUS by getUserData for virtual
     * nodes. LISTE holds the display list (title, subtitle, description or null, person count) and
     * DATEN holds the node's getDaten result.
     */
    public static enum VirtuelleKnotenKeys
    {
        LISTE, DATEN
    };

    /**
     * Tree node that shows a Person under a parent other than the one getParentForPerson returns
     * for them. This lets one person appear in several places while each node still has exactly
     * one parent, which getParent reads back from mapVirtualPersonParent. It uses the person's
     * object store and has no logging targets of its own.
     */
    class VirtualPerson extends VirtualEMPSObject
    {

        /**
         * Read directly by the outer class (addPerson, getIconKey, getName, fillUserdataPerson,
         * getChildCountComponents) to resolve the wrapper back to the real person.
         */
        private final Person person;

        VirtualPerson(Person person)
        {
            super(person.getObjectStore());
            this.person = person;
        }

        @Override
        public List<? extends PersistentEMPSObject> getLoggingTargets()
        {
            return Arrays.asList();
        }

    }

    /**
     * Used only to order the persons inside a departure-year node when sorted children are
     * requested. Every other branch sorts with the OrgaComparator instead.
     */
    private static final ComparatorPersonByFirmenrolle comparatorPersonByFirmenrolle = new ComparatorPersonByFirmenrolle(
            false);

    /**
     * Returns the lazily created comparator. Because the comparator carries a team between calls,
     * each caller must call setTeam before Collections.sort, as both getChildrenFor branches do.
     */
    OrgaComparator getOrgaComperator()
    {
        if (orga == null)
        {
            orga = new OrgaComparator();
        }
        return orga;
    }

    /**
     * Top node of the tree. Several person-placement rules, including the passive checks, apply
     * only when this is a Company, because that company is the reference passed to isPassive and
     * the departure lookups.
     */
    private PersistentEMPSObject root = null;
    protected final DataServer dataserver;

    /**
     * Caches of virtual nodes, one per company, filled lazily by getChildrenFor, getParent and
     * getParentForPerson. Reusing the cached instance keeps node identity stable, so the parent
     * that getParent returns is the same object getChildrenFor listed. austrittsjahre holds one
     * TreeMap per company, keyed by departure year.
     */
    private final Map<Company, VirtuellerKnotenAustritte> austritte = new HashMap<Company, VirtuellerKnotenAustritte>();
    private final Map<Company, TreeMap<Integer, VirtuellerKnotenAustrittsJahr>> austrittsjahre = new HashMap<Company, TreeMap<Integer, VirtuellerKnotenAustrittsJahr>>();
    private final Map<Company, VirtuellerKnotenPassive> passive = new HashMap<Company, VirtuellerKnotenPassive>();
    /**
     * Entries are removed in attributeChanged and fireStructureChangeForAllPassive when absence
     * data changes. The next lookup then builds a fresh VirtuellerKnotenAbwesende for that
     * company.
     */
    private final Map<Company, VirtuellerKnotenAbwesende> abwesenheiten = new HashMap<Company, VirtuellerKnotenAbwesende>();
    private boolean zeigePassive = true;
    private boolean zeigeAustritte = true;
    private boolean zeigeAbwesenheiten = true;
    private boolean zeigePersonen = true;
    private boolean showEintrittInZukunft = true;
    /**
     * True, falls nur Firmen angezeigt werden sollen, die für den FLM
     * vorgesehen sind.
     */
    private final boolean zeigeNurFLM;
    private boolean zeigeBewerbungen = false;

    private final boolean zeigePersonenAusHiddenTeamsUnterFirma;
    private final boolean zeigeVersteckteTeams;
    private final boolean zeigePersonenImmer;
    /**
     * Scratch counter shared by getGesamtPersonen and countPersonen. getGesamtPersonen resets it
     * before each count, so its value is meaningful only right after that call returns.
     */
    private int gesamtPersonen = 0;
    private final boolean zeigeFLMPersonenImEinsatzteam;
    private final boolean zeigeUngueltige;
    private final boolean zeigeUngueltigeFirmen;
    private final boolean zeigeVerstecktePersonen;
    private final boolean zeigeVerleihPersonen;
    private final boolean zeigeAbwesendePersonenInAngestelltTeams;

    /**
     * Copies the display flags and then registers this tree with the data server. It listens to
     * the root, to every workcontract and, when hidden teams are not shown, to every team from
     * getAllTeams(true), so that changes on objects that may not appear as nodes still reach
     * attributeChanged. The day-change listener is registered last, after all flags and
     * subscriptions are in place.
     */
    public OrgaTree(String name,
            DataServer ds,
            PersistentEMPSObject orgaObject,
            boolean zeigeImportierte,
            boolean zeigePassive,
            boolean zeigeAustritte,
            boolean zeigeAbwesenheiten,
            boolean zeigePersonen,
            boolean showEintrittInZukunft,
            boolean zeigeNurFLM,
            boolean zeigeBewerbungen,
            boolean zeigePersonenAusHiddenTeamsUnterFirma,
            boolean zeigeVersteckteTeams,
            boolean zeigePersonenImmer,
            boolean zeigeFLMPersonenImEinsatzteam,
            boolean zeigeUngueltige,
            boolean zeigeUngueltigeFirmen,
            boolean zeigeVerstecktePersonen,
            boolean zeigeVerleihPersonen,
            boolean zeigeAbwesendePersonenInAngestelltTeams)
    {

        super(name);
        dataserver = ds;
        root = orgaObject;
        this.zeigePassive = zeigePassive;
        this.zeigeAustritte = zeigeAustritte;
        this.zeigeAbwesenheiten = zeigeAbwesenheiten;
        this.zeigePersonen = zeigePersonen;
        this.showEintrittInZukunft = showEintrittInZukunft;
        this.zeigeNurFLM = zeigeNurFLM;
        this.zeigeBewerbungen = zeigeBewerbungen;
        this.zeigePersonenAusHiddenTeamsUnterFirma = zeigePersonenAusHiddenTeamsUnterFirma;
        this.zeigeVersteckteTeams = zeigeVersteckteTeams;
        this.zeigePersonenImmer = zeigePersonenImmer;
        this.zeigeFLMPersonenImEinsatzteam = zeigeFLMPersonenImEinsatzteam;
        this.zeigeUngueltige = zeigeUngueltige;
        this.zeigeUngueltigeFirmen = zeigeUngueltigeFirmen;
        this.zeigeVerstecktePersonen = zeigeVerstecktePersonen;
        this.zeigeVerleihPersonen = zeigeVerleihPersonen;
        this.zeigeAbwesendePersonenInAngestelltTeams = zeigeAbwesendePersonenInAngestelltTeams;

        ds.addEMPSObjectListener(this);
        if (root != null)
        {
            listenTo(root);
        }
        for (Workcontract w : ds.getAllWorkcontracts())
        {
            listenTo(w);
        }
        if (!zeigeVersteckteTeams)
        {
            for (Team t : dataserver.getAllTeams(true))
            {
                listenTo(t);
            }
        }
        dataserver.addDayChangeListener(this);
    }

    /**
     * Dispatches on the type of the changed object and decides which nodes need a structure
     * refresh or only a label refresh. Attribute names are matched by prefix with startsWith, so
     * every name that begins with a listed name is handled the same way.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {
        // For attributes whose lower-cased name contains "_fireobjectchange_", the base handling
        // is skipped. The type-specific handling below still runs. For example,
        // "X_FireObjectChange_Y" lower-cases to a string that contains the marker.
        if (!attribute.toLowerCase().contains("_fireobjectchange_"))
        {
            super.attributeChanged(theObject, attribute, obj);
        }
        if (theObject instanceof Workcontract)
        {
            Workcontract workcontract = (Workcontract) theObject;

            // A change of the contract's absence type moves the person between absence groups. The
            // contract team is refreshed first. If the company already has a passive node, its
            // cached absence node is dropped so it is rebuilt with the new grouping, and the
            // passive node is refreshed. Otherwise the company itself is refreshed, so that a
            // passive node can be added.
            if (attribute.startsWith("a_abwesenheitsart_im_vertrag_id"))
            {
                Company company = workcontract.getPerson_2().getAngestelltCompany();
                Team team = workcontract.getTeam();

                fireStructureChanged(team);
                VirtuellerKnotenPassive virtuellerKnotenPassive = passive.get(company);
                if (virtuellerKnotenPassive != null)
                {
                    abwesenheiten.remove(company);
                    fireStructureChanged(virtuellerKnotenPassive);
                }
                else
                {
                    fireStructureChanged(company);
                }
            }
            else if (attribute.startsWith("valid_from")
                    || attribute.startsWith("valid_to")
                    || attribute.startsWith("entrydate")
                    || attribute.startsWith("team_id")
                    || attribute.startsWith("angestellt_team_id")
                    || attribute.startsWith("is_arbeitnehmerueberlassung"))
            {
                // Date, team and lending changes can move the person to another node. The event is
                // also forwarded to the base handling as a change of the person, so the person's
                // own node updates.
                Person p = workcontract.getPerson_2();

                super.attributeChanged(p, attribute, obj);

                // The node to refresh is worked out in steps: the current team first; then, when
                // future entries are shown, the team of the last contract; then the computed
                // parent. A valid_to change always uses the computed parent, because the new end
                // date may move the person into the passive branch.
                IAbstractPersistentEMPSObject t = p.getTeam();

                if (t == null && showEintrittInZukunft)
                {
                    Workcontract lastWorkContract = p.getLastWorkContract();
                    if (lastWorkContract != null)
                    {
                        t = lastWorkContract.getTeam();
                    }
                }
                if (t == null
                        || attribute.startsWith("valid_to"))
                {
                    t = getParentForPerson(p);
                }
                // A negative id sends the refresh to the whole passive subtree of the employing
                // company. Otherwise the team is refreshed and then the computed parent, since the
                // two can differ, for example when the person is shown away from their team.
                if (t != null && t.getId() < 0)
                // passive Company
                {
                    Company company = p.getAngestelltCompany();
                    fireStructureChangeForAllPassive(company);
                }
                else
                {
                    if (t != null)
                    {
                        fireStructureChanged(t);
                        t = getParentForPerson(p);
                        if (t != null)
                        {
                            fireStructureChanged(t);
                        }
                    }

                }
                // With this flag, FLM persons are also listed in the team of their current
                // contract, so that team must be refreshed as well.
                if (zeigeFLMPersonenImEinsatzteam)
                {
                    Team workcontractTeam = workcontract.getTeam();
                    if (workcontractTeam != null)
                    {
                        fireStructureChanged(workcontractTeam);
                    }
                }

            }
            else if (attribute.startsWith("separationdate"))
            {
                final Person person = workcontract.getPerson_2();
                final Team team = workcontract.getTeam();

                if (team != null)
                {
                    final Company rootCompany = team.getRootCompany();

                    final Set<VirtualPerson> set = mapPersonVirtualPerson.get(person);
                    final Set<IAbstractPersistentEMPSObject> fireStructureChanged = new HashSet<IAbstractPersistentEMPSObject>();
                    final Set<Company> fireStructureChangeForAllPassive = new HashSet<Company>();
                    if (set != null)
                    {
                        for (VirtualPerson virtualPerson : set)
                        {
                            IAbstractPersistentEMPSObject parent = mapVirtualPersonParent.get(virtualPerson);
                            mapVirtualPersonParent.remove(virtualPerson);
                            Set<VirtualPerson> set2 = mapParentListVirtualPerson.get(parent);
                            if (set2 != null)
                            {
                                set2.remove(virtualPerson);
                            }
                            fireStructureChanged.add(parent);
                            fireStructureChangeForAllPassive.add(rootCompany);
                        }
                    }
                    fireStructureChanged.add(team);

                    for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : fireStructureChanged)
                    {
                        fireStructureChanged(abstractPersistentEMPSObject);
                    }
                    for (Company company : fireStructureChangeForAllPassive)
                    {

                        fireStructureChangeForAllPassive(company);
                    }
                    for (TreeMap<Integer, VirtuellerKnotenAustrittsJahr> companyMap : austrittsjahre.values())
                    {
                        Collection<VirtuellerKnotenAustrittsJahr> values = companyMap.values();
                        // The year nodes are copied into a list first, so that the loop is not
                        // disturbed if the year map is changed while nodes are being refreshed.
                        LinkedList<VirtuellerKnotenAustrittsJahr> list = new LinkedList<VirtuellerKnotenAustrittsJahr>(values);
                        for (VirtuellerKnotenAustrittsJahr virtuellerKnotenAustrittsJahr : list)
                        {
                            fireStructureChanged(virtuellerKnotenAustrittsJahr);
                        }
                    }
                }
            }
        }
        else if (theObject instanceof Team)
        {
            Team team = (Team) theObject;
            // A change of sort criteria or hidden date changes the team's place among its siblings
            // or whether it is shown, so the parent is refreshed later. A change of name or short
            // code only changes the label.
            if (attribute.startsWith("sort_criteria") || attribute.equals("hidden_date"))
            {
                fireStructureChangedLater(team.getParent());
            }
            if (attribute.startsWith("name") || attribute.startsWith("team_kurzzeichen"))
            {
                fireObjectChanged(team);
            }
            // When the team is moved to a new parent, the nearest non-hidden ancestor of that
            // parent is refreshed. For example, with A (shown) above B (hidden) and the team moved
            // under B, the walk stops at A and A is refreshed.
            if (attribute.startsWith("team_id") && team.getTeam() != null)
            {
                OrganisationsElement object = team.getTeam();
                while (object instanceof Team && ((Team) object).getHidden())
                {
                    object = object.getParent();
                }

                if (object != null)
                {
                    fireStructureChanged(object);
                }
            }
        }
        else if (theObject instanceof Company)
        {
            Company company = (Company) theObject;
            // show_in_flm and hidden_date change which children the company itself lists. Sort
            // criteria and gueltig_bis change the company's own order or visibility in its
            // parent's list, so the parent is refreshed.
            if (attribute.startsWith("show_in_flm") || attribute.equals("hidden_date"))
            {
                fireStructureChanged(company);
            }
            if ((attribute.startsWith("sort_criteria") || attribute.startsWith("gueltig_bis")) && company.getParent() != null)
            {
                fireStructureChanged(company.getParent());
            }
        }
        else if (theObject instanceof Adresse)
        {
            // An address change only relabels its company, and only when getParent gives that
            // company a parent in this tree.
            Adresse adresse = (Adresse) theObject;
            PersistentEMPSObject object = adresse.getCompany();
            if (getParent(object) != null)
            {
                fireObjectChanged(object);
            }
        }
        else if (theObject instanceof Person)
        {
            Person person = (Person) theObject;
            // A person with a current team whose team, name or hidden state changes: both the
            // deployment team and the employing team are refreshed, each lifted past hidden teams
            // to the nearest shown ancestor. For other persons that have wrapper nodes, changes to
            // the name, salutation or name affix relabel each wrapper.
            if ((attribute.contains("team") || attribute.equals("surname") || attribute.equals("firstname") || attribute.equals("hidden")) && person.getTeam() != null)
            {
                // Wenn er aus einem versteckten team geolt wurde, soll nur von
                // dort aus neu gezeichnet werden.
                OrganisationsElement t = person.getCurrentEinsatzTeam();
                while (t instanceof Team && ((Team) t).getHidden())
                {
                    t = t.getParent();
                }
                if (t != null)
                {
                    fireStructureChanged(t);
                }

                OrganisationsElement ret2 = person.getCurrentAngestelltTeam();
                while (ret2 instanceof Team && ((Team) ret2).getHidden())
                {
                    ret2 = ret2.getParent();
                }
                if (ret2 != null)
                {
                    fireStructureChanged(ret2);
                }
            }
            else if (mapPersonVirtualPerson.get(person) != null)
            {
                if (attribute.startsWith("surname")
                        || attribute.startsWith("firstname")
                        || attribute.startsWith("salutation_id")
                        || attribute.startsWith("nameaffix"))
                {
                    Set<VirtualPerson> set = mapPersonVirtualPerson.get(person);
                    if (set != null)
                    {
                        for (VirtualPerson virtualPerson : set)
                        {
                            fireObjectChanged(virtualPerson);
                        }
                    }
                }
            }
        }
        else if (theObject instanceof XTeamFirmenrollePerson)
        {
            // A team role assignment changes the team's listing, for example which persons are
            // shown in bold, so the team is refreshed.
            fireStructureChanged(((XTeamFirmenrollePerson) theObject).getTeam());
        }
    }

    /**
     * Walks the unsorted children recursively. Each Person child adds one to gesamtPersonen, and
     * every VirtualEMPSObject child is descended into. VirtualPerson wrappers are
     * VirtualEMPSObjects, so they are descended into rather than counted as a Person.
     */
    private void countPersonen(VirtualEMPSObject element)
    {
        List list = getChildrenFor(element, false);
        for (int i = 0; i < list.size(); i++)
        {
            Object object = list.get(i);
            if (object instanceof Person)
            {
                gesamtPersonen++;
            }
            if (object instanceof VirtualEMPSObject)
            {
                countPersonen((VirtualEMPSObject) object);
            }
        }
    }

    /**
     * Drops the company's cached absence node and then walks depth-first from the company with a
     * stack. Every node that is a Company or has a negative id is refreshed and its children
     * pushed. Every other node, such as a persisted team or person, is skipped together with its
     * subtree. The company itself is always refreshed, because it passes the Company test.
     */
    private void fireStructureChangeForAllPassive(Company company)
    {
        abwesenheiten.remove(company);
        Stack<IAbstractPersistentEMPSObject> toFire = new Stack<IAbstractPersistentEMPSObject>();
        toFire.push(company);
        while (!toFire.isEmpty())
        {
            IAbstractPersistentEMPSObject next = toFire.pop();
            if (next.getId() >= 0 && !(next instanceof Company))
            {
                continue;
            }
            fireStructureChanged(next);
            List<? extends IAbstractPersistentEMPSObject> childrenFor = getChildrenFor(next);
            for (IAbstractPersistentEMPSObject child : childrenFor)
            {
                toFire.push(child);
            }
        }
    }

    /**
     * Returns the per-kind child counts the tree shows for a node. A team gives [teams, persons]
     * or just [teams] when persons are hidden. For example, a team with 3 visible sub-teams and 8
     * sorted children gives [3, 5]. A company without the structure flag gives [teams in
     * getAllTeams, distinct persons in its subtree]. Any other node gives null.
     */
    @Override
    public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent)
    {
        if (parent instanceof Team)
        {
            Team team = (Team) parent;

            int teamCount = 0;
            if (zeigeVersteckteTeams)
            {
                teamCount = team.getTeams().size();
            }
            else
            {
                for (Team subTeam : team.getTeams())
                {
                    if (!subTeam.getHidden())
                    {
                        teamCount += 1;
                    }
                }
            }

            if (zeigePersonen)
            {
                // Persons are whatever children remain after the teams are subtracted. The count
                // is floored at zero so the result never holds a negative number.
                int personenCount = getChildrenFor(parent).size() - teamCount;
                if (personenCount < 0)
                {
                    personenCount = 0;
                }
                return Arrays.asList(teamCount, personenCount);
            }
            else
            {
                return Arrays.asList(teamCount);
            }

        }
        else
        {
            if (parent instanceof Company)
            {
                Company company = (Company) parent;
                if (company.getStructure() == false)
                {
                    int teamCount = 0;
                    Collection<Team> allTeams = company.getAllTeams();

                    for (Team teamInCompany : allTeams)
                    {
                        if (zeigeVersteckteTeams || !teamInCompany.getHidden())
                        {
                            teamCount++;
                        }

                    }
                    // Persons are collected in a set and wrappers are unwrapped, so a person
                    // listed both in place and as a VirtualPerson elsewhere in the subtree counts
                    // once.
                    final Set<Person> personenSet = new HashSet<Person>();
                    final List<? extends IAbstractPersistentEMPSObject> childrenFor = getChildrenRekursiv(company);
                    for (IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : childrenFor)
                    {
                        if (iAbstractPersistentEMPSObject instanceof Person)
                        {
                            final Person person = (Person) iAbstractPersistentEMPSObject;
                            personenSet.add(person);
                        }
                        else if (iAbstractPersistentEMPSObject instanceof VirtualPerson)
                        {
                            final VirtualPerson virtualPerson = (VirtualPerson) iAbstractPersistentEMPSObject;
                            personenSet.add(virtualPerson.person);
                        }
                    }
                    return Arrays.asList(teamCount, personenSet.size());
                }
            }
        }

        return null;
    }

    /**
     * Pre-order list of the node and all its descendants, built from unsorted children so that no
     * comparator runs during the walk.
     */
    List<IAbstractPersistentEMPSObject> getChildrenRekursiv(IAbstractPersistentEMPSObject parent)
    {
        final List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
        ret.add(parent);
        final List<? extends IAbstractPersistentEMPSObject> childrenFor = getChildrenFor(parent, false);
        for (IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : childrenFor)
        {
            final List<IAbstractPersistentEMPSObject> childrenRekursiv = getChildrenRekursiv(iAbstractPersistentEMPSObject);
            ret.addAll(childrenRekursiv);
        }
        return ret;
    }

    /**
     * The model interface always receives sorted children.
     */
    @Override
    public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
    {
        return getChildrenFor(parent, true);
    }

    /**
     * Builds the children of a node by its type. Teams list persons, Verleih contracts and
     * sub-teams. Companies list teams, child companies, the passive node and invalid persons. Each
     * virtual node lists its own group. At the end, when the BWM module is active and applications
     * are shown, a Person or VirtualPerson returns its applications instead of the list built
     * here.
     */
    public List<? extends PersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent, boolean sorted)
    {
        List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        if (parent instanceof Team)
        {

            Team team = (Team) parent;

            if (zeigePersonen)
            {
                // The HashSet merges employed persons with future-entry persons, so a person found
                // in both lists is handled once.
                Collection<Person> allPersons = new HashSet<Person>();
                Collection<Person> persons = team.getPersonsAngestellt(true, zeigeAbwesendePersonenInAngestelltTeams);
                if (persons != null)
                {
                    allPersons.addAll(persons);
                }
                List<Person> allPersonsInZukunft = team.getAllPersonsInZukunft();
                if (allPersonsInZukunft != null)
                {
                    allPersons.addAll(allPersonsInZukunft);
                }

                for (Person person : allPersons)
                {
                    Workcontract currentWorkcontract = person.getCurrentWorkcontract();
                    // The person is left out of this node and only listened to when they are not
                    // always shown, and they either are not measured against a root company, are
                    // passive there, have no current contract, or their separation date has
                    // passed. Future entries must not be shown for them, and absent persons must
                    // not be shown in employing teams. For example, under a root company, an
                    // active person with a current contract and no separation date fails the
                    // second clause and is added.
                    if (!zeigePersonenImmer
                            && (!(root instanceof Company)
                            || person.isPassive((Company) root)
                            || currentWorkcontract == null
                            || (currentWorkcontract.getSeparationdate() != null
                            && (currentWorkcontract.getSeparationdate() == null
                            || (new DateUtil(getServerDate()).afterDate(currentWorkcontract.getSeparationdate()))))
                            ) && (!(showEintrittInZukunft) || !person.hasEintrittInZukunft())
                            && (!zeigeAbwesendePersonenInAngestelltTeams || !person.isAbwesendImVertrag()))
                    {
                        // Listening keeps events flowing for a person who is not shown here, so a
                        // later status change can trigger the refresh that brings them back.
                        listenTo(person);
                    }
                    else
                    {
                        addPerson(parent, ret, person);
                    }
                }

                // Only the date part of the server date is used. The same value for start and end
                // limits the query to persons in the team today. Of those, only FLM persons whose
                // current contract is flagged Arbeitnehmerüberlassung are added.
                DateUtil serverDate = getServerDate().getOnlyDate();
                if (zeigeFLMPersonenImEinsatzteam)
                {
                    List<Person> personsInZeitraum = team.getPersonsInZeitraum(serverDate, serverDate, false);
                    for (Person person : personsInZeitraum)
                    {
                        Workcontract currentWorkcontract = person.getCurrentWorkcontract();

                        if (person.isFLM(getServerDate())
                                && currentWorkcontract != null
                                && currentWorkcontract.getIsArbeitnehmerueberlassung())
                        {
                            addPerson(parent, ret, person);
                        }
                    }
                }
                // Verleih contracts are added as Workcontract nodes. getName, getIconKey and
                // getUserData resolve them to the contract's person.
                if (zeigeVerleihPersonen)
                {
                    List<Workcontract> verleihWorkcontracts = team.getVerleihWorkcontracts();
                    ret.addAll(verleihWorkcontracts);
                }
            }

            // The sub-team list is copied so that hidden teams can be removed without touching the
            // team's own collection. When hidden teams are hidden, their persons can be lifted
            // into this team. getAllPersonen is used for that, without the visibility test applied
            // above.
            Collection<Team> teams = new ArrayList<Team>(team.getTeams());
            List<Person> persons = new LinkedList<Person>();
            for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext();)
            {
                Team currentTeam = iterator.next();

                if (currentTeam.getHidden())
                {
                    if (zeigePersonenAusHiddenTeamsUnterFirma)
                    {
                        Collection<Person> currentPersons = currentTeam.getAllPersonen();
                        persons.addAll(currentPersons);
                    }
                    if (zeigeVersteckteTeams == false)
                    {
                        iterator.remove();
                    }
                }

            }
            for (Person person : persons)
            {
                addPerson(parent, ret, person);
            }

            ret.addAll(teams);

            // Persons, contracts and teams are sorted together, with the comparator told which
            // team they belong to.
            if (sorted)
            {
                getOrgaComperator().setTeam(team);
                Collections.sort(ret, getOrgaComperator());
            }
        }
        else if (parent instanceof Company)
        {
            Company c = (Company) parent;
            // Starts from a copy of the company's ordered teams and child companies, so that
            // entries can be removed with the iterator.
            List<PersistentEMPSObject> sortTeamsCompanies = new LinkedList<PersistentEMPSObject>(c.getSortTeamsCompanies());

            List<Person> persons = new LinkedList<Person>();
            for (Iterator<PersistentEMPSObject> iterator = sortTeamsCompanies.iterator(); iterator.hasNext();)
            {
                PersistentEMPSObject next = iterator.next();
                if (next instanceof Company)
                {
                    Company nextCompany = (Company) next;

                    boolean kunde = nextCompany.isKunde();
                    boolean lieferant = nextCompany.isLieferant();

                    Boolean showInFlm = nextCompany.getShowInFlm();

                    // A child company stays only if it is not a customer, is not a supplier
                    // (suppliers are allowed in the FLM-only view), and in that view is flagged
                    // show_in_flm. It must also be valid unless invalid companies are shown. For
                    // example, a supplier in the normal view is removed. The Boolean showInFlm is
                    // unboxed only when zeigeNurFLM is true, because the && stops at a false first
                    // operand.
                    if (!kunde && (!lieferant || zeigeNurFLM) && !(zeigeNurFLM && !showInFlm))
                    {
                        boolean gueltig = nextCompany.isGueltig();
                        if (zeigeUngueltigeFirmen || gueltig)
                        {
                            // behalten
                        }
                        else
                        {
                            iterator.remove();
                        }
                    }
                    else
                    {
                        iterator.remove();
                    }
                }
                else if (next instanceof Team)
                {
                    Team currentTeam = (Team) next;

                    // Persons of a hidden team are lifted to the company using the same visibility
                    // test as the team branch, but without the absence clause. The team itself is
                    // dropped unless hidden teams are shown.
                    if (currentTeam.getHidden())
                    {
                        if (zeigePersonenAusHiddenTeamsUnterFirma)
                        {
                            Collection<Person> currentPersons = currentTeam.getAllPersonen();
                            for (Person person : currentPersons)
                            {
                                Workcontract currentWorkcontract = person.getCurrentWorkcontract();
                                if (!zeigePersonenImmer
                                        && (!(root instanceof Company)
                                        || person.isPassive((Company) root)
                                        || currentWorkcontract == null
                                        || (currentWorkcontract.getSeparationdate() != null
                                        && (currentWorkcontract.getSeparationdate() == null
                                        || (new DateUtil(getServerDate()).afterDate(currentWorkcontract.getSeparationdate()))))
                                        ) && (!(showEintrittInZukunft) || !person.hasEintrittInZukunft()))
                                {
                                    listenTo(person);
                                }
                                else
                                {
                                    addPerson(parent, ret, person);
                                }
                            }
                        }

                        if (zeigeVersteckteTeams == false)
                        {
                            iterator.remove();
                        }
                    }
                }
            }
            for (Person person : persons)
            {
                addPerson(parent, sortTeamsCompanies, person);
            }

            ret.addAll(sortTeamsCompanies);

            // Every absent and departed person is listened to, because they appear only deep in
            // the passive branch. A passive node is added only when the company has at least one
            // absence or departure year. It is taken from the cache, so repeated calls return the
            // same instance.
            if (!(c.getStructure()) && zeigePassive)
            {
                Map<AbwesenheitsartImVertrag, List<Person>> personsAbwesend = c.getPersonsAbwesend();
                TreeMap<Integer, Collection<Person>> personsWithAustrittOnYear = c.getPersonsWithAustrittOnYear();
                for (Map.Entry<AbwesenheitsartImVertrag, List<Person>> entry : personsAbwesend.entrySet())
                {
                    for (Person person : entry.getValue())
                    {
                        listenTo(person);
                    }
                }

                for (Map.Entry<Integer, Collection<Person>> entry : personsWithAustrittOnYear.entrySet())
                {
                    for (Person person : entry.getValue())
                    {
                        listenTo(person);
                    }
                }
                if ((personsAbwesend != null && personsAbwesend.size() > 0) || (personsWithAustrittOnYear != null && personsWithAustrittOnYear.size() > 0))
                {
                    if (passive.get(c) == null)
                    {
                        passive.put(c, new VirtuellerKnotenPassive(c));
                    }
                    ret.add(passive.get(c));
                }
            }

            // Invalid persons sit directly under a company without the structure flag.
            // getParentForPerson returns the matching invalid company for them.
            if (zeigeUngueltige && !c.getStructure())
            {
                List<Person> ungueltigePersonen = c.getUngueltigePersonen();
                ret.addAll(ungueltigePersonen);
            }

            if (sorted)
            {
                // Company children have no team context, so the comparator's team is cleared
                // before sorting.
                getOrgaComperator().setTeam(null);
                Collections.sort(ret, getOrgaComperator());
            }
        }
        else if (parent instanceof VirtuellerKnotenPassive)
        {
            // The passive node splits into a departures node (when there is at least one departure
            // year) and an absence node (when there is at least one absence), each behind its own
            // flag and cached per company.
            VirtuellerKnotenPassive virtuellerKnotenPassive = (VirtuellerKnotenPassive) parent;
            Company c = virtuellerKnotenPassive.getCompany();
            if (zeigeAustritte)
            {
                TreeMap<Integer, Collection<Person>> personsWithAustrittOnYear = c.getPersonsWithAustrittOnYear();
                if (personsWithAustrittOnYear != null && personsWithAustrittOnYear.size() > 0)
                {
                    if (austritte.get(c) == null)
                    {
                        austritte.put(c, new VirtuellerKnotenAustritte(c));
                    }
                    ret.add(austritte.get(c));
                }
            }
            if (zeigeAbwesenheiten)
            {
                Map<AbwesenheitsartImVertrag, List<Person>> personsAbwesend = c.getPersonsAbwesend();
                if (personsAbwesend != null && personsAbwesend.size() > 0)
                {
                    if (abwesenheiten.get(c) == null)
                    {
                        abwesenheiten.put(c, new VirtuellerKnotenAbwesende(c));
                    }
                    ret.add(abwesenheiten.get(c));
                }
            }
        }
        else if (parent instanceof VirtuellerKnotenAbwesenheitsart)
        {
            VirtuellerKnotenAbwesenheitsart abw = (VirtuellerKnotenAbwesenheitsart) parent;
            Company company = abw.getCompany();
            // The persons for this node's absence type. When the company has none of that type,
            // the lookup gives null and the node stays empty.
            List<Person> list = company.getPersonsAbwesend()
                    .get(abw.getAbwesenheit());
            if (list != null)
            {
                for (Person person : list)
                {
                    addPerson(parent, ret, person);
                }

            }

        }
        else if (parent instanceof VirtuellerKnotenAbwesende)
        {
            VirtuellerKnotenAbwesende abwesende = (VirtuellerKnotenAbwesende) parent;
            // The absence node supplies its own children, the per-type nodes.
            ret.addAll(abwesende.getChildren());
        }
        else if (parent instanceof VirtuellerKnotenAustritte)
        {
            VirtuellerKnotenAustritte virtuellerKnotenAustritte = (VirtuellerKnotenAustritte) parent;
            Company company = virtuellerKnotenAustritte.getCompany();
            if (company != null)
            {
                // Year keys are walked from the end of the ascending TreeMap, so the newest year
                // comes first. For example, keys y1 < y2 < y3 are listed as y3, y2, y1. Each year
                // node is taken from or put into austrittsjahre, so it is the same instance
                // getParentForPerson returns.
                TreeMap<Integer, Collection<Person>> years = company.getPersonsWithAustrittOnYear();

                if (years.size() > 0)
                {
                    List l = new LinkedList(years.keySet());
                    for (int i = l.size() - 1; i >= 0; i--)
                    {
                        Integer year = (Integer) l.get(i);
                        if (austrittsjahre.get(company) == null)
                        {
                            austrittsjahre.put(company, new TreeMap<Integer, VirtuellerKnotenAustrittsJahr>());
                        }
                        VirtuellerKnotenAustrittsJahr austrittsJahr = austrittsjahre.get(company).get(year);
                        if (austrittsJahr == null)
                        {
                            austrittsJahr = new VirtuellerKnotenAustrittsJahr(year, company);
                            austrittsjahre.get(company).put(year, austrittsJahr);
                        }
                        ret.add(austrittsJahr);
                    }
                }
            }
        }
        else if (parent instanceof VirtuellerKnotenAustrittsJahr)
        {
            VirtuellerKnotenAustrittsJahr AustrittsJahr = (VirtuellerKnotenAustrittsJahr) parent;
            int year = AustrittsJahr.getJahr();

            // Falls back to an empty map when the node has no company, so the year lookup below
            // gives null instead of failing.
            TreeMap<Integer, Collection<Person>> years = new TreeMap<Integer, Collection<Person>>();
            if (AustrittsJahr.getCompany() != null)
            {
                years = AustrittsJahr.getCompany().getPersonsWithAustrittOnYear();
            }

            Collection<Person> collection = years.get(year);
            if (collection != null)
            {
                // The persons are copied before sorting, so the company's collection is not
                // reordered. Each person goes through addPerson and becomes a wrapper when their
                // computed parent is elsewhere.
                List<Person> personen = new LinkedList<Person>(collection);
                if (personen != null)
                {
                    if (sorted)
                    {
                        Collections.sort(personen, comparatorPersonByFirmenrolle);
                    }
                    for (Person person : personen)
                    {
                        addPerson(parent, ret, person);
                    }
                }
            }
        }

        if (dataserver.getRollenUndZugriffsrechteManagement().isModulBWMActive())
        {
            if (zeigeBewerbungen)
            {
                if (parent instanceof VirtualPerson)
                {
                    Person person = ((VirtualPerson) parent).person;
                    return person.getBewerbung();
                }
                else if (parent instanceof Person)
                {
                    Person person = (Person) parent;
                    return person.getBewerbung();
                }
            }
        }

        return ret;
    }

    /**
     * Resets the shared counter and recounts the whole subtree of the given node on every call.
     */
    private Integer getGesamtPersonen(VirtualEMPSObject element)
    {
        gesamtPersonen = 0;
        countPersonen(element);
        return gesamtPersonen;

    }

    /**
     * Builds a composite icon key. VirtualPerson and Workcontract are first resolved to their
     * person. A non-FLM person's base key is their own key, then the salutation key, then
     * "person". An FLM person's base key is the salutation key plus "_ex", or "person_ex", and
     * their own key is ignored. Suffixes follow in a fixed order: "_verstorben"; then "_abwesend",
     * or "_imhaus"/"_ausserhaus" when a working-time model exists; then "_online". For example, a
     * non-FLM person with no keys, in house and logged on gets "person_imhaus_online".
     */
    @Override
    public String getIconKey(IAbstractPersistentEMPSObject obj)
    {
        String iconKey = null;
        if (obj instanceof VirtualPerson)
        {
            obj = ((VirtualPerson) obj).person;
        }
        else if (obj instanceof Workcontract)
        {
            obj = ((Workcontract) obj).getPerson_2();
        }

        if (obj instanceof Bewerbung)
        {
            iconKey = "bewerbung";
        }
        else if (obj instanceof Company)
        {
            Company company = (Company) obj;
            if (company.isLieferant())
            {
                iconKey = "Lieferant";
            }
            else
            {
                iconKey = ((Company) obj).getIconkey();
            }
        }
        else if (obj instanceof Person)
        {
            Person person = (Person) obj;
            if (person.isFLM(getServerDate()) == false)
            {
                if (person.getIconkey() != null)
                {
                    iconKey = person.getIconkey();
                }
                else if (person.getSalutation().getIconkey() != null)
                {
                    iconKey = person.getSalutation().getIconkey();
                }
                else
                {
                    iconKey = "person";
                }
            }
            else
            {
                if (person.getSalutation().getIconkey() != null)
                {
                    iconKey = person.getSalutation().getIconkey() + "_ex";
                }
                else
                {
                    iconKey = "person_ex";
                }
            }
            if (person.getVerstorben())
            {
                iconKey += "_verstorben";
            }

            if (person.isHeuteAbwesend())
            {
                iconKey += "_abwesend";
            }
            else if (person.getWorkingtimeModel(getServerDate()) != null)
            {
                if (person.isImHaus())
                {
                    iconKey += "_imhaus";
                }
                else
                {
                    iconKey += "_ausserhaus";
                }
            }

            if (person.isLoggedOn())
            {
                iconKey += "_online";
            }
        }
        else if (obj instanceof Team)
        {
            iconKey = ((Team) obj).getIconkey();
        }
        else if (obj instanceof VirtuellerKnotenAustritte)
        {
            iconKey = ((VirtuellerKnotenAustritte) obj).getIconKey();
        }
        else if (obj instanceof VirtuellerKnotenPassive)
        {
            iconKey = ((VirtuellerKnotenPassive) obj).getIconKey();
        }
        else if (obj instanceof VirtuellerKnotenAbwesende)
        {
            iconKey = ((VirtuellerKnotenAbwesende) obj).getIconKey();
        }
        else
        {
            // Types with no branch above, including the year and absence-type nodes, get the
            // generic "folder" key.
            iconKey = "folder";
        }
        return iconKey;
    }

    private DateUtil getServerDate()
    {
        return dataserver.getServerDate();
    }

    /**
     * Gives the label of a node. Wrappers and contracts show their person's name. A supplier
     * company gets its Lieferantennummer appended in parentheses. A team is short code, a space
     * and name, with either part left out when null, so a team with neither gets "". The synthetic
     * nodes return their own text directly.
     */
    @Override
    public CharSequence getName(IAbstractPersistentEMPSObject obj)
    {
        String name = null;

        if (obj instanceof VirtualPerson)
        {
            obj = ((VirtualPerson) obj).person;
        }
        else
        {
            if (obj instanceof Workcontract)
            {
                obj = ((Workcontract) obj).getPerson_2();
            }
        }

        if (obj instanceof Company)
        {
            Company company = ((Company) obj);
            name = company.getName();
            if (company.isLieferant())
            {
                name = company.getName() + " (" + company.getLieferantennummer() + ")";
            }
        }
        else if (obj instanceof Person)
        {
            name = ((Person) obj).getName();
        }
        else if (obj instanceof Team)
        {
            Team team = (Team) obj;
            name = "";
            if (team.getTeamKurzzeichen() != null)
            {
                name = name + team.getTeamKurzzeichen() + " ";
            }
            if (team.getName() != null)
            {
                name = name + team.getName();
            }
        }
        else if (obj instanceof VirtuellerKnotenAustritte)
        {
            return ((VirtuellerKnotenAustritte) obj).getTranslatableString();
        }
        else if (obj instanceof VirtuellerKnotenAustrittsJahr)
        {
            name = ((VirtuellerKnotenAustrittsJahr) obj).getName();
        }
        else if (obj instanceof VirtuellerKnotenPassive)
        {
            return ((VirtuellerKnotenPassive) obj).getTranslatableString();
        }
        else if (obj instanceof VirtuellerKnotenAbwesende)
        {
            return ((VirtuellerKnotenAbwesende) obj).getTranslatableString();
        }
        else if (obj instanceof VirtuellerKnotenAbwesenheitsart)
        {
            return ((VirtuellerKnotenAbwesenheitsart) obj).getName();
        }
        else
        {
            name = obj.toString();
        }
        return name;
    }

    /**
     * The inverse of getChildrenFor. It must give the same parent under which a node is listed.
     * The root is compared by identity and has no parent.
     */
    @Override
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
    {
        if (child == getRootObject())
        {
            return null;
        }
        else if (child instanceof Person)
        {
            Person person = (Person) child;

            return getParentForPerson(person);
        }
        else if (child instanceof Workcontract)
        {
            // A Workcontract node is listed under the contract team by the Verleih branch of
            // getChildrenFor, so that team is its parent.
            return ((Workcontract) child).getTeam();
        }
        else if (child instanceof Team)
        {
            Team childTeam = (Team) child;
            PersistentEMPSObject ret = null;
            // A hidden team has no parent unless hidden teams are shown. A shown team hangs under
            // its parent team, or under its company when it has none.
            if (childTeam.getHidden() == false || zeigeVersteckteTeams)
            {
                ret = childTeam.getTeam();
                if (ret == null)
                {
                    ret = childTeam.getCompany();
                }
            }
            return ret;
        }
        else if (child instanceof Company)
        {
            // A company whose parent company is invalid gets a null parent unless invalid
            // companies are shown, matching the filter in getChildrenFor.
            Company c = ((Company) child).getCompany();
            if (zeigeUngueltigeFirmen == false && c != null)
            {
                boolean gueltig = c.isGueltig();
                if (gueltig)
                {

                }
                else
                {
                    return null;
                }
            }
            return c;
        }
        else if (child instanceof VirtuellerKnotenAustrittsJahr)
        {
            // The synthetic chain runs year → departures → passive → company, and absence type →
            // absences → passive. Each step creates the cached node when it is missing, so parent
            // and child lookups share instances.
            Company c = ((VirtuellerKnotenAustrittsJahr) child).getCompany();
            if (austritte.get(c) == null)
            {
                austritte.put(c, new VirtuellerKnotenAustritte(c));
            }
            return austritte.get(c);
        }
        else if (child instanceof VirtuellerKnotenAustritte)
        {
            Company c = ((VirtuellerKnotenAustritte) child).getCompany();
            if (passive.get(c) == null)
            {
                passive.put(c, new VirtuellerKnotenPassive(c));
            }
            return passive.get(c);
        }
        else if (child instanceof VirtuellerKnotenAbwesenheitsart)
        {
            Company c = ((VirtuellerKnotenAbwesenheitsart) child).getCompany();
            if (abwesenheiten.get(c) == null)
            {
                abwesenheiten.put(c, new VirtuellerKnotenAbwesende(c));
            }
            return abwesenheiten.get(c);
        }
        else if (child instanceof VirtuellerKnotenAbwesende)
        {
            Company c = ((VirtuellerKnotenAbwesende) child).getCompany();
            if (passive.get(c) == null)
            {
                passive.put(c, new VirtuellerKnotenPassive(c));
            }
            return passive.get(c);
        }
        else if (child instanceof VirtuellerKnotenPassive)
        {
            VirtuellerKnotenPassive knotenPassive = (VirtuellerKnotenPassive) child;
            Company company = knotenPassive.getCompany();
            return company;
        }
        else if (child instanceof VirtualPerson)
        {
            // A wrapper's parent is the one recorded when addPerson created it. It is null after
            // the wrapper has been detached.
            return mapVirtualPersonParent.get(child);
        }
        else if (child instanceof Bewerbung && dataserver.getRollenUndZugriffsrechteManagement().isModulBWMActive() && zeigeBewerbungen)
        {
            Bewerbung bewerbung = (Bewerbung) child;
            return bewerbung.getPerson_2();
        }

        return null;
    }

    @Override
    protected PersistentEMPSObject getRootObject()
    {
        return root;
    }

    /**
     * Chooses the objects to subscribe to for a node. A person brings all their contracts, a team
     * its roles and a company its visitor address. The Adresse branch of attributeChanged depends
     * on that address subscription.
     */
    @Override
    protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node)
    {
        if (node instanceof Person)
        {
            Person person = (Person) node;
            List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
            ret.add(person);
            ret.addAll(person.getAllWorkContract());
            return ret;
        }
        else
        {
            if (node instanceof Team)
            {
                Team team = (Team) node;
                List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
                ret.add(team);
                ret.addAll(team.getRollen());
                return ret;
            }
            else
            {
                if (node instanceof Company)
                {
                    Company company = (Company) node;
                    List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
                    ret.add(node);
                    ret.add(company.getBesuchsAdresse());
                    return ret;
                }
            }
        }

        return super.getToListenTo(node);
    }

    /**
     * Gives the display data of a node. Persons, wrappers and contracts go to fillUserdataPerson.
     * Teams and companies get their class and grey text when hidden or invalid. Each synthetic
     * node gets a MISCELLANEOUS map whose LISTE is [title, subtitle, description or null, person
     * count]. Any other node gets null.
     */
    @Override
    public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object)
    {
        Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

        if (!(object instanceof Person) && !(object instanceof VirtualPerson) && !(object instanceof Workcontract))
        {
            if (object instanceof Team)
            {
                Team team = (Team) object;
                map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Team.class);

                if (team.getHidden())
                {
                    map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
                }
                return map;
            }
            else
            {
                if (object instanceof Company)
                {
                    Company company = (Company) object;
                    map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Company.class);
                    boolean gueltig = company.isGueltig();
                    if (gueltig)
                    {

                    }
                    else
                    {
                        map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
                    }
                    return map;
                }
                else
                {
                    if (object instanceof VirtuellerKnotenAbwesende)
                    {
                        VirtuellerKnotenAbwesende abwesende = (VirtuellerKnotenAbwesende) object;
                        HashMap<SimpleTreeNode.KEY, Object> ret = new HashMap<SimpleTreeNode.KEY, Object>();
                        HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();
                        List<Object> list = new ArrayList<Object>();
                        list.add("Abwesende Mitarbeiter");
                        list.add("(" + abwesende.getCompany().getName() + ")");
                        list.add("Mitarbeiter, die im Moment nicht verfügbar sind oder nicht am Arbeitsprozess teilnehmen.");
                        // The count is recomputed over the node's whole subtree each time display
                        // data is requested.
                        list.add(getGesamtPersonen(abwesende));
                        vret.put(VirtuelleKnotenKeys.LISTE, list);
                        vret.put(VirtuelleKnotenKeys.DATEN, abwesende.getDaten());
                        ret.put(SimpleTreeNode.KEY.MISCELLANEOUS, vret);
                        ret.put(SimpleTreeNode.KEY.OBJECT_CLASS, abwesende.getClass());
                        return ret;
                    }

                    if (object instanceof VirtuellerKnotenAbwesenheitsart)
                    {
                        VirtuellerKnotenAbwesenheitsart abwesenheitsart = (VirtuellerKnotenAbwesenheitsart) object;
                        HashMap<SimpleTreeNode.KEY, Object> ret = new HashMap<SimpleTreeNode.KEY, Object>();
                        HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();
                        List<Object> list = new ArrayList<Object>();
                        list.add("Abwesende Mitarbeiter");
                        list.add(abwesenheitsart.getName());
                        list.add(null);
                        list.add(getGesamtPersonen(abwesenheitsart));
                        vret.put(VirtuelleKnotenKeys.LISTE, list);
                        vret.put(VirtuelleKnotenKeys.DATEN, abwesenheitsart.getDaten());
                        ret.put(SimpleTreeNode.KEY.MISCELLANEOUS, vret);
                        ret.put(SimpleTreeNode.KEY.OBJECT_CLASS, abwesenheitsart.getClass());
                        return ret;
                    }
                    else
                    {
                        if (object instanceof VirtuellerKnotenAustritte)
                        {
                            VirtuellerKnotenAustritte austritte = (VirtuellerKnotenAustritte) object;
                            HashMap<SimpleTreeNode.KEY, Object> ret = new HashMap<SimpleTreeNode.KEY, Object>();
                            HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();
                            List<Object> list = new ArrayList<Object>();
                            list.add("Austritte Mitarbeiter");
                            list.add("(" + austritte.getCompany().getName() + ")");
                            list.add("Mitarbeiter, die das Unternehmen verlassen haben.");
                            list.add(getGesamtPersonen(austritte));
                            vret.put(VirtuelleKnotenKeys.LISTE, list);
                            vret.put(VirtuelleKnotenKeys.DATEN, austritte.getDaten());
                            ret.put(SimpleTreeNode.KEY.MISCELLANEOUS, vret);
                            ret.put(SimpleTreeNode.KEY.OBJECT_CLASS, austritte.getClass());
                            return ret;
                        }
                        else
                        {
                            if (object instanceof VirtuellerKnotenAustrittsJahr)
                            {
                                VirtuellerKnotenAustrittsJahr austrittsJahr = (VirtuellerKnotenAustrittsJahr) object;
                                HashMap<SimpleTreeNode.KEY, Object> ret = new HashMap<SimpleTreeNode.KEY, Object>();
                                HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();
                                List<Object> list = new ArrayList<Object>();
                                list.add("Austritte Mitarbeiter");
                                list.add("Jahr " + austrittsJahr.getJahr());
                                list.add(null);
                                list.add(getGesamtPersonen(austrittsJahr));
                                vret.put(VirtuelleKnotenKeys.LISTE, list);
                                vret.put(VirtuelleKnotenKeys.DATEN, austrittsJahr.getDaten());
                                ret.put(SimpleTreeNode.KEY.MISCELLANEOUS, vret);
                                ret.put(SimpleTreeNode.KEY.OBJECT_CLASS, austrittsJahr.getClass());
                                return ret;
                            }
                            else
                            {
                                if (object instanceof VirtuellerKnotenPassive)
                                {
                                    VirtuellerKnotenPassive passive = (VirtuellerKnotenPassive) object;
                                    HashMap<SimpleTreeNode.KEY, Object> ret = new HashMap<SimpleTreeNode.KEY, Object>();
                                    HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();
                                    List<Object> list = new ArrayList<Object>();
                                    list.add("Passive Mitarbeiter");
                                    list.add("(" + passive.getCompany().getName() + ")");
                                    list.add("Mitarbeiter, die den Status Passiv besitzen.");
                                    list.add(getGesamtPersonen(passive));
                                    vret.put(VirtuelleKnotenKeys.LISTE, list);
                                    vret.put(VirtuelleKnotenKeys.DATEN, passive.getDaten());
                                    ret.put(SimpleTreeNode.KEY.MISCELLANEOUS, vret);
                                    ret.put(SimpleTreeNode.KEY.OBJECT_CLASS, passive.getClass());
                                    return ret;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        // The tree's name is passed along so that fillUserdataPerson can give the "orga_flm" tree
        // its FLM colouring.
        return fillUserdataPerson(dataserver, name, zeigeFLMPersonenImEinsatzteam, object, map);
    }

    /**
     * Fills person display data for Person, VirtualPerson and Workcontract nodes. Wrappers get the
     * person's id as LINKED_OBJECT_ID and ITALIC, and contracts get LINKED_OBJECT_ID; both keys
     * are stored with a null value. BOLD is set when the person has roles in the contract's team
     * (contract nodes) or any team or person role (other nodes). Text colour is decided in this
     * order: grey for future entries or hidden persons; the Fremdleistung colour for FLM persons
     * with a current contract team when the flag or tree name allows; red for invalid persons; the
     * Verleih colour for contract nodes. Plain persons get no colour.
     */
    public static Map<SimpleTreeNode.KEY, Object> fillUserdataPerson(DataServer dataServer, String name, boolean zeigeFLMPersonenImEinsatzteam, IAbstractPersistentEMPSObject object, Map<SimpleTreeNode.KEY, Object> map)
    {
        Person person = null;
        if (object instanceof Person)
        {
            person = (Person) object;
        }
        else if (object instanceof VirtualPerson)
        {
            person = ((VirtualPerson) object).person;
            map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, person.getId());
            map.put(SimpleTreeNode.KEY.ITALIC, null);
        }
        else if (object instanceof Workcontract)
        {
            person = ((Workcontract) object).getPerson_2();
            map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, person.getId());
        }
        map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Person.class);

        if (object instanceof Workcontract)
        {
            Workcontract workcontract = (Workcontract) object;
            Team team = workcontract.getTeam();
            List<XTeamFirmenrollePerson> rollenForTeam = person.getRollenForTeam(team);
            if (!rollenForTeam.isEmpty())
            {
                map.put(SimpleTreeNode.KEY.BOLD, null);
            }

        }
        else if (!person.getTeamRollen()
                .isEmpty() || !person.getAllPersonenrollen()
                .isEmpty())
        {
            map.put(SimpleTreeNode.KEY.BOLD, null);
        }

        if (!person.hasEintrittInZukunft() && !person.getHidden())
        {
            if (person.isFLM(dataServer.getServerDate()) && (person.getCurrentWorkcontract() != null && person.getCurrentWorkcontract().getTeam() != null) && (zeigeFLMPersonenImEinsatzteam || "orga_flm".equals(name)))
            {
                map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
            }
            else
            {
                if (person.isUngueltig())
                {
                    map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.RED));
                }
                else
                {
                    if (object instanceof Workcontract)
                    {
                        map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.VERLEIH_FOREGROUND));
                    }
                }
            }
        }
        else
        {
            map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
        }
        return map;
    }

    /**
     * Handles a new object after the base handling. A new contract refreshes the person's computed
     * parent and current Verleih team later, and the contract is listened to. New persons and
     * teams are listened to, and a team's parent is refreshed. A time booking with the ZEM module
     * active relabels its person. A new role is listened to, relabels its person and refreshes the
     * person's computed parent.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
        super.objectCreated(theObject);

        if (theObject instanceof Workcontract)
        {
            Workcontract workcontract = (Workcontract) theObject;
            Person p = workcontract.getPerson_2();
            IAbstractPersistentEMPSObject t = getParentForPerson(p);
            if (t != null)
            {
                fireStructureChangedLater(t);
            }
            Workcontract currentWorkcontractVerleih = p.getCurrentWorkcontractVerleih();
            if (currentWorkcontractVerleih != null)
            {
                fireStructureChangedLater(currentWorkcontractVerleih.getTeam());
            }
            listenTo(theObject);
        }
        else if (theObject instanceof Person)
        {
            listenTo(theObject);
        }
        else if (theObject instanceof Team)
        {
            Team team = (Team) theObject;

            IAbstractPersistentEMPSObject parent = getParent(team);
            if (parent != null)
            {
                fireStructureChanged(parent);
            }
            listenTo(theObject);
        }
        else if (theObject instanceof TimeBooking && dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive())
        {
            fireObjectChanged(((TimeBooking) theObject).getPerson_2());
        }
        else if (theObject instanceof XPersonFirmenrolle)
        {
            listenTo(theObject);
            Person person = ((XPersonFirmenrolle) theObject).getPerson_2();
            if (person != null)
            {
                fireObjectChanged(person);
                IAbstractPersistentEMPSObject parentForPerson = getParentForPerson(person);
                if (parentForPerson != null)
                {
                    fireStructureChanged(parentForPerson);
                }
            }
        }
        else if (theObject instanceof XTeamFirmenrollePerson)
        {
            listenTo(theObject);
            Person person = ((XTeamFirmenrollePerson) theObject).getPerson_2();
            if (person != null)
            {
                fireObjectChanged(person);
                IAbstractPersistentEMPSObject parentForPerson = getParentForPerson(person);
                if (parentForPerson != null)
                {
                    fireStructureChanged(parentForPerson);
                }
            }
        }
    }

    /**
     * Handles a deleted object after the base handling. For a contract, the node that held the
     * person is found first: the current team, else the computed parent (also used when the
     * contract had an absence type), else the contract's employing team. Then the person's
     * wrappers are removed from that node and from every recorded parent, and the person's wrapper
     * entry is dropped. Affected nodes are refreshed; without a positive-id node, the employing
     * company's passive subtree is refreshed instead.
     */
    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject)
    {
        super.objectDeleted(theObject);
        if (theObject instanceof Workcontract)
        {
            Workcontract workcontract = (Workcontract) theObject;
            Person p = workcontract.getPerson_2();

            IAbstractPersistentEMPSObject t = p.getTeam();

            if (t == null || workcontract.getAbwesenheitsart() != null)
            {
                t = getParentForPerson(p);
            }
            if (t == null)
            {
                t = workcontract.getAngestelltTeam();
            }

            Person person = workcontract.getPerson_2();
            Set<VirtualPerson> set = mapPersonVirtualPerson.get(person);
            Set<VirtualPerson> set2 = mapParentListVirtualPerson.get(t);
            if (set2 != null)
            {
                for (Iterator<VirtualPerson> iterator = set2.iterator(); iterator.hasNext();)
                {
                    VirtualPerson virtualPerson2 = iterator.next();
                    if (set != null && set.contains(virtualPerson2))
                    {
                        iterator.remove();
                    }

                }
            }

            Set<IAbstractPersistentEMPSObject> fireStructureChanged = new HashSet<IAbstractPersistentEMPSObject>();
            if (set != null)
            {
                for (VirtualPerson virtualPerson : set)
                {
                    IAbstractPersistentEMPSObject remove = mapVirtualPersonParent.remove(virtualPerson);
                    if (remove != null)
                    {
                        fireStructureChanged.add(remove);
                        Set<VirtualPerson> set3 = mapParentListVirtualPerson.get(remove);
                        if (set3 != null)
                        {
                            set3.remove(virtualPerson);
                        }
                    }
                }
            }
            mapPersonVirtualPerson.remove(person);

            // The employing team of the deleted contract is refreshed later when it is not the
            // node already being refreshed.
            if (workcontract.getAngestelltTeam() != null && !ObjectUtils.equals(workcontract.getAngestelltTeam(), t))
            {
                fireStructureChangedLater(workcontract.getAngestelltTeam());
            }

            if (t != null && t.getId() > 0)
            {
                fireStructureChanged(t);
            }
            else
            {
                // passive Company
                Company angestelltCompany = p.getAngestelltCompany();
                if (angestelltCompany != null)
                {
                    fireStructureChangeForAllPassive(angestelltCompany);
                }
            }
            // Every parent that lost a wrapper is refreshed once, since the parents were collected
            // in a set.
            for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : fireStructureChanged)
            {
                fireStructureChanged(abstractPersistentEMPSObject);
            }

            if (workcontract.isVerleihStatus())
            {
                fireStructureChangedLater(workcontract.getTeam());
            }
        }
        else if (theObject instanceof Person)
        {
            // A deleted person may have been listed under any departure year, so each cached
            // departures node is refreshed together with all its year nodes.
            Collection<VirtuellerKnotenAustritte> values = austritte.values();
            for (VirtuellerKnotenAustritte virtuellerKnotenAustritte : values)
            {
                for (IAbstractPersistentEMPSObject jahr : getChildrenFor(virtuellerKnotenAustritte))
                {
                    fireStructureChanged(jahr);
                }
                fireStructureChanged(virtuellerKnotenAustritte);
            }
        }
        else if (theObject instanceof Team)
        {
            Team team = (Team) theObject;

            // Only a parent with a positive id is refreshed.
            IAbstractPersistentEMPSObject t = team.getParent();
            if (t != null && t.getId() > 0)
            {
                fireStructureChanged(t);
            }

        }
        else if (theObject instanceof TimeBooking && dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive())
        {
            // A time booking belongs to a person, so that person's node is relabelled, which
            // recomputes its icon key.
            fireObjectChanged(((TimeBooking) theObject).getPerson_2());
        }
        else if (theObject instanceof XPersonFirmenrolle)
        {
            Person person = ((XPersonFirmenrolle) theObject).getPerson_2();
            if (person != null)
            {
                fireObjectChanged(person);
                IAbstractPersistentEMPSObject parentForPerson = getParentForPerson(person);
                if (parentForPerson != null)
                {
                    fireStructureChanged(parentForPerson);
                }
            }
        }
        else if (theObject instanceof XTeamFirmenrollePerson)
        {
            listenTo(theObject);
            Person person = ((XTeamFirmenrollePerson) theObject).getPerson_2();
            if (person != null)
            {
                fireObjectChanged(person);
                IAbstractPersistentEMPSObject parentForPerson = getParentForPerson(person);
                if (parentForPerson != null)
                {
                    fireStructureChanged(parentForPerson);
                }
            }
        }
    }

    /**
     * Three maps that together describe each wrapper: wrapper → parent, parent → wrappers, person
     * → wrappers. addPerson adds to all three. The separationdate handling and objectDeleted
     * remove entries, and all three must be updated together or getParent and the refresh code
     * will disagree.
     */
    Map<VirtualPerson, IAbstractPersistentEMPSObject> mapVirtualPersonParent = new HashMap<VirtualPerson, IAbstractPersistentEMPSObject>();
    Map<IAbstractPersistentEMPSObject, Set<VirtualPerson>> mapParentListVirtualPerson = new HashMap<IAbstractPersistentEMPSObject, Set<VirtualPerson>>();
    Map<Person, Set<VirtualPerson>> mapPersonVirtualPerson = new HashMap<Person, Set<VirtualPerson>>();

    /**
     * Adds a person to a child list. Hidden persons are skipped unless shown. The real Person is
     * added when the computed parent is null or equals this parent; otherwise a wrapper for this
     * (parent, person) pair is reused or created. For example, a person whose home is team A,
     * listed again under B: the first call creates W and records W→B, B→{W} and person→{W}. Later
     * calls find W by scanning B's set, so the node stays the same across refreshes.
     */
    private void addPerson(IAbstractPersistentEMPSObject parent, List<PersistentEMPSObject> ret, Person person)
    {
        if (!(zeigeVerstecktePersonen) && person.getHidden())
        {
            return;
        }
        IAbstractPersistentEMPSObject parentForPerson = getParentForPerson(person);
        if (parentForPerson == null || parentForPerson.equals(parent))
        {
            ret.add(person);
        }
        else
        {
            Set<VirtualPerson> set = mapParentListVirtualPerson.get(parent);
            if (set == null)
            {
                set = new HashSet<VirtualPerson>();
            }
            mapParentListVirtualPerson.put(parent, set);

            boolean existVirtualPerson = false;
            VirtualPerson virtualPerson = null;
            for (VirtualPerson currentVirtualPerson : set)
            {
                if(currentVirtualPerson.person.equals(person))
                {
                    virtualPerson = currentVirtualPerson;
                    existVirtualPerson = true;
                    break;
                }
            }

            if (!existVirtualPerson)
            {
                virtualPerson = new VirtualPerson(person);
                mapVirtualPersonParent.put(virtualPerson, parent);
                Set<VirtualPerson> setVirtualPerson = mapPersonVirtualPerson.get(person);
                if (setVirtualPerson == null)
                {
                    setVirtualPerson = new HashSet<VirtualPerson>();
                }
                mapPersonVirtualPerson.put(person, setVirtualPerson);
                setVirtualPerson.add(virtualPerson);
                set.add(virtualPerson);
            }
            ret.add(virtualPerson);
        }
    }

    /**
     * Gives the single home node of a person, or null when none applies. The rules are checked in
     * order: hidden, passive relative to the root company, FLM shown in deployment team, FLM with
     * hidden teams hidden, hidden teams shown, named orga trees, and finally invalid or absent
     * persons.
     */
    private IAbstractPersistentEMPSObject getParentForPerson(Person person)
    {
        if (!(zeigeVerstecktePersonen) && person.getHidden())
        {
            return null;
        }
        Workcontract currentWorkcontract = person.getCurrentWorkcontract();

        // A passive person goes to their departure-year node when they have left the structure, or
        // to their absence-type node when their current contract has an absence type. A passive
        // person matching neither gets null.
        if (root instanceof Company && person.isPassive((Company) root) && zeigePassive)
        {
            if (person.isAusstrittAusOrgaStructure((Company) root))
            {
                // The year node is created in the year map of the person's last company, keyed by
                // the year of their exit from the root company's structure. This is the same
                // instance the departures node later lists.
                Company c = person.getLastCompany();
                if (c != null)
                {
                    if (austrittsjahre.get(c) == null)
                    {
                        austrittsjahre.put(c, new TreeMap<Integer, VirtuellerKnotenAustrittsJahr>());
                    }
                    TreeMap<Integer, VirtuellerKnotenAustrittsJahr> treeMap = austrittsjahre.get(c);

                    if (treeMap != null)
                    {
                        DateUtil ausstrittAusOrgaStructure = person.getAusstrittAusOrgaStructure((Company) root);
                        if (ausstrittAusOrgaStructure != null)
                        {
                            int year = ausstrittAusOrgaStructure
                                    .getYear();

                            VirtuellerKnotenAustrittsJahr virtuellerKnotenAustrittsJahr = treeMap.get(year);
                            if (virtuellerKnotenAustrittsJahr == null)
                            {
                                virtuellerKnotenAustrittsJahr = new VirtuellerKnotenAustrittsJahr(year, c);
                                treeMap.put(year, virtuellerKnotenAustrittsJahr);
                            }
                            return virtuellerKnotenAustrittsJahr;
                        }
                    }
                }
            }
            else if (currentWorkcontract != null && currentWorkcontract.getAbwesenheitsart() != null)
            {
                AbwesenheitsartImVertrag abwesenheitsart = currentWorkcontract
                        .getAbwesenheitsart();
                Company c = person.getAngestelltCompany();
                if (abwesenheiten.get(c) == null)
                {
                    abwesenheiten.put(c, new VirtuellerKnotenAbwesende(c));
                }
                VirtuellerKnotenAbwesende virtuellerKnotenAbwesende = abwesenheiten.get(c);
                if (virtuellerKnotenAbwesende != null)
                {
                    // The absence-type node comes from the company's cached absence node. When
                    // that node has no entry for the contract's absence type, the person gets
                    // null.
                    Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> abwesenheitsarten = virtuellerKnotenAbwesende
                            .getAbwesenheitsarten();
                    if (abwesenheitsarten != null)
                    {
                        VirtuellerKnotenAbwesenheitsart virtuellerKnotenAbwesenheitsart = abwesenheitsarten
                                .get(abwesenheitsart);
                        return virtuellerKnotenAbwesenheitsart;
                    }
                }
            }
        }
        else if (zeigeFLMPersonenImEinsatzteam && person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.FLM)
        {
            if (currentWorkcontract != null)
            {
                Team team = currentWorkcontract.getTeam();
                if (team != null)
                {
                    return team;
                }
            }
        }
        else
        {
            if (!zeigeVersteckteTeams && person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.FLM)
            {
                // Lifts the employing team past hidden teams to the nearest shown ancestor, which
                // may be a company.
                OrganisationsElement ret = person.getCurrentAngestelltTeam();
                while (ret instanceof Team && ((Team) ret).getHidden())
                {
                    ret = ret.getParent();
                }
                return ret;
            }
            else
            {
                if (zeigeVersteckteTeams && !person.isUngueltig())
                {
                    // With hidden teams shown, a valid person with a future entry hangs under the
                    // employing team of the contract for that entry, or under nothing when that
                    // contract is missing.
                    if (person.hasEintrittInZukunft())
                    {
                        Workcontract workcontractForEintrittInZukunft = person.getWorkcontractForEintrittInZukunft();
                        if (workcontractForEintrittInZukunft != null)
                        {
                            return workcontractForEintrittInZukunft.getAngestelltTeam();
                        }
                        else
                        {
                            return null;
                        }
                    }
                    else
                    {
                        return person.getTeam();
                    }
                }
                else
                {
                    if (name != null && (name.equals("orga_ogm")
                            || name.equals("orga_ogm_pep")
                            || name.equals("orga")
                            || name.equals("orga_team_rollen_vergeben")))
                    {
                        // In these named trees, only PSM persons get a parent: their team, or,
                        // when future entries are shown and they have no team, the employing team
                        // of their last contract.
                        if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.PSM)
                        {
                            Team team = person.getTeam();
                            if (team == null && showEintrittInZukunft)
                            {
                                Workcontract lastWorkContract = person.getLastWorkContract();
                                if (lastWorkContract != null)
                                {
                                    team = lastWorkContract.getAngestelltTeam();
                                }
                            }
                            return team;
                        }
                    }
                    else
                    {
                        if (zeigeUngueltige && person.isUngueltig())
                        {
                            Company ungueltigCompany = person.getUngueltigCompany();
                            return ungueltigCompany;
                        }
                        else if (zeigeAbwesendePersonenInAngestelltTeams == person.isAbwesendImVertrag())
                        {
                            return person.getTeam();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A day change can change who counts as departed, absent, deployed today or entering in the
     * future. Every Person node in the tree is relabelled, and then every node that is not a
     * Person has its structure refreshed, so memberships are recomputed against the new server
     * date.
     */
    @Override
    public void dayChanged(DateUtil newDate)
    {
        Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(getRoot());
        if (childrenRekursive != null)
        {
            for (IAbstractPersistentEMPSObject persistentEMPSObject : childrenRekursive)
            {
                if (persistentEMPSObject instanceof Person)
                {
                    Person person = (Person) persistentEMPSObject;
                    fireObjectChanged(person);
                }
            }
        }

        for (IAbstractPersistentEMPSObject child : childrenRekursive)
        {
            if (!(child instanceof Person) || (child instanceof VirtualPerson))
            {
                fireStructureChanged(child);
            }
        }
    }
}
