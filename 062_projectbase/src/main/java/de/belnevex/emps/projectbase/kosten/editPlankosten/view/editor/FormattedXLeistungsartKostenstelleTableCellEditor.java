/*
 * A table cell editor that lets the user pick an XLeistungsartKostenstelle entry, or none, from a
 * full-text-search combo box. The constructor takes one snapshot of the validity of every entry at
 * a reference date, which comes from the server date and the project element's real start and end.
 * The map's keys fill the list, sorted by name and optionally limited to VALID entries. Its values
 * grey out entries, choose the tooltips, and decide whether a commit stops or cancels editing.
 * Editing runs in this order: getTableCellEditorComponent preselects the entry whose id matches
 * the cell's value, the commit listener ends editing, and getCellEditorValue returns the
 * selection.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten.view.editor;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.kosten.editPlankosten.model.FormattedXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle.XLeKoValidity;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class FormattedXLeistungsartKostenstelleTableCellEditor extends AbstractTableCellEditor {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscComboBox comboBox;
	private ListComboBoxModel<XLeistungsartKostenstelle> comboBoxModel;

	private final DateUtil bezugsDatum;
	private final boolean leistungsartenHabenStundensaetze;
	/**
	 * Filled once in the constructor and never refreshed, so validity changes on the server after
	 * the editor is created are not seen.
	 */
	private final HashMap<XLeistungsartKostenstelle, XLeKoValidity> xLeistungsartKostenstelleMap;

	/*
	 * Tooltips
	 */
	private final String tooltipLeistungsartenOhneStundensaetze;
	private final String tooltipNichtGueltigAtDate;
	private final String tooltipKeinStundensatz;
	private final String tooltipKeinStundensatzAtDate;

	/*
	 * cell editor attribute
	 */
	private boolean nurGueltigeLeistungsarten;

	/**
	 * The flag passed here only takes effect when the combo model is first built; changing it
	 * later goes through setNurGueltigeLeistungsarten.
	 */
	public FormattedXLeistungsartKostenstelleTableCellEditor(LauncherInterface launcher, ModuleInterface module, 
			int clickCount, ProjektElement projektElement, boolean nurGueltigeLeistungsarten) {
		super(clickCount);

		this.launcher = launcher;
		this.module = module;
		this.nurGueltigeLeistungsarten = nurGueltigeLeistungsarten;
		
		// When false, the list holds only the empty entry and every tooltip is the explanation
		// that no service type can be assigned.
		this.leistungsartenHabenStundensaetze = ProjektUtils.getLeistungsartenHabenStundensaetze(launcher.getDataserver());
		// Fixed for the editor's lifetime; both the validity map and the dates shown in the
		// tooltips use this value.
		this.bezugsDatum = DateUtil.getDate(launcher.getDataserver().getServerDate(), projektElement.getRealDatumStart(), projektElement.getRealDatumEnde());
		this.xLeistungsartKostenstelleMap = launcher.getDataserver().getPM().getXLeKoValidityMap(bezugsDatum, null);

		/*
		 * Tooltips
		 */
		tooltipLeistungsartenOhneStundensaetze = launcher.getTranslator().translate("<html>"
				+ "Der angezeigte Stundensatz wird zur Zeit aus den eingegebenen Stunden und Kosten berechnet."
				+ "<br>"
				+ "Leistungsarten haben laut Systemkonfiguration keine Stundensätze."
				+ "Aus diesem Grund kann hier keine Leistungsart  zugewiesen werden, da daraus keine Kosten bestimmt werden könnten."
				+ "</html>");
		// The %1s placeholder is filled with the reference date in short day-month-year form by
		// getTooltipForItem.
		tooltipNichtGueltigAtDate = launcher.getTranslator().translate("<html>"
				+ "Nicht auswählbar."
				+ "<br>"
				+ "Diese Kostenstellenzuordnung ist nicht gültig am %1s."
				+ "</html>");
		tooltipKeinStundensatz = launcher.getTranslator().translate("<html>"
				+ "Nicht auswählbar."
				+ "<br>"
				+ "Es gibt keinen Stundensatz."
				+ "</html>");
		tooltipKeinStundensatzAtDate = launcher.getTranslator().translate("<html>"
				+ "Nicht auswählbar."
				+ "<br>"
				+ "Es gibt keinen gültigen Stundensatz am %1s."
				+ "</html>");
	}

	private HashMap<XLeistungsartKostenstelle, XLeKoValidity> getxLeistungsartKostenstelleMap() {
		return xLeistungsartKostenstelleMap;
	}

	private XLeistungsartKostenstelle.XLeKoValidity getXLeKoValidity(XLeistungsartKostenstelle xLeistungsartKostenstelle) {
		// Returns null for a null item or for an entry missing from the map, and callers treat
		// null as not VALID.
		return getxLeistungsartKostenstelleMap().getOrDefault(xLeistungsartKostenstelle, null);
	}

	public boolean isNurGueltigeLeistungsarten() {
		return nurGueltigeLeistungsarten;
	}

	public void setNurGueltigeLeistungsarten(boolean nurGueltigeLeistungsarten) {
		this.nurGueltigeLeistungsarten = nurGueltigeLeistungsarten;

		// Dropping the cached model forces a rebuild with the new filter, and the rebuilt model is
		// then set on the combo box, which is created first if needed.
		this.comboBoxModel = null;
		getComboBox().setModel(getComboBoxModel());
	}

	private AscComboBox getComboBox() {
		if (comboBox == null) {
			comboBox = new AscComboBox(launcher, getComboBoxModel());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

			comboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					final XLeistungsartKostenstelle selected = (XLeistungsartKostenstelle) getComboBox().getSelectedItem();

					// Clearing the cell or picking a VALID entry commits it. Picking a greyed
					// entry, for example one marked NOT_VALID_DATE, cancels instead, so the cell
					// keeps its old value.
					if ((selected == null) || XLeKoValidity.VALID.equals(getXLeKoValidity(selected))) {
						stopCellEditing();
					} else {
						cancelCellEditing();
					}

				}
			});
		}
		return comboBox;
	}

	private ListComboBoxModel<XLeistungsartKostenstelle> getComboBoxModel() {
		if (comboBoxModel == null) {

			comboBoxModel = new ListComboBoxModel<XLeistungsartKostenstelle>() {
				@Override
				protected String getDisplayStringForItem(XLeistungsartKostenstelle item) {
					return (item == null) ? "" : item.getName();
				}

				@Override
				protected Color getForegroundColorForItem(XLeistungsartKostenstelle item) {
					// Every entry that is not VALID is grey; the empty entry stays black.
					if ((item != null) && !XLeKoValidity.VALID.equals(getxLeistungsartKostenstelleMap().get(item))) {
						return Color.GRAY;
					}

					return Color.BLACK;
				}

				@Override
				protected String getTooltipForItem(XLeistungsartKostenstelle item) {
					// The checks run in a fixed order: invalid at the date, no hourly rate, no
					// rate valid at the date. Only an entry passing all three gets its name plus
					// the net hourly rate at the reference date, for example "name - 85,00". The
					// empty entry gets no tooltip.
					if (leistungsartenHabenStundensaetze) {
						final XLeKoValidity konflikt = getXLeKoValidity(item);

						if (XLeKoValidity.NOT_VALID_DATE.equals(konflikt)) {
							return String.format(tooltipNichtGueltigAtDate,
									FormatUtils.DATE_FORMAT_DMY_SHORT.format(bezugsDatum));
						}

						if (XLeKoValidity.NOT_VALID_NO_STDSTZ.equals(konflikt)) {
							return tooltipKeinStundensatz;
						}

						if (XLeKoValidity.NOT_VALID_STDSTZ_DATE.equals(konflikt)) {
							return String.format(tooltipKeinStundensatzAtDate,
									FormatUtils.DATE_FORMAT_DMY_SHORT.format(bezugsDatum));
						}

						if (item != null) {
							Stundensatz stundensatz = item.getStundensatzAtDate(bezugsDatum);
							return item.toString() + " - " + FormatUtils.DECIMAL_MIT_NKS.format(stundensatz.getStundensatzNetto());
						}

						return null;
					} else {
						return tooltipLeistungsartenOhneStundensaetze;
					}
				}
			};

			// The empty entry always comes first, so a cell can be cleared even when no other
			// entries are listed.
			comboBoxModel.add(null);

			if (leistungsartenHabenStundensaetze) {
				// Sorting by name gives a stable order, because the HashMap's key order is
				// unspecified.
				comboBoxModel.addAll(getxLeistungsartKostenstelleMap().keySet().stream()
						.filter(item -> isNurGueltigeLeistungsarten() ? XLeKoValidity.VALID.equals(getXLeKoValidity(item)) : true)
						.sorted( (a,b) -> a.getName().compareTo(b.getName()) )
						.collect(Collectors.toList()));
			}
		}
		return comboBoxModel;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The cell holds a helper object rather than a list entry, so the match goes by id. If no
		// listed entry has that id, for example an invalid assignment hidden by the valid-only
		// filter, the combo shows the empty entry.
		if (value instanceof FormattedXLeistungsartKostenstelle) {
			
			final FormattedXLeistungsartKostenstelle fXLAKS = (FormattedXLeistungsartKostenstelle) value;
			final SXLeistungsartKostenstelle sXLeistungsartKostenstelle = fXLAKS.getSXLeistungsartKostenstelle();
			
			if (sXLeistungsartKostenstelle == null) {
				getComboBox().setSelectedItem(null);
			} else {
				getComboBox().setSelectedItem(
						getComboBoxModel().stream()
							.filter(elem -> elem != null)
							.filter(elem -> elem.getId() == sXLeistungsartKostenstelle.getId())
							.findAny().orElse(null));
			}
		} else {
			getComboBox().setSelectedItem(null);
		}

		return getComboBox();
	}

	@Override
	public XLeistungsartKostenstelle getCellEditorValue() {
		return (XLeistungsartKostenstelle) getComboBox().getSelectedItem();
	}
}
