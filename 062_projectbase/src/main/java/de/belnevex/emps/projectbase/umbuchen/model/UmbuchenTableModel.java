/*
 * Builds the columns of a table whose rows are validated hour bookings, each checked for whether
 * it may be rebooked. The constructor stores the launcher first and then registers eleven columns,
 * because every header goes through tr and the status icons come from the launcher. Each column
 * reads one field of the wrapped booking and wraps it with the row's colors. The first column
 * instead shows a green or red status icon taken from the row's permission flag. All columns share
 * one tooltip: an HTML list of the conflicts that block rebooking, or none when rebooking is
 * allowed.
 */
package de.belnevex.emps.projectbase.umbuchen.model;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.ValidierteStundenbuchung;

import java.awt.Color;

public class UmbuchenTableModel extends ListTableModel<ValidierteStundenbuchung> {

	private static final long serialVersionUID = -6320031743574035627L;
	/**
	 * Supplies the translator for headers and tooltip text and the status icons; set once, before
	 * any column is built.
	 */
	private final LauncherInterface launcher;

	public UmbuchenTableModel(LauncherInterface launcher) {
		// Must be assigned before initTableModel runs, since tr and the icon lookups dereference
		// it.
		this.launcher = launcher;
		initTableModel();
	}

	/**
	 * Registers the columns in a fixed sequence; the getValue and getTooltipText callbacks run
	 * later, once per row, and read the booking afresh on each call.
	 */
	public void initTableModel(){

		// Status column: its icon wrapper takes only the row's background color, not the
		// foreground color used by every other column.
		addColumn(new ColumnDelegate(FormattedIcon.class, tr(""), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				// A booking with isUmbuchenErlaubt true gets the green icon and any other gets the
				// red one, so a red icon always comes with a conflict tooltip.
				JxImageIcon icon = e.isUmbuchenErlaubt() ? launcher.getGraphic().getIconsForAnything().getStatusGreen()
						: launcher.getGraphic().getIconsForAnything().getStatusRed();
				return new FormattedIcon(getBackgroundColor(e), icon);
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedString.class, tr("Zuordnung"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				// Joins the work package's full number and name with one space, e.g. number 1.2.3
				// and name Design give "1.2.3 Design".
				return new FormattedString(e.getStundenbuchung().getArbeitspaket().getNummerFull() + " " + e.getStundenbuchung().getArbeitspaket().getName(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedString.class, tr("Person"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedString(e.getStundenbuchung().getPerson().getName(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDuration.class, tr("Stunden"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedDuration(e.getStundenbuchung().getArbeitszeit(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedString.class, tr("Leistungsart"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedString(e.getStundenbuchung().getActivity().getName(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDouble.class, tr("Stundensatz"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedDouble(e.getStundenbuchung().getStundensatzWert(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDouble.class, tr("Kosten"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedDouble(e.getStundenbuchung().getKosten(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDate.class, tr("Gebucht am"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedDate(e.getStundenbuchung().getStandGeleistet(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDate.class, tr("Gebucht für"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedDate(e.getStundenbuchung().getBuchungszeit(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDate.class, tr("Übertragen am"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedDate(e.getStundenbuchung().getWurdeUebertragenDatum(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedString.class, tr("Kommentar"), null, new ColumnValue<ValidierteStundenbuchung>() {

			@Override
			public Object getValue(ValidierteStundenbuchung e) {
				return new FormattedString(e.getStundenbuchung().getKommentar(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(ValidierteStundenbuchung e) {
				return getKonflikteAsFormattedString(e);
			}

		}));

	}

	/**
	 * Returns null for every row; each column except the status icon passes this into its cell
	 * value, so a color returned here would reach the text of the whole row.
	 */
	private Color getForegroundColor(ValidierteStundenbuchung umbuchenValidierung) {
		return null;
	}

	/**
	 * Also null for every row; unlike the foreground color it reaches every column, including the
	 * status icon.
	 */
	private Color getBackgroundColor(ValidierteStundenbuchung umbuchenValidierung) {
		return null;
	}

	/**
	 * Builds the shared tooltip. A null row or one that may be rebooked yields null. Otherwise the
	 * translated lead sentence is followed by an HTML unordered list with one item per conflict,
	 * in the order getKonflikte returns them. For two conflicts A and B the result is the sentence
	 * followed by <ul><li>A</li><li>B</li></ul>. An empty conflict list still yields the sentence
	 * plus an empty list.
	 */
	public String getKonflikteAsFormattedString(ValidierteStundenbuchung e) {
		if (e == null) {
			return null;
		}
		if(e.isUmbuchenErlaubt()){
			return null;
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(tr("Das Umbuchen ist aufgrund folgender Konflikte nicht gestattet:"));
		stringBuilder.append("<ul>");
		// Each conflict is inserted by string concatenation, so the list item shows the conflict's
		// toString text.
		e.getKonflikte().stream().forEach(konflikt -> stringBuilder.append("<li>" + konflikt + "</li>"));
		stringBuilder.append("</ul>");
		return stringBuilder.toString();
	}

	/**
	 * Passes text through the launcher's translator; used for column headers and the tooltip lead
	 * sentence, so the launcher must already be set.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

}
