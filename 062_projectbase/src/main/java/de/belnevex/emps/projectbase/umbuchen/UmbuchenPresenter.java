/*
 * Lets the user move hour bookings (Stundenbuchungen) from selected nodes of a source project tree
 * onto one node of a target project tree. Each tree is loaded from the data server by a background
 * worker, shown in its own tree table, and filtered by check boxes that set per-node visibility.
 * Any selection change, filter change or model event calls a 200 ms one-shot timer, so bursts of
 * calls end in one updateUmbuchenPanel run. That run fills the target's figures, asks the server
 * to validate the chosen bookings, and refills the table whose row selection enables or disables
 * the rebook command. The presenter also registers itself as an EMPSObjectListener on every node
 * it shows and keeps the registrations in currentlyListenTo, so a node present in both trees is
 * registered once and is patched in place when it changes.
 */
package de.belnevex.emps.projectbase.umbuchen;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AscTableHeader;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchModel;
import de.belnevex.emps.projectbase.umbuchen.model.UmbuchenTableModel;
import de.belnevex.emps.projectbase.umbuchen.model.UmbuchenTreeTableModel;
import de.belnevex.emps.projectbase.umbuchen.view.UmbuchenDialog;
import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.ValidierteStundenbuchung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the rebooking dialog and its three table models, all created lazily. It is the listener for
 * the dialog's commands, check boxes, searches and table selections, and for change events of the
 * shown project objects and listed bookings.
 */
public class UmbuchenPresenter implements EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(UmbuchenPresenter.class);

	/**
	 * Initial states of the filter check boxes, applied once in initSourcePanel and
	 * initTargetPanel; with every value false, both trees start unfiltered.
	 */
	private static final boolean SOURCE_ONLY_PATHS_WITH_STUNDENBUCHUNGEN = false;
	private static final boolean SOURCE_ONLY_PATHS_WHERE_PERSON_IS_APVERANTWORTLICHER = false;
	private static final boolean SOURCE_ONLY_BUCHUNGSZEIT_IN_OFFENEN_GESCHAEFTSJAHREN = false;

	private static final boolean TARGET_ONLY_PATHS_WITH_APZUORDNUNGEN = false;
	private static final boolean TARGET_ONLY_PATHS_WHERE_PERSON_IS_AP_VERANTWORTLICHER = false;

	/**
	 * Source of the translator, the data server, the current rights user and the graphics used for
	 * icons.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Created on the first getUmbuchenDialog call; every other lazy getter and init method reaches
	 * the panels through that getter.
	 */
	private UmbuchenDialog umbuchenDialog;
	private UmbuchenTreeTableModel sourceTreeTableModel;
	private UmbuchenTreeTableModel targetTreeTableModel;
	private UmbuchenTableModel umbuchenTableModel;
	/**
	 * Every ProjektKnoten this presenter is registered on, across both trees; it lets add and
	 * remove skip duplicates, so an object shown in both trees gets only one registration.
	 */
	private List<ProjektKnoten> currentlyListenTo;
	/**
	 * Debounce timer for updateUmbuchenPanel; it is replaced on each call to
	 * updateUmbuchenPanelWithTimer and never runs more than one pending action.
	 */
	private Timer validiereStundenbuchungenTimer;
	private ActionListener validiereStundenbuchungenTimerActionListener;

	/**
	 * Stores collaborators only; no dialog, model or listener exists until showView or a setter
	 * first calls getUmbuchenDialog.
	 */
	public UmbuchenPresenter(LauncherInterface launcher, ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;
	}

	/**
	 * Replaces the source tree with the whole project that contains currentSource. Listeners on
	 * the old source nodes are dropped first, so the old tree stops receiving updates before the
	 * new one arrives. A null argument returns after this cleanup without starting a load.
	 */
	public void setCurrentSource(final ProjektKnoten currentSource) {
		final UmbuchenTreeNode currentRootSourceTreeNode = getSourceTreeTableModel().getRootTreeNode();
		if(currentRootSourceTreeNode != null) {
			removeEMPSObjectListenerFrom(currentRootSourceTreeNode.getRealObject());
			currentRootSourceTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> removeEMPSObjectListenerFrom(treeNode.getRealObject()));
		}

		if (currentSource == null) {
			getTargetTreeTableModel().setCurrentRoot(null);
			return;
		}

		// The server call is made in doInBackground and the result is applied in done, after the
		// listeners above are already removed.
		new AscSwingWorker<UmbuchenTreeNode, Void>(getUmbuchenDialog(), launcher.getTranslator(), tr("Daten werden geladen"), null) {
			@Override
			protected UmbuchenTreeNode doInBackground() throws Exception {
				// The tree is built from getRootElement, so choosing a work package or an
				// assignment still loads its entire project, not only that subtree.
				return launcher.getDataserver().getPM().getUmbuchenTreeNode(currentSource.getRootElement());
			}

			@Override
			protected void done() {
				try {
					// If get throws, the exception is only logged and the source model keeps its
					// previous root, whose listeners were already removed.
					final UmbuchenTreeNode rootTreeNode = get();
					getSourceTreeTableModel().setCurrentRoot(rootTreeNode);
					if (rootTreeNode != null) {
						// Registers on the root and on every descendant, so attributeChanged,
						// objectCreated and objectDeleted can patch this tree later.
						addEMPSObjectListenerTo(rootTreeNode.getRealObject());
						rootTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> addEMPSObjectListenerTo(treeNode.getRealObject()));
					}
					// Applies the current filter check boxes to the freshly loaded nodes, which
					// otherwise would all keep their default visibility.
					updateSourceTable();
					BaseTreeNode<ProjektKnoten> selectedTreeNode = getSourceTreeTableModel().getRootTreeNode().find(currentSource);
					// The path of the parent is expanded so the chosen node's row becomes visible;
					// if the chosen object is the root or is not found, nothing is expanded.
					if(selectedTreeNode != null && selectedTreeNode.getParentTreeNode() != null) {
						TreePath treePath = new TreePath(selectedTreeNode.getParentTreeNode().getPathFromRootTreeNode().toArray());
						getSourceTreeTableModel().expandPath(treePath);
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				super.done();
			}
		}.start();
	}

	/**
	 * Sets the box state for callers outside the dialog; this method triggers no updateSourceTable
	 * call itself, so the filter applies on the next tree load or user click.
	 */
	public void setSourceOnlyPathsWithStundenbuchungen(boolean selected, boolean enabled) {
		getUmbuchenDialog().getSourcePanel().getOnlyPathsWithStundenbuchungenCheckBox().setSelected(selected);
		getUmbuchenDialog().getSourcePanel().getOnlyPathsWithStundenbuchungenCheckBox().setEnabled(enabled);
	}

	public void setSourceOnlyPathsWherePersonIsApVerantwortlicher(boolean selected, boolean enabled) {
		getUmbuchenDialog().getSourcePanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().setSelected(selected);
		getUmbuchenDialog().getSourcePanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().setEnabled(enabled);
	}

	public void setSourceOnlyBuchungszeitInOffenenGeschaeftsjahren(boolean selected, boolean enabled) {
		getUmbuchenDialog().getSourcePanel().getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox().setSelected(selected);
		getUmbuchenDialog().getSourcePanel().getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox().setEnabled(enabled);
	}

	/**
	 * Lazily created and shared by the source table and all event handlers, so every method sees
	 * the same root.
	 */
	private UmbuchenTreeTableModel getSourceTreeTableModel() {
		if (sourceTreeTableModel == null) {
			sourceTreeTableModel = new UmbuchenTreeTableModel(launcher);
		}
		return sourceTreeTableModel;
	}

	/**
	 * Recomputes visibility for the descendants of the source root. A node stays visible unless a
	 * selected filter rejects it. For example, with both boxes on, a node that has bookings but
	 * whose work package the user is not responsible for is hidden. The open-fiscal-year box is
	 * not read here; it filters validation results in updateUmbuchenPanel instead.
	 */
	private void updateSourceTable() {
		final boolean onlyPathsWithStundenbuchungen = getUmbuchenDialog().getSourcePanel().getOnlyPathsWithStundenbuchungenCheckBox().isSelected();
		final boolean onlyPathsWherePersonIsApVerantwortlicher = getUmbuchenDialog().getSourcePanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().isSelected();

		// Before any tree is loaded there is nothing to filter; without this return the next line
		// would dereference a null root.
		if (getSourceTreeTableModel().getRootTreeNode() == null) {
			return;
		}
		// Iterates a HashSet copy of the descendant list, so each node is handled once however the
		// list was built.
		final Set<BaseTreeNode<ProjektKnoten>> treeNodes = new HashSet<>(getSourceTreeTableModel().getRootTreeNode().getChildTreeNodesRecursiv());
		treeNodes.stream().map(UmbuchenTreeNode.class::cast).forEach(treeNode -> {
			boolean visible = true;
			if (onlyPathsWithStundenbuchungen && !treeNode.hasStundenbuchungen()) {
				visible = false;
			}
			// The rights user is cast to Person here, so this filter needs the logged-in rights
			// user to be a Person.
			if (onlyPathsWherePersonIsApVerantwortlicher && !treeNode.isAPVerantwortlich((Person)launcher.getRechteUser())) {
				visible = false;
			}
			treeNode.setIsVisible(visible);
		});
	}

	/**
	 * Loads one project and shows it in both trees, so the user can rebook inside the same
	 * project. Listeners on both old trees are removed first, because both roots are replaced
	 * below.
	 */
	public void setCurrrentSourceAndTarget(final ProjektKnoten current) {
		final UmbuchenTreeNode currentRootSourceTreeNode = getSourceTreeTableModel().getRootTreeNode();
		if(currentRootSourceTreeNode != null) {
			removeEMPSObjectListenerFrom(currentRootSourceTreeNode.getRealObject());
			currentRootSourceTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> removeEMPSObjectListenerFrom(treeNode.getRealObject()));
		}

		final UmbuchenTreeNode currentRootTargetTreeNode = getTargetTreeTableModel().getRootTreeNode();
		if(currentRootTargetTreeNode != null) {
			removeEMPSObjectListenerFrom(currentRootTargetTreeNode.getRealObject());
			currentRootTargetTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> removeEMPSObjectListenerFrom(treeNode.getRealObject()));
		}

		if (current == null) {
			getTargetTreeTableModel().setCurrentRoot(null);
			getTargetTreeTableModel().setCurrentRoot(null);
			return;
		}

		new AscSwingWorker<UmbuchenTreeNode, Void>(getUmbuchenDialog(), launcher.getTranslator(), tr("Daten werden geladen"), null) {
			@Override
			protected UmbuchenTreeNode doInBackground() throws Exception {
				return launcher.getDataserver().getPM().getUmbuchenTreeNode(current.getRootElement());
			}

			@Override
			protected void done() {
				try {
					final UmbuchenTreeNode sourceRootTreeNode = get();
					// The target tree is a separate node structure built by the UmbuchenTreeNode
					// copy constructor, so filtering or expanding one tree does not change the
					// other. The copy keeps the same real objects, so the duplicate guard in
					// addEMPSObjectListenerTo skips them on the second pass.
					UmbuchenTreeNode targetRootTreeNode = new UmbuchenTreeNode(sourceRootTreeNode); // Clone

					getSourceTreeTableModel().setCurrentRoot(sourceRootTreeNode);
					if (sourceRootTreeNode != null) {
						addEMPSObjectListenerTo(sourceRootTreeNode.getRealObject());
						sourceRootTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> addEMPSObjectListenerTo(treeNode.getRealObject()));
					}
					updateSourceTable();
					getTargetTreeTableModel().setCurrentRoot(targetRootTreeNode);
					if (targetRootTreeNode != null) {
						addEMPSObjectListenerTo(targetRootTreeNode.getRealObject());
						targetRootTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> addEMPSObjectListenerTo(treeNode.getRealObject()));
					}
					// Each tree is filtered with its own panel's check boxes, after its root has
					// been installed.
					updateTargetTable();

					// The same path, built from source nodes, is passed to both models, so both
					// trees open at the chosen node's parent.
					BaseTreeNode<ProjektKnoten> selectedTreeNode = getSourceTreeTableModel().getRootTreeNode().find(current);
					if(selectedTreeNode != null && selectedTreeNode.getParentTreeNode() != null) {
						TreePath treePath = new TreePath(selectedTreeNode.getParentTreeNode().getPathFromRootTreeNode().toArray());
						getSourceTreeTableModel().expandPath(treePath);
						getTargetTreeTableModel().expandPath(treePath);
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				super.done();
			}
		}.start();
	}

	/**
	 * Replaces only the target tree. Old target nodes are deregistered through
	 * removeEMPSObjectListenerFromTargetOnly, so objects also shown in the source tree keep their
	 * single registration.
	 */
	public void setCurrentTarget(final ProjektKnoten currentTarget) {
		final UmbuchenTreeNode currentRootTargetTreeNode = getTargetTreeTableModel().getRootTreeNode();
		if(currentRootTargetTreeNode != null) {
			removeEMPSObjectListenerFromTargetOnly(currentRootTargetTreeNode.getRealObject());
			currentRootTargetTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> removeEMPSObjectListenerFromTargetOnly(treeNode.getRealObject()));
		}

		if (currentTarget == null) {
			getTargetTreeTableModel().setCurrentRoot(null);
			return;
		}

		new AscSwingWorker<UmbuchenTreeNode, Void>(getUmbuchenDialog(), launcher.getTranslator(), tr("Daten werden geladen"), null) {
			@Override
			protected UmbuchenTreeNode doInBackground() throws Exception {
				// As with the source, the whole project of currentTarget is loaded, not only its
				// subtree.
				return launcher.getDataserver().getPM().getUmbuchenTreeNode(currentTarget.getRootElement());
			}

			@Override
			protected void done() {
				try {
					final UmbuchenTreeNode rootTreeNode = get();
					getTargetTreeTableModel().setCurrentRoot(rootTreeNode);
					if (rootTreeNode != null) {
						addEMPSObjectListenerTo(rootTreeNode.getRealObject());
						rootTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> addEMPSObjectListenerTo(treeNode.getRealObject()));
					}
					updateTargetTable();

					// The lookup runs in the target tree here, because the source tree may hold a
					// different project.
					BaseTreeNode<ProjektKnoten> selectedTreeNode = getTargetTreeTableModel().getRootTreeNode().find(currentTarget);
					if(selectedTreeNode != null && selectedTreeNode.getParentTreeNode() != null) {
						TreePath treePath = new TreePath(selectedTreeNode.getParentTreeNode().getPathFromRootTreeNode().toArray());
						getTargetTreeTableModel().expandPath(treePath);
					}

				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				super.done();
			}
		}.start();
	}

	/**
	 * Mirrors the source setters for the target panel; the action listeners from initTargetPanel
	 * are not invoked by this call.
	 */
	public void setTargetOnlyPathsWithWithBuchbarenZuordnungen(boolean selected, boolean enabled) {
		getUmbuchenDialog().getTargetPanel().getOnlyPathsWithBuchbarenZuordnungenCheckBox().setSelected(selected);
		getUmbuchenDialog().getTargetPanel().getOnlyPathsWithBuchbarenZuordnungenCheckBox().setEnabled(enabled);
	}

	public void setTargetOnlyPathsWherePersonIsApVerantwortlicher(boolean selected, boolean enabled) {
		getUmbuchenDialog().getTargetPanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().setSelected(selected);
		getUmbuchenDialog().getTargetPanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().setEnabled(enabled);
	}

	private UmbuchenTreeTableModel getTargetTreeTableModel() {
		if (targetTreeTableModel == null) {
			targetTreeTableModel = new UmbuchenTreeTableModel(launcher);
		}
		return targetTreeTableModel;
	}

	/**
	 * Target counterpart of updateSourceTable: a node stays visible only if the user is
	 * responsible for it when that box is on, and only if it has bookable assignments when the
	 * other box is on. Unlike the source variant, it has no early return for a missing root.
	 */
	private void updateTargetTable() {
		final boolean onlyPathsWithBuchbarenZuordnungen = getUmbuchenDialog().getTargetPanel().getOnlyPathsWithBuchbarenZuordnungenCheckBox().isSelected();
		final boolean onlyPathsWherePersonIsApVerantwortlicher = getUmbuchenDialog().getTargetPanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().isSelected();

		final Set<BaseTreeNode<ProjektKnoten>> treeNodes = new HashSet<>(getTargetTreeTableModel().getRootTreeNode().getChildTreeNodesRecursiv());
		treeNodes.stream().map(UmbuchenTreeNode.class::cast).forEach(treeNode -> {
			boolean visible = true;
			if (onlyPathsWherePersonIsApVerantwortlicher && !treeNode.isAPVerantwortlich((Person)launcher.getRechteUser())) {
				visible = false;
			}
			if (onlyPathsWithBuchbarenZuordnungen && !treeNode.hasBuchbareZuordnungen()) {
				visible = false;
			}
			treeNode.setIsVisible(visible);
		});
	}

	/**
	 * Holds the validated bookings shown in the rebook table; done in updateUmbuchenPanel replaces
	 * its content, and objectDeleted removes single rows.
	 */
	private UmbuchenTableModel getUmbuchenTableModel() {
		if(umbuchenTableModel == null) {
			umbuchenTableModel = new UmbuchenTableModel(launcher);
		}
		return umbuchenTableModel;
	}

	/**
	 * Debounces updateUmbuchenPanel: each call stops any pending timer and starts a new 200 ms
	 * one-shot timer. Calls at 0, 50 and 120 ms therefore cause one update at about 320 ms instead
	 * of three server validations.
	 */
	private void updateUmbuchenPanelWithTimer() {
		if(validiereStundenbuchungenTimer != null) {
			validiereStundenbuchungenTimer.stop();
		}
		validiereStundenbuchungenTimer = new Timer(200, null);
		// With repeats off, the timer fires once per restart instead of every 200 ms.
		validiereStundenbuchungenTimer.setRepeats(false);
		if(validiereStundenbuchungenTimerActionListener != null) {
			validiereStundenbuchungenTimer.removeActionListener(validiereStundenbuchungenTimerActionListener);
		}
		validiereStundenbuchungenTimerActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateUmbuchenPanel();
			}
		};
		validiereStundenbuchungenTimer.addActionListener(validiereStundenbuchungenTimerActionListener);
		validiereStundenbuchungenTimer.restart();
	}

	/**
	 * Gathers the bookable assignments of every selected source row and of all their descendants,
	 * reads the single selected target, shows the target's figures, and then validates the pair on
	 * the server in the background.
	 */
	private void updateUmbuchenPanel() {
		List<UmbuchenTreeNode> selektierteUmbuchungsQuellElemente = getUmbuchenDialog().getSourcePanel().getTable().getSelectedObjects();
		// Collecting into a set removes duplicates. For example, selecting a work package with two
		// person assignments, plus one of those assignments, yields two entries, not three.
		Set<IAbstractBuchbareAPZuordnung> umbuchungsQuellElemente = selektierteUmbuchungsQuellElemente.stream()
				.filter(UmbuchenTreeNode.class::isInstance).map(UmbuchenTreeNode.class::cast)
				.filter(treeNode -> treeNode.getRealObject() instanceof IAbstractBuchbareAPZuordnung).map(treeNode -> (IAbstractBuchbareAPZuordnung)treeNode.getRealObject()).collect(Collectors.toSet());
		// Descendants are added because selecting a project or work package row means all bookable
		// assignments below it.
		umbuchungsQuellElemente.addAll(selektierteUmbuchungsQuellElemente.stream()
				.filter(UmbuchenTreeNode.class::isInstance).map(UmbuchenTreeNode.class::cast)
				.flatMap(treeNode -> treeNode.getChildTreeNodesRecursiv().stream())
				.filter(treeNode -> treeNode.getRealObject() instanceof IAbstractBuchbareAPZuordnung).map(treeNode -> (IAbstractBuchbareAPZuordnung)treeNode.getRealObject()).collect(Collectors.toSet()));

		// Only one target row is used; anything other than an UmbuchenTreeNode leaves the target
		// null, and the server validation is then called with a null target.
		Object selektiertesUmbuchungsZielElement = getUmbuchenDialog().getTargetPanel().getTable().getSelectedObject();
		ProjektKnoten umbuchungsZielElement;
		if (selektiertesUmbuchungsZielElement == null || !(selektiertesUmbuchungsZielElement instanceof UmbuchenTreeNode)) {
			umbuchungsZielElement = null;
		} else {
			UmbuchenTreeNode treeNode = (UmbuchenTreeNode)selektiertesUmbuchungsZielElement;
			if(treeNode.getRealObject() instanceof ProjektKnoten) {
				umbuchungsZielElement = treeNode.getRealObject();
			} else {
				umbuchungsZielElement = null;
			}
		}

		// Zeit-Information
		if (umbuchungsZielElement != null && umbuchungsZielElement instanceof ProjektKnoten) {
			ProjektKnoten projektKnoten = umbuchungsZielElement;
			getUmbuchenDialog().getUmbuchenPanel().getNameTextField().setValue(projektKnoten.getName());
			getUmbuchenDialog().getUmbuchenPanel().getStartDatumextField().setValue(projektKnoten.getRealDatumStart());
			getUmbuchenDialog().getUmbuchenPanel().getEndDatumextField().setValue(projektKnoten.getRealDatumEnde());

			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandPlanTextField().setValue(projektKnoten.getPlanStunden());
			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandIstTextField().setValue(projektKnoten.getIstStunden());
			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandRestTextField().setValue(projektKnoten.getNochZuLeistenStunden());

			// Asks the server for the node whose remaining hours form the binding limit for this
			// target. A null result leaves the field empty, and updateUmbuchenPanelAfterSelektion
			// treats an empty field as no hour limit.
			ProjektKnoten aufwandLimitProjektKnoten = launcher.getDataserver().getPM().getProjektKnotenMitMinimumRestHlimitOn(projektKnoten);
			if(aufwandLimitProjektKnoten == null) {
				getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandNochBuchbarTextField().setValue(null);
			} else {
				getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandNochBuchbarTextField().setValue(aufwandLimitProjektKnoten.getNochZuLeistenStunden());
			}

			getUmbuchenDialog().getUmbuchenPanel().getKostenPlanTextField().setValue(projektKnoten.getPlanKostenDL());
			getUmbuchenDialog().getUmbuchenPanel().getKostenIstTextField().setValue(projektKnoten.getIstKostenDL());
			getUmbuchenDialog().getUmbuchenPanel().getKostenRestTextField().setValue(projektKnoten.getNochZuLeistenKostenDL());

			// Same lookup for the cost limit; an empty field likewise means no cost limit when the
			// button state is computed.
			ProjektKnoten kostenLimitProjektKnoten = launcher.getDataserver().getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(projektKnoten);
			if(kostenLimitProjektKnoten == null) {
				getUmbuchenDialog().getUmbuchenPanel().getKostenNochBuchbarTextField().setValue(null);
			} else {
				getUmbuchenDialog().getUmbuchenPanel().getKostenNochBuchbarTextField().setValue(kostenLimitProjektKnoten.getNochZuLeistenKostenDL());
			}
		}
		// Nummer-Information
		if (umbuchungsZielElement != null && umbuchungsZielElement instanceof ProjektElement) {
			final ProjektElement projektelement = (ProjektElement)umbuchungsZielElement;
			getUmbuchenDialog().getUmbuchenPanel().getNummerTextField().setValue(projektelement.getProjektNummerFull());
		} else if (umbuchungsZielElement != null && umbuchungsZielElement instanceof Arbeitspaket) {
			final Arbeitspaket arbeitspaket = (Arbeitspaket)umbuchungsZielElement;
			getUmbuchenDialog().getUmbuchenPanel().getNummerTextField().setValue(arbeitspaket.getNummerFull());
		} else if (umbuchungsZielElement != null && umbuchungsZielElement instanceof APZuordnungPerson) {
			final APZuordnungPerson apZuordnung = (APZuordnungPerson)umbuchungsZielElement;
			getUmbuchenDialog().getUmbuchenPanel().getNummerTextField().setValue(apZuordnung.getArbeitspaket().getNummerFull());
		} else if (umbuchungsZielElement != null && umbuchungsZielElement instanceof APZuordnungTeam) {
			final APZuordnungTeam apZuordnung = (APZuordnungTeam)umbuchungsZielElement;
			getUmbuchenDialog().getUmbuchenPanel().getNummerTextField().setValue(apZuordnung.getArbeitspaket().getNummerFull());
		} else {
			getUmbuchenDialog().getUmbuchenPanel().getStartDatumextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getEndDatumextField().setValue(null);

			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandPlanTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandIstTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandRestTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandNochBuchbarTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandUmbuchenTextField().setValue(null);

			getUmbuchenDialog().getUmbuchenPanel().getNameTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getNummerTextField().setValue(null);

			getUmbuchenDialog().getUmbuchenPanel().getKostenPlanTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getKostenIstTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getKostenRestTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getKostenNochBuchbarTextField().setValue(null);
			getUmbuchenDialog().getUmbuchenPanel().getKostenUmbuchenTextField().setValue(null);
		}

		// Read before the worker starts, and only the captured boolean is used inside
		// doInBackground.
		final boolean onlyBuchungszeitInOffenenGeschaeftsjahren = getUmbuchenDialog().getSourcePanel().getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox().isSelected();

		// Tabelle der validierten Stundenbuchungen
		new AscSwingWorker<List<ValidierteStundenbuchung>, Void>(getUmbuchenDialog(), launcher.getTranslator(), tr("Daten werden geladen"), null) {
			@Override
			protected List<ValidierteStundenbuchung> doInBackground() throws Exception {
				// The server checks each booking of the source assignments against the target and
				// returns one ValidierteStundenbuchung per booking, with flags such as
				// isUmbuchenErlaubt and the open-fiscal-year test used below.
				List<ValidierteStundenbuchung> validierteStundenbuchungen = launcher.getDataserver().getPM().pruefeUmbuchenFuer(umbuchungsQuellElemente, umbuchungsZielElement);
				if(onlyBuchungszeitInOffenenGeschaeftsjahren) {
					return validierteStundenbuchungen.stream().filter(validierteBuchung -> validierteBuchung.isStundenbuchungInOffenemGeschaeftsjahr()).collect(Collectors.toList());
				} else {
					return validierteStundenbuchungen;
				}
			}

			@Override
			protected void done() {
				// Observer auf den Ingalt der UmbuchenTabelle entfernen. Tabelle löschen
				getUmbuchenTableModel().stream().forEach(validatedStundenbuchung -> validatedStundenbuchung.getStundenbuchung().removeEMPSObjectListener(UmbuchenPresenter.this));
				// Old rows are cleared before the new result is added; if get fails, the exception
				// is logged and the table stays empty.
				getUmbuchenTableModel().clear();
				try {
					getUmbuchenTableModel().addAll(get());
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// Observer auf den Ingalt der UmbuchenTabelle hinzufügen
				getUmbuchenTableModel().stream().forEach(validatedStundenbuchung -> validatedStundenbuchung.getStundenbuchung().addEMPSObjectListener(UmbuchenPresenter.this));

				// Recomputes the sums and the command state for the new rows, because the old
				// selection no longer applies.
				updateUmbuchenPanelAfterSelektion();

				super.done();
			}
		}.start();
	}

	/**
	 * Sums the minutes and costs of the selected rows into the transfer fields and decides whether
	 * the rebook command is enabled, with a tooltip explaining why.
	 */
	private void updateUmbuchenPanelAfterSelektion() {
		// Umzubuchendes Arbeitszeit und Kosten
		final AscTable<ValidierteStundenbuchung> umbuchenTable =  getUmbuchenDialog().getUmbuchenPanel().getTable();
		final List<ValidierteStundenbuchung> selectedValidators = umbuchenTable.getSelectedObjects();

		// Durations are summed as absolute minutes; for example, rows of 90 and 30 minutes give a
		// Duration of 120 minutes.
		Duration summeASelektierteStundenbuchungen = new Duration(selectedValidators.stream().mapToLong(validator -> validator.getStundenbuchung().getArbeitszeit().getMinutenAbsolut()).sum());
		getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandUmbuchenTextField().setValue(summeASelektierteStundenbuchungen);
		Double summeKSelektierteStundenbuchungen = selectedValidators.stream().mapToDouble(validator -> validator.getStundenbuchung().getKosten()).sum();
		getUmbuchenDialog().getUmbuchenPanel().getKostenUmbuchenTextField().setValue(summeKSelektierteStundenbuchungen);

		// Umbuchen-Button freigeben?
		boolean buttonEnabled = false;
		String buttonTooltip = null;
		final String ALLE_IN_TABELLE_SELEKTIERTEN_STUNDENBUCHUNGEN_UMBUCHEN = tr("Alle Stundenbuchungen umbuchen");

		// allMatch is true for an empty selection, so an empty selection is handled by the
		// zero-sum branch below, not by the else branch.
		boolean isUmbuchenErlaubtFuerSelektierteStundenbuchungen = selectedValidators.stream().allMatch(validator -> validator.isUmbuchenErlaubt());
		if (isUmbuchenErlaubtFuerSelektierteStundenbuchungen) {
			Duration nochBuchbarArbeitsaufwandAufZiel = getUmbuchenDialog().getUmbuchenPanel().getArbeitsaufwandNochBuchbarTextField().getValue();
			Double nochBuchbarKostenAufZiel = getUmbuchenDialog().getUmbuchenPanel().getKostenNochBuchbarTextField().getValue();
			// A selection whose minutes total zero counts as empty here even if it has costs, so
			// the command stays disabled.
			if(summeASelektierteStundenbuchungen != null && !summeASelektierteStundenbuchungen.equals(Duration.ZERO_DURATION)) {
				// Hours are checked before costs. With 120 selected minutes and 100 still
				// bookable, the command is disabled with the hour message, and the cost limit is
				// not checked.
				if(nochBuchbarArbeitsaufwandAufZiel != null  && summeASelektierteStundenbuchungen.greaterThan(nochBuchbarArbeitsaufwandAufZiel)) {
					buttonEnabled = false;
					buttonTooltip = tr("Buchungsbeschränkung: Die Summe der selektierten, umzubuchenden Stunden ist größer, als die noch buchbaren Stunden des Umbuchungs-Ziels.");
				} else if(nochBuchbarKostenAufZiel != null && (summeKSelektierteStundenbuchungen > nochBuchbarKostenAufZiel)) {
					buttonEnabled = false;
					buttonTooltip = tr("Buchungsbeschränkung: Die Summe der selektierten, umzubuchenden Kosten ist größer, als die noch buchbaren Kosten des Umbuchungs-Ziels.");
				} else {
					buttonEnabled = true;
					buttonTooltip = tr("Die in der Tabelle selektierten Stundenbuchungen werden auf das Umbuchungs-Ziel umgebucht.");
				}
			} else {
				buttonEnabled = false;
				buttonTooltip = tr("Es sind keine Stundenbuchungen selektiert.");
			}
		} else {
			buttonEnabled = false;
			buttonTooltip = tr("Nicht alle in der Tabelle selektierten Stundenbuchungen können auf das Umbuchungsziel umgebucht werden.");
		}
		// HINZUFUEGEN is the rebook command; getUmbuchenDialog routes it to umbuchen.
		getUmbuchenDialog().setEnabledAndTooltipByCommand(CommandActions.HINZUFUEGEN, buttonEnabled, buttonTooltip);
	}

	/**
	 * Disables the command at once so it cannot be triggered again while the worker runs; it is
	 * re-enabled only by a later updateUmbuchenPanelAfterSelektion.
	 */
	private synchronized void umbuchen() {
		getUmbuchenDialog().setEnabledByCommand(CommandActions.HINZUFUEGEN, false);
		AscSwingWorker<Void, Void> swingWorker = new AscSwingWorker<Void, Void>(getUmbuchenDialog(), launcher.getTranslator(), tr("Stundenbuchungen werden umgebucht"), getUmbuchenDialog().getRootPane()) {
			@Override
			protected Void doInBackground() throws Exception {
				List<ValidierteStundenbuchung> selectedValidatedStundenbuchungen = getUmbuchenDialog().getUmbuchenPanel().getTable().getSelectedObjects();
				// Rows without a target are dropped, and the rest are grouped by target. Three
				// rows, two aimed at A and one at B, become two server calls.
				Map<ProjektKnoten, List<ValidierteStundenbuchung>> buchungenJeUmbuchungsZiel = selectedValidatedStundenbuchungen.stream()
						.filter(val -> val.getZiel() != null)
						.collect(Collectors.groupingBy(ValidierteStundenbuchung::getZiel));
				try {
					// An exception in one group ends the loop; groups already sent to the server
					// stay rebooked, and later groups are not sent. The message is then shown in
					// an error dialog.
					buchungenJeUmbuchungsZiel.entrySet().stream().forEach(entry -> {
						ProjektKnoten projektKnoten = entry.getKey();
						List<Stundenbuchung> buchungen = entry.getValue().stream().map(val -> val.getStundenbuchung()).collect(Collectors.toList());
						launcher.getDataserver().getPM().umbuchen((Person)launcher.getRechteUser(), buchungen, projektKnoten, false);
					});
				} catch(Exception e) {
					e.printStackTrace();
					UiUtils.showMessageDialog(getUmbuchenDialog(), e.getMessage(), JOptionPane.ERROR_MESSAGE, getTranslator());
				}
				return null;
			}
		};
		swingWorker.start();
	}

	/**
	 * Builds the dialog on the first call and wires models, renderers, context menus, the close
	 * handler and the three panels. The field is assigned before the init methods run, and those
	 * methods call this getter again, which then returns the dialog instead of building a second
	 * one.
	 */
	private UmbuchenDialog getUmbuchenDialog() {
		if (umbuchenDialog == null) {
			umbuchenDialog = new UmbuchenDialog(module.getFrame(), module, launcher);
			umbuchenDialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Only the cancel command closes the dialog; the rebook command leaves it open
					// so the updated tables stay visible.
					if (CommandActions.ABBRECHEN.equals(commandAction)) {
						getUmbuchenDialog().closeDialog();
					}
					if (CommandActions.HINZUFUEGEN.equals(commandAction)) {
						umbuchen();
					}
				}
			});
			umbuchenDialog.getSourcePanel().getTable().setModel(getSourceTreeTableModel());
			umbuchenDialog.getSourcePanel().getTable().getColumnModel().getColumn(0).setCellRenderer(getTableCellRenderer());
			// The context menu shows nothing on its own; transform hands the menu infrastructure
			// the underlying project object instead of the tree node.
			AbstractKontextMenueEMPS<UmbuchenTreeNode> kontextmenuSource = new AbstractKontextMenueEMPS<UmbuchenTreeNode>(umbuchenDialog, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {}
				@Override
				public Object transform(Object obj) {
					if(obj instanceof UmbuchenTreeNode) {
						UmbuchenTreeNode treeNode = (UmbuchenTreeNode)obj;
						return treeNode.getRealObject();
					} else {
						return super.transform(obj);
					}
				}
			};
			kontextmenuSource.setParent(umbuchenDialog.getSourcePanel().getTable());

			umbuchenDialog.getTargetPanel().getTable().setModel(getTargetTreeTableModel());
			umbuchenDialog.getTargetPanel().getTable().getColumnModel().getColumn(0).setCellRenderer(getTableCellRenderer());

			AbstractKontextMenueEMPS<UmbuchenTreeNode> kontextmenuTarget = new AbstractKontextMenueEMPS<UmbuchenTreeNode>(umbuchenDialog, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {}
				@Override
				public Object transform(Object obj) {
					if(obj instanceof UmbuchenTreeNode) {
						UmbuchenTreeNode treeNode = (UmbuchenTreeNode)obj;
						return treeNode.getRealObject();
					} else {
						return super.transform(obj);
					}
				}
			};
			kontextmenuTarget.setParent(umbuchenDialog.getTargetPanel().getTable());

			// On close, every registration is removed from both trees and from the listed
			// bookings. removeEMPSObjectListenerFrom also removes each object from
			// currentlyListenTo, so a later load registers afresh.
			umbuchenDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					// Damit der Observer bei den Navigationstabellen bei denen die Start/Rootnode neu gesetzt wird, entfernt wird
					final UmbuchenTreeNode currentRootSourceTreeNode = getSourceTreeTableModel().getRootTreeNode();
					if(currentRootSourceTreeNode != null) {
						removeEMPSObjectListenerFrom(currentRootSourceTreeNode.getRealObject());
						currentRootSourceTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> removeEMPSObjectListenerFrom(treeNode.getRealObject()));
					}

					final UmbuchenTreeNode currentRootTargetTreeNode = getTargetTreeTableModel().getRootTreeNode();
					if(currentRootTargetTreeNode != null) {
						removeEMPSObjectListenerFrom(currentRootTargetTreeNode.getRealObject());
						currentRootTargetTreeNode.getChildTreeNodesRecursiv().stream().forEach(treeNode -> removeEMPSObjectListenerFrom(treeNode.getRealObject()));
					}

					// Observer auf den Ingalt der UmbuchenTabelle entfernen
					getUmbuchenTableModel().stream().forEach(validatedStundenbuchung -> validatedStundenbuchung.getStundenbuchung().removeEMPSObjectListener(UmbuchenPresenter.this));
				}
			});

			initSourcePanel();
			initTargetPanel();
			initUmbuchenPanel();
		}
		return umbuchenDialog;
	}

	/**
	 * Renders the tree column with the node name, the number of direct children in brackets when
	 * there are any, an icon for the node's icon key, and its tooltip. For example, a work package
	 * with three children shows as "name [3]". A new IconsForProjects is created for each rendered
	 * cell.
	 */
	private TableCellRenderer getTableCellRenderer() {
		return new DefaultTableCellRenderer() {
			private static final long serialVersionUID = -8257673611809792395L;
			@SuppressWarnings("unchecked")
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				Component component = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				if(value instanceof BaseTreeNode<?>) {
					BaseTreeNode<ProjektKnoten> treeNode = (BaseTreeNode<ProjektKnoten>)value;
					if(treeNode.getTreeNodeChildCount() > 0) {
						setValue(treeNode.getTreeNodeName() + " [" + treeNode.getTreeNodeChildCount() + "]");
					} else {
						setValue(treeNode.getTreeNodeName());
					}
					IconsForProjects icons = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
					this.setIcon(icons.getIconFor(treeNode.getTreeNodeIconKey()));
					setToolTipText(treeNode.getTooltipText());
				}
				return component;
			}
		};
	}

	/**
	 * Sets up the source table header, search field, filter boxes and selection handling. The
	 * column groups expect the model to have at least seven columns, with hours in 1 to 3 and
	 * costs in 4 to 6.
	 */
	private void initSourcePanel() {
		AscTable<UmbuchenTreeNode> table = getUmbuchenDialog().getSourcePanel().getTable();
		AscTableHeader ascTableHeader = ((AscTableHeader) table.getTableHeader());
		table.setModel(getSourceTreeTableModel());

		ColumnGroup groupArbeitsaufwand = new ColumnGroup(tr("<html><center>Arbeitsaufwand"));
		groupArbeitsaufwand.add(table.getColumnModel().getColumn(1));
		groupArbeitsaufwand.add(table.getColumnModel().getColumn(2));
		groupArbeitsaufwand.add(table.getColumnModel().getColumn(3));

		ColumnGroup groupKosten = new ColumnGroup(tr("<html><center>Kosten"));
		groupKosten.add(table.getColumnModel().getColumn(4));
		groupKosten.add(table.getColumnModel().getColumn(5));
		groupKosten.add(table.getColumnModel().getColumn(6));

		ascTableHeader.addColumnGroup(groupArbeitsaufwand);
		ascTableHeader.addColumnGroup(groupKosten);

		getUmbuchenDialog().getSourcePanel().getSearchField().setSearchModel(new ProjekteSearchModel(launcher));
		getUmbuchenDialog().getSourcePanel().getSearchField().setListTableModel(new ProjekteSearchListTableModel(launcher));
		getUmbuchenDialog().getSourcePanel().getSearchField().setSearchDialogSize(new Dimension(1200, 800));

		getUmbuchenDialog().getSourcePanel().getOnlyPathsWithStundenbuchungenCheckBox().setSelected(SOURCE_ONLY_PATHS_WITH_STUNDENBUCHUNGEN);
		// This box only changes visibility, so it refreshes the tree and does not trigger a new
		// validation.
		getUmbuchenDialog().getSourcePanel().getOnlyPathsWithStundenbuchungenCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateSourceTable();
			}
		});

		getUmbuchenDialog().getSourcePanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().setSelected(SOURCE_ONLY_PATHS_WHERE_PERSON_IS_APVERANTWORTLICHER);
		// This box both re-filters and revalidates, unlike the Stundenbuchungen box above.
		getUmbuchenDialog().getSourcePanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateSourceTable();
				updateUmbuchenPanelWithTimer();
			}
		});

		getUmbuchenDialog().getSourcePanel().getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox().setSelected(SOURCE_ONLY_BUCHUNGSZEIT_IN_OFFENEN_GESCHAEFTSJAHREN);
		// This box changes only which validated bookings are kept, so only the debounced
		// validation runs.
		getUmbuchenDialog().getSourcePanel().getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateUmbuchenPanelWithTimer();
			}
		});

		// Whichever of the four project types the search returns, it becomes the new source tree.
		getUmbuchenDialog().getSourcePanel().getSearchField().addSearchListener(new SearchAdapter() {
			@Override
			public void itemSelected(ProjektElement theProjektElement) {
				setCurrentSource(theProjektElement);
			}
			@Override
			public void itemSelected(Arbeitspaket theArbeitspaket) {
				setCurrentSource(theArbeitspaket);
			}
			@Override
			public void itemSelected(APZuordnungPerson theApZuordnung) {
				setCurrentSource(theApZuordnung);
			}
			@Override
			public void itemSelected(APZuordnungTeam theApZuordnung) {
				setCurrentSource(theApZuordnung);
			}
		});

		getUmbuchenDialog().getSourcePanel().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events of a drag selection; the final event still goes
				// through the debounce timer.
				if(!e.getValueIsAdjusting()) {
					updateUmbuchenPanelWithTimer();
				}
			}
		});
	}

	/**
	 * Target counterpart of initSourcePanel with the same column layout. Its filter boxes only
	 * refresh the tree, because the chosen target row, not its visibility, drives validation.
	 */
	private void initTargetPanel() {
		AscTable<UmbuchenTreeNode> table = getUmbuchenDialog().getTargetPanel().getTable();
		AscTableHeader ascTableHeader = ((AscTableHeader) table.getTableHeader());
		table.setModel(getTargetTreeTableModel());

		ColumnGroup groupArbeitsaufwand = new ColumnGroup(tr("<html><center>Arbeitsaufwand"));
		groupArbeitsaufwand.add(table.getColumnModel().getColumn(1));
		groupArbeitsaufwand.add(table.getColumnModel().getColumn(2));
		groupArbeitsaufwand.add(table.getColumnModel().getColumn(3));

		ColumnGroup groupKosten = new ColumnGroup(tr("<html><center>Kosten"));
		groupKosten.add(table.getColumnModel().getColumn(4));
		groupKosten.add(table.getColumnModel().getColumn(5));
		groupKosten.add(table.getColumnModel().getColumn(6));

		ascTableHeader.addColumnGroup(groupArbeitsaufwand);
		ascTableHeader.addColumnGroup(groupKosten);

		getUmbuchenDialog().getTargetPanel().getSearchField().setSearchModel(new ProjekteSearchModel(launcher));
		getUmbuchenDialog().getTargetPanel().getSearchField().setListTableModel(new ProjekteSearchListTableModel(launcher));
		getUmbuchenDialog().getTargetPanel().getSearchField().setSearchDialogSize(new Dimension(1200, 800));

		getUmbuchenDialog().getTargetPanel().getOnlyPathsWithBuchbarenZuordnungenCheckBox().setSelected(TARGET_ONLY_PATHS_WITH_APZUORDNUNGEN);
		getUmbuchenDialog().getTargetPanel().getOnlyPathsWithBuchbarenZuordnungenCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateTargetTable();
			}
		});

		getUmbuchenDialog().getTargetPanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().setSelected(TARGET_ONLY_PATHS_WHERE_PERSON_IS_AP_VERANTWORTLICHER);
		getUmbuchenDialog().getTargetPanel().getOnlyPathsWherePersonIsApVerantwortlicherCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateTargetTable();
			}
		});

		getUmbuchenDialog().getTargetPanel().getSearchField().addSearchListener(new SearchAdapter() {
			@Override
			public void itemSelected(ProjektElement theProjektElement) {
				setCurrentTarget(theProjektElement);
			}
			@Override
			public void itemSelected(Arbeitspaket theArbeitspaket) {
				setCurrentTarget(theArbeitspaket);
			}
			@Override
			public void itemSelected(APZuordnungPerson theApZuordnung) {
				setCurrentTarget(theApZuordnung);
			}
			@Override
			public void itemSelected(APZuordnungTeam theApZuordnung) {
				setCurrentTarget(theApZuordnung);
			}
		});

		// A changed target row changes the limits and the validation result, so it also starts the
		// debounced update.
		getUmbuchenDialog().getTargetPanel().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if(!e.getValueIsAdjusting()) {
					updateUmbuchenPanelWithTimer();
				}
			}
		});
	}

	/**
	 * Fills the rebook table with the validated bookings. Its selection listener recomputes sums
	 * and the command state on every event, adjusting or not, because that work stays local and
	 * needs no server call.
	 */
	private void initUmbuchenPanel() {
		// Uebersichtstabelle der umzubuchenden Stundenbuchungne
		getUmbuchenDialog().getUmbuchenPanel().getTable().setModel(getUmbuchenTableModel());
		getUmbuchenDialog().getUmbuchenPanel().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateUmbuchenPanelAfterSelektion();
			}
		});
	}

	/**
	 * First call builds and wires the dialog through getUmbuchenDialog before showing it.
	 */
	public void showView() {
		getUmbuchenDialog().showDialog();
	}

	/**
	 * Registers on a project object and, for a ProjektSettingsHolder, on its settings too, so
	 * limit flag changes reach attributeChanged. Null and already-listed objects are skipped;
	 * contains uses equals on the list, so equal objects from both trees count once.
	 */
	private synchronized void addEMPSObjectListenerTo(ProjektKnoten projektKnoten) {
		if (projektKnoten == null) {
			return;
		}
		if(getCurrentlyListenTo().contains(projektKnoten)) {
			return;
		} else {
			getCurrentlyListenTo().add(projektKnoten);
		}
		projektKnoten.addEMPSObjectListener(this);
		if (projektKnoten instanceof ProjektSettingsHolder) {
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder)projektKnoten;
			settingsHolder.getSettings().addEMPSObjectListener(this);
		}
	}

	/**
	 * Exact inverse of addEMPSObjectListenerTo: it removes both registrations, and only for
	 * objects still in currentlyListenTo, so repeated calls are harmless.
	 */
	private synchronized void removeEMPSObjectListenerFrom(ProjektKnoten projektKnoten) {
		if (projektKnoten == null) {
			return;
		}
		if(!getCurrentlyListenTo().contains(projektKnoten)) {
			return;
		} else {
			getCurrentlyListenTo().remove(projektKnoten);
		}
		projektKnoten.removeEMPSObjectListener(this);
		if (projektKnoten instanceof ProjektSettingsHolder) {
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder)projektKnoten;
			settingsHolder.getSettings().removeEMPSObjectListener(this);
		}
	}

	/**
	 * Deregisters a target object only if the source tree does not contain it. For example, when
	 * both trees show the same project, replacing the target keeps every registration, because the
	 * source still needs them.
	 */
	private void removeEMPSObjectListenerFromTargetOnly(ProjektKnoten projektKnoten) {
		final UmbuchenTreeNode sourceRoot = getSourceTreeTableModel().getRootTreeNode();
		if (sourceRoot == null || sourceRoot.find(projektKnoten) == null) {
			removeEMPSObjectListenerFrom(projektKnoten);
		}
	}

	/**
	 * Returns the live list, not a copy, so callers see and can change the presenter's
	 * registrations.
	 */
	public List<ProjektKnoten> getCurrentlyListenTo() {
		if(currentlyListenTo == null) {
			currentlyListenTo = new ArrayList<>();
		}
		return currentlyListenTo;
	}

	/**
	 * Dispatches change events by object type. Attribute names are matched as substrings, so any
	 * name containing "plan" or "name" refreshes the matching node in each tree and revalidates.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof ProjektKnoten) {
			if(attribute.contains("plan") || attribute.contains("name")) {
				ProjektKnoten projektKnoten = (ProjektKnoten)theObject;
				UmbuchenTreeNode sourceTreeNode = getSourceTreeTableModel().getRootTreeNode() == null ? null : (UmbuchenTreeNode)getSourceTreeTableModel().getRootTreeNode().find(projektKnoten);
				if(sourceTreeNode != null) {
					sourceTreeNode.updateTreeNode();
				}
				UmbuchenTreeNode targetTreeNode = getTargetTreeTableModel().getRootTreeNode() == null ? null : (UmbuchenTreeNode)getTargetTreeTableModel().getRootTreeNode().find(projektKnoten);
				if(targetTreeNode != null) {
					targetTreeNode.updateTreeNode();
				}
				updateUmbuchenPanelWithTimer();
			}
		}
		if(theObject instanceof ProjektSettings) {
			// Only the two limit flags matter here; they change which node bounds the
			// still-bookable hours or costs. The match ignores case.
			if("is_planstunden_limit".equalsIgnoreCase(attribute) || "is_plankosten_limit".equalsIgnoreCase(attribute)) {
				ProjektSettings settings = (ProjektSettings)theObject;
				// Any exception, such as a holder that is not a ProjektKnoten or a tree without a
				// root, is printed; the revalidation after the block still runs.
				try {
					ProjektKnoten projektKnoten = (ProjektKnoten) settings.getHolder();
					UmbuchenTreeNode sourceTreeNode = (UmbuchenTreeNode)getSourceTreeTableModel().getRootTreeNode().find(projektKnoten);
					if(sourceTreeNode != null) {
						sourceTreeNode.updateTreeNode();
					}
					UmbuchenTreeNode targetTreeNode = (UmbuchenTreeNode)getTargetTreeTableModel().getRootTreeNode().find(projektKnoten);
					if(targetTreeNode != null) {
						targetTreeNode.updateTreeNode();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				updateUmbuchenPanelWithTimer();
			}
		}
		// Any change to a listed booking, such as its time or cost, revalidates the whole table.
		if(theObject instanceof Stundenbuchung) {
			updateUmbuchenPanelWithTimer();
		}
	}

	/**
	 * A new ProjektKnoten is added as a child wherever its parent is shown, and then re-filtered.
	 * A new booking refreshes its assignment's nodes and revalidates, so it can appear in the
	 * rebook table.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ProjektKnoten) {
			ProjektKnoten projektKnoten = (ProjektKnoten)theObject;

			ProjektKnoten parentProjektKnoten = projektKnoten.getParent();

			if(parentProjektKnoten != null) {
				UmbuchenTreeNode sourceTreeNode = (UmbuchenTreeNode)getSourceTreeTableModel().getRootTreeNode().find(parentProjektKnoten);
				if(sourceTreeNode != null) {
					UmbuchenTreeNode child = new UmbuchenTreeNode(projektKnoten);
					sourceTreeNode.addChildTreeNode(child);
					updateSourceTable();
				}
				UmbuchenTreeNode targetTreeNode = (UmbuchenTreeNode)getTargetTreeTableModel().getRootTreeNode().find(parentProjektKnoten);
				if(targetTreeNode != null) {
					UmbuchenTreeNode child = new UmbuchenTreeNode(projektKnoten);
					targetTreeNode.addChildTreeNode(child);
					updateTargetTable();
				}
				// The new object is registered directly here, not through addEMPSObjectListenerTo.
				projektKnoten.addEMPSObjectListener(this);
			}
		}

		if(theObject instanceof Stundenbuchung) {
			Stundenbuchung stundenbuchung = (Stundenbuchung)theObject;
			IAbstractBuchbareAPZuordnung zuordnung = stundenbuchung.getZuordnung();
			if(zuordnung != null) {
				UmbuchenTreeNode sourceTreeNode = (UmbuchenTreeNode)getSourceTreeTableModel().getRootTreeNode().find(zuordnung);
				if(sourceTreeNode != null) {
					sourceTreeNode.updateTreeNode();
				}
				UmbuchenTreeNode targetTreeNode = (UmbuchenTreeNode)getTargetTreeTableModel().getRootTreeNode().find(zuordnung);
				if(targetTreeNode != null) {
					targetTreeNode.updateTreeNode();
				}
				updateUmbuchenPanelWithTimer();
			}
		}
	}

	/**
	 * A deleted ProjektKnoten is unlinked from its parent node in each tree; a root node has no
	 * parent and stays. A deleted booking refreshes its assignment's nodes, and its row is removed
	 * from the rebook table without a new validation.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ProjektKnoten) {
			ProjektKnoten projektKnoten = (ProjektKnoten)theObject;
			UmbuchenTreeNode sourceTreeNode = (UmbuchenTreeNode)getSourceTreeTableModel().getRootTreeNode().find(projektKnoten);
			if(sourceTreeNode != null && sourceTreeNode.getParentTreeNode() != null) {
				sourceTreeNode.getParentTreeNode().removeChildTreeNode(sourceTreeNode);
			}
			UmbuchenTreeNode targetTreeNode = (UmbuchenTreeNode)getTargetTreeTableModel().getRootTreeNode().find(projektKnoten);
			if(targetTreeNode != null && targetTreeNode.getParentTreeNode() != null) {
				targetTreeNode.getParentTreeNode().removeChildTreeNode(targetTreeNode);
			}
		}

		if(theObject instanceof Stundenbuchung) {
			Stundenbuchung stundenbuchung = (Stundenbuchung)theObject;
			IAbstractBuchbareAPZuordnung zuordnung = stundenbuchung.getZuordnung();
			if(zuordnung != null) {
				UmbuchenTreeNode sourceTreeNode = (UmbuchenTreeNode)getSourceTreeTableModel().getRootTreeNode().find(zuordnung);
				if(sourceTreeNode != null) {
					sourceTreeNode.updateTreeNode();
				}
				UmbuchenTreeNode targetTreeNode = (UmbuchenTreeNode)getTargetTreeTableModel().getRootTreeNode().find(zuordnung);
				if(targetTreeNode != null) {
					targetTreeNode.updateTreeNode();
				}
			}
			// Rows are matched by equals on the booking, and only the first match is removed.
			Optional<ValidierteStundenbuchung> opt = getUmbuchenTableModel().stream().filter(validierteStundenbuchung -> validierteStundenbuchung.getStundenbuchung().equals(stundenbuchung)).findFirst();
			if(opt.isPresent()) {
				getUmbuchenTableModel().remove(opt.get());
				getUmbuchenTableModel().fireTableDataChanged();
			}
		}
	}

	/**
	 * All user-visible texts go through the launcher's translator, so the German literals in this
	 * class act as translation keys.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
