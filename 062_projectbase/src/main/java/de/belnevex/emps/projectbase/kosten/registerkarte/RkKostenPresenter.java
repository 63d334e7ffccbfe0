/*
 * Shows the cost tab for one project element: an overview tree table for each cost view, tables of
 * costs and hours per booking period for the selected node, and a chart fed from those tables.
 * Choosing a project element or a view, or changing a checkbox or a display setting, runs
 * updateView. It loads the cost tree on a background worker, puts it into that view's cached table
 * model, hides account nodes according to the settings, refreshes the period panels and selects
 * the first row. Row selection goes through a notification dispatcher to a runnable, which
 * rebuilds the period tables, the chart and the adjustments action from the selected node. Table
 * models and reload flags are kept per view in two maps, and a model reloads when it is flagged or
 * when its root belongs to another project element. The presenter listens to the data server for
 * created, changed or deleted cost views, and to the current project element for a cleared
 * planning state.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte;

import static de.belnevex.emps.projectbase.kosten.registerkarte.TranslatorRkKosten.*;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.ui.table.PmSimpleTreeNodeTableCellRenderer;
import de.belnevex.emps.projectbase.kosten.editPlankosten.EditPlankostenPresenter;
import de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.ShowPlankostenAnpassungenAction;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.RegisterkarteKostenSettings;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.uebersicht.UebersichtTreeTableModel;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufGrafik.ZeitlicherVerlaufGrafikTableModel;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableModel;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufStunden.ZeitlicherVerlaufDurationTableEntry;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufStunden.ZeitlicherVerlaufDurationTableModel;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.RkKosten;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog.DarstellungAnpassenDialog;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog.ZeitlicherVerlaufGrafikDialog;
import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.AusgewiesenesKontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;
import de.belnevex.emps.server.dataModel.rrm.RrmServer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.JFreeChart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered with the PM data object and with every cost view. Only events about
 * ProjektkostenAnsicht objects are handled, and each of them ends in a rebuild of the view combo
 * box.
 */
public class RkKostenPresenter implements EMPSObjectListener {

	/**
	 * Row height in pixels for the overview table, applied once when getView builds the table.
	 */
	private static final int DEFAULT_TABLE_ROW_HEIGHT = 20;
	private static final Logger log = LoggerFactory.getLogger(RkKostenPresenter.class);
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final PlanungsZustandButton planungsZustandButton;
	private ZeitlicherVerlaufGrafikPresenter zeitlicherVerlaufGrafikPresenter;
	/**
	 * Loaded lazily by getSettings. The settings dialog and the radio buttons of the period panels
	 * write to it and save it.
	 */
	private RegisterkarteKostenSettings settings;
	/**
	 * Stays null until the first setCurrentProjektElement call. The rights checks, the cost-tree
	 * load and the chart axis label all read it.
	 */
	private ProjektElement currentProjektElement;
	private ListComboBoxModel<ProjektkostenAnsicht> ansichtComboBoxModel;
	/**
	 * One overview model per cost view, so switching back to a view reuses its loaded tree unless
	 * a reload is due.
	 */
	private Map<ProjektkostenAnsicht, UebersichtTreeTableModel> tableModels;
	/**
	 * Reload flags per view. The done step of a load writes false, and the set...WhenUpdateView
	 * helpers write true.
	 */
	private Map<ProjektkostenAnsicht, Boolean> forceReloadTableModels;
	private ZeitlicherVerlaufDoubleTableModel zeitlicherVerlaufKostenTableModel;
	private ZeitlicherVerlaufDurationTableModel zeitlicherVerlaufStundenTableModel;
	private RkKosten view;

	/**
	 * The node selected last, stored by ListSelectionRunnable and selected again in
	 * updateUebersichtPanel after the table model was refilled or swapped.
	 */
	private RkKostenTreeNode selected;
	private PmSimpleTreeNodeTableCellRenderer uebersichtsTableCellRenderer;
	/**
	 * The view shown now. getAnsicht fills it lazily and every updateView call overwrites it, so
	 * later reloads keep to the chosen view.
	 */
	private ProjektkostenAnsicht ansicht;
	/**
	 * Null while no separate chart dialog is open. The dialog's close listener sets it back to
	 * null, so the next request creates a new dialog.
	 */
	private ZeitlicherVerlaufGrafikDialog currentZeitlicherVerlaufGrafikDialog;
	private ShowPlankostenAnpassungenAction showPlankostenAnpassungenAction;
	private EMPSObjectAdapter empsObjectAdapter;
	/**
	 * The most recent load. Each updateView call cancels it and replaces it.
	 */
	private AscSwingWorker<RkKostenTreeNode, Void> ascSwingWorker;

	private SwingWorker<RkKostenTreeNode, Void> swingWorker;
	/**
	 * Read once in the constructor. They choose which cost and hour series feed the period tables
	 * and which rows are added.
	 */
	private final boolean fsLiefertPlankosten;
	private final boolean fsLiefertPlanstunden;
	private final boolean fsLiefertIstkosten;
	private final boolean fsLiefertIststunden;
	
	private NotificationDispatcher listSelectionDispatcher;

	/**
	 * The order matters: the translator is set up first, then the combo box is filled (which
	 * builds the view), then the listeners are registered.
	 */
	public RkKostenPresenter(LauncherInterface launcher, ModuleInterface module,
			PlanungsZustandButton planungsZustandButton) {
		this.launcher = launcher;
		this.module = module;
		this.planungsZustandButton = planungsZustandButton;

		// When the returned name equals the literal "pm.fremdsystemname", the prefix stays empty.
		// Any other name is used as the prefix as it is.
		String femdsystemName = ProjektUtils.getFremdSystemNamePM(launcher.getDataserver());
		String fremsystemPraefix;
		if (femdsystemName.equals("pm.fremdsystemname")) {
			fremsystemPraefix = "";
		} else {
			fremsystemPraefix = femdsystemName;
		}
		
		// Each flag comes from its own ProjektUtils query against the data server and is fixed for
		// the lifetime of this presenter.
		fsLiefertPlankosten = ProjektUtils.getErpFuehrtPlankosten(launcher.getDataserver());
		fsLiefertPlanstunden = ProjektUtils.getErpFuehrtPlankosten(launcher.getDataserver());
		fsLiefertIstkosten = ProjektUtils.getErpFuehrtKosten(launcher.getDataserver());
		fsLiefertIststunden = ProjektUtils.getErpLiefertStunden(launcher.getDataserver());
		
		// Called before updateAnsichtComboBox. The first getView call there builds the view and
		// reads the statically imported label methods.
		TranslatorRkKosten.getInstance(launcher.getTranslator(), fremsystemPraefix, fsLiefertPlankosten, fsLiefertPlanstunden, fsLiefertIstkosten, fsLiefertIststunden);
		
		// The first call to getView happens here. No project element is set yet, so the rights
		// check in the combo filter receives null as the project.
		updateAnsichtComboBox();

		// The PM registration delivers objectCreated and objectDeleted for new or removed views.
		// The registrations on each existing view deliver their attribute changes. Views created
		// later are registered in objectCreated.
		launcher.getDataserver().getPM().addEMPSObjectListener(this);
		launcher.getDataserver().getPM().getAllProjektKostenAnsicht().stream().forEach(a -> {
			a.addEMPSObjectListener(this);
		});
	}

	/**
	 * Created on first use, and loadSettings runs only then. Later calls return the same instance,
	 * with any changes not yet saved.
	 */
	private RegisterkarteKostenSettings getSettings() {
		if (settings == null) {
			settings = new RegisterkarteKostenSettings(launcher);
			settings.loadSettings();
		}
		return settings;
	}

	public ProjektElement getCurrentProjektElement() {
		return currentProjektElement;
	}

	/**
	 * Uses the same filter and sort as updateAnsichtComboBox, but keeps only the first result. It
	 * gives null when no view is visible or allowed. Once a view is found it is kept and not
	 * computed again.
	 */
	private ProjektkostenAnsicht getAnsicht() {
		if (ansicht == null) {
			ansicht = launcher.getDataserver().getPM().getAllProjektKostenAnsicht().stream()
					// Filter anzuzeigender Items
					.filter(ans -> ans.getVisible())
					// Rechtepruefung
					.filter(elem -> RrmServer.getInstance().isZugriffErlaubt(elem,
							launcher.getDataserver().getRechtePerson(), getCurrentProjektElement()))
					// Sortierung
					.sorted((a, b) -> {
						// Views are sorted by position first. For example, positions 1 and 3 give
						// -2, so the view at position 1 comes first. Equal positions fall back to
						// the views' natural order.
						int sort = a.getPos() - b.getPos();
						if (sort == 0) {
							return a.compareTo(b);
						}
						return sort;
					}).findFirst().orElse(null);
		}
		return ansicht;
	}

	private boolean isDetailsEinblenden() {
		return getView().getUebersichtPanel().getDetailsEinblendenCheckBox().isSelected();
	}

	/**
	 * Switches the tab to another project element and starts a reload of the current view for it.
	 */
	public void setCurrentProjektElement(ProjektElement projektElement) {
		if (projektElement == null) {
			// A null argument is rejected with NoSuchElementException.
			throw new NoSuchElementException();
		}

		// Choosing the same element again returns at once, without any reload.
		if (Objects.equals(projektElement, getCurrentProjektElement())) {
			return;
		}

		// The shared adapter moves from the old element to the new one, so only the shown element
		// reports changes to its planning state.
		if (getCurrentProjektElement() != null) {
			getCurrentProjektElement().removeEMPSObjectListener(getEMPSObjectAdapter());
		}

		currentProjektElement = projektElement;

		// The chart's y axes get the new element's currency short name and "h" for hours. This has
		// to come after the assignment above, because it reads the new element.
		getZeitlicherVerlaufGrafikPresenter()
				.setYAchsenbeschriftung(getCurrentProjektElement().getWaehrung().getKuerzel(), "h");

		if (getCurrentProjektElement() != null) {
			getCurrentProjektElement().addEMPSObjectListener(getEMPSObjectAdapter());
		}
		// The combo box is rebuilt because the rights check for each view depends on the current
		// project element.
		updateAnsichtComboBox();
		// Every view that was loaded before is flagged, so its cached tree is not reused for the
		// new element.
		setForceReloadAllTableModelWhenUpdateView(true);
		updateView(getAnsicht());
	}

	/**
	 * Loads and shows one view. A null view, which can happen when no view is allowed, does
	 * nothing.
	 */
	private void updateView(ProjektkostenAnsicht ansicht) {
		if (ansicht == null) {
			return;
		}
		this.ansicht = ansicht;
		// Decided on the calling thread before the worker starts, so doInBackground and done both
		// act on the same choice.
		boolean reloadThisTime = isForceReloadTableModel(ansicht);
		if (ascSwingWorker != null) {
			// cancel(false) does not interrupt the running load. Its done step sees isCancelled
			// and skips all updates, so only the newest worker fills the panels.
			ascSwingWorker.cancel(false);
		}
		ascSwingWorker = new AscSwingWorker<RkKostenTreeNode, Void>(module.getFrame(), launcher.getTranslator(),
				DATEN_WERDEN_GELADEN(true), module.getFrame().getRootPane()) {

			@Override
			protected RkKostenTreeNode doInBackground() throws Exception {
				// The value passed as rekursiv is the inverse of the structure checkbox: a checked
				// box passes false.
				boolean rekursiv = !getView().getUebersichtPanel().getRekursivCheckBox().isSelected();
				boolean withGarantie = getView().getUebersichtPanel().getGarantieEinblendenCheckBox().isSelected();
				// When no reload is due, the worker returns null and done never reads the result.
				if (reloadThisTime && getCurrentProjektElement() != null) {
					return getCurrentProjektElement().getRkKostenTreeNode(ansicht, withGarantie, isDetailsEinblenden(), true,
							getSettings().getAusgewieseneKontoElemente(), getSettings().getKontoDetailstufe(),
							rekursiv);
				} else {
					return null;
				}
			}

			@Override
			protected void done() {
				// A cancelled worker leaves the panels as they are, because a newer worker is
				// already running.
				if (!isCancelled()) {
					try {
						if (reloadThisTime) {
							// get() returns the tree built in doInBackground. An exception thrown
							// there comes out here and is caught and printed below.
							RkKostenTreeNode rootTreeNode = get();
							getTableModel(ansicht).setCurrentRoot(rootTreeNode);
							// Ausserhalb der Projektansicht werden Kontoknoten gemaess den
							// Einstellungen ausgeblendet.
							if (!ansicht.getProjektansicht()) {
								// The freshly loaded tree is filtered once here.
								// updateUebersichtPanel filters again for views that were not
								// reloaded.
								filterKontoElementKnoten(rootTreeNode);
							}
						}
						// These steps also run when nothing was reloaded, so changed settings and
						// a switch of view still reach the cached model and the period panels.
						updateUebersichtPanel(ansicht);
						updateZeitlicherVerlaufKostenPanel();
						updateZeitlicherVerlaufStundenPanel();
						updateShowPlankostenAnpassungenAction();
						updateZeitlicherVerlaufGrafikPanel();
						// The flag is cleared only after every update above ran without an
						// exception, so a failed load is retried next time.
						setForceReloadTableModelWhenUpdateView(ansicht, false);
						if (getView().getUebersichtPanel().getTable().getRowCount() != 0) {
							// Selecting row 0 fires the selection listener. Through the dispatcher
							// this refreshes the period panels for that row.
							getView().getUebersichtPanel().getTable().getSelectionModel().setSelectionInterval(0, 0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The base class's done runs in every case, whether the worker was cancelled or
				// not.
				super.done();
			}
		};
		ascSwingWorker.start();
	}

	/**
	 * Applies the display settings and shows the given view's model in the overview table.
	 */
	private void updateUebersichtPanel(ProjektkostenAnsicht ansicht) {
		AscTable<Object> table = getView().getUebersichtPanel().getTable();
		// Alle Models werden mit denselben Einstellungen konfiguriert.
		getTableModels().values().stream().forEach(model -> {
			model.setShowDetails(isDetailsEinblenden());
			model.setShowDurationDecimal(getSettings().isZeigeStundenDezimal());
			model.setShowFractionDigits(getSettings().isZeigeNachkommaStellen());
		});
		UebersichtTreeTableModel model = getTableModel(ansicht);
		// The table gets a new model only when the view changed, which keeps the rows of an
		// unchanged model as they are.
		if (!Objects.equals(table.getModel(), model)) {
			table.setModel(model);
		}
		// Set again on every call, so the first column keeps this tree renderer even after the
		// model was swapped above.
		table.getColumnModel().getColumn(0).setCellRenderer(getUebersichtsTableCellRenderer());

		// Ausserhalb der Projektansicht werden Kontoknoten gemaess den
		// Einstellungen ausgeblendet.
		if (!ansicht.getProjektansicht()) {
			// Runs here as well for cached models, whose settings may have changed while their
			// tree was not reloaded.
			filterKontoElementKnoten(model.getRootTreeNode());
		}

		// Selects the stored node again if the current model still holds it.
		table.selectObject(selected);
		getView().getComponentTreeNodeUebersicht().setName(UI_GRUPPENLEISTE_KOSTEN_UEBERSICHT(true));
	}

	/**
	 * Auf Basis der Einstellungen werden Knoten im Baum sichtbar bzw. unsichtbar
	 * gesetzt. KontoElementKnoten werden u.a. je nach der eingestellten
	 * Detailstufe ausgeblendet.
	 */
	private void filterKontoElementKnoten(RkKostenTreeNode rootTreeNode) {
		// A null root, for example a model that was never loaded, is skipped.
		if (rootTreeNode != null) {
			// The recursive child list is copied into a set before sorting, so a node that appears
			// twice is handled only once.
			Set<BaseTreeNode<IAbstractPersistentEMPSObject>> treeNodes = new HashSet<>(
					rootTreeNode.getChildTreeNodesRecursiv());
			// The comparator subtracts path lengths, so deeper nodes come first. For example, a
			// node with a path of size 3 compared with one of size 2 gives 2 - 3 = -1, so the
			// deeper node is handled first and its parents see its final visibility.
			treeNodes.stream().map(RkKostenTreeNode.class::cast)
					// Tiefste Knoten zuerst, damit die Sichtbarkeit der Kinder vor den Eltern feststeht
					.sorted((a, b) -> b.getPathFromRootTreeNode().size() - a.getPathFromRootTreeNode().size())
					.forEachOrdered(treeNode -> {
						KontoElement elem = treeNode.getKontoElement();
						ProjektElement pse = treeNode.getProjektElement();
						ProjektkostenAnsichtKonfiguration konfig = treeNode.getProjektkostenAnsichtKonfiguration();
						// The view configuration gives one display level for nodes on the project
						// root and another for all other project elements.
						int anzeigeLevel = pse.isRoot() ? konfig.getAnzeigeLevelAufProjektwurzel()
								: konfig.getAnzeigeLevelUnterProjektwurzel();
						// A node whose children are all hidden is hidden too. A leaf is never
						// hidden by this rule, since its child list is empty.
						if (treeNode.getVisibleChildTreeNodes().isEmpty() && !treeNode.getChildTreeNodes().isEmpty()) {
							treeNode.setIsVisible(false);
						} else if (anzeigeLevel > getSettings().getKontoDetailstufe()) {
							treeNode.setIsVisible(false);
						} else if (elem.getIsVirtual() && !getSettings().isZeigeVirtuelleKonten()) {
							treeNode.setIsVisible(false);
						} else if (elem.isErloesKonto && !getSettings().isZeigeErloesKonten()) {
							treeNode.setIsVisible(false);
						} else if (elem.getIsStundentraeger() && !getSettings().isZeigeDienstleistungsKonten()) {
							treeNode.setIsVisible(false);
						} else if (elem.getIsRechenKonto() && !getSettings().isZeigeBerechneteKonten()) {
							treeNode.setIsVisible(false);
						} else {
							// Each node gets an explicit value, so nodes hidden by an earlier run
							// become visible again once the settings allow them.
							treeNode.setIsVisible(true);
						}
					});
		}
	}

	/**
	 * Rebuilds the cost table by booking period for the node now selected in the overview table.
	 */
	private void updateZeitlicherVerlaufKostenPanel() {

		// Einstellungen setzen
		if (getSettings().isZeigeAbsoluteWerteKosten()) {
			getZeitlicherVerlaufKostenTableModel().setKumulativ(false);
			getView().getZeitlicherVerlaufKostenPanel().getAbsoluteWerteRadioButton().setSelected(true);
		} else {
			getZeitlicherVerlaufKostenTableModel().setKumulativ(true);
			getView().getZeitlicherVerlaufKostenPanel().getKumulierteWerteRadioButton().setSelected(true);
		}
		getZeitlicherVerlaufKostenTableModel().setShowDurationDecimal(getSettings().isZeigeStundenDezimal());
		getZeitlicherVerlaufKostenTableModel().setShowFractionDigits(getSettings().isZeigeNachkommaStellen());
		getView().getZeitlicherVerlaufKostenPanel().getTableExportButton()
				.setTableModelExcelCreator(getZeitlicherVerlaufKostenTableModelExcelCreator());

		// Cleared before the rebuild. With no node selected the table stays empty and only the
		// plain title is set.
		getZeitlicherVerlaufKostenTableModel().clear();

		RkKostenTreeNode currentTreeNode = (RkKostenTreeNode) getView().getUebersichtPanel().getTable()
				.getSelectedObject();

		if (currentTreeNode != null) {
			// Titel
			String name = UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_TABELLARISCH_KOSTEN(true) + " - "
					+ currentTreeNode.getTreeNodeName();
			getView().getComponentTreeNodeZeitlicherVerlaufKosten().setName(name);

			List<BuchungsPeriode> buchungsPerioden = currentTreeNode.getBuchungsPerioden();
			getZeitlicherVerlaufKostenTableModel().setBuchungsPerioden(buchungsPerioden);

			// Every row entry is created, but most are added only under their condition. The loop
			// below still fills entries that were not added. Only added rows appear in the table,
			// and so only they reach the chart.
			ZeitlicherVerlaufDoubleTableEntry plankostenAnpassungenDL = new ZeitlicherVerlaufDoubleTableEntry(
					UI_PLANKOSTEN_ANPASSUNGEN_DL(true, false), launcher.getColors().getRkKostenPlankostenAnpassungEigeneDL());
			if (isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(plankostenAnpassungenDL);
			}
			ZeitlicherVerlaufDoubleTableEntry plankostenAnpassungenNichtDL = new ZeitlicherVerlaufDoubleTableEntry(
					UI_PLANKOSTEN_ANPASSUNGEN_NICHT_DL(true, false), launcher.getColors().getRkKostenPlankostenAnpassungRest());
			if (isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(plankostenAnpassungenNichtDL);
			}
			ZeitlicherVerlaufDoubleTableEntry plankostenAnpassungenSumme = new ZeitlicherVerlaufDoubleTableEntry(
					UI_PLANKOSTEN_ANPASSUNGEN_SUMME(true, false), launcher.getColors().getRkKostenPlankostenAnpassungSumme());
			if (isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(plankostenAnpassungenSumme);
			}
			ZeitlicherVerlaufDoubleTableEntry verteiltePlankostenRss = new ZeitlicherVerlaufDoubleTableEntry(
					UI_PLANKOSTEN_VERTEILT_PJP(true, false), launcher.getColors().getRkKostenPlankostenVerteiltEigeneDL());
			// These rows are shown only for project nodes with details on, because their values
			// are filled only on project nodes or only matter there.
			if (currentTreeNode.isProjektAnsicht() && isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(verteiltePlankostenRss);
			}
			ZeitlicherVerlaufDoubleTableEntry istKostenRss = new ZeitlicherVerlaufDoubleTableEntry(
					UI_FREMDSYSTEM_ISTKOSTEN_DL(true, false), launcher.getColors().getRkKostenIstkostenEigeneDL());
			if (currentTreeNode.isProjektAnsicht() && isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(istKostenRss);
			}
			ZeitlicherVerlaufDoubleTableEntry istKostenRest = new ZeitlicherVerlaufDoubleTableEntry(
					UI_FREMDSYSTEM_ISTKOSTEN_NICHT_DL(true, false), launcher.getColors().getRkKostenIstkostenRest());
			if (currentTreeNode.isProjektAnsicht() && isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(istKostenRest);
			}
			ZeitlicherVerlaufDoubleTableEntry istKostenSumme = new ZeitlicherVerlaufDoubleTableEntry(
					UI_FREMDSYSTEM_ISTKOSTEN_SUMME(true, false), launcher.getColors().getRkKostenIstkostenSumme());
			// The actual cost total row is always shown, whatever the node kind and the detail
			// setting.
			getZeitlicherVerlaufKostenTableModel().add(istKostenSumme);
			ZeitlicherVerlaufDoubleTableEntry istKostenStundenbuchungen = new ZeitlicherVerlaufDoubleTableEntry(
					UI_ISTKOSTEN_STUNDENBUCHUNGEN(true, false), launcher.getColors().getRkKostenIstkostenAusStundenbuchungen());
			if (currentTreeNode.isProjektAnsicht() && isDetailsEinblenden()) {
				getZeitlicherVerlaufKostenTableModel().add(istKostenStundenbuchungen);
			}

			// Each value defaults to 0.0 for a period without data.
			buchungsPerioden.stream().forEach(bp -> {
				double istKostenInterneDL;
				// When the external system delivers actual hours, internal service costs come from
				// the accounts. Otherwise they are the costs derived from hour bookings.
				if(fsLiefertIststunden) {
				istKostenInterneDL = currentTreeNode.getKostenDaten().getIstkostenInterneDLVonKonten().getWert(bp, 0.0d);
				}else {
					istKostenInterneDL = currentTreeNode.getKostenDaten().getIstkostenDLAusStundenbuchungen().getWert(bp, 0.0d);
				}
				double istKostenExterndeDL = currentTreeNode.getKostenDaten().getIstkostenExterneDLVonKonten()
						.getWert(bp, 0.0d);
				double istKostenNichtDL = currentTreeNode.getKostenDaten().getIstkostenNichtDLVonKonten().getWert(bp,
						0.0d);

				// For example, internal 100, external 50 and non-service 25 give 150 for the
				// service row, 25 for the rest row and 175 for the total.
				istKostenRss.setWert(bp, istKostenInterneDL + istKostenExterndeDL);
				istKostenRest.setWert(bp, istKostenNichtDL);
				istKostenSumme.setWert(bp, istKostenInterneDL + istKostenExterndeDL + istKostenNichtDL);

				double istKostenSb = currentTreeNode.getKostenDaten().getIstkostenDLAusStundenbuchungen()
						.getWert(bp, 0.0d);
				istKostenStundenbuchungen.setWert(bp, istKostenSb);

				// Ressourcen sind nur auf Projektknoten verteilt!
				if (currentTreeNode.isProjektAnsicht()) {
					Double verteiltePlankostenRssWert = currentTreeNode.getKostenDaten()
							.getAufRessourcenVerteiltePlankosten().getWert(bp, 0.0d);
					verteiltePlankostenRss.setWert(bp, verteiltePlankostenRssWert);
					// A period whose distributed value is null gets a tooltip saying that the
					// period has no resources.
					if (verteiltePlankostenRssWert == null) {
						verteiltePlankostenRss.setTooltip(bp, TOOLTIP_KEINE_RESSOURCEN_IN_BUCHUNGS_PERIODE(true));
					}
				}

				plankostenAnpassungenDL.setWert(bp,
						currentTreeNode.getKostenDaten().getPlanKostenAnpassungenDLVonKonten().getWert(bp, 0.0d));
				plankostenAnpassungenNichtDL.setWert(bp,
						currentTreeNode.getKostenDaten().getPlanKostenAnpassungenNichtDLVonKonten().getWert(bp, 0.0d));
				// The adjustments total adds the service and non-service adjustments of the same
				// period, for example 30 + 20 = 50.
				plankostenAnpassungenSumme.setWert(bp,
						currentTreeNode.getKostenDaten().getPlanKostenAnpassungenDLVonKonten().getWert(bp, 0.0d)
								+ currentTreeNode.getKostenDaten().getPlanKostenAnpassungenNichtDLVonKonten()
										.getWert(bp, 0.0d));
			});
		} else {
			// Titel
			String name = UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_TABELLARISCH_KOSTEN(true);
			// Without a selection the title has no node name appended.
			getView().getComponentTreeNodeZeitlicherVerlaufKosten().setName(name);
		}
	}

	/**
	 * Created on first use. The first call comes from setCurrentProjektElement and builds the view
	 * as well if needed.
	 */
	public ZeitlicherVerlaufGrafikPresenter getZeitlicherVerlaufGrafikPresenter() {
		if (zeitlicherVerlaufGrafikPresenter == null) {
			zeitlicherVerlaufGrafikPresenter = new ZeitlicherVerlaufGrafikPresenter(launcher, module,
					getView().getZeitlicherVerlaufGrafikPanel());
		}
		return zeitlicherVerlaufGrafikPresenter;
	}

	/**
	 * Rebuilds the hours table by booking period for the selected node, following the same pattern
	 * as the cost panel.
	 */
	private void updateZeitlicherVerlaufStundenPanel() {
		// Einstellungen setzen
		if (getSettings().isZeigeAbsoluteWerteStunden()) {
			getZeitlicherVerlaufStundenTableModel().setKumulativ(false);
			getView().getZeitlicherVerlaufStundenPanel().getAbsoluteWerteRadioButton().setSelected(true);
		} else {
			getZeitlicherVerlaufStundenTableModel().setKumulativ(true);
			getView().getZeitlicherVerlaufStundenPanel().getKumulierteWerteRadioButton().setSelected(true);
		}
		// The decimal and fraction settings are copied into this model on every refresh, so a
		// changed setting shows up here.
		getZeitlicherVerlaufStundenTableModel().setShowDurationDecimal(getSettings().isZeigeStundenDezimal());
		getZeitlicherVerlaufStundenTableModel().setShowFractionDigits(getSettings().isZeigeNachkommaStellen());
		getView().getZeitlicherVerlaufStundenPanel().getTableExportButton()
				.setTableModelExcelCreator(getZeitlicherVerlaufStundenTableModelExcelCreator());

		getZeitlicherVerlaufStundenTableModel().clear();

		RkKostenTreeNode currentTreeNode = (RkKostenTreeNode) getView().getUebersichtPanel().getTable()
				.getSelectedObject();

		if (currentTreeNode != null) {
			// Titel
			String name = UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_TABELLARISCH_STUNDEN(true)
					+ " - " + currentTreeNode.getTreeNodeName();
			getView().getComponentTreeNodeZeitlicherVerlaufStunden().setName(name);

			List<BuchungsPeriode> buchungsPerioden = currentTreeNode.getBuchungsPerioden();
			getZeitlicherVerlaufStundenTableModel().setBuchungsPerioden(buchungsPerioden);

			ZeitlicherVerlaufDurationTableEntry planstundenAnpassungen = new ZeitlicherVerlaufDurationTableEntry(
					UI_PLANSTUNEN_ANPASSUNGEN(true, false), launcher.getColors().getRkKostenPlanstundenAnpassung());
			// Plan hour adjustments are shown only with details on, but they are filled for every
			// period either way.
			if(isDetailsEinblenden()) {
				getZeitlicherVerlaufStundenTableModel().add(planstundenAnpassungen);
			}
			ZeitlicherVerlaufDurationTableEntry verteiltePlanstundenRss = new ZeitlicherVerlaufDurationTableEntry(
					UI_PLANSTUNDEN_VERTEILT_SUMME(true, false), launcher.getColors().getRkKostenPlanstundenVerteilt());
			// Distributed plan hours are shown only on project nodes with details on.
			if (currentTreeNode.isProjektAnsicht() && isDetailsEinblenden()) {
				getZeitlicherVerlaufStundenTableModel().add(verteiltePlanstundenRss);
			}
			ZeitlicherVerlaufDurationTableEntry istStundenRss = new ZeitlicherVerlaufDurationTableEntry(
					UI_FREMDSYSTEM_ISTSTUNDEN_SUMME(true, false), launcher.getColors().getRkKostenIststunden());
			// The actual hours row is always shown. Its source depends on fsLiefertIststunden, in
			// the loop below.
			getZeitlicherVerlaufStundenTableModel().add(istStundenRss);
			ZeitlicherVerlaufDurationTableEntry istStundenStundenbuchungen = new ZeitlicherVerlaufDurationTableEntry(
					UI_ISTSTUNDEN_STUNDENBUCHUNGEN(true, false),
					launcher.getColors().getRkKostenIststundenAusStundenbuchungen());
			// The hour-booking row is added only when the external system delivers actual hours.
			// Otherwise the actual hours row above already uses the hour bookings and would show
			// the same series.
			if(isDetailsEinblenden() && fsLiefertIststunden) {
				getZeitlicherVerlaufStundenTableModel().add(istStundenStundenbuchungen);
			}

			buchungsPerioden.stream().forEach(bp -> {
				// Verteilte Planstunden auf Ressourcen sind erst ab Projektknoten vorhanden!
				if (currentTreeNode.isProjektAnsicht()) {
					Duration verteiletPlanstunden = currentTreeNode.getKostenDaten().getAufRessourcenVerteiltePlanstunden()
							.getWert(bp, Duration.ZERO_DURATION);
					verteiltePlanstundenRss.setWert(bp, verteiletPlanstunden);
					if (verteiletPlanstunden == null) {
						verteiltePlanstundenRss.setTooltip(bp, TOOLTIP_KEINE_RESSOURCEN_IN_BUCHUNGS_PERIODE(true));
					}
				}

				Duration iststunden;
				// Hours come from the accounts when the external system delivers them, otherwise
				// from the hour bookings.
				if(fsLiefertIststunden) {
				iststunden = currentTreeNode.getKostenDaten().getIstStundenDLVonKonten()
						.getWert(bp, Duration.ZERO_DURATION);
				}else {
					iststunden = currentTreeNode.getKostenDaten().getIstStundenDLAusStundenbuchungen()
							.getWert(bp, Duration.ZERO_DURATION);
				}
				istStundenRss.setWert(bp, iststunden);
				// A null hour value gets the tooltip saying the period has no resources, as for
				// the distributed plan values.
				if (iststunden == null) {
					istStundenRss.setTooltip(bp, TOOLTIP_KEINE_RESSOURCEN_IN_BUCHUNGS_PERIODE(true));
				}

				// Filled in every case, even when the row was not added above.
				istStundenStundenbuchungen.setWert(bp,
						currentTreeNode.getKostenDaten().getIstStundenDLAusStundenbuchungen()
								.getWert(bp, Duration.ZERO_DURATION));

				planstundenAnpassungen.setWert(bp, currentTreeNode.getKostenDaten().getPlanStundenAnpassungenDLVonKonten()
						.getWert(bp, Duration.ZERO_DURATION));
			});
		} else {
			// Titel
			String name = UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_TABELLARISCH_STUNDEN(true);
			getView().getComponentTreeNodeZeitlicherVerlaufStunden().setName(name);
		}
	}

	/**
	 * Stellt die Datensaetze fuer die Grafikanzeige zur Verfuegung
	 */
	private void updateZeitlicherVerlaufGrafikPanel() {
		// Reads the selected node again, because this runs after both period tables were rebuilt
		// for the same selection.
		RkKostenTreeNode currentTreeNode = (RkKostenTreeNode) getView().getUebersichtPanel().getTable()
				.getSelectedObject();
		if (currentTreeNode != null) {
			// Titel
			String name = UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH_STUNDEN(true) + " - "
					+ currentTreeNode.getTreeNodeName();
			getView().getComponentTreeNodeZeitlicherVerlaufGrafik().setName(name);

			List<ZeitlicherVerlaufDoubleTableEntry> tableEntries = new ArrayList<>();
			// The raw Collection casts let the cost entries and the hour entries go into one list,
			// which feeds the chart model.
			tableEntries.addAll((Collection) getZeitlicherVerlaufKostenTableModel().stream().collect(Collectors.toList()));
			tableEntries.addAll((Collection) getZeitlicherVerlaufStundenTableModel().stream().collect(Collectors.toList()));
			// Only rows that are actually in the two table models reach the chart, so the chart
			// follows the detail and node-kind conditions of those tables.
			getZeitlicherVerlaufGrafikPresenter().getModel().synchronize(tableEntries, true);
			getZeitlicherVerlaufGrafikPresenter().getModel().setShowFractionDigits(getSettings().isZeigeNachkommaStellen());

			// An open chart dialog is kept in step with the embedded chart. A closed or missing
			// dialog is not opened here.
			if (currentZeitlicherVerlaufGrafikDialog != null && currentZeitlicherVerlaufGrafikDialog.isVisible()) {
				showOrUpdateZeitlicherVerlaufGrafikDialog();
			}

		} else {
			// Titel
			String name = UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH_STUNDEN(true);
			getView().getComponentTreeNodeZeitlicherVerlaufGrafik().setName(name);
			// With no selection the chart model is emptied.
			getZeitlicherVerlaufGrafikPresenter().getModel().clear();
		}
	}

	/**
	 * Both paths read the selected node's name and the current project element. Callers invoke it
	 * only when a node is selected.
	 */
	private void showOrUpdateZeitlicherVerlaufGrafikDialog() {

		ZeitlicherVerlaufGrafikTableModel tableModel = getZeitlicherVerlaufGrafikPresenter().getModel();

		// No dialog open: a new one is built with a copy of the chart data, the axis labels and
		// the legend setting, and is then shown.
		if (currentZeitlicherVerlaufGrafikDialog == null) {
			currentZeitlicherVerlaufGrafikDialog = new ZeitlicherVerlaufGrafikDialog(launcher, module,
					module.getFrame());
			ZeitlicherVerlaufGrafikTableModel otherTableModel = currentZeitlicherVerlaufGrafikDialog.getPresenter()
					.getModel();
			otherTableModel.synchronize(tableModel);
			currentZeitlicherVerlaufGrafikDialog.getPresenter().setYAchsenbeschriftung(
					getCurrentProjektElement().getWaehrung().getKuerzel(), "h");
			currentZeitlicherVerlaufGrafikDialog.getPresenter()
					.setZeigeLegende(getZeitlicherVerlaufGrafikPresenter().isZeigeLegende());
			// The dialog is given a minimum size of 400 by 400 pixels.
			currentZeitlicherVerlaufGrafikDialog.setMinimumSize(new Dimension(400, 400));

			RkKostenTreeNode currentTreeNode = (RkKostenTreeNode) getView().getUebersichtPanel().getTable()
					.getSelectedObject();
			currentZeitlicherVerlaufGrafikDialog.setTitle(
					TranslatorRkKosten.UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH_STUNDEN(true),
					currentTreeNode.getTreeNodeName());
			// The close listener closes the dialog and clears the field, so the next call creates
			// a new dialog instead of updating a closed one.
			currentZeitlicherVerlaufGrafikDialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					currentZeitlicherVerlaufGrafikDialog.closeDialog();
					currentZeitlicherVerlaufGrafikDialog = null;
				}
			});
			currentZeitlicherVerlaufGrafikDialog.showDialog();
		} else {
			// Dialog already open: its title, data, legend and axis labels are updated, and it is
			// brought to the front.
			RkKostenTreeNode currentTreeNode = (RkKostenTreeNode) getView().getUebersichtPanel().getTable()
					.getSelectedObject();
			currentZeitlicherVerlaufGrafikDialog.setTitle(
					TranslatorRkKosten.UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH_STUNDEN(true),
					currentTreeNode.getTreeNodeName());

			ZeitlicherVerlaufGrafikTableModel otherTableModel = currentZeitlicherVerlaufGrafikDialog.getPresenter()
					.getModel();
			otherTableModel.synchronize(tableModel, true);

			currentZeitlicherVerlaufGrafikDialog.getPresenter()
					.setZeigeLegende(getZeitlicherVerlaufGrafikPresenter().isZeigeLegende());
			currentZeitlicherVerlaufGrafikDialog.getPresenter().setYAchsenbeschriftung(
					getCurrentProjektElement().getWaehrung().getKuerzel(), "h");

			currentZeitlicherVerlaufGrafikDialog.revalidate();
			currentZeitlicherVerlaufGrafikDialog.toFront();
		}
	}

	/**
	 * Created once. Every item in the combo box shows the same tooltip.
	 */
	private ListComboBoxModel<ProjektkostenAnsicht> getAnsichtComboBoxModel() {
		if (ansichtComboBoxModel == null) {
			ansichtComboBoxModel = new ListComboBoxModel<ProjektkostenAnsicht>() {
				@Override
				protected String getTooltipForItem(ProjektkostenAnsicht item) {
					return UI_ANSICHT_WAEHLEN_TOOLTIP(true);
				}
			};
		}
		return ansichtComboBoxModel;
	}

	/**
	 * Rebuilds the combo box with the visible, allowed views, sorted by position and then by their
	 * natural order.
	 */
	private void updateAnsichtComboBox() {
		List<ProjektkostenAnsicht> ansichten = launcher.getDataserver().getPM().getAllProjektKostenAnsicht().stream()
				// Filter anzuzeigender Items
				.filter(elem -> elem.getVisible())
				// Rechtepruefung
				.filter(elem -> RrmServer.getInstance().isZugriffErlaubt(elem,
						launcher.getDataserver().getRechtePerson(), getCurrentProjektElement()))
				// Sortierung
				.sorted((a, b) -> {
					int sort = a.getPos() - b.getPos();
					if (sort == 0) {
						return a.compareTo(b);
					}
					return sort;
				}).collect(Collectors.toList());
		AscComboBox ansichtComboBox = getView().getUebersichtPanel().getAnsichtComboBox();

		// The previous selection is read before the model is cleared, so it can be restored
		// afterwards.
		Object prevSelected = ansichtComboBox.getSelectedItem();
		getAnsichtComboBoxModel().clear();
		getAnsichtComboBoxModel().addAll(ansichten);

		// No views leaves no selection. A previous selection that is missing or gone picks the
		// first entry. Otherwise the previous view stays selected.
		if (ansichten.isEmpty()) {
			ansichtComboBox.setSelectedItem(null);
		} else if (prevSelected == null || !ansichten.contains(prevSelected)) {
			ansichtComboBox.setSelectedIndex(0);
		} else {
			ansichtComboBox.setSelectedItem(prevSelected);
		}
	}

	/**
	 * The map is created on first use.
	 */
	private Map<ProjektkostenAnsicht, UebersichtTreeTableModel> getTableModels() {
		if (tableModels == null) {
			tableModels = new HashMap<>();
		}
		return tableModels;
	}

	/**
	 * A model created here has no root yet, so isForceReloadTableModel treats it as due for a
	 * load.
	 */
	private UebersichtTreeTableModel getTableModel(ProjektkostenAnsicht ansicht) {
		if (!getTableModels().containsKey(ansicht)) {
			getTableModels().put(ansicht, new UebersichtTreeTableModel(launcher));
		}

		return getTableModels().get(ansicht);
	}

	private Map<ProjektkostenAnsicht, Boolean> getForceReloadTableModels() {
		if (forceReloadTableModels == null) {
			forceReloadTableModels = new HashMap<>();
		}
		return forceReloadTableModels;
	}

	/**
	 * True when the view is flagged, when its model has no root, or when its root belongs to
	 * another project element. For example, a view last loaded for element A is reloaded after
	 * switching to element B even without a flag.
	 */
	private boolean isForceReloadTableModel(ProjektkostenAnsicht ansicht) {

		boolean forceReload = getForceReloadTableModels().getOrDefault(ansicht,
				false);

		if (forceReload) {
			return true;
		}

		RkKostenTreeNode rootTreeNode = getTableModel(ansicht).getRootTreeNode();

		if (rootTreeNode == null
				|| !Objects.equals(rootTreeNode.getProjektElement(), getCurrentProjektElement())) {
			return true;
		}

		return false;
	}

	/**
	 * updateView's done step calls this with false after a successful load. The settings dialog
	 * calls it with true when the detail level rises.
	 */
	private void setForceReloadTableModelWhenUpdateView(ProjektkostenAnsicht ansicht, boolean forceReload) {
		getForceReloadTableModels().put(ansicht, forceReload);
	}

	/**
	 * Only views that already have an entry are flagged true. A view without an entry reloads
	 * anyway, because its new model has no root.
	 */
	private void setForceReloadAllTableModelWhenUpdateView(boolean forceReload) {
		getForceReloadTableModels().entrySet().stream().forEach(entry -> entry.setValue(true));
	}

	/**
	 * One shared cost model is cleared and refilled for each selected node.
	 */
	private ZeitlicherVerlaufDoubleTableModel getZeitlicherVerlaufKostenTableModel() {
		if (zeitlicherVerlaufKostenTableModel == null) {
			zeitlicherVerlaufKostenTableModel = new ZeitlicherVerlaufDoubleTableModel();
		}
		return zeitlicherVerlaufKostenTableModel;
	}

	private ZeitlicherVerlaufDurationTableModel getZeitlicherVerlaufStundenTableModel() {
		if (zeitlicherVerlaufStundenTableModel == null) {
			zeitlicherVerlaufStundenTableModel = new ZeitlicherVerlaufDurationTableModel();
		}
		return zeitlicherVerlaufStundenTableModel;
	}

	/**
	 * Built once on first use. Selection events hand their work to it instead of updating the
	 * panels directly.
	 */
	public NotificationDispatcher getListSelectionDispatcher() {
		if (listSelectionDispatcher == null) {
			listSelectionDispatcher = new NotificationDispatcher(true, 100, Integer.MAX_VALUE);
		}
		return listSelectionDispatcher;
	}

	/**
	 * The work done after a row selection: it records the selected node and refreshes everything
	 * that depends on it.
	 */
	private class ListSelectionRunnable implements Runnable {
		private final long id;

		public ListSelectionRunnable() {
			// The id is always 0.
			this.id = 0l;
		}

		@Override
		public void run() {
			AscTable<Object> table = getView().getUebersichtPanel().getTable();
			// Stored so updateUebersichtPanel can select the same node again after the model
			// changes.
			selected = (RkKostenTreeNode) table.getSelectedObject();
			// The cost and hour tables are filled first, because the chart update below reads the
			// rows of both.
			updateZeitlicherVerlaufKostenPanel();
			updateZeitlicherVerlaufStundenPanel();
			updateZeitlicherVerlaufGrafikPanel();
			updateShowPlankostenAnpassungenAction();
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Built from the outer presenter and the id. Since the id is always 0, any two
			// instances from the same presenter have the same hash code.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (int) (id ^ (id >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ListSelectionRunnable other = (ListSelectionRunnable) obj;
			// Since the ids are always equal, two runnables are equal exactly when they belong to
			// the same presenter.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (id != other.id)
				return false;
			return true;
		}

		private RkKostenPresenter getOuterType() {
			return RkKostenPresenter.this;
		}

	}

	/**
	 * Built on first use, and every listener is attached once at that point. Later calls return
	 * the same view.
	 */
	public RkKosten getView() {
		if (view == null) {
			view = new RkKosten(launcher, module, module.getFrame());

			view.setEMPSModulAbbildId("$ProjektKostenNeu", new ModulabbildArgs[] {});
			// TODO: Direkt setzen?
			view.getUebersichtPanel().getAnsichtPanel().setBorder(new TitledBorder(UI_ANSICHT_WAEHLEN(true)));
			view.getUebersichtPanel().getAnsichtComboBox().setToolTipText(UI_ANSICHT_WAEHLEN(true),
					UI_ANSICHT_WAEHLEN_TOOLTIP(true));
			view.getUebersichtPanel().getAnsichtComboBox().setMinimumSize(new Dimension(200, 10));
			view.getUebersichtPanel().getAnsichtComboBox().setPreferredSize(new Dimension(200, 10));
			view.getUebersichtPanel().getAnsichtComboBox().setModel(getAnsichtComboBoxModel());
			// Committing a view in the combo box loads that view. A null selection or another item
			// type is ignored.
			view.getUebersichtPanel().getAnsichtComboBox().addCommitListener(comboBox -> {
				Object selected = getView().getUebersichtPanel().getAnsichtComboBox().getSelectedItem();
				if (selected != null && selected instanceof ProjektkostenAnsicht) {
					updateView((ProjektkostenAnsicht) selected);
				}
			});
			view.getUebersichtPanel().getDetailsEinblendenCheckBox().setText(UI_DETAILS_EINBLENDEN(true));
			view.getUebersichtPanel().getDetailsEinblendenCheckBox().setToolTipText(UI_DETAILS_EINBLENDEN(true),
					UI_DETAILS_EINBLENDEN_TOOLTIP(true));
			view.getUebersichtPanel().getDetailsEinblendenCheckBox().setSelected(false);
			// Only switching details on forces every loaded view to reload. Switching them off
			// reuses the loaded trees, and updateUebersichtPanel turns off showing details.
			view.getUebersichtPanel().getDetailsEinblendenCheckBox().addActionListener(evt -> {
				boolean selected = getView().getUebersichtPanel().getDetailsEinblendenCheckBox().isSelected();
				if(selected) {
					setForceReloadAllTableModelWhenUpdateView(true);
				}
				updateView(getAnsicht());
			});
			view.getUebersichtPanel().getRekursivCheckBox().setText(UI_STRUKTUR_EINBLENDEN(true));
			view.getUebersichtPanel().getRekursivCheckBox().setToolTipText(UI_STRUKTUR_EINBLENDEN(true),
					UI_STRUKTUR_EINBLENDEN_TOOLTIP(true));
			view.getUebersichtPanel().getRekursivCheckBox().setSelected(false);
			// The structure option is passed into the load, so every loaded view is flagged before
			// updating.
			view.getUebersichtPanel().getRekursivCheckBox().addActionListener(evt -> {
				setForceReloadAllTableModelWhenUpdateView(true);
				updateView(getAnsicht());
			});
			view.getUebersichtPanel().getGarantieEinblendenCheckBox().setText(UI_GARANTIE_EINBLENDEN(true));
			view.getUebersichtPanel().getGarantieEinblendenCheckBox().setToolTipText(UI_GARANTIE_EINBLENDEN(true),
					UI_GARANTIE_EINBLENDEN_TOOLTIP(true));
			view.getUebersichtPanel().getGarantieEinblendenCheckBox().setSelected(false);
			view.getUebersichtPanel().getGarantieEinblendenCheckBox().addActionListener(evt -> {
				// The guarantee option changes the loaded figures, so every view reloads.
				setForceReloadAllTableModelWhenUpdateView(true);
				updateView(getAnsicht());
			});
			// The panel and the button get the same module image id, and that id is passed on to
			// the edit dialog below.
			view.getUebersichtPanel().getPlankostenPanel().setEMPSModulAbbildId("$ProjektKostenNeu.A_PlanwerteBearbeiten", new ModulabbildArgs[] {});
			view.getUebersichtPanel().getPlankostenPanel().setBorder(new TitledBorder("Plankosten / Planstunden"));
			view.getUebersichtPanel().getPlankostenButton().setEMPSModulAbbildId("$ProjektKostenNeu.A_PlanwerteBearbeiten", new ModulabbildArgs[] {});
			view.getUebersichtPanel().getPlankostenButton().setText("Planwerte anpassen");
			view.getUebersichtPanel().getPlankostenButton()
					.setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
			// The edit dialog is opened in a later event-queue task. The planning state is asked
			// for first when a planning-state button exists. Views reload only when the dialog
			// reports changes.
			view.getUebersichtPanel().getPlankostenButton().addActionListener(evt -> SwingUtilities.invokeLater(() -> {
				EditPlankostenPresenter editPresenter = new EditPlankostenPresenter(launcher, module, module.getFrame(),
						getView().getUebersichtPanel().getPlankostenButton().getEMPSModulAbbildId());
				
				if(planungsZustandButton != null) {
					planungsZustandButton.askPlanungszustand();
				}
				
				editPresenter.showDialog(getCurrentProjektElement());
				if (editPresenter.isUserMadeChanges()) {
					setForceReloadAllTableModelWhenUpdateView(true);
					updateView(getAnsicht());
				}
			}));
			// Each click builds a new settings dialog filled from the current settings.
			view.getUebersichtPanel().getEinstellungenButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					final DarstellungAnpassenDialog dialog = createDarstellungAnpassenDialog();
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// Only OK copies the dialog values into the settings. Any other
							// command just closes the dialog.
							if (CommandActions.OK.equals(commandAction)) {
								getSettings().setZeigeNachkommaStellen(
										dialog.getZeigeNachkommaStellenCheckBox().isSelected());
								getSettings()
										.setZeigeStundenDezimal(dialog.getZeigeStundenDezimalCheckBox().isSelected());
								getSettings()
										.setZeigeVirtuelleKonten(dialog.getVirtuelleKontenEinblendenCheckBox().isSelected());
								getSettings().setZeigeErloesKonten(dialog.getErloesKontenEinblendenCheckBox().isSelected());
								getSettings().setZeigeDienstleistungsKonten(
										dialog.getDienstleistungsKontenEinblendenCheckBox().isSelected());
								getSettings()
										.setZeigeBerechneteKonten(dialog.getBerechneteKontenEinblendenCheckBox().isSelected());
								getSettings().setZeigeProjektWurzel(
										dialog.getProjektWurzelEinblendenCheckBox().isSelected());

								// A higher detail level needs nodes the loaded tree may lack, so
								// only the current view is flagged for reload. For example, going
								// from 2 to 4 reloads, while going from 4 to 2 only filters the
								// loaded tree again.
								int detailStufeOld = getSettings().getKontoDetailstufe();
								int detailstufeNew = (Integer) dialog.getDetailstufeComboBox().getSelectedItem();
								getSettings().setKontoDetailstufe(detailstufeNew);
								if (detailStufeOld < detailstufeNew) {
									setForceReloadTableModelWhenUpdateView(getAnsicht(), true);
								}

								List<AusgewiesenesKontoElement> ausgewieseneKontoElementeOld = getSettings()
										.getAusgewieseneKontoElemente();
								// Only entries that report themselves as valid are kept.
								List<AusgewiesenesKontoElement> ausgewieseneKontoElementeNew = dialog
										.getAusgewieseneKontenTableModel().stream()
										// nur gueltige Eintraege
										.filter(elem -> elem.isValid()).collect(Collectors.toList());

								getSettings().setAusgewieseneKontoElemente(ausgewieseneKontoElementeNew);
								// A changed list of shown accounts flags every loaded view,
								// because the list is passed into the load.
								if (!Objects.equals(ausgewieseneKontoElementeOld, ausgewieseneKontoElementeNew)) {
									setForceReloadAllTableModelWhenUpdateView(true);
								}
								// Saved before updateView, so the stored settings already match
								// what the reload uses.
								getSettings().saveSettings();
								updateView(getAnsicht());
							}
							dialog.closeDialog();
						}
					});
					dialog.showDialog();
				}
			});

			view.getUebersichtPanel().getTable().setShowGlassPaneOnBigTables(false);
			// Single selection, so getSelectedObject always names the one node that the period
			// panels show.
			view.getUebersichtPanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			view.getUebersichtPanel().getTable().setRowHeight(DEFAULT_TABLE_ROW_HEIGHT);
			view.getUebersichtPanel().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events during a drag are ignored. Only the final selection
					// reaches the dispatcher.
					if (!e.getValueIsAdjusting()) {
						getListSelectionDispatcher().submit(new ListSelectionRunnable());
					}
				}
			});
			// The overview export reads the live overview table, using EXPORT_KOSTEN for both text
			// arguments.
			TableModelExcelCreator excelCreator = new TableModelExcelCreator(getView().getUebersichtPanel().getTable(), launcher,
							TranslatorRkKosten.EXPORT_KOSTEN(true), 
							TranslatorRkKosten.EXPORT_KOSTEN(true));
			view.getUebersichtPanel().getTableExportButton().setTableModelExcelCreator(excelCreator);
			view.getUebersichtPanel().getTableExportButton().setDurationAsFloatingPoint(true);
			new AbstractKontextMenueEMPS<Object>(module.getFrame(), module,
					launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					// Each time the context menu opens, it gets subtree open and close actions for
					// the table and the shared adjustments action.
					add(new TeilbaumOeffenAction(launcher, view.getUebersichtPanel().getTable()));
					add(new TeilbaumSchliessenAction(launcher, view.getUebersichtPanel().getTable()));
					add(getShowPlankostenAnpassungenAction());
				}

				@Override
				public Object transform(Object obj) {
					// A project node hands its project element to the menu, while an account node
					// hands its account element. Other objects pass through unchanged.
					if (obj instanceof RkKostenTreeNode) {
						RkKostenTreeNode treeNode = (RkKostenTreeNode) obj;
						if (treeNode.isProjektAnsicht()) {
							return treeNode.getProjektElement();
						} else {
							return treeNode.getKontoElement();
						}
					}
					return obj;
				}
			}.setParent(view.getUebersichtPanel().getTable());

			// The button uses the shared action and shows only its icon.
			// updateShowPlankostenAnpassungenAction sets its targets and enables it.
			view.getUebersichtPanel().getPlankostenAnpassungenButton()
					.setAction(getShowPlankostenAnpassungenAction());
			view.getUebersichtPanel().getPlankostenAnpassungenButton().setHideActionText(true);

			view.getUebersichtPanel().getZeitlicherVerlaufGrafikButton()
					.setIcon(launcher.getGraphic().getIconsForNavigation().getStatistics());
			view.getUebersichtPanel().getZeitlicherVerlaufGrafikButton()
					.addActionListener(evt -> {
						// The chart dialog opens only with a node selected, because it reads that
						// node's name.
						if (getView().getUebersichtPanel().getTable().getSelectedObject() != null) {
							showOrUpdateZeitlicherVerlaufGrafikDialog();
						}
					});

			view.getUebersichtPanel().getTableScrollPane().setPreferredSize(new Dimension(300, 250));

			{
				view.getZeitlicherVerlaufKostenPanel().getTable().setModel(getZeitlicherVerlaufKostenTableModel());
				view.getZeitlicherVerlaufKostenPanel().getAbsoluteWerteRadioButton()
						.setText(TranslatorRkKosten.UI_RADIO_BUTTON_ABSOLUTE_WERTE(true));
				// The absolute button saves the settings whenever it fires. The cumulative button
				// sets and saves only while it is selected.
				view.getZeitlicherVerlaufKostenPanel().getAbsoluteWerteRadioButton().addActionListener(e -> {
					if (getView().getZeitlicherVerlaufKostenPanel().getAbsoluteWerteRadioButton().isSelected()) {
						getSettings().setZeigeAbsoluteWerteKosten(true);
					}
					getSettings().saveSettings();
					updateZeitlicherVerlaufKostenPanel();
				});
				view.getZeitlicherVerlaufKostenPanel().getKumulierteWerteRadioButton()
						.setText(TranslatorRkKosten.UI_RADIO_BUTTON_KUMULIERTE_WERTE(true));
				view.getZeitlicherVerlaufKostenPanel().getKumulierteWerteRadioButton().addActionListener(e -> {
					if (getView().getZeitlicherVerlaufKostenPanel().getKumulierteWerteRadioButton().isSelected()) {
						getSettings().setZeigeAbsoluteWerteKosten(false);
						getSettings().saveSettings();
						updateZeitlicherVerlaufKostenPanel();
					}
				});
				// The selection set here is overwritten by each panel refresh from the stored
				// setting.
				view.getZeitlicherVerlaufKostenPanel().getAbsoluteWerteRadioButton().setSelected(true);
				view.getZeitlicherVerlaufKostenPanel().getTableScrollPane().setPreferredSize(new Dimension(300, 130));
				view.getZeitlicherVerlaufKostenPanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				
			}
			{
				view.getZeitlicherVerlaufStundenPanel().getTable().setModel(getZeitlicherVerlaufStundenTableModel());
				view.getZeitlicherVerlaufStundenPanel().getAbsoluteWerteRadioButton()
						.setText(TranslatorRkKosten.UI_RADIO_BUTTON_ABSOLUTE_WERTE(true));
				view.getZeitlicherVerlaufStundenPanel().getAbsoluteWerteRadioButton().addActionListener(e -> {
					if (getView().getZeitlicherVerlaufStundenPanel().getAbsoluteWerteRadioButton().isSelected()) {
						getSettings().setZeigeAbsoluteWerteStunden(true);
					}
					getSettings().saveSettings();
					updateZeitlicherVerlaufStundenPanel();
				});
				view.getZeitlicherVerlaufStundenPanel().getKumulierteWerteRadioButton()
						.setText(TranslatorRkKosten.UI_RADIO_BUTTON_KUMULIERTE_WERTE(true));
				view.getZeitlicherVerlaufStundenPanel().getKumulierteWerteRadioButton().addActionListener(e -> {
					if (getView().getZeitlicherVerlaufStundenPanel().getKumulierteWerteRadioButton().isSelected()) {
						getSettings().setZeigeAbsoluteWerteStunden(false);
						getSettings().saveSettings();
						updateZeitlicherVerlaufStundenPanel();
					}
				});
				view.getZeitlicherVerlaufStundenPanel().getAbsoluteWerteRadioButton().setSelected(true);
				view.getZeitlicherVerlaufStundenPanel().getTableScrollPane().setPreferredSize(new Dimension(300, 110));
				view.getZeitlicherVerlaufStundenPanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			{
				// The chart panel's split pane gets a preferred size of 300 by 200 pixels.
				view.getZeitlicherVerlaufGrafikPanel().getSplitPane().setPreferredSize(new Dimension(300, 200));
			}

		}
		return view;
	}

	/**
	 * Goes through getView, so it builds the view if none exists yet.
	 */
	private JFreeChart getChart() {
		return getView().getZeitlicherVerlaufGrafikPanel().getChart();
	}

	/**
	 * The export uses a clone of the cost model with decimal durations, so the export format does
	 * not depend on the display setting of the table.
	 */
	private TableModelExcelCreator getZeitlicherVerlaufKostenTableModelExcelCreator() {
		ZeitlicherVerlaufDoubleTableModel excelExportTableModel = null;
		try {
			excelExportTableModel = getZeitlicherVerlaufKostenTableModel().clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		if (excelExportTableModel != null) {
			excelExportTableModel.setShowDurationDecimal(true);
		}

		AscTable<ZeitlicherVerlaufDoubleTableEntry> excelExportTable = new GenericTableBuilder(launcher, launcher.getTranslator())
				.model(excelExportTableModel).get();

		return new TableModelExcelCreator(excelExportTable, launcher,
				TranslatorRkKosten.EXPORT_KOSTEN(true), TranslatorRkKosten.EXPORT_KOSTEN(true));
	}

	/**
	 * Same as the cost export, applied to the hours model.
	 */
	private TableModelExcelCreator getZeitlicherVerlaufStundenTableModelExcelCreator() {
		ZeitlicherVerlaufDurationTableModel excelExportTableModel = null;
		try {
			excelExportTableModel = getZeitlicherVerlaufStundenTableModel()
					.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		if (excelExportTableModel != null) {
			excelExportTableModel.setShowDurationDecimal(true);
		}

		AscTable<ZeitlicherVerlaufDurationTableEntry> excelExportTable = new GenericTableBuilder(launcher, launcher.getTranslator())
				.model(excelExportTableModel).get();

		return new TableModelExcelCreator(excelExportTable, launcher,
				TranslatorRkKosten.EXPORT_KOSTEN(true), TranslatorRkKosten.EXPORT_KOSTEN(true));
	}

	/**
	 * Builds a new dialog for each request, with labels and the current settings copied in.
	 * Nothing is written back here.
	 */
	private DarstellungAnpassenDialog createDarstellungAnpassenDialog() {
		DarstellungAnpassenDialog dialog = new DarstellungAnpassenDialog(launcher, module, module.getFrame());
		dialog.setTitle(TranslatorRkKosten.DIALOG_DARSTELLUNG_TITLE(true));
		dialog.getAllgemeineEinstellungenPanel().setBorder(
				new TitledBorder(TranslatorRkKosten.DIALOG_DARSTELLUNG_ALLGEMEINE_EINSTELLUNGEN(true)));
		dialog.getZeigeNachkommaStellenCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_WEITERES_NACHKOMMA_STELLEN(true));
		dialog.getZeigeStundenDezimalCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_WEITERES_STUNDEN_DEZIMAL(true));

		dialog.getKontoAnsichtEinstellungenPanel()
				.setBorder(new TitledBorder(TranslatorRkKosten.DIALOG_DARSTELLUNG_KONTO_ANSICHT(true)));
		dialog.getDetailstufeComboBox().setCaption(TranslatorRkKosten.DIALOG_DARSTELLUNG_DETAILSTUFE(true));
		dialog.getVirtuelleKontenEinblendenCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_VIRTUELLE_KONNTEN_EINBLENDEN(true));
		dialog.getErloesKontenEinblendenCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_ERLOES_KONNTEN_EINBLENDEN(true));
		dialog.getDienstleistungsKontenEinblendenCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_DIENSTLEISTUNGS_KONNTEN_EINBLENDEN(true));
		dialog.getBerechneteKontenEinblendenCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_BERECHNETE_KONNTEN_EINBLENDEN(true));
		dialog.getProjektWurzelEinblendenCheckBox()
				.setText(TranslatorRkKosten.DIALOG_DARSTELLUNG_PROJEKT_WURZEL_EINBLENDEN(true));

		dialog.getProjektAnsichtEinstellungenPanel()
				.setBorder(new TitledBorder(TranslatorRkKosten.DIALOG_DARSTELLUNG_PROJEKT_ANSICHT(true)));
		dialog.getAusgewieseneKontenPanel()
				.setBorder(new TitledBorder(TranslatorRkKosten.DIALOG_DARSTELLUNG_AUSGEWIESENE_KONTEN(true)));

		dialog.getZeigeNachkommaStellenCheckBox().setSelected(getSettings().isZeigeNachkommaStellen());
		dialog.getZeigeStundenDezimalCheckBox().setSelected(getSettings().isZeigeStundenDezimal());
		// Administrators can choose detail levels 1 to 6. Everyone else can choose 1 to 5.
		if (launcher.getRechteUser().getIsAdmin()) {
			dialog.getDetailstufeComboBox().setModel(new ListComboBoxModel<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6)));
		}else {
			dialog.getDetailstufeComboBox().setModel(new ListComboBoxModel<Integer>(Arrays.asList(1, 2, 3, 4, 5)));
		}
		// Selects the stored level. A stored 6 is missing from the non-admin list of 1 to 5.
		dialog.getDetailstufeComboBox().setSelectedItem(getSettings().getKontoDetailstufe());
		dialog.getVirtuelleKontenEinblendenCheckBox().setSelected(getSettings().isZeigeVirtuelleKonten());
		dialog.getErloesKontenEinblendenCheckBox().setSelected(getSettings().isZeigeErloesKonten());
		dialog.getDienstleistungsKontenEinblendenCheckBox()
				.setSelected(getSettings().isZeigeDienstleistungsKonten());
		dialog.getBerechneteKontenEinblendenCheckBox().setSelected(getSettings().isZeigeBerechneteKonten());
		dialog.getProjektWurzelEinblendenCheckBox().setSelected(getSettings().isZeigeProjektWurzel());

		// The shown accounts table starts from the stored list. The OK handler reads it back,
		// keeping only the valid entries.
		dialog.getAusgewieseneKontenTableModel().addAll(getSettings().getAusgewieseneKontoElemente());

		return dialog;
	}

	private PmSimpleTreeNodeTableCellRenderer getUebersichtsTableCellRenderer() {
		if (uebersichtsTableCellRenderer == null) {
			uebersichtsTableCellRenderer = new PmSimpleTreeNodeTableCellRenderer(launcher);
		}
		return uebersichtsTableCellRenderer;
	}

	/**
	 * Points the shared adjustments action at the selected node and enables its button. With no
	 * selection the button is disabled.
	 */
	private void updateShowPlankostenAnpassungenAction() {
		RkKostenTreeNode currentTreeNode = (RkKostenTreeNode) getView().getUebersichtPanel().getTable()
				.getSelectedObject();
		if (currentTreeNode == null) {
			getView().getUebersichtPanel().getPlankostenAnpassungenButton().setEnabled(false);
		} else {
			// A virtual or calculated account is replaced by the user's root account from
			// ProjektUtils. Every other account is used as it is.
			if (!currentTreeNode.getKontoElement().getIsVirtual()
					&& !currentTreeNode.getKontoElement().getIsRechenKonto()) {
				getShowPlankostenAnpassungenAction().setKontoElement(currentTreeNode.getKontoElement());
			} else {
				getShowPlankostenAnpassungenAction()
						.setKontoElement(ProjektUtils.getKontoRootUser(launcher.getDataserver()));
			}
			getShowPlankostenAnpassungenAction().setProjektElement(currentTreeNode.getProjektElement());

			getView().getUebersichtPanel().getPlankostenAnpassungenButton().setEnabled(true);
		}
	}

	private ShowPlankostenAnpassungenAction getShowPlankostenAnpassungenAction() {
		if (showPlankostenAnpassungenAction == null) {
			showPlankostenAnpassungenAction = new ShowPlankostenAnpassungenAction(launcher, module,
					module.getFrame());
		}
		return showPlankostenAnpassungenAction;
	}

	/**
	 * One adapter instance is created, so setCurrentProjektElement can remove from the old element
	 * the same listener it once added.
	 */
	private EMPSObjectAdapter getEMPSObjectAdapter() {
		if (empsObjectAdapter == null) {
			empsObjectAdapter = new EMPSObjectAdapter() {
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					if (theObject instanceof ProjektElement) {
						ProjektElement projektElement = (ProjektElement) theObject;

						// Wenn ein Planungszustand fuer das Projekt gesetzt war
						// und der Planungszustand geloescht wird, so muss
						// das Projekt neu geladen werden.
						if (attribute.equals("planungszustand_person_id")) {
							if (projektElement.getPlanungszustandPerson() == null) {
								setForceReloadAllTableModelWhenUpdateView(true);
								updateView(getAnsicht());
							}
						}
					}
				}
			};
		}
		return empsObjectAdapter;
	}

	/**
	 * Any attribute change on a cost view, such as its visibility or position, can change the
	 * combo list, so the list is rebuilt.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof ProjektkostenAnsicht) {
			updateAnsichtComboBox();
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjektkostenAnsicht) {
			// A new view gets this presenter as its listener, so its later attribute changes reach
			// attributeChanged.
			theObject.addEMPSObjectListener(this);
			updateAnsichtComboBox();
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjektkostenAnsicht) {
			// The listener is removed from the deleted view before the combo box is rebuilt
			// without it.
			theObject.removeEMPSObjectListener(this);
			updateAnsichtComboBox();
		}
	}
}
