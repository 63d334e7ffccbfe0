/*
 * Table model for the rows of the parameter selection. Each row is a PaamParameterDataCollection.
 * Five columns are registered in this order: icon, structure number, short code, number and name.
 * Each column's ColumnValue wraps the row's value together with colours. Rows whose isParameter is
 * false get the disabled foreground and background colours, so they stand out from the selectable
 * parameter rows.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Color;

/**
 * Diese Klasse erbt von {@link ListTableModel} und es dient dem Darstellen der Daten in einer Tabelle.
 *
 *
 */
public class ParameterWaehlenTableModel
		extends ListTableModel<PaamParameterDataCollection> {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept only for getTranslator and translate; the column headers come from TranslatorTextePaam.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Konstruktor, der die Spalten erzeugt.
	 *
	 * @param logInterface
	 */
	public ParameterWaehlenTableModel(final LauncherInterface logInterface) {

		this.launcherInterface = logInterface;

		// The icon cell carries only a background colour (no foreground) plus the row's category
		// and sub-element flags, which are set on the object after it is constructed.
		super.addColumn(new ColumnDelegate(FormattedIconObject.class, TranslatorTextePaam.ICON(true)
				, new ColumnValue<PaamParameterDataCollection>() {

			@Override
			public Object getValue(
					final PaamParameterDataCollection zeile) {

				final FormattedIconObject formattedIconObject =
						new FormattedIconObject(zeile.getIcon(), null, ParameterWaehlenTableModel.this.getBackgroundColor(zeile));
				formattedIconObject.setKategorie(zeile.getIsKategorie());
				formattedIconObject.setUnterelement(zeile.getIsUnterelement());

				return formattedIconObject;
			}
		}));

		// The remaining four columns share the same colour pair per row, so a row is greyed out as
		// a whole.
		super.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true)
				, new ColumnValue<PaamParameterDataCollection>() {

			@Override
			public Object getValue(
					final PaamParameterDataCollection zeile) {

				return new FormattedString(zeile.getStrukturnummerFull()
						, ParameterWaehlenTableModel.this.getForegroundColor(zeile), ParameterWaehlenTableModel.this.getBackgroundColor(zeile));
			}
		}));


		super.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true)
				, new ColumnValue<PaamParameterDataCollection>() {

			@Override
			public Object getValue(
					final PaamParameterDataCollection zeile) {

				return new FormattedString(zeile.getKurzzeichen()
						, ParameterWaehlenTableModel.this.getForegroundColor(zeile), ParameterWaehlenTableModel.this.getBackgroundColor(zeile));
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NR(true)
				, new ColumnValue<PaamParameterDataCollection>() {

			@Override
			public Object getValue(
					final PaamParameterDataCollection zeile) {

				return new FormattedString(String.valueOf(zeile.getNummer())
						, 4
						, ParameterWaehlenTableModel.this.getForegroundColor(zeile), ParameterWaehlenTableModel.this.getBackgroundColor(zeile));
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true)
				, new ColumnValue<PaamParameterDataCollection>() {

			@Override
			public Object getValue(
					final PaamParameterDataCollection zeile) {

				return new FormattedString(zeile.getName()
						, ParameterWaehlenTableModel.this.getForegroundColor(zeile), ParameterWaehlenTableModel.this.getBackgroundColor(zeile));
			}
		}));

	}

	/**
	 * Returns null for parameter rows, so no colour is set for them. It is protected, so a
	 * subclass can change the foreground; the background method is private.
	 */
	protected Color getForegroundColor(final PaamParameterDataCollection zeile) {
		if(!zeile.isParameter())
			return UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE;
		return null;
	}

	/**
	 * Same rule as the foreground: the disabled background for rows that are not parameters, and
	 * null for parameter rows.
	 */
	private Color getBackgroundColor(final PaamParameterDataCollection zeile) {
		if(!zeile.isParameter())
			return UIKonstanten.DISABLED_COLOR;
		return null;
	}


	/**
	 * Liefert das Launcherinterface des Tabellenmodells
	 *
	 * @return Gibt das Launcherinterface des Tabellenmodells zurück
	 */
	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	/**
	 * Liefert den Übersetzer des Tabellenmodells
	 *
	 * @return Gibt den Translator des Launcherinterfaces zurück
	 */
	public Translator getTranslator() {
		// Fetched from the launcher on every call rather than stored.
		return this.getLauncherInterface().getTranslator();
	}

	/**
	 * Liefert den übersetzten Wert
	 *
	 * @param text
	 * @return
	 */
	public String translate(final String text) {
		return this.getTranslator().translate(text);
	}
}
