/*
 * Navigation panel that shows message configuration records in a single-selection table inside a
 * dynamic tabbed pane and reports the selected record to a frame-update callback. The tabbed pane,
 * its model, the table and the table model are each created lazily on first access, so
 * getComponent builds the whole chain on its first call. The table model collects its rows from
 * every MdmActionType's action and reloads when a MdmMeldungskonfigurationsdaten is created or
 * deleted on the data server. Selection changes and start() push the selected object to
 * updateForm, and a double click runs the edit action that addAction captured.
 */
package de.belnevex.emps.mke.gui.navigation;

import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModel;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoComponentPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MkeNavigationPanel extends AdmileoComponentPanel {

	private static final long serialVersionUID = 1L;
	private DynamicTabbedPane dynamicTabbedPane;
	private DynamicTabbedPaneModel dynamicTabbedPaneModel;
	private AscTable<PersistentEMPSObject> table;
	private PersistentEMPSObjectListTableModel<PersistentEMPSObject> model;
	/**
	 * Receives the table's selected object after each completed selection change and once after
	 * start().
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * Set only by addAction for a MabAction whose action command is "EDIT_ACTION", and stays null
	 * until such an action is added.
	 */
	private MabAction editAction;

	public MkeNavigationPanel(final Window parent, final ModuleInterface module, final LauncherInterface launcherInterface,
			FrameUpdateInterface frameUpdateInterface) {
		super(parent, module, launcherInterface);

		this.frameUpdateInterface = frameUpdateInterface;

	}

	@Override
	public void start() {
		super.start();

		// Attaches the panel's popup menu to the table, which creates the table and its model here
		// if they do not exist yet.
		getAndAddPopupMenu().setParent(getTable());

		// Deferred with invokeLater so the form update runs on the event dispatch thread after the
		// events already queued, showing whatever row is selected once the panel has started.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				frameUpdateInterface.updateForm(getTable().getSelectedObject());
			}
		});

	}

	/**
	 * The first call builds the tabbed pane, which through getDynamicTabbedPaneModel also builds
	 * the table and table model; later calls return the same instance.
	 */
	public JComponent getComponent() {
		if (dynamicTabbedPane == null) {
			dynamicTabbedPane = new DynamicTabbedPane(getRRMHandler(), getTranslator(), getDynamicTabbedPaneModel());
		}

		return dynamicTabbedPane;
	}

	private DynamicTabbedPaneModel getDynamicTabbedPaneModel() {
		if (dynamicTabbedPaneModel == null) {
			// Wraps the table in a tabbed-pane model that reads this module's properties from the
			// launcher under the key "mke_navigation_panel_dynamic_table".
			dynamicTabbedPaneModel = new DynamicTabbedPaneModelAscTable(getTable(), getTranslator(), getRRMHandler(),
					getLauncherInterface().getPropertiesForModule(this.getModuleInterface().getModuleName()), "mke_navigation_panel_dynamic_table", true
			);
		}

		return dynamicTabbedPaneModel;
	}

	private AscTable<? extends PersistentEMPSObject> getTable() {
		// The listeners below are registered inside this null check, so each is added exactly
		// once, however often getTable is called.
		if (table == null) {
			table = new GenericTableBuilder(super.getLauncherInterface(), super.getTranslator())
					.model(getTableModel()).sorted(false).freezable().autoFilter().reorderingAllowed(true)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED).get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// The form is updated only for the final event of a selection change, not for
					// events flagged as still adjusting.
					if (!e.getValueIsAdjusting()) {
						frameUpdateInterface.updateForm(getTable().getSelectedObject());
					}
				}
			});

			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(final MouseEvent e) {
					// mousePressed fires for every press, and a click count of exactly 2 matches
					// only the second press of a double click, so a triple click does not run the
					// action again; the action is invoked with a null event.
					if (e.getClickCount() == 2 && getEditAction().isEnabled()) {
						getEditAction().actionPerformed(null);
					}
				}
			});

			// Single selection means getSelectedObject always refers to at most one row, which is
			// what updateForm expects.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		
		return table;
	}

	@Override
	public void addAction(Action action) {
		super.addAction(action);
		
		if (action instanceof MabAction) {
			if ("EDIT_ACTION".equals(action.getValue(Action.ACTION_COMMAND_KEY))) {
				this.editAction = (MabAction) action;
			}
		}
	}

	public MabAction getEditAction() {
		return editAction;
	}

	private PersistentEMPSObjectListTableModel<PersistentEMPSObject> getTableModel() {
		if (model == null) {
			// The anonymous model defines where rows come from and when to reload; it is built
			// once and reused.
			model = new PersistentEMPSObjectListTableModel<PersistentEMPSObject>() {

				protected List<? extends PersistentEMPSObject> getData() {
					// Rows are gathered in MdmActionType.values() order; a type with no action, or
					// with a null or empty list, adds nothing. For example, three types returning
					// no action, 2 records and 3 records give 5 rows.
					List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
					for (MdmActionType mdmActionType : MdmActionType.values()) {
						final MdmActionAbstract<?> mdmAction = mdmActionType.getMdmAction(MkeNavigationPanel.this.getDataServer());
						if (mdmAction != null) {
							List<? extends PersistentEMPSObject> meldungskonfigurationsdatenList = mdmAction.getMeldungskonfigurationsdatenList();
							if (meldungskonfigurationsdatenList != null && !meldungskonfigurationsdatenList.isEmpty()) {
								list.addAll(meldungskonfigurationsdatenList);
							}
						}
					}
					return list;
				}

				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					// Only configuration records trigger a full reload through getData; other
					// object types are passed straight to the superclass.
					if (theObject instanceof MdmMeldungskonfigurationsdaten) {
						update();
					}

					super.objectCreated(theObject);
				}

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof MdmMeldungskonfigurationsdaten) {
						update();
					}

					super.objectDeleted(theObject);
				}
			};

			// Registering the model with the data server is what makes objectCreated and
			// objectDeleted get called.
			getDataServer().addEMPSObjectListener(model);

			// Four columns follow: subject, CC addresses, BCC addresses and type; any row that is
			// not a MdmMeldungskonfigurationsdaten shows the translated text "Unbekannt" in each
			// of them.
			model.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTexteBase.BETREFF(true), new ColumnValue<PersistentEMPSObject>() {

						@Override
						public Object getValue(PersistentEMPSObject e) {
							if (e instanceof MdmMeldungskonfigurationsdaten) {
								MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) e;
								return new FormattedString(mdmMeldungskonfigurationsdaten.getName());
							} else {
								return new FormattedString(translate("Unbekannt"));
						}
					}}));
			
			model.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTexteBase.CC_EMAIL_ADRESSEN(true), new ColumnValue<PersistentEMPSObject>() {

						@Override
						public Object getValue(PersistentEMPSObject e) {
							if (e instanceof MdmMeldungskonfigurationsdaten) {
								MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) e;
								return new FormattedString(mdmMeldungskonfigurationsdaten.getCcEmailAdressen());
							} else {
								return new FormattedString(translate("Unbekannt"));
						}
					}}));
			
			model.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTexteBase.BCC_EMAIL_ADRESSEN(true), new ColumnValue<PersistentEMPSObject>() {

						@Override
						public Object getValue(PersistentEMPSObject e) {
							if (e instanceof MdmMeldungskonfigurationsdaten) {
								MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) e;
								return new FormattedString(mdmMeldungskonfigurationsdaten.getBccEmailAdressen());
							} else {
								return new FormattedString(translate("Unbekannt"));
						}
					}}));
			
			model.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTexteBase.TYP(true), new ColumnValue<PersistentEMPSObject>() {

						@Override
						public Object getValue(PersistentEMPSObject e) {
							if (e instanceof MdmMeldungskonfigurationsdaten) {
								MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) e;
								// The type column shows the name of the record's action type enum.
								return new FormattedString(mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum().getName());
							} else {
								return new FormattedString(translate("Unbekannt"));
						}
					}}));
		}

		return model;
	}

}
