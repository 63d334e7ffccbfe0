/*
 * Builds the server-side project tree: organisation nodes (Ordnungsknoten) at the top, then
 * personal nodes, projects, project elements, work packages, assignments, delivery-type entries
 * (XProjektLieferLeistungsart), order/delivery records (BestellungLieferungVersand) and their
 * positions. The constructor flags decide which kinds of child appear. getChildrenFor builds each
 * child list and getChildCountComponents counts children, filtering by the same kinds of rules.
 * getName, getIconKey and getUserData render a node, and getParent walks back up. Projects under a
 * personal node are wrapped in VirtualProjektknotenUnterPortfolioknoten, and most methods unwrap
 * that wrapper to reach the real project node. Change events arrive in attributeChanged,
 * objectCreated and objectDeleted and become fireObjectChanged or fireStructureChanged calls on
 * the affected node or its parent.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorAPZuordnungen;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.VirtualProjektknotenUnterPortfolioknoten;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrdnungsTreeModel extends AbstractServerTreeModel {
    private static final Logger log = LoggerFactory.getLogger(OrdnungsTreeModel.class);
    /**
     * Supplies the root nodes, the configuration value read in the constructor, the personal-node
     * and access-rights managers, and the server date used for the external-staff check.
     */
    private final DataServer server;

    /**
     * Selects the ARCHIV root, but only when showVorlagen is false, because getRootObject tests
     * the template flag first.
     */
    private final boolean archiv;
    /**
     * Gates the projects listed under organisation and personal nodes, the removal of empty rest
     * nodes, and the parent lookup for project nodes in getParent.
     */
    protected final boolean showProjekte;
    private final boolean showAP;
    private final boolean showLLT;
    private final boolean showPersoenlicheOrdnungsknoten;
    private final boolean showZuordnungen;
    /**
     * Read once from the configuration in the constructor and unboxed in getName, so a later
     * change to the setting only takes effect in a newly built model.
     */
    private final Boolean showNameErweitertInTree;
    /**
     * Orders the children of a work package, both when it is listed directly and when it is
     * wrapped under a personal node.
     */
    private final ComparatorAPZuordnungen comparatorAPZuordnungen = new ComparatorAPZuordnungen();
    /**
     * Created lazily, at most once, on the first visibility check for personal nodes; that check
     * runs under the model's lock.
     */
    private EMPSObjectListener portfolioknotenOberflaechenelementListener;
    private final boolean showVorlagen;
    /**
     * Switches getNummer from short node numbers to the full project number, with the node's own
     * number appended for work packages and delivery-type entries.
     */
    private final boolean showFullProjNr;

    /**
     * When true, only future projects (EXT_ZUK, INT_ZUK) are listed; when false, exactly those are
     * hidden.
     */
    private final boolean zukunft;

    /**
     * Bit flags are ORed into the int stored under SimpleTreeNode.KEY.MISCELLANEOUS; a guarantee
     * project that has SD documents gets 8 | 128 = 136.
     */
    public static final int USERDATA_HAS_PLAN = 1;
    public static final int USERDATA_HAS_KOSTEN = 2;
    public static final int NOT_USED_SO_FAR = 4;
    public static final int USERDATA_GARANTIE = 8;
    /**
     * These two values are also used as boxed Integer map keys in a wrapper node's user data,
     * holding the personal node and the wrapped project node.
     */
    public static final int USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PORTFOLIO = 16;
    public static final int USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PROJEKTKNOTEN = 32;
    public static final int USERDATA_BOLD = 128;
    /**
     * String keys in an assignment's user data; they carry the information-duty flag and whether
     * the information mail was sent or acknowledged.
     */
    public static final String USERDATA_APZUORDNUNG_INFORMATIONSPFLICHTIG_KEY = "UAPZI";
    public static final String USERDATA_APZUORDNUNG_INFORMATIONS_MAIL_GESENDET_KEY = "UAPZIMS";

    /**
     * Shortest form: assignments are shown, while templates, full project numbers and the
     * portfolio flag are off.
     */
    public OrdnungsTreeModel(DataServer server, boolean zukunft, boolean archiv, boolean showProjekte,
                             boolean showAP, boolean showLLT, boolean showPortfolioknoten) {
        this(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, true, false, false, false);
    }

    public OrdnungsTreeModel(DataServer server, boolean zukunft, boolean archiv, boolean showProjekte,
                             boolean showAP, boolean showLLT, boolean showPortfolioknoten, boolean showZuordnungen,
                             boolean showVorlagen) {
        this(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, showZuordnungen, showVorlagen, false, false);
    }

    public OrdnungsTreeModel(DataServer server, boolean zukunft, boolean archiv, boolean showProjekte,
                             boolean showAP, boolean showLLT, boolean showPortfolioknoten, boolean showZuordnungen,
                             boolean showVorlagen, boolean showFullProjNr) {
        this(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, showZuordnungen, showVorlagen,
                showFullProjNr, false);
    }

    /**
     * The root is not passed to the superclass; getRootObject supplies it from the flags. The
     * showPortfolio argument is accepted but not stored.
     */
    public OrdnungsTreeModel(DataServer server, boolean zukunft, boolean archiv, boolean showProjekte,
                             boolean showAP, boolean showLLT, boolean showPortfolioknoten, boolean showZuordnungen,
                             boolean showVorlagen, boolean showFullProjNr, boolean showPortfolio) {
        super(null);
        this.server = server;
        this.zukunft = zukunft;
        this.archiv = archiv;
        this.showProjekte = showProjekte;
        this.showAP = showAP;
        this.showLLT = showLLT;
        this.showPersoenlicheOrdnungsknoten = showPortfolioknoten;
        this.showZuordnungen = showZuordnungen;
        this.showVorlagen = showVorlagen;
        // Needs a non-null server, because the tree setting for the extended name is read here.
        this.showNameErweitertInTree = server.getKonfig("emps.show.name.erweitert.in.projekttree",
                Konfiguration.EMPS_SHOW_NAME_ERWEITERT_IN_PROJEKTTREE_DEFAULT).getBool();
        this.showFullProjNr = showFullProjNr;
    }

    /**
     * The template root has priority over the archive root, and the operative root is the
     * fallback; for example, showVorlagen and archiv both true still give VORLAGEN.
     */
    @Override
    public PersistentEMPSObject getRootObject() {
        if (showVorlagen) {
            return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.VORLAGEN);
        } else if (archiv) {
            return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.ARCHIV);
        } else {
            return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.OPERATIV);
        }
    }

    /**
     * Returns a single count in a list. Organisation nodes report the recursive number of visible
     * projects, not their direct children. External contract work packages report null, a personal
     * node reports -1 while its manager is recalculating, and unknown types report an empty list.
     */
    @Override
    public List<Integer> getChildCountComponents(ClientConnection con, IAbstractPersistentEMPSObject parent) {
        // A wrapper is counted as the project node it wraps, so the count matches what
        // getChildrenFor lists under the wrapper.
        if (parent instanceof VirtualProjektknotenUnterPortfolioknoten) {
            parent = ((VirtualProjektknotenUnterPortfolioknoten) parent).getProjektKnoten();
        }

        if (parent instanceof Ordnungsknoten) {
            Ordnungsknoten ok = (Ordnungsknoten) parent;
            return Arrays.asList(getAnzahlProjekteRekursiv(con, ok));
        }
        if (parent instanceof BestellungLieferungVersand) {
            return Arrays.asList(((BestellungLieferungVersand) parent).getPositionen().size());
        }
        // Assignments fall through to the empty list, so they never report children even though
        // they are project nodes.
        if (parent instanceof ProjektKnoten && !(parent instanceof IAbstractAPZuordnung)) {
            if (parent instanceof Arbeitspaket && ((Arbeitspaket) parent).getTyp().isPlanbarExternWerkvertrag()) {
                return null;
            }
            int childKnotenCount = 0;
            for (int i = 0; i < ((ProjektKnoten) parent).getChildKnotenCount(); i++) {
                ProjektKnoten child = ((ProjektKnoten) parent).getChildKnotenAt(i);
                // Without a connection every child is counted, and children that are not
                // persistent objects are always counted; with a connection, persistent children
                // need isAvailableFor to pass.
                if (!(child instanceof PersistentEMPSObject) || con == null || ((PersistentEMPSObject) child).isAvailableFor(con)) {
                    childKnotenCount++;
                }
            }
            if (parent instanceof ProjektElement) {
                // Order/delivery records are added to the count whether or not showAP is set.
                childKnotenCount += ((ProjektElement) parent).getBestellunLieferungVersand().size();
            }
            return Arrays.asList(childKnotenCount);
        }
        if (parent instanceof PersoenlicherOrdnungsknoten) {
            PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) parent;
            if (server.getPM().getPersoenlicherOrdnungsknotenManager().isCurrentlyCalculating()) {
                // -1 tells the caller that no count exists yet, instead of reporting a stale or
                // partial sum.
                return Collections.singletonList(-1);
            }
            return Arrays.asList(pk.getSumProjectCount(con));
        }
        return Collections.emptyList();
    }

    /**
     * Walks the organisation subtree iteratively with a stack. For each node it counts the
     * ProjektElement entries that getChildrenFor returns and the connection may see, then pushes
     * all child organisation nodes. Because getChildrenFor applies showProjekte and the future
     * filter, the count follows those flags: with showProjekte off it is 0. Example: 2 visible
     * projects at the node plus 3 in one child node gives 5.
     */
    private int getAnzahlProjekteRekursiv(ClientConnection con, Ordnungsknoten ok) {
        Stack<Ordnungsknoten> ordnungsknoten = new Stack<>();

        int anzahl = 0;

        ordnungsknoten.add(ok);
        while (!ordnungsknoten.isEmpty()) {
            Ordnungsknoten next = ordnungsknoten.pop();
            List<? extends IAbstractPersistentEMPSObject> projekte = getChildrenFor(next);
            for (IAbstractPersistentEMPSObject p : projekte) {
                if (p instanceof ProjektElement && p.isAvailableFor(con)) {
                    anzahl++;
                }
            }
            // Takes the raw children, so rest nodes that getChildrenFor hides are still visited;
            // they only matter if they hold projects.
            ordnungsknoten.addAll(next.getChildren());
        }

        return anzahl;
    }


    @Override
    public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
        return getChildCountComponents(null, parent);
    }


    /**
     * Builds children in a fixed order. Under an organisation node the personal nodes come first,
     * then child organisation nodes, then projects. Under a project node the filtered child nodes
     * come first, then the project's delivery-type entries, then its order/delivery records.
     * Work-package children are finally sorted by the assignment comparator.
     */
    @Override
    public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
        List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();

        if (parent instanceof Ordnungsknoten) {
            // Personal nodes need both the constructor flag and the surface element being part of
            // the system image.
            if (showPersoenlicheOrdnungsknoten()) {
                ret.addAll(((Ordnungsknoten) parent).getPersoenlicheOrdnungsknoten());
            }

            ret.addAll(((Ordnungsknoten) parent).getChildren());
            if (showProjekte) {
                // Only organisation nodes are tested; a rest node with no projects and no child
                // nodes is dropped, and personal nodes in the same list stay.
                Iterator<IAbstractPersistentEMPSObject> iter = ret.iterator();
                while (iter.hasNext()) {
                    Object next = iter.next();
                    if (next instanceof Ordnungsknoten) {
                        Ordnungsknoten ok = (Ordnungsknoten) next;

                        if (ok.isRestknoten() && ok.getProjekte().size() == 0 && ok.getChildren().size() == 0) {
                            iter.remove();
                        }
                    }
                }
                List<ProjektElement> projekte = ((Ordnungsknoten) parent).getProjekte();

                // The project list is filtered in place before it is added, so one call both
                // narrows and supplies the projects.
                entferneZukunftsprojekteWennNoetig(projekte);
                ret.addAll(projekte);
            }
        } else if (parent instanceof PersoenlicherOrdnungsknoten && showProjekte) {
            PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) parent;
            List<ProjektElement> projekte = pk.getProjekte();
            entferneZukunftsprojekteWennNoetig(projekte);
            for (ProjektElement p : projekte) {
                // Each project is wrapped together with its personal node, so the tree node
                // carries both objects and the same project can appear under several personal
                // nodes.
                ret.add(VirtualProjektknotenUnterPortfolioknoten.getInstance(p, pk));
            }
        } else if (parent instanceof VirtualProjektknotenUnterPortfolioknoten) {
            VirtualProjektknotenUnterPortfolioknoten vk = (VirtualProjektknotenUnterPortfolioknoten) parent;
            // Copied into a new list before sorting, so the wrapped node's own child list is left
            // in its order.
            ArrayList<ProjektKnoten> children = new ArrayList<>(vk.getProjektKnoten().getChildKnoten());
            if (vk.getProjektKnoten() instanceof Arbeitspaket) {
                Collections.sort(children, comparatorAPZuordnungen);
            }

            for (ProjektKnoten child : children) {
                if (vk.getProjektKnoten() instanceof PersistentEMPSObject) {
                    // Children are wrapped again with the same personal node, so the whole subtree
                    // under a personal node consists of wrappers.
                    ret.add(VirtualProjektknotenUnterPortfolioknoten.getInstance(child, vk.getPortfolioKnoten()));
                }
            }
        }

        else if (parent instanceof BestellungLieferungVersand) {
            ret.addAll(((BestellungLieferungVersand) parent).getPositionen());
        } else if (parent instanceof ProjektKnoten) {
            ProjektKnoten knoten = (ProjektKnoten) parent;

            for (int i = 0; i < knoten.getChildKnotenCount(); i++) {
                ProjektKnoten childKnotenAt = knoten.getChildKnotenAt(i);
                // In template mode no children of project nodes are listed at all, except the
                // delivery-type entries and order/delivery records added below.
                if (!showVorlagen) {
                    // Assignments need showZuordnungen, work packages and order/delivery records
                    // need showAP, and delivery-type entries need showLLT. External contract work
                    // packages are never listed.
                    if ((showZuordnungen || !(childKnotenAt instanceof IAbstractAPZuordnung))
                            && (showAP || (!(childKnotenAt instanceof Arbeitspaket)
                            && !(childKnotenAt instanceof BestellungLieferungVersand)))
                            && !(childKnotenAt instanceof ExternesAPWerkVertrag)
                            && ((childKnotenAt instanceof XProjektLieferLeistungsart && showLLT) || !(childKnotenAt instanceof XProjektLieferLeistungsart))) {
                        ret.add(childKnotenAt);
                    }
                }
            }
            if (showLLT && knoten instanceof ProjektElement) {
                for (PersistentEMPSObject p : ((ProjektElement) knoten).getXProjektLieferleistungsarten()) {
                    // contains prevents listing an entry twice when the child loop already added
                    // it; it is a linear search on the list.
                    if (!ret.contains(p)) {
                        ret.add(p);
                    }
                }
            }
            if (showAP && knoten instanceof ProjektElement) {
                ret.addAll(((ProjektElement) knoten).getBestellunLieferungVersand());
            }
        }

        // Applies to work packages reached directly; the wrapper branch sorts before wrapping
        // because the wrappers are not work packages.
        if (parent instanceof Arbeitspaket) {
            Collections.sort(ret, comparatorAPZuordnungen);
        }

        return ret;
    }

    /**
     * Keeps exactly one class of projects. With zukunft false, a list holding one EXT_ZUK project
     * and one other project shrinks to the other one. With zukunft true, only the EXT_ZUK project
     * remains. A project with no type counts as non-future.
     */
    private void entferneZukunftsprojekteWennNoetig(List<ProjektElement> projekte) {
        Iterator<ProjektElement> iter = projekte.iterator();

        while (iter.hasNext()) {
            ProjektElement projekt = iter.next();

            Projekttyp projektTyp = projekt.getProjektTyp();

            if (!zukunft && Arrays.asList(Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK).contains(projektTyp)) {
                iter.remove();
            } else if (zukunft && !Arrays.asList(Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK).contains(projektTyp)) {
                iter.remove();
            }
        }
    }

    /**
     * Synchronized so the listener field is created only once even when several threads render the
     * tree. If no surface element with that ID exists, the answer is false and personal nodes stay
     * hidden.
     */
    synchronized private boolean isPersoenlicheOrdnungsknotenOberflaechenelementInSystemabbild() {
        Oberflaechenelement portfolioKnotenOberflaechenElement = server.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_PJM.F_Portfolioknoten");

        if(portfolioknotenOberflaechenelementListener == null) {
            portfolioknotenOberflaechenelementListener = new EMPSObjectAdapter() {
                @Override
                public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
                    // The visibility of personal nodes depends on this flag, so a change rebuilds
                    // every organisation node that has personal nodes, starting at the current
                    // root.
                    if (attribute.equalsIgnoreCase("is_systemabbildelement")) {
                        fireStructureChangedRecursively(OrdnungsTreeModel.this.getRootObject());
                    }
                }

                // Recurses through organisation nodes only; nodes without personal nodes are
                // passed over but their children are still visited.
                private void fireStructureChangedRecursively(PersistentEMPSObject rootObject) {
                    if (rootObject instanceof Ordnungsknoten) {
                        Ordnungsknoten ok = (Ordnungsknoten) rootObject;

                        if (ok.getPersoenlicheOrdnungsknoten().size() > 0) {
                            OrdnungsTreeModel.this.fireStructureChanged(ok);
                        }

                        for (Ordnungsknoten child : ok.getChildren()) {
                            fireStructureChangedRecursively(child);
                        }

                    }
                }
            };
        }

        if (portfolioKnotenOberflaechenElement != null) {
            return portfolioKnotenOberflaechenElement.getIsSystemabbildelement();
        } else {
            return false;
        }
    }

    /**
     * Both the constructor flag and the system-image flag must hold; the second check runs on
     * every call, so a changed flag is seen on the next listing.
     */
    private boolean showPersoenlicheOrdnungsknoten() {
        return showPersoenlicheOrdnungsknoten && isPersoenlicheOrdnungsknotenOberflaechenelementInSystemabbild();
    }

    @Override
    public CharSequence getName(IAbstractPersistentEMPSObject object) {

        // The object is registered before any branch runs, so a wrapper is registered itself and
        // its project node is registered again by the recursive call.
        listenTo(object);

        if (object instanceof VirtualProjektknotenUnterPortfolioknoten) {
            VirtualProjektknotenUnterPortfolioknoten vKnoten = (VirtualProjektknotenUnterPortfolioknoten) object;
            return getName(vKnoten.getProjektKnoten());
        }

        if (object instanceof APZuordnungPerson) {
            Person p = ((APZuordnungPerson) object).getPerson_2();

            // A missing affix becomes an empty string, so the label still ends in a space, for
            // example "Surname, Firstname ".
            final String afx = p.getNameaffix() != null ? p.getNameaffix() : "";

            return p.getSurname() + ", " + p.getFirstname() + " " + afx;
        }

        if (object instanceof APZuordnungTeam) {
            APZuordnungTeam tap = (APZuordnungTeam) object;

            String token = tap.getTeam().getTeamKurzzeichen();

            String name = tap.getTeam().getName();

            // The team token, when present, is followed by a space; for example token "QA" and
            // name "Test" give "QA Test", and no token gives just "Test".
            if (token != null) {
                token = token + " ";
            } else {
                token = "";
            }

            return token + name;
        }

        if (object instanceof APZuordnungSkills) {
            return object.getName();
        }
        
        if (object instanceof XProjektLieferLeistungsart) {
            XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart) object;

            // Label layout is number, description, then the delivery-type name in brackets; the
            // number follows showFullProjNr through getNummer.
            return getNummer(xprollt) + " " + xprollt.getBezeichnung() + " " + "(" + xprollt.getLieferLeistungsart().getName() + ")";
        }

        if (object instanceof XTeamXProjektLieferLeistungsart) {
            return ((XTeamXProjektLieferLeistungsart) object).getTeam().getName();
        }

        if (object instanceof XPersonXProjektLieferLeistungsart) {
            return ((XPersonXProjektLieferLeistungsart) object).getPerson_2().getName();
        }

        if (object instanceof XSkillsXProjektLLA) {
            return ((XSkillsXProjektLLA) object).getSkill().getName();
        }

        if (object instanceof Arbeitspaket) {
            String name = object.getName();
            // An unnamed work package is labelled with its short node number even when full
            // numbers are enabled; named ones use getNummer.
            if (name == null) {
                return new TranslatableString("%s Arbeitspaket", ((ProjektKnoten) object).getProjektKnotenNummer());
            } else {
                return getNummer((ProjektKnoten) object) + " " + object.getName();
            }
        }

        if (object instanceof ProjektElement) {
            String name = object.getName();

            if (name == null) {
                // Unnamed elements are labelled "Projekt" at the root and "Projektstrukturelement"
                // below it, after their number.
                if (((ProjektElement) object).isRoot()) {
                    return new TranslatableString("%s Projekt", getNummer((ProjektKnoten) object));
                } else {
                    return new TranslatableString("%s Projektstrukturelement", getNummer((ProjektKnoten) object));
                }
            } else {
                name = getNummer((ProjektKnoten) object) + " " + name;
                // The extended name is appended after " - " only when the configuration asks for
                // it and a value exists.
                if (showNameErweitertInTree) {
                    name += (((ProjektElement) object).getNameErweitert() != null ? " - " + ((ProjektElement) object).getNameErweitert() : "");
                }
                return name;
            }
        }

        if (object instanceof ProjektKnoten) {
            return "" + getNummer((ProjektKnoten) object) + " " + object.getName();
        }

        if (object instanceof BestellungLieferungVersand) {
            return "" + ((BestellungLieferungVersand) object).getProjektKnotenNummer() + " " + object.getName();
        }

        if (object instanceof Ordnungsknoten) {
            if (((Ordnungsknoten) object).getTranslatableName() != null) {
                return ((Ordnungsknoten) object).getTranslatableName();
            } else {
                // An organisation node without a translatable name is shown as the rest node.
                return new TranslatableString("Rest");
            }
        }

        if (object instanceof BlvPosition) {
            BlvPosition blvPosition = (BlvPosition) object;
            // Missing position number or article name becomes empty, so the two parts are always
            // joined by a single space.
            return (blvPosition.getPositionsnummer() != null ? blvPosition.getPositionsnummer() : "") +
                    " " + (blvPosition.getArtikelname() != null ? blvPosition.getArtikelname() : "");
        }

        if (object instanceof Dokument) {
            Dokument dokument = (Dokument) object;
            return dokument.getName();
        }

        if (object instanceof PersoenlicherOrdnungsknoten) {
            PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) object;
            return pk.getName();
        }

        // Types not handled above get no label.
        return null;
    }

    /**
     * Formats the number shown in labels. In short mode a delivery-type entry shows its numeric
     * number and every other node shows its node number. In full mode a project element shows its
     * full project number, and a work package or delivery-type entry shows the owning element's
     * full number, a dot and its own number; for example "1234-01" and 3 give "1234-01.3". Other
     * node types show an empty number in full mode.
     */
    private String getNummer(ProjektKnoten object) {
        if (!showFullProjNr) {
            if (object instanceof XProjektLieferLeistungsart) {
                return String.valueOf(((XProjektLieferLeistungsart) object).getNummer());
            } else {
                return object.getProjektKnotenNummer();
            }
        } else {

            if (object instanceof ProjektElement) {
                return ((ProjektElement) object).getProjektNummerFull();
            }
            if (object instanceof Arbeitspaket) {
                return (String.format("%s.%s", ((Arbeitspaket) object).getProjektElement().getProjektNummerFull(), ((Arbeitspaket) object).getNummer()));
            }

            if (object instanceof XProjektLieferLeistungsart) {
                return (String.format("%s.%s", ((XProjektLieferLeistungsart) object).getProjektElement().getProjektNummerFull(), ((XProjektLieferLeistungsart) object).getNummer()));
            }

            if (object instanceof XProjektLieferLeistungsart) {
                return (String.format("%s.%s", ((XProjektLieferLeistungsart) object).getProjektElement().getProjektNummerFull(), ((XProjektLieferLeistungsart) object).getNummer()));
            }
        }
        return "";
    }

    /**
     * Organisation nodes and portfolios get fixed keys, picked by the archive flag for
     * organisation nodes. Wrappers take the icon of the node they wrap, and other handled types
     * supply their own key. Unknown types return null.
     */
    @Override
    public String getIconKey(IAbstractPersistentEMPSObject object) {
        if (object instanceof Ordnungsknoten) {
            Ordnungsknoten ok = (Ordnungsknoten) object;

            if (!ok.isArchivKnoten()) {
                return "ordnungsknoten";
            } else {
                return "ordnungsknoten_archiv";
            }
        }

        if (object instanceof ProjektElement) {
            return ((ProjektElement) object).getIconKey();
        }

        if (object instanceof Portfolio) {
            return "projektportfolio";
        }

        if (object instanceof Arbeitspaket) {
            return ((Arbeitspaket) object).getIconKey();
        }

        if (object instanceof PersoenlicherOrdnungsknoten) {
            return ((PersoenlicherOrdnungsknoten) object).getIconKey();
        }

        if (object instanceof BestellungLieferungVersand) {
            return ((BestellungLieferungVersand) object).getIconKey();
        }

        if (object instanceof BlvPosition) {
            return ((BlvPosition) object).getIconKey();
        }

        if (object instanceof XTeamXProjektLieferLeistungsart) {
            return ((XTeamXProjektLieferLeistungsart) object).getIconKey();
        }

        if (object instanceof XPersonXProjektLieferLeistungsart) {
            return ((XPersonXProjektLieferLeistungsart) object).getIconKey();
        }

        if (object instanceof XSkillsXProjektLLA) {
            return ((XSkillsXProjektLLA) object).getIconKey();
        }

        if (object instanceof APZuordnungPerson) {
            return ((APZuordnungPerson) object).getIconKey();
        }

        if (object instanceof APZuordnungTeam) {
            return ((APZuordnungTeam) object).getIconKey();
        }

        if (object instanceof APZuordnungSkills) {
            return ((APZuordnungSkills) object).getIconKey();
        }

        if (object instanceof XProjektLieferLeistungsart) {
            return ((XProjektLieferLeistungsart) object).getIconKey();
        }

        if (object instanceof VirtualProjektknotenUnterPortfolioknoten) {
            return getIconKey(((VirtualProjektknotenUnterPortfolioknoten) object).getProjektKnoten());
        }

        return null;
    }

    /**
     * Returns null for a root organisation node. Otherwise the branch is chosen by type and by the
     * same flags that decide which children are listed. When no branch applies, for example a work
     * package with showProjekte off, the result is null.
     */
    @Override
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
        IAbstractPersistentEMPSObject ret = null;

        if (child instanceof Ordnungsknoten) {
            if (((Ordnungsknoten) child).getParent() == null) {
                return null;
            }
        }

        if (showProjekte && child instanceof ProjektElement) {
            ProjektElement projektElement = (ProjektElement) child;

            ret = projektElement.getParent();

            if (ret == null) {
                // A top-level project element has no parent element, so its current organisation
                // node is its tree parent.
                ret = projektElement.getCurrentOrdnungsknoten();
            }
        } else if (showProjekte && child instanceof ProjektKnoten && (showAP || showLLT)) {
            ret = ((ProjektKnoten) child).getParent();
        } else if (showAP && child instanceof IAbstractAPZuordnung) {
            ret = ((IAbstractAPZuordnung) child).getParent();
        } else if (child instanceof Ordnungsknoten) {
            ret = ((Ordnungsknoten) child).getParent();
        } else if (child instanceof BestellungLieferungVersand) {
            ret = ((BestellungLieferungVersand) child).getProjektElement();
        } else if (child instanceof BlvPosition) {
            ret = ((BlvPosition) child).getBlv();
        } else if (child instanceof PersoenlicherOrdnungsknoten) {
            ret = ((PersoenlicherOrdnungsknoten) child).getOrdnungsknoten();
        } else if (child instanceof VirtualProjektknotenUnterPortfolioknoten) {
            // Wrappers return their own parent directly, which keeps the walk up inside the
            // personal-node subtree.
            return ((VirtualProjektknotenUnterPortfolioknoten) child).getParent();
        }


        return ret;
    }

    /**
     * First, "no_of_ap_w_status" only refreshes the object and bypasses the base handling, while
     * every other attribute goes to the superclass. Then a separate chain maps type and attribute
     * to a refresh of the object, its holder or its parent's structure. Status, settings and skill
     * changes arrive because getToListenTo registers those related objects.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if ("no_of_ap_w_status".equals(attribute)) {
            fireObjectChanged(theObject);
        } else {
            super.attributeChanged(theObject, attribute, obj);
        }

        if (theObject instanceof ProjektSettings) {
            // Settings have no tree node of their own, so their change is shown on the node that
            // holds them.
            ProjektSettingsHolder holder = ((ProjektSettings) theObject).getHolder();

            if (holder instanceof IAbstractPersistentEMPSObject) {
                fireObjectChanged((IAbstractPersistentEMPSObject) holder);
            }
        } else if (((theObject instanceof Ordnungsknoten)
                || (theObject instanceof PersoenlicherOrdnungsknoten)) && attribute.equalsIgnoreCase("ordnung")) {
            fireStructureChanged(theObject);
        } else if (((theObject instanceof Ordnungsknoten)
                    || (theObject instanceof PersoenlicherOrdnungsknoten)) && attribute.equalsIgnoreCase("childcount")) {
            fireObjectChanged(theObject);
        } else if (theObject instanceof Ordnungsknoten && attribute.equalsIgnoreCase("sort_index")) {
            Ordnungsknoten ok = (Ordnungsknoten) theObject;

            Ordnungsknoten parent = ok.getParent();

            if (parent != null) {
                fireStructureChanged(parent);
            }
        }else if (theObject instanceof Portfolio) {
            fireStructureChanged(theObject);
        } else if (theObject instanceof ProjektElement && attribute.equalsIgnoreCase("isplanbar")) {
            this.fireStructureChanged(theObject);

            // notify the element and every node below it
            Stack<IAbstractPersistentEMPSObject> allObjects = new Stack<>();
            allObjects.add(theObject);

            while (!allObjects.isEmpty()) {
                IAbstractPersistentEMPSObject next = allObjects.pop();
                fireObjectChanged(next);
                allObjects.addAll(getChildrenFor(next));
            }
        } else if (theObject instanceof ProjektElement && attribute.equalsIgnoreCase("projektnummer_full")) {

            // Numbers are part of the labels built by getName, so after renumbering the parent's
            // subtree is rebuilt.
            IAbstractPersistentEMPSObject parent = getParent(theObject);
            if (parent != null) {
                fireStructureChanged(parent);
            }
        } else if (theObject instanceof Arbeitspaket && attribute.equalsIgnoreCase("nummer")) {
            IAbstractPersistentEMPSObject parent = getParent(theObject);
            if (parent != null) {
                fireStructureChanged(parent);
            }
        } else if (theObject instanceof APZuordnungPerson
                && Arrays.asList("informationspflichtig",
                "informations_mail_gesendet_datum").contains(attribute)) {
            fireObjectChanged(theObject);
        } else if (theObject instanceof APZuordnungPerson && attribute.contains("laufzeit_")) {
            APZuordnungPerson map = (APZuordnungPerson) theObject;
            if (map.isArbeitszeitunterbrechung()) {
                IAbstractPersistentEMPSObject parent = getParent(theObject);
                if (parent != null) {
                    fireStructureChanged(parent);
                }
            }
        } else if (theObject instanceof ProjektKnotenStatus) {
            // A status object is not a tree node; its change is shown on the project node it
            // belongs to, when that node exists.
            ProjektKnoten projektKnoten = ((ProjektKnotenStatus) theObject).getProjektKnoten();
            if (projektKnoten != null) {
                fireObjectChanged(projektKnoten);
            }
        } else if (theObject instanceof Arbeitspaket && attribute.equalsIgnoreCase("person_id")) {
            fireStructureChanged(theObject);
        }
        else if(theObject instanceof VirtualProjektknotenUnterPortfolioknoten && attribute.equals("target_structure")) {
            fireStructureChanged(theObject);
        } else if (theObject instanceof Skills) {
            // Each qualification work package that uses the skill is refreshed, because the skill
            // is registered through getToListenTo of those packages.
            Skills skills = (Skills) theObject;

            for (APZuordnungSkills apz : skills.getQualifikationsAPs()) {
                fireObjectChanged(apz);
            }
        } else if (theObject instanceof Portfolio){
            log.info("LOL PORTFOLIO");
        }

    }

    /**
     * Lists the objects whose changes must reach this model for a node: the node itself, a project
     * node's status, a settings holder's settings, and for a skills assignment each rating plus
     * the skill it rates.
     */
    @Override
    protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
        List<IAbstractPersistentEMPSObject> ret = new ArrayList<>();

        ret.add(node);

        if (node instanceof ProjektKnoten) {
            ProjektKnoten knoten = (ProjektKnoten) node;

            ret.add(knoten.getProjektKnotenStatus());
        }

        if (node instanceof ProjektSettingsHolder) {
            ProjektSettingsHolder holder = (ProjektSettingsHolder) node;

            ret.add(holder.getSettings());
        }

        if (node instanceof APZuordnungSkills) {
            APZuordnungSkills qap = (APZuordnungSkills) node;
            ret.addAll(qap.getSkills());

            for (XQualifikationsarbeitspaketSkillsRating skill : qap.getSkills()) {
                ret.add(skill.getSkills());
            }
        }

        return ret;
    }

    /**
     * Starts from the base user data and replaces it for three cases. A project element, only
     * while work packages are hidden, gets a flag mask. An assignment gets bold and colour hints
     * and its information flags. A wrapper gets the personal node, the wrapped node, the linked
     * object ID and the wrapped node's own user data. Other objects keep the base map.
     */
    @Override
    public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
        Map<?, ?> ret = super.getUserData(object);

        if (object instanceof ProjektElement && !showAP) {
            int mask = 0;
            ProjektElement elem = (ProjektElement) object;

            // Guarantee and non-empty SD documents set separate bits; a null guarantee flag counts
            // as false.
            mask |= Boolean.TRUE.equals(elem.getIsgarantie()) ? USERDATA_GARANTIE : 0;
            mask |= !elem.getAllSDBelege().isEmpty() ? USERDATA_BOLD : 0;

            Map map = new HashMap<>();
            map.put(SimpleTreeNode.KEY.MISCELLANEOUS, mask);

            ret = map;
        } else if (object instanceof IAbstractAPZuordnung) {
            Map map = new HashMap<>();

            Person p = null;

            IAbstractAPZuordnung apz = (IAbstractAPZuordnung) object;

            if (object instanceof APZuordnungPerson) {
                p = ((APZuordnungPerson) object).getPerson_2();
            }

            boolean personFLMExtended = false;

            if (p != null) {
                final Arbeitspaket arbeitspaket = apz.getArbeitspaket();

                personFLMExtended = p.isFLMExtended(apz.getRealDatumStart());

                // The assigned person is shown in bold when they are the work package's
                // responsible person.
                if (arbeitspaket != null && p.equals(arbeitspaket.getAPVerantwortlicher())) {
                    map.put(SimpleTreeNode.KEY.BOLD, Boolean.TRUE);
                }
            }

            // External staff is shown in the foreground colour if the person counts as extended at
            // the assignment's real start date, or the assigned resource counts as external at
            // today's server date.
            if (personFLMExtended || (apz.getZugewieseneRessource() != null && apz.getZugewieseneRessource().isFLM(getServerDate()))) {
                map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
            }

            map.put(USERDATA_APZUORDNUNG_INFORMATIONSPFLICHTIG_KEY, apz.isInformationspflichtig());
            map.put(USERDATA_APZUORDNUNG_INFORMATIONS_MAIL_GESENDET_KEY, apz.isInformationsMailGesendet() || apz.isInformationsMailQuittiert());

            ret = map;
        }
        else if(object instanceof VirtualProjektknotenUnterPortfolioknoten){
            VirtualProjektknotenUnterPortfolioknoten knoten = (VirtualProjektknotenUnterPortfolioknoten) object;
            HashMap<Object, Object> map = new HashMap<>();

            map.put(USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PORTFOLIO, knoten.getPortfolioKnoten());
            map.put(USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PROJEKTKNOTEN, knoten.getProjektKnoten());

            if (knoten.getProjektKnoten() != null) {
                map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, knoten.getProjektKnoten().getId());
                // The wrapped node's entries are merged over the wrapper's own, so a wrapped
                // project element also carries its flag mask; the lookup only applies when a
                // project node is present.
                Object userData = getUserData(knoten.getProjektKnoten());
                if (userData instanceof Map) {
                    map.putAll((Map) userData);
                }
            }

            ret = map;
        }

        return ret;
    }

    private DateUtil getServerDate() {
        return server.getServerDate();
    }


    /**
     * A deleted skill rating is first reported as an attribute change on its qualification work
     * package, with an empty attribute name, so the package goes through the generic update before
     * the base deletion handling. A deleted assignment then triggers a deferred structure rebuild
     * of its parent, but only while assignments can be shown through showAP.
     */
    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
            attributeChanged(((XQualifikationsarbeitspaketSkillsRating) theObject).getQualifikationsarbeitspaket(), "", null);
        }

        super.objectDeleted(theObject);

        if (showAP && theObject instanceof IAbstractAPZuordnung) {
            fireStructureChangedLater(((IAbstractAPZuordnung) theObject).getParent());
        }
    }

    /**
     * After the base handling, a new object refreshes the part of the tree that shows it. A new
     * skill rating registers its skill and rebuilds the parent of its work package. A new
     * order/delivery record or position rebuilds the owning project element. Cost bookings are
     * registered only while showAP is set.
     */
    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        super.objectCreated(theObject);

        if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
            XQualifikationsarbeitspaketSkillsRating newObj = (XQualifikationsarbeitspaketSkillsRating) theObject;

            APZuordnungSkills qualifikationsarbeitspaket = newObj.getQualifikationsarbeitspaket();

            listenTo(newObj.getSkills());

            if (qualifikationsarbeitspaket != null) {
                IAbstractPersistentEMPSObject parent = getParent(qualifikationsarbeitspaket);
                if (parent != null) {
                    fireStructureChanged(parent);
                }
            }
        }

        else if(theObject instanceof BestellungLieferungVersand){
            ProjektElement projektElement = ((BestellungLieferungVersand) theObject).getProjektElement();
            if(projektElement!= null) {
                fireStructureChanged(projektElement);
            }
        }

        else if (theObject instanceof BlvPosition) {
            BlvPosition position = (BlvPosition) theObject;
            BestellungLieferungVersand blv = position.getBlv();
            if (blv != null) {
                final ProjektElement projektElement = blv.getProjektElement();
                if (projektElement != null) {
                    fireStructureChanged(projektElement);
                }
            }
        } else if (theObject instanceof XProjektKonto) {
            // project accounts are not listened to
        } else if (theObject instanceof KostenBuchung && showAP) {

            if (showAP) {
                listenTo(theObject);
            }
        }
    }

}
