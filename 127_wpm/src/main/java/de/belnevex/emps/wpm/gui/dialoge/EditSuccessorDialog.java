/*
 * Lets the user choose which sibling tool project elements follow a given element, shown as a
 * table with a tick box per candidate. Candidates are all recursive children of the element's
 * first parent found by getFirstWerkzeugeinzelteilParent, excluding the element itself, sorted by
 * ComparatorWerkzeugProjektelement. The tick column reads isNachfolger and its setter calls
 * addNachfolger or removeNachfolger on the element immediately when a cell changes, not when OK is
 * pressed. The embedded table panel is wired to this dialog's own getTable and getTableModel, so
 * panel and dialog share one lazily built model and table.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.ComparatorWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;
import java.util.Collection;

import javax.swing.table.TableModel;

public class EditSuccessorDialog extends AdmileoDialog {

	private static final long serialVersionUID = -6391024747783719414L;

	/**
	 * The element whose successors are edited; every row's tick state and every edit refer to it.
	 */
	private final IWerkzeugProjektelement werkzeugeinzelteil;
	private TableLayout tableLayout;
	private AdmileoTablePanel admileoTablePanel;
	private AscTable<IWerkzeugProjektelement> table;
	private ListTableModel<IWerkzeugProjektelement> model;

	public EditSuccessorDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, IWerkzeugProjektelement werkzeugprojektelement) {
		super(parent, moduleInterface, launcherInterface);

		// Init
		this.werkzeugeinzelteil = werkzeugprojektelement;

		// Set Layout and Components
		super.setTitle(
				TranslatorTexteMsm.XXX_BEARBEITEN(true, TranslatorTexteMsm.NACHFOLGER(true)),
				TranslatorTexteMsm.VON_XXX(true, (getWerkzeugProjektelement() != null ? getWerkzeugProjektelement().getName() : "?"))
		);

		super.setIcon(super.getGraphic().getIconsForNavigation().getAusgehend());
		super.setSpaceArroundMainPanel(true);
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.getMainPanel().setLayout(getTableLayout());
		super.getMainPanel().add(getAdmileoTablePanel(), "0,0");

		super.pack();
	}



	private IWerkzeugProjektelement getWerkzeugProjektelement() {
		return werkzeugeinzelteil;
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			tableLayout = new TableLayout(new double[][] {{ TableLayout.FILL }, { TableLayout.FILL }});

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getAdmileoTablePanel() {
		if(admileoTablePanel == null) {
			// Overriding both getters makes the panel show this dialog's table instead of building
			// its own.
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return EditSuccessorDialog.this.getTableModel();
				}

				public AscTable<?> getTable() {
					return EditSuccessorDialog.this.getTable();
				}
			};

			admileoTablePanel.start();
		}

		return admileoTablePanel;
	}

	protected AscTable<IWerkzeugProjektelement> getTable() {
		if(table == null) {
			// Column settings are saved in the module's properties under the given key, and
			// sorting is switched off so rows keep the comparator order set in getTableModel.
			table = new GenericTableBuilder<IWerkzeugProjektelement>(getRRMHandler(), getTranslator())
			.model(getTableModel()).saveColumns(true).sorted(false).autoFilter().freezable().reorderingAllowed(true)
			.considerRendererHeight()
			.settings(
					getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
					"wpm_edit_predecessor_dialog_tabelle"
			).get();
		}

		return table;
	}

	protected TableModel getTableModel() {
		if(model == null) {
			model = new ListTableModel<>();

			model.addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					TranslatorTexteMsm.NACHFOLGER(true),
					new ColumnValue<IWerkzeugProjektelement>() {
						@Override
						public Object getValue(IWerkzeugProjektelement e) {
							// The tick shows whether this row's element is currently a successor
							// of the edited element.
							return new FormattedBoolean(
									getWerkzeugProjektelement().isNachfolger(e),
									null,
									null
							);
						}
					},
					new ColumnValueSetter<IWerkzeugProjektelement>() {
						@Override
						public void setValue(IWerkzeugProjektelement e, Object value) {
							// The editor is expected to hand back a Boolean; ticking adds the
							// row's element as a successor and unticking removes it at once.
							boolean isNachfolger = (Boolean) value;

							if(isNachfolger) {
								getWerkzeugProjektelement().addNachfolger(e);
							} else {
								getWerkzeugProjektelement().removeNachfolger(e);
							}
						}
					}
			));

			model.addColumn(new ColumnDelegate(
					FormattedString.class,
					TranslatorTexteMsm.NUMMER(true) + " " + TranslatorTexteMsm.NAME(true),
					new ColumnValue<IWerkzeugProjektelement>() {

						@Override
						public Object getValue(IWerkzeugProjektelement e) {
							// A number of -1 is shown as a question mark: number 12 with name
							// "Form" gives "12 Form", while -1 gives "? Form" as a plain string.
							long nummer = e.getNummer();

							if(nummer == -1) {
								return "? " + e.getName();
							}

							return new FormattedString(nummer + " " + e.getName());
						}
					}
			));

			// Without a parent group no rows are added and the table stays empty.
			IWerkzeugProjektelement werkzeuggruppe = getWerkzeugProjektelement().getFirstWerkzeugeinzelteilParent();

			if(werkzeuggruppe != null) {
				Collection<? extends IAbstractPersistentEMPSObject> children = werkzeuggruppe.getChildrenRecursive();

				for (IAbstractPersistentEMPSObject emps_child_: children) {
					// Only tool project elements become rows, and the edited element is skipped so
					// it is never offered as its own successor.
					if(emps_child_ instanceof IWerkzeugProjektelement) {
						IWerkzeugProjektelement werkzeugProjektelementChild = (IWerkzeugProjektelement) emps_child_;

						if(!werkzeugProjektelementChild.equals(getWerkzeugProjektelement())) {
							model.add(werkzeugProjektelementChild);
						}
					}
				}

				// Sorted once after all rows are in, so the table needs no sorting of its own.
				model.sort(new ComparatorWerkzeugProjektelement());
			}

			model.synchronize(model, true);
		}

		return model;
	}
}
