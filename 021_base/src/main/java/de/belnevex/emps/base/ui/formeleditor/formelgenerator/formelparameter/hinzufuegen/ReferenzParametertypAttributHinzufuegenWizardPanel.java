/*
 * Wizard step in which the user picks a reference parameter type from a combo box and then one of
 * its attributes from a table. setAllReferenzParameterTypes fills the combo with a leading null
 * entry followed by the types. Committing a type clears the table and loads that type's attributes
 * in an AscSwingWorker. The ladeZaehler counter ensures that only the most recent load fills the
 * table and calls referenzParameterChanged on the listener. Each final row selection updates the
 * Next button and reports the attribute through attributeChanged. getSelectedAttributes and
 * getObjectyp read the result afterwards.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hinzufügen-Panel für einen Referenz-Parametertyp und Attribut für einen Parameter einer Formel.
 *
 */
public class ReferenzParametertypAttributHinzufuegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final static Logger log = LoggerFactory.getLogger(ReferenzParametertypAttributHinzufuegenWizardPanel.class);

	/**
	 * Callbacks to the wizard: referenzParameterChanged fires after a type's attribute load has
	 * finished, and attributeChanged fires on each completed table selection change.
	 */
	public interface ReferenzParameterHinzufuegenListener {

	    void referenzParameterChanged(ReferenzFormelparameterTypeInterface referenzParameterType);

	    void attributeChanged(ReferenzFormelparameterAttributeInterface attribute);
	}

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final ReferenzParameterHinzufuegenListener referenzParameterHinzufuegenListener;
	private final FormeleditorControllerInterface formeleditorController;
	/**
	 * The list is kept exactly as passed in and returned by getAllReferenzParameterTypes; the
	 * combo model receives its elements.
	 */
	private List<ReferenzFormelparameterTypeInterface> referenzParameterTypen;
    private TableLayout tableLayout;
    private ListComboBoxModel<ReferenzFormelparameterTypeInterface> comboBoxModel;
    private AscComboBox referenzParameterTypesCombobox;
    private AdmileoTablePanel tablePanel;
    private AscTable<ReferenzFormelparameterAttributeInterface> table;
    private ListTableModel<ReferenzFormelparameterAttributeInterface> tableModel;
    /**
     * Counts commits in the combo box. Each background load captures the value current at its
     * start, and only the load whose number still equals the counter may touch the table or the
     * listener.
     */
    private int ladeZaehler;

	/**
	 * Der Konstruktor.
	 * @param parentWindow Das Eltern-Window.
	 * @param moduleInterface Das Eltern-Modul.
	 * @param launcherInterface Der Launcher.
	 * @param referenzParameterHinzufuegenListener Der Listener zur Änderung des Referenz-Parameters bzw. des Attributs.
	 * @param formeleditorController Der Controller, um an die nötigen Daten im Code zu kommen.
	 */
	public ReferenzParametertypAttributHinzufuegenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, ReferenzParameterHinzufuegenListener referenzParameterHinzufuegenListener, FormeleditorControllerInterface formeleditorController) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Referenz-Parametertyp und Attribut auswählen"));
		this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.referenzParameterHinzufuegenListener = referenzParameterHinzufuegenListener;
		this.formeleditorController = formeleditorController;

		super.setLayout(getTableLayout());
		super.add(getReferenzParameterTypesCombobox(), "0,0");
		// "0,1,1,1" spans columns 0 and 1 of row 1, so the table uses the full width while the
		// combo stays in the 200-pixel first column.
		super.add(getTablePanel(), "0,1,1,1");
	}

	/**
	 * Gibt das Eltern-Fenster zurück.
	 *
	 * @return parentWindow
	 */
	public Window getParentWindow() {
		return parentWindow;
	}

	private ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private ReferenzParameterHinzufuegenListener getReferenzParameterHinzufuegenListener() {
        return referenzParameterHinzufuegenListener;
    }

    private FormeleditorControllerInterface getFormeleditorController() {
        return formeleditorController;
    }

    private String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	/**
	 * Setzt die Referenz-Parameter-Typen und füllt damit die Auswahlbox.
	 * @param referenzParameterTypen Die Liste der Referenz-Parameter-Typen.
	 */
	public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypen) {
	    this.referenzParameterTypen = referenzParameterTypen;
	    // Any earlier content is removed first, so calling this again replaces the list of choices
	    // instead of adding to it.
	    getComboBoxModel().removeAllElements();
	    // The leading null entry is a "no type" choice. For types A and B the model holds null, A,
	    // B.
	    getComboBoxModel().add(null);
	    getComboBoxModel().addAll(this.referenzParameterTypen);
	}

    public List<ReferenzFormelparameterTypeInterface> getAllReferenzParameterTypes() {
        return referenzParameterTypen;
    }

	@Override
	public void onActivate() {
		// Next is recomputed from the current table selection before the page shows; focus then
		// moves to the type combo box.
		updateActions();
		super.onActivate();
		getReferenzParameterTypesCombobox().grabFocus();
	}

    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            // Column 0 is 200 pixels and column 1 fills the rest. Row 0 holds the combo at its
            // preferred height, and row 1 gives the remaining height to the attribute table.
            double[][] layout = { {200, TableLayout.FILL},
                                  {TableLayout.PREFERRED,
                                   TableLayout.FILL
                                  }};
            tableLayout = new TableLayout(layout);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
	}

	private AscComboBox getReferenzParameterTypesCombobox() {
		if (referenzParameterTypesCombobox == null) {
			referenzParameterTypesCombobox = new AscComboBox(getRRMHandler(), getComboBoxModel());
			referenzParameterTypesCombobox.setCaption(translate("Referenz-Parameter-Typ wählen"));
			referenzParameterTypesCombobox.setPrototypeDisplayValue("irgendein Text");

			referenzParameterTypesCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(final AscComboBox comboBox) {
					// Incrementing before anything else makes every load still running from an
					// earlier commit stale.
					final int ladeNummer = ++ladeZaehler;
					// The table is emptied on every commit, including a switch to the null entry,
					// so it never shows attributes of a previous type.
					getTableModel().clear();

					// The null entry fails this check, so choosing it starts no load and does not
					// notify the listener.
					if (comboBox.getSelectedItem() instanceof ReferenzFormelparameterTypeInterface) {
						final ReferenzFormelparameterTypeInterface referenzParameterTypeInterface = (ReferenzFormelparameterTypeInterface) comboBox.getSelectedItem();

						new AscSwingWorker<List<ReferenzFormelparameterAttributeInterface>, Void>(getParentWindow(), getLauncherInterface().getTranslator(), null, getRootPane()) {

							@Override
							protected List<ReferenzFormelparameterAttributeInterface> doInBackground() throws Exception {
								// getAttributes runs on the worker thread, off the Swing event
								// thread.
								return referenzParameterTypeInterface.getAttributes();
							}

							@Override
							protected void done() {
								// Stale loads end here. For example, the user picks A (number 1),
								// then B (number 2) before A's load returns; A's done sees 1 != 2
								// and leaves the table and the listener alone.
								if (ladeNummer != ladeZaehler) {
									super.done();
									return;
								}
								// On an interrupted or failed load the error is only logged; the
								// table stays empty, and the listener below is still notified of
								// the type.
								try {
									getTableModel().addAll(get());
								} catch (InterruptedException e) {
									log.error("Caught Exception", e);
								} catch (ExecutionException e) {
									log.error("Caught Exception", e);
								}

								// The listener gets the type whose attributes were loaded.
								// Loads superseded by a newer selection are ignored above.
								getReferenzParameterHinzufuegenListener().referenzParameterChanged(referenzParameterTypeInterface);
								// super.done() is reached on both the stale path and the normal
								// path.
								super.done();
							}

						}.start();
					}
					// This runs right after the worker starts, not after the rows arrive, so the
					// button reflects the table as it was just cleared.
					updateActions();
				}

			});
		}
		return referenzParameterTypesCombobox;
	}

	private ListComboBoxModel<ReferenzFormelparameterTypeInterface> getComboBoxModel() {
        if (comboBoxModel == null) {
            comboBoxModel = new ListComboBoxModel<ReferenzFormelparameterTypeInterface>() {

                private static final long serialVersionUID = 1L;

                @Override
                protected String getDisplayStringForItem(ReferenzFormelparameterTypeInterface item) {
                    // The null entry shows no text; type names are passed through the translator.
                    if (item != null) {
                        return translate(item.getName());
                    } else {
                        return null;
                    }
                }

                @Override
                protected String getTooltipForItem(ReferenzFormelparameterTypeInterface item) {
                    // Descriptions serve as tooltips, translated the same way; the null entry has
                    // none.
                    if (item != null) {
                        return translate(item.getBeschreibung());
                    } else {
                        return null;
                    }
                }
            };
        }
        return comboBoxModel;
	}

	private AdmileoTablePanel getTablePanel() {
	    if (tablePanel == null) {
	        // The anonymous subclass hands this step's own model and table to AdmileoTablePanel,
	        // so the panel displays exactly the table built in getTable.
	        tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

	            private static final long serialVersionUID = 1L;

	            @Override
                public TableModel getTableModel() {
	                return ReferenzParametertypAttributHinzufuegenWizardPanel.this.getTableModel();
	            }

	            @Override
                public AscTable<ReferenzFormelparameterAttributeInterface> getTable() {
	                return ReferenzParametertypAttributHinzufuegenWizardPanel.this.getTable();
	            }
	        };
	        // The caption and the table configuration option are set before start() is called.
	        tablePanel.setBorder(new CaptionBorder(translate("Attribute wählen")));
	        tablePanel.setTabellenKonfigurationAnzeigen(true);
	        tablePanel.start();
	    }
	    return tablePanel;
	}

	private AscTable<ReferenzFormelparameterAttributeInterface> getTable() {
	    if (table == null) {
	        // Sorting, auto filter, freezing and column reordering are enabled, and column
	        // settings are saved in the module's properties under the key
	        // "referenz_parameter_attribute_tabelle".
	        table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
	                .model(getTableModel())
	                .considerRendererHeight()
	                .saveColumns(true)
	                .sorted(true)
	                .autoFilter()
	                .freezable()
	                .reorderingAllowed(true)
	                .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "referenz_parameter_attribute_tabelle")
	                .get();

	        // Only one row can be selected, so getSelectedAttributes returns at most one
	        // attribute.
	        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Only the final event of a selection change triggers the update and the
                    // listener.
                    if (!e.getValueIsAdjusting()) {
                        updateActions();
                        // The listener receives the object of the currently selected row, right
                        // after the Next button has been updated.
                        getReferenzParameterHinzufuegenListener().attributeChanged(getTable().getSelectedObject());
                    }
                }
            });
	    }
	    return table;
	}

	private ListTableModel<ReferenzFormelparameterAttributeInterface> getTableModel() {
	    if (tableModel == null) {
	        // The table has three columns: translated name, translated description rendered as
	        // HTML, and the name of the data type.
	        tableModel = new ListTableModel<ReferenzFormelparameterAttributeInterface>();
	        
	        tableModel.addColumn(new ColumnDelegate(FormattedString.class, translate("Name"), new ColumnValue<ReferenzFormelparameterAttributeInterface>() {

                @Override
                public Object getValue(ReferenzFormelparameterAttributeInterface e) {
                    return new FormattedString(translate(e.getName()));
                }
            }));
	        
	        tableModel.addColumn(new ColumnDelegate(HTMLString.class, translate("Beschreibung"), new ColumnValue<ReferenzFormelparameterAttributeInterface>() {

	            @Override
	            public Object getValue(ReferenzFormelparameterAttributeInterface e) {
	                // The translated description is wrapped in html and body tags so that the
	                // HTMLString column renders it as HTML.
	                return new HTMLString("<html><body>" + translate(e.getBeschreibung()) + "</body></html>");
	            }
	        }));
	        
	        tableModel.addColumn(new ColumnDelegate(FormattedString.class, translate("Datentyp"), new ColumnValue<ReferenzFormelparameterAttributeInterface>() {

	            @Override
                public Object getValue(ReferenzFormelparameterAttributeInterface e) {
	                // The data type identifier is first resolved to a name through the formula
	                // editor controller, and that name is then translated.
	                return new FormattedString(translate(getFormeleditorController().getDatatypeName(e.getDatentypIdentifier())));
	            }
	        }));
	    }
        return tableModel;
	}

	protected void updateActions() {
		if (!isVisible()) {
            return;
        }
		super.setNextButtonEnabled(false);
		// Next is enabled only while a row is selected; after a new type commit clears the table,
		// it stays off until the user picks an attribute.
		if (getTable().getSelectedRowCount() > 0) {
			super.setNextButtonEnabled(true);
		}
	}

    /**
     * @return die ausgewählten Attribute
     */
    public List<ReferenzFormelparameterAttributeInterface> getSelectedAttributes() {
        return getTable().getSelectedObjects();
    }

    /**
     * @return den Objekttypen des Parameters
     */
	public String getObjectyp() {
		// Returns the identifier of the chosen type, or null when the null entry or nothing is
		// selected.
		Object selectedItem = getReferenzParameterTypesCombobox().getSelectedItem();
		if (selectedItem instanceof ReferenzFormelparameterTypeInterface) {
			return ((ReferenzFormelparameterTypeInterface) selectedItem).getIdentifier();
		} else {
			return null;
		}
	}

}
