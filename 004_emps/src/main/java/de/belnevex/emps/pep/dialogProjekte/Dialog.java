/*
 * A dialog that lists all virtual projects in a sortable table built from the plan data's project
 * set. Table selection feeds the delete and edit actions. A left double-click runs edit, and a
 * context menu as well as the buttons above the table offer add, edit and delete. A listener on
 * the plan data re-synchronises the table after project changes and after the listed assignment
 * changes, so edits made by the actions show up without manual refresh. The constructor builds
 * everything and then shows the dialog itself.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDatenListener;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class Dialog extends AdmileoDialog {

	/**
	 * Shared with all three actions and the table model; its plan data is the single source the
	 * table mirrors.
	 */
	private final Pep pep;
	private TableModel tableModel;
	private AscTable<PersonaleinsatzProjektSerializable> table;
	private final ActionPersonaleinsatzProjekteLoeschen actionPersonaleinsatzProjekteLoeschen;
	private final ActionPersonaleinsatzProjekteAdd actionPersonaleinsatzProjekteAdd;
	private final ActionPersonaleinsatzProjekteEdit actionPersonaleinsatzProjekteEdit;

	public Dialog(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, Pep pep, JxImageIcon frameIconPersonaleinsatz) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.pep = pep;
		// Each action gets this dialog as its parent window and the same module id as the dialog.
		this.actionPersonaleinsatzProjekteLoeschen = new ActionPersonaleinsatzProjekteLoeschen(this, getModuleInterface(), getLauncherInterface(), pep);
		this.actionPersonaleinsatzProjekteLoeschen.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
		this.actionPersonaleinsatzProjekteAdd = new ActionPersonaleinsatzProjekteAdd(this, getModuleInterface(), getLauncherInterface(), pep);
		this.actionPersonaleinsatzProjekteAdd.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
		this.actionPersonaleinsatzProjekteEdit = new ActionPersonaleinsatzProjekteEdit(this, getModuleInterface(), getLauncherInterface(), pep);
		this.actionPersonaleinsatzProjekteEdit.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);

		setTitle(translate("Virtuelle Projekte verwalten"), translate("Systemweit"));
		setIcon(frameIconPersonaleinsatz);
		setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);
		// Only a close panel is offered, so every command below just disposes.
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                switch (commandAction) {
                case OK: dispose(); break;
                case ESC: dispose(); break;
                case ABBRECHEN: dispose(); break;
                }
            }
        });
        
		// The first fill happens before the listener is registered, so the table is populated even
		// if no change event ever arrives.
		updateTable();
		pep.getPersonaleinsatzplanDaten().addListener(new PersonaleinsatzplanDatenListener() {
			@Override
			public void update(List<PersonaleinsatzSerializable> personaleinsaetze,
					PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz changeType) {
				// The listed cases fall through to updateTable; any other change type leaves the
				// table as it is.
				switch(changeType) {
				case Anlegen:
				case EndeVerschieben:
				case Loeschen:
				case StartVerschieben:
				case Verschieben:
				case Zuordnung: updateTable();
				default:
					break;
				}
			}
			
			@Override
			public void update(List<PersonaleinsatzProjektSerializable> personaleinsaetze, PersonaleinsatzplanDaten.ChangeTypeProject changeType) {
				// Every project change, whatever its type, re-synchronises the table.
				updateTable();
			}
		});
		
		// Packing before setVisible sizes the dialog to the table and buttons. Constructing a
		// Dialog therefore also opens it.
		pack();
		setVisible(true);
	}

	/**
	 * Copies the current project set into a list and hands it to the model's synchronize; the
	 * table shows whatever the set holds at that moment.
	 */
	protected void updateTable() {
		RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
		
		((ListTableModel) getTableModel()).synchronize(personaleinsatzProjekte.stream().collect(Collectors.toList()), true);
	}

	/**
	 * The add, edit and delete buttons are bound to the three action instances, so their enabled
	 * state follows the selection. The export button writes the same table instance that getTable
	 * returns.
	 */
	private Component getCenter() {
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(), 1, getTranslator(), getGraphic(), translate("Virtuelle Projekte"), getTable());
		scrollpaneWithButtons.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, actionPersonaleinsatzProjekteAdd);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionPersonaleinsatzProjekteEdit);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionPersonaleinsatzProjekteLoeschen);

		TableExcelExportButton exportButton = new TableExcelExportButton(this, getLauncherInterface());
		exportButton.setTableOfInteresst(getTable());
		exportButton.setFilename(translate("Virtuelle Projekte"));
		exportButton.setSheetname(translate("Projekte"));
		scrollpaneWithButtons.addButton(exportButton);

		return scrollpaneWithButtons;
	}

	/**
	 * Built lazily once. getCenter and the export button both call getTable and so share one
	 * instance. Column layout is saved under this class's canonical name in the module's
	 * properties.
	 */
	private AscTable<PersonaleinsatzProjektSerializable> getTable() {
		if (this.table == null) {
			this.table = new GenericTableBuilder<PersonaleinsatzProjektSerializable>(getLauncherInterface(), getTranslator())
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
			.model(getTableModel())
			.sorted(true)
			.saveColumns(true)
			.autoFilter()
			.get();
			
			this.table.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
			// Several rows may be selected. Delete receives all of them, while edit receives only
			// table.getSelectedObject().
			this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Runs on every selection change, including clearing the selection; an empty
					// list disables delete.
					List<PersonaleinsatzProjektSerializable> selectedObjects = table.getSelectedObjects();
					actionPersonaleinsatzProjekteLoeschen.setPersonaleinsaetze(selectedObjects);
					actionPersonaleinsatzProjekteEdit.setPersonaleinsatzProjektSerializable(table.getSelectedObject());
				}
			});
			
			this.table.getDoubleClickComponent().setEMPSModulAbbildId(getEMPSModulAbbildId(), new ModulabbildArgs[0]);
			this.table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click sets the edit target first and runs the edit only when the
					// action is then enabled. null is passed as the event.
					if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)){
						actionPersonaleinsatzProjekteEdit.setPersonaleinsatzProjektSerializable(table.getSelectedObject());
						if (actionPersonaleinsatzProjekteEdit.isEnabled()) {
							actionPersonaleinsatzProjekteEdit.actionPerformed(null);
						}
					}
				}
			});
			
			//Kontextmenu
			AbstractKontextMenueEMPS k = new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				
				@Override
				public Object transformForInspect(Object obj) {
					// Projects with an id above -1 are loaded through the data server for
					// inspection; any other id yields null.
					PersonaleinsatzProjektSerializable personaleinsatzSerializable = (PersonaleinsatzProjektSerializable)obj;

					if (personaleinsatzSerializable.getId() > -1)
						return personaleinsatzSerializable.getPersonaleinsatzProjekt(Dialog.this.getDataServer());
					else
						return null;
				}
				
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					// Action targets are refreshed from the selection before the menu items are
					// added, so each item acts on the rows selected when the menu opens.
					List<PersonaleinsatzProjektSerializable> allSelectedObjects = table.getSelectedObjects();
					actionPersonaleinsatzProjekteLoeschen.setPersonaleinsaetze(allSelectedObjects);
					actionPersonaleinsatzProjekteEdit.setPersonaleinsatzProjektSerializable(table.getSelectedObject());
					
					add(getAdd());
					add(getBearbeiten());
					add(getLoeschen());
				}
				
				private JMABMenuItem getAdd() {
					 // The menu items wrap the same action instances as the buttons, so both stay
					 // in step on enablement.
					 JMABMenuItem menuItem = new JMABMenuItemLesendGleichKeinRecht(launcher, actionPersonaleinsatzProjekteAdd);
					 menuItem.setEMPSModulAbbildId(Dialog.this.getEMPSModulAbbildId(),  new ModulabbildArgs[0]);
					 return menuItem;
				}

				private JMABMenuItem getLoeschen() {
					JMABMenuItem menuItem = new JMABMenuItemLesendGleichKeinRecht(launcher, actionPersonaleinsatzProjekteLoeschen);
					menuItem.setEMPSModulAbbildId(Dialog.this.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					return menuItem;
				}

				private JMABMenuItem getBearbeiten() {
					JMABMenuItem menuItem = new JMABMenuItemLesendGleichKeinRecht(launcher, actionPersonaleinsatzProjekteEdit);
					menuItem.setEMPSModulAbbildId(Dialog.this.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					return menuItem;
				}
			};
			// Binds the context menu to the table so that right-clicks on rows open it.
			k.setParent(this.table);
		}
		return this.table;
	}

	/**
	 * Lazily created and shared by the table builder and updateTable, so both work on the same
	 * model.
	 */
	public TableModel getTableModel() {
		if (this.tableModel == null) {
			this.tableModel = new TableModel(this, getLauncherInterface(), pep);
		}
		return this.tableModel;
	}
}
