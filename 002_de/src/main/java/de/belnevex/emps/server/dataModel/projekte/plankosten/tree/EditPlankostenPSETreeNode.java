/*
 * Represents a project element in the plan-cost editing tree and owns the rows beneath it: account
 * rows, each mapped to the computed account rows derived from it, and sub-element nodes. The root
 * node builds the whole subtree recursively and holds the RechenKontoHelper, which every other
 * node reaches through the root. Account rows report their changes back through
 * updateRechenKonten, which rebuilds every computed row and fires one structure change. The
 * element's own values are read-only sums of its children. A placeholder account row is added when
 * canCreatePlankosten reports no issue, and setReadWriteState removes it again when issues appear.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.RechenKontoHelper;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * TreeNode für das Hauptprojektelement und für alle Sub-Projektelemente
 * Kinder:
 * 		{@link EditPlankostenRKTreeNode} Map {@link EditPlankostenPKTOTreeNode}
 * 		sowie {@link EditPlankostenPSETreeNode};
 * 		Rechenkonten werden bei Änderungen neu berechnet
 * Parent:
 * 		{@link EditPlankostenPSETreeNode}, beim Hauptprojektelement null
 * Editierbar:
 * 		Über Kind-Elemente
 * 		Plankosten(Summe) von Kindern
 * 		Planstunden(Summe) von Kindern
 *
 */
public class EditPlankostenPSETreeNode extends EditPlankostenTreeNode implements Serializable  {

	private static final long serialVersionUID = 865366332780753095L;

	/**
	 * Null for the root element; getTreeNodeName uses this to choose between the full and the
	 * short number.
	 */
	private final EditPlankostenPSETreeNode parent;
	private final SProjektElement sProjektElement;

	/**
	 * Created lazily and read only through getAllChildProjektElemente.
	 */
	private List<EditPlankostenPSETreeNode> childProjektElemente;
	// Je Konto-Knoten die daraus berechneten Rechenkonten-Knoten
	private Map<EditPlankostenPKTOTreeNode, List<EditPlankostenRKTreeNode>> childPlankosten;

	/**
	 * The limits are copied from the project element when the node is built and are not refreshed
	 * later.
	 */
	private final Double plankostenMinimum;
	private final Double plankostenMaximum;
	private final Duration planstundenMinimum;
	/**
	 * Data-server setting read at construction. When false, an element that has sub-elements may
	 * not get accounts of its own (see canCreatePlankosten).
	 */
	private final boolean projektElementeNebenKonten;

	/**
	 * Only the root gets a helper; sub-element nodes are built with null and use the root's
	 * through getRechenkontoHelper.
	 */
	private final RechenKontoHelper rechenkontoHelper;

	/**
	 * Starts as WRITEABLE in the constructor and changes only through setReadWriteState. Account
	 * rows derive their own state from it.
	 */
	private ReadWriteState readWriteState;

	/**
	 * Konstruktor für das Hauptprojektelement
	 * @param projektElement
	 */
	public EditPlankostenPSETreeNode(ProjektElement projektElement) {
		// The helper is built once from the element's data server and its real start and end
		// dates, and is shared by the whole tree.
		this(null, projektElement, new RechenKontoHelper(projektElement.getDataServer(), projektElement.getRealDatumStart(), projektElement.getRealDatumEnde()));
	}

	private EditPlankostenPSETreeNode(EditPlankostenPSETreeNode parent, ProjektElement projektElement, RechenKontoHelper rechenkontoHelper) {
		this.parent = parent;
		this.sProjektElement = new SProjektElement(projektElement);
		this.plankostenMinimum = projektElement.getMinimumPlankosten();
		this.plankostenMaximum = projektElement.getMaximumPlankosten();
		this.planstundenMinimum = projektElement.getMinimumPlanstunden();
		this.projektElementeNebenKonten = ProjektUtils.getErlaubeProjektElementeNebenKonten(projektElement.getDataServer());
		// The helper is stored before the children are built, because child account rows compute
		// their derived accounts through the root's helper during construction.
		this.rechenkontoHelper = rechenkontoHelper;

		// Sub-elements are built recursively first, so canCreatePlankosten below already sees
		// whether this element has children.
		getAllChildProjektElemente().addAll(
				projektElement.getChildren().stream()
					.map(child -> new EditPlankostenPSETreeNode(this, child, null))
					.collect(Collectors.toList()));

		getAllChildPlankosten().putAll(
				projektElement.getXProjektKonten().stream()
					.map(xProjektKonto -> new EditPlankostenPKTOTreeNode(this, xProjektKonto))
					.collect(Collectors.toMap(
							treeNode -> treeNode,
							treeNode -> getBerechnetePlankosten(treeNode))));
		// Must be set before canCreatePlankosten runs, because that method reads the write state.
		this.readWriteState = ReadWriteState.WRITEABLE;
		// A placeholder row is offered only where new plan costs may be created.
		if (canCreatePlankosten().isEmpty()) {
			createDummyPlankosten();
		}
	}

	public boolean hasDummyPlankosten() {
		return getChildren().stream()
						.filter(child -> child instanceof EditPlankostenPKTOTreeNode)
						.map(EditPlankostenPKTOTreeNode.class::cast)
						.filter(EditPlankostenPKTOTreeNode::isDummy)
						.findAny().isPresent();
	}

	public void removeDummyPlankosten() {
		// getChildren returns a newly built list, so removing entries from the map during this
		// stream does not disturb the iteration.
		getChildren().stream()
					.filter(child -> child instanceof EditPlankostenPKTOTreeNode)
					.map(EditPlankostenPKTOTreeNode.class::cast)
					.filter(EditPlankostenPKTOTreeNode::isDummy)
					.forEach(elem -> {
						getAllChildPlankosten().remove(elem);
					});
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return readWriteState;
	}

	public void setReadWriteState(ReadWriteState readWriteState) {
		this.readWriteState = readWriteState;
		// Dummy-Planwerte nach ändern der ReadWriteRechte anpassen
		if (canCreatePlankosten().isEmpty() && ! hasDummyPlankosten()) {
			createDummyPlankosten();
		} else if (! canCreatePlankosten().isEmpty()) {
			removeDummyPlankosten();
		}
    	// The parent is notified because its visible-children list filters sub-elements by their
    	// read state; the root has no parent to notify.
    	if (getParent() != null) {
			getParent().fireTreeStructureChanged();
    	}

	}

	public SProjektElement getSProjektElement() {
		return sProjektElement;
	}

	public List<EditPlankostenPSETreeNode> getAllChildProjektElemente() {
		if (childProjektElemente == null) {
			childProjektElemente = new ArrayList<>();
		}
		return childProjektElemente;
	}

	public Map<EditPlankostenPKTOTreeNode, List<EditPlankostenRKTreeNode>> getAllChildPlankosten() {
		if (childPlankosten == null) {
			childPlankosten = new HashMap<>();
		}
		return childPlankosten;
	}

	public void createDummyPlankosten() {
		// The placeholder starts with an empty list of computed rows, which updateRechenKonten
		// later rebuilds like any other entry.
		EditPlankostenPKTOTreeNode editPlankostenPKDTreeNode = new EditPlankostenPKTOTreeNode(this);
		getAllChildPlankosten().put(editPlankostenPKDTreeNode, new ArrayList<EditPlankostenRKTreeNode>());
		fireTreeStructureChanged();
	}

	/**
	 * Prüft ob es Sinn macht Plankosten anzulegen.
	 * 	1. Keine Änderungen im Projektelement mehr möglich
	 * 	2. Für Projektelement existiert kein schreibendes Recht
	 * 	3. Es existieren Sub-Projektelemente UND es ist keine Mischung Projektelement/Konten erlaubt
	 *
	 * @return leere Liste wenn Plankosten angelegt werden können; ansonsten die entsprechenden Issues
	 */
	public List<EditPlankostenIssue> canCreatePlankosten() {
		List<EditPlankostenIssue> result = new ArrayList<>();
		// All applicable reasons are collected, not just the first, so the tooltip can list each
		// one.
		if (getSProjektElement().isAbgeschlossen()) {
			result.add(EditPlankostenIssue.PROJEKTELEMENT_ABGESCHLOSSEN);
		}
		if ( ! getReadWriteState().isWriteable()) {
			result.add(EditPlankostenIssue.KEINE_RECHTE);
		}
		if (! projektElementeNebenKonten
				&& ! getAllChildProjektElemente().isEmpty()) {
			result.add(EditPlankostenIssue.PSE_UND_KONTEN_AUF_GLEICHER_EBENE);
		}
		return result;
	}

	/**
	 * Prüft ob es Sinn macht Plankosten zu löschen.
	 * 	1. Keine Änderungen im Projektelement mehr möglich
	 * 	2. Für Projektelement existiert kein schreibendes Recht
	 *
	 * @return leere Liste wenn Plankosten gelöscht werden können; ansonsten die entsprechenden Issues
	 */
	public List<EditPlankostenIssue> canDeletePlankosten() {
		List<EditPlankostenIssue> result = new ArrayList<>();
		if (getSProjektElement().isAbgeschlossen()) {
			result.add(EditPlankostenIssue.PROJEKTELEMENT_ABGESCHLOSSEN);
		}
		if ( ! getReadWriteState().isWriteable()) {
			result.add(EditPlankostenIssue.KEINE_RECHTE);
		}
		return result;
	}

	public RechenKontoHelper getRechenkontoHelper() {
		// Sub-element nodes hold no helper of their own and delegate to the root. If the root is
		// not an element node, null is returned.
		if (isRoot()) {
			return rechenkontoHelper;
		}
		EditPlankostenTreeNode root = getRoot();
		if (root instanceof EditPlankostenPSETreeNode) {
			return ((EditPlankostenPSETreeNode)root).getRechenkontoHelper();
		}
		return null;
	}

	// Berechnet die Rechenkonten-Knoten zu einem Konto-Knoten
	private List<EditPlankostenRKTreeNode> getBerechnetePlankosten(EditPlankostenPKTOTreeNode treeNode) {
		// Rows without an account, and deleted rows, contribute no computed accounts.
		if (treeNode.getSKontoElement() == null || treeNode.isDeleted()) {
			return new ArrayList<>();
		}

		RechenKontoHelper helper = getRechenkontoHelper();
		// The helper decides which computed accounts belong to this account within the element's
		// business area.
		Set<SKontoElement> rechenKonten = helper.getRechenKonten(treeNode.getSKontoElement(), getSProjektElement().getGeschaeftsbereichId());
		return rechenKonten.stream()
			.map(rechenKonto -> {
								// Arbeite intern mit korrekt verteilten Plankosten
								DoubleJeBuchungsPeriode verteiltePlankosten =
										ProjektUtils.verteileDoubleAufLaufzeit(
												treeNode.getPlankosten(),
												getSProjektElement().getLaufzeitStart(),
												getSProjektElement().getLaufzeitEnde());

								// The distribution is rebuilt for each computed account, because
								// the loop below scales it in place.
								verteiltePlankosten.getBuchungsPerioden().stream()
										.forEach(bp -> {
											// Each period value is multiplied by the helper's
											// factor for this computed account, and a period
											// without a factor counts as 0. For example, periods
											// holding 100 and 200 with factors 0.5 and 1.0 give 50
											// + 200 = 250.
											double wert = verteiltePlankosten.getWert(bp, 0.0);
											double faktor = helper.getRechenFaktoren(rechenKonto).getWert(bp, 0.0);
											verteiltePlankosten.setWert(bp, wert * faktor);
										});
								double summe = verteiltePlankosten.getSumme();
								// A zero total yields 0.0 directly, so no negated zero appears.
								// Otherwise isAddieren sets the sign, turning the 250 above into
								// 250 or -250.
								if (summe == 0) {
									return new EditPlankostenRKTreeNode(this, rechenKonto, treeNode.getSKontoElement(), 0.0);
								} else if (helper.isAddieren(rechenKonto, treeNode.getSKontoElement())) {
									return new EditPlankostenRKTreeNode(this, rechenKonto, treeNode.getSKontoElement(), summe);
								}
								return new EditPlankostenRKTreeNode(this, rechenKonto, treeNode.getSKontoElement(), -1 * summe);
								})
			.collect(Collectors.toList());
	}

	/**
	 * Berechnet alle Rechenkonten neu.
	 */
	public void updateRechenKonten() {
		// Each list is cleared and refilled in place, so the map keeps the same list objects.
		getAllChildPlankosten().entrySet().stream()
				.forEach(entry -> {
					entry.getValue().clear();
					entry.getValue().addAll(getBerechnetePlankosten(entry.getKey()));
				});
		// A single structure event covers all rows after the rebuild.
		fireTreeStructureChanged();
	}

	@Override
	public SKontoElement getSKontoElement() {
		return null;
	}

	@Override
	public void setKontoElement(KontoElement kontoElement) {
		// Projektelement darf kein Konto besitzen -> nichts tun;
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
		// Sums every non-deleted child from getChildren: account rows, their computed rows, and
		// sub-element nodes, whose own sums recurse. Children without a value are skipped, and an
		// element with no children gives 0.0.
		return getChildren().stream()
			.filter(child -> ! child.isDeleted())
			.filter(child -> child.getPlankosten() != null)
			.mapToDouble(child -> child.getPlankosten())
			.sum();
	}

	@Override
	public void setPlankosten(double plankosten) {
		// Projektelement darf keine eigenen Plankosten besitzen -> nichts tun;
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
	public void setXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeistungsartKostenstelle, boolean changeStunden) {
		// Projektelement darf keine Leistungsart besitzen -> nichts tun;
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
	public void setStundensatz(Double stundensatz, boolean changeStunden) {
		// Projektelement darf keinen eigenen Stundensatz besitzen -> nichts tun;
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
		// Hours are added up as minutes and wrapped in a new Duration; for example, 90 and 30
		// minutes give new Duration(120).
		long planstundenAsMinuten = getChildren().stream()
				.filter(child -> ! child.isDeleted())
				.filter(child -> child.getPlanstunden() != null)
				.mapToLong(child -> child.getPlanstunden().getMinutenAbsolut())
				.sum();
		return new Duration(planstundenAsMinuten);
	}

	@Override
	public void setPlanstunden(Duration planstunden) {
		// Projektelement darf keine eigenen Planstunden besitzen -> nichts tun;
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
	public void setBeschreibung(String beschreibung) {
		// Projektelement darf keine eigene Beschreibung besitzen -> nichts tun;
	}

	@Override
	public boolean canSetBeschreibung() {
		return false;
	}

	@Override
	public boolean isDeleted() {
		// Projektelement darf nicht gelöscht markiert sein -> false
		return false;
	}

	@Override
	public void setDeleted(boolean deleted) {
		// Projektelement darf nicht gelöscht markiert werden -> nichts tun;
	}

	@Override
	public boolean canSetDeleted() {
		return false;
	}

	@Override
	public List<EditPlankostenIssue> getIssues() {
		List<EditPlankostenIssue> result = new ArrayList<>();
		// Issues are collected in this order: duplicate accounts, problems in any visible
		// descendant, then the cost ceiling.
		if (! isDistinctKto()) {
			result.add(EditPlankostenIssue.KONTO_MEHRFACH_VORHANDEN);
		}
		if (getVisibleChildrenRekursiv(false).stream()
				.anyMatch(treeNode -> ! treeNode.getIssues().isEmpty())) {
			result.add(EditPlankostenIssue.KONFLIKTE_UNTERHALB_PROJEKTELEMENT);
		}
		// The ceiling is checked only while the element is open and a maximum is set. For example,
		// a maximum of 1000 against a sum of 1200 raises MAX_PLANKOSTEN_UEBERSCHRITTEN.
		if (! getSProjektElement().isAbgeschlossen()
				&& getPlankostenMaximum() != null
				&& getPlankostenMaximum() < getPlankosten()) {
			result.add(EditPlankostenIssue.MAX_PLANKOSTEN_UEBERSCHRITTEN);
		}
		return result;
	}

	private boolean isDistinctKto() {
		// Only visible children with an account are counted, so deleted rows are left out. Ids 5,
		// 7, 5 give a list of three but a set of two, which reports a duplicate.
		List<Long> kontoIdList = getVisibleChildren().stream()
				.filter(elem -> elem.getSKontoElement() != null)
				.map(elem -> elem.getSKontoElement().getId())
				.collect(Collectors.toList());
		Set<Long> kontoIdSet = new HashSet<>(kontoIdList);
		return kontoIdList.size() == kontoIdSet.size();
	}

	@Override
	public String getTreeNodeName() {
		// The root shows the full number; sub-elements show only their own number.
		if ( getParent() == null) {
			return getSProjektElement().getNummerFull() + " " + getSProjektElement().getName();
		}
		return getSProjektElement().getNummer() + " " + getSProjektElement().getName();
	}

	@Override
	public String getTooltipText() {
		// Null means no tooltip. Otherwise each reason that blocks creation becomes an HTML list
		// item.
		List<EditPlankostenIssue> issues =  canCreatePlankosten();
		if (issues.isEmpty()) {
			return null;
		}
		return "<html><ul>"
				+ issues.stream()
					.map(issue -> "<li>" + issue.toString() +"</li>")
					.collect(Collectors.joining())
				+ "</ul></html>";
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
		// Entries are sorted by their account data because HashMap order is arbitrary. Each
		// account row is followed by its computed rows, and sub-element nodes come last.
		getAllChildPlankosten().entrySet().stream()
			.sorted((a,b) -> a.getKey().getSProjektkontoDaten().compareTo(b.getKey().getSProjektkontoDaten()))
			.forEachOrdered(entry -> {
				result.add(entry.getKey());
				result.addAll(entry.getValue());
			});
		result.addAll(getAllChildProjektElemente());
		return result;
	}

	@Override
	public List<EditPlankostenTreeNode> getVisibleChildren() {
		List<EditPlankostenTreeNode> result = new ArrayList<>();
		getAllChildPlankosten().entrySet().stream()
			.filter(entry -> ! entry.getKey().isDeleted())
			.sorted((a,b) -> a.getKey().getSProjektkontoDaten().compareTo(b.getKey().getSProjektkontoDaten()))
			.forEachOrdered(entry -> {
				// An unreadable account row is left out, but its readable computed rows are still
				// listed.
				if (entry.getKey().getReadWriteState().isReadable()) {
					result.add(entry.getKey());
				}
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
