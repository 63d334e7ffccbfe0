/*
 * Drives the order-evaluation tab for one project element. It builds the view and its table models
 * lazily, loads the order and requisition positions of the current element in a background worker,
 * and feeds them to a positions table and four status tree tables. Setting an element may first
 * offer, at most once per root element per run, to import fresh order data from the external
 * system. Yes leads to an import and then a reload, No to a plain reload. After each load the
 * status models are rebuilt from the loaded positions over a tree of the element and its children,
 * and the four status trees mirror each other's expand and collapse. Selecting a position fills
 * two detail tables, and the recursive checkboxes on all five panels share one flag.
 */
package de.belnevex.emps.projectbase.bestellung;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AscTableHeader;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.bestellung.model.BeschaffungsvorgangTableModel;
import de.belnevex.emps.projectbase.bestellung.model.PositionenTableModel;
import de.belnevex.emps.projectbase.bestellung.model.RechnungsvorgangTableModel;
import de.belnevex.emps.projectbase.bestellung.model.status.KundenStatusTreeTableModel;
import de.belnevex.emps.projectbase.bestellung.model.status.LieferantenStatusTreeTableModel;
import de.belnevex.emps.projectbase.bestellung.model.status.RechnungsStatusTreeTableModel;
import de.belnevex.emps.projectbase.bestellung.model.status.TerminStatusTreeTableModel;
import de.belnevex.emps.projectbase.bestellung.panels.TabBestellung;
import de.belnevex.emps.projectbase.tree.ProjektKnotenRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungImport;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.enums.KundenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.LieferantenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.RechnungsStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.TerminStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Präsentiert die Bestellauswertung für ein Projektelement.
 */
public class TabBestellungPresenter {

	private static final String FETCH_BESTELLUNGEN_IGNORE = "FETCH_BESTELLUNGEN_IGNORE";

	/** Die Wurzel-Projektelemente, für die nicht mehr nach aktuellen Bestellungen gefragt werden soll */
	private static final Set<ProjektElement> ignoreFetchBestellungen = new HashSet<ProjektElement>();

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Element whose positions are shown; null means nothing is shown. Only setCurrentElement
	 * replaces it. The background workers read it again when they run and when they finish, rather
	 * than capturing it when they start.
	 */
	private ProjektElement currentElement;
	/**
	 * Callback for double-clicks on the positions and status tables. It is null when the
	 * two-argument constructor was used, and then double-clicks do nothing.
	 */
	private final ISelectProjektElement selectProjektElement;
	/**
	 * This and the following table models are created lazily by their getters. Always reach them
	 * through the getters, because the fields stay null until first use.
	 */
	private PositionenTableModel positionenTableModel;
	private BeschaffungsvorgangTableModel beschaffungsvorgangTableModel;

	private RechnungsvorgangTableModel rechnungsvorgangTableModel;
	/**
	 * The four status tree table models get one shared tree model per load. They are linked so
	 * that expanding or collapsing a path in one does the same in the other three.
	 */
	private LieferantenStatusTreeTableModel lieferstatusTreeTableModel;
	private KundenStatusTreeTableModel kundenStatusTreeTableModel;
	private TerminStatusTreeTableModel terminStatusTreeTableModel;
	private RechnungsStatusTreeTableModel rechnungsStatusTreeTableModel;

	/**
	 * Built on the first call of getView, which also wires all listeners. Code that touches the
	 * view should go through getView rather than this field.
	 */
	private TabBestellung view;

	/**
	 * Whether positions of subordinate project elements are included. It starts true in both
	 * constructors and is shown by five checkboxes that setShowRekursiv keeps in step.
	 */
	private boolean showRekursiv;




	/**
	 * Creates a presenter without a selection callback, so double-clicks in the tables navigate
	 * nowhere. The view is not built here but on the first getView call.
	 */
	public TabBestellungPresenter(final LauncherInterface launcher, final ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;
		this.selectProjektElement = null;
		showRekursiv = true;
	}

	/**
	 * Same as the other constructor, except that double-clicking a row in the positions table or a
	 * status tree passes that row's project element to the given callback.
	 */
	public TabBestellungPresenter(final LauncherInterface launcher, final ModuleInterface module, final ISelectProjektElement selectProjektElement) {
		this.launcher = launcher;
		this.module = module;
		this.selectProjektElement = selectProjektElement;
		showRekursiv = true;
	}

	/* Projektelement */

	private ProjektElement getCurrentProjektElement() {
		return currentElement;
	}

	/**
	 * Switches to another element and loads its positions. With askReloadJobIfNecessary set, the
	 * user may first be offered an import from the external system. Nothing happens when the
	 * element equals the current one, so repeated calls with the same element cost no reload.
	 */
	public void setCurrentElement(final ProjektElement Elem, final boolean askReloadJobIfNecessary) {
		// Objects.equals treats two nulls as equal, so clearing an already empty presenter is a
		// no-op.
		if(!Objects.equals(Elem, getCurrentProjektElement())) {
			currentElement = Elem;
			BestellungImport importData;
			boolean showReloadDialog = false;
			// A null element blanks the two import fields and never asks. reloadPositionen then
			// clears the positions and gives the status trees an empty tree model.
			if(Elem == null) {
				getView().getImportPanel().getAbgerufenAmTextField().setValue(null);
				getView().getImportPanel().getAbgerufenVonTextField().setValue(null);
				showReloadDialog = false;
				importData = null;
			} else {
				// The last import is recorded per root element, so all elements under one root
				// share its timestamp and person.
				importData = launcher.getDataserver().getBestellungsManagement().getLastImportData(Elem.getRootElement());
				if(importData == null) {
					getView().getImportPanel().getAbgerufenAmTextField().setValue(null);
					getView().getImportPanel().getAbgerufenVonTextField().setValue(null);
					// Never imported: ask whenever the caller allows asking, without looking at
					// the configured delay.
					showReloadDialog = askReloadJobIfNecessary;
				} else {
					if(askReloadJobIfNecessary) {
						// Delay in days from the server configuration, 1 if none is set. Example:
						// with delay 1, a day difference of 0 between server date and import
						// timestamp gives no dialog, while a difference of 1 or more does.
						final long delay = launcher.getDataserver().getKonfig("mpm.bestellungen.fetch_job.delay", 1L).getZahl();
						final long tage = DateUtil.differenzInTag(launcher.getDataserver().getServerDate(), importData.getTimestamp());
						showReloadDialog = tage >= delay;
					}
					// The import fields show the stored timestamp and the name of the person
					// recorded with it, whether or not a dialog follows.
					getView().getImportPanel().getAbgerufenAmTextField().setValue(importData.getTimestamp());
					getView().getImportPanel().getAbgerufenVonTextField().setValue(importData.getPerson_2().getName());
				}
			}

			// The set of asked roots is static and shared by every presenter instance, so each
			// root is asked at most once per run of the application.
			if(showReloadDialog && isIgnoreFetchBestellungen(Elem)) {
				showReloadDialog = false;
			}

			// Asks only when importing is switched on. The root is marked before the dialog opens,
			// so both Yes and No stop further questions for that root.
			if(showReloadDialog && launcher.getDataserver().getPM().isFetchSAPBestellungenActive()) {
				setIgnoreFetchBestellungen(Elem);

				// The dialog is modal and blocks until the user answers. Yes starts the import,
				// which reloads the positions itself, also on failure. No only reloads the data
				// already present.
				if(showReloadDialog(importData, launcher.getTranslator().translate("aus SAP"))) {
					fetchBestellungenAndRelaodPositionen();
				} else {
					reloadPositionen();
				}
			} else {
				// No question is asked: just load what the server already holds.
				reloadPositionen();
			}
		}
	}

	/**
	 * Looks up the root element, so any element under an already asked root counts as asked.
	 */
	private boolean isIgnoreFetchBestellungen(final ProjektElement projektElement) {
		return ignoreFetchBestellungen.contains(projektElement.getRootElement());
	}


	/**
	 * Marks the root element, not the element itself. Nothing in this class removes a mark once
	 * added.
	 */
	private void setIgnoreFetchBestellungen(final ProjektElement projektElement) {
		ignoreFetchBestellungen.add(projektElement.getRootElement());
	}

	/**
	 * Runs the import for the current element in a background worker with a progress display, then
	 * reloads the positions whether the import succeeded or not. The fetch button of the import
	 * panel calls this directly, without the question and without marking the root.
	 */
	private void fetchBestellungenAndRelaodPositionen() {
		final String fremdsystemName = ProjektUtils.getFremdSystemNamePM(launcher.getDataserver());
		// The progress message names the external system as reported by ProjektUtils for this data
		// server.
		new AscSwingWorker<Boolean, Void>(module.getFrame(), launcher.getTranslator(), "Bestellungen werden aus " + fremdsystemName + " importiert.", null) {

			// Starts the import on the element and polls the returned future until it is done,
			// forwarding its percentage to the worker's progress and info text. A null progress
			// leaves the display unchanged. The worker's result is the future's Boolean.
			@Override
			protected Boolean doInBackground() throws Exception {
				final FutureWithProgress<Boolean> fetchBestellungen = getCurrentProjektElement().fetchBestellungen();
				while(!fetchBestellungen.isDone()) {
					final Integer progress = fetchBestellungen.getProgress();
					if(progress != null) {
						setProgress(progress);
						setInfoText(progress + "%");
					}

					// Polling interval: the future's progress is read at most twice a second, and
					// the loop only ends when isDone reports true.
					Thread.sleep(500);
				}
				return fetchBestellungen.get();
			}

			// Runs after the background part. An interrupted wait and an exception thrown by the
			// import both count as failure, with the stack trace printed.
			@Override
			protected void done() {
				boolean result;

				try {
					result = get();
				} catch(final InterruptedException e) {
					result = false;
					e.printStackTrace();
				} catch(final ExecutionException e) {
					result = false;
					e.printStackTrace();
				}
				if(result) {
					// On success the import is recorded for the root element with the current
					// rights user, cast to Person, and a new DateUtil. This record is what
					// setCurrentElement reads later for the import fields and the delay check.
					launcher.getDataserver().getBestellungsManagement().createBestellungImport(getCurrentProjektElement().getRootElement(), (Person)launcher.getRechteUser(), new DateUtil());
					reloadPositionen();
					super.done();
				} else {
					// On failure the base done() runs before the modal error message, and
					// afterwards the positions are reloaded from the data already present.
					super.done();
					UiUtils.showMessageDialog(module.getFrame(), launcher.getTranslator().translate("Das Aktualisieren der Daten ist fehlgeschlagen."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					reloadPositionen();
				}
			}
		}.start();
	}

	/**
	 * Shows the Yes/No question about refreshing the order data and returns true only if the OK
	 * command, labelled Yes, was chosen. The result is read right after setVisible(true), so this
	 * depends on that call blocking until the dialog closes.
	 */
	private boolean showReloadDialog(final BestellungImport data, final String fremdsystem) {
		final AdmileoDialog dialog = new AdmileoDialog(module.getFrame(), module, launcher);
		dialog.setTitle(launcher.getTranslator().translate("Stand der Bestelldaten"), currentElement.getNummerUndName());
		dialog.setIcon(launcher.getGraphic().getIconsForNavigation().getRefresh());
		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dialog.setNameByCommand(CommandActions.OK, launcher.getTranslator().translate("Ja"));
		dialog.setNameByCommand(CommandActions.ABBRECHEN, launcher.getTranslator().translate("Nein"));
		dialog.setSpaceArroundMainPanel(true);

		dialog.getMainPanel().setLayout(new BorderLayout());
		final JMABLabel label = new JMABLabel(launcher);
		// Without an import record the text says the data was never fetched. Otherwise it names
		// the last fetch date, formatted as dd.MM.yyyy.
		if(data == null) {
			label.setText(String.format(launcher
					.getTranslator()
					.translate("<html>Die Bestelldaten wurden noch nie %2s abgerufen. Wollen Sie die Bestelldaten jetzt abrufen?</html>"),
					fremdsystem));
		} else {
			final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
			final String dateAsString = dateFormat.format(data.getTimestamp());

			label.setText(String.format(launcher
					.getTranslator()
					.translate("<html>Die Bestelldaten wurden zuletzt am <b>%1s</b> %2s abgerufen. Möglicherweise sind sie nicht vollständig. Wollen Sie die Bestelldaten jetzt abrufen?</html>"),
					dateAsString, fremdsystem));
		}
		dialog.getMainPanel().add(label);

		// Fixed 350 by 200 pixel size, used as both the preferred and the minimum size.
		final Dimension dimension = new Dimension(350, 200);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		// Mutable holder the anonymous listener can write to. It starts false, so a dialog closed
		// without any command counts as No.
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override public void doActionAndDispose(final CommandActions commandAction) {
				// Every command other than OK, including the one labelled No, gives false.
				if(CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}

				dialog.dispose();
				dialog.setVisible(false);

			}
		});

		dialog.pack();

		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/* Tabellenmodelle */

	private PositionenTableModel getPositionenTableModel() {
		// Created on first use, like the other table model getters. The same instance is kept for
		// the presenter's lifetime and shared by the table, the count label and the status model
		// updates.
		if(positionenTableModel == null) {
			positionenTableModel = new PositionenTableModel(launcher);
		}
		return positionenTableModel;
	}

	private BeschaffungsvorgangTableModel getBeschaffungsVorgangTableModel() {
		if(beschaffungsvorgangTableModel == null) {
			beschaffungsvorgangTableModel = new BeschaffungsvorgangTableModel(launcher);
		}
		return beschaffungsvorgangTableModel;
	}

	private RechnungsvorgangTableModel getRechnungsVorgangTableModel() {
		if(rechnungsvorgangTableModel == null) {
			rechnungsvorgangTableModel = new RechnungsvorgangTableModel(launcher);
		}
		return rechnungsvorgangTableModel;
	}

	private LieferantenStatusTreeTableModel getLieferstatusTreeTableModel() {
		// Created once. The listener added here forwards each expand or collapse of a path to the
		// other three status models, so all four trees show the same open nodes. The other getters
		// called from the listener may create those models on first use.
		if(lieferstatusTreeTableModel == null) {
			lieferstatusTreeTableModel = new LieferantenStatusTreeTableModel(launcher);
			lieferstatusTreeTableModel.addTreeExpansionListener(new TreeExpansionListener() {

				@Override
				public void treeExpanded(final TreeExpansionEvent event) {
					getKundenStatusTreeTableModel().expandPath(event.getPath());
					getTerminStatusTreeTableModel().expandPath(event.getPath());
					getRechnungsStatusTreeTableModel().expandPath(event.getPath());
				}

				@Override
				public void treeCollapsed(final TreeExpansionEvent event) {
					getKundenStatusTreeTableModel().collapsePath(event.getPath());
					getTerminStatusTreeTableModel().collapsePath(event.getPath());
					getRechnungsStatusTreeTableModel().collapsePath(event.getPath());
				}
			});
		}

		return lieferstatusTreeTableModel;
	}

	private KundenStatusTreeTableModel getKundenStatusTreeTableModel() {
		// Same linking as the supplier status model: an expand or collapse here is passed to the
		// Lieferanten, Termin and Rechnungs status models.
		if(kundenStatusTreeTableModel == null) {
			kundenStatusTreeTableModel = new KundenStatusTreeTableModel(launcher);
			kundenStatusTreeTableModel.addTreeExpansionListener(new TreeExpansionListener() {

				@Override
				public void treeExpanded(final TreeExpansionEvent event) {
					getLieferstatusTreeTableModel().expandPath(event.getPath());
					getTerminStatusTreeTableModel().expandPath(event.getPath());
					getRechnungsStatusTreeTableModel().expandPath(event.getPath());
				}

				@Override
				public void treeCollapsed(final TreeExpansionEvent event) {
					getLieferstatusTreeTableModel().collapsePath(event.getPath());
					getTerminStatusTreeTableModel().collapsePath(event.getPath());
					getRechnungsStatusTreeTableModel().collapsePath(event.getPath());
				}
			});
		}

		return kundenStatusTreeTableModel;
	}

	public TerminStatusTreeTableModel getTerminStatusTreeTableModel() {
		// Public, unlike the first two status getters. Expand and collapse here are passed to the
		// Lieferanten, Kunden and Rechnungs status models.
		if(terminStatusTreeTableModel == null) {
			terminStatusTreeTableModel = new TerminStatusTreeTableModel(launcher);
			terminStatusTreeTableModel.addTreeExpansionListener(new TreeExpansionListener() {

				@Override
				public void treeExpanded(final TreeExpansionEvent event) {
					getLieferstatusTreeTableModel().expandPath(event.getPath());
					getKundenStatusTreeTableModel().expandPath(event.getPath());
					getRechnungsStatusTreeTableModel().expandPath(event.getPath());
				}

				@Override
				public void treeCollapsed(final TreeExpansionEvent event) {
					getLieferstatusTreeTableModel().collapsePath(event.getPath());
					getKundenStatusTreeTableModel().collapsePath(event.getPath());
					getRechnungsStatusTreeTableModel().collapsePath(event.getPath());
				}
			});
		}

		return terminStatusTreeTableModel;
	}

	public RechnungsStatusTreeTableModel getRechnungsStatusTreeTableModel() {
		// Public as well. Expand and collapse here are passed to the Lieferanten, Kunden and
		// Termin status models, which closes the ring of four.
		if(rechnungsStatusTreeTableModel == null) {
			rechnungsStatusTreeTableModel = new RechnungsStatusTreeTableModel(launcher);
			rechnungsStatusTreeTableModel.addTreeExpansionListener(new TreeExpansionListener() {

				@Override
				public void treeExpanded(final TreeExpansionEvent event) {
					getLieferstatusTreeTableModel().expandPath(event.getPath());
					getKundenStatusTreeTableModel().expandPath(event.getPath());
					getTerminStatusTreeTableModel().expandPath(event.getPath());
				}

				@Override
				public void treeCollapsed(final TreeExpansionEvent event) {
					getLieferstatusTreeTableModel().collapsePath(event.getPath());
					getKundenStatusTreeTableModel().collapsePath(event.getPath());
					getTerminStatusTreeTableModel().collapsePath(event.getPath());
				}
			});
		}

		return rechnungsStatusTreeTableModel;
	}

	/* Hilfe */

	private boolean isShowRekursiv() {
		return showRekursiv;
	}

	/**
	 * Stores the flag, ticks all five checkboxes to match, and reloads. setSelected on a checkbox
	 * does not fire its ActionListener, so updating the other boxes here does not call back into
	 * this method.
	 */
	private void setShowRekursiv(final boolean showRekursiv) {
		this.showRekursiv = showRekursiv;
		getView().getPositionenPanel().getUebersichtPanel().getRekursivCheckBox().setSelected(showRekursiv);
		getView().getLieferantenStatusPanel().getRekursivCheckBox().setSelected(showRekursiv);
		getView().getKundenStatusPanel().getRekursivCheckBox().setSelected(showRekursiv);
		getView().getTerminStatusPanel().getRekursivCheckBox().setSelected(showRekursiv);
		getView().getRechnungsStatusPanel().getRekursivCheckBox().setSelected(showRekursiv);
		reloadPositionen();
	}

	/* Daten */

	private void reloadPositionen() {

		// Empties the positions table at once, then loads the entries in a background worker. When
		// the worker finishes it fills the table and rebuilds the status trees from it. With no
		// element, the status trees are rebuilt straight away from the now empty model and an
		// empty tree.
		getPositionenTableModel().clear();
		if(getCurrentProjektElement() != null) {
			new AscSwingWorker<List<UebersichtTableEntry>, Void>(module.getFrame(), launcher.getTranslator(), launcher.getTranslator().translate("Bestellungen werden geladen."), null) {

				@Override
				protected List<UebersichtTableEntry> doInBackground() throws Exception {
					// The recursive flag decides whether positions of child elements are included
					// in the result.
					return getCurrentProjektElement().getAllBestellungPositionenAndBestellanforderungPositionen(isShowRekursiv());
				}

				// Runs when the load ends. On failure nothing is added, but the export button and
				// the status trees are still updated, so the trees then show the element's tree
				// over an empty positions model.
				@Override
				protected void done() {
					try {

						getPositionenTableModel().addAll(get());
						updatePositionenAnzahlLabel();
						// Selecting the first row fires the selection listener set up in getView,
						// which fills the detail tables. With no rows, no selection is made here.
						if(getPositionenTable().getRowCount() > 0) {
							getPositionenTable().selectObject(getPositionenTable().getObjectAtRow(0));
						}
					} catch(InterruptedException | ExecutionException e) {
						e.printStackTrace();
					}
					// The export file name is built from the element's number and name. The export
					// button is enabled only after a load has finished.
					final String excelExportFileName = getCurrentProjektElement().getNummerUndName();
					getView().getPositionenPanel().getUebersichtPanel().getExportButton().setEnabled(true);
					getView().getPositionenPanel().getUebersichtPanel().getExportButton().setFilename(String.format(launcher.getTranslator().translate("Bestellungen - %1s"), excelExportFileName));

					// Must come after addAll, because the status models are computed from the
					// filled positions model.
					updateStatusModels();
					super.done();
				}
			}.start();
		} else {
			updateStatusModels();
		}
	}

	/**
	 * Builds one tree model over the current element and its descendants and hands it, together
	 * with the positions model, to each of the four status tree models. All four share the same
	 * instance, so a TreePath from one tree names the same nodes in the others, which the expand
	 * mirroring relies on.
	 */
	private void updateStatusModels() {
		final TreeModel treeModel;
		if(getCurrentProjektElement() != null) {
			// Read-only adapter over ProjektElement. Children come from getChildrenSorted but the
			// count comes from getChildren().size(), so both lists are expected to have the same
			// length. The root is read at each call, not captured.
			treeModel = new TreeModel() {

				@Override
				public Object getRoot() {
					return getCurrentProjektElement();
				}

				@Override
				public Object getChild(final Object parent, final int index) {
					return ((ProjektElement)parent).getChildrenSorted().get(index);
				}

				@Override
				public int getChildCount(final Object parent) {
					return ((ProjektElement)parent).getChildren().size();
				}

				@Override
				public boolean isLeaf(final Object node) {
					// An element without children is a leaf.
					return getChildCount(node) == 0;
				}

				// Edits through the tree are ignored; the model is never changed through this
				// path.
				@Override
				public void valueForPathChanged(final TreePath path, final Object newValue) {}

				@Override
				public int getIndexOfChild(final Object parent, final Object child) {
					return ((ProjektElement)parent).getChildrenSorted().indexOf(child);
				}

				// Listener registration is ignored, so this model never reports changes. New data
				// is reflected by building a new model on the next reload.
				@Override
				public void addTreeModelListener(final TreeModelListener l) {}

				@Override
				public void removeTreeModelListener(final TreeModelListener l) {}
			};
		} else {
			// No element: a DefaultTreeModel with a null root, so the status trees show no rows.
			treeModel = new DefaultTreeModel(null);
		}
		// Each model gets the tree first and is then updated from the positions model, in that
		// order, for all four models.
		getLieferstatusTreeTableModel().setTreeModel(treeModel);
		getLieferstatusTreeTableModel().update(getPositionenTableModel(), isShowRekursiv());
		getKundenStatusTreeTableModel().setTreeModel(treeModel);
		getKundenStatusTreeTableModel().update(getPositionenTableModel(), isShowRekursiv());
		getTerminStatusTreeTableModel().setTreeModel(treeModel);
		getTerminStatusTreeTableModel().update(getPositionenTableModel(), isShowRekursiv());
		getRechnungsStatusTreeTableModel().setTreeModel(treeModel);
		getRechnungsStatusTreeTableModel().update(getPositionenTableModel(), isShowRekursiv());
	}

	/**
	 * Shows the number of loaded entries next to the number of rows the table's filter leaves.
	 * Example: 120 entries with a filter leaving 15 rows gives Positionen: 120 | Gefiltert: 15.
	 * Called after each load and on each row sorter event.
	 */
	private void updatePositionenAnzahlLabel() {
		final int modelSize = getPositionenTableModel().size();
		final int tableSize = getPositionenTable().getRowCount();
		final String text = String.format(launcher.getTranslator().translate("Positionen: %s | Gefiltert: %1s"), modelSize, tableSize);
		getView().getPositionenPanel().getUebersichtPanel().getAnzahlLabel().setText(text);
	}

	/**
	 * Fills the two detail tables for the selected position. An entry may refer to an order
	 * position, a requisition position, or both. When the order position is present it is used;
	 * otherwise the requisition position is.
	 */
	private void updateDetails() {
		final UebersichtTableEntry selectedEntry = getPositionenTable().getSelectedObject();
		// Both detail tables are emptied first, so with no selection they stay empty.
		getBeschaffungsVorgangTableModel().clear();
		getRechnungsVorgangTableModel().clear();
		String zusatzText = "";
		if(selectedEntry != null) {
			BestellungPosition bestellungPosition = null;
			if(selectedEntry.getBestellungPositionId() != null) {
				// Ids are resolved through the data server, each only when it is set.
				bestellungPosition = (BestellungPosition) launcher.getDataserver().getObject(selectedEntry.getBestellungPositionId());
			}
			BestellanforderungPosition banfPosition = null;
			if(selectedEntry.getBanfPositionId() != null) {
				banfPosition = (BestellanforderungPosition) launcher.getDataserver().getObject(selectedEntry.getBanfPositionId());
			}
			// The project element of the entry is passed to the status entry lookups for the
			// procurement process.
			final ProjektElement projektElement = (ProjektElement) launcher.getDataserver().getObject(selectedEntry.getProjektElementId());
			if(bestellungPosition == null) {
				getBeschaffungsVorgangTableModel().addAll(banfPosition.getVorgangsStatusTableEntries(projektElement));
				getRechnungsVorgangTableModel().addAll(banfPosition.getRechnungsStatusTableEntries());
			} else {
				getBeschaffungsVorgangTableModel().addAll(bestellungPosition.getVorgangsStatusTableEntries(projektElement));
				getRechnungsVorgangTableModel().addAll(bestellungPosition.getRechnungsStatusTableEntries());
			}
			// The material short text is appended after a colon to both node titles. With no
			// selection the titles show only the plain text.
			zusatzText = ": " + selectedEntry.getMaterialKurztext();
		}

		getView().getPositionenPanel().getComponentTreeNodeVorgangsStatus().setName(launcher.getTranslator().translate("Status-Verlauf des Beschaffungsvorgangs") + zusatzText);
		getView().getPositionenPanel().getComponentTreeNodeRechnungsStatus().setName(launcher.getTranslator().translate("Status-Verlauf des Rechnungsvorgangs") + zusatzText);
	}

	/**
	 * Builds and wires the whole view on the first call and returns the same instance afterwards.
	 * Everything in this block runs once, so no listener is added twice.
	 */
	public TabBestellung getView() {
		if(view == null) {
			view = new TabBestellung(launcher, module);
			view.setEMPSModulAbbildId("$Bestellungen", new ModulabbildArgs[0]);

			// The import panel is shown only when importing from the external system is switched
			// on. setCurrentElement checks the same switch before asking.
			view.getImportPanel().setVisible(launcher.getDataserver().getPM().isFetchSAPBestellungenActive());
			view.getImportPanel().getAbgerufenAmLabel().setText(launcher.getTranslator().translate("Zuletzt abgerufen aus SAP am"));
			view.getImportPanel().getAbgerufenAmTextField().setPreferredSize(new Dimension(180, 23));
			view.getImportPanel().getAbgerufenVonLabel().setText(launcher.getTranslator().translate("Zuletzt abgerufen aus SAP von"));
			view.getImportPanel().getAbgerufenVonLabel().setPreferredSize(new Dimension(180, 23));
			view.getImportPanel().getFetchDataButton().setText(launcher.getTranslator().translate("Bestelldaten aktualisieren"));
			view.getImportPanel().getFetchDataButton().setToolTipText(launcher.getTranslator().translate("Bestelldaten aktualisieren"),
					launcher.getTranslator().translate("Die aktuellen Bestelldaten werden aus SAP importiert"));
			view.getImportPanel().getFetchDataButton().setPreferredSize(new Dimension(180, 23));
			// The button runs the same import as a Yes in the reload dialog.
			view.getImportPanel().getFetchDataButton().addActionListener(actionEvent -> {
				fetchBestellungenAndRelaodPositionen();
			});
			// One text and one tooltip shared by the five recursive checkboxes.
			final String rekursivText = launcher.getTranslator().translate("Positionen untergeordneter Projektelemente einbeziehen");
			final String rekursivTooltip = launcher
					.getTranslator()
					.translate(
							"Ist diese Checkbox angewählt, werden neben den bestellten und zu bestellenden Positionen dieses Projektelmentes auch die Positionen untergeordneter Projektelemente einbezogen.");

			// Positionen-Panel
			getView().getPositionenPanel().getUebersichtPanel().getRekursivCheckBox().setText(rekursivText);
			getView().getPositionenPanel().getUebersichtPanel().getRekursivCheckBox().setToolTipText(rekursivText, rekursivTooltip);
			getView().getPositionenPanel().getUebersichtPanel().getRekursivCheckBox().setSelected(isShowRekursiv());
			// Each checkbox passes its new state to setShowRekursiv, which syncs the other four
			// and reloads.
			getView().getPositionenPanel().getUebersichtPanel().getRekursivCheckBox().addActionListener(evt -> {
				setShowRekursiv(getView().getPositionenPanel().getUebersichtPanel().getRekursivCheckBox().isSelected());
			});
			// Lieferanten-Status
			getView().getLieferantenStatusPanel().getRekursivCheckBox().setText(rekursivText);
			getView().getLieferantenStatusPanel().getRekursivCheckBox().setToolTipText(rekursivText, rekursivTooltip);
			getView().getLieferantenStatusPanel().getRekursivCheckBox().setSelected(isShowRekursiv());
			getView().getLieferantenStatusPanel().getRekursivCheckBox().addActionListener(evt -> {
				setShowRekursiv(getView().getLieferantenStatusPanel().getRekursivCheckBox().isSelected());
			});
			// Kunden-Status
			getView().getKundenStatusPanel().getRekursivCheckBox().setText(rekursivText);
			getView().getKundenStatusPanel().getRekursivCheckBox().setToolTipText(rekursivText, rekursivTooltip);
			getView().getKundenStatusPanel().getRekursivCheckBox().setSelected(isShowRekursiv());
			getView().getKundenStatusPanel().getRekursivCheckBox().addActionListener(evt -> {
				setShowRekursiv(getView().getKundenStatusPanel().getRekursivCheckBox().isSelected());
			});
			// Termin-Status
			getView().getTerminStatusPanel().getRekursivCheckBox().setText(rekursivText);
			getView().getTerminStatusPanel().getRekursivCheckBox().setToolTipText(rekursivText, rekursivTooltip);
			getView().getTerminStatusPanel().getRekursivCheckBox().setSelected(isShowRekursiv());
			getView().getTerminStatusPanel().getRekursivCheckBox().addActionListener(evt -> {
				setShowRekursiv(getView().getTerminStatusPanel().getRekursivCheckBox().isSelected());
			});
			// Rechnungs-Status
			getView().getRechnungsStatusPanel().getRekursivCheckBox().setText(rekursivText);
			getView().getRechnungsStatusPanel().getRekursivCheckBox().setToolTipText(rekursivText, rekursivTooltip);
			getView().getRechnungsStatusPanel().getRekursivCheckBox().setSelected(isShowRekursiv());
			getView().getRechnungsStatusPanel().getRekursivCheckBox().addActionListener(evt -> {
				setShowRekursiv(getView().getRechnungsStatusPanel().getRekursivCheckBox().isSelected());
			});

			// The positions scroll pane gets 500 by 300 pixels as both preferred and minimum size,
			// and the table is bound to the shared positions model.
			final Dimension positionPanelDimension = new Dimension(500, 300);
			view.getPositionenPanel().getUebersichtPanel().getScrollPane().setPreferredSize(positionPanelDimension);
			view.getPositionenPanel().getUebersichtPanel().getScrollPane().setMinimumSize(positionPanelDimension);
			view.getPositionenPanel().getUebersichtPanel().getTable().setModel(getPositionenTableModel());

			final AscTable<UebersichtTableEntry> tablePositionen = view.getPositionenPanel().getUebersichtPanel().getTable();
			// Single selection, because updateDetails shows the details of exactly one entry.
			tablePositionen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Filtering or sorting changes the visible row count, so the count label is refreshed
			// on each row sorter event.
			tablePositionen.getRowSorter().addRowSorterListener(rowSorterEvent -> {updatePositionenAnzahlLabel();});
			tablePositionen.addMouseListener(new MouseAdapter() {

				// A double-click with an entry selected resolves that entry's project element and
				// passes it to the selection callback, if one was given.
				@Override
				public void mouseClicked(final MouseEvent e) {
					final UebersichtTableEntry selected = tablePositionen.getSelectedObject();
					if(selectProjektElement != null && e.getClickCount() == 2 && selected != null) {
						final ProjektElement pse = (ProjektElement) launcher.getDataserver().getObject(selected.getProjektElementId());
						selectProjektElement.select(pse);
					}
					super.mouseClicked(e);
				}
			});
			tablePositionen.getSelectionModel().addListSelectionListener(listSelectionEvent -> {
				// Skips intermediate events while the selection is still changing, so the details
				// load once per final selection.
				if(!listSelectionEvent.getValueIsAdjusting()) {
					updateDetails();
				}
			});
			// Context menu with open-with entries for the clicked entry.
			final PositionenTablePanelKontextMenu ktm = new PositionenTablePanelKontextMenu(launcher, module);
			ktm.setParent(tablePositionen);

			view.getPositionenPanel().getVorgangsStatusPanel().setPreferredSize(new Dimension(500, 150));
			view.getPositionenPanel().getVorgangsStatusPanel().getTable().setModel(getBeschaffungsVorgangTableModel());

			view.getPositionenPanel().getRechnungsStatusPanel().setPreferredSize(new Dimension(500, 150));
			view.getPositionenPanel().getRechnungsStatusPanel().getTable().setModel(getRechnungsVorgangTableModel());

			// Lieferanten-Status
			view.getLieferantenStatusPanel().getInformationComponentTree().setText(LieferantenStatus.getEnumBeschreibung());
			// The status tables use the linked tree table models. Double-click and context menu
			// handling follow the same pattern on all four status panels.
			view.getLieferantenStatusPanel().getTable().setModel(getLieferstatusTreeTableModel());
			view.getLieferantenStatusPanel().getTable().addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(final MouseEvent e) {
					// The selected object of a status table is the project element of its row,
					// passed on only on a double-click with a callback present.
					final ProjektElement pse = view.getLieferantenStatusPanel().getTable().getSelectedObject();
					if(selectProjektElement != null && e.getClickCount() == 2 && pse != null) {
						selectProjektElement.select(pse);
					}
					super.mouseClicked(e);
				}
			});

			// Project elements in the tree column are drawn with the project node renderer.
			view.getLieferantenStatusPanel().getTable().setDefaultRenderer(ProjektElement.class, new ProjektKnotenRenderer(launcher.getDataserver(), launcher.getGraphic()));
			// Groups pairs of columns from index 2 under one header per supplier status: 2 and 3
			// under ANGEFORDERT, 4 and 5 under BESTELLT, and so on up to 10 and 11 under
			// ZU_VIEL_GELIEFERT. The indices are fixed, so they must match the columns the model
			// produces.
			final AscTableHeader lieferantenStatusTableHeader = (AscTableHeader)view.getLieferantenStatusPanel().getTable().getTableHeader();
			final ColumnGroup groupLieferantenStatusAngefordert = new ColumnGroup(LieferantenStatus.ANGEFORDERT.getName());
			groupLieferantenStatusAngefordert.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(2));
			groupLieferantenStatusAngefordert.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(3));
			lieferantenStatusTableHeader.addColumnGroup(groupLieferantenStatusAngefordert);
			final ColumnGroup groupLieferantenStatusBestellt = new ColumnGroup(LieferantenStatus.BESTELLT.getName());
			groupLieferantenStatusBestellt.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(4));
			groupLieferantenStatusBestellt.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(5));
			lieferantenStatusTableHeader.addColumnGroup(groupLieferantenStatusBestellt);
			final ColumnGroup groupLieferantenStatusTeilweise = new ColumnGroup(LieferantenStatus.TEILWEISER_WARENEINGANG.getName());
			groupLieferantenStatusTeilweise.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(6));
			groupLieferantenStatusTeilweise.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(7));
			lieferantenStatusTableHeader.addColumnGroup(groupLieferantenStatusTeilweise);
			final ColumnGroup groupLieferantenStatusVollstaendig = new ColumnGroup(LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG.getName());
			groupLieferantenStatusVollstaendig.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(8));
			groupLieferantenStatusVollstaendig.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(9));
			lieferantenStatusTableHeader.addColumnGroup(groupLieferantenStatusVollstaendig);
			final ColumnGroup groupLieferantenStatusZuViel = new ColumnGroup(LieferantenStatus.ZU_VIEL_GELIEFERT.getName());
			groupLieferantenStatusZuViel.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(10));
			groupLieferantenStatusZuViel.add(view.getLieferantenStatusPanel().getTable().getColumnModel().getColumn(11));
			lieferantenStatusTableHeader.addColumnGroup(groupLieferantenStatusZuViel);
			// Context menu with actions to open and close a subtree of the status table.
			new AbstractKontextMenueEMPS<ProjektElement>(module.getFrame(), module, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(new TeilbaumOeffenAction(launcher, view.getLieferantenStatusPanel().getTable()));
					add(new TeilbaumSchliessenAction(launcher, view.getLieferantenStatusPanel().getTable()));
				}
			}.setParent(view.getLieferantenStatusPanel().getTable());
			// Title of the positions overview node.
			view.getPositionenPanel().getComponentTreeNodeUebersicht().setName(launcher.getTranslator().translate("Übersicht der bestellten und angeforderten Positionen"));

			// Kunden-Status
			view.getKundenStatusPanel().getInformationComponentTree().setText(KundenStatus.getEnumBeschreibung());
			view.getKundenStatusPanel().getTable().setModel(getKundenStatusTreeTableModel());
			view.getKundenStatusPanel().getTable().addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(final MouseEvent e) {
					final ProjektElement pse = view.getKundenStatusPanel().getTable().getSelectedObject();
					if(selectProjektElement != null && e.getClickCount() == 2 && pse != null) {
						selectProjektElement.select(pse);
					}
					super.mouseClicked(e);
				}
			});

			view.getKundenStatusPanel().getTable().setDefaultRenderer(ProjektElement.class, new ProjektKnotenRenderer(launcher.getDataserver(), launcher.getGraphic()));
			// Same pair-wise grouping for the customer statuses: 2 and 3 under NICHT_GELIEFERT, up
			// to 8 and 9 under ZU_VIEL_GELIEFERT. Go by the status passed to each ColumnGroup
			// rather than by the variable names.
			final AscTableHeader kundenStatusTableHeader = (AscTableHeader)view.getKundenStatusPanel().getTable().getTableHeader();
			final ColumnGroup groupKundenStatusAngefordert = new ColumnGroup(KundenStatus.NICHT_GELIEFERT.getName());
			groupKundenStatusAngefordert.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(2));
			groupKundenStatusAngefordert.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(3));
			kundenStatusTableHeader.addColumnGroup(groupKundenStatusAngefordert);
			final ColumnGroup groupKundenStatusBestellt = new ColumnGroup(KundenStatus.TEILWEISE_GELIEFERT.getName());
			groupKundenStatusBestellt.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(4));
			groupKundenStatusBestellt.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(5));
			kundenStatusTableHeader.addColumnGroup(groupKundenStatusBestellt);
			final ColumnGroup groupKundenStatusTeilweise = new ColumnGroup(KundenStatus.VOLLSTAENDIG_GELIEFERT.getName());
			groupKundenStatusTeilweise.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(6));
			groupKundenStatusTeilweise.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(7));
			kundenStatusTableHeader.addColumnGroup(groupKundenStatusTeilweise);
			final ColumnGroup groupKundenStatusVollstaendig = new ColumnGroup(KundenStatus.ZU_VIEL_GELIEFERT.getName());
			groupKundenStatusVollstaendig.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(8));
			groupKundenStatusVollstaendig.add(view.getKundenStatusPanel().getTable().getColumnModel().getColumn(9));
			kundenStatusTableHeader.addColumnGroup(groupKundenStatusVollstaendig);
			new AbstractKontextMenueEMPS<ProjektElement>(module.getFrame(), module, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(new TeilbaumOeffenAction(launcher, view.getKundenStatusPanel().getTable()));
					add(new TeilbaumSchliessenAction(launcher, view.getKundenStatusPanel().getTable()));
				}
			}.setParent(view.getKundenStatusPanel().getTable());

			// Termin-Status
			view.getTerminStatusPanel().getInformationComponentTree().setText(TerminStatus.getEnumBeschreibung());
			view.getTerminStatusPanel().getTable().setModel(getTerminStatusTreeTableModel());
			view.getTerminStatusPanel().getTable().addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(final MouseEvent e) {
					final ProjektElement pse = view.getTerminStatusPanel().getTable().getSelectedObject();
					if(selectProjektElement != null && e.getClickCount() == 2 && pse != null) {
						selectProjektElement.select(pse);
					}
					super.mouseClicked(e);
				}
			});

			view.getTerminStatusPanel().getTable().setDefaultRenderer(ProjektElement.class, new ProjektKnotenRenderer(launcher.getDataserver(), launcher.getGraphic()));
			// Pair-wise grouping for the deadline statuses: 2 and 3 under
			// LIEFERTERMIN_NICHT_VORHANDEN, up to 8 and 9 under LIEFERTERMIN_NICHT_EINGEHALTEN.
			final AscTableHeader terminStatusTableHeader = (AscTableHeader)view.getTerminStatusPanel().getTable().getTableHeader();
			final ColumnGroup groupTerminStatusAngefordert = new ColumnGroup(TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN.getName());
			groupTerminStatusAngefordert.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(2));
			groupTerminStatusAngefordert.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(3));
			terminStatusTableHeader.addColumnGroup(groupTerminStatusAngefordert);
			final ColumnGroup groupTerminStatusBestellt = new ColumnGroup(TerminStatus.LIEFERTERMIN_EINGEHALTEN.getName());
			groupTerminStatusBestellt.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(4));
			groupTerminStatusBestellt.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(5));
			terminStatusTableHeader.addColumnGroup(groupTerminStatusBestellt);
			final ColumnGroup groupTerminStatusTeilweise = new ColumnGroup(TerminStatus.LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN.getName());
			groupTerminStatusTeilweise.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(6));
			groupTerminStatusTeilweise.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(7));
			terminStatusTableHeader.addColumnGroup(groupTerminStatusTeilweise);
			final ColumnGroup groupTerminStatusVollstaendig = new ColumnGroup(TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN.getName());
			groupTerminStatusVollstaendig.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(8));
			groupTerminStatusVollstaendig.add(view.getTerminStatusPanel().getTable().getColumnModel().getColumn(9));
			terminStatusTableHeader.addColumnGroup(groupTerminStatusVollstaendig);
			new AbstractKontextMenueEMPS<ProjektElement>(module.getFrame(), module, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(new TeilbaumOeffenAction(launcher, view.getTerminStatusPanel().getTable()));
					add(new TeilbaumSchliessenAction(launcher, view.getTerminStatusPanel().getTable()));
				}
			}.setParent(view.getTerminStatusPanel().getTable());

			// Rechnungs-Status
			view.getRechnungsStatusPanel().getInformationComponentTree().setText(RechnungsStatus.getEnumBeschreibung());
			view.getRechnungsStatusPanel().getTable().setModel(getRechnungsStatusTreeTableModel());
			view.getRechnungsStatusPanel().getTable().addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(final MouseEvent e) {
					final ProjektElement pse = view.getRechnungsStatusPanel().getTable().getSelectedObject();
					if(selectProjektElement != null && e.getClickCount() == 2 && pse != null) {
						selectProjektElement.select(pse);
					}
					super.mouseClicked(e);
				}
			});

			view.getRechnungsStatusPanel().getTable().setDefaultRenderer(ProjektElement.class, new ProjektKnotenRenderer(launcher.getDataserver(), launcher.getGraphic()));
			// Invoice status groups span four columns each, starting at index 4: 4 to 7
			// KEINE_BESTELLUNG, 8 to 11 BESTELLT, 12 to 15 TEILWEISE_FAKTURIERT, 16 to 19
			// VOLLSTAENDIG_FAKTURIERT. Columns 0 to 3 stay ungrouped.
			final AscTableHeader rechnungsStatusTableHeader = (AscTableHeader)view.getRechnungsStatusPanel().getTable().getTableHeader();
			final ColumnGroup groupRechnungsStatusAngefordert = new ColumnGroup(RechnungsStatus.KEINE_BESTELLUNG.getName());
			groupRechnungsStatusAngefordert.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(4));
			groupRechnungsStatusAngefordert.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(5));
			groupRechnungsStatusAngefordert.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(6));
			groupRechnungsStatusAngefordert.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(7));
			rechnungsStatusTableHeader.addColumnGroup(groupRechnungsStatusAngefordert);
			final ColumnGroup groupRechnungsStatusBestellt = new ColumnGroup(RechnungsStatus.BESTELLT.getName());
			groupRechnungsStatusBestellt.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(8));
			groupRechnungsStatusBestellt.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(9));
			groupRechnungsStatusBestellt.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(10));
			groupRechnungsStatusBestellt.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(11));
			rechnungsStatusTableHeader.addColumnGroup(groupRechnungsStatusBestellt);
			final ColumnGroup groupRechnungsStatusTeilweise = new ColumnGroup(RechnungsStatus.TEILWEISE_FAKTURIERT.getName());
			groupRechnungsStatusTeilweise.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(12));
			groupRechnungsStatusTeilweise.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(13));
			groupRechnungsStatusTeilweise.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(14));
			groupRechnungsStatusTeilweise.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(15));
			rechnungsStatusTableHeader.addColumnGroup(groupRechnungsStatusTeilweise);
			final ColumnGroup groupRechnungsStatusVollstaendig = new ColumnGroup(RechnungsStatus.VOLLSTAENDIG_FAKTURIERT.getName());
			groupRechnungsStatusVollstaendig.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(16));
			groupRechnungsStatusVollstaendig.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(17));
			groupRechnungsStatusVollstaendig.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(18));
			groupRechnungsStatusVollstaendig.add(view.getRechnungsStatusPanel().getTable().getColumnModel().getColumn(19));
			rechnungsStatusTableHeader.addColumnGroup(groupRechnungsStatusVollstaendig);
			new AbstractKontextMenueEMPS<ProjektElement>(module.getFrame(), module, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(new TeilbaumOeffenAction(launcher, view.getRechnungsStatusPanel().getTable()));
					add(new TeilbaumSchliessenAction(launcher, view.getRechnungsStatusPanel().getTable()));
				}
			}.setParent(view.getRechnungsStatusPanel().getTable());

			// Tabs are added in this order: positions first, then supplier, customer, deadline and
			// invoice status.
			view.getTabbedPane().addTab(
					launcher.getTranslator().translate("Positionen"),
					launcher.getGraphic().getIconsForProject().getBlvPosition(),
					view.getPositionenPanel());
			view.getTabbedPane().addTab(
					launcher.getTranslator().translate(LieferantenStatus.getEnumBezeichnung()),
					launcher.getGraphic().getIconsForNavigation().getEingehend(),
					view.getLieferantenStatusPanel());
			view.getTabbedPane().addTab(
					launcher.getTranslator().translate(KundenStatus.getEnumBezeichnung()),
					launcher.getGraphic().getIconsForNavigation().getAusgehend(),
					view.getKundenStatusPanel());
			view.getTabbedPane().addTab(
					launcher.getTranslator().translate(TerminStatus.getEnumBezeichnung()),
					launcher.getGraphic().getIconsForNavigation().getCalendar2(),
					view.getTerminStatusPanel());
			view.getTabbedPane().addTab(
					launcher.getTranslator().translate(RechnungsStatus.getEnumBezeichnung()),
					launcher.getGraphic().getIconsForAnything().getEuro(),
					view.getRechnungsStatusPanel());
		}
		return view;
	}

	/**
	 * Goes through getView, so calling it builds the view if that has not happened yet.
	 */
	private AscTable<UebersichtTableEntry> getPositionenTable() {
		return getView().getPositionenPanel().getUebersichtPanel().getTable();
	}




	/**
	 * Context menu of the positions table. It offers an open-with submenu for the element, buyer,
	 * technical contact and supplier of the clicked entry.
	 */
	private class PositionenTablePanelKontextMenu extends AbstractKontextMenueEMPS<UebersichtTableEntry> {

		private static final long serialVersionUID = -7491800954251163924L;

		public PositionenTablePanelKontextMenu(final LauncherInterface launcher, final ModuleInterface moduleInterface) {
			super(moduleInterface.getFrame(), moduleInterface, launcher);
		}

		@Override
		protected void kontextMenue(final Object obj, final int x, final int y) {
			// Clears any open-with extension left from the previous menu before the new one is
			// built.
			setKontextmenueErweiterungOeffnenMit(null);
			if(obj instanceof UebersichtTableEntry) {
				final UebersichtTableEntry entry = (UebersichtTableEntry)obj;
				final JMABMenu oeffnenMitMenu = new JMABMenu(super.launcher, super.launcher.getTranslator().translate("Öffnen mit..."));
				// The project element entry is always added. Person and supplier entries are added
				// only when their ids are set.
				final ProjektElement pse = (ProjektElement) launcher.getDataserver().getObject(entry.getProjektElementId());
				oeffnenMitMenu.add(getMenuForProjektElement(pse));
				if(entry.getErinkaeuferId() != null) {
					final Person person = (Person) launcher.getDataserver().getObject(entry.getErinkaeuferId());
					oeffnenMitMenu.add(getMenuForPerson(person));
				}
				if(entry.getTechnAnsprechpartnerId() != null) {
					final Person person = (Person) launcher.getDataserver().getObject(entry.getTechnAnsprechpartnerId());
					oeffnenMitMenu.add(getMenuForPerson(person));
				}

				if(entry.getLieferantId() != null) {
					final Company lieferant = (Company) launcher.getDataserver().getObject(entry.getLieferantId());
					oeffnenMitMenu.add(getMenuForCompany(lieferant));
				}
				// Adds the submenu only if it holds at least one entry.
				if(oeffnenMitMenu.getMenuComponentCount() > 0) {
					add(oeffnenMitMenu);
				}
			}
		}

		/**
		 * Builds an open-with submenu titled with the element's number and name. Names over 40
		 * characters are cut to their first 39 and get " ...", so a 50-character name shows 39
		 * characters plus the marker.
		 */
		private JMABMenu getMenuForProjektElement(final ProjektElement element) {
			final KontextmenueErweiterungOeffnenMit<UebersichtTableEntry> pseOeffnenMit =
					new KontextmenueErweiterungOeffnenMit<>(
							super.moduleInterface.getFrame(),
							super.launcher,
							super.moduleInterface,
							this);
			String name = element.getNummerUndName();
			if(name.length() > 40) {
				name = name.substring(0, 39) + " ...";
			}
			pseOeffnenMit.getSubMenuOpenWith().setText(name);
			pseOeffnenMit.calculateAndAddMenuItems(element, null);
			return pseOeffnenMit.getSubMenuOpenWith();
		}

		/**
		 * Same submenu for a person, titled with the full name; used for both the buyer and the
		 * technical contact.
		 */
		private JMABMenu getMenuForPerson(final Person person) {
			final KontextmenueErweiterungOeffnenMit<UebersichtTableEntry> einkaueferOeffnenMit =
					new KontextmenueErweiterungOeffnenMit<>(
							super.moduleInterface.getFrame(),
							super.launcher,
							super.moduleInterface,
							this);
			einkaueferOeffnenMit.getSubMenuOpenWith().setText(person.getFullName());
			einkaueferOeffnenMit.calculateAndAddMenuItems(person, null);
			return einkaueferOeffnenMit.getSubMenuOpenWith();
		}

		/**
		 * Same submenu for a company, titled with its name; used for the supplier.
		 */
		private JMABMenu getMenuForCompany(final Company firma) {
			final KontextmenueErweiterungOeffnenMit<UebersichtTableEntry> firmaOeffnenMit =
					new KontextmenueErweiterungOeffnenMit<>(
							super.moduleInterface.getFrame(),
							super.launcher,
							super.moduleInterface,
							this);
			firmaOeffnenMit.getSubMenuOpenWith().setText(firma.getName());
			firmaOeffnenMit.calculateAndAddMenuItems(firma, null);
			return firmaOeffnenMit.getSubMenuOpenWith();
		}
	}
}
