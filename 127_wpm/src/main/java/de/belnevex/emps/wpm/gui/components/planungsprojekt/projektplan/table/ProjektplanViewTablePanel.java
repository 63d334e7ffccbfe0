/*
 * Shows a project plan in a configurable table panel with Excel export and two actions. One action
 * opens the plan edit dialog, and the other asks the server to save the selected element as a
 * template. setObject hands the element to the view table model and enables or disables the panel.
 * When the edit dialog reports done, the panel reloads the same element through setObject. The
 * table, model and actions are created lazily on first access, and each selection change
 * re-evaluates whether the template action may be used.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table;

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
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedWerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.ProjektplanViewIconRenderer;
import de.belnevex.emps.wpm.gui.dialoge.DoneInterface;
import de.belnevex.emps.wpm.gui.dialoge.ProjektplanBearbeitenDialog;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProjektplanViewTablePanel extends AdmileoTablePanel{

	private static final long serialVersionUID = 1L;
	private AscTable<WerkzeugProjektelement> table;
	private ProjektplanViewTableModel tableModel;
	/**
	 * Element last passed to setObject that is a WerkzeugProjektelement; both the edit dialog and
	 * its done callback use it.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;
	private DefaultMabAction openProjektplanEditDialogAction;
	private DefaultMabAction saveAsTemplateAction;

	/**
	 * The actions are registered before super.start(). updateActions runs after it, so the
	 * template action starts disabled unless exactly one suitable row is selected.
	 */
	public ProjektplanViewTablePanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		super.setTableExcelExportButtonAnzeigen(true);
		super.setTableExcelExportFilename(TranslatorTexteMsm.PROJEKTPLAN(true));
		super.setTableExcelExportSheetname(TranslatorTexteMsm.PROJEKTPLAN(true));
		super.setTabellenKonfigurationAnzeigen(true);
		super.addAction(getOpenProjektplanEditDialogAction(), true);
		super.addAction(getSaveAsTemplateAction());

		super.start();
		updateActions();
	}

	/**
	 * Forwards the id and arguments to both actions as well as to the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getOpenProjektplanEditDialogAction().setEMPSModulAbbildId(id, args);
		getSaveAsTemplateAction().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Created once, on first call. Each run opens a fresh dialog for werkzeugeinzelteil, packs it,
	 * and then fixes the width at 950 pixels while keeping the packed height.
	 */
	private DefaultMabAction getOpenProjektplanEditDialogAction() {
		if(openProjektplanEditDialogAction == null) {
			 openProjektplanEditDialogAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()){

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					ProjektplanBearbeitenDialog dialog = new ProjektplanBearbeitenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), new DoneInterface() {

						@Override
						public void done() {
							// Reloads the panel with the same element so the table reflects what
							// the dialog changed.
							ProjektplanViewTablePanel.this.setObject(werkzeugeinzelteil);
						}
					});
					dialog.setObject(werkzeugeinzelteil);
					dialog.pack();
					dialog.setSize(new Dimension(950, dialog.getHeight()));
					dialog.setVisible(true);
				}
			};
			openProjektplanEditDialogAction.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconEdit());
			openProjektplanEditDialogAction.putValueShortDescription(TranslatorTexteMsm.XXX_BEARBEITEN(true, TranslatorTexteMsm.PROJEKTPLAN(true)), TranslatorTexteMsm.PROJEKTPLAN_BEARBETEN_BESCHREIBUNG(true), null);
		}
		return openProjektplanEditDialogAction;
	}

	/**
	 * Built once, on first call, from the table model. It saves columns, stays unsorted, and
	 * allows auto filter, freezing and column reordering. Its settings are stored in the module's
	 * properties under the given key.
	 */
	public AscTable<WerkzeugProjektelement> getTable() {
		if(table == null) {
			table = new GenericTableBuilder<WerkzeugProjektelement>(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_projektplan_view_panel_tabelle")
					.get();
			table.setRowHeight(20);
			// Custom renderers for type, status and icon columns
			FormattedWerkzeugProjektelementTyp formattedWerkzeugProjektelementTyp = new FormattedWerkzeugProjektelementTyp(null, null, null);
			// Renderers are registered by cell value class, so every column whose values are of
			// that class uses them. The formatter instances built with null arguments exist only
			// to create their inner renderer classes, which need an outer instance.
			table.setDefaultRenderer(FormattedWerkzeugProjektelementTyp.class, formattedWerkzeugProjektelementTyp.new FormattedWerkzeugProjektelementTypTableRenderer(new DefaultRenderer()));
			FormattedFertigstellungsstatus formattedFertigstellungsstatus = new FormattedFertigstellungsstatus(null, null, null);
			table.setDefaultRenderer(FormattedFertigstellungsstatus.class, formattedFertigstellungsstatus.new FormattedFertigstellungsstatusTableRenderer(new DefaultRenderer()));
			table.setDefaultRenderer(FormattedIcon.class, new ProjektplanViewIconRenderer(new DefaultRenderer()));
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click opens the edit dialog only when the action is enabled; the
					// event argument is passed as null.
					if(e.getClickCount() == 2 && getOpenProjektplanEditDialogAction().isEnabled()) {
						getOpenProjektplanEditDialogAction().actionPerformed(null);
					}
				}
			});
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Every selection change re-checks whether the template action applies.
					updateActions();
				}
			});
		}
		return table;
	}

	/**
	 * Created once; the same model instance backs both the table and setObject.
	 */
	@Override
	public ProjektplanViewTableModel getTableModel() {
		if(tableModel == null) {
			tableModel = new ProjektplanViewTableModel(getLauncherInterface());
		}
		return tableModel;
	}

	/**
	 * Created once. It acts only when exactly one row is selected; any other selection does
	 * nothing.
	 */
	public DefaultMabAction getSaveAsTemplateAction() {
		if(saveAsTemplateAction == null) {
			saveAsTemplateAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					List<WerkzeugProjektelement> selectedObjects = getTable().getSelectedObjects();
					if (selectedObjects != null && selectedObjects.size() == 1) {
						// Any text, including an empty entry, is passed on as the template name;
						// only cancelling, which returns null, stops here.
						String showInputDialog = JOptionPane.showInputDialog(ProjektplanViewTablePanel.this,
								translate("Bitte geben Sie einen Namen für das Template ein:"), translate("Template Name"), JOptionPane.PLAIN_MESSAGE);
						if (showInputDialog == null) {
							// dialog was cancelled
							return;
						}
						// The server call reports success as a boolean, which picks between an
						// information message and a warning message.
						boolean templateCreated = getDataServer().getWerkzeugplanungsManagement().createTemplates(selectedObjects.get(0), showInputDialog);
						if (templateCreated) {
							JOptionPane.showMessageDialog(ProjektplanViewTablePanel.this, 
									translate("Template wurde erfolgreich erstellt."),
									TranslatorTexteMsm.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(ProjektplanViewTablePanel.this, 
									translate("Template konnte nicht erstellt werden."),
									TranslatorTexteMsm.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			};
			saveAsTemplateAction.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getAddImage(getGraphic().getIconsForNavigation().getSave()));
			saveAsTemplateAction.putValueShortDescription(TranslatorTexteMsm.translate("Als Template speichern", true), TranslatorTexteMsm.translate("Speichert das selektierte Element und alle untergeordneten Elemente als Template ab", true),
					translate("Bitte markieren Sie genau eine Zeile."));
		}
		return saveAsTemplateAction;
	}

	/**
	 * Anything that is not a WerkzeugProjektelement, including null, empties the model and
	 * disables the panel, while werkzeugeinzelteil keeps its previous value.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof WerkzeugProjektelement)) {
			getTableModel().setObject(null);
			setEnabled(false);
		} else {
			werkzeugeinzelteil = (WerkzeugProjektelement)object;
			getTableModel().setObject(werkzeugeinzelteil);
			setEnabled(true);
		}
	}

	/**
	 * Disables the template action first and enables it only for exactly one selected row whose
	 * type is not FERTIGUNGSSCHRITT. The edit action's state is not changed here.
	 */
	protected void updateActions() {
		getSaveAsTemplateAction().setEnabled(false);

		List<WerkzeugProjektelement> selectedObjects = getTable().getSelectedObjects();
		if(selectedObjects != null && selectedObjects.size() == 1) {
			if(!WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(selectedObjects.get(0).getWerkzeugProjektelementTypEnum())) {
				getSaveAsTemplateAction().setEnabled(true);
			}
		}
	}
}
