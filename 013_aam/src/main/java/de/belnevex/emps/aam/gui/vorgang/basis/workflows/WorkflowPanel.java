/*
 * Panel that lists all workflows of the controller's current query in a table. Above the table it
 * places the shared start and documentation actions and two read-only counters for active and
 * total workflows. Components are created lazily by their getters on first use, and init()
 * arranges them in a TableLayout grid. fill() hands the current query to the table model, whose
 * refreshData() returns the query's getAllWorkflows(); a model listener keeps the counters in
 * step. A per-row context menu opens the documentation for that workflow or launches the WFE
 * module with it.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.workflows;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.gui.common.GenericComponentFactory;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModelCached;
import de.belnevex.emps.base.util.WorkflowDokumentationDialog;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Zeigt die Workflows des aktuellen Vorgangs an.
 *
 *
 */
public class WorkflowPanel extends JMABPanel {
	/**
	 * Serves both as the size of the border rows and columns and as the horizontal and vertical
	 * gap, 3 pixels in each case.
	 */
	private static final int S = 3; // Kantenlaenge
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;
	private JMABScrollPane tableSp;
	private final AamController controller;
	private JxTextField numGesamtTf;
	private JxTextField numAktiv;

	private JMABButton startWfButton;
	private JxTable<Workflow> table;
	private TableModelQueryWorkflows tableModel;

	private JMABLabel infoTextLabel;

	private final String infoStringAnfrage;
	private final String infoStringKostenfreigabe;

	private JMABButton wfDokuButton;

	public WorkflowPanel(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		// Called after controller is assigned and before init(). The override forces the lazy
		// getters to create the scroll pane, table, counters and documentation button, and all of
		// these need controller.
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_WorkflowDaten");
		infoStringAnfrage = controller
				.tr("<html>Eingaben abschlie\u00dfen<br>(Workflow zum Vorgangstyp starten)</html>");
		infoStringKostenfreigabe = controller
				.tr("<html>Vorlage zur Kostenfreigabe<br>(Workflow zum Vorgangstyp starten)</html>");
		init();
	}

	/**
	 * Seven columns: border, start button, documentation button, filler, active counter, total
	 * counter, border. The filler F pushes the counters to the right. Four rows: border, button
	 * row, table row spanning columns 1 to 5, border. The table row is PREFERRED, so its height
	 * comes from the scroll pane's preferred size.
	 */
	private void init() {
		//@formatter:off
		double[][] size = {
				{S, P, P, F, P, P, S}, // Breiten
				{S, P, P, S} // Hoehen
		};
		//@formatter:on
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(S);
		tableLayout.setVGap(S);

		setLayout(tableLayout);

		// Buttons
		add(getStartWfButton(), "1,1,c,b");
		// Constraint 'column,row,hAlign,vAlign': centred horizontally and aligned to the bottom of
		// row 1.
		add(getWfDokuButton(), "2,1,c,b");

		// TextFelder rechts
		add(getNumAktivTf(), "4,1");
		add(getNumGesamtTf(), "5,1");
		// Tabelle
		add(getTableSp(), "1,2,5,2");

	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... argsList) {
		// Passes the same id and args down to the child components. The start button is left out
		// and keeps the A_StartWF id set in getStartWfButton().
		super.setEMPSModulAbbildId(modulabbildId, argsList);
		getTableSp().setEMPSModulAbbildId(modulabbildId, argsList);
		getTable().setEMPSModulAbbildId(modulabbildId, argsList);
		getNumAktivTf().setEMPSModulAbbildId(modulabbildId, argsList);
		getNumGesamtTf().setEMPSModulAbbildId(modulabbildId, argsList);
		getWfDokuButton().setEMPSModulAbbildId(modulabbildId, argsList);
	}

	private JMABScrollPane getTableSp() {
		if (tableSp == null) {
			tableSp = new JMABScrollPane(controller.getLauncher(), getTable());
			// The height of 100 sets the table row's height, because that row is sized PREFERRED.
			tableSp.setPreferredSize(new Dimension(300, 100));
		}

		return tableSp;
	}

	private JxTable<Workflow> getTable() {
		if (table == null) {
			table = new JxTable<>(controller.getLauncher(), getTableModel(), true, AamController.getTableId(this,
					"UebersichtWorkflows"));
			table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
			// The menu adds items only when the clicked object is a Workflow.
			table.setKontextmenue(new KontextMenueQueryWorkflows());
		}
		return table;
	}

	private TableModelQueryWorkflows getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelQueryWorkflows();
			// Recomputes both counters on every model change. The total comes from the rows
			// currently loaded in the model; the active count comes from the query's
			// getActiveWorkflows(). For example, three rows of which one is active show 1 and 3.
			tableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					ProjectQuery currentQuery = controller.getCurrentQuery();
					// Without a current query, the counters keep their previous text.
					if (currentQuery != null) {
						int numAllWfs = tableModel.getWorkflows().size();
						int numActiveWfs = currentQuery.getActiveWorkflows().size();
						getNumAktivTf().setText(numActiveWfs + "");
						getNumGesamtTf().setText(numAllWfs + "");
					}
				}
			});
		}
		return tableModel;
	}

	private JMABButton getWfDokuButton() {
		if (wfDokuButton == null) {
			// Same instance that other callers get for this controller, so its update() also
			// changes this button.
			wfDokuButton = new JMABButton(controller.getLauncher(),
					ShowWorkflowDokumentationAction.createOrGetAction(controller));
		}
		return wfDokuButton;
	}

	private JMABLabel getInfoTextLabel() {
		if (infoTextLabel == null) {
			infoTextLabel = new JMABLabel(controller.getLauncher(), infoStringAnfrage);
			infoTextLabel.setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_StartWF");
		}
		return infoTextLabel;
	}

	private JMABButton getStartWfButton() {
		if (startWfButton == null) {
			StartWorkflowAction action = StartWorkflowAction.createOrGetAction(controller);
			startWfButton = new JMABButton(controller.getLauncher(), action);
			// Set here because the panel's setEMPSModulAbbildId override does not forward to this
			// button.
			startWfButton.setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_StartWF");
		}
		return startWfButton;
	}

	private JxTextField getNumGesamtTf() {
		if (numGesamtTf == null) {
			numGesamtTf = GenericComponentFactory.createUneditableJxTextField(controller.tr("Workflows gesamt"),
					controller.getTranslator(), controller.getLauncher());
		}

		return numGesamtTf;
	}

	private JxTextField getNumAktivTf() {
		if (numAktiv == null) {
			numAktiv = GenericComponentFactory.createUneditableJxTextField(controller.tr("aktive Workflows"),
					controller.getTranslator(), controller.getLauncher());
		}
		return numAktiv;
	}

	protected String getEinklappenTooltipText() {
		return controller.getTranslator().translate("<html>Details ausblenden</html>");
	}

	protected String getAusklappenTooltipText() {
		return controller.getTranslator().translate("<html>Details anzeigen</html>");
	}

	protected Icon getAusklappenIcon() {
		return controller.getGraphic().getIconsForNavigation().getArrowDown();
	}

	protected Icon getEinklappenIcon() {
		return controller.getGraphic().getIconsForNavigation().getArrowUp();
	}

	/**
	 * Passes only a non-null query to the model. With none, fill() leaves the table and the
	 * counters untouched.
	 */
	public void fill() {
		ProjectQuery currentQuery = controller.getCurrentQuery();
		if (currentQuery != null) {
			getTableModel().setParent(currentQuery);
		}
	}

	/**
	 * The two menu items are created once. On each click, kontextMenue() binds fresh actions to
	 * the clicked workflow and sets them on those items.
	 */
	private class KontextMenueQueryWorkflows extends AbstractKontextMenueEMPS {

		private final JMABMenuItem itemDoku;
		private final JMABMenuItem itemLaunchWfm;

		public KontextMenueQueryWorkflows() {
			super(controller.getAam().getFrame(), controller.getAam(), controller.getLauncher());

			itemDoku = new JMABMenuItem(launcher, controller.tr("Workflow-Dokumentation"));
			itemLaunchWfm = new JMABMenuItem(launcher, launcher.translateModul("WFE"));
			// The WFE entry has its own module-image id, separate from the panel's.
			itemLaunchWfm.setEMPSModulAbbildId("M_WFM.D_Admin");
		}

		protected void kontextMenue(Object obj, int x, int y) {
			// Any other object, including null, adds no items.
			if (obj instanceof Workflow) {
				// Final so that both anonymous actions below can capture it.
				final Workflow wf = (Workflow) obj;

				AbstractAction wfDokuAction = new AbstractAction(controller.tr("Workflow-Dokumentation"), controller
						.getGraphic().getGraphicsWorkFlow().getWorkflow().scaleIcon16x16()) {
					private static final long serialVersionUID = 6853580441589316262L;

					@Override
					public void actionPerformed(ActionEvent e) {
						new WorkflowDokumentationDialog(wf, controller.getLauncher(), controller.getGui());

					}
				};
				itemDoku.setAction(wfDokuAction);
				add(itemDoku);

				AbstractAction launchWfmAction = new AbstractAction(launcher.translateModul("WFE"), controller
						.getLauncher().getIconsForModul("WFE").scaleIcon16x16()) {
					private static final long serialVersionUID = -8463515540140751275L;

					@Override
					public void actionPerformed(ActionEvent e) {
						Map<Integer, Object> map = new HashMap<Integer, Object>();

						// Workflow als ausgewaehlter Knoten im WFE
						map.put(ModuleInterface.OBJECT, wf);

						// The map's OBJECT entry passes the clicked workflow to the launched
						// module.
						launcher.launchModule("WFE", map);
					}
				};
				itemLaunchWfm.setAction(launchWfmAction);
				add(itemLaunchWfm);
			}
		}

	}

	/**
	 * Five columns, in this order: status, name, initiator, start date, end date. The rows come
	 * from the parent set in fill().
	 */
	private class TableModelQueryWorkflows extends JxEmpsTableModelCached<Workflow> {
		public TableModelQueryWorkflows() {
			// getCurrentKnotenTypForProject() is read only once, when getTableModel() first builds
			// the model.
			super(Workflow.class, controller.getCurrentKnotenTypForProject(), controller.getLauncher());
			addSpalte(controller.tr("Status"), controller.tr("Status des Workflows"), String.class);
			addSpalte(controller.tr("Name"), controller.tr("Name des Workflows"), String.class);
			addSpalte(controller.tr("gestartet von"), controller.tr("Person, die Workflow gestartet hat"),
					Person.class);
			addSpalte(controller.tr("gestartet am"), controller.tr("Datum an dem Workflow gestartet wurde"), Date.class);
			addSpalte(controller.tr("beendet am"), controller.tr("Datum an dem Workflow beendet wurde"), Date.class);

		}

		public List<Workflow> getWorkflows() {
			return getData();
		}

		/**
		 * A null parent, or one that is not a ProjectQuery, yields an empty immutable list instead
		 * of null.
		 */
		protected List<Workflow> refreshData() {
			if (getParent() != null && getParent() instanceof ProjectQuery) {
				return ((ProjectQuery) getParent()).getAllWorkflows();
			} else
				return Collections.emptyList();
		}

		/**
		 * The col index follows the addSpalte order in the constructor.
		 */
		@Override
		protected Object getValue(Workflow obj, int col) {

			WorkflowElement startElement = obj.getStartElement();
			// Start and end dates come from the start and end elements; a missing element gives
			// null, which is later shown as '-'.
			DateUtil aktivierungsDatum = startElement != null ? startElement.getAktivierungsDatum() : null;

			WorkflowElement endElement = obj.getEndElement();

			DateUtil abgeschlossenDatum = endElement != null ? endElement.getAbgeschlossenDatum() : null;
			switch (col) {
			case 0:
				return obj.getStatus().getName();
			case 1:
				return obj.getName();
			case 2:
				return obj.getInitiator();
			case 3:
				if (aktivierungsDatum != null)
					return aktivierungsDatum;
				// The cell then holds a String. For example, a workflow whose getStartElement() is
				// null shows '-' under 'gestartet am'.
				return "-";
			case 4:
				if (abgeschlossenDatum != null)
					return abgeschlossenDatum;
				return "-";
			default:
				// Any index beyond the five columns yields an empty string.
				return "";
			}
		}
	}
}
