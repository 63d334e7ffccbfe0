/*
 * Shows a wizard page that lists the parameter data fields a transfer can copy from a chosen
 * template, and lets the user tick the ones to copy. The constructor builds one master list of
 * DatenfeldObject entries. Each entry is flagged for the five transfer situations it may appear
 * in, plus an exclusive-to-exclusive flag. setVorlagenSystem clears every tick, picks the
 * situation from the template element and the cross-system flag, and fills the table with the
 * matching sublist. Ticks are set through the checkbox column or the select-all and select-none
 * actions, and each model change re-checks whether Next is enabled. getAllParameterToCopyIds
 * finally returns the copy ids of the ticked rows.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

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
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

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
 * Panel, welches innerhalb des Wizards zum Uebertragen von Parameter-Daten
 * angezeigt wird. Hier kann mittels Haken-Setzen in der Tabelle festgelegt
 * werden, welche Daten von der ausgewaehlten Vorlage uebertragen werden sollen
 * (sofern eine gewaehlt wurde). Wenn keine Vorlage gesetzt wurde, bleibt die
 * Tabelle leer.
 *
 */
public class ZuUebertragendeDatenWaehlenWizardPanel
		extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Can be replaced through setParentWindow, but the table panel and the two actions receive the
	 * value only once, when they are created.
	 */
	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private TableLayout tableLayout;
	private AdmileoTablePanel tablePanel;

	/**
	 * The rows are the same DatenfeldObject instances that the master list and the sublists hold,
	 * so ticking a row sets the flag on the shared object that updateNextButton and
	 * getAllParameterToCopyIds read.
	 */
	private ListTableModel<DatenfeldObject> tableModel;
	private AscTable<DatenuebernahmenParameterDataCollection> table;
	private JMABLabel label;

	/**
	 * Null means no template is chosen; the table then stays empty and getAllParameterToCopyIds
	 * returns an empty list.
	 */
	private PaamBaumelement vorlagenSystem;

	/**
	 * Master list, built once in the constructor; its order is the row order of every sublist and
	 * therefore of the table.
	 */
	private final List<DatenfeldObject> uebertragungAufXxxList;
	/**
	 * Cached filter of the master list for transfers onto a system view; built on first use by its
	 * getter.
	 */
	private List<DatenfeldObject> uebertragungAufSystemAnsichtList;
	private List<DatenfeldObject> uebertragungAufKundenAnsichtList;

	private DefaultMabAction alleParameterMarkieren;
	private DefaultMabAction keinParameterMarkieren;

	/**
	 * The three caches below, like the two above, are built lazily from the master list and are
	 * never rebuilt.
	 */
	private List<DatenfeldObject> uebertragungInnerhalbParameterAnsichtList;
	private List<DatenfeldObject> uebertragungInnerhalbSystemAnsichtList;
	private List<DatenfeldObject> uebertragungInnerhalbKundenAnsichtList;

	// Bei Kunden-Ansicht werden Name und ID der exklusiv zu uebertragenden
	// Datenfelder mit "* " markiert
	private boolean isKundenAnsicht;

	/**
	 *
	 * @param parentWindow
	 *            das Parent-Window
	 * @param moduleInterface
	 *            das Module-Interface
	 * @param launcherInterface
	 *            das Launcher-Interface
	 * @param defaultPaamBaumelementInfoInterface
	 *            das Interface um DefaultPaamBaumelement-Infos auslesen zu
	 *            koennen
	 */
	public ZuUebertragendeDatenWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Datenfelder wählen"));

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// The layout must be in place before add, because the constraint "0,0" addresses column 0,
		// row 0 of this TableLayout.
		setLayout(getTableLayout());
		// Creating the panel also creates the table and the table model; the model stays empty
		// until setVorlagenSystem fills it.
		add(getTablePanel(), "0,0");

		// Each entry takes a display name, then six flags in this order: offered on transfer to
		// the system view, to the customer view, within the parameter view, within the system
		// view, within the customer view, and exclusive-to-exclusive. The last argument is the id
		// returned by getAllParameterToCopyIds. For example, Parametertyp (true, false, true,
		// true, false, true) is offered on transfer to the system view and within the parameter
		// and system views. Within the customer view it is offered only when the template is an
		// exclusive parameter.
		uebertragungAufXxxList = new ArrayList<ZuUebertragendeDatenWaehlenWizardPanel.DatenfeldObject>();
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.PARAMETERTYP(true), true, false, true, true,
				false, true, "parametertyp"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.EINHEIT(true), true, true, true, true, true,
				true, "paam_parameter_einheit_id"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.PARAMETER_ART(true), true, true, true, true,
				true, true, "paam_parameter_art_id"));
		// With flags false, true, true, false, true, true, this field is left out both on transfer
		// to the system view and within the system view.
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.ZU_KLAEREN_VON(true), false, true, true, false,
				true, true, "parameter_zu_klaeren_von_typ"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.TEXT_A(true), true, true, true, true, true,
				true, "parameter_text_a"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.TEXT_B(true), true, true, true, true, true,
				true, "parameter_text_b"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.TEXT_C(true), true, true, true, true, true,
				true, "parameter_text_c"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.KUNDENPARAMETER(true), true, true, true, true,
				true, true, "is_kundenparameter"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true), true, false,
				true, true, false, true, "is_parameterklaerung_abb"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true), true, true,
				true, true, true, true, "is_parameter_nicht_relevant"));
		// Both trailing flags are false, so this field is never offered within the customer view,
		// not even for an exclusive template.
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true), true, false,
				true, true, false, false, "is_parameter_manuell_nicht_veraendern"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.MANUELL(true), true, false, true, true, false,
				true, "is_parameter_manuell"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true), true, false,
				true, true, false, false, "is_parameter_leicht_automatisierbar"));
		// Only the within-parameter-view flag is set, so this field appears solely when the
		// template is a parameter package and the transfer stays in the same system.
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true), false, false, true,
						false, false, false, "is_parameter_leistungsdaten_datenuebernahme"));
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true), true, true, true, true,
						true, true, "is_parameter_ignorieren_bei_auswahlliste"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.OHNE_WERT(true), true, false, true, true,
				false, true, "is_parameter_ohne_wert"));
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true), true, true, true, true,
						true, true, "is_parameter_ignorieren_bei_summenfunktion"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.FILE(), true, false, true, true, false, true,
				"paam_parameter_file_id"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.SEQUENZ(), true, false, true, true, false,
				true, "paam_parameter_sequence_id"));
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.KEY(), true, false, true, true, false, true, "parameter_key"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.POSTFIX(), true, false, true, true, false,
				true, "parameter_postfix"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.SEQUENZ_PRAEFIX(), true, false, true, true, false,
				true, "parameter_sequence_prefix"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.SEQUENZ_POSTFIX(), true, false, true, true, false,
				true, "parameter_sequence_postfix"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.SECTION_START(), true, false, true, true, false,
				true, "parameter_section_start"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.SECTION_END(), true, false, true, true, false,
				true, "parameter_section_end"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.VBA_MACRO_TYPE(), true, false, true, true, false,
				true, "paam_parameter_vba_macro_type_id"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.ASSIGN_WITH(), true, false, true, true, false,
				true, "paam_parameter_assign_with_id"));
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.ACTIVATE_DEACTIV__WITH(), true, false, true, true, false, true,
						"paam_parameter_deactivate_with_id"));
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.TARGET_KEY(), true, false, true, true, false, true,
						"parameter_target_key"));
		uebertragungAufXxxList.add(new DatenfeldObject(
				TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true), true, false, true, true, false, true,
				"parameter_formel_intern_nach_extern_id"));
		uebertragungAufXxxList.add(new DatenfeldObject(
				TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true), true, false, true, true, false, true,
				"parameter_formel_extern_nach_intern_id"));
		// One row stands for the value together with its processing type, formula and
		// selection-list container, shown as four translated texts such as "Wert
		// (Verarbeitungstyp, Formel, Auswahllistencontainer)". It copies under the single id
		// parameter_verarbeitungstyp.
		String name = TranslatorTextePaam.WERT(true) + " (" + TranslatorTextePaam.VERARBEITUNGSTYP(true) + ", "
				+ TranslatorTextePaam.FORMEL(true) + ", " + TranslatorTextePaam.AUSWAHLLISTENCONTAINER(true) + ")";
		uebertragungAufXxxList.add(new DatenfeldObject(name, true, true, true, true, true, true,
				"parameter_verarbeitungstyp"));
		// From here the first three flags are false, so the following fields appear only within
		// the system view, or within the customer view where the last flags allow it.
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.COMMENT(), false, false, false, true, false, true,
				"parameter_comment"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.PFLICHTLESEN(true), false, false, false, true,
				false, true, "is_parameter_comment"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.LIMITATION(), false, false, false, true, false,
				true, "parameter_limitation"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.MINIMUM(true), false, false, false, true, false,
				true, "parameter_verarbeitungstyp_maximum"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.MAXIMUM(true), false, false, false, true, false,
				true, "parameter_verarbeitungstyp_minimum"));
		// Both trailing flags are false, so this and the next three default or local-standard
		// fields appear only within the system view.
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.LOKALER_STANDARD(true), false, false, false,
				true, false, false, "parameter_verarbeitungstyp_lokaler_standard"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.DEFAULT(true), false, false, false, true, false,
				false, "parameter_verarbeitungstyp_default"));
		uebertragungAufXxxList
				.add(new DatenfeldObject(TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true), false, false, false, true,
						false, false, "parameter_zusatzwert_lokaler_standard"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.DEFAULT_ZUSATZWERT(true), false, false, false,
				true, false, false, "parameter_zusatzwert_default"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.FARBEN_AKTIVIEREN(true), true, true, true, true,
				true, true, "is_parameter_farben_aktiviert"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.VORDERGRUNDFARBE(true), true, true, true, true,
				true, true, "parameter_verarbeitungstyp_vordergrundfarbe"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.HINTERGRUNDFARBE(true), true, true, true, true,
				true, true, "parameter_verarbeitungstyp_hintergrundfarbe"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.FARBPALETTE(true), true, true, true, true, true,
				true, "parameter_gewaehlter_farbenindex_id"));
		uebertragungAufXxxList.add(new DatenfeldObject(TranslatorTextePaam.FARBINDEX(true), true, true, true, true, true,
				true, "parameter_gewaehlte_hintergrundfarbe_id"));
		// This is the only entry offered solely within the customer view. Its exclusive flag is
		// masked by isZuUebertragenBeiExklusivParamaterNachExklusivParameter, so it never gets the
		// "* " marker.
		uebertragungAufXxxList.add(new DatenfeldObject(
				TranslatorTextePaam.ZUSATZWERT(true), false, false, false, false, true, true, "parameter_zusatzwert"));

		// During construction the panel may not be visible yet, in which case this returns early;
		// onActivate repeats the update when the page is shown.
		updateNextButton();
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(final Window parentWindow) {
		this.parentWindow = parentWindow;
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

	public String translate(final String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	public boolean isKundenAnsicht() {
		return isKundenAnsicht;
	}

	public void setKundenAnsicht(final boolean isKundenAnsicht) {
		this.isKundenAnsicht = isKundenAnsicht;
	}

	// ##### Ui-Elemente #####

	private TableLayout getTableLayout() {
		// One column filling the width and two rows, the first filling the height and the second
		// at preferred size, with 3 pixel gaps.
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getTablePanel() {
		if (tablePanel == null) {
			// The anonymous subclass hands the outer lazily created model and table to the shared
			// table panel, so panel and page work on the same instances.
			tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ZuUebertragendeDatenWaehlenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return ZuUebertragendeDatenWaehlenWizardPanel.this.getTable();
				}
			};
			tablePanel.setTableExcelExportButtonAnzeigen(true);
			tablePanel.addAction(getAlleParameterMarkieren());
			tablePanel.addAction(getKeineParameterMarkieren());

			tablePanel.start();
		}

		return tablePanel;
	}

	private AscTable<DatenuebernahmenParameterDataCollection> getTable() {
		if (table == null) {
			// Column settings are saved in this module's properties under the fixed key below, so
			// renaming the key loses the layouts users have already stored.
			table = new GenericTableBuilder<DatenuebernahmenParameterDataCollection>(
					getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel())
							.saveColumns(true).sorted(false).autoFilter().freezable().reorderingAllowed(true).settings(
									getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
									"pdm_datenfeld_auswahl_fuer_datenuebertragung_wizard_table_panel_tabelle")
							.get();

			// Both formatted value types use the same renderer class, each instance bound to the
			// Baumelement info interface.
			table.setDefaultRenderer(FormattedIconObject.class,
					new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class,
					new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// A selection change never alters a tick; the listener only re-runs updateActions so
			// the Next button state is re-checked.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					updateActions();
				}
			});
		}

		return table;
	}

	@SuppressWarnings("unused")
	private JMABLabel getLabel() {
		if (label == null) {
			label = new JMABLabel(getRRMHandler(),
					translate("* = Wird nur geändert, wenn der Vorlagen-Parameter und der Ziel-Parameter Exklusiv-Parameter sind."));
		}

		return label;
	}

	/**
	 * Called on selection changes and at the end of setVorlagenSystem; here it only re-checks the
	 * Next button.
	 */
	protected void updateActions() {
		updateNextButton();
	}

	/**
	 * Two columns: the name, which is read through getName on each getValue so the "* " marker
	 * follows the current isKundenAnsicht, and the tick column.
	 */
	protected ListTableModel<DatenfeldObject> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<DatenfeldObject>();

			tableModel.addColumn(new ColumnDelegate<DatenfeldObject>(FormattedString.class,
					TranslatorTextePaam.NAME(true), new ColumnValue<DatenfeldObject>() {
						@Override
						public Object getValue(final DatenfeldObject e) {
							return new FormattedString(e.getName());
						}
					}));

			// The setter writes each edit in this column straight back to the row's
			// DatenfeldObject.
			tableModel.addColumn(new ColumnDelegate<DatenfeldObject>(FormattedBoolean.class,
					TranslatorTextePaam.DATEN_UEBERNEHMEN(true), new ColumnValue<DatenfeldObject>() {
						@Override
						public Object getValue(final DatenfeldObject e) {
							return new FormattedBoolean(e.isDatumUebertragen(), null, null);
						}
					}, new ColumnValueSetter<DatenfeldObject>() {
						@Override
						public void setValue(final DatenfeldObject e, final Object newValue) {
							// Any non-Boolean value, including null, is treated as unticked rather
							// than rejected.
							if (newValue instanceof Boolean) {
								Boolean isDatumUebertragen = (Boolean) newValue;
								e.setDatumUebertragen(isDatumUebertragen);
							} else {
								e.setDatumUebertragen(false);
							}
						}
					}));

			// Edits and fireTableDataChanged from the two actions reach this listener, which keeps
			// the Next button in step with the ticks.
			tableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(final TableModelEvent e) {
					updateNextButton();
				}
			});
		}
		
		return tableModel;
	}

	private DefaultMabAction getAlleParameterMarkieren() {
		if (alleParameterMarkieren == null) {
			alleParameterMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(),
					getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Only rows currently in the table are ticked, so fields not offered for this
					// transfer stay unticked and are not sent.
					for (DatenfeldObject datenfeldObject : getTableModel()) {
						datenfeldObject.setDatumUebertragen(true);
					}
					// The flags were changed directly on the objects, bypassing the model, so this
					// event is needed to repaint the checkboxes and to fire the listener that
					// updates Next.
					getTableModel().fireTableDataChanged();
				}
			};

			alleParameterMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ANWAEHLEN(true));
			// The whole HTML tooltip string is passed to the translator as a single text key.
			alleParameterMarkieren.putValue(Action.SHORT_DESCRIPTION,
					translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Alles anw&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Zeilen in der Tabelle die Haken &quot;Daten &#252;bernehmen&quot; gesetzt.</p></body></html>"));
			alleParameterMarkieren.putValue(Action.SMALL_ICON,
					getLauncherInterface().getGraphic().getIconsForAnything().getAlleauswaehlen());
		}

		return alleParameterMarkieren;
	}

	private DefaultMabAction getKeineParameterMarkieren() {
		if (keinParameterMarkieren == null) {
			keinParameterMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(),
					getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Clears only the rows shown; hidden master entries are already unticked by
					// setVorlagenSystem.
					for (DatenfeldObject datenfeldObject : getTableModel()) {
						datenfeldObject.setDatumUebertragen(false);
					}

					// Without this event the table would keep showing the old checkboxes and Next
					// would stay enabled.
					getTableModel().fireTableDataChanged();
				}
			};

			keinParameterMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ABWAEHLEN(true));
			keinParameterMarkieren.putValue(Action.SHORT_DESCRIPTION,
					translate(
							"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Alles abw&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Zeilen in der Tabelle die Haken &quot;Daten &#252;bernehmen&quot; entfernt.</p></body></html>"));
			keinParameterMarkieren.putValue(Action.SMALL_ICON,
					getLauncherInterface().getGraphic().getIconsForAnything().getKeineauswaehlen());
		}

		return keinParameterMarkieren;
	}

	@Override
	public void onActivate() {
		// Catches up on updates skipped while the panel was hidden, before the base class
		// completes the activation.
		updateNextButton();

		super.onActivate();
	}

	/**
	 * Scans the master list rather than the table. setVorlagenSystem unticks every master entry
	 * and ticks can only be set on table rows, so this amounts to "at least one table row is
	 * ticked". One tick enables Next; an empty table or no tick disables it.
	 */
	private void updateNextButton() {
		if (!isVisible()) {
			// Nur updaten, wenn das Panel auch angezeigt wird
			return;
		}
		// Erstmal auf false setzen
		boolean nextButtonEnabled = false;

		for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
			if (datenfeldObject.isDatumUebertragen()) {
				// Wenn es eines gibt, dann auf true setzen und abbrechen
				nextButtonEnabled = true;
				break;
			}
		}

		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * Decides the rows from the template and the two flags. With no template, or a template
	 * matching no branch, the table stays empty. For a transfer to another system, a parameter
	 * package gives the system-view list and a system gives the customer-view list. Within one
	 * system, a package gives the parameter-view list, and a system-type element gives the
	 * system-view list or, for an Anlagen element, the customer-view list.
	 */
	public void setVorlagenSystem(final PaamBaumelement vorlagenSystem, final boolean isAufAnderesSystemUebertragen,
			final boolean isVorlageEinExklusivParameter) {
		// All master entries are reset, not only the current rows. The sublists share these
		// objects, so a tick left on a now-hidden field would otherwise still enable Next and
		// reappear later.
		for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
			datenfeldObject.setDatumUebertragen(false);
		}

		this.vorlagenSystem = vorlagenSystem;
		// Rows of a previous template must go before the new sublist is added, or both sets would
		// be shown.
		getTableModel().clear();
		// Only the within-customer-view branch turns the flag back on, so the "* " markers from an
		// earlier template do not carry over.
		setKundenAnsicht(false);

		if (this.vorlagenSystem != null) {
			if (isAufAnderesSystemUebertragen) {
				if (this.vorlagenSystem.isParameterPaketierung()) {
					// Auf
					// System-Ansicht
					getTableModel().addAll(getUebertragungAufSystemAnsichtList());
				} else if (this.vorlagenSystem.isSystem()) {
					// Auf
					// Kunden-Ansicht
					getTableModel().addAll(getUebertragungAufKundenAnsichtList());
				}
			} else {
				if (this.vorlagenSystem.isParameterPaketierung()) {
					// Innerhalb
					// Parameter-Ansicht
					getTableModel().addAll(getUebertragungInnerhalbParameterAnsichtList());
				} else if (this.vorlagenSystem.isSystemPaamElementTyp()
						&& !this.vorlagenSystem.getIsAnlagenPaamBaumelement()) {
					// Innerhalb
					// System-Ansicht
					getTableModel().addAll(getUebertragungInnerhalbSystemAnsichtList());
				} else if (this.vorlagenSystem.isSystemPaamElementTyp()
						&& this.vorlagenSystem.getIsAnlagenPaamBaumelement()) {
					// Innerhalb
					// Kunden-Ansicht
					getTableModel().addAll(getUebertragungInnerhalbKundenAnsichtList(isVorlageEinExklusivParameter));
					// The flag is read on demand by getName and getToCopyId, so from now on
					// exclusive-only rows show and return their names and ids with "* ".
					setKundenAnsicht(true);
				}
			}
		}

		getTableModel().synchronize(getTableModel(), true);

		// Every entry was just unticked, so a visible page ends here with Next disabled until the
		// user ticks a row.
		updateActions();
	}

	public PaamBaumelement getVorlagenSystem() {
		return vorlagenSystem;
	}

	/**
	 * Keeps master-list order and the same instances; the result is computed once and then reused.
	 */
	private List<DatenfeldObject> getUebertragungAufSystemAnsichtList() {
		if (uebertragungAufSystemAnsichtList == null) {
			uebertragungAufSystemAnsichtList = new ArrayList<ZuUebertragendeDatenWaehlenWizardPanel.DatenfeldObject>();

			for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
				if (datenfeldObject.isUebertragungAufSystemAnsicht()) {
					uebertragungAufSystemAnsichtList.add(datenfeldObject);
				}
			}
		}

		return uebertragungAufSystemAnsichtList;
	}

	private List<DatenfeldObject> getUebertragungAufKundenAnsichtList() {
		if (uebertragungAufKundenAnsichtList == null) {
			uebertragungAufKundenAnsichtList = new ArrayList<ZuUebertragendeDatenWaehlenWizardPanel.DatenfeldObject>();

			for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
				if (datenfeldObject.isUebertragungAufKundenAnsicht()) {
					uebertragungAufKundenAnsichtList.add(datenfeldObject);
				}
			}
		}

		return uebertragungAufKundenAnsichtList;
	}

	private List<DatenfeldObject> getUebertragungInnerhalbParameterAnsichtList() {
		if (uebertragungInnerhalbParameterAnsichtList == null) {
			uebertragungInnerhalbParameterAnsichtList = new ArrayList<ZuUebertragendeDatenWaehlenWizardPanel.DatenfeldObject>();

			for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
				if (datenfeldObject.isUebertragungInnerhalbParameterAnsicht()) {
					uebertragungInnerhalbParameterAnsichtList.add(datenfeldObject);
				}
			}
		}

		return uebertragungInnerhalbParameterAnsichtList;
	}

	private List<DatenfeldObject> getUebertragungInnerhalbSystemAnsichtList() {
		if (uebertragungInnerhalbSystemAnsichtList == null) {
			uebertragungInnerhalbSystemAnsichtList = new ArrayList<ZuUebertragendeDatenWaehlenWizardPanel.DatenfeldObject>();

			for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
				if (datenfeldObject.isUebertragungInnerhalbSystemAnsicht()) {
					uebertragungInnerhalbSystemAnsichtList.add(datenfeldObject);
				}
			}
		}

		return uebertragungInnerhalbSystemAnsichtList;
	}

	/**
	 * The result depends on the template's view type and on whether the template is an exclusive
	 * parameter.
	 */
	private List<DatenfeldObject> getUebertragungInnerhalbKundenAnsichtList(
			final boolean isVorlageEinExklusivParameter) {
		if (uebertragungInnerhalbKundenAnsichtList == null) {
			uebertragungInnerhalbKundenAnsichtList = new ArrayList<ZuUebertragendeDatenWaehlenWizardPanel.DatenfeldObject>();

			for (DatenfeldObject datenfeldObject : uebertragungAufXxxList) {
				// A field is taken if it is offered within the customer view, or if it is
				// exclusive-only and the template is exclusive. For example, Einheit is taken in
				// either case, while Parametertyp is taken only with an exclusive template.
				if (datenfeldObject.isUebertragungInnerhalbKundenAnsicht() || (datenfeldObject
						.isZuUebertragenBeiExklusivParamaterNachExklusivParameter() && isVorlageEinExklusivParameter)) {
					uebertragungInnerhalbKundenAnsichtList.add(datenfeldObject);
				}
			}
		}

		return uebertragungInnerhalbKundenAnsichtList;
	}

	/**
	 * Returns the copy ids of the ticked rows in table order, or an empty list when no template is
	 * set. In the customer view, exclusive-only fields come back with their marker, for example "*
	 * parametertyp".
	 */
	public List<String> getAllParameterToCopyIds() {
		List<String> list = new ArrayList<String>();

		if (vorlagenSystem != null) {
			ListTableModel<DatenfeldObject> tableModel = getTableModel();
			for (DatenfeldObject datenfeldObject : tableModel) {
				if (datenfeldObject.isDatumUebertragen()) {
					list.add(datenfeldObject.getToCopyId());
				}
			}
		}

		return list;
	}

	// Ein Datenfeld mit Name, zu kopierender ID und den Angaben, bei welcher
	// Art der Uebertragung (auf System-/Kunden-Ansicht bzw. innerhalb
	// Parameter-/System-/Kunden-Ansicht) es angeboten wird
	private class DatenfeldObject {
		/**
		 * Stored without the marker; getName adds "* " when needed.
		 */
		private String name;
		private boolean isUebertragungAufSystemAnsicht;
		private boolean isUebertragungAufKundenAnsicht;
		private boolean isUebertragungInnerhalbParameterAnsicht;
		private boolean isUebertragungInnerhalbSystemAnsicht;
		private boolean isUebertragungInnerhalbKundenAnsicht;
		/**
		 * This is the raw flag; its getter masks it with the within-customer-view flag.
		 */
		private boolean isZuUebertragenBeiExklusivParamaterNachExklusivParameter;
		/**
		 * The tick state, shared by every list holding this object; it starts false.
		 */
		private boolean isDatumUebertragen;
		private String toCopyId;

		public DatenfeldObject(final String name, final boolean isUebertragungAufSystemAnsicht,
				final boolean isUebertragungAufKundenAnsicht, final boolean isUebertragungInnerhalbParameterAnsicht,
				final boolean isUebertragungInnerhalbSystemAnsicht, final boolean isUebertragungInnerhalbKundenAnsicht,
				final boolean isZuUebertragenBeiExklusivParamaterNachExklusivParameter, final String toCopyId) {
			setName(name);
			setUebertragungAufSystemAnsicht(isUebertragungAufSystemAnsicht);
			setUebertragungAufKundenAnsicht(isUebertragungAufKundenAnsicht);
			setUebertragungInnerhalbParameterAnsicht(isUebertragungInnerhalbParameterAnsicht);
			setUebertragungInnerhalbSystemAnsicht(isUebertragungInnerhalbSystemAnsicht);
			setUebertragungInnerhalbKundenAnsicht(isUebertragungInnerhalbKundenAnsicht);
			setZuUebertragenBeiExklusivParamaterNachExklusivParameter(
					isZuUebertragenBeiExklusivParamaterNachExklusivParameter);
			setDatumUebertragen(false);
			setToCopyId(toCopyId);
		}

		public String getName() {
			// In the customer view, Parametertyp shows as "* " followed by its name, while Einheit
			// stays plain because it is offered within the customer view anyway.
			if (isKundenAnsicht() && isZuUebertragenBeiExklusivParamaterNachExklusivParameter()) {
				return "* " + name;
			} else {
				return name;
			}
		}

		public void setName(final String name) {
			this.name = name;
		}

		public boolean isUebertragungAufSystemAnsicht() {
			return isUebertragungAufSystemAnsicht;
		}

		public void setUebertragungAufSystemAnsicht(final boolean isUebertragungAufSystemAnsicht) {
			this.isUebertragungAufSystemAnsicht = isUebertragungAufSystemAnsicht;
		}

		public boolean isUebertragungAufKundenAnsicht() {
			return isUebertragungAufKundenAnsicht;
		}

		public void setUebertragungAufKundenAnsicht(final boolean isUebertragungAufKundenAnsicht) {
			this.isUebertragungAufKundenAnsicht = isUebertragungAufKundenAnsicht;
		}

		public boolean isUebertragungInnerhalbParameterAnsicht() {
			return isUebertragungInnerhalbParameterAnsicht;
		}

		public void setUebertragungInnerhalbParameterAnsicht(final boolean isUebertragungInnerhalbParameterAnsicht) {
			this.isUebertragungInnerhalbParameterAnsicht = isUebertragungInnerhalbParameterAnsicht;
		}

		public boolean isUebertragungInnerhalbSystemAnsicht() {
			return isUebertragungInnerhalbSystemAnsicht;
		}

		public void setUebertragungInnerhalbSystemAnsicht(final boolean isUebertragungInnerhalbSystemAnsicht) {
			this.isUebertragungInnerhalbSystemAnsicht = isUebertragungInnerhalbSystemAnsicht;
		}

		public boolean isUebertragungInnerhalbKundenAnsicht() {
			return isUebertragungInnerhalbKundenAnsicht;
		}

		public void setUebertragungInnerhalbKundenAnsicht(final boolean isUebertragungInnerhalbKundenAnsicht) {
			this.isUebertragungInnerhalbKundenAnsicht = isUebertragungInnerhalbKundenAnsicht;
		}

		/**
		 * For example, Zusatzwert has the raw flag set but is also offered within the customer
		 * view, so this returns false and it never gets the marker.
		 */
		public boolean isZuUebertragenBeiExklusivParamaterNachExklusivParameter() {
			// Wird ohnehin innerhalb der Kunden-Ansicht uebertragen, dann gilt
			// die Exklusiv-Einschraenkung nicht
			return isZuUebertragenBeiExklusivParamaterNachExklusivParameter
					&& !isUebertragungInnerhalbKundenAnsicht;
		}

		public void setZuUebertragenBeiExklusivParamaterNachExklusivParameter(
				final boolean isZuUebertragenBeiExklusivParamaterNachExklusivParameter) {
			this.isZuUebertragenBeiExklusivParamaterNachExklusivParameter = isZuUebertragenBeiExklusivParamaterNachExklusivParameter;
		}

		public String getToCopyId() {
			// The same rule as getName applies to the returned id, so the consumer of
			// getAllParameterToCopyIds receives "* parametertyp" rather than "parametertyp" in
			// that case.
			if (isKundenAnsicht() && isZuUebertragenBeiExklusivParamaterNachExklusivParameter()) {
				return "* " + toCopyId;
			} else {
				return toCopyId;
			}
		}

		public void setToCopyId(final String toCopyId) {
			this.toCopyId = toCopyId;
		}

		public boolean isDatumUebertragen() {
			return isDatumUebertragen;
		}

		public void setDatumUebertragen(final boolean isDatumUebertragen) {
			this.isDatumUebertragen = isDatumUebertragen;
		}
	}

}
