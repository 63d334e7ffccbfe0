/*
 * Lists the MdmMeldungskonfigurationsdatenObject rows of the Person passed to setObject, showing
 * each linked configuration's action type and name and an editable valid-from date. The add action
 * opens an AdmileoDialog whose own table offers configurations of the
 * UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG type. On OK it asks the data server to create a link
 * for each chosen configuration that is not yet listed. A selection listener passes the selected
 * row to the remove action. As an EMPSObjectListener on the person, the panel reloads its model
 * when one of that person's links is created, changed or deleted.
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

import javax.swing.Action;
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
	 * Both actions are built here through their lazy getters and registered before start() is
	 * called.
	 */
	public MeldungskonfigurationsauswahlPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTableExcelExportFilename(translate("Meldungskonfigurationsauswahl"));
		super.setTableExcelExportSheetname(translate("Meldungskonfigurationsauswahl"));
		
		super.addAction(getAddMeldungskonfigurationAction());
		super.addAction(getRemoveMeldungskonfigurationAction());
		
		super.start();
		this.setPreferredSize(new Dimension(150, 100));
	}
	
	public AbstractMabAction getAddMeldungskonfigurationAction() {
		if(this.addMeldungskonfigurationAction == null) {
			// Each click builds a new dialog and a new inner table panel, so the choice list is
			// loaded fresh every time.
			this.addMeldungskonfigurationAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					final AdmileoDialog dialog = new AdmileoDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
					
					// The inner panel has its own lazily built table and model. Its settings key
					// differs from the outer panel's, so column layouts are saved separately.
					final AdmileoTablePanel admileoTablePanel  = new AdmileoTablePanel(dialog, getModuleInterface(), getLauncherInterface()) {
						
						private AscTable<PersistentEMPSObject> table;
						private ListTableModel<PersistentEMPSObject> model;
						
						@Override
						public AscTable<PersistentEMPSObject> getTable() {
							if (this.table == null) {
								this.table = new GenericTableBuilder(
										getRRMHandler(),
										getTranslator())
								.model(this.getTableModel())
								.saveColumns(true)
								.sorted(false)
								.autoFilter()
								.freezable()
								.reorderingAllowed(true)
								.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "meldungskonfigurationsauswahl_dialog_tabelle")
								.get();
							}
							return this.table;
						}
						
						@Override
						public TableModel getTableModel() {
							if (this.model == null) {
								this.model = new ListTableModel<>();
								
								this.model.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteBase.NAME(true), new ColumnValue<PersistentEMPSObject>() {
									public Object getValue(PersistentEMPSObject e) {
										// Rows that are not MdmMeldungskonfigurationsdaten show an
										// empty name instead of failing.
										if(e instanceof MdmMeldungskonfigurationsdaten) {
											final MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) e;
											return new FormattedString(mdmMeldungskonfigurationsdaten.getName());
										}
										return new FormattedString("");
									}
								}));
								
								// The model is filled once, on first access, and only with
								// configurations of this one action type.
								this.model.addAll(getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdatenListOfType(MdmActionType.UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG));
							}
							return this.model;
						}
					};
					admileoTablePanel.start();
					
					dialog.setTitle(TranslatorTexteBase.XXX_WAEHLEN(true, translate("Meldungskonfiguration")));
					dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
					dialog.getMainPanel().add(admileoTablePanel, BorderLayout.CENTER);
			        dialog.pack();
			        
			        dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							if(CommandActions.OK.equals(commandAction)) {
								// The selection is cast without type checks. Each element is then
								// treated as a PersistentEMPSObject and passed to the data server
								// as it is.
								final List<PersistentEMPSObject> selectedObjects = (List) admileoTablePanel.getTable().getSelectedObjects();
								if (selectedObjects != null && !selectedObjects.isEmpty()) {
									for(PersistentEMPSObject object : selectedObjects) {
										// Already linked configurations are skipped through the
										// overridden contains of the outer model. If the person
										// already has a row pointing to configuration A, choosing
										// A again creates nothing.
										if(object != null && !MeldungskonfigurationsauswahlPanel.this.getTableModel().contains(object)) {
											getDataServer().getMdmMeldungsManagement().createMdmMeldungskonfigurationsdatenObject(MeldungskonfigurationsauswahlPanel.this.getPerson(), object);
										}
									}
								}
							}
							
							// The dialog is hidden and disposed for every command, not only for
							// OK, so cancelling also closes it.
							dialog.setVisible(false);
							dialog.dispose();
						}
			        });
			        
			        dialog.setVisible(true);
				}
			};
			this.addMeldungskonfigurationAction.putValue(Action.SMALL_ICON, this.getGraphic().getIconsForAnything().getEinzelMeldung().getIconAdd());
			this.addMeldungskonfigurationAction.putValueShortDescription(TranslatorTexteBase.XXX_HINZUFUEGEN(true, "Meldungskonfiguration"), null,  null);
		}
		return this.addMeldungskonfigurationAction;
	}
	
	public DeletePersistentAdmileoObjectAction getRemoveMeldungskonfigurationAction() {
		if(this.removeMeldungskonfigurationAction == null) {
			// The action starts with no class name and no object, and the selection listener below
			// fills them in.
			this.removeMeldungskonfigurationAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getParentWindow(), null, null);
			this.removeMeldungskonfigurationAction.putValue(Action.SMALL_ICON, this.getGraphic().getIconsForAnything().getEinzelMeldung().getIconDelete());
			this.removeMeldungskonfigurationAction.putValueShortDescription(TranslatorTexteBase.XXX_ENTFERNEN(true, "Meldungskonfiguration"), null,  null);
		}
		return this.removeMeldungskonfigurationAction;
	}

	@Override
	public AscTable<?> getTable() {
		if (this.table == null) {
			this.table = new GenericTableBuilder(
					getRRMHandler(),
					getTranslator())
			.model(this.getTableModel())
			.saveColumns(true)
			.sorted(false)
			.autoFilter()
			.freezable()
			.reorderingAllowed(true)
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "meldungskonfigurationsauswahl_panel_tabelle")
			.get();
			
			this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Both values are cleared first, so an empty selection leaves the remove
					// action with no target.
					getRemoveMeldungskonfigurationAction().setKlassename(null);
					getRemoveMeldungskonfigurationAction().setSelectedObject(null);
					
					final MdmMeldungskonfigurationsdatenObject selectedObject = table.getSelectedObject();
					if (selectedObject != null) {
						getRemoveMeldungskonfigurationAction().setKlassename(selectedObject.getKlassenname().toString());
						getRemoveMeldungskonfigurationAction().setSelectedObject(selectedObject);
					}
				}
			});
			
			// Single selection keeps getSelectedObject pointing at exactly one row, the one handed
			// to the remove action.
			this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		
		return this.table;
	}
	
	@Override
	public PersistentEMPSObjectListTableModel<MdmMeldungskonfigurationsdatenObject> getTableModel() {
		if (this.model == null) {
			this.model = new PersistentEMPSObjectListTableModel<MdmMeldungskonfigurationsdatenObject>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<MdmMeldungskonfigurationsdatenObject> getData() {
					if(getPerson() != null) {
						return getPerson().getMdmMeldungskonfigurationsdatenObjectList();
					}
					
					return Collections.emptyList();
				}
				
				@Override
	            public boolean contains(final Object o)
	            {
	                // A configuration can be tested as well as a row. It counts as contained if
	                // any row references an equal configuration, and anything else falls back to
	                // the default check.
	                if (o instanceof MdmMeldungskonfigurationsdaten) {
						final MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) o;
	                	
						for(MdmMeldungskonfigurationsdatenObject object : this) {
	                		if(ObjectUtils.equals(object.getMdmMeldungskonfigurationsdaten(), mdmMeldungskonfigurationsdaten)) {
	                			return true;
	                		}
	                	}
					}
	                return super.contains(o);
	            }
			};
			
			this.model.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteBase.NAME(true), new ColumnValue<MdmMeldungskonfigurationsdatenObject>() {
				public Object getValue(MdmMeldungskonfigurationsdatenObject e) {
					// The name reads action type, then configuration name in parentheses, for
					// example "X (Y)" for type X and configuration Y.
					return new FormattedString(e.getMdmMeldungskonfigurationsdaten().getMdmActionTypeEnum().getName() + " (" + e.getMdmMeldungskonfigurationsdaten().getName() + ")");
				}
			}));
			
			this.model.addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteBase.GUELTIG_AB(true), new ColumnValue<MdmMeldungskonfigurationsdatenObject>() {
				public Object getValue(MdmMeldungskonfigurationsdatenObject e) {
					return new FormattedDate(e.getGueltigAb(), null, null);
				}
			}, new ColumnValueSetter<MdmMeldungskonfigurationsdatenObject>() {
				public void setValue(MdmMeldungskonfigurationsdatenObject e, Object newValue) {
					// The edited value is cast to DateUtil, so the date editor must supply a
					// DateUtil.
					e.setGueltigAb((DateUtil)newValue);
				}
			}));
		}
		
		return this.model;
	}

	public Person getPerson() {
		return this.person;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A Person becomes the source of rows and is registered for change events. Any other
		// object, or null, clears the person so the table shows an empty list.
		if(object instanceof Person) {
			this.person = (Person) object;
			this.person.addEMPSObjectListener(this);
		}
		else {
			this.person = null;
		}
		super.setObject(object);
		// The model is reloaded after the superclass has taken the object, so the rows match the
		// new person.
		getTableModel().update();
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		// The registration made on the person in setObject is removed here before the superclass
		// cleanup runs.
		if(getPerson() != null) {
			getPerson().removeEMPSObjectListener(this);
		}
		
		super.removeAllEMPSObjectListener();
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof MdmMeldungskonfigurationsdatenObject) {
			final MdmMeldungskonfigurationsdatenObject object = (MdmMeldungskonfigurationsdatenObject) theObject;
			// Only links that belong to the current person cause a reload, and events for other
			// persons' links are ignored.
			if(object.getPerson_2().equals(getPerson())) {
				getTableModel().update();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof MdmMeldungskonfigurationsdatenObject) {
			final MdmMeldungskonfigurationsdatenObject object = (MdmMeldungskonfigurationsdatenObject) theObject;
			// A link newly created for the current person, for example through the add dialog,
			// appears once this reload runs.
			if(object.getPerson_2().equals(getPerson())) {
				getTableModel().update();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof MdmMeldungskonfigurationsdatenObject) {
			final MdmMeldungskonfigurationsdatenObject object = (MdmMeldungskonfigurationsdatenObject) theObject;
			// A link of the current person deleted through the remove action drops out of the
			// table on this reload.
			if(object.getPerson_2().equals(getPerson())) {
				getTableModel().update();
			}
		}
	}
}
