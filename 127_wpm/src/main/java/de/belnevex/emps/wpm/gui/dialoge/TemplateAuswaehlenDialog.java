/*
 * Lets the user pick one template from a single-column table of template names loaded from the
 * planning management. The layout, panel, details action, table and model are each created on
 * first use, and the constructor triggers them by adding the panel. OK is enabled only while
 * exactly one row is selected and is re-checked after each completed selection change. The details
 * action opens a TemplateDetailsDialog for the current selection, and callers read the choice
 * through getSelectedObject.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class TemplateAuswaehlenDialog extends AdmileoDialog {
    
	private static final long serialVersionUID = -2396737163636576439L;

	/**
	 * Each of these fields is filled by its own getter on first access and reused afterwards.
	 */
	private TableLayout tableLayout;
	private AdmileoTablePanel admileoTablePanel;
	private AscTable<IWerkzeugProjektelement> table;
	private ListTableModel<IWerkzeugProjektelement> model;

	private DefaultMabAction templateDetails;
	public TemplateAuswaehlenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		super.setTitle(TranslatorTexteMsm.XXX_AUSWAEHLEN(true, "Template"));
		super.setIcon(super.getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconAdd());
		super.setSpaceArroundMainPanel(true);

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.getMainPanel().setLayout(getTableLayout());
		// "0,0" puts the panel into the single cell of the one-column, one-row layout.
		super.getMainPanel().add(getAdmileoTablePanel(), "0,0");
		// Packing after the panel is added sizes the dialog to the table.
		super.pack();

		// With nothing selected yet, this leaves OK disabled when the dialog opens.
		updateOkButton();
	}



	/**
	 * OK is disabled first and enabled again only for exactly one selected row. Under single
	 * selection the count is 0 or 1, so OK simply follows whether a row is selected.
	 */
	private void updateOkButton() {
		super.setEnabledByCommand(CommandActions.OK, false);
		if(getTable().getSelectedRowCount() == 1) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// Both the single column and the single row are FILL, so the panel takes all available
			// space, with gaps of 3.
			tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getAdmileoTablePanel() {
        if (admileoTablePanel == null) {
            // The anonymous subclass points the panel at this dialog's own lazily built model and
            // table, so the panel and the dialog work with the same instances.
            admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                
            	private static final long serialVersionUID = 1L;

				@Override
                public TableModel getTableModel() {
                    return TemplateAuswaehlenDialog.this.getTableModel();
                }

                public AscTable<?> getTable() {
                    return TemplateAuswaehlenDialog.this.getTable();
                }

            };
            admileoTablePanel.addAction(getTemplateDetails());
            admileoTablePanel.start();
        }
        return admileoTablePanel;
    }


	private DefaultMabAction getTemplateDetails() {
		if(templateDetails == null) {
			templateDetails = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {

					// The selection is read when the action fires, so the details dialog shows
					// whichever template is selected at that moment.
					TemplateDetailsDialog dialog = new TemplateDetailsDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), TemplateAuswaehlenDialog.this.getSelectedObject());

					dialog.setVisible(true);
				}
			};
			templateDetails.putValue(Action.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconAdd());
			templateDetails.putValueShortDescription(TranslatorTexteMsm.translate("Template Details", true), TranslatorTexteMsm.translate("Öffnet einen Dialog in dem die Einzelheiten zum Template angezeigt werden.", true), null);
		}
		return templateDetails;
	}




	/**
     * @return the table
     */
    protected AscTable<IWerkzeugProjektelement> getTable() {
        if (table == null) {
            // Column settings are stored under the key wpm_template_auswaehlen_dialog_tabelle in
            // this module's properties. Sorting is off, so rows appear in the order the model
            // received them.
            table = new GenericTableBuilder<IWerkzeugProjektelement>(getRRMHandler(), getTranslator())
                      .model(getTableModel())
                      .saveColumns(true)
                      .sorted(false)
                      .autoFilter()
                      .freezable()
                      .reorderingAllowed(true)
                      .considerRendererHeight()
                      .settings(
                              getLauncherInterface().getPropertiesForModule(
                                      getModuleInterface().getModuleName()),
                              "wpm_template_auswaehlen_dialog_tabelle").get();

            // Single selection makes the exactly-one test in updateOkButton equal to "any row
            // selected".
            table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events during a drag are ignored, so the button is updated once
					// each change has settled.
					if(!e.getValueIsAdjusting()) {
						updateOkButton();
					}
				}
			});
        }

        return table;
    }



	/**
     * @return the model
     */
    protected TableModel getTableModel() {
        // Templates are loaded only on this first call; templates that change later do not appear
        // in an already built model.
        if (model == null) {
            model = new ListTableModel<IWerkzeugProjektelement>();
            model.addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorTexteMsm.translate("Name des Templates", true), new ColumnValue<IWerkzeugProjektelement>() {
				@Override
				public Object getValue(IWerkzeugProjektelement e) {
					// The only column shows the template name; the two null arguments are passed
					// through unchanged.
					return new FormattedString(e.getTemplateName(), null, null);
				}
			}));


            Collection<? extends IWerkzeugProjektelement> list = super.getDataServer().getWerkzeugplanungsManagement().getTemplates();

            model.addAll(list);
            model.synchronize(model, true);
        }

        return model;
    }



	/**
	 * Returns the row object the table reports as selected; the table is created if it does not
	 * exist yet.
	 */
	public IWerkzeugProjektelement getSelectedObject() {
		return getTable().getSelectedObject();
	}


}
