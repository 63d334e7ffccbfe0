/*
 * Defines the columns of the Wiedervorlage tables, each constant bundling a header name, tooltip
 * text, the cell value class, a value extractor and an optional setter. getColumnDelegate turns
 * one constant into a ColumnDelegate that a table model registers. The extractors of STATUS and
 * STATUSTEXT read the static graphic and translator fields, which getColumnDelegate fills from the
 * launcher. So a delegate must be obtained before any of those cells is rendered. Because the
 * fields are static, all constants share them, and the last launcher passed in wins.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;

import java.util.TimeZone;

import javax.swing.Icon;

enum Spalte {
	STATUS(new TranslatableString("Status"), new TranslatableString("Status der Wiedervorlage"), Icon.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {

			// A finished item is green regardless of its reminder time, so the date is only looked
			// at for open items.
			if (wiedervorlage.getErledigt()) {
				return graphic.getIconsForAnything().getStatusGreen();
			}

			final DateUtil jetzt = new DateUtil();
			final DateUtil erinnerung = wiedervorlage.getErinnerung();

			// An open item whose reminder still lies ahead of the current time is yellow; any
			// other open item is red.
			if (jetzt.before(erinnerung)) {
				return graphic.getIconsForAnything().getStatusYellow();
			}
			return graphic.getIconsForAnything().getStatusRed();
		}

		// The tooltip repeats the three-way decision of getValue as text, so the two methods must
		// be changed together to stay consistent.
		@Override
		public String getTooltipText(final Wiedervorlage t) {
			if (t.getErledigt()) {
				return translator.translate("Erledigt");
			}

			final DateUtil jetzt = new DateUtil();
			final DateUtil erinnerung = t.getErinnerung();
			if (jetzt.before(erinnerung)) {
				return translator.translate("Erinnerung in der Zukunft");
			}
			return translator.translate("Erinnerung in der Vergangenheit");
		}
	}, null),
	/**
	 * STATUSTEXT shows as cell text the same decision that STATUS shows as an icon, with identical
	 * wording in value and tooltip.
	 */
	STATUSTEXT(new TranslatableString("Statustext"), new TranslatableString("Statustext der Wiedervorlage"), FormattedString.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			if (wiedervorlage.getErledigt()) {
				return new FormattedString(translator.translate("Erledigt"));
			}

			final DateUtil jetzt = new DateUtil();
			final DateUtil erinnerung = wiedervorlage.getErinnerung();
			if (jetzt.before(erinnerung)) {
				return new FormattedString(translator.translate("Erinnerung in der Zukunft"));
			}
			return new FormattedString(translator.translate("Erinnerung in der Vergangenheit"));
		}

		@Override
		public String getTooltipText(final Wiedervorlage t) {
			if (t.getErledigt()) {
				return translator.translate("Erledigt");
			}

			final DateUtil jetzt = new DateUtil();
			final DateUtil erinnerung = t.getErinnerung();
			if (jetzt.before(erinnerung)) {
				return translator.translate("Erinnerung in der Zukunft");
			}
			return translator.translate("Erinnerung in der Vergangenheit");
		}
	}, null),
	/**
	 * One of the editable columns: the setter casts the edited value to Boolean, so the editor for
	 * FormattedBoolean cells must deliver a Boolean.
	 */
	ERLEDIGT(new TranslatableString("Erledigt"), new TranslatableString("Erledigtzustand der Wiedervorlage"), FormattedBoolean.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			return new FormattedBoolean(wiedervorlage.getErledigt(), null, null);
		}
	}, new ColumnValueSetter<Wiedervorlage>() {

		@Override
		public void setValue(final Wiedervorlage e, final Object newValue) {
			e.setErledigt((Boolean) newValue);
		}
	}),
	/**
	 * Edits flow straight into the Wiedervorlage through setEMailBenachrichtigung, with the same
	 * Boolean cast as ERLEDIGT.
	 */
	EMAIL(new TranslatableString("E-Mail"), new TranslatableString("Eine Benachrichtigung zum Erinnerungszeitpunkt versenden."), FormattedBoolean.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			return new FormattedBoolean(wiedervorlage.getEMailBenachrichtigung(), null, null);
		}
	}, new ColumnValueSetter<Wiedervorlage>() {

		@Override
		public void setValue(final Wiedervorlage e, final Object newValue) {
			e.setEMailBenachrichtigung((Boolean) newValue);
		}
	}),
	BETREFF(new TranslatableString("Betreff"), new TranslatableString("Betreff der Wiedervorlage"), FormattedString.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			return new FormattedString(wiedervorlage.getBetreff(), null, null);
		}
	}, new ColumnValueSetter<Wiedervorlage>() {

		@Override
		public void setValue(final Wiedervorlage e, final Object newValue) {
			// The cast requires the cell editor to hand back a String.
			e.setBetreff((String) newValue);
		}
	}),
	PERSON(new TranslatableString("Bearbeiter"), new TranslatableString("Bearbeiter der Wiedervorlage"), FormattedString.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			// getPerson_2 is dereferenced without a check, so every displayed item needs a person,
			// or rendering throws a NullPointerException.
			return new FormattedString(wiedervorlage.getPerson_2().getName(), null, null);
		}
	}, null),
	ERINNERUNG(new TranslatableString("Erinnerung"), new TranslatableString("Erinnerungszeitpunkt der Wiedervorlage"), FormattedDate.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			return new FormattedDate(wiedervorlage.getErinnerung(), Integer.valueOf(2), null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
		}
	}, null),
	TERMIN(new TranslatableString("Termin"), new TranslatableString("Termin der Wiedervorlage"), FormattedDate.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			// The Termin is optional, and a missing one gives an empty cell. ERINNERUNG has no
			// such check, so a reminder date is expected on every item.
			if (wiedervorlage.getTermin() == null) {
				return null;
			}
			return new FormattedDate(wiedervorlage.getTermin(), Integer.valueOf(2), null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
		}
	}, null),
	ZEITZONE(new TranslatableString("Zeitzone"), new TranslatableString("Zeitzone, in der an die Wiedervorlage erinnert wird."), FormattedString.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			final String timezoneID = wiedervorlage.getTimezone();
			// TimeZone.getTimeZone falls back to GMT for an unknown ID, so an unrecognised stored
			// zone is shown as GMT rather than failing.
			final TimeZone timeZone = TimeZone.getTimeZone(timezoneID);
			return new FormattedString(timeZone.getDisplayName(), Integer.valueOf(2), null, null);
		}
	}, null),
	OBJEKT(new TranslatableString("Objekt"), new TranslatableString("Objekt, auf das sich die Wiedervorlage bezieht."), FormattedString.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {

			// Items without a linked object show an empty cell in both object columns.
			if (wiedervorlage.getObject() != null) {
				return new FormattedString(wiedervorlage.getObject().getName(), null, null);
			}
			return null;
		}
	}, null), OBJEKT_TYP(new TranslatableString("Objekttyp"), new TranslatableString("Objekttyp des Objektes, auf das sich die Wiedervorlage bezieht."), FormattedString.class, new ColumnValue<Wiedervorlage>() {
		@Override
		public Object getValue(final Wiedervorlage wiedervorlage) {
			if (wiedervorlage.getObject() != null) {
				return new FormattedString(wiedervorlage.getObject().getKlassenname().toString(), null, null);
			}
			return null;
		}
	}, null);

	/**
	 * The name serves both as the column header and as the title of the combined tooltip.
	 */
	final TranslatableString name;
	final TranslatableString tooltip;
	private final ColumnValue<Wiedervorlage> columnValue;
	final Class<? extends Object> returnClass;
	/**
	 * A null setter marks the column as having no write path back into the Wiedervorlage.
	 */
	final ColumnValueSetter<Wiedervorlage> columnValueSetter;
	/**
	 * These are static, so they are shared by every constant and overwritten on each
	 * getColumnDelegate call.
	 */
	private static MeisGraphic graphic;
	private static Translator translator;

	Spalte(final TranslatableString name, final TranslatableString tooltip, final Class<? extends Object> returnClass, final ColumnValue<Wiedervorlage> columnValue, final ColumnValueSetter<Wiedervorlage> columnValueSetter) {
		this.name = name;
		this.tooltip = tooltip;
		this.columnValue = columnValue;
		this.returnClass = returnClass;
		this.columnValueSetter = columnValueSetter;
	}

	/**
	 * The shared graphic and translator are set first, because the returned delegate's extractors
	 * read them when cells are rendered. The tooltip is built by StringUtils.createToolTip from
	 * the header name and the description.
	 */
	ColumnDelegate<Wiedervorlage> getColumnDelegate(final LauncherInterface launcherInterface) {
		setGraphic(launcherInterface.getGraphic());
		setTranslator(launcherInterface.getTranslator());
		return new ColumnDelegate(returnClass, name.toString(), StringUtils.createToolTip(name.toString(), tooltip.toString()), columnValue, columnValueSetter);
	}

	/**
	 * This is public, so any caller replaces the icon source for every column at once.
	 */
	public static void setGraphic(final MeisGraphic graphic) {
		Spalte.graphic = graphic;
	}

	public static void setTranslator(final Translator translator) {
		Spalte.translator = translator;
	}

}
