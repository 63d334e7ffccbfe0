/*
 * Shows the recipient entries of one bound container object in an editable Swing table and lets
 * the user add and delete them. setObject binds the panel to a container, registers it as a
 * listener and refreshes the model, whose data is read from the container on every update. The add
 * action opens a dialog and creates entries through the container, and objectCreated refreshes the
 * table when such an entry appears. A selection listener on the table passes the current selection
 * to the delete action. The table, the model and both actions are built lazily on first access and
 * cached in fields.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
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
import de.belnevex.emps.server.dataModel.meldungsmanagement.IEmpfaengerObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.IEmpfaengerObjectContainer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmpfaengerObjectTabellenPanel extends AdmileoTablePanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by setObject; while it is null the model yields no rows and the add dialog creates
	 * nothing.
	 */
	private IEmpfaengerObjectContainer empfaengerObjectContainer;

	private AscTable<IEmpfaengerObject> table;
	private PersistentEMPSObjectListTableModel<IEmpfaengerObject> model;

	private Action addEmpfaengerAction;
	private AbstractMabAction deleteEmpfaengerAction;

	/**
	 * Optional role lists injected from outside; when left null, the getters fetch the roles from
	 * the server instead.
	 */
	private List<Firmenrolle> possibleFirmenrollen;
	private List<Systemrolle> possibleSystemrolle;

	public EmpfaengerObjectTabellenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setTabellenKonfigurationAnzeigen(false);
		setTableExcelExportButtonAnzeigen(true);
		setTableExcelExportFilename("Empfänger");
		setTableExcelExportSheetname("Empfänger");

		addAction(getAddEmpfaengerAction());
		addAction(getDeleteEmpfaengerAction());
		start();
	}

	/**
	 * Builds the action once; each time it runs, a fresh dialog is created and filled with the
	 * currently possible company and system roles.
	 */
	private Action getAddEmpfaengerAction() {
		if (addEmpfaengerAction == null) {
			addEmpfaengerAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final EmpfaengerObjectHinzufuegenDialog dialog = new EmpfaengerObjectHinzufuegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
					dialog.setFirmenrollen(getPossibleFirmenrollen());
					dialog.setSystemrollen(getPossibleSystemrolle());
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// An entry is created only for HINZUFUEGEN or OK, only with a bound
							// container, and only if the container does not already hold the
							// selected recipient, so choosing the same recipient twice adds it
							// once. The new row reaches the table through objectCreated, not
							// through this listener.
							if ((CommandActions.HINZUFUEGEN.equals(commandAction) || CommandActions.OK.equals(commandAction))
									&& getEmpfangerObjectContainer() != null
									&& !getEmpfangerObjectContainer().contains(dialog.getSelectedObject())) {
								getEmpfangerObjectContainer().
								createEmpfaengerObject(
										dialog.getSelectedObject(),
										dialog.getSelectedAlternativObject(),
										dialog.getSelectedInformierenEnum());
							}

							// HINZUFUEGEN keeps the dialog open so several recipients can be added
							// in a row; every other command, OK included, hides and disposes it.
							if (!CommandActions.HINZUFUEGEN.equals(commandAction)) {
								dialog.setVisible(false);
								dialog.dispose();
							}

						}
					});
					dialog.setVisible(true);
				}
			};
			addEmpfaengerAction.putValue(DefaultMabAction.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconAdd());


		}

		return addEmpfaengerAction;
	}


	/**
	 * Returns the injected list if present; otherwise it asks the rights management on every call
	 * for the company roles of type OGM_STRUKTURELEMENT_ROLLE, passing null as the first argument,
	 * and the result is not stored.
	 */
	public List<Firmenrolle> getPossibleFirmenrollen() {
		if (possibleFirmenrollen != null) {
			return possibleFirmenrollen;
		}
		return getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,
				new SystemrollenTyp[] {SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE});
	}

	public void setPossibleFirmenrollen(List<Firmenrolle> possibleFirmenrollen) {
		this.possibleFirmenrollen = possibleFirmenrollen;
	}

	/**
	 * Works like getPossibleFirmenrollen, but for system roles of the same type.
	 */
	public List<Systemrolle> getPossibleSystemrolle() {
		if (possibleSystemrolle != null) {
			return possibleSystemrolle;
		}
		return getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
				new SystemrollenTyp[] {SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE});
	}

	public void setPossibleSystemrolle(List<Systemrolle> possibleSystemrolle) {
		this.possibleSystemrolle = possibleSystemrolle;
	}



	protected AbstractMabAction getDeleteEmpfaengerAction(){
		if(deleteEmpfaengerAction == null){
			// The class name and the target objects are passed as null here; the table's selection
			// listener fills them in later.
			deleteEmpfaengerAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getParentWindow(), null, null);
			deleteEmpfaengerAction.putValue(DefaultMabAction.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconDelete());


		}

		return deleteEmpfaengerAction;
	}


	@Override
	public AscTable<IEmpfaengerObject> getTable() {
		if(table == null){
			// Unsorted table with auto filter, freezable and reorderable columns, whose column
			// layout is saved in the module properties under the given key.
			table = new GenericTableBuilder<IEmpfaengerObject>(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.considerRendererHeight()
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "empfaenger_object_tabellen_panel_tabelle")
					.get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Skips the intermediate events fired while the selection is still being
					// changed.
					if(!e.getValueIsAdjusting()){
						if(getDeleteEmpfaengerAction() instanceof DeletePersistentAdmileoObjectAction){
							DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = (DeletePersistentAdmileoObjectAction) getDeleteEmpfaengerAction();
							// Clearing first means that an empty selection, or one whose first row
							// is not a PersistentAdmileoObject, leaves the action with no targets
							// instead of the previous selection.
							deletePersistentAdmileoObjectAction.setKlassename(null);
							deletePersistentAdmileoObjectAction.setSelectedObjects(null);

							List<IEmpfaengerObject> selectedObjects = getTable().getSelectedObjects();

							if(!selectedObjects.isEmpty()){
								IEmpfaengerObject iEmpfaengerObject = selectedObjects.get(0);
								// The displayed class name comes from the first selected row only.
								// The list then keeps just the rows that are
								// PersistentAdmileoObject; for example, selecting rows A
								// (persistent) and B (not) hands only A to the action.
								if(iEmpfaengerObject instanceof PersistentAdmileoObject){
									PersistentAdmileoObject object = (PersistentAdmileoObject) iEmpfaengerObject;
									deletePersistentAdmileoObjectAction.setKlassename(translate(object.getKlassenname().getString()));

									List<PersistentAdmileoObject> list = new ArrayList<PersistentAdmileoObject>();

									for (IEmpfaengerObject o : selectedObjects) {
										if(o instanceof PersistentAdmileoObject){
											list.add((PersistentAdmileoObject) o);
										}
									}

									deletePersistentAdmileoObjectAction.setSelectedObjects(list);
								}
							}

						}
						else{
							// Used when an overriding getDeleteEmpfaengerAction returns some other
							// action type: the action is enabled exactly while at least one row is
							// selected.
							if(getTable().getSelectedObjects().isEmpty()){
								getDeleteEmpfaengerAction().setEnabled(false);
							}
							else{
								getDeleteEmpfaengerAction().setEnabled(true);
							}
						}
					}
				};
			});


		}
		return table;
	}

	@Override
	public PersistentEMPSObjectListTableModel<IEmpfaengerObject> getTableModel() {
		if(model == null){
			// getData is queried again on every update, so the rows always reflect the container's
			// current entries, or none when no container is bound.
			model = new PersistentEMPSObjectListTableModel<IEmpfaengerObject>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends IEmpfaengerObject> getData() {
					if (getEmpfangerObjectContainer() == null) {
						return Collections.emptyList();
					}
					return getEmpfangerObjectContainer().getAllEmpfaengerObjectOfType();
				}
			};

			model.addColumn(new ColumnDelegate(FormattedString.class, translate("Empfänger"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					// Recipient columns show the long name that Rrm resolves for the recipient, or
					// for the alternative recipient further down.
					return new FormattedString(Rrm.getInstance().getLongNameOfRecht(getLauncherInterface(), e.getEmpfaenger()));
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedString.class, translate("Art des Empfängers"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					return new FormattedString(translate(e.getEmpfaengerArt()));
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedString.class, translate("Alternativer Empfänger"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					return new FormattedString(Rrm.getInstance().getLongNameOfRecht(getLauncherInterface(), e.getEmpfaengerAlternativ()));
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedString.class, translate("Art des alternativen Empfängers"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					return new FormattedString(translate(e.getEmpfaengerArtAlternativ()));
				}
			}));

			// The three boolean columns are editable; each setter casts the edited cell value to
			// Boolean and writes it directly to the entry.
			model.addColumn(new ColumnDelegate(FormattedBoolean.class, translate("Empfänger"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					return new FormattedBoolean(e.getIsEmpfaenger(), null, null);
				}
			},
			new ColumnValueSetter<IEmpfaengerObject>() {
				@Override
				public void setValue(IEmpfaengerObject e, Object newValue) {
					e.setIsEmpfaenger(((Boolean)newValue));
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedBoolean.class, translate("CC"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					return new FormattedBoolean(e.getIsCc(), null, null);
				}
			},
			new ColumnValueSetter<IEmpfaengerObject>() {
				@Override
				public void setValue(IEmpfaengerObject e, Object newValue) {
					e.setIsCc(((Boolean)newValue));
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedBoolean.class, translate("BCC"),  new ColumnValue<IEmpfaengerObject>() {
				@Override
				public Object getValue(IEmpfaengerObject e) {
					return new FormattedBoolean(e.getIsBcc(), null, null);
				}
			},
			new ColumnValueSetter<IEmpfaengerObject>() {
				@Override
				public void setValue(IEmpfaengerObject e, Object newValue) {
					e.setIsBcc(((Boolean)newValue));
				}
			}));
		}
		return model;
	}

	public IEmpfaengerObjectContainer getEmpfangerObjectContainer() {
		return empfaengerObjectContainer;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any object that is not a recipient container is ignored, leaving the previously bound
		// container and the superclass state unchanged.
		if (!(object instanceof IEmpfaengerObjectContainer)) {
			return;
		}

		empfaengerObjectContainer = (IEmpfaengerObjectContainer) object;
		// The listener is registered before the first update so that entries created from now on
		// trigger objectCreated; the model is refreshed before the object is passed to the
		// superclass.
		empfaengerObjectContainer.addEMPSObjectListener(this);
		getTableModel().update();
		super.setObject(object);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Detaches only from the container that is currently bound.
		if (getEmpfangerObjectContainer() != null) {
			getEmpfangerObjectContainer().removeEMPSObjectListener(this);
		}
	}


	/**
	 * Attribute changes do not trigger a table refresh.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object arg) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Refreshes only when the new object is a recipient entry that is already contained in the
		// bound container, so entries created for other containers leave this table unchanged.
		if(
				theObject instanceof IEmpfaengerObject &&
				getEmpfangerObjectContainer() != null &&
				getEmpfangerObjectContainer().getAllEmpfaengerObjectOfType().contains(theObject)
				){
			getTableModel().update();
		}
	}

	/**
	 * Deletions do not trigger a table refresh here.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}



}
