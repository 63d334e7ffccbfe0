/*
 * Shows the service appointments (ServiceTermin) of one machine in a table, with detail panels
 * below it that edit the appointment selected in the table. setObject passes a Werkzeugmaschine to
 * the table model and to the add action, and any other value disables the form. Row selection
 * sends the first selected appointment to every detail panel and the full selection to the delete
 * action. Each sub-component is built lazily by its getter and cached in a field, so all callers
 * share one instance. setEMPSModulAbbildId, setEnabled and removeAllEMPSObjectListener pass the
 * call on to the child components.
 */
package de.belnevex.emps.msm.gui.forms.maschine;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.msm.actions.OpenServiceTerminAnlegenDialogAction;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.BezeichnungPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.EndeDatumPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.ErledigtPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.KommentarOpenPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.NachherVerfuegbareZeitPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.ServiceTerminTypAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.StartDatumPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.VorherVerfuegbareZeitPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Window;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Form laid out on a five-column, eight-row TableLayout: the table fills the top and the detail
 * panels sit in preferred-height rows beneath it.
 */
public class WartungUndStoerungsPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 8119333305120713057L;

	/**
	 * Machine from the last setObject call that passed a Werkzeugmaschine; it stays null until one
	 * arrives.
	 */
	private Werkzeugmaschine werkzeugmaschine;
	private TableLayout tableLayout;
	private AdmileoTablePanel admileoTablePanel;

	private AscTable<ServiceTermin> table;
	private WartungUndStoerungTableModel tableModel;
	private OpenServiceTerminAnlegenDialogAction addServiceTerminAction;
	private DeletePersistentAdmileoObjectAction deleteServiceTerminAction;
	
	private BezeichnungPanel bezeichnungPanel;
	private KommentarOpenPanel kommentarOpenPanel;
	private ServiceTerminTypAuswaehlenPanel serviceTerminTypAuswaehlenPanel;
	private StartDatumPanel startDatumPanel;
	private EndeDatumPanel endeDatumPanel;
	private VorherVerfuegbareZeitPanel vorherVerfuegbareZeitPanel;
	private NachherVerfuegbareZeitPanel nachherVerfuegbareZeitPanel;
	private ErledigtPanel erledigtPanel;

	public WartungUndStoerungsPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		setLayout(getTableLayout());
		// Constraints read as column1,row1,column2,row2, so the table panel spans columns 1 to 3
		// of row 1, the only FILL row, and takes all spare height.
		add(getAdmileoTablePanel(), "1,1,3,1"); //$NON-NLS-1$
		
		add(getBezeichnungPanel(), "1,2"); //$NON-NLS-1$
		// The comment panel runs down column 1 from row 3 to row 6, beside the date, time and done
		// panels in columns 2 and 3.
		add(getKommentarOpenPanel(), "1,3,1,6"); //$NON-NLS-1$
		add(getServiceTerminTypAuswaehlenPanel(), "2,2,3,2"); //$NON-NLS-1$
		
		add(getStartDatumPanel(), "2,3"); //$NON-NLS-1$
		add(getVorherVerfuegbareZeitPanel(), "3,3"); //$NON-NLS-1$
		add(getEndeDatumPanel(), "2,4"); //$NON-NLS-1$
		add(getNachherVerfuegbareZeitPanel(), "3,4"); //$NON-NLS-1$
		// "2,5,2,5" covers a single cell, column 2 of row 5, so column 3 of that row stays empty.
		add(getErledigtPanel(), "2,5,2,5"); //$NON-NLS-1$
		
		// Null is not a Werkzeugmaschine, so setObject calls setEnabled(false), and the form
		// starts with every detail panel disabled until a machine is set.
		setObject(null);
	}
	
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		// Passes the same key and args to the table panel, the table and each detail panel, so all
		// of them use the form's module id.
		super.setEMPSModulAbbildId(key, args);
		getAdmileoTablePanel().setEMPSModulAbbildId(key, args);
		getTable().setEMPSModulAbbildId(key, args);
		
		getBezeichnungPanel().setEMPSModulAbbildId(key, args);
		getKommentarOpenPanel().setEMPSModulAbbildId(key, args);
		getServiceTerminTypAuswaehlenPanel().setEMPSModulAbbildId(key, args);
		getStartDatumPanel().setEMPSModulAbbildId(key, args);
		getVorherVerfuegbareZeitPanel().setEMPSModulAbbildId(key, args);
		getEndeDatumPanel().setEMPSModulAbbildId(key, args);
		getNachherVerfuegbareZeitPanel().setEMPSModulAbbildId(key, args);
		getErledigtPanel().setEMPSModulAbbildId(key, args);
	}
	
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Columns 0 and 4 and rows 0 and 7 have zero size and act as margins. Columns 1 to 3
			// get 0.5, 0.3 and 0.2 of the width. Row 1 fills the remaining height and rows 2 to 6
			// take their preferred height.
			tableLayout = new TableLayout(new double[][] { 
					{ 0.0, 0.5, 0.3, 0.2, 0.0 },
					{ 0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0  }
			});
			
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}
	
	private AdmileoTablePanel getAdmileoTablePanel() {
		if (admileoTablePanel == null) {
			// The anonymous subclass points getTableModel and getTable back to this form, so the
			// panel works on the same cached table and model that the selection listener and
			// setObject use.
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				public TableModel getTableModel() {
					return WartungUndStoerungsPanel.this.getTableModel();
				}
				
				public AscTable<?> getTable() {
					return WartungUndStoerungsPanel.this.getTable();
				}
			};
			// Turns on table configuration and Excel export, names the export file with the
			// translated title, and registers the add and delete actions before start is called.
			admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
			admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
			admileoTablePanel.setTableExcelExportFilename(TranslatorTexteMsm.WARTUNG_UND_STOERUNG(true));
			admileoTablePanel.addAction(getAddServiceTerminAction());
			admileoTablePanel.addAction(getDeleteServiceTerminAction());
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}
	
	private OpenServiceTerminAnlegenDialogAction getAddServiceTerminAction() {
		if (addServiceTerminAction == null) {
			addServiceTerminAction = new OpenServiceTerminAnlegenDialogAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return addServiceTerminAction;
	}
	
	private DeletePersistentAdmileoObjectAction getDeleteServiceTerminAction() {
		if (deleteServiceTerminAction == null) {
			// Created without a selection or a class name; the selection listener in getTable
			// fills both in each time the selection changes.
			deleteServiceTerminAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(),
					getLauncherInterface(), getParentWindow(), null, null);
			deleteServiceTerminAction.putValue(
					Action.SMALL_ICON,
					getGraphic().getIconsForWerkzeugbau().getService()
							.getIconDelete());
		}
		return deleteServiceTerminAction;
	}

	protected AscTable<ServiceTermin> getTable() {
		if (table == null) {
			// Not sorted, with auto filter, freezing, column reordering and saved columns;
			// settings are stored in the module's properties under a fixed key, so the same column
			// layout comes back the next time the form is built.
			table = new GenericTableBuilder<ServiceTermin>(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.considerRendererHeight()
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "msm_wartung_und_stoerung_panel_tabelle")
					.get();
			// For each selection change, the first selected row goes to the detail panels and the
			// whole selection goes to the delete action. With rows A and B selected, the panels
			// show A, the delete action gets [A, B], and its class name comes from A.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					ServiceTermin serviceTermin = null;
					List<ServiceTermin> selectedObjects = table.getSelectedObjects();
					// An empty or null selection leaves serviceTermin null, which clears every
					// detail panel and sets the delete action's class name to null.
					if (selectedObjects != null && selectedObjects.size() >= 1) {
						serviceTermin = selectedObjects.get(0);
					}
					
					getBezeichnungPanel().setObject(serviceTermin);
					getKommentarOpenPanel().setObject(serviceTermin);
					getServiceTerminTypAuswaehlenPanel().setObject(serviceTermin);
					getStartDatumPanel().setObject(serviceTermin);
					getVorherVerfuegbareZeitPanel().setObject(serviceTermin);
					getEndeDatumPanel().setObject(serviceTermin);
					getNachherVerfuegbareZeitPanel().setObject(serviceTermin);
					getErledigtPanel().setObject(serviceTermin);
					
					getDeleteServiceTerminAction().setSelectedObjects(selectedObjects);
					if (serviceTermin != null) {
						getDeleteServiceTerminAction().setKlassename(serviceTermin.getKlassenname().toString());
					} else {
						getDeleteServiceTerminAction().setKlassename(null);
					}
				}
			});
		}
		return table;
	}

	/**
	 * The model loads its rows from the machine that setObject passes to it; before that it has no
	 * machine.
	 */
	protected WartungUndStoerungTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new WartungUndStoerungTableModel(getLauncherInterface());
		}
		return tableModel;
	}
	
	/**
	 * The public detail-panel getters all follow the same lazy pattern, so the constructor, the
	 * listener and the fan-out methods always reach the instance that was added to the layout.
	 */
	public BezeichnungPanel getBezeichnungPanel() {
		if (bezeichnungPanel == null) {
			bezeichnungPanel = new BezeichnungPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return bezeichnungPanel;
	}

	public KommentarOpenPanel getKommentarOpenPanel() {
		if (kommentarOpenPanel == null) {
			kommentarOpenPanel = new KommentarOpenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return kommentarOpenPanel;
	}

	public ServiceTerminTypAuswaehlenPanel getServiceTerminTypAuswaehlenPanel() {
		if (serviceTerminTypAuswaehlenPanel == null) {
			serviceTerminTypAuswaehlenPanel = new ServiceTerminTypAuswaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return serviceTerminTypAuswaehlenPanel;
	}

	public StartDatumPanel getStartDatumPanel() {
		if (startDatumPanel == null) {
			startDatumPanel = new StartDatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return startDatumPanel;
	}

	public EndeDatumPanel getEndeDatumPanel() {
		if (endeDatumPanel == null) {
			endeDatumPanel = new EndeDatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return endeDatumPanel;
	}

	public VorherVerfuegbareZeitPanel getVorherVerfuegbareZeitPanel() {
		if (vorherVerfuegbareZeitPanel == null) {
			vorherVerfuegbareZeitPanel = new VorherVerfuegbareZeitPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return vorherVerfuegbareZeitPanel;
	}

	public NachherVerfuegbareZeitPanel getNachherVerfuegbareZeitPanel() {
		if (nachherVerfuegbareZeitPanel == null) {
			nachherVerfuegbareZeitPanel = new NachherVerfuegbareZeitPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return nachherVerfuegbareZeitPanel;
	}

	public ErledigtPanel getErledigtPanel() {
		if (erledigtPanel == null) {
			erledigtPanel = new ErledigtPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return erledigtPanel;
	}
	
	/**
	 * Anything that is not a Werkzeugmaschine, null included, only disables the form and leaves
	 * the stored machine, the model and the add action as they were. A machine goes to the table
	 * model, which supplies the rows, and to the add action, which receives it for new
	 * appointments; this branch does not change the enabled state.
	 */
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Werkzeugmaschine)) {
			setEnabled(false);
			return;
		}
		
		werkzeugmaschine = (Werkzeugmaschine) object;
		getTableModel().setObject(werkzeugmaschine);
		getAddServiceTerminAction().setObject(werkzeugmaschine);
	}
	

	/**
	 * Detaches listeners from the table panel, the table model and each of the eight detail
	 * panels; each call goes through the lazy getter, so it works even if the form was never
	 * shown.
	 */
	public void removeAllEMPSObjectListener() {
		getAdmileoTablePanel().removeAllEMPSObjectListener();
		getTableModel().removeAllMPSObjectListener();
		getBezeichnungPanel().removeAllEMPSObjectListener();
		getKommentarOpenPanel().removeAllEMPSObjectListener();
		getServiceTerminTypAuswaehlenPanel().removeAllEMPSObjectListener();
		getStartDatumPanel().removeAllEMPSObjectListener();
		getVorherVerfuegbareZeitPanel().removeAllEMPSObjectListener();
		getEndeDatumPanel().removeAllEMPSObjectListener();
		getNachherVerfuegbareZeitPanel().removeAllEMPSObjectListener();
		getErledigtPanel().removeAllEMPSObjectListener();
	}
	
	/**
	 * The flag reaches the form itself and the eight detail panels.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		getBezeichnungPanel().setEnabled(isEnabled);
		getKommentarOpenPanel().setEnabled(isEnabled);
		getServiceTerminTypAuswaehlenPanel().setEnabled(isEnabled);
		getStartDatumPanel().setEnabled(isEnabled);
		getVorherVerfuegbareZeitPanel().setEnabled(isEnabled);
		getEndeDatumPanel().setEnabled(isEnabled);
		getNachherVerfuegbareZeitPanel().setEnabled(isEnabled);
		getErledigtPanel().setEnabled(isEnabled);
	}
}
