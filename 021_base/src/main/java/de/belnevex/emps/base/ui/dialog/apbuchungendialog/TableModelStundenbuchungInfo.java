/*
 * Builds a Swing table model that shows one row per hour booking, with columns added in a fixed
 * order in the constructor. The columns for the kind of assignment, transfer time, hours worked,
 * Leistungsart and AP are created lazily by getters and cached in fields, so the constructor and
 * any later caller get the same delegate instance. Every text, date, timestamp and duration column
 * extends BuchungenColumnValue, so all cells share one styling rule: a font code that depends on
 * whether the booking was transferred, and a blue foreground for external assignments. Headers and
 * descriptions are translated through the launcher's Translator.
 */
package de.belnevex.emps.base.ui.dialog.apbuchungendialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ApZuordnungIcon;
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
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;

public class TableModelStundenbuchungInfo extends ListTableModel<StundenbuchungInfo> {
	private final LauncherInterface launcher;

	/**
	 * Cached column delegates, null until their getter first runs; the constructor's getter calls
	 * fill them.
	 */
	private ColumnDelegate<StundenbuchungInfo> geleistetColumnDuration;
	private ColumnDelegateDoubleFromDuration<StundenbuchungInfo> geleistetColumnDouble;
	private ColumnDelegate<StundenbuchungInfo> apColumn;
	private ColumnDelegate<StundenbuchungInfo> leistungsartColumn;
	private ColumnDelegate<StundenbuchungInfo> uebertragenColumn;

	/**
	 * Wraps the subclass's string in a FormattedString carrying the shared colour and font, so a
	 * text column only supplies getString.
	 */
	abstract class BuchungenColumnValueString extends BuchungenColumnValue {
		public Object getValue(StundenbuchungInfo e) {
			return new FormattedString(getString(e), null, getForeGround(e), null, getFont(e));
		}

		protected abstract String getString(StundenbuchungInfo e);
	}

	/**
	 * Date columns pass a null format to FormattedDate, unlike the timestamp column, and do not
	 * check the date for null.
	 */
	abstract class BuchungenColumnValueDate extends BuchungenColumnValue {
		public Object getValue(StundenbuchungInfo e) {
			return new FormattedDate(getDate(e), null, getForeGround(e), null, null, getFont(e));
		}

		protected abstract Date getDate(StundenbuchungInfo e);
	}

	/**
	 * Returns null instead of a FormattedDate when there is no timestamp, so a booking without a
	 * transfer time shows an empty cell, not a styled one.
	 */
	abstract class BuchungenColumnValueTimestamp extends BuchungenColumnValue {
		public Object getValue(StundenbuchungInfo e) {
			Date timestamp = getTimestamp(e);
			if (timestamp != null) {
				return new FormattedDate(timestamp, null, getForeGround(e), null, DateFormat.getDateTimeInstance(), getFont(e));
			} else {
				return null;
			}
		}

		protected abstract Date getTimestamp(StundenbuchungInfo e);
	}

	/**
	 * Durations are wrapped in FormattedDuration with a fixed argument of 4 plus the shared colour
	 * and font.
	 */
	abstract class BuchungenColumnValueDuration extends BuchungenColumnValue {
		public Object getValue(StundenbuchungInfo e) {
			return new FormattedDuration(getDuration(e), 4, getForeGround(e), null, getFont(e));
		}

		protected abstract Duration getDuration(StundenbuchungInfo e);
	}

	/**
	 * Shared styling base for the booking columns; the icon column uses a plain ColumnValue and
	 * does not get these colours or fonts.
	 */
	abstract class BuchungenColumnValue extends ColumnValue<StundenbuchungInfo> {

		/**
		 * The font code is 2 for a transferred booking and 0 otherwise, so every cell in a
		 * transferred row uses the same font.
		 */
		protected int getFont(StundenbuchungInfo e) {
			if (e.isUebertragen()) {
				return 2;
			}

			return 0;
		}

		/**
		 * Null means no colour is forced and the renderer's default foreground is used; only
		 * external assignments turn blue.
		 */
		protected Color getForeGround(StundenbuchungInfo e) {
			if (e.getIcon().isExtern()) {
				return Color.blue;
			}

			return null;
		}
	}

	// Standard Konstruktor
	public TableModelStundenbuchungInfo(final LauncherInterface launcher) {
		this.launcher = launcher;

		// The icon column is built inline, not through a cached getter, because nothing outside
		// the constructor needs it.
		final ColumnDelegate<StundenbuchungInfo> iconColumn = createColumnDelegate(Icon.class, getTranslator().translate("Art"),
				getTranslator().translate("Art der Ressource"), new ColumnValue<StundenbuchungInfo>() {

			@Override
			public Object getValue(StundenbuchungInfo e) {
				ApZuordnungIcon.ApArt art = null;
				// PERSON, SKILL and TEAM only choose an ApArt, and the icon itself is built after
				// the switch. VAP and PAAM_AUFGABE return a fixed icon at once, and any other type
				// leaves art null and yields no icon.
				switch (e.getIcon().getTyp()) {
				case PERSON:
					art = ApZuordnungIcon.ApArt.MAP;
					break;

				case SKILL:
					art = ApZuordnungIcon.ApArt.QAP;
					break;

				case TEAM:
					art = ApZuordnungIcon.ApArt.TAP;
					break;

				case VAP:
					return getGraphic().getIconsForProject().getVirtuellesArbeitspaket();

				case PAAM_AUFGABE:
					return getGraphic().getIconsForPaam().getAufgabe();

				default:
					break;
				}

				// Example: an external PERSON entry sets art to MAP, so this builds an
				// ApZuordnungIcon with that status, the negated isWeiblich flag, extern true and
				// the buchbar flag.
				if (art != null) {
					return new ApZuordnungIcon(getGraphic(), e.getIcon().getStatus(), art,
									!e.getIcon().isWeiblich(), e.getIcon().isExtern(), e.getIcon().isBuchbar(), false);
				} else {
					return null;
				}
			}

			@Override
			public String getTooltipText(StundenbuchungInfo e) {
				// Mirrors the icon switch so each assignment type gets a tooltip. Only PERSON
				// tells internal from external, and any unlisted type gets an empty string.
				switch (e.getIcon().getTyp()) {
				case PERSON:
					if (!e.getIcon().isExtern()) {
						return getTranslator().translate("interne Personen-Zuordnung");
					} else {
						return getTranslator().translate("externe Personen-Zuordnung");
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
		});

		// The order of the addColumn calls fixes the column order: type, transferred, date, hours,
		// person, LA, Kostenstelle, team, AP, comment, booking date, booker.
		addColumn(iconColumn);
		// Calling the lazy getter here also caches the delegate, so a later getUebertragenColumn
		// returns the column that is already in the table.
		addColumn(getUebertragenColumn());

		addColumn(createColumnDelegate(FormattedDate.class, getTranslator().translate("Datum"),
				getTranslator().translate("Der Tag, für den die Buchung gilt"), new BuchungenColumnValueDate() {
					@Override
					protected Date getDate(StundenbuchungInfo e) {
						return e.getDatum();
					}
				}));

		addColumn(getGeleistetColumnDuration());

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Person"),
				getTranslator().translate("Person, die die gebuchte Arbeitszeit geleistet hat."), new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo e) {
						return e.getPerson();
					}

					@Override
					public String getTooltipText(StundenbuchungInfo e) {
						return e.getPersonInfo();
					}
		}));

		addColumn(getLeistungsartColumn());

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Kostenstelle"),
				getTranslator().translate("Kostenstelle der Buchung"), new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo e) {
						return e.getKostenstelle();
					}
				}));

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Team"),
				getTranslator().translate("Team, in dem die Person zum Zeitpunkt der Buchung eingesetzt war."),
				new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo e) {
						return e.getTeamKurzzeichen();
					}

					@Override
					public String getTooltipText(StundenbuchungInfo e) {
						return MultiLineToolTipUI.getToolTipText(e.getTeamKurzzeichen(), e.getTeamName());
					}
				}));

		addColumn(getAPColumn());

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Kommentar"),
				getTranslator().translate("Buchungskommentar"), new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo e) {
						return e.getKommentar();
					}

					@Override
					public String getTooltipText(StundenbuchungInfo e) {
						// Turns line breaks into <br> and tabs into spaces inside an HTML tooltip
						// so a multi-line comment keeps its lines. A null comment gives no
						// tooltip.
						return (e.getKommentar() != null
								? "<html>" + e.getKommentar().replace("\n", "<br>").replace("\t", " ") + "</html>"
								: null);
					}
				}));

		addColumn(createColumnDelegate(FormattedDate.class, getTranslator().translate("Buchungsdatum"),
				getTranslator().translate("Datum, an dem die die Buchung vorgenommen wurde"), new BuchungenColumnValueDate() {
					@Override
					protected Date getDate(StundenbuchungInfo e) {
						return e.getStandgeleistet();
					}
				}));

		addColumn(createColumnDelegate(FormattedString.class, getTranslator().translate("Bucher"),
				getTranslator().translate("Person, die die Buchung durchgeführt hat."), new BuchungenColumnValueString() {
					@Override
					protected String getString(StundenbuchungInfo e) {
						return e.getPersonDieGebuchtHat();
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
	 * The header tooltip joins the translated name and description through MultiLineToolTipUI. The
	 * ColumnValue supplies the cell values.
	 */
	private ColumnDelegate<StundenbuchungInfo> createColumnDelegate(Class<?> clazz, String name, String description,
			ColumnValue<StundenbuchungInfo> apCm) {
		return new ColumnDelegate<StundenbuchungInfo>(clazz, name, MultiLineToolTipUI.getToolTipText(name, description), apCm);
	}

	/**
	 * Package-visible so other code in the dialog can reuse the same hours column. The first call
	 * creates the delegate and later calls return the cached one.
	 */
	ColumnDelegate<StundenbuchungInfo> getGeleistetColumnDuration() {
		if (geleistetColumnDuration == null) {
			geleistetColumnDuration =
			        createColumnDelegate(FormattedDuration.class, getTranslator().translate("Geleistet"),
			                getTranslator().translate("Geleistete Stunden der Buchung"), new BuchungenColumnValueDuration() {
				                @Override
				                protected Duration getDuration(StundenbuchungInfo e) {
					                return e.getGeleistet();
				                }
			                });
		}
		return geleistetColumnDuration;
	}

	public ColumnDelegate<StundenbuchungInfo> getUebertragenColumn() {
		if (uebertragenColumn == null) {
			// The translated description has a %1s placeholder that String.format fills with the
			// external system name, which ProjektUtils gets from the launcher's data server.
			uebertragenColumn = createColumnDelegate(FormattedDate.class, getTranslator().translate("Übertragen"),
					String.format(
							getTranslator().translate("Gibt an, wann diese Buchung an %1s übertragen wurde."),
							ProjektUtils.getFremdSystemNamePM(getLauncherInterface().getDataserver())),
					new BuchungenColumnValueTimestamp() {
						@Override
						protected Date getTimestamp(StundenbuchungInfo e) {
							return e.getUebertragen();
						}
					});
		}
		return uebertragenColumn;
	}

	/**
	 * Wraps the cached duration column in a ColumnDelegateDoubleFromDuration, so both views read
	 * the same getGeleistet value. The wrapper is also cached.
	 */
	ColumnDelegate<StundenbuchungInfo> getGeleistetColumnDouble() {
		if (geleistetColumnDouble == null) {
			geleistetColumnDouble = new ColumnDelegateDoubleFromDuration<StundenbuchungInfo>(getGeleistetColumnDuration());
		}
		return geleistetColumnDouble;
	}

	ColumnDelegate<StundenbuchungInfo> getLeistungsartColumn() {
		if (leistungsartColumn == null) {
			leistungsartColumn = createColumnDelegate(FormattedString.class, getTranslator().translate("LA"),
					getTranslator().translate("Leistungsart der Buchung"), new BuchungenColumnValueString() {
						@Override
						protected String getString(StundenbuchungInfo e) {
							return e.getLeistungsart();
						}
					});
		}
		return leistungsartColumn;
	}

	/**
	 * The cell text is e.getAp().toString(), so each row is expected to carry a non-null AP.
	 */
	public ColumnDelegate<StundenbuchungInfo> getAPColumn() {
		if (apColumn == null) {
			apColumn = createColumnDelegate(FormattedString.class, getTranslator().translate("AP"),
					getTranslator().translate("Arbeitspaket, auf das gebucht wurde"), new BuchungenColumnValueString() {
						@Override
						protected String getString(StundenbuchungInfo e) {
							return e.getAp().toString();
						}
					});
		}
		return apColumn;
	}
}
