/*
 * Shows how plan costs and plan hours of a project element were adjusted, as a tree table filled
 * by a background load. showFor fetches the adjustment tree and sets it as the root of the tree
 * table model. It then copies the visible PlankostenDaten nodes into a separate flat table model
 * that only the export button uses. Checkboxes in the top panel switch decimal places, the decimal
 * duration format and whether nodes without plan values stay visible, and each visibility change
 * resynchronizes the export table. Panels, models and the renderer are created by their getters on
 * first use, and the window size and position are saved to and restored from the module
 * properties.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.model.PlankostenAnpassungenTableModel;
import de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.model.PlankostenAnpassungenTreeTableModel;
import de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.view.PlankostenAnpassungenTableCellRenderer;
import de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.view.TablePanel;
import de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.view.TopPanel;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlankostenAnpassungenDialog extends AdmileoDialogFrame {

	private static final int DEFAULT_TABLE_ROW_HEIGHT = 20;
	private static final Logger log = LoggerFactory.getLogger(PlankostenAnpassungenDialog.class);
	private TopPanel topPanel;
	private TablePanel tablePanel;
	private PlankostenAnpassungenTreeTableModel treeTableModel;
	/**
	 * This flat table is never added to the layout. It only feeds the export button and holds the
	 * PlankostenDaten nodes currently visible in the tree.
	 */
	private AscTable<PlankostenAnpassungTreeNode> excelExportTable;
	private PlankostenAnpassungenTableModel excelExportTableModel;
	private PlankostenAnpassungenTableCellRenderer plankostenAnpassungenTableCellRenderer;


	public PlankostenAnpassungenDialog(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(window, module, launcher);
		setTitle(getTranslator().translate("Planwert-Anpassungen anzeigen"), "");
		setIcon(getGraphic().getIconsForPerson().getTimeBooking());
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getTopPanel(), BorderLayout.NORTH);
		getMainPanel().add(getTablePanel(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();

		// The saved window state is read from the module properties before the close listener is
		// registered. The result is checked for null further down before it is applied.
		final Properties properties = getLauncherInterface().getPropertiesForModule(getClass().getCanonicalName());
		final WindowState windowState = WindowState.create(properties);

		// On close, the current window size and position are written back into the same properties
		// object, and then the dialog is disposed.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				WindowState windowState = WindowState.create(PlankostenAnpassungenDialog.this);
				windowState.save(properties);
				dispose();
			}
		});

		// Decimal places start hidden. Later, the Nachkommastellen checkbox sets this flag to the
		// inverse of its selection.
		getTreeTableModel().setDarstellungOhneNachkommaStellen(true);
		// pack followed by setSize gives an 800x600 default. A saved window state applied
		// afterwards overrides it.
		pack();
		setSize(800, 600);
		if (windowState != null) {
			windowState.apply(this);
		}

		setSpaceArroundMainPanel(true);
	}

	public void showDialog() {
		setVisible(true);
	}


	/**
	 * Loads the adjustment tree in a worker and then installs it on the Swing side in done.
	 * Interrupted or failed loads are only printed, and the filtering step below still runs on
	 * whatever root the model then holds.
	 */
	public void showFor(ProjektElement projektElement, KontoElement kontoElement) {
		new AscSwingWorker<PlankostenAnpassungTreeNode, Void>
		(getParentWindow(), getLauncherInterface().getTranslator(),
				getLauncherInterface().getTranslator().translate("Daten werden geladen"), getRootPane()) {
			@Override
			protected PlankostenAnpassungTreeNode doInBackground() throws Exception {
				// If either element is missing, the root becomes null. A null root clears the
				// export table and skips the filtering below.
				if (projektElement != null && kontoElement != null) {
					return projektElement.getPlankostenAnpassungen(kontoElement);
				}
				return null;
			}

			@Override
			protected void done() {
				try {
					getTreeTableModel().setCurrentRoot(get());
					// The custom renderer is set on column 0 only here, after a load has finished.
					PlankostenAnpassungenDialog.this.getTable().getColumnModel().getColumn(0)
					.setCellRenderer(getPlankostenAnpassungenTableCellRenderer());
					syncrionizeExcelExportTable();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}

				// While the filter checkbox is unchecked, every descendant without plan costs or
				// plan hours is hidden. This is the same rule the checkbox listener applies.
				if (!getTopPanel().getFilterCheckBox().isSelected() && getTreeTableModel().getCurrentRoot() != null) {
					getTreeTableModel().getCurrentRoot().getChildTreeNodesRecursiv().stream().map(PlankostenAnpassungTreeNode.class::cast)
					.filter(treeNode -> !treeNode.hasPlankostenOderPlanstunden()).forEach(treeNode -> treeNode.setIsVisible(false));
				}
				super.done();
			}
		}.start();
	}

	private void syncrionizeExcelExportTable() {
		PlankostenAnpassungTreeNode currentRoot = getTreeTableModel().getCurrentRoot();
		if (currentRoot == null) {
			getExcelExportTableModel().clear();
		} else {
			// Collectors.toList on the parallel stream still keeps the tree's encounter order. For
			// example, visible nodes A (PlankostenDaten), B (other) and C (PlankostenDaten) are
			// passed on as [A, C]. The raw List cast lets the list of tree nodes reach the model's
			// synchronize.
			getExcelExportTableModel().synchronize(
					(List) currentRoot.getVisibleChildTreeNodesRecursiv()
					.parallelStream()
					.map(PlankostenAnpassungTreeNode.class::cast)
					.filter(treeNode -> treeNode.getRealObject() instanceof PlankostenDaten)
					.collect(Collectors.toList()),
					false);
		}
	}

	private PlankostenAnpassungenTableCellRenderer getPlankostenAnpassungenTableCellRenderer() {
		if (plankostenAnpassungenTableCellRenderer == null) {
			plankostenAnpassungenTableCellRenderer = new PlankostenAnpassungenTableCellRenderer(getLauncherInterface());
		}
		return plankostenAnpassungenTableCellRenderer;
	}


	private TopPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new TopPanel(getLauncherInterface(), getModuleInterface(), this);
			topPanel.getNachkommastellenCheckBox().setText(getTranslator().translate("Nachkommastellen einblenden"));
			topPanel.getNachkommastellenCheckBox().addActionListener(evt -> {
				// The checkbox means "show decimals", so its selection is inverted. Both the tree
				// model and the export model receive the same value.
				getTreeTableModel().setDarstellungOhneNachkommaStellen(!getTopPanel().getNachkommastellenCheckBox().isSelected());
				getExcelExportTableModel().setDarstellungOhneNachkommaStellen(!getTopPanel().getNachkommastellenCheckBox().isSelected());
			});

			topPanel.getDurationDezimalCheckBox().setText(getTranslator().translate("Dezimal-Darstellung"));
			// The decimal duration format is passed only to the tree table model.
			topPanel.getDurationDezimalCheckBox()
			.addActionListener(evt -> getTreeTableModel().setDarstellungDezimal(getTopPanel().getDurationDezimalCheckBox().isSelected()));


			topPanel.getFilterCheckBox().setText(getTranslator().translate("Elemente ohne Planwerte einblenden"));
			// Checked makes every descendant visible again, and unchecked hides those without plan
			// values. In both cases the export table is resynchronized afterwards; when there is
			// no root, this clears it.
			topPanel.getFilterCheckBox().addActionListener(evt -> {
				if (getTreeTableModel().getCurrentRoot() != null) {
					if (!getTopPanel().getFilterCheckBox().isSelected()) {
						getTreeTableModel().getCurrentRoot().getChildTreeNodesRecursiv().stream().map(PlankostenAnpassungTreeNode.class::cast)
						.filter(treeNode -> !treeNode.hasPlankostenOderPlanstunden()).forEach(treeNode -> treeNode.setIsVisible(false));
					} else {
						getTreeTableModel().getCurrentRoot().getChildTreeNodesRecursiv().stream().forEach(treeNode -> treeNode.setIsVisible(true));
					}
				}
				syncrionizeExcelExportTable();
			});
		}
		return topPanel;
	}

	private TablePanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new TablePanel(getLauncherInterface(), getModuleInterface(), getParentWindow());
			tablePanel.getTable().setModel(getTreeTableModel());
			tablePanel.getTable().setRowHeight(DEFAULT_TABLE_ROW_HEIGHT);
			// The export button points at the hidden flat table. The exported rows are therefore
			// the visible PlankostenDaten nodes, not the tree rows as displayed.
			tablePanel.getTableExportButton().setTableOfInteresst(getExcelExportTable());

			// The context menu on the tree table offers opening and closing of subtrees for the
			// visible table.
			new AbstractKontextMenueEMPS<PlankostenAnpassungTreeNode>(this, getModuleInterface(), getLauncherInterface()) {
				protected void kontextMenue(Object obj, int x, int y) {
					add(new TeilbaumOeffenAction(launcher, PlankostenAnpassungenDialog.this.getTable()));
					add(new TeilbaumSchliessenAction(launcher, PlankostenAnpassungenDialog.this.getTable()));
				}

				@Override
				public Object transform(Object obj) {
					// Context-menu handling receives the domain object behind a tree node instead
					// of the node itself. Any other object passes through unchanged.
					if (obj instanceof PlankostenAnpassungTreeNode) {
						PlankostenAnpassungTreeNode treeNode = (PlankostenAnpassungTreeNode) obj;
						return treeNode.getRealObject();
					}

					return obj;
				}
			}.setParent(tablePanel.getTable());
		}

		return tablePanel;
	}

	private AscTable<PlankostenAnpassungTreeNode> getTable() {
		return getTablePanel().getTable();
	}

	private PlankostenAnpassungenTreeTableModel getTreeTableModel() {
		if (this.treeTableModel == null) {
			this.treeTableModel = new PlankostenAnpassungenTreeTableModel(getLauncherInterface());
		}
		return treeTableModel;
	}

	private AscTable<PlankostenAnpassungTreeNode> getExcelExportTable() {
		if (this.excelExportTable == null) {
			this.excelExportTable = new GenericTableBuilder
			(getLauncherInterface(), getLauncherInterface().getTranslator())
			.model(getExcelExportTableModel())
			.get();
		}
		return excelExportTable;
	}

	private PlankostenAnpassungenTableModel getExcelExportTableModel() {
		if (this.excelExportTableModel == null) {
			this.excelExportTableModel = new PlankostenAnpassungenTableModel(getLauncherInterface());
		}
		return excelExportTableModel;
	}

}
