/*
 * Lets the user pick a reference parameter type from a combo box and then one of that type's
 * attributes from a table, as one wizard step. Committing a type clears the table and loads the
 * type's attributes in a background worker. A counter makes sure only the newest load fills the
 * table and notifies the listener. Each settled table selection enables or disables the Next
 * button and reports the selected attribute to the listener, so the surrounding wizard can follow
 * both choices. The constructor builds the layout and components at once, and
 * setAllReferenzParameterTypes fills the combo box.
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

public class ReferenzParametertypAttributHinzufuegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ReferenzParametertypAttributHinzufuegenWizardPanel.class);

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Receives the committed type after its attributes have loaded, and each settled attribute
	 * selection.
	 */
	private final ReferenzParameterHinzufuegenListener referenzParameterHinzufuegenListener;
	private final FormeleditorControllerInterface formeleditorController;
	private List<ReferenzFormelparameterTypeInterface> referenzParameterTypes;
	private TableLayout tableLayout;
	private ListComboBoxModel<ReferenzFormelparameterTypeInterface> comboBoxModel;
	private AscComboBox referenzParameterTypesCombobox;
	private AdmileoTablePanel tablePanel;
	private AscTable<ReferenzFormelparameterAttributeInterface> table;
	private ListTableModel<ReferenzFormelparameterAttributeInterface> tableModel;
	/**
	 * Number of the latest type commit. Each commit increments it, and its worker keeps its own
	 * copy so it can tell whether it has been superseded.
	 */
	private int ladeZaehler;

	public ReferenzParametertypAttributHinzufuegenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final ReferenzParameterHinzufuegenListener referenzParameterHinzufuegenListener, FormeleditorControllerInterface formeleditorController) {

		super(launcherInterface, launcherInterface.getTranslator().translate("Referenz-Parametertyp und Attribut auswählen"));

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		this.referenzParameterHinzufuegenListener = referenzParameterHinzufuegenListener;
		this.formeleditorController = formeleditorController;

		super.setLayout(getTableLayout());

		super.add(getReferenzParameterTypesCombobox(), "0,0");
		// "0,1,1,1" spans the table panel over both columns of row 1, while the combo box sits in
		// the 200-pixel first column of row 0.
		super.add(getTablePanel(), "0,1,1,1");
	}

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

	private String translate(final String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	public List<ReferenzFormelparameterTypeInterface> getAllReferenzParameterTypes() {
		return referenzParameterTypes;
	}

	public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypes) {
		this.referenzParameterTypes = referenzParameterTypes;

		// Calling this again replaces all entries rather than appending to them.
		getComboBoxModel().removeAllElements();

		// The leading null entry gives the combo box an empty choice; committing it clears the
		// table without loading anything.
		getComboBoxModel().add(null);
		getComboBoxModel().addAll(this.referenzParameterTypes);
	}

	@Override
	public void onActivate() {
		// Refreshes Next from the current table selection before the base activation runs.
		updateActions();

		super.onActivate();

		getReferenzParameterTypesCombobox().grabFocus();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			final double border = TableLayout.PREFERRED;
			// Two columns, 200 pixels and the remaining width; row 0 takes its preferred height
			// and row 1 fills the remaining height.
			final double size[][] = { { 200, TableLayout.FILL },
					{
					border, TableLayout.FILL } };

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscComboBox getReferenzParameterTypesCombobox() {
		if (referenzParameterTypesCombobox == null) {
			referenzParameterTypesCombobox = new AscComboBox(getRRMHandler(), getComboBoxModel());
			referenzParameterTypesCombobox.setCaption(translate("Referenz-Parameter-Typ wählen"));
			// The prototype value sets the combo box width from a sample string instead of from
			// the items.
			referenzParameterTypesCombobox.setPrototypeDisplayValue("irgendein Text");
			referenzParameterTypesCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					// Each commit takes a new number, e.g. committing type A gets 1 and then type
					// B gets 2; when A's load finishes later, 1 differs from 2 and its result is
					// dropped.
					final int ladeNummer = ++ladeZaehler;
					// The table is cleared at once, so the previous type's attributes never remain
					// under a new choice, including the null entry.
					getTableModel().clear();
					if (comboBox.getSelectedItem() instanceof ReferenzFormelparameterTypeInterface) {
						final ReferenzFormelparameterTypeInterface referenzParameterTypeInterface = (ReferenzFormelparameterTypeInterface) comboBox.getSelectedItem();

						// load the attributes of the chosen type in the background
						new AscSwingWorker<List<ReferenzFormelparameterAttributeInterface>, Void>(getParentWindow(), getLauncherInterface().getTranslator(), null, getRootPane()) {

							@Override
							protected List<ReferenzFormelparameterAttributeInterface> doInBackground() throws Exception {
								// Called in doInBackground, so the attribute lookup runs in the
								// worker rather than in the commit listener.
								return referenzParameterTypeInterface.getAttributes();
							}

							@Override
							protected void done() {
								// A superseded load only completes the worker: no rows are added
								// and the listener is not told.
								if (ladeNummer != ladeZaehler) {
									super.done();
									return;
								}
								try {
									// get() returns the list from doInBackground or throws; on
									// either exception the error is logged, the table stays empty
									// and the listener below is still notified.
									getTableModel().addAll(get());
								} catch (InterruptedException e) {
									log.error("Caught Exception", e);
								} catch (ExecutionException e) {
									log.error("Caught Exception", e);
								}
								// The listener gets the type whose attributes were loaded.
								// Loads superseded by a newer selection are ignored above.
								getReferenzParameterHinzufuegenListener().referenzParameterChanged(referenzParameterTypeInterface);
								super.done();
							}
						}.start();
					}

					// Runs right after the clear, before any load finishes, so Next reflects the
					// now empty selection.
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
				protected String getDisplayStringForItem(final ReferenzFormelparameterTypeInterface item) {
					// The null entry shows neither text nor tooltip.
					if (item != null) {
						return translate(item.getName());
					}
					return null;
				}

				@Override
				protected String getTooltipForItem(final ReferenzFormelparameterTypeInterface item) {
					if (item != null) {
						return translate(item.getBeschreibung());
					}
					return null;
				}
			};
		}
		return comboBoxModel;
	}

	private AdmileoTablePanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					// The table panel displays this step's lazily built model and table, so both
					// are the same instances used here.
					return ReferenzParametertypAttributHinzufuegenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<ReferenzFormelparameterAttributeInterface> getTable() {
					return ReferenzParametertypAttributHinzufuegenWizardPanel.this.getTable();
				}
			};
			tablePanel.setBorder(new CaptionBorder(translate("Attribute wählen")));
			tablePanel.setTabellenKonfigurationAnzeigen(true);
			tablePanel.start();
		}
		return tablePanel;
	}

	private AscTable<ReferenzFormelparameterAttributeInterface> getTable() {
		if (table == null) {
			// Column layout, sorting and filter settings are stored in the module's properties
			// under the key referenz_parameter_attribute_tabelle.
			table = new GenericTableBuilder<ReferenzFormelparameterAttributeInterface>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel())
					.considerRendererHeight().saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "referenz_parameter_attribute_tabelle").get();

			// Single selection keeps getSelectedAttributes to at most one element, matching the
			// single attribute passed to attributeChanged.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Only the final event of a selection change is handled, so selecting with the
					// mouse, the keyboard or through code updates the Next button and the listener.
					if (!e.getValueIsAdjusting()) {
						updateActions();

						// The listener gets the table's currently selected row object, cast to the
						// attribute type.
						getReferenzParameterHinzufuegenListener().attributeChanged((ReferenzFormelparameterAttributeInterface) getTable().getSelectedObject());
					}
				}
			});
		}
		return table;
	}

	private ListTableModel<ReferenzFormelparameterAttributeInterface> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<ReferenzFormelparameterAttributeInterface>();
			tableModel.addColumn(new ColumnDelegate<ReferenzFormelparameterAttributeInterface>(FormattedString.class, translate("Name"),
					new ColumnValue<ReferenzFormelparameterAttributeInterface>() {
						@Override
						public Object getValue(final ReferenzFormelparameterAttributeInterface e) {
							// Each column derives its cell from the row's attribute; names and
							// descriptions are passed to the translator as keys.
							return new FormattedString(translate(e.getName()));
						}
					}));

			tableModel.addColumn(new ColumnDelegate<ReferenzFormelparameterAttributeInterface>(HTMLString.class, translate("Beschreibung"),
					new ColumnValue<ReferenzFormelparameterAttributeInterface>() {
						@Override
						public Object getValue(final ReferenzFormelparameterAttributeInterface e) {
							// The translated description is wrapped in an html body so the HTML
							// cell type can lay it out; the text is inserted as it is.
							return new HTMLString("<html><body>" + translate(e.getBeschreibung()) + "</body></html>");
						}
					}));

			tableModel.addColumn(new ColumnDelegate<ReferenzFormelparameterAttributeInterface>(FormattedString.class, translate("Datentyp"),
					new ColumnValue<ReferenzFormelparameterAttributeInterface>() {
						@Override
						public Object getValue(final ReferenzFormelparameterAttributeInterface e) {
							// The datatype identifier is first turned into a name by the formula
							// editor controller, then translated.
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

		// Next is enabled only while a row is selected; with single selection the count is 0 or 1.
		if (getTable().getSelectedRowCount() > 0) {
			super.setNextButtonEnabled(true);
		}
	}

	public List<ReferenzFormelparameterAttributeInterface> getSelectedAttributes() {
		// Holds at most one attribute because of single selection, and is empty when no row is
		// selected.
		return getTable().getSelectedObjects();
	}

	public String getObjectyp() {
		// Returns the identifier of the selected type, or null when nothing or the leading null
		// entry is selected.
		final Object selectedItem = getReferenzParameterTypesCombobox().getSelectedItem();

		if (selectedItem instanceof ReferenzFormelparameterTypeInterface) {
			return ((ReferenzFormelparameterTypeInterface) selectedItem).getIdentifier();
		}

		return null;
	}

	/**
	 * referenzParameterChanged fires after a type's attribute load finishes and is still the
	 * newest; attributeChanged fires on each settled table selection change.
	 */
	public interface ReferenzParameterHinzufuegenListener {
		public void referenzParameterChanged(ReferenzFormelparameterTypeInterface referenzParameterType);

		public void attributeChanged(ReferenzFormelparameterAttributeInterface attribute);
	}

}
