/*
 * Defines the table model for a status report's cost-change tab. Each row is an SbKostenaenderung,
 * and the constructor registers fourteen columns in a fixed order. Each column wraps one value of
 * the row in a Formatted* object that carries the cell colours and, for some columns, a number
 * format or font style. All columns take their colours and tooltips from the same private helpers,
 * so styling is changed in one place. Only the last column has a setter: it writes the prognosis
 * flag back onto the element, and whether a row is editable is decided per row through the
 * launcher's data server and the user's rights.
 */
package de.belnevex.emps.projectbase.statusbericht.model.table;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.statusbericht.TranslatorRkStatusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbKostenaenderung;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

/**
 * Tabelle die im Tab für Kostenänderungen verwendet wird
 */
public class TabQueryChangeTableModel extends ListTableModel<SbKostenaenderung>{
	/**
	 * Used only when a row's editability is checked, to reach the data server and the rights
	 * lookup.
	 */
	private final LauncherInterface launcher;
	/**
	 * Filled on first use by getNumberFormat and then shared by the two cost columns.
	 */
	private NumberFormat numberFormat;

	/**
	 * Column positions follow the order of the addColumn calls, marked by the trailing index
	 * comments; code that refers to columns by index depends on this order.
	 */
	public TabQueryChangeTableModel(LauncherInterface launcher) {
		this.launcher=launcher;
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorRkStatusbericht.QC_TABLE_PROJEKT_ELEMENT_ZIEL(true),null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				// Shows the parent element's full number and name. This requires the parent and
				// its data container to be set on every row.
				return new FormattedString(e.getParent().getDatenContainerBasis().getNummerFullUndBezeichnung(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//0
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorRkStatusbericht.QC_TABLE_VORGANG_BETREFF(true),null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedString(e.getVorgangBetreff(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//1
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorRkStatusbericht.QC_TABLE_VORGANG_TYP(true),null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedString(e.getVorgangTypName(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//2
		addColumn(new ColumnDelegate(FormattedDate.class, TranslatorRkStatusbericht.QC_TABLE_VORGANG_ANGELEGT_AM(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedDate(e.getVorgangAngelegtAm(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//3
		addColumn(new ColumnDelegate(FormattedDate.class, TranslatorRkStatusbericht.QC_TABLE_VORGANG_FAELLIG_AM(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedDate(e.getVorgangFaelligAm(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//4
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorRkStatusbericht.QC_TABLE_VORGANG_STATUS(true),null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedString(e.getVorgangStatusName(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//5
		addColumn(new ColumnDelegate(FormattedProzentWert.class, TranslatorRkStatusbericht.QC_TABLE_VORGANG_WAHRSCHEINLICHKEIT(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				// The stored probability is a fraction that is scaled to a percent value for
				// display, e.g. 0.25 becomes 25.0.
				return new FormattedProzentWert(e.getVorgangWahrscheinlichkeit().doubleValue() * 100, getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//6
		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_KOSTEN_ABSOLUT(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				// The null second argument is passed the same way as in the weighted cost column,
				// so both cost columns share the lazily created number format.
				return new FormattedNumber(e.getKostenAenderungKosten(), null, getForegroundColor(e), getBackgroundColor(e), getNumberFormat());
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//7
		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_KOSTEN_GEWICHTET(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				// Plain is the default, so rows where the prognosis flag is null or false render
				// normally.
				int fontStyle=Font.PLAIN;
				// The null check comes first because the getter returns a Boolean object; unboxing
				// a null would throw, so null is treated like false.
				if(e.getKostenAenderungWirdBeruecksichtigtInPrognose()!=null && e.getKostenAenderungWirdBeruecksichtigtInPrognose()) {
					fontStyle=Font.BOLD;
				}
				// Final (weighted) costs are shown in bold when the change counts toward the
				// prognosis, which marks those values in the table.
				return new FormattedNumber(e.getKostenAenderungKostenFinal(), null, getForegroundColor(e), getBackgroundColor(e), getNumberFormat(), fontStyle);
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//8
		addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_STUNDEN_ABSOLUT(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedDuration(e.getKostenAenderungStunden(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//9
		addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_STUNDEN_GEWICHTET(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				// Uses the same bold rule as the weighted cost column, so hours and costs of one
				// row are always emphasised together.
				int fontStyle=Font.PLAIN;
				if(e.getKostenAenderungWirdBeruecksichtigtInPrognose()!=null && e.getKostenAenderungWirdBeruecksichtigtInPrognose()) {
					fontStyle=Font.BOLD;
				}
				return new FormattedDuration(e.getKostenAenderungStundenFinal(), null, getForegroundColor(e), getBackgroundColor(e), fontStyle);
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//10
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_FREIGEGEBEN(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				// The three boolean columns (approved, rejected, included) render the element's
				// flags directly, with no derived logic.
				return new FormattedBoolean(e.getKostenAenderungFreigegegeben(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//11
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_ABGELEHNT(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedBoolean(e.getKostenAenderungAbgelehnt(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}));//12
		
		// The only editable column: it takes a ColumnValueSetter in addition to the ColumnValue.
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorRkStatusbericht.QC_TABLE_AENDERUNG_EINBEZIEHEN(true), null, new ColumnValue<SbKostenaenderung>() {

			@Override
			public Object getValue(SbKostenaenderung e) {
				return new FormattedBoolean(e.getKostenAenderungWirdBeruecksichtigtInPrognose(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(SbKostenaenderung e) {
				return getTooltip(e);
			}
		}, new ColumnValueSetter<SbKostenaenderung>(){

			@Override
			public void setValue(SbKostenaenderung e, Object value) {
				// Values that are not Booleans are ignored, so the element stays unchanged. A null
				// value also fails instanceof and is dropped.
				if(value instanceof Boolean) {
					Boolean boolValue=(Boolean)value;
					e.setKostenAenderungWirdBeruecksichtigtInPrognose(boolValue);
				}
			}

			@Override
			public boolean isEditable(SbKostenaenderung e) {
				// Reloads the report element from the data server by the parent container's object
				// id, because the SbKostenaenderung itself carries no report or project element.
				StatusberichtProjektElement statusberichtProjektElement=(StatusberichtProjektElement) launcher.getDataserver().getObject(e.getParent().getDatenContainerBasis().getObjectId());
				// All three conditions must hold: the element exists, its report is not closed,
				// and it has a project element. If any one fails, the row is read-only.
				if(statusberichtProjektElement!=null && !statusberichtProjektElement.getStatusbericht().isAbgeschlossen() && statusberichtProjektElement.getProjektelement()!=null) { //Abgeschlossene Berichte sind nicht änderbar
					
					// The right is looked up for the interface element
					// "$ProjektStatusbericht.A_KostenaenderungWirdBeruecksichtigt" in the context
					// of the project element, and checked via isReadable.
					boolean userCanEdit=launcher.getRechtForOberflaechenElement(launcher.translateModulabbildID("$ProjektStatusbericht.A_KostenaenderungWirdBeruecksichtigt"), null, statusberichtProjektElement.getProjektelement()).isReadable();
					// Both the row's own flag and the user right must allow editing; for example,
					// a permitted user still cannot edit a row whose isWirdBeruecksichtigtEditable
					// is false.
					return e.isWirdBeruecksichtigtEditable() && userCanEdit;
				}
				// Reached when the lookup returned null, the report is closed, or no project
				// element is set.
				return false;
			}
		}
		));//13
		



	}
	/**
	 * Assigns the format only on the first call; every later call returns the same instance.
	 */
	private NumberFormat getNumberFormat() {
		if(numberFormat==null) {
			numberFormat=FormatUtils.DECIMAL_OHNE_NKS;
		}
		return numberFormat;
	}
	/**
	 * Called by every column for every cell, together with getBackgroundColor. As written, both
	 * return null for every row, so any per-row colouring would go here.
	 */
	private Color getForegroundColor(SbKostenaenderung e) {
		return null;
	}
	private Color getBackgroundColor(SbKostenaenderung e){
		return null;
	}
	/**
	 * Every column delegates its tooltip here, so one change affects all fourteen columns.
	 */
	private String getTooltip(SbKostenaenderung e) {
		return null;
	}

}
