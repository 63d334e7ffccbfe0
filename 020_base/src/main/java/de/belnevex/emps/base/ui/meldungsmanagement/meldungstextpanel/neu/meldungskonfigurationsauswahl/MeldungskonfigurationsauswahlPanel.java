/*
 * Shows the notification-configuration assignments (MdmMeldungskonfigurationsdatenObject) of one
 * Person and lets the user add or remove them. setObject stores the person, registers this panel
 * as its EMPS object listener and refreshes the model, whose getData reads the person's assignment
 * list. The add action opens a dialog that lists the configurations of type
 * UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG and, on OK, creates an assignment for each selected
 * configuration the person lacks. The remove action gets its target from the table's selection
 * listener. The listener callbacks refresh the model only for assignments of the displayed person.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.meldungskonfigurationsauswahl;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class MeldungskonfigurationsauswahlPanel extends AdmileoTablePanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1365173255804853087L;

	private AbstractMabAction addMeldungskonfigurationAction;
	private DeletePersistentAdmileoObjectAction removeMeldungskonfigurationAction;
	private AscTable<MdmMeldungskonfigurationsdatenObject> table;
	private PersistentEMPSObjectListTableModel<MdmMeldungskonfigurationsdatenObject> model;
	private Person person;

	/**
	 * The two action getters build their actions lazily, so calling them here creates both before
	 * they are registered and start() is called.
	 */
	public MeldungskonfigurationsauswahlPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTableExcelExportFilename(translate("Meldungskonfigurationsauswahl"));
		super.setTableExcelExportSheetname(translate("Meldungskonfigurationsauswahl"));
		super.addAction(getAddMeldungskonfigurationAction());
		super.addAction(getRemoveMeldungskonfigurationAction());
		super.start();

		setPreferredSize(new Dimension(150, 100));
	}

	/**
	 * The action is created once, but each actionPerformed builds a new dialog and table panel, so
	 * the configuration list is loaded again every time the dialog opens.
	 */
	public AbstractMabAction getAddMeldungskonfigurationAction() {
		if(addMeldungskonfigurationAction == null) {
			addMeldungskonfigurationAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				@Override
				public void actionPerformed(ActionEvent e) {
					AdmileoDialog dialog = new AdmileoDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());

					// This anonymous panel keeps its own table and model fields, which shadow
					// nothing in the outer panel, and builds both lazily on first access.
					final AdmileoTablePanel admileoTablePanel = new AdmileoTablePanel(dialog, getModuleInterface(), getLauncherInterface()) {

						private AscTable<PersistentEMPSObject> table;
						private ListTableModel<PersistentEMPSObject> model;

						@Override
						public AscTable<PersistentEMPSObject> getTable() {
							if(table == null) {
								table = new GenericTableBuilder(getRRMHandler(), getTranslator()).model(getTableModel())
										.saveColumns(true)
										.sorted(false)
										.autoFilter()
										.freezable()
										.reorderingAllowed(true)
										.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "meldungskonfigurationsauswahl_dialog_tabelle")
										.get();
							}

							return table;
						}


						@Override
						public TableModel getTableModel() {
							if(model == null) {
								model = new ListTableModel<PersistentEMPSObject>();
								model.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteBase.NAME(true), new ColumnValue<PersistentEMPSObject>() {

									@Override
									public Object getValue(PersistentEMPSObject e) {
										// Rows that are not MdmMeldungskonfigurationsdaten show an
										// empty name instead of failing the cast.
										if(e instanceof MdmMeldungskonfigurationsdaten) {
											MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) e;
											return new FormattedString(mdmMeldungskonfigurationsdaten.getName());
										}
										return new FormattedString("");
									}
								}));
								// Filled only inside the null check, so the server is queried once
								// per dialog instance, on the first getTableModel call.
								model.addAll(getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdatenListOfType(MdmActionType.UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG));
							}
							return model;
						}

					};
					// start() runs after the anonymous class is in place, so the lazily built
					// table and model come from the overrides above.
					admileoTablePanel.start();

					dialog.setTitle(TranslatorTexteBase.XXX_WAEHLEN(true, translate("Meldungskonfiguration")));
					dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
					dialog.getMainPanel().add(admileoTablePanel, BorderLayout.CENTER);
					dialog.pack();
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// Any command other than OK, such as cancel, skips creation and only
							// closes and disposes the dialog.
							if(CommandActions.OK.equals(commandAction)) {
								List<PersistentEMPSObject> selectedObjects = admileoTablePanel.getTable().getSelectedObjects();
								if(selectedObjects != null && !selectedObjects.isEmpty()) {
									for(PersistentEMPSObject object : selectedObjects) {
										// Duplicates are skipped through the outer model's
										// contains override, which matches a configuration against
										// each assignment's configuration. Example: the person
										// already has configuration A and the user selects A and
										// B, so only B gets a new assignment. This loop does not
										// touch the outer table; its model is refreshed when
										// objectCreated reports an assignment for the shown
										// person.
										if(object != null && !MeldungskonfigurationsauswahlPanel.this.getTableModel().contains(object)) {
											getDataServer().getMdmMeldungsManagement().createMdmMeldungskonfigurationsdatenObject(MeldungskonfigurationsauswahlPanel.this.getPerson(), object);
										}
									}
								}
							}
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
				}
			};
			addMeldungskonfigurationAction.putValue(AbstractMabAction.SMALL_ICON, getGraphic().getIconsForAnything().getEinzelMeldung().getIconAdd());
			addMeldungskonfigurationAction.putValueShortDescription(TranslatorTexteBase.XXX_HINZUFUEGEN(true, "Meldungskonfiguration"), null, null);
		}

		return addMeldungskonfigurationAction;
	}

	public DeletePersistentAdmileoObjectAction getRemoveMeldungskonfigurationAction() {
		if(removeMeldungskonfigurationAction == null) {
			// Class name and selected object are passed as null here; the selection listener in
			// getTable sets them later.
			removeMeldungskonfigurationAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getParentWindow(), null, null);
			removeMeldungskonfigurationAction.putValue(AbstractMabAction.SMALL_ICON, getGraphic().getIconsForAnything().getEinzelMeldung().getIconDelete());
			removeMeldungskonfigurationAction.putValueShortDescription(TranslatorTexteBase.XXX_ENTFERNEN(true, "Meldungskonfiguration"), null, null);
		}

		return removeMeldungskonfigurationAction;
	}

	@Override
	public AscTable<?> getTable() {
		if(table == null) {
			table = new GenericTableBuilder(getRRMHandler(), getTranslator()).model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "meldungskonfigurationsauswahl_panel_tabelle")
					.get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Both values are cleared first, so an empty selection leaves the action with
					// no target instead of the previously selected row.
					getRemoveMeldungskonfigurationAction().setKlassename(null);
					getRemoveMeldungskonfigurationAction().setSelectedObject(null);
					MdmMeldungskonfigurationsdatenObject selectedObject = (MdmMeldungskonfigurationsdatenObject) table.getSelectedObject();
					if(selectedObject != null) {
						getRemoveMeldungskonfigurationAction().setKlassename(selectedObject.getKlassenname().toString());
						getRemoveMeldungskonfigurationAction().setSelectedObject(selectedObject);
					}
				}
			});

			// Single selection keeps getSelectedObject consistent with what the remove action
			// receives.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		return table;
	}

	@Override
	public PersistentEMPSObjectListTableModel<MdmMeldungskonfigurationsdatenObject> getTableModel() {
		if(model == null) {
			model = new PersistentEMPSObjectListTableModel<MdmMeldungskonfigurationsdatenObject>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<MdmMeldungskonfigurationsdatenObject> getData() {
					// Without a person the model shows no rows, so after setObject with a
					// non-Person object the table is emptied on update.
					if(getPerson() != null) {
						return	getPerson().getMdmMeldungskonfigurationsdatenObjectList();
					}

					return Collections.emptyList();
				}

				@Override
				public boolean contains(Object o) {
					// A MdmMeldungskonfigurationsdaten argument counts as contained when any
					// assignment in the model refers to an equal configuration; any other argument
					// falls back to the default row check.
					if(o instanceof MdmMeldungskonfigurationsdaten) {
						for(MdmMeldungskonfigurationsdatenObject object : this) {
							if(ObjectUtils.equals(object.getMdmMeldungskonfigurationsdaten(), o)) {
								return true;
							}
						}
					}

					return super.contains(o);
				}
			};

			model.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteBase.NAME(true), new ColumnValue<MdmMeldungskonfigurationsdatenObject>() {

				@Override
				public Object getValue(MdmMeldungskonfigurationsdatenObject e) {
					// Shows the action type name with the configuration name in parentheses, e.g.
					// a type "T" and name "N" give "T (N)".
					return new FormattedString(e.getMdmMeldungskonfigurationsdaten().getMdmActionTypeEnum().getName() +
							" (" + e.getMdmMeldungskonfigurationsdaten().getName() + ")");
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteBase.GUELTIG_AB(true), new ColumnValue<MdmMeldungskonfigurationsdatenObject>() {

				@Override
				public Object getValue(MdmMeldungskonfigurationsdatenObject e) {
					return new FormattedDate(e.getGueltigAb(), null, null);
				}
			}, new ColumnValueSetter<MdmMeldungskonfigurationsdatenObject>() {

				@Override
				public void setValue(MdmMeldungskonfigurationsdatenObject e, Object newValue) {
					// The edited value is cast to DateUtil, so an editor delivering any other type
					// causes a ClassCastException here.
					e.setGueltigAb((DateUtil) newValue);
				}
			}));
		}

		return model;
	}

	public Person getPerson() {
		return person;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Only a Person is kept; for any other object the person is reset to null and the model
		// then shows no rows.
		if(object instanceof Person) {
			person = (Person) object;
			person.addEMPSObjectListener(this);
		}else {
			person = null;
		}

		super.setObject(object);
		// Updated after the person is set, so getData already reads the new person's assignments.
		getTableModel().update();
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Unregisters from the current person before the superclass removes its own listeners;
		// with no person only the superclass call runs.
		if(getPerson() != null) {
			getPerson().removeEMPSObjectListener(this);
		}
		super.removeAllEMPSObjectListener();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only assignment changes are handled, and only those whose person equals the displayed
		// one trigger a refresh; all other objects are ignored.
		if(theObject instanceof MdmMeldungskonfigurationsdatenObject) {
			MdmMeldungskonfigurationsdatenObject object = (MdmMeldungskonfigurationsdatenObject) theObject;
			if(object.getPerson().equals(getPerson())) {
				getTableModel().update();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A newly created assignment for the displayed person, such as one made by the add dialog,
		// makes the model reload the person's list.
		if(theObject instanceof MdmMeldungskonfigurationsdatenObject) {
			MdmMeldungskonfigurationsdatenObject object = (MdmMeldungskonfigurationsdatenObject) theObject;
			if(object.getPerson().equals(getPerson())) {
				getTableModel().update();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same person filter as above, so deleting another person's assignment leaves this table
		// unchanged.
		if(theObject instanceof MdmMeldungskonfigurationsdatenObject) {
			MdmMeldungskonfigurationsdatenObject object = (MdmMeldungskonfigurationsdatenObject) theObject;
			if(object.getPerson().equals(getPerson())) {
				getTableModel().update();
			}
		}
	}
}
