/*
 * Table model for a dialog that lists tree elements to choose from, with one
 * AvmProduktauswahlAufgabeAnlegenDataCollection per row shown in seven fixed columns. Every column
 * reads its own field of the row object and wraps it with the same row-derived foreground color,
 * background color and tooltip. All three come from isAufgabenAnhaengenErlaubt, so rows that may
 * not receive tasks are shown white on gray with an explanatory tooltip. setData replaces the
 * rows, and getObjectOfRow resolves a row to its PaamBaumelement through the launcher's data
 * server.
 */
package de.belnevex.emps.avm.gui.dialogPanels;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class ChooseBaumelementTableModel extends ListTableModel<AvmProduktauswahlAufgabeAnlegenDataCollection> {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept for getObjectOfRow, which needs its data server to turn a row object into a
	 * PaamBaumelement.
	 */
	private final LauncherInterface launcherInterface;

	public ChooseBaumelementTableModel(Window window, LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			DefaultPaamBaumelementInfoInterface infoPanel) {
		this.launcherInterface = launcherInterface;

		// Columns appear in the order they are added here: icon, Strukturnummer, Kürzel, Nr, Name,
		// own version, Versionsmanagementtyp; each header text comes from TranslatorTexteAsm.
		addColumn(new ColumnDelegate(FormattedIconObject.class, TranslatorTexteAsm.ICON(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				// The icon cell carries the row colors plus the category and sub-element flags, so
				// the icon renderer can tell those row kinds apart alongside the blocked-row
				// coloring.
				FormattedIconObject formattedIconObject = new FormattedIconObject(rowObject.getIcon(),
						getForegroundColor(rowObject), getBackgroundColor(rowObject));

				formattedIconObject.setKategorie(rowObject.getIsKategorie());
				formattedIconObject.setUnterelement(rowObject.getIsUnterelement());

				return formattedIconObject;
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));



		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteAsm.STRUKTURNUMMER(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				// The full Strukturnummer is shown here, not a shortened form.
				return new FormattedString(rowObject.getStrukturnummerFull(), getForegroundColor(rowObject),getBackgroundColor(rowObject));
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteAsm.KUERZEL(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return new FormattedString(rowObject.getKurzzeichen(), getForegroundColor(rowObject),getBackgroundColor(rowObject));
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));

		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTexteAsm.NR(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				// Wrapped as FormattedNumber to match the column class declared for this column.
				return new FormattedNumber(rowObject.getNummer(), getForegroundColor(rowObject),getBackgroundColor(rowObject));
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteAsm.NAME(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return new FormattedString(rowObject.getName(), getForegroundColor(rowObject),getBackgroundColor(rowObject));
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteAsm.EIGENE_VERSION(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return new FormattedString(rowObject.getVersion(), getForegroundColor(rowObject),getBackgroundColor(rowObject));
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteAsm.VERSIONSMANAGEMENTTYP(true), new ColumnValue<AvmProduktauswahlAufgabeAnlegenDataCollection>() {

			@Override
			public Object getValue(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return new FormattedString(rowObject.getVersionsmanagemaenttyp(), getForegroundColor(rowObject),getBackgroundColor(rowObject));
			}

			@Override
			public String getTooltipText(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
				return getTooltip(rowObject);
			}
		}));
	}

	/**
	 * Returns white for rows where tasks may not be attached and null otherwise, so only blocked
	 * rows carry an explicit text color; it pairs with the gray from getBackgroundColor.
	 */
	private Color getForegroundColor(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
		if(!isAufgabenAnhaengenErlaubt(rowObject)) {
			return Color.WHITE;
		}

		return null;
	}

	private Color getBackgroundColor(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
		if(!isAufgabenAnhaengenErlaubt(rowObject)) {
			return Color.GRAY;
		}

		return null;
	}

	/**
	 * The same tooltip serves every column, so hovering any cell of a blocked row shows this
	 * translated message; allowed rows get null.
	 */
	private String getTooltip(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
		if(!isAufgabenAnhaengenErlaubt(rowObject)) {
			return TranslatorTexteAsm.translate("An dieses Element können keine Aufgaben gehängt werden.", true);
		}

		return null;
	}

	/**
	 * Attaching is refused only for a null row or for a row that is both an Anlagen element and a
	 * category. Example: Anlagen element true and category false gives !true || !false = true, so
	 * the row is allowed; both true gives false || false = false, so the row turns white on gray.
	 */
	public boolean isAufgabenAnhaengenErlaubt(AvmProduktauswahlAufgabeAnlegenDataCollection rowObject) {
		if(rowObject != null) {
			return !rowObject.getIsAnlagenPaamBaumelement() || !rowObject.getIsKategorie();
		}

		return false;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}


	/**
	 * Replaces all rows: the list is cleared first, so a null argument leaves the table empty
	 * instead of keeping the old rows.
	 */
	public void setData( List<AvmProduktauswahlAufgabeAnlegenDataCollection> dataCollection) {
		super.clear();
		super.addAll(new ArrayList<AvmProduktauswahlAufgabeAnlegenDataCollection>());
		if(dataCollection != null) {
			super.addAll(dataCollection);
		}
	}

	/**
	 * Returns null when the list yields no row object at that index; otherwise the PaamBaumelement
	 * is fetched from the launcher's data server on each call, and the model keeps no cache of it.
	 */
	public PaamBaumelement getObjectOfRow(int row) {
		AvmProduktauswahlAufgabeAnlegenDataCollection rowObject = get(row);
		if(rowObject != null) {
			return rowObject.getPaamBaumelement(getLauncherInterface().getDataserver());
		}
		return null;
	}
}
