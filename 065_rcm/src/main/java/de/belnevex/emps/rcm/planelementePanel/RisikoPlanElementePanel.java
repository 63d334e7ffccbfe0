/*
 * Builds the Swing view for the risk buffer plan elements: a sortable, filterable,
 * single-selection table in a scroll pane with add and delete buttons, and below it an add icon
 * beside a project element search field. The table model, frame and project come in through the
 * constructor. The button actions and the listeners for table selection and search selection are
 * attached afterwards through package-level methods, which the controller in this package calls.
 * Each sub-component is built lazily on first request and cached, so repeated getter calls return
 * the same instance.
 */
package de.belnevex.emps.rcm.planelementePanel;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.ScrollpaneWithButtons.Button;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.IProjektelementSelection;
import de.belnevex.emps.rcm.guiKomponenten.RcmSearchProjektelementPanel;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class RisikoPlanElementePanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final JFrame parent;
	private AscTable<ProjektElement> peTable;
	private ScrollpaneWithButtons tabellenPanel;
	/**
	 * Read only the first time getTable builds the table; replacing it later through setTableModel
	 * does not rebuild peTable.
	 */
	private TableModel model;
	private Action addPlanelementAction;
	private Action deletePlanelementAction;
	private RcmSearchProjektelementPanel searchProjektelementPanel;
	private final ProjektElement project;

	public RisikoPlanElementePanel(LauncherInterface launcher,
			ModuleInterface module, TableModel model, JFrame parent,
			ProjektElement project) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		// model, parent and project must be assigned before getTabellenPanel and
		// getSearchProjektelementPanel run below, because those lazy builders read them.
		this.model = model;
		this.parent = parent;
		this.project = project;

		// Two fill columns and two fill rows; the constraint "0 0 1 0" stretches the table panel
		// from column 0 to column 1 of row 0, and the search row goes into cell 0 1.
		setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL, JxTableLayout.FILL },
				{ JxTableLayout.FILL, JxTableLayout.FILL } }));
		add(getTabellenPanel(), "0 0 1 0");
		JPanel addProjektPanel = new JPanel(new JxTableLayout(new double[][] {
				{ JxTableLayout.PREFERRED, JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED } }));
		JLabel addIcon = new JLabel(launcher.getGraphic().getIconsForNavigation().getAdd());
		// Gives the icon the shared button size in the preferred-width first column of the search
		// row.
		addIcon.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		addProjektPanel.add(addIcon, "0 0");
		addProjektPanel.add(getSearchProjektelementPanel(), "1 0");
		add(addProjektPanel, "0 1");
	}

	/**
	 * Relies on tabellenPanel already existing, which the constructor ensures by calling
	 * getTabellenPanel.
	 */
	void setAddButtonAction(Action action) {
		this.addPlanelementAction = action;
		tabellenPanel.setAction(Button.ADD, addPlanelementAction);
	}

	/**
	 * Like the add action, this writes straight to tabellenPanel, which the constructor has
	 * already built.
	 */
	void setDeleteButtonAction(Action action) {
		this.deletePlanelementAction = action;
		tabellenPanel.setAction(Button.DELETE, deletePlanelementAction);
	}

	AscTable<ProjektElement> getTable() {
		// Built once, with settings read from the module's properties under this class's canonical
		// name, over whatever model getTableModel holds at that moment.
		if (null == peTable) {
			peTable = new GenericTableBuilder(launcher, launcher.getTranslator())
			.settings(launcher.getPropertiesForModule(module.getModuleName()),
					RisikoPlanElementePanel.class.getCanonicalName())
					.model(getTableModel()).automaticColumnWidth().sorted(true)
					.autoFilter().get();
			// Single selection means selection listeners and getSelectedObjects see at most one
			// row.
			peTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return peTable;
	}

	void addListSelectionListener(ListSelectionListener listener) {
		getTable().getSelectionModel().addListSelectionListener(listener);
	}

	TableModel getTableModel() {
		return model;
	}
	
	void setTableModel(TableModel model) {
		this.model = model;
	}

	RcmSearchProjektelementPanel getSearchProjektelementPanel() {
		if (null == searchProjektelementPanel) {
			RisikoBasisKomponenten komponenten = new RisikoBasisKomponenten(false, launcher, module, parent);
			searchProjektelementPanel = komponenten
					.getProjektElementPanel(project);
			// Marks the search field as optional rather than mandatory.
			searchProjektelementPanel.setIsPflichtFeld(false);
		}
		return searchProjektelementPanel;
	}
	
	void addProjektelementSelectionListener(IProjektelementSelection listener) {
		getSearchProjektelementPanel().addProjektelementSelectionListener(listener);
	}

	protected ScrollpaneWithButtons getTabellenPanel() {
		if (null == tabellenPanel) {
			tabellenPanel = new ScrollpaneWithButtons(launcher,
					1, launcher.getTranslator(),
					launcher.getGraphic(), null, getTable());
			// Delete starts disabled, matching the empty selection of a freshly built table.
			tabellenPanel.setEnabled(Button.DELETE, false);
			// 200 by 200 is only the scroll pane's preferred size, so the fill layout can still
			// stretch it.
			tabellenPanel.setPreferredSizeForScrollpane(new Dimension(200, 200));
		}
		return tabellenPanel;
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Forwards the same id and args to the embedded table panel so it is tagged together with
		// this panel.
		super.setEMPSModulAbbildId(id, args);
		getTabellenPanel().setEMPSModulAbbildId(id, args);
	}
}
