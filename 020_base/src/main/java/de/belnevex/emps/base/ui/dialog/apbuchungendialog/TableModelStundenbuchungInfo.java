/*
 * Builds a table model whose rows are StundenbuchungInfo objects. Each column is a ColumnDelegate
 * that pairs a header, a multi-line header tooltip and a ColumnValue, which turns a row into a
 * cell object. The abstract BuchungenColumnValue subclasses share one styling rule: a transferred
 * booking is drawn italic and a booking with an external icon is drawn blue, so every column built
 * on them styles a row the same way. The constructor adds the columns in display order. Four of
 * those columns come from lazy getters that cache their delegate in a field, so other callers get
 * the same instance. The double-valued Geleistet column wraps the duration column instead of
 * reading the row itself.
 */
package de.belnevex.emps.base.ui.dialog.apbuchungendialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnDelegateDoubleFromDuration;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;

/**
 * Tabellenmodell fuer Stundenbuchungen. Uebertragene Buchungen werden kursiv,
 * externe Buchungen blau dargestellt.
 */

public class TableModelStundenbuchungInfo extends ListTableModel<StundenbuchungInfo> {
	/**
	 * Supplies the translator, the graphics and the data server; the constructor uses it at once
	 * through getTranslator, so it must be set before any column is built.
	 */
	private final LauncherInterface launcher;

	/**
	 * Cached column delegates stay null until their getter first runs. The constructor calls the
	 * getters for the duration, Übertragen, LA and AP columns; the double column is built only
	 * when requested.
	 */
	private ColumnDelegate<StundenbuchungInfo> geleistetColumnDuration;
	private ColumnDelegateDoubleFromDuration<StundenbuchungInfo> geleistetColumnDouble;
	private ColumnDelegate<StundenbuchungInfo> apColumn;
	private ColumnDelegate<StundenbuchungInfo> leistungsartColumn;
	private ColumnDelegate<StundenbuchungInfo> uebertragenColumn;


	/**
	 * Liefert den String einer Zelle
	 */
	abstract class BuchungenColumnValueString extends BuchungenColumnValue{
		@Override
        public Object getValue(final StundenbuchungInfo buchung) {
			// The foreground is null for non-external bookings, and the font argument is a Font
			// style constant (ITALIC or PLAIN), not a Font object.
			return new FormattedString(getString(buchung), null, getForeGround(buchung), null, getFont(buchung));
		}

		protected abstract String getString(StundenbuchungInfo buchung);
	}

	/**
	 * Liefert das Datum einer Zelle
	 */
	abstract class BuchungenColumnValueDate extends BuchungenColumnValue {
		@Override
		public Object getValue(StundenbuchungInfo buchung) {
			return new FormattedDate(getDate(buchung), null, getForeGround(buchung), null, null, getFont(buchung));
		}

		protected abstract Date getDate(StundenbuchungInfo buchung);
	}

	/**
	 * Liefert den Timestamp einer Zelle
	 */
	abstract class BuchungenColumnValueTimestamp extends BuchungenColumnValue {
		@Override
		public Object getValue(StundenbuchungInfo buchung) {
			Date ts = getTimestamp(buchung);
			// A booking that has not been transferred yields a null cell instead of a
			// FormattedDate wrapping null. A transferred one uses the default date-time format, so
			// the time of day is shown, whereas the date columns pass no format.
			if (ts != null) {
				return new FormattedDate(ts, null, getForeGround(buchung), null, DateFormat.getDateTimeInstance(), getFont(buchung));
			} else {
				return null;
			}
		}

		protected abstract Date getTimestamp(StundenbuchungInfo buchung);
	}


	/**
	 * Liefert die Duration einer Zelle
	 */
	abstract class BuchungenColumnValueDuration extends BuchungenColumnValue {
		@Override
		public Object getValue(StundenbuchungInfo buchung) {
			/* Leere Durations auch anzeigen */
			return new FormattedDuration(getDuration(buchung), 4,
					getForeGround(buchung), null, getFont(buchung));
		}

		protected abstract Duration getDuration(StundenbuchungInfo buchung);
	}


	/**
	 * Basisklasse fuer alle Spalten
	 */
	abstract class BuchungenColumnValue extends ColumnValue<StundenbuchungInfo> {
		/**
		 * Returns a style flag: a booking with isUebertragen true gets Font.ITALIC, and every
		 * other booking gets Font.PLAIN.
		 */
		protected int getFont(StundenbuchungInfo buchung) {
			if (buchung.isUebertragen()) {
				return Font.ITALIC;
			} else {
				return Font.PLAIN;
			}
		};

		protected Color getForeGround(StundenbuchungInfo buchung) {
			// getIcon() must not be null for any row. A null return leaves the cell without an
			// explicit foreground colour.
			if (buchung.getIcon().isExtern()) {
				return Color.blue;
			}
			else {
				return null;
			}
		};
	}


	public TableModelStundenbuchungInfo(final LauncherInterface launcher) {
		this.launcher = launcher;

		// The Art column yields an Icon rather than a formatted value, so it bypasses
		// BuchungenColumnValue and gets neither italic nor blue styling.
		addColumn(createColumnDelegate(Icon.class, getTranslator().translate("Art"),
				getTranslator().translate("Art der Ressource"),
				new ColumnValue<StundenbuchungInfo>() {
					@Override
					public Object getValue(final StundenbuchungInfo o) {
						ApZuordnungIcon.ApArt t = null;
						// PERSON, SKILL and TEAM choose an ApArt and fall through to build an
						// ApZuordnungIcon. VAP and PAAM_AUFGABE return a shared icon directly. Any
						// other type leaves t null, so the cell is empty.
						switch (o.getIcon().getTyp()) {
							case PERSON:
								t = ApZuordnungIcon.ApArt.MAP;
								break;
							case SKILL:
								t = ApZuordnungIcon.ApArt.QAP;
								break;
							case TEAM:
								t = ApZuordnungIcon.ApArt.TAP;
								break;
							case VAP:
								return getGraphic().getIconsForProject().getVirtuellesArbeitspaket();
							case PAAM_AUFGABE:
								return getGraphic().getIconsForPaam().getAufgabe();
						}
						if (t != null) {
							// The gender flag is passed negated (!isWeiblich); the external and
							// bookable flags come straight from the row's icon info.
							return new ApZuordnungIcon(getGraphic(), o.getIcon().getStatus(),
									t, !o.getIcon().isWeiblich(), o.getIcon().isExtern(), o.getIcon().isBuchbar(), false);
						} else {
							return null;
						}
					}
					@Override
					public String getTooltipText(StundenbuchungInfo o) {
						// The tooltip follows the same type switch as the cell; types not listed
						// get an empty string.
						switch (o.getIcon().getTyp()) {
							case PERSON:
								if (!o.getIcon().isExtern()) {
									return getTranslator().translate("interne Personen-Zuordnung");
								} else {
									return getTranslator().translate( "externe Personen-Zuordnung");
								}
							case SKILL:
								return "???";
							case TEAM:
								return getTranslator().translate("Team-Zuordnung");
							case VAP:
								return getTranslator().translate("virtuelles Arbeitspaket");
							case PAAM_AUFGABE:
								return getTranslator().translate("Aufgabe");
							default:
								return "";
						}
					}
				}));

		// The order of the addColumn calls is the column order of the table.
		addColumn(getUebertragenColumn());

		addColumn(createColumnDelegate(FormattedDate.class, getTranslator().translate("Datum"),
				getTranslator().translate("Der Tag, für den die Buchung gilt"),

				new BuchungenColumnValueDate() {
					@Override
					protected Date getDate(StundenbuchungInfo buchung) {
						return buchung.getDatum();
					}
			}));

		addColumn(getGeleistetColumnDuration());

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Person"),
				getTranslator().translate("Person, die die gebuchte Arbeitszeit geleistet hat."),
				new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo buchung) {
						return buchung.getPerson();
					}
					@Override
		    		public String getTooltipText(StundenbuchungInfo o) {
		         		// The hover text shows the person details from getPersonInfo, while the
		         		// cell shows only the name.
		         		return o.getPersonInfo();
		    		}
				}));

		addColumn(getLeistungsartColumn());

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Kostenstelle"),
				getTranslator().translate("Kostenstelle der Buchung"),
				new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo buchung) {
						return buchung.getKostenstelle();
					}
				}));

		addColumn(createColumnDelegate(FormattedString.class,
				getTranslator().translate("Team"), getTranslator().translate("Team, in dem die Person zum Zeitpunkt der Buchung eingesetzt war."),
				new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo buchung) {
						return buchung.getTeamKurzzeichen();
					}
					@Override
		    		public String getTooltipText(StundenbuchungInfo o) {
		         		// The cell shows the team short code; the tooltip combines that code with
		         		// the full team name.
		         		return MultiLineToolTipUI.getToolTipText(o.getTeamKurzzeichen(), o.getTeamName());
		    		}
				}));

		addColumn(getAPColumn());

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Kommentar"),
				getTranslator().translate("Buchungskommentar"),
				new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo buchung) {
						return buchung.getKommentar();
					}
					@Override
		    		public String getTooltipText(StundenbuchungInfo o) {
		         		// Converts the comment to HTML so the tooltip keeps its line breaks; for
		         		// example "a\nb\tc" becomes "<html>a<br>b c</html>". A null comment gives
		         		// a null tooltip.
		         		return o.getKommentar() != null ? "<html>" + o.getKommentar().replace("\n", "<br>").replace("\t", " ") + "</html>" : null;
		    		}
				}));

		addColumn(createColumnDelegate(FormattedDate.class, getTranslator().translate("Buchungsdatum"),
				getTranslator().translate("Datum, an dem die die Buchung vorgenommen wurde"),
				new BuchungenColumnValueDate() {
					@Override
					protected Date getDate(StundenbuchungInfo buchung) {
						return buchung.getStandgeleistet();
					}
				}));
	}

	private LauncherInterface getLauncherInterface() {
		return launcher;
	}

	protected MeisGraphic getGraphic() {
		return launcher.getGraphic();
	}

	private Translator getTranslator() {
		return launcher.getTranslator();
	}

	/**
	 * The header tooltip is built from both the column name and the description through
	 * MultiLineToolTipUI.
	 */
	private ColumnDelegate<StundenbuchungInfo> createColumnDelegate(Class<?> clazz, String name, String description, ColumnValue<StundenbuchungInfo> columnValue) {
		return new ColumnDelegate(clazz, name, MultiLineToolTipUI.getToolTipText(name, description), columnValue);
	}


	/**
	 * Package-private and cached, so the double column and other callers in this package share
	 * this one delegate.
	 */
	ColumnDelegate<StundenbuchungInfo> getGeleistetColumnDuration() {
		if (geleistetColumnDuration == null) {
			geleistetColumnDuration = createColumnDelegate(FormattedDuration.class, getTranslator().translate("Geleistet"),
					getTranslator().translate("Geleistete Stunden der Buchung"),
					new BuchungenColumnValueDuration() {
						@Override
						protected Duration getDuration(StundenbuchungInfo buchung) {
							return buchung.getGeleistet();
						}
					});
		}
		return geleistetColumnDuration;
	}

	public ColumnDelegate<StundenbuchungInfo> getUebertragenColumn() {
		if (uebertragenColumn == null) {
			// The description is a translated template; %1s is filled with the name of the
			// external PM system, which ProjektUtils gets from the launcher's data server.
			uebertragenColumn = createColumnDelegate(FormattedDate.class, getTranslator().translate("Übertragen"),
					String.format(getTranslator().translate("Gibt an, wann diese Buchung an %1s übertragen wurde."), ProjektUtils.getFremdSystemNamePM(getLauncherInterface().getDataserver())),
					new BuchungenColumnValueTimestamp() {
						@Override
						protected Date getTimestamp(StundenbuchungInfo buchung) {
							return buchung.getUebertragen();
						}
					});
		}
		return uebertragenColumn;
	}

	ColumnDelegate<StundenbuchungInfo> getGeleistetColumnDouble() {
		if (geleistetColumnDouble == null) {
			// Wraps the duration column, so it reports the same booked hours as a double; building
			// it creates the duration column first if needed.
			geleistetColumnDouble = new ColumnDelegateDoubleFromDuration<StundenbuchungInfo>(getGeleistetColumnDuration());
		}
		return geleistetColumnDouble;
	}

	ColumnDelegate<StundenbuchungInfo> getLeistungsartColumn() {
		if (leistungsartColumn == null) {
			leistungsartColumn = createColumnDelegate(FormattedString.class, getTranslator().translate("LA"),
					getTranslator().translate("Leistungsart der Buchung"),
					new BuchungenColumnValueString() {
						@Override
						protected String getString(StundenbuchungInfo buchung) {
							return buchung.getLeistungsart();

						}
					});

		}
		return leistungsartColumn;
	}

	public ColumnDelegate<StundenbuchungInfo> getAPColumn() {
		if (apColumn == null) {
			apColumn = createColumnDelegate(FormattedString.class, getTranslator().translate("AP"),
					getTranslator().translate("Arbeitspaket, auf das gebucht wurde"),
					new BuchungenColumnValueString() {
						@Override
						protected String getString(StundenbuchungInfo buchung) {
							// getAp() must not be null for any row; the cell shows its toString()
							// text.
							return buchung.getAp().toString();

						}
					});

		}
		return apColumn;
	}
}
