/*
 * Table model that shows PaamParameterDataCollection rows in five columns: icon, full structure
 * number, short code, number and name. Each column's ColumnValue wraps the row's value in a
 * formatted object that carries colors from getForegroundColor and getBackgroundColor. Rows that
 * are not parameters therefore get the disabled colors from UIKonstanten, while parameter rows get
 * null colors. The launcher passed in at construction is kept only to reach the translator.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel;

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

public class ParameterAutoProjektierungTableModel extends ListTableModel<PaamParameterDataCollection>{

	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor and only read through getLauncherInterface, which getTranslator
	 * and translate rely on.
	 */
	private final LauncherInterface launcherInterface;

	public ParameterAutoProjektierungTableModel(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;

		// Icon column: only a background color is passed (the foreground argument is null), and
		// the row's category and sub-element flags are copied onto the icon object.
		addColumn(new ColumnDelegate(FormattedIconObject.class, TranslatorTextePaam.ICON(true), new ColumnValue<PaamParameterDataCollection>() {
			@Override
			public Object getValue(PaamParameterDataCollection zeile) {
				FormattedIconObject formattedIconObject = new FormattedIconObject(zeile.getIcon(), null, getBackgroundColor(zeile));
				formattedIconObject.setKategorie(zeile.getIsKategorie());
				formattedIconObject.setUnterelement(zeile.getIsUnterelement());

				return formattedIconObject;
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<PaamParameterDataCollection>() {
			@Override
			public Object getValue(PaamParameterDataCollection zeile) {
				return new FormattedString(zeile.getStrukturnummerFull(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<PaamParameterDataCollection>() {
			@Override
			public Object getValue(PaamParameterDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NR(true), new ColumnValue<PaamParameterDataCollection>() {
			@Override
			public Object getValue(PaamParameterDataCollection zeile) {
				// The number is turned into a String first, and this is the only column that
				// passes the extra argument 4 to FormattedString.
				return new FormattedString(String.valueOf(zeile.getNummer()), 4, getForegroundColor(zeile), getBackgroundColor(zeile));
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<PaamParameterDataCollection>() {
			@Override
			public Object getValue(PaamParameterDataCollection zeile) {
				return new FormattedString(zeile.getName(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}
		}));

	}

	/**
	 * Protected, unlike getBackgroundColor, so a subclass can replace only the text color; returns
	 * the disabled foreground for non-parameter rows and null for parameter rows.
	 */
	protected Color getForegroundColor(PaamParameterDataCollection zeile) {
		if (!zeile.isParameter()) {
			return UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE;
		}
		return null;
	}

	/**
	 * Same test as getForegroundColor: a row whose isParameter is false gets DISABLED_COLOR, and a
	 * parameter row gets null.
	 */
	private Color getBackgroundColor(PaamParameterDataCollection zeile) {
		if (!zeile.isParameter()) {
			return UIKonstanten.DISABLED_COLOR;
		}
		return null;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * Fetched from the launcher on every call rather than cached, so translate always uses the
	 * launcher's current translator.
	 */
	public Translator getTranslator() {
		return getLauncherInterface().getTranslator();
	}

	public String translate(String text) {
		return getTranslator().translate(text);
	}

}
