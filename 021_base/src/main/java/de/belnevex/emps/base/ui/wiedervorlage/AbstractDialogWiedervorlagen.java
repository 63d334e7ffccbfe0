/*
 * Shows a sortable, filterable table of Wiedervorlage objects with edit, delete and Excel-export
 * buttons above four action panels, and closes on ESC or Abbrechen. Subclasses supply only the
 * table model through getModel(), which getTable() calls while building the table on first use.
 * Every selection change in the table passes the same list of selected objects to both actions and
 * all four panels, so they enable themselves and act on the current selection. The constructor
 * must build the panel before the first selectionChange(), because selectionChange() reads the
 * table field directly.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

abstract class AbstractDialogWiedervorlagen extends AdmileoDialogFrame {

	/**
	 * Created lazily by getTable() and stays null until the constructor has called getPanel().
	 */
	private AscTable<Wiedervorlage> table;
	
	/**
	 * Shared by the scroll pane's delete button and the context menu, so both act on the same
	 * selection.
	 */
	protected final ActionWiedervorlagenLoeschen actionWiedervorlagenLoeschen;
	protected final ActionWiedervorlageBearbeiten actionWiedervorlageBearbeiten;
	/**
	 * The four panels below the table receive the current selection through selectionChange().
	 */
	private final PanelErinnerungVerschiebenZeitraum panelErinnerungVerschiebenZeitraum;
	private final PanelErinnerungVerschiebenDatum panelErinnerungVerschiebenDatum;
	private final PanelPersonSetzen panelPersonSetzen;
	private final PanelErledigtSetzen panelErledigtSetzen;
	
	AbstractDialogWiedervorlagen(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		actionWiedervorlagenLoeschen = new ActionWiedervorlagenLoeschen(this, getModuleInterface(), getLauncherInterface());
		actionWiedervorlagenLoeschen.setEMPSModulAbbildId("M_OGM.D_Person.D_Aktiv.D_Wiedervorlage.A_Loeschen");
		actionWiedervorlageBearbeiten = new ActionWiedervorlageBearbeiten(this, moduleInterface, launcherInterface);
		panelErinnerungVerschiebenZeitraum = new PanelErinnerungVerschiebenZeitraum(launcherInterface);
		panelErinnerungVerschiebenDatum = new PanelErinnerungVerschiebenDatum(launcherInterface);
		panelPersonSetzen = new PanelPersonSetzen(this, launcherInterface, moduleInterface);
		panelErledigtSetzen = new PanelErledigtSetzen(launcherInterface);

		setSpaceArroundMainPanel(true);
		
		// getPanel() reaches getTable(), so getModel() runs here, inside this constructor and
		// before any subclass constructor body.
		getMainPanel().add(getPanel(), BorderLayout.CENTER);

		// Only a close button is offered; ESC and ABBRECHEN both dispose, and any other command is
		// ignored.
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();
		addDoActionListenerList(new DoActionListener(){
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
					case ESC:
						dispose();
						break;
					case ABBRECHEN:
						dispose();
						break;
					default:
						break;
				}
			}
		});
		
		// Runs once with the initial, empty selection so the edit action starts disabled; it has
		// to follow getPanel() or the table field would still be null.
		selectionChange();
		
		// The packed size becomes the minimum, so the dialog can be enlarged but never shrunk
		// below its preferred layout.
		pack();
		setMinimumSize(getSize());
	}

	Component getPanel() {
		JMABPanel panel = new JMABPanel(getLauncherInterface());
		panel.setLayout(new BorderLayout(3,3));
		panel.add(getScrollpaneWithButtons(), BorderLayout.CENTER);
		panel.add(getPanelAktionen(), BorderLayout.SOUTH);
		
		return panel;
	}

	/**
	 * Lays the four panels out in a 2×2 grid with two equally wide filling columns and rows of
	 * preferred height.
	 */
	private Component getPanelAktionen() {
		JMABPanel panel = new JMABPanel(getLauncherInterface());
		double[][] layout = new double[][] {
				{JxTableLayout.FILL,JxTableLayout.FILL},
				{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}
		};
		panel.setLayout(new JxTableLayout(layout));
		panel.add(panelErinnerungVerschiebenZeitraum, "0,0");
		panel.add(panelErinnerungVerschiebenDatum, "1,0");
		panel.add(panelPersonSetzen, "0,1");
		panel.add(panelErledigtSetzen, new TableLayoutConstraints(1, 1, 1, 1, 2, 3));
		return panel;
	}

	/**
	 * Wraps the table with edit and delete buttons bound to the shared actions, and adds an Excel
	 * export of the same table, whose sheet and file names are the translated "Wiedervorlagen".
	 */
	ScrollpaneWithButtons getScrollpaneWithButtons() {
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getRRMHandler(), 1, getTranslator(), getGraphic(), translate("Wiedervorlage"), getTable());
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionWiedervorlageBearbeiten);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionWiedervorlagenLoeschen);
		
		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this, getLauncherInterface());
		tableExcelExportButton.setSheetname(getTranslator().translate("Wiedervorlagen"));
		tableExcelExportButton.setFilename(getTranslator().translate("Wiedervorlagen"));
		tableExcelExportButton.setTableOfInteresst(getTable());
		scrollpaneWithButtons.addButton(tableExcelExportButton);
		
		return scrollpaneWithButtons;
	}
	
	/**
	 * Builds the table only on the first call and returns the same instance afterwards. Column
	 * settings are stored under the runtime class's canonical name, so each subclass keeps its own
	 * saved columns.
	 */
	AscTable<Wiedervorlage> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<Wiedervorlage>(getRRMHandler(), getTranslator())
					.autoFilter()
					.model(getModel())
					.settings(getProperties(), getClass().getCanonicalName())
					.saveColumns(true)
					.sorted(true)
					.get();
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double-click opens the edit dialog for the selected object without
					// going through the edit action's enabled state.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						Wiedervorlage wiedervorlage = table.getSelectedObject();
						new DialogWiedervorlageBearbeiten(AbstractDialogWiedervorlagen.this, getModuleInterface(), getLauncherInterface(), wiedervorlage);
					}
				}
			});
			// Every selection event, including intermediate ones while the user drags, updates the
			// actions and panels.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent event) {
					selectionChange();
				}
			});

			// Minimal ModuleInterface for the context menu only: getFrame() and getComponent()
			// return this dialog, and the other methods do nothing or return null or an empty
			// name.
			ModuleInterface moduleInterface = new ModuleInterface() {
				@Override
				public void setTextOk(String text) {}
				
				@Override
				public void setTextInfo(String text) {}
				
				@Override
				public void setTextError(String text) {}
				
				@Override
				public void setModulJToolBar(JMABMenuBar toolbar) {}
				
				@Override
				public void setFortschrittsanzeige(String text, int value) {}
				
				@Override
				public boolean close() {
					return true;
				}
				
				@Override
				public Component getSKMConfigurationPanel() {
					return null;
				}
				
				@Override
				public JFrame getFrame() {
					return AbstractDialogWiedervorlagen.this;
				}
				
				@Override
				public Component getComponent() {
					return getFrame();
				}
				
				@Override
				public String getModuleName() {
					return "";
				}
				
				@Override
				public JMABMenuBar getModulJToolBar() {
					return null;
				}

				@Override
				public void historySelect(IAbstractPersistentEMPSObject object) {
				}

				@Override
				public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
					return null;
				}
			}; 
			
			// The context menu offers edit, delete and a logbook entry for the clicked row.
			// transform() maps a Wiedervorlage to its getObject(), while transformForLogbook()
			// leaves the object unchanged, so the logbook refers to the Wiedervorlage itself.
			new AbstractKontextMenueEMPS<Wiedervorlage>(this, moduleInterface, getLauncherInterface()) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(actionWiedervorlageBearbeiten);
					add(actionWiedervorlagenLoeschen);
					
					// The cast expects the clicked object to be a Wiedervorlage.
					JMABMenuItem logbook = super.getKontextmenueErweiterungDeveloper().getLogbuch((Wiedervorlage) obj, false);
					add(logbook);
				}
				
				@Override
				public Object transform(Object obj) {
					if (obj instanceof Wiedervorlage) {
						Wiedervorlage wiedervorlage = (Wiedervorlage) obj;
						return wiedervorlage.getObject();
					} else {
						return super.transform(obj);
					}
				}
				@Override
				public Object transformForLogbook(Object obj) {
					return obj;
				}
			}.setParent(getTable());
		}
		return table;
	}
	
	abstract AbstractTablemodelWiedervorlagen getModel();
	
	/**
	 * Pushes the selected list to all six receivers. Each decides on its own what counts as
	 * usable; the edit action, for example, enables only when exactly one row is selected.
	 */
	protected void selectionChange() {
		List<Wiedervorlage> selectedObjects = table.getSelectedObjects();
		actionWiedervorlagenLoeschen.setObjects(selectedObjects);
		actionWiedervorlageBearbeiten.setObjects(selectedObjects);
		panelErinnerungVerschiebenZeitraum.setObjects(selectedObjects);
		panelErinnerungVerschiebenDatum.setObjects(selectedObjects);
		panelPersonSetzen.setObjects(selectedObjects);
		panelErledigtSetzen.setObjects(selectedObjects);
	}

}
