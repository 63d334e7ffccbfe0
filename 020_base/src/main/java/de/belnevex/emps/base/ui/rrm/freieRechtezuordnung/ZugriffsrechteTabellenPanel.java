/*
 * Shows the access-right objects of one container in a table and lets the user add and delete
 * them. setObject takes the container, registers the panel as its listener and refreshes the
 * model, whose getData reads the container's objects into two columns: the right's long name and
 * its translated kind. The add action opens a dialog preloaded with candidate company and system
 * roles and creates a new object in the container unless it is already present; objectCreated then
 * refreshes the table. A selection listener on the table hands the selected persistent objects to
 * the delete action.
 */
package de.belnevex.emps.base.ui.rrm.freieRechtezuordnung;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObject;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObjectContainer;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ZugriffsrechteTabellenPanel extends AdmileoTablePanel implements EMPSObjectListener {


	private static final long serialVersionUID = 1L;

	private IZugriffsrechtObjectContainer zugriffsrechtObjectContainer;

	private AscTable<IZugriffsrechtObject> table;
	private PersistentEMPSObjectListTableModel<IZugriffsrechtObject> model;

	private Action addZugriffsrechtAction;
	private AbstractMabAction deleteZugriffsrechtAction;

	private List<Firmenrolle> possibleFirmenrollen;
	private List<Systemrolle> possibleSystemrolle;


	/**
	 * Both actions are added before start() is called. The Excel export file and sheet are both
	 * named "Zugriffsrechte", and the table configuration is hidden.
	 */
	public ZugriffsrechteTabellenPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		setTabellenKonfigurationAnzeigen(false);
		setTableExcelExportButtonAnzeigen(true);
		setTableExcelExportFilename("Zugriffsrechte");
		setTableExcelExportSheetname("Zugriffsrechte");
		addAction(getAddZugriffsrechtAction());
		addAction(getDeleteZugriffsrechtAction());
		start();
	}


	/**
	 * Created lazily on the first call and reused afterwards; the icon is set once, at creation.
	 */
	private Action getAddZugriffsrechtAction() {
		if(addZugriffsrechtAction == null) {
			addZugriffsrechtAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					ZugriffsrechteHinzufuegenDialog dialog = new ZugriffsrechteHinzufuegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());

					dialog.setFirmenrollen(getPossibleFirmenrollen());
					dialog.setSystemrollen(getPossibleSystemrolle());

					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// A new object is created only for HINZUFUEGEN or OK, only while a
							// container is set, and only if the container does not already contain
							// the dialog's selected object, so adding the same selection twice
							// creates one entry.
							if((CommandActions.HINZUFUEGEN.equals(commandAction) || CommandActions.OK.equals(commandAction)) && getZugriffsrechtObjectContainer() != null) {
								if(!getZugriffsrechtObjectContainer().contains(dialog.getSelectedObject())) {
									getZugriffsrechtObjectContainer().createZugriffsrechtObject(dialog.getSelectedObject());
								}
							}

							// HINZUFUEGEN keeps the dialog open for further additions; any other
							// command, including OK, hides and disposes it.
							if(!CommandActions.HINZUFUEGEN.equals(commandAction)) {
								dialog.setVisible(false);
								dialog.dispose();
							}
						}
					});
					dialog.setVisible(true);
				}
			};
			addZugriffsrechtAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		}
		return addZugriffsrechtAction;
	}


	/**
	 * Returns the list set through setPossibleFirmenrollen, if there is one. Otherwise it queries
	 * the data server on every call for the company roles of type OGM_STRUKTURELEMENT_ROLLE,
	 * passing null as the first argument. getPossibleSystemrolle follows the same rule for system
	 * roles.
	 */
	public List<Firmenrolle> getPossibleFirmenrollen() {
		if(possibleFirmenrollen != null) {
			return possibleFirmenrollen;
		}

		return getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
	}


	public void setPossibleFirmenrollen(List<Firmenrolle> possibleFirmenrollen) {
		this.possibleFirmenrollen = possibleFirmenrollen;
	}


	public List<Systemrolle> getPossibleSystemrolle() {
		if(possibleSystemrolle != null) {
			return possibleSystemrolle;
		}

		return getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
	}


	public void setPossibleSystemrolle(List<Systemrolle> possibleSystemrolle) {
		this.possibleSystemrolle = possibleSystemrolle;
	}


	/**
	 * Protected so a subclass can supply another action. The default delete action is built with
	 * null for its last two arguments and receives its class name and objects later from the
	 * table's selection listener.
	 */
	protected AbstractMabAction getDeleteZugriffsrechtAction() {
		if(deleteZugriffsrechtAction == null) {
			deleteZugriffsrechtAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getParentWindow(), null, null);
			deleteZugriffsrechtAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
		}
		return deleteZugriffsrechtAction;
	}

	@Override
	public JMABScrollPane getTableScrollPane() {
		return super.getTableScrollPane();
	}

	@Override
	public AscTable<IZugriffsrechtObject> getTable() {
		if(table == null) {
			// Built once, with saved, reorderable, unsorted columns and an auto filter. Its column
			// settings are stored in the module properties under the key
			// "freie_rechtezuordnung_rollentabellen_panel_tabelle".
			table = new GenericTableBuilder<IZugriffsrechtObject>(getRRMHandler(), getTranslator())
			.model(getTableModel())
			.saveColumns(true)
			.sorted(false)
			.autoFilter()
			.freezable()
			.reorderingAllowed(true)
			.considerRendererHeight()
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),"freie_rechtezuordnung_rollentabellen_panel_tabelle")
			.get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Reacts only to the final event of a selection change.
					if(!e.getValueIsAdjusting()) {

						// For the standard delete action, both the class name and the object list
						// are cleared first. An empty selection, or a first row that is not
						// persistent, therefore leaves the action with no objects rather than with
						// the previous selection.
						if(getDeleteZugriffsrechtAction() instanceof DeletePersistentAdmileoObjectAction) {
							DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = (DeletePersistentAdmileoObjectAction) getDeleteZugriffsrechtAction();
							deletePersistentAdmileoObjectAction.setKlassename(null);
							deletePersistentAdmileoObjectAction.setSelectedObjects(null);

							List<IZugriffsrechtObject> selectedObjects = getTable().getSelectedObjects();
							if(!selectedObjects.isEmpty()) {
								IZugriffsrechtObject iZugriffsrechtObject = selectedObjects.get(0);
								// The class name comes from the first selected row only. Then
								// every selected row that is a PersistentAdmileoObject is
								// collected, so selecting three rows where the second is not
								// persistent passes two objects.
								if(iZugriffsrechtObject instanceof PersistentAdmileoObject) {
									PersistentAdmileoObject object = (PersistentAdmileoObject) iZugriffsrechtObject;
									deletePersistentAdmileoObjectAction.setKlassename(translate(object.getKlassenname().getString()));

									List<PersistentAdmileoObject> list = new ArrayList<>();
									for (IZugriffsrechtObject selectedObject : selectedObjects) {
										if(selectedObject instanceof PersistentAdmileoObject) {
											list.add((PersistentAdmileoObject) selectedObject);
										}
									}
									deletePersistentAdmileoObjectAction.setSelectedObjects(list);
								}
							}

						} else {
							// Any other delete action supplied by a subclass is simply enabled
							// when at least one row is selected and disabled otherwise.
							if(getTable().getSelectedObjects().isEmpty()) {
								getDeleteZugriffsrechtAction().setEnabled(false);
							} else {
								getDeleteZugriffsrechtAction().setEnabled(true);
							}
						}

					}
				}
			});
		}
		return table;
	}


	@Override
	public PersistentEMPSObjectListTableModel<IZugriffsrechtObject> getTableModel() {
		if(model == null) {
			model = new PersistentEMPSObjectListTableModel<IZugriffsrechtObject>() {

				private static final long serialVersionUID = 1L;

				// Returns an empty list while no container is set, so the model can be built and
				// updated before setObject is called.
				@Override
				protected List<? extends IZugriffsrechtObject> getData() {
					if(getZugriffsrechtObjectContainer() == null) {
						return Collections.emptyList();
					}

					return getZugriffsrechtObjectContainer().getAllZugriffsrechtObjecteOfType();
				}
			};

			model.addColumn(new ColumnDelegate<IZugriffsrechtObject>(FormattedString.class, translate("Zugriffsrecht"), new ColumnValue<IZugriffsrechtObject>() {

				@Override
				public Object getValue(IZugriffsrechtObject e) {
					// The first column resolves the right's long name through Rrm; the second
					// translates the value of getRechtArt.
					return new FormattedString(Rrm.getInstance().getLongNameOfRecht(getLauncherInterface(), e.getRecht()));
				}
			}));

			model.addColumn(new ColumnDelegate<IZugriffsrechtObject>(FormattedString.class, translate("Art des Zugriffsrechts"), new ColumnValue<IZugriffsrechtObject>() {

				@Override
				public Object getValue(IZugriffsrechtObject e) {
					return new FormattedString(translate(e.getRechtArt()));
				}
			}));

		}
		return model;
	}


	public IZugriffsrechtObjectContainer getZugriffsrechtObjectContainer() {
		return zugriffsrechtObjectContainer;
	}

	/**
	 * Objects that are not an IZugriffsrechtObjectContainer are ignored entirely, including the
	 * call to super.setObject. Otherwise the panel registers as a listener and reloads the table
	 * before passing the object on.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof IZugriffsrechtObjectContainer)) {
			return;
		}

		this.zugriffsrechtObjectContainer = (IZugriffsrechtObjectContainer) object;
		this.zugriffsrechtObjectContainer.addEMPSObjectListener(this);
		getTableModel().update();

		super.setObject(object);
	}

	/**
	 * Unregisters only from the current container; nothing happens when no container has been set.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if(getZugriffsrechtObjectContainer() != null) {
			getZugriffsrechtObjectContainer().removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Refreshes the table only for a created access-right object that belongs to the current
		// container, so objects created elsewhere do not trigger a reload.
		if(theObject instanceof IZugriffsrechtObject) {
			if(getZugriffsrechtObjectContainer() != null && getZugriffsrechtObjectContainer().getAllZugriffsrechtObjecteOfType().contains(theObject)) {
				getTableModel().update();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
