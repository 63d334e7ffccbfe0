/*
 * Shows the Maschinenstatus entries of one Werkzeugmaschine in a table, with six detail panels
 * below it that follow the table's selection. setObject hands the machine to the table model and
 * to the add action. The table's selection listener then pushes the first selected entry into
 * every detail panel and passes the whole selection to the delete action. Each child component is
 * built lazily by its getter and cached in a field, so the constructor, setEnabled and the
 * listener can call the getters in any order and get the same instance. setEMPSModulAbbildId,
 * setEnabled and removeAllEMPSObjectListener pass their call on to the children.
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
import de.belnevex.emps.msm.actions.OpenMaschinenstatusAnlegenDialogAction;
import de.belnevex.emps.msm.gui.components.maschinenstatus.GueltigkeitsPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.KommentarOpenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.KostenstelleAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.LocationAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.SchichtplanAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.StundensatzPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Window;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class MaschinenstatusPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Machine last accepted by setObject; a non-machine argument leaves this at its previous
	 * value.
	 */
	private Werkzeugmaschine werkzeugmaschine;

	private TableLayout tableLayout;
	private AdmileoTablePanel admileoTablePanel;
	private AscTable<Maschinenstatus> table;
	private MaschinenstatusTableModel tableModel;

	private KostenstelleAuswaehlenPanel kostenstelleAuswaehlenPanel;
	private StundensatzPanel stundensatzPanel;
	private SchichtplanAuswaehlenPanel schichtplanAuswaehlenPanel;
	private LocationAuswaehlenPanel locationAuswaehlenPanel;
	private GueltigkeitsPanel gueltigkeitsPanel;
	private KommentarOpenPanel kommentarPanel;

	private OpenMaschinenstatusAnlegenDialogAction addMaschinenstatusAction;
	private DeletePersistentAdmileoObjectAction maschinenstatusLoeschenAction;

	public MaschinenstatusPanel(Window parentWindow,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The layout must be set before the add calls, because each constraint string is read as
		// TableLayout column,row indices.
		setLayout(getTableLayout());
		// "1,1,2,1" spans columns 1 to 2 of row 1, the FILL row, so the table gets the full width
		// and all spare height.
		add(getAdmileoTablePanel(), "1,1,2,1");
		add(getKostenstelleAuswaehlenPanel(), "1,2");
		add(getStundensatzPanel(), "1,3");
		add(getSchichtplanAuswaehlenPanel(), "1,4");
		add(getLocationAuswaehlenPanel(), "1,5");
		// The right column holds the validity panel in row 2 and, via "2,3,2,5", the comment panel
		// stretched over rows 3 to 5.
		add(getGueltigkeitsPanel(), "2,2");
		add(getKommentarPanel(), "2,3,2,5");

		// null is not a Werkzeugmaschine, so this disables the detail panels; the form starts
		// disabled with an empty table model.
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args ) {
		// The id goes to the form first and then to each child; the table gets it separately from
		// its surrounding table panel.
		super.setEMPSModulAbbildId(id, args);
		getAdmileoTablePanel().setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
		getKostenstelleAuswaehlenPanel().setEMPSModulAbbildId(id, args);
		getStundensatzPanel().setEMPSModulAbbildId(id, args);
		getSchichtplanAuswaehlenPanel().setEMPSModulAbbildId(id, args);
		getLocationAuswaehlenPanel().setEMPSModulAbbildId(id, args);
		getGueltigkeitsPanel().setEMPSModulAbbildId(id, args);
		getKommentarPanel().setEMPSModulAbbildId(id, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Outer rows and columns of size 0 frame the content. The middle columns each take 0.5
			// of the width; the FILL row takes the remaining height, and the PREFERRED rows take
			// their preferred height.
			tableLayout = new TableLayout(new double[][] {
					{ 0, 0.5, 0.5, 0 },
					{ 0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0 } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getAdmileoTablePanel() {
		if (admileoTablePanel == null) {
			// The anonymous subclass routes the table panel's getTableModel and getTable to this
			// form's lazy getters, so the panel and the form share one table and one model.
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				public TableModel getTableModel() {
					return MaschinenstatusPanel.this.getTableModel();
				}

				public AscTable<?> getTable() {
					return MaschinenstatusPanel.this.getTable();
				}
			};
			admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
			admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
			admileoTablePanel.setTableExcelExportFilename(TranslatorTexteMsm
					.MASCHINENSTATUS(true));
			// Both actions are created here on first use, so they exist before the selection
			// listener or setObject needs them.
			admileoTablePanel.addAction(getAddMaschinenstatusAction());
			admileoTablePanel.addAction(getDeleteMaschinenstatusAction());
			admileoTablePanel.start();
		}

		return admileoTablePanel;
	}

	private OpenMaschinenstatusAnlegenDialogAction getAddMaschinenstatusAction() {
		if (addMaschinenstatusAction == null) {
			addMaschinenstatusAction = new OpenMaschinenstatusAnlegenDialogAction(
					getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return addMaschinenstatusAction;
	}

	private DeletePersistentAdmileoObjectAction getDeleteMaschinenstatusAction() {
		if (maschinenstatusLoeschenAction == null) {
			// The two trailing arguments are null; the class name is supplied later by the
			// selection listener through setKlassename.
			maschinenstatusLoeschenAction = new DeletePersistentAdmileoObjectAction(
					getModuleInterface(), getLauncherInterface(),
					getParentWindow(), null, null);
			maschinenstatusLoeschenAction.putValue(Action.SMALL_ICON,
					getGraphic().getIconsForAnything().getZahnrad()
							.getIconDelete());
		}
		return maschinenstatusLoeschenAction;
	}

	protected AscTable<Maschinenstatus> getTable() {
		if (table == null) {
			// saveColumns(true) together with settings(...) ties the stored column setup to this
			// module's properties under the key "msm_maschinenstatus_panel_tabelle".
			table =
					new GenericTableBuilder(getRRMHandler(), getTranslator())
							.model(getTableModel()).saveColumns(true)
							.sorted(false).autoFilter().freezable()
							.reorderingAllowed(true)
							.automaticColumnWidthMode(
									AutomaticTableColumnWidthMode.DISABLED)
							.considerRendererHeight()
							.settings(
									getLauncherInterface()
											.getPropertiesForModule(
													getModuleInterface()
															.getModuleName()),
									"msm_maschinenstatus_panel_tabelle").get();

			table.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							// Stays null when nothing is selected, so every detail panel is then
							// given null.
							Maschinenstatus maschinenstatus = null;
							List<Maschinenstatus> selectedObjects = table
									.getSelectedObjects();

							// With several rows selected, only index 0 drives the detail panels.
							if (selectedObjects != null
									&& selectedObjects.size() >= 1) {
								maschinenstatus = selectedObjects.get(0);
							}

							getKostenstelleAuswaehlenPanel().setObject(
									maschinenstatus);
							getStundensatzPanel().setObject(maschinenstatus);
							getSchichtplanAuswaehlenPanel().setObject(
									maschinenstatus);
							getLocationAuswaehlenPanel()
									.setObject(maschinenstatus);
							getGueltigkeitsPanel().setObject(maschinenstatus);
							getKommentarPanel().setObject(maschinenstatus);
							// The delete action receives the whole selection list, not just the
							// first entry.
							getDeleteMaschinenstatusAction()
									.setSelectedObjects(selectedObjects);
							// The class name comes from the first selected entry and is reset to
							// null with an empty selection.
							if (maschinenstatus != null) {
								getDeleteMaschinenstatusAction()
										.setKlassename(
												maschinenstatus
														.getKlassenname()
														.toString());
							} else {
								getDeleteMaschinenstatusAction()
										.setKlassename(null);
							}
						}
					});
		}
		return table;
	}

	protected MaschinenstatusTableModel getTableModel() {
		if (tableModel == null) {
			tableModel =
					new MaschinenstatusTableModel(getLauncherInterface());
		}
		return tableModel;
	}

	private KostenstelleAuswaehlenPanel getKostenstelleAuswaehlenPanel() {
		if (kostenstelleAuswaehlenPanel == null) {
			kostenstelleAuswaehlenPanel =
					new KostenstelleAuswaehlenPanel(getParentWindow(),
							getModuleInterface(), getLauncherInterface());
		}
		return kostenstelleAuswaehlenPanel;
	}

	private StundensatzPanel getStundensatzPanel() {
		if (stundensatzPanel == null) {
			stundensatzPanel =
					new StundensatzPanel(getParentWindow(),
							getModuleInterface(), getLauncherInterface());
		}
		return stundensatzPanel;
	}

	private SchichtplanAuswaehlenPanel getSchichtplanAuswaehlenPanel() {
		if (schichtplanAuswaehlenPanel == null) {
			schichtplanAuswaehlenPanel =
					new SchichtplanAuswaehlenPanel(getParentWindow(),
							getModuleInterface(), getLauncherInterface());
		}
		return schichtplanAuswaehlenPanel;
	}

	private LocationAuswaehlenPanel getLocationAuswaehlenPanel() {
		if (locationAuswaehlenPanel == null) {
			locationAuswaehlenPanel =
					new LocationAuswaehlenPanel(getParentWindow(),
							getModuleInterface(), getLauncherInterface());
		}
		return locationAuswaehlenPanel;
	}

	private GueltigkeitsPanel getGueltigkeitsPanel() {
		if (gueltigkeitsPanel == null) {
			gueltigkeitsPanel =
					new GueltigkeitsPanel(getParentWindow(),
							getModuleInterface(), getLauncherInterface());
		}
		return gueltigkeitsPanel;
	}

	private KommentarOpenPanel getKommentarPanel() {
		if (kommentarPanel == null) {
			kommentarPanel =
					new KommentarOpenPanel(getParentWindow(),
							getModuleInterface(), getLauncherInterface());
		}
		return kommentarPanel;
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any non-machine argument, including null, disables the detail panels and returns without
		// touching the model or the add action, so the table keeps whatever rows it showed before.
		if (!(object instanceof Werkzeugmaschine)) {
			setEnabled(false);
			return;
		}

		this.werkzeugmaschine = (Werkzeugmaschine) object;
		// The model fetches the machine's Maschinenstatus list, and the add action learns which
		// machine a new entry belongs to.
		getTableModel().setObject(werkzeugmaschine);
		getAddMaschinenstatusAction().setObject(werkzeugmaschine);
	}

	public void removeAllEMPSObjectListener() {
		// Detaches the table model from its machine and each detail panel from its object; the
		// form holds no listener of its own.
		getTableModel().removeAllMPSObjectListener();

		getKostenstelleAuswaehlenPanel().removeAllEMPSObjectListener();
		getStundensatzPanel().removeAllEMPSObjectListener();
		getSchichtplanAuswaehlenPanel().removeAllEMPSObjectListener();
		getLocationAuswaehlenPanel().removeAllEMPSObjectListener();
		getGueltigkeitsPanel().removeAllEMPSObjectListener();
		getKommentarPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		getKostenstelleAuswaehlenPanel().setEnabled(enabled);
		getStundensatzPanel().setEnabled(enabled);
		getSchichtplanAuswaehlenPanel().setEnabled(enabled);
		getLocationAuswaehlenPanel().setEnabled(enabled);
		getGueltigkeitsPanel().setEnabled(enabled);
		getKommentarPanel().setEnabled(enabled);
	}
}
