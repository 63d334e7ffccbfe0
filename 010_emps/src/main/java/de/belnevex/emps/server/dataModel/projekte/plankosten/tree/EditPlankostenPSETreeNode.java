/*
 * Represents one project element as a node of the plan-cost editing tree and builds the whole
 * subtree below it. Child project elements become nested nodes of this type. Each current,
 * non-deleted plan-cost entry of a non-revenue account becomes an EditPlankostenPKDTreeNode,
 * paired with the EditPlankostenRKTreeNode rows computed from it. Only the root node, made by the
 * public constructor, holds the RechenKontoHelper, and every descendant fetches it from the root.
 * Plan costs, plan hours and issues are recomputed from the children on each call. The computed
 * rows hold fixed values, so they change only when updateRechenKonten rebuilds them.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.RechenKontoHelper;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/*
Projektelement-Knoten
    (Projektelement-Knoten)*
    (Planwerte-Knoten)*
 */
public class EditPlankostenPSETreeNode extends EditPlankostenTreeNode implements Serializable {

    private static final long serialVersionUID = 865366332780753095L;

    /**
     * Null only for the root node; getTreeNodeName and getRechenkontoHelper choose their branch on
     * this.
     */
    private final EditPlankostenPSETreeNode parent;

    private final SProjektElement sProjektElement;
    private List<EditPlankostenPSETreeNode> childProjektElemente;
    /**
     * Each plan-cost node is keyed to the computed-account rows derived from it. HashMap keys have
     * no order, so getChildren and getVisibleChildren sort the entries before flattening them.
     */
    private Map<EditPlankostenPKDTreeNode, List<EditPlankostenRKTreeNode>> childPlankosten;

    private final Double plankostenMinimum;
    private final Double plankostenMaximum;
    private final Duration planstundenMinimum;
    /**
     * Read from the data server once per node. When false, a node that has child project elements
     * reports PSE_UND_KONTEN_AUF_GLEICHER_EBENE and may not get plan costs of its own.
     */
    private final boolean projektElementeNebenKonten;

    /**
     * Non-null only on the root: child nodes are built with null here and obtain the root's
     * instance through getRechenkontoHelper.
     */
    private final RechenKontoHelper rechenkontoHelper;

    private ReadWriteState readWriteState;


    public EditPlankostenPSETreeNode(final ProjektElement projektElement) {
        // Builds a root node whose helper covers the project element's real start and end dates;
        // the whole subtree shares this one helper.
        this(null, projektElement, new RechenKontoHelper(projektElement.getDataServer(), projektElement.getRealDatumStart(), projektElement.getRealDatumEnde()));
    }

    private EditPlankostenPSETreeNode(final EditPlankostenPSETreeNode parent, final ProjektElement projektElement, final RechenKontoHelper rechenkontoHelper) {
       this.parent = parent;

       sProjektElement = new SProjektElement(projektElement);

       plankostenMinimum = projektElement.getMinimumPlankosten();
       plankostenMaximum = projektElement.getMaximumPlankosten();
       planstundenMinimum = projektElement.getMinimumPlanstunden();
       projektElementeNebenKonten = ProjektUtils.getErlaubeProjektElementeNebenKonten(projektElement.getDataServer());

       // Must be assigned before the children and plan-cost entries below are built, because
       // getBerechnetePlankosten reaches the helper through getRechenkontoHelper, which reads it
       // from the root.
       this.rechenkontoHelper = rechenkontoHelper;

       // Recursively builds the full subtree, with this node as parent and no helper of its own.
       getAllChildProjektElemente().addAll(
               projektElement.getChildren().stream()
               .map(child -> new EditPlankostenPSETreeNode(this, child, null))
               .collect(Collectors.toList()));

       // Skips revenue accounts and takes every plan-cost entry of the element's plan version.
       // Only the newest data of each entry is kept, and only if it is present and not deleted.
       // Each result is wrapped in a node and mapped at once to its computed rows.
       getAllChildPlankosten().putAll(
               projektElement.getXProjektKonten().stream()
               .filter(xProjektKonto -> !xProjektKonto.getKontoElement().getIsErloesKonto())
               .map(xProjektKonto -> xProjektKonto.getPlankosten(projektElement.getPlanversion()))
               .flatMap(Collection::stream)
               .map(plankosten -> plankosten.getNewestDaten())
               .filter(plankostenDaten -> plankostenDaten != null)
               .filter(plankostenDaten -> !plankostenDaten.getIsDeleted())
               .map(plankostenDaten -> new EditPlankostenPKDTreeNode(this, plankostenDaten))
               .collect(Collectors.toMap(
                       treeNode -> treeNode,
                       treeNode -> getBerechnetePlankosten(treeNode))));

       // The state starts writeable, so the dummy plan-cost placeholder is added when the element
       // is open and the level rule allows it.
       readWriteState = ReadWriteState.WRITEABLE;
       if (canCreatePlankosten().isEmpty())
           createDummyPlankosten();
    }

    public boolean hasDummyPlankosten() {
        return getChildren().stream()
                .filter(child -> child instanceof EditPlankostenPKDTreeNode)
                .map(EditPlankostenPKDTreeNode.class::cast)
                .filter(EditPlankostenPKDTreeNode::isDummy)
                .findAny()
                .isPresent();
    }

    public void removeDummyPlankosten() {
        // Streams over the fresh list built by getChildren, so removing entries from the map
        // inside forEach does not modify the collection being iterated.
        getChildren().stream()
        .filter(child -> child instanceof EditPlankostenPKDTreeNode)
        .map(EditPlankostenPKDTreeNode.class::cast)
        .filter(EditPlankostenPKDTreeNode::isDummy)
        .forEach(elem -> getAllChildPlankosten().remove(elem));
    }

    @Override
    public ReadWriteState getReadWriteState() {
        return readWriteState;
    }

    public void setReadWriteState(final ReadWriteState readWriteState) {
        this.readWriteState = readWriteState;
        // Keeps the dummy in step with the new state: one is added when creation becomes allowed
        // and none exists yet, and any dummy is dropped when an issue now blocks creation.
        if (canCreatePlankosten().isEmpty() && !hasDummyPlankosten()) {
            createDummyPlankosten();
        } else if (!canCreatePlankosten().isEmpty()) {
            removeDummyPlankosten();
        }
        // The parent's getVisibleChildren filters child elements by readability, so a state change
        // here can alter what the parent shows.
        if (getParent() != null)
            getParent().fireTreeStructureChanged();
    }

    public SProjektElement getSProjektElement() {
        return sProjektElement;
    }

    public List<EditPlankostenPSETreeNode> getAllChildProjektElemente() {
        // Returns the live list, created on first use, so callers mutate this node's children
        // directly.
        if (childProjektElemente == null)
            childProjektElemente = new ArrayList<>();
        return childProjektElemente;
    }

    public Map<EditPlankostenPKDTreeNode, List<EditPlankostenRKTreeNode>> getAllChildPlankosten(){
        if (childPlankosten == null)
            childPlankosten = new HashMap<>();
        return childPlankosten;
    }

    public void createDummyPlankosten() {
        // A placeholder entry built from the parent alone, with no computed rows.
        EditPlankostenPKDTreeNode editPlankostenPKDTreeNode = new EditPlankostenPKDTreeNode(this);
        getAllChildPlankosten().put(editPlankostenPKDTreeNode, new ArrayList<EditPlankostenRKTreeNode>());
        fireTreeStructureChanged();
    }

    public List<EditPlankostenIssue> canCreatePlankosten() {
        // An empty list means plan costs may be created. Each blocking reason is listed, for
        // example a closed element without write rights yields PROJEKTELEMENT_ABGESCHLOSSEN and
        // KEINE_RECHTE.
        List<EditPlankostenIssue> result = new ArrayList<>();
        if (getSProjektElement().isAbgeschlossen())
            result.add(EditPlankostenIssue.PROJEKTELEMENT_ABGESCHLOSSEN);
        if (!getReadWriteState().isWriteable())
            result.add(EditPlankostenIssue.KEINE_RECHTE);
        if (!projektElementeNebenKonten && !getAllChildProjektElemente().isEmpty())
            result.add(EditPlankostenIssue.PSE_UND_KONTEN_AUF_GLEICHER_EBENE);
        return result;
    }

    public List<EditPlankostenIssue> canDeletePlankosten() {
        // Same checks as canCreatePlankosten except the rule about child elements and accounts on
        // the same level.
        List<EditPlankostenIssue> result = new ArrayList<>();
        if (getSProjektElement().isAbgeschlossen())
            result.add(EditPlankostenIssue.PROJEKTELEMENT_ABGESCHLOSSEN);
        if (!getReadWriteState().isWriteable())
            result.add(EditPlankostenIssue.KEINE_RECHTE);
        return result;
    }

    public RechenKontoHelper getRechenkontoHelper() {
        // Non-root nodes delegate to the root; the result is null if the root is not of this type.
        if (isRoot())
            return rechenkontoHelper;
        EditPlankostenTreeNode root = getRoot();
        if (root instanceof EditPlankostenPSETreeNode) {
            EditPlankostenPSETreeNode treeNode = (EditPlankostenPSETreeNode) root;
            return treeNode.getRechenkontoHelper();
        }
        return null;
    }

    private List<EditPlankostenRKTreeNode> getBerechnetePlankosten(final EditPlankostenPKDTreeNode treeNode) {
        // No computed rows for an entry without an account or one marked deleted.
        if (treeNode.getSKontoElement() == null || treeNode.isDeleted())
            return Collections.emptyList();
        RechenKontoHelper helper = getRechenkontoHelper();
        Set<SKontoElement> rechenKonten = helper.getRechenKonten(treeNode.getSKontoElement(), getSProjektElement().getGeschaeftsbereichId());
        return rechenKonten.stream()
                .map(rechenKonto -> {
                    // The distribution is rebuilt for every computed account because setWert below
                    // overwrites it in place; reusing one object would compound the factors of
                    // several accounts.
                    DoubleJeBuchungsPeriode verteiltePlankosten = ProjektUtils.verteileDoubleAufLaufzeit(treeNode.getPlankosten(), getSProjektElement().getLaufzeitStart(), getSProjektElement().getLaufzeitEnde());
                    verteiltePlankosten.getBuchungsPerioden().stream()
                            .forEach(bp -> {
                                double wert = verteiltePlankosten.getWert(bp, 0.0);
                                // Periods missing from either value set count as 0.0. For example,
                                // period values 100 and 200 with factors 0.5 and 0 give a sum of
                                // 50.
                                double faktor = helper.getRechenFaktoren(rechenKonto).getWert(bp, 0.0);
                                verteiltePlankosten.setWert(bp, wert * faktor);
                            });
                    double summe = verteiltePlankosten.getSumme();
                    // Returning 0.0 here avoids the negative zero that -1.0 * 0.0 would produce in
                    // the subtracting branch.
                    if (summe == 0.0)
                        return new EditPlankostenRKTreeNode(this, rechenKonto, treeNode.getSKontoElement(), 0.0);
                    // The helper decides the sign: the example's 50 stays 50 when adding and
                    // becomes -50 otherwise.
                    if (helper.isAddieren(rechenKonto, treeNode.getSKontoElement()))
                        return new EditPlankostenRKTreeNode(this, rechenKonto, treeNode.getSKontoElement(), summe);
                    else
                        return new EditPlankostenRKTreeNode(this, rechenKonto, treeNode.getSKontoElement(), -1.0 * summe);
                })
                .collect(Collectors.toList());
    }

    public void updateRechenKonten() {
        // Replaces the contents of each existing list in place, keeping the same list objects in
        // the map.
        getAllChildPlankosten().entrySet().stream()
        .forEach(entry -> {
            entry.getValue().clear();
            entry.getValue().addAll(getBerechnetePlankosten(entry.getKey()));
        });
        fireTreeStructureChanged();
    }

    @Override
    public SKontoElement getSKontoElement() {
        return null;
    }

    @Override
    public void setKontoElement(final KontoElement kontoElement) {
        // NOOP
    }

    @Override
    public boolean canSetKontoElement() {
        return false;
    }

    @Override
    public Double getPlankostenMinimum() {
        return plankostenMinimum;
    }

    @Override
    public Double getPlankostenMaximum() {
        return plankostenMaximum;
    }

    @Override
    public Double getPlankosten() {
        // Sums plan-cost nodes, their computed rows and child elements, which recurse. For
        // example, an entry of 1000 with a computed row of -200 plus a child element totalling 500
        // gives 1300.
        return getChildren().stream()
                .filter(child -> !child.isDeleted())
                .filter(child -> child.getPlankosten() != null)
                .mapToDouble(child -> child.getPlankosten())
                .sum();
    }

    @Override
    public void setPlankosten(final double plankosten) {
        // NOOP
    }

    @Override
    public boolean canSetPlankosten() {
        return false;
    }

    @Override
    public SXLeistungsartKostenstelle getSXLeistungsartKostenstelle() {
        return null;
    }

    @Override
    public void setXLeistungsartKostenstelle(final XLeistungsartKostenstelle xLeistungsartKostenstelle, final boolean changeStunden) {
        // NOOP
    }

    @Override
    public boolean canSetXLeistungsartKostenstelle() {
        return false;
    }

    @Override
    public Double getStundensatz() {
        return null;
    }

    @Override
    public void setStundensatz(final Double stundensatz, final boolean changeStunden) {
        // NOOP
    }

    @Override
    public boolean canSetStundensatz() {
        return false;
    }

    @Override
    public Duration getPlanstundenMinimum() {
        return planstundenMinimum;
    }

    @Override
    public Duration getPlanstunden() {
        // Computed rows return null hours and are skipped, so only plan-cost entries and child
        // elements contribute minutes.
        long planstundenAsMinuten = getChildren().stream()
                .filter(child -> !child.isDeleted())
                .filter(child -> child.getPlanstunden() != null)
                .mapToLong(child -> child.getPlanstunden().getMinutenAbsolut())
                .sum();
        return new Duration(planstundenAsMinuten);
    }

    @Override
    public void setPlanstunden(final Duration planstunden) {
        // NOOP
    }

    @Override
    public boolean canSetPlanstunden() {
        return false;
    }

    @Override
    public String getBeschreibung() {
        return null;
    }

    @Override
    public void setBeschreibung(final String beschreibung) {
        // NOOP
    }

    @Override
    public boolean canSetBeschreibung() {
        return false;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public void setDeleted(final boolean deleted) {
        // NOOP
    }

    @Override
    public boolean canSetDeleted() {
        return false;
    }

    @Override
    public List<EditPlankostenIssue> getIssues() {
        List<EditPlankostenIssue> result = new ArrayList<>();
        // Any visible descendant with its own issue marks this element as having conflicts below
        // it.
        if (getVisibleChildrenRekursiv(false).stream().anyMatch(treeNode -> !treeNode.getIssues().isEmpty()))
            result.add(EditPlankostenIssue.KONFLIKTE_UNTERHALB_PROJEKTELEMENT);
        // Bound checks apply only to open elements. For example, a minimum of 1000 against a total
        // of 800 adds MIN_PLANKOSTEN_UNTERSCHRITTEN.
        if (!getSProjektElement().isAbgeschlossen()) {
            if (getPlankostenMinimum() != null && getPlankostenMinimum() > getPlankosten())
                result.add(EditPlankostenIssue.MIN_PLANKOSTEN_UNTERSCHRITTEN);
            if (getPlankostenMaximum() != null && getPlankostenMaximum() < getPlankosten())
                result.add(EditPlankostenIssue.MAX_PLANKOSTEN_UEBERSCHRITTEN);
            if (getPlanstundenMinimum() != null && getPlanstundenMinimum().greaterThan(getPlanstunden()))
                result.add(EditPlankostenIssue.MIN_PLANSTUNDEN_UNTERSCHRITTEN);
        }
        return result;
    }

    @Override
    public String getTreeNodeName() {
        // The root shows the full number; nested nodes show only their own number.
        if (getParent() == null)
            return getSProjektElement().getNummerFull() + " " + getSProjektElement().getName();
        return getSProjektElement().getNummer() + " " + getSProjektElement().getName();
    }

    @Override
    public String getTooltipText() {
        // Lists the reasons that block plan-cost creation as HTML; returns null when creation is
        // allowed.
        List<EditPlankostenIssue> issues = canCreatePlankosten();
        if (issues.isEmpty())
            return null;
        return "<html><ul>" + issues.stream().map(issue -> "<li>" + issue.toString() + "</li>").collect(Collectors.joining()) + "</ul></html>";
    }

    @Override
    public String getTreeNodeIconKey() {
        return getSProjektElement().getIconKey();
    }

    @Override
    public EditPlankostenPSETreeNode getParent() {
        return parent;
    }

    @Override
    public List<EditPlankostenTreeNode> getChildren() {
        List<EditPlankostenTreeNode> result = new ArrayList<>();
        // Entries are ordered by their plan-cost data, and each entry is directly followed by its
        // computed rows.
        getAllChildPlankosten().entrySet().stream()
        .sorted((a,b) -> a.getKey().getSPlankostenDaten().compareTo(b.getKey().getSPlankostenDaten()))
        .forEachOrdered(entry -> {
            result.add(entry.getKey());
            result.addAll(entry.getValue());
        });
        // Child project elements always come after the plan-cost entries.
        result.addAll(getAllChildProjektElemente());
        return result;
    }

    @Override
    public List<EditPlankostenTreeNode> getVisibleChildren() {
        List<EditPlankostenTreeNode> result = new ArrayList<>();
        getAllChildPlankosten().entrySet().stream()
        .filter(entry -> !entry.getKey().isDeleted())
        .sorted((a,b) -> a.getKey().getSPlankostenDaten().compareTo(b.getKey().getSPlankostenDaten()))
        .forEachOrdered(entry -> {
            // An entry and its computed rows are filtered separately, so readable rows can appear
            // even when their entry is not readable.
            if (entry.getKey().getReadWriteState().isReadable())
                result.add(entry.getKey());
            result.addAll(entry.getValue().stream()
                    .filter(elem -> elem.getReadWriteState().isReadable())
                    .collect(Collectors.toList()));
        });
        result.addAll(getAllChildProjektElemente().stream()
                .filter(child -> child.getReadWriteState().isReadable())
                .collect(Collectors.toList()));
        return result;
    }
}
