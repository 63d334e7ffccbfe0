/*
 * A wizard page where the user ticks which comparison attributes to compare between a reference
 * element and a comparison element. Each row is a ParameterVergleichsanalyseColumns value, shown
 * with a read-only name column and an editable "compare" flag; two toolbar actions set or clear
 * every flag at once. When either element has been replaced, onActivate clears the rows, resets
 * all flags and refills the table with the attribute set that fits the pair of element kinds. Two
 * listeners on the table model enable Next only while at least one row is ticked and pass the
 * ticked rows to the listener after every model change.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse.ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Both elements must be set through their setters before the page is activated, because the
 * rebuild in onActivate calls methods on them without a null check.
 */
public class VergleichensattributeWaehlenWizardPanel extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

	private final java.awt.Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Called after every table model change with a fresh list holding only the ticked rows.
	 */
	private final VergleichensattributeChangeListener listener;

	private TableLayout tableLayout;
	private InformationComponentTree informationComponentTree;
	private PaamBaumelement referenzsystem;
	private PaamBaumelement vergleichssystem;
	/**
	 * Set to true by either element setter and cleared at the end of the rebuild in onActivate, so
	 * ticks survive when the user leaves the page and comes back with the same elements.
	 */
	private boolean isReferenzOderVergleichssystemChanged;
	private AdmileoTablePanel tablePanel;
	private ListTableModel<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> tableModel;
	private AscTable<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> table;
	private DefaultMabAction alleAttributeMarkieren;
	private DefaultMabAction keinAttributeMarkieren;

	public VergleichensattributeWaehlenWizardPanel(java.awt.Window parentWindow, ModuleInterface moduleInterface,
	        LauncherInterface launcherInterface,
	        DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
	        VergleichensattributeChangeListener listener) {
		// The launcher interface is used here before any field is assigned, so it must not be
		// null.
		super(launcherInterface, launcherInterface.getTranslator().translate("Vergleichsattribute wählen"));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.listener = listener;
		// Row 0 holds the info text at its preferred height; row 1 holds the table and takes the
		// remaining space.
		setLayout(getTableLayout());
		add(getInformationComponentTree(), "0,0");
		add(getTablePanel(), "0,1");
		// The model is still empty here, so if the panel is visible the selection is empty and
		// Next starts disabled.
		updateNextButton();
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public VergleichensattributeChangeListener getListener() {
		return listener;
	}

	/**
	 * Uses the launcher's translator, so the German text passed in serves as the lookup key.
	 */
	public String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	/**
	 * Created once on first use: one column that fills the width, two rows, 3 pixel gaps.
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// @formatter:off
			tableLayout = new TableLayout(new double[][] {
					{TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.FILL}
			});
			// @formatter:on
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private Component getInformationComponentTree() {
		if (informationComponentTree == null) {
			// The limit of 15 attributes is only advice shown to the user; nothing in this class
			// counts or limits the ticked rows.
			String infoText = translate(
			        "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie nur "
			                + "die Attribute, die Sie wirklich vergleichen wollen. Je mehr Attribute gew&#228;hlt werden, desto "
			                + "l&#228;nger dauert das Holen der Daten. Es wird empfohlen, "
			                + "<font color=\"#ff0000\"><b>nicht mehr als 15 Attribute</b></font> auszuw&#228;hlen.</p></body></html>");
			informationComponentTree = new InformationComponentTree(getRRMHandler(),
			        getLauncherInterface().getTranslator(), infoText, true);
		}
		return informationComponentTree;
	}

	private AdmileoTablePanel getTablePanel() {
		if (tablePanel == null) {
			// The anonymous subclass hands the panel this page's own lazily created model and
			// table, so export and table configuration work on the same instances the page edits.
			tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return VergleichensattributeWaehlenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return VergleichensattributeWaehlenWizardPanel.this.getTable();
				}
			};
			tablePanel.setTableExcelExportButtonAnzeigen(true);
			tablePanel.setTabellenKonfigurationAnzeigen(true);
			tablePanel.setTabellenKonfigurationSaveMode(0);
			// Both bulk actions are added before start() is called on the panel.
			tablePanel.addAction(getAlleAttributeMarkieren());
			tablePanel.addAction(getKeineAttributeMarkieren());
			tablePanel.start();
		}
		return tablePanel;
	}

	public AscTable<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> getTable() {
		if (table == null) {
			// Built once: column settings are saved, sorting is off, auto filter, freezing and
			// column reordering are on, and settings are stored in the module's properties under
			// the given key.
			table = new GenericTableBuilder<>(getLauncherInterface(),
			        getLauncherInterface().getTranslator()).model(getTableModel())
			                .saveColumns(true)
			                .sorted(false)
			                .autoFilter()
			                .freezable()
			                .reorderingAllowed(true)
			                .settings(getLauncherInterface()
			                        .getPropertiesForModule(getModuleInterface().getModuleName()),
			                        "pdm_vergleichesatribute_waehlen_wizard_table_panel_tabelle")
			                .get();

			// Icon values and id values share one renderer type, each fed with the same element
			// info interface.
			table.setDefaultRenderer(FormattedIconObject.class,
			        new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class,
			        new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Row selection is separate from the compare flag: selecting rows never ticks them, it
			// only calls the updateActions hook.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});
		}
		return table;
	}

	/**
	 * Empty hook called on every selection change; subclasses can override it to update actions
	 * that depend on the selected rows.
	 */
	protected void updateActions() {

	}

	protected ListTableModel<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> getTableModel() {
		if (tableModel == null) {
			// Built once; this listener is added before the columns and keeps the Next button in
			// step with the flags.
			tableModel = new ListTableModel<>();

			tableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					updateNextButton();
				}
			});

			// The name column has no setter, so it is read-only in the table.
			tableModel.addColumn(new ColumnDelegate<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns>(
			        FormattedString.class, TranslatorTextePaam.NAME(true),
			        new ColumnValue<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns>() {

				        @Override
				        public Object getValue(ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns zeile) {
					        return new FormattedString(zeile.getName());
				        }
			        }));

			// The compare column is the only editable one; its setter writes straight to the row.
			tableModel.addColumn(new ColumnDelegate<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns>(
			        FormattedBoolean.class, TranslatorTextePaam.VERGLEICHEN(true),
			        new ColumnValue<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns>() {

				        @Override
				        public Object getValue(ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns zeile) {
					        return new FormattedBoolean(zeile.isVergleichen(), null, null);
				        }
			        }, new ColumnValueSetter<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns>() {

				        @Override
				        public void setValue(ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns zeile,
				                Object newValue) {
					        // Only a Boolean true sets the flag; null, false or a value of any
					        // other type clears it, e.g. Boolean.TRUE gives true, while the String
					        // "true" gives false.
					        if (newValue instanceof Boolean && ((boolean) newValue)) {
						        zeile.setVergleichen(true);
					        } else {
						        zeile.setVergleichen(false);
					        }
				        }
			        }));

			// Reports the current ticked rows to the outside listener on every model event,
			// including clear, refill and the bulk actions.
			tableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					getListener().selectedVergleichensattributeChanged(getSelectedVergleichsattribute());
				}
			});

		}
		return tableModel;
	}

	/**
	 * Walks the rows in table order and keeps the ticked ones, e.g. rows A (ticked), B, C (ticked)
	 * give [A, C]; an empty model gives an empty list, never null.
	 */
	protected List<ParameterVergleichsanalyseColumns> getSelectedVergleichsattribute() {
		List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
		for (int i = 0; i < getTableModel().size(); i++) {
			if (getTableModel().get(i).isVergleichen()) {
				list.add(getTableModel().get(i));
			}
		}
		return list;
	}

	/**
	 * Built once; ticks every row, then fires one data-changed event after the loop so both model
	 * listeners react a single time.
	 */
	private DefaultMabAction getAlleAttributeMarkieren() {
		if (alleAttributeMarkieren == null) {
			alleAttributeMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(),
			        getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					for (int i = 0; i < getTableModel().size(); i++) {
						getTableModel().get(i).setVergleichen(true);
					}
					getTableModel().fireTableDataChanged();
				}
			};
			alleAttributeMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ANWAEHLEN(true));
			alleAttributeMarkieren
			        .putValue(Action.SHORT_DESCRIPTION,
			                translate(
			                        "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Alles anw&#228;hlen</b></p>"
			                                + "<p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Attribute in der Tabelle "
			                                + "die Haken &quot;Vergleichen&quot; gesetzt.</p></body></html>"));
			alleAttributeMarkieren.putValue(Action.SMALL_ICON,
			        getLauncherInterface().getGraphic().getIconsForAnything().getAlleauswaehlen());
		}
		return alleAttributeMarkieren;
	}

	/**
	 * Mirror of the select-all action: clears every flag, then one event, after which Next is
	 * disabled because no row is ticked.
	 */
	private DefaultMabAction getKeineAttributeMarkieren() {
		if (keinAttributeMarkieren == null) {
			keinAttributeMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(),
			        getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					for (int i = 0; i < getTableModel().size(); i++) {
						getTableModel().get(i).setVergleichen(false);
					}
					getTableModel().fireTableDataChanged();
				}
			};
			keinAttributeMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ABWAEHLEN(true));
			keinAttributeMarkieren.putValue(Action.SHORT_DESCRIPTION,
			        translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>"
			                + "Alles abw&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Attributen "
			                + "die Haken &quot;Vergleichen&quot; entfernt.</p></body></html>"));
			keinAttributeMarkieren.putValue(Action.SMALL_ICON,
			        getLauncherInterface().getGraphic().getIconsForAnything().getKeineauswaehlen());
		}
		return keinAttributeMarkieren;
	}

	@Override
	public void onActivate() {
		// Runs before the rebuild so Next reflects the rows that are left over from the last
		// visit.
		updateNextButton();
		// Ausführen, damit nicht bei jedem Öffnen alles neu gesetzt wird!
		if (isReferenzOderVergleichssystemChanged()) {
			getTableModel().clear();
			// The rows are the constants returned by values(), so the flags live on those shared
			// constants; clearing all of them keeps ticks from an earlier element pair off the new
			// rows.
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				column.setVergleichen(false);
			}
			// The branch is chosen by the kinds of the two elements; mixed pairs are symmetric,
			// e.g. comparison element a system copy and reference a system lands on the
			// system/customer-system set, the same as the reverse order. If no pair matches, the
			// table stays empty and Next stays disabled.
			if (getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isParameterPaketierung()) {
				getTableModel().addAll(
				        ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungParameterPaketierung(true));
			} else if (getVergleichssystem().isSystem() && getReferenzsystem().isSystem()) {
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForSystemSystem(true));
			} else if (getVergleichssystem().isSystemCopy() && getReferenzsystem().isSystemCopy()) {
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForKundensystemKundensystem(true));
			} else if (getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isSystem()) {
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungSystem(true));
			} else if (getVergleichssystem().isSystem() && getReferenzsystem().isParameterPaketierung()) {
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungSystem(true));
			} else if (getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isSystemCopy()) {
				getTableModel().addAll(
				        ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungKundensystem(true));
			} else if (getVergleichssystem().isSystemCopy() && getReferenzsystem().isParameterPaketierung()) {
				getTableModel().addAll(
				        ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungKundensystem(true));
			} else if (getVergleichssystem().isSystem() && getReferenzsystem().isSystemCopy()) {
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForSystemKundensystem(true));
			} else if (getVergleichssystem().isSystemCopy() && getReferenzsystem().isSystem()) {
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForSystemKundensystem(true));
			}
			// Cleared even when no branch matched, so the next activation does not rebuild again
			// unless an element is set anew.
			setReferenzOderVergleichssystemChanged(false);
		}
		// The superclass activation runs only after the rows are in place.
		super.onActivate();
	}

	/**
	 * Next is enabled exactly when at least one row is ticked; while the page is hidden the button
	 * is left as it is.
	 */
	private void updateNextButton() {
		if (!isVisible()) {
			return;
		}

		boolean nextButtonEnabled = true;
		if (getSelectedVergleichsattribute().isEmpty()) {
			nextButtonEnabled = false;
		}
		setNextButtonEnabled(nextButtonEnabled);
	}

	private boolean isReferenzOderVergleichssystemChanged() {
		return isReferenzOderVergleichssystemChanged;
	}

	/**
	 * Public so the wizard can force a rebuild on the next activation without replacing an
	 * element.
	 */
	public void setReferenzOderVergleichssystemChanged(boolean isVorlagenOderZielSystemChanged) {
		this.isReferenzOderVergleichssystemChanged = isVorlagenOderZielSystemChanged;
	}

	/**
	 * Any call marks the page changed, even with the same element, so the next activation wipes
	 * all ticks and reloads the rows.
	 */
	public void setReferenzsystem(PaamBaumelement referenzsystem) {
		this.referenzsystem = referenzsystem;
		setReferenzOderVergleichssystemChanged(true);
	}

	public PaamBaumelement getReferenzsystem() {
		return referenzsystem;
	}

	/**
	 * Same as the reference setter: the next activation rebuilds the rows and clears all ticks.
	 */
	public void setVergleichssystem(PaamBaumelement vergleichssystem) {
		this.vergleichssystem = vergleichssystem;
		setReferenzOderVergleichssystemChanged(true);
	}

	public PaamBaumelement getVergleichssystem() {
		return vergleichssystem;
	}

	/**
	 * Callback that receives the ticked rows after each table model change.
	 */
	public interface VergleichensattributeChangeListener {
	    public void selectedVergleichensattributeChanged(List<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> vergleichsattribute);
	}
}
