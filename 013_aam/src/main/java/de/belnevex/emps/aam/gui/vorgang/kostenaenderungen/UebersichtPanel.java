/*
 * Shows the current case's cost changes as a sortable, filterable single-selection table with
 * action buttons, and puts a cost sum panel and an hours sum panel side by side beneath it. Each
 * sub-component is created lazily by its getter and then reused, so the constructor, init() and
 * the id override can reach them in any order without building duplicates. The table model, sum
 * panels and export header are loaded by fill(), which fetches the virtual cost-change manager
 * from the controller again on every call. The plan-change manager's transfer type decides the
 * release and transfer buttons once, when the scroll pane is first built.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.AddKostenaenderungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.DeleteKostenaenderungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.EditKostenaenderungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.KostenaenderungFreigebenAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.SetKostenaenderungUebertragenAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.TableKontextmenue;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.TableModelUebersichtKostenaenderungen;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsZeile;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreatorWithHeader;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UebersichtPanel extends JMABPanel {

	private ScrollpaneWithButtons tableScrollPane;
	private AscTable<VirtualKostenaenderungsZeile> table;
	private TableModelUebersichtKostenaenderungen model;
	private JMABPanel summenPanel;
	private SummenPanelStunden summeStdPanel;
	private SummenPanelKosten summeKostenPanel;
	/**
	 * Every getter reads launcher, translator or data through this controller, so it must be
	 * assigned before any getter runs.
	 */
	private final AamController controller;
	private JMABButtonLesendGleichKeinRecht buttonSetUebertragen;
	private JMABButtonLesendGleichKeinRecht buttonEditKostenaenderung;
	private JMABButtonLesendGleichKeinRecht buttonDeleteKostenaenderung;
	private JMABButtonLesendGleichKeinRecht buttonAddKostenaenderung;
	private JMABButtonLesendGleichKeinRecht buttonFreigaben;
	private TableExcelExportButton buttonExport;


	public UebersichtPanel(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		// Runs after the controller is assigned because the override below builds table, scroll
		// pane and sum panels through getters that dereference controller; init() then only places
		// these already created instances.
		this.setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.D_Uebersicht");
		init();
 	}


	private void init() {
		// Zero-width outer tracks; the table takes the filling cell 1,1 and the sum panels the
		// preferred-height row at 1,2 beneath it.
		this.setLayout(new JxTableLayout(new double[][]{ {0.0,  JxTableLayout.FILL,  0.0},
									 					 {0.0,  JxTableLayout.FILL,  JxTableLayout.PREFERRED, 0.0}}));
		this.setBorder(BorderFactory.createTitledBorder(controller.tr("Übersicht")));

		this.setPreferredSize(new Dimension(300, 370));

		this.add(getScrollPane(), "1,1");

		// Two FILL columns split the width evenly between the cost sums at 0,0 and the hour sums
		// at 1,0.
		summenPanel = new JMABPanel(controller.getLauncher(), new JxTableLayout(new double[][]{{JxTableLayout.FILL, JxTableLayout.FILL}, {JxTableLayout.PREFERRED}}));
		summenPanel.add(getSummeKostenPanel(), "0,0");
		summenPanel.add(getSummeStundenPanel(), "1,0");
		this.add(summenPanel, "1,2");
	}

	/**
	 * Liefert das ScrollpaneWithButtons inkl. Tabelle
	 */
	private ScrollpaneWithButtons getScrollPane() {
		if(tableScrollPane == null) {
			tableScrollPane = new ScrollpaneWithButtons(controller.getLauncher(), 1, controller.getTranslator(), controller.getGraphic(), null, getTable());
			tableScrollPane.setPreferredSize(new Dimension(300,150));
			// Buttons appear in the order added: add, edit, delete, then the optional release and
			// transfer buttons, with export last.
			tableScrollPane.addButton(getButtonAddKostenaenderung());
			tableScrollPane.addButton(getButtonEditKostenaenderung());
			tableScrollPane.addButton(getButtonDeleteKostenaenderung());

			// Read only when the scroll pane is first built; it is cached, so a different type
			// returned later adds or removes no buttons. Example: KEINE_AUTOMATISCHE_UEBERTRAGUNG
			// shows both release and transfer, KEINE_UEBERTRAGUNG_AUTO_FREIGABE shows neither, and
			// any other type shows release only.
			final PlanaenderungsManager.UebertragungsTyp ueberTragungsTyp = controller.getDataServer().getPM().getPlanaenderungsManagerUebertragungstyp();
			if(!ueberTragungsTyp.equals(PlanaenderungsManager.UebertragungsTyp.KEINE_UEBERTRAGUNG_AUTO_FREIGABE)) {
				tableScrollPane.addButton(getButtonFreigeben());
			}

			if (ueberTragungsTyp.equals(PlanaenderungsManager.UebertragungsTyp.KEINE_AUTOMATISCHE_UEBERTRAGUNG)) {
				tableScrollPane.addButton(getButtonUebertragen());
			}

			tableScrollPane.addButton(getButtonExport());
		}
		return tableScrollPane;
	}

	private SummenPanelStunden getSummeStundenPanel() {
		if(summeStdPanel == null) {
			summeStdPanel = new SummenPanelStunden(controller);
		}
		return summeStdPanel;
	}

	private SummenPanelKosten getSummeKostenPanel() {
		if(summeKostenPanel == null) {
			summeKostenPanel = new SummenPanelKosten(controller);
		}
		return summeKostenPanel;
	}

	private AscTable<VirtualKostenaenderungsZeile> getTable() {
		if(table == null) {
			// Saved table settings are looked up in the AAM module properties under this class's
			// canonical name, so moving or renaming the class changes that key.
			final Properties propertiesForModule = controller.getLauncher().getPropertiesForModule("AAM");
			table = new GenericTableBuilder(controller.getLauncher(), controller.getTranslator())
					.model(getModel())
					.settings(propertiesForModule, this.getClass().getCanonicalName())
					.sorted(true)
					.autoFilter()
					.automaticColumnWidth()
					.get();

			// Only one row can be selected at a time, so the actions that receive this table see
			// at most one selected row.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The unchecked double cast through the raw AscTable type only lets the table pass
			// where AscTable<? extends PersistentEMPSObject> is expected; the delete, edit and
			// transfer actions get the same cast.
			final TableKontextmenue kontextmenu = new TableKontextmenue(controller, (AscTable<? extends PersistentEMPSObject>) (AscTable) table, false);
			kontextmenu.setParent(table);
		}
		return table;
	}

	/**
	 * Header rows above the exported table: a title with the translated module short name, an
	 * empty row and, only when both a current query and a reference project exist, three detail
	 * rows plus another empty row, giving six rows or two. Each row is a one-element list.
	 */
	private void setExcelExportHeader() {
		final Translator tr = controller.getTranslator();
		final LinkedList<List<String>> zeilen = new LinkedList<>();
		zeilen.add(Arrays.asList(String.format(tr.translate("%1$s - Kostenänderungen"), controller.getLauncher().translateModulKuerzel("AAM"))));
		zeilen.add(Arrays.asList(""));

		final ProjectQuery currentQuery = controller.getCurrentQuery();
		final ProjektElement referenzProjekt = controller.getReferenzProjekt();
		if(currentQuery != null && referenzProjekt != null) {
			zeilen.add(Arrays.asList(String.format(tr.translate("Vorgang") + ": %s %s", currentQuery.getNummer(), currentQuery.getBetreff())));
			zeilen.add(Arrays.asList(String.format(tr.translate("Projekt") + ": %s %s", referenzProjekt.getProjektnummer(), referenzProjekt.getName())));
			zeilen.add(Arrays.asList(tr.translate("Auftraggeber") + ": " + referenzProjekt.getKundennummerAndName()));
			zeilen.add(Arrays.asList(""));
		}
		// A new creator is built on every call with the export button and these rows; this class
		// keeps no reference to it.
		new TableModelExcelCreatorWithHeader(controller.getLauncher(), getButtonExport(), zeilen);
	}


	private TableModelUebersichtKostenaenderungen getModel() {
		if(model == null) {
			model = new TableModelUebersichtKostenaenderungen(controller.getLauncher(), controller.getVirtualKostenaenderungsManager());
		}
		return model;
	}


	/**
	 * Model first, then both sum panels, then the export header, which reads the controller's
	 * current query and reference project.
	 */
	public void fill() {
		getModel().setVirtualKostenaenderungsManager(controller.getVirtualKostenaenderungsManager());
		getSummeKostenPanel().fill();
		getSummeStundenPanel().fill();

		setExcelExportHeader();
	}


	/**
	 * Passes the same id and arguments to table, scroll pane and both sum panels, creating them if
	 * needed; the buttons keep their own action's MABID instead.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
		getScrollPane().setEMPSModulAbbildId(id, args);
		getSummeStundenPanel().setEMPSModulAbbildId(id, args);
		getSummeKostenPanel().setEMPSModulAbbildId(id, args);
	}


	private JMABButtonLesendGleichKeinRecht getButtonAddKostenaenderung() {
		if(buttonAddKostenaenderung == null) {
			final AddKostenaenderungAction addKostenaenderungAction = AddKostenaenderungAction.createOrGetAction(controller);
			buttonAddKostenaenderung = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), addKostenaenderungAction);
			buttonAddKostenaenderung.setEMPSModulAbbildId(AddKostenaenderungAction.MABID);
			buttonAddKostenaenderung.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			// Clears any text taken from the action, leaving the button at the fixed
			// BUTTON_DIMENSION size.
			buttonAddKostenaenderung.setText(null);
		}

		return buttonAddKostenaenderung;
	}


	private JMABButtonLesendGleichKeinRecht getButtonDeleteKostenaenderung() {
		if(buttonDeleteKostenaenderung == null) {
			final DeleteKostenaenderungAction deleteKostenaenderungAction = DeleteKostenaenderungAction.createOrGetAction(controller, (AscTable<? extends PersistentEMPSObject>) (AscTable) getTable());
			buttonDeleteKostenaenderung = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), deleteKostenaenderungAction);
			buttonDeleteKostenaenderung.setEMPSModulAbbildId(DeleteKostenaenderungAction.MABID);
			buttonDeleteKostenaenderung.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			buttonDeleteKostenaenderung.setText(null);
		}
		return buttonDeleteKostenaenderung;
	}


	private JMABButtonLesendGleichKeinRecht getButtonEditKostenaenderung() {
		if(buttonEditKostenaenderung == null) {
			final EditKostenaenderungAction editKostenaenderungAction = EditKostenaenderungAction.createOrGetAction(controller, (AscTable<? extends PersistentEMPSObject>) (AscTable) getTable());
			buttonEditKostenaenderung = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), editKostenaenderungAction);
			buttonEditKostenaenderung.setEMPSModulAbbildId(EditKostenaenderungAction.MABID);
			buttonEditKostenaenderung.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			buttonEditKostenaenderung.setText(null);

			// Only the edit button is re-evaluated on selection change: each change asks the
			// action for this button's read-write state, so edit access follows the selected row.
			// The listener is registered once because the button is cached.
			getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					buttonEditKostenaenderung.setReadWriteState(editKostenaenderungAction.getReadWriteState(buttonEditKostenaenderung));

				}
			});
		}

		return buttonEditKostenaenderung;
	}


	private JMABButtonLesendGleichKeinRecht getButtonUebertragen() {
		if (buttonSetUebertragen == null) {
			final SetKostenaenderungUebertragenAction uebertragenAction = SetKostenaenderungUebertragenAction.createOrGetAction(controller, (AscTable<? extends PersistentEMPSObject>) (AscTable) getTable());
			buttonSetUebertragen = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), uebertragenAction);
			buttonSetUebertragen.setEMPSModulAbbildId(SetKostenaenderungUebertragenAction.MABID);
			buttonSetUebertragen.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			buttonSetUebertragen.setText(null);
		}
		return buttonSetUebertragen;
	}


	private JMABButtonLesendGleichKeinRecht getButtonFreigeben() {
		if(buttonFreigaben == null) {
			final KostenaenderungFreigebenAction freigabenAction = KostenaenderungFreigebenAction.createOrGetAction(controller);
			buttonFreigaben = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), freigabenAction);
			buttonFreigaben.setEMPSModulAbbildId(KostenaenderungFreigebenAction.MABID);
			buttonFreigaben.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			buttonFreigaben.setText(null);
		}

		return buttonFreigaben;
	}

	private TableExcelExportButton getButtonExport() {
		if(buttonExport == null) {
			// Exports getTable() to a sheet with a translated name and writes durations as
			// floating-point numbers.
			buttonExport = new TableExcelExportButton(controller.getGui(), controller.getLauncher());
			buttonExport.setTableOfInteresst(getTable());
			buttonExport.setSheetname(controller.tr("Kostenänderungen"));
			buttonExport.setDurationAsFloatingPoint(true);
		}

		return buttonExport;
	}
}
