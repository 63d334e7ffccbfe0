/*
 * Defines the columns of a table of Wiedervorlage rows: each constant holds a header name, a
 * tooltip, the class of value the renderer receives, a ColumnValue that reads the cell from a
 * Wiedervorlage and, for editable columns, a ColumnValueSetter. getColumnDelegate packs these five
 * values into a ColumnDelegate for the table model. The static graphic and translator are shared
 * by all constants and are read by the STATUS and STATUSTEXT value code. They must therefore be
 * stored, through getColumnDelegate or the two setters, before any status cell or tooltip is
 * computed. Only ERLEDIGT, EMAIL and BETREFF pass a setter; every other column gets null and is
 * read-only.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.util.TimeZone;

import javax.swing.Icon;

/**
 * A {@link Enum} containing the columns of a table of {@link Wiedervorlage}s.
 */
enum Spalte {

	/**
	 * Icon column with three states: green when the Wiedervorlage is done, yellow when the newly
	 * created DateUtil jetzt lies before the reminder time, and red otherwise, which includes the
	 * case where both are equal.
	 */
	STATUS(
			new TranslatableString("Status"), 
			new TranslatableString("Status der Wiedervorlage"), 
			Icon.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					// The done flag is checked first, so a finished Wiedervorlage shows green
					// whatever its reminder time.
					if (wiedervorlage.getErledigt()) {
						return graphic.getIconsForAnything().getStatusGreen();
					} else {
						DateUtil jetzt = new DateUtil();
						DateUtil erinnerung = wiedervorlage.getErinnerung();
						if (jetzt.before(erinnerung)) {
							return graphic.getIconsForAnything()
									.getStatusYellow();
						} else {
							return graphic.getIconsForAnything()
									.getStatusRed();
						}
					}
				}

				// Repeats the same three-way decision with translated texts so the tooltip
				// describes the icon, but it compares with its own new DateUtil rather than
				// reusing the one from getValue.
				@Override
				public String getTooltipText(Wiedervorlage wiedervorlage) {
					if (wiedervorlage.getErledigt()) {
						return translator.translate("Erledigt");
					} else {
						DateUtil jetzt = new DateUtil();
						DateUtil erinnerung = wiedervorlage.getErinnerung();
						if (jetzt.before(erinnerung)) {
							return translator
									.translate("Erinnerung in der Zukunft");
						} else {
							return translator
									.translate("Erinnerung in der Vergangenheit");
						}
					}
				}
			},
			null
			),

	/**
	 * Text version of STATUS. Every branch returns a FormattedString, as the column declares
	 * FormattedString.class.
	 */
	STATUSTEXT(
			new TranslatableString("Statustext"), 
			new TranslatableString("Statustext der Wiedervorlage"), 
			FormattedString.class, 
			new ColumnValue<Wiedervorlage>() {
				

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					// Early return for the done case; the remaining two branches compare the
					// reminder time the same way STATUS does.
					if (wiedervorlage.getErledigt()) {
						return new FormattedString(
								translator
										.translate("Erledigt"));
					}
					DateUtil jetzt = new DateUtil();
					DateUtil erinnerung = wiedervorlage.getErinnerung();
					if (jetzt.before(erinnerung)) {
						return new FormattedString(
								translator
										.translate("Erinnerung in der Zukunft"));
					} else {
						return new FormattedString(
								translator
										.translate("Erinnerung in der Vergangenheit"));
					}
				}

				@Override
				public String getTooltipText(Wiedervorlage wiedervorlage) {
					if (wiedervorlage.getErledigt()) {
						return translator.translate("Erledigt");
					} else {
						DateUtil jetzt = new DateUtil();
						DateUtil erinnerung = wiedervorlage.getErinnerung();
						if (jetzt.before(erinnerung)) {
							return translator
									.translate("Erinnerung in der Zukunft");
						} else {
							return translator
									.translate("Erinnerung in der Vergangenheit");
						}
					}
				}
			},
			null
			),

	/**
	 * Editable boolean column for the done flag; since the value class is FormattedBoolean, the
	 * cell reads through FormattedBoolean while edits come back through the setter.
	 */
	ERLEDIGT(
			new TranslatableString("Erledigt"), 
			new TranslatableString("Erledigtzustand der Wiedervorlage"), 
			FormattedBoolean.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					return new FormattedBoolean(
							wiedervorlage.getErledigt(),
							null,
							null);
				}
			}, new ColumnValueSetter<Wiedervorlage>() {

				@Override
				public void setValue(Wiedervorlage e, Object o) {
					// The edited value is cast to Boolean, so the editor must deliver a Boolean;
					// any other type throws ClassCastException.
					e.setErledigt((Boolean) o);
				}
			}
			),

	/**
	 * Editable boolean column for the e-mail notification flag, built the same way as ERLEDIGT.
	 */
	EMAIL(
			new TranslatableString("E-Mail"), 
			new TranslatableString("Eine Benachrichtigung zum Erinnerungszeitpunkt versenden."), 
			FormattedBoolean.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					return new FormattedBoolean(
							wiedervorlage.getEMailBenachrichtigung(),
							null,
							null);
				}

			}, new ColumnValueSetter<Wiedervorlage>() {

				@Override
				public void setValue(Wiedervorlage e, Object o) {
					e.setEMailBenachrichtigung((Boolean) o);
				}
			}
			),

	/**
	 * Editable text column; the setter casts the edited value to String, so a non-String value
	 * throws ClassCastException.
	 */
	BETREFF(
			new TranslatableString("Betreff"), 
			new TranslatableString("Betreff der Wiedervorlage"), 
			FormattedString.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					return new FormattedString(
							wiedervorlage.getBetreff(),
							null,
							null);
				}
			}, new ColumnValueSetter<Wiedervorlage>() {

				@Override
				public void setValue(Wiedervorlage e, Object o) {
					e.setBetreff((String) o);
				}
			}
			),

	/**
	 * Read-only column showing the name of the Wiedervorlage's person.
	 */
	PERSON(
			new TranslatableString("Bearbeiter"), 
			new TranslatableString("Bearbeiter der Wiedervorlage"), 
			FormattedString.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					return new FormattedString(
							wiedervorlage.getPerson().getName(),
							null,
							null);
				}
			}, 
			null
			),

	ERINNERUNG(
			new TranslatableString("Erinnerung"), 
			new TranslatableString("Erinnerungszeitpunkt der Wiedervorlage"), 
			FormattedDate.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					// Formats the reminder time with FormatUtils.DATE_TIME_FORMAT_DMYHM.
					return new FormattedDate(
							wiedervorlage.getErinnerung(),
							2,
							null,
							null,
							FormatUtils.DATE_TIME_FORMAT_DMYHM);
				}
			}, 
			null
			),

	TERMIN(
			new TranslatableString("Termin"), 
			new TranslatableString("Termin der Wiedervorlage"), 
			FormattedDate.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					// Without a Termin the cell value is null rather than a FormattedDate wrapping
					// null.
					if (wiedervorlage.getTermin() == null) {
						return null;
					}
					return new FormattedDate(
							wiedervorlage.getTermin(),
							2,
							null,
							null,
							FormatUtils.DATE_TIME_FORMAT_DMYHM);
				}
			},
			null
			),

	ZEITZONE(
			new TranslatableString("Zeitzone"), 
			new TranslatableString("Zeitzone, in der an die Wiedervorlage erinnert wird."), 
			FormattedString.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					String timezoneID = wiedervorlage.getTimezone();
					// TimeZone.getTimeZone yields the GMT zone for an ID it does not recognise, so
					// an unknown stored ID is shown as GMT's display name.
					TimeZone timeZone = TimeZone.getTimeZone(timezoneID);
					// getDisplayName() without arguments gives the long standard name in the
					// default locale.
					return new FormattedString(timeZone.getDisplayName(),
							2,
							null,
							null);
				}
			}, 
			null
			),

	OBJEKT(
			new TranslatableString("Objekt"), 
			new TranslatableString("Objekt, auf das sich die Wiedervorlage bezieht."), 
			FormattedString.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					// Shows the name of the object the Wiedervorlage refers to.
					return new FormattedString(
							wiedervorlage.getObject().getName(),
							null,
							null);
				}
			}, 
			null
			),

	OBJEKT_TYP(
			new TranslatableString("Objekttyp"), 
			new TranslatableString("Objekttyp des Objektes, auf das sich die Wiedervorlage bezieht."), 
			FormattedString.class, 
			new ColumnValue<Wiedervorlage>() {

				@Override
				public Object getValue(Wiedervorlage wiedervorlage) {
					// Shows the toString form of the referenced object's Klassenname.
					return new FormattedString(
							wiedervorlage.getObject().getKlassenname()
									.toString(),
							null,
							null);
				}
			}, 
			null
			),

	;

	final TranslatableString name;
	final TranslatableString tooltip;
	/**
	 * Private, so other code reaches the cell logic only through the ColumnDelegate built in
	 * getColumnDelegate.
	 */
	private final ColumnValue<Wiedervorlage> columnValue;
	/**
	 * Value class given to the ColumnDelegate; each ColumnValue above returns an instance of it
	 * or, in TERMIN's case, null.
	 */
	final Class<? extends Object> returnClass;
	/**
	 * Null for read-only columns; passed unchanged to the ColumnDelegate.
	 */
	final ColumnValueSetter<Wiedervorlage> columnValueSetter;
	/**
	 * Static and shared by every constant, so the last value stored through getColumnDelegate or
	 * setGraphic applies to all STATUS icons.
	 */
	private static MeisGraphic graphic;
	/**
	 * Static and shared like graphic; read by the STATUS and STATUSTEXT value and tooltip code.
	 */
	private static Translator translator;

	Spalte(final TranslatableString name,
			final TranslatableString tooltip,
			final Class<? extends Object> returnClass,
			final ColumnValue<Wiedervorlage> columnValue,
			final ColumnValueSetter<Wiedervorlage> columnValueSetter) {
		this.name = name;
		this.tooltip = tooltip;
		this.columnValue = columnValue;
		this.returnClass = returnClass;
		this.columnValueSetter = columnValueSetter;
	}

	/**
	 * Stores the launcher's graphic and translator in the shared statics as a side effect, then
	 * builds the delegate with name.toString() as header text and a tooltip that
	 * StringUtils.createToolTip makes from the name and the tooltip text.
	 */
	ColumnDelegate<Wiedervorlage> getColumnDelegate(LauncherInterface launcherInterface) {
		setGraphic(launcherInterface.getGraphic());
		setTranslator(launcherInterface.getTranslator());

		return new ColumnDelegate<Wiedervorlage>(returnClass, name.toString(),
				StringUtils.createToolTip(name.toString(), tooltip.toString()),
				columnValue, columnValueSetter);
	}

	public static void setGraphic(MeisGraphic graphic) {
		Spalte.graphic = graphic;
	}

	public static void setTranslator(Translator translator) {
		Spalte.translator = translator;
	}
}
