/*
 * Shows table data for one WerkzeugProjektelement and opens an edit dialog for it. The constructor
 * configures export and table settings, registers the edit action and then calls start().
 * setObject stores the element and hands it to the table model, enabling the panel, while any
 * other object clears the model and disables it. The toolbar action and a double click both open
 * ProjektdurchfuehrungBearbeitenDialog on the stored element, and the dialog's done callback calls
 * setObject again with that element to reload the table. The table, its model and the action are
 * each created on first access and reused afterwards.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektdurchfuehrung;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedWerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.ProjektplanViewIconRenderer;
import de.belnevex.emps.wpm.gui.dialoge.DoneInterface;
import de.belnevex.emps.wpm.gui.dialoge.ProjektdurchfuehrungBearbeitenDialog;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

public class ProjektdurchfuehrungViewTablePanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<WerkzeugProjektelement> table;
	private ProjektdurchfuehrungViewTableModel tableModel;
	
	private WerkzeugProjektelement werkzeugeinzelteil;

	private DefaultMabAction openProjektdurchfuehrungEditDialogAction;

	public ProjektdurchfuehrungViewTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Export file name and sheet name both use the same translated text.
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTableExcelExportFilename(TranslatorTexteMsm.PROJEKTDURCHFUEHRUNG(true));
		super.setTableExcelExportSheetname(TranslatorTexteMsm.PROJEKTDURCHFUEHRUNG(true));
		super.setTabellenKonfigurationAnzeigen(true);

		// The getter creates the action here, so setEMPSModulAbbildId and the double-click handler
		// later reuse this same instance.
		super.addAction(getOpenProjektdurchfuehrungEditDialogAction(), true);

		super.start();
	}

	@Override
	public void setEMPSModulAbbildId(String emps_modul_abbild_id, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(emps_modul_abbild_id, args);
		// Forwards the same id and args to the edit action, so the action is configured the same
		// way as the panel.
		getOpenProjektdurchfuehrungEditDialogAction().setEMPSModulAbbildId(emps_modul_abbild_id, args);
	}

	private DefaultMabAction getOpenProjektdurchfuehrungEditDialogAction() {

		// Lazy creation: the anonymous action, its icon and its description are built only once.
		if(openProjektdurchfuehrungEditDialogAction == null) {
			openProjektdurchfuehrungEditDialogAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {

					ProjektdurchfuehrungBearbeitenDialog dialog = new ProjektdurchfuehrungBearbeitenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), new DoneInterface() {

						@Override
						public void done() {
							// Reloads the table by passing the same element through setObject; if
							// no element was ever stored, this passes null, which clears the model
							// and disables the panel.
							ProjektdurchfuehrungViewTablePanel.this.setObject(werkzeugeinzelteil);
						}
					});

					dialog.setObject(werkzeugeinzelteil);
					dialog.pack();

					// Width is fixed at 950 pixels, while the height computed by pack() is kept.
					Dimension dim = new Dimension(950, dialog.getHeight());
					dialog.setSize(dim);

					dialog.setVisible(true);
				}
			};

			openProjektdurchfuehrungEditDialogAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconEdit());
			openProjektdurchfuehrungEditDialogAction.putValueShortDescription(TranslatorTexteMsm.PROJEKTPLAN_DURCHFUEHREN(true), TranslatorTexteMsm.PROJEKTPLAN_DURCHFUEHREN_BESCHREIBUNG(true), null);
		}

		return openProjektdurchfuehrungEditDialogAction;
	}

	public AscTable<WerkzeugProjektelement> getTable() {

		if(table == null) {
			// Column layout is saved under the key "wpm_projektdurchfuehrung_view_panel_tabelle"
			// in the module's properties, and rows are shown unsorted.
			table = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(
							getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), 
							"wpm_projektdurchfuehrung_view_panel_tabelle")
					.get();
			table.setRowHeight(20);

			// The outer objects are built with null arguments only so that their inner renderer
			// classes can be created from them.
			FormattedWerkzeugProjektelementTyp formattedWerkzeugProjektelementTyp = new FormattedWerkzeugProjektelementTyp(null, null, null);
			table.setDefaultRenderer(FormattedWerkzeugProjektelementTyp.class, formattedWerkzeugProjektelementTyp.new FormattedWerkzeugProjektelementTypTableRenderer(new DefaultRenderer()));

			FormattedFertigstellungsstatus formattedFertigstellungsstatus = new FormattedFertigstellungsstatus(null, null, null);
			table.setDefaultRenderer(FormattedFertigstellungsstatus.class, formattedFertigstellungsstatus.new FormattedFertigstellungsstatusTableRenderer(new DefaultRenderer()));
			table.setDefaultRenderer(FormattedIcon.class, new ProjektplanViewIconRenderer(new DefaultRenderer()));

			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Only double clicks open the dialog, and only while the action is enabled;
					// the null event is accepted because actionPerformed never reads it.
					if(e.getClickCount() == 2) {
						if(getOpenProjektdurchfuehrungEditDialogAction().isEnabled()) {
							getOpenProjektdurchfuehrungEditDialogAction().actionPerformed(null);
						}
					}
				}
			});
		}

		return table;
	}

	@Override
	public ProjektdurchfuehrungViewTableModel getTableModel() {
		if(tableModel == null) {
			tableModel = new ProjektdurchfuehrungViewTableModel(getLauncherInterface());
		}

		return tableModel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// Null and any other type end up here, but the werkzeugeinzelteil field is not cleared and
		// still holds the last valid element.
		if(!(object instanceof WerkzeugProjektelement)) {
			getTableModel().setObject(null);
			setEnabled(false);
			return;
		}

		werkzeugeinzelteil = (WerkzeugProjektelement) object;

		getTableModel().setObject(werkzeugeinzelteil);
		setEnabled(true);
	}

}
