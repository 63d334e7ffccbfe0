/*
 * Builds the table model that lists one row of personnel master data per person for a selected
 * company or team. The constructor reads two configuration switches from the data server and then
 * appends columns in display order, partly through four private helpers that add to the same
 * column list, so the order of calls fixes the column order. Nearly every hand-built column
 * colours its text with the FREMDLEISTUNG foreground when the row's isFLM() is true. The rows come
 * from update(), which asks a Company or Team for its people at a given date and hands them to
 * synchronize.
 */
package de.belnevex.emps.orga.orgastatus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonStammdaten;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

/**
 * Row type is PersonStammdaten. Columns are either ready-made definitions from PersonStammdaten's
 * static factories or anonymous ColumnValue delegates that wrap one getter in a Formatted* cell
 * object.
 */
public class TableModelKonfigurierbareTabellen extends ListTableModel<PersonStammdaten> {

	/**
	 * Kept for update(), which needs the data objects' language source (the logged-in person)
	 * after construction.
	 */
	private LauncherInterface launcher;
	/**
	 * Assigned before any column is built, because every helper method reads it for header and
	 * tooltip texts.
	 */
	private Translator translator;


	TableModelKonfigurierbareTabellen(LauncherInterface launcher) {
		super();
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		// Both switches are read only once, here. The set of columns is therefore fixed for the
		// life of this model, and a later change to either setting does not affect a table that
		// already exists.
		Konfiguration booleanFremdHRSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.hrsystem", new Object[]{false});
		Konfiguration booleanFremdERPSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", new Object[]{true});

		addColumn(PersonStammdaten.getTeamkurzzeichen(translator));
		addColumn(PersonStammdaten.getTeam(translator));
		// Each such delegate follows the same pattern. The foreground stays null unless isFLM()
		// holds, and the background argument is always null.
		addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Team versteckt"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedBoolean(e.isTeamVersteckt(), foreGround, null);
			}
		}));
		// The ERP column sits before the base data, so every later column moves one position to
		// the right when this switch is on. Any code that addresses columns by index must allow
		// for both conditional blocks.
		if (booleanFremdERPSystem.getBool()) {
			addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("ERP"), translator.translate("Stunden an ERP-System übertragen"), new ColumnValue<PersonStammdaten>() {
				@Override
				public Object getValue(PersonStammdaten e) {
					Color foreGround = null;
					if (e.isFLM()) {
						foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
					}
					return new FormattedBoolean(e.isErpTransfer(), foreGround, null);
				}
			}));
		}
		// Adds salutation, title, first name, name suffix, last name and short code right after
		// the team columns, which is six addColumn calls.
		addBasisdaten();

		// The count of addColumn calls is 41 with both switches off. ERP adds one and HR adds
		// three, so the maximum is 45.
		addColumn(PersonStammdaten.getFremd(translator));
	
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("E-Mail"), translator.translate("geschäftliche default E-Mail-Adresse"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getEmailGeschaeftlich(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Geburtsdatum"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getGeburtsdatum(), foreGround, null);
			}
		}));

		addColumn(PersonStammdaten.getPersonalnummer(translator));
		addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Versteckt"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedBoolean(e.isVersteckt(), foreGround, null);
			}
		}));
		// Unlike its neighbours, this column has no FLM colouring. It wraps the remark in
		// HTMLString, presumably so the cell renders it as markup rather than plain text.
		addColumn(new ColumnDelegate(HTMLString.class, translator.translate("Beschreibung"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				return new HTMLString(e.getBemerkung());
			}
		}));

		// The three HR columns are appended after the remark column. When the switch is off they
		// are simply absent, and cost centre and location move up three positions.
		if (booleanFremdHRSystem.getBool()) {
			addColumn(PersonStammdaten.getHrTeamKurzzeichen(translator));
			addColumn(PersonStammdaten.getHrTeam(translator));
			addColumn(PersonStammdaten.getHrBereich(translator));
		}
		addColumn(PersonStammdaten.getKostenstellenname(translator));
		addStandort();

		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Eintrittsdatum"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getEintrittsdatum(), foreGround, null);
			}
		}));
		// Unlike the other date columns, this one returns null instead of a FormattedDate when
		// there is no exit date. The cell then carries no formatted object at all, rather than a
		// wrapper around a null date.
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Austrittsdatum"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				if (e.getAustrittsdatum() != null) {
					return new FormattedDate(e.getAustrittsdatum(), foreGround, null);
				}
				return null;
			}
		}));

		// The next three columns cover the whole status history: the start of the first status,
		// the start of the current status and the end of the last status. The pair after them
		// depends on the reference date.
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Startdatum vom ersten Personenstatus"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getStartErstePersonenstatus(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Startdatum vom aktuellen Personenstatus"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getStartAktuellerPersonenstatus(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Enddatum vom letzten Personenstatus"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getEndeLetztePersonenstatus(), foreGround, null);
			}
		}));

		// "Zum gewählten Datum" refers to the date given to update(), which is passed on to
		// getPersonStammdaten. This column and the next one therefore change when the table is
		// reloaded for a different date.
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Startdatum"), translator.translate("Startdatum des Personenstatus zum gewählten Datum"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getStartPersonenstatus(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Enddatum"), translator.translate("Enddatum des Personenstatus zum gewählten Datum"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getEndePersonenstatus(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Benutzer gesperrt"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedBoolean(e.isLoginGesperrt(), foreGround, null);
			}
		}));
		// Inserts five time-recording columns here: shift plan, recording mode, working-time
		// model, field-service flag and field-service day model.
		addZeiterfassung();
		addColumn(PersonStammdaten.getBuchungspflicht(translator));
		addColumn(PersonStammdaten.getLeistungsart(translator));
		addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Buchungserinnerung"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedBoolean(e.getBuchungserinnerung(), foreGround, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Abwesenheitsart"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getAbwesenheitsart(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Ausweisnummer"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getAusweisnummer(), foreGround, null);
			}
		}));
		// The four private address columns (street, country code, postcode, city) go directly
		// before the private phone number, which is the last column.
		addPrivateAdresse();
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Telefon"), translator.translate("Private Standard-Telefonnummer"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getTelefonPrivat(), foreGround, null);
			}
		}));

	}

	/**
	 * Appends the identifying name columns at the current end of the column list. It must be
	 * called while the constructor is still building columns, because its position in that
	 * sequence decides where these columns appear.
	 */
	private void addBasisdaten() {
		addColumn(PersonStammdaten.getAnrede(translator));
		// Title, suffix and short code are built locally with FLM colouring, while salutation,
		// first and last name come from PersonStammdaten's factories.
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Titel"), translator.translate("Titel der Person"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getTitel(), foreGround, null);
			}
		}));
		addColumn(PersonStammdaten.getVorname(translator));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Zusatz"), translator.translate("Namenszusatz"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getNameaffix(), foreGround, null);
			}
		}));
		addColumn(PersonStammdaten.getNachname(translator));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Kurzzeichen"), translator.translate("Kurzzeichen der Person"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getKurzzeichen(), foreGround, null);
			}
		}));
	}

	/**
	 * Location id and location name, always added as a pair.
	 */
	private void addStandort() {
		addColumn(PersonStammdaten.getStandortId(translator));
		addColumn(PersonStammdaten.getStandortName(translator));
	}

	/**
	 * Mixes factory columns with three local delegates. Both field-service columns appear whatever
	 * the recording mode, and only their values differ per row.
	 */
	private void addZeiterfassung() {
		addColumn(PersonStammdaten.getSchichtplanName(translator));
		addColumn(PersonStammdaten.getZeiterfassungModus(translator));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Arbeitszeitmodell"), translator.translate("Arbeitszeitmodell bei interner Zeiterfassung"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getArbeitszeitmodell(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Außendienst-Manager"), translator.translate("Darf der Außendienst-Manager verwendet werden"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedBoolean(e.isAussendienst(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Tagesmodell ADM"), translator.translate("Tagesmodell für den Außendienst-Manager"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getTagesmodellAussendienst(), foreGround, null);
			}
		}));
	}

	/**
	 * Every address cell is a FormattedString, so the postcode is shown as text, just as the
	 * getter returns it.
	 */
	private void addPrivateAdresse() {
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Straße"), translator.translate("Straße der privaten Adresse"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getStrasse(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("LKZ"), translator.translate("Länderkennzeichen der privaten Adresse"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getLkz(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Plz"), translator.translate("Postleitzahl der privaten Adresse"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getPlz(), foreGround, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Ort"), translator.translate("Ort der privaten Adresse"), new ColumnValue<PersonStammdaten>() {
			@Override
			public Object getValue(PersonStammdaten e) {
				Color foreGround = null;
				if (e.isFLM()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getOrt(), foreGround, null);
			}
		}));
	}

	/**
	 * Reloads all rows for one organisation element and date. The three flags are fixed here:
	 * absent persons are included (zeigeAbwesende), sub-units are included (rekursiv), and
	 * angestellt is false. They are passed in that positional order to both getPersonStammdaten
	 * variants.
	 */
	void update(OrganisationsElement organisationsElement, DateUtil datum) {
		boolean zeigeAbwesende = true;
		boolean rekursiv = true;
		boolean angestellt = false;
		List<PersonStammdaten> persons;
		// Company and Team expose separate getPersonStammdaten methods with the same parameters,
		// so each needs its own cast. The language of the logged-in person is passed so that the
		// rows match the user.
		if (organisationsElement instanceof Company) {
			Company company = (Company) organisationsElement;
			persons = company.getPersonStammdaten(datum, launcher.getLoginPerson().getSprache(), zeigeAbwesende, rekursiv, angestellt);
		} else if (organisationsElement instanceof Team) {
			Team team = (Team) organisationsElement;
			persons = team.getPersonStammdaten(datum, launcher.getLoginPerson().getSprache(), zeigeAbwesende, rekursiv, angestellt);
		} else {
			// Any other element type, including null, yields an empty list. The synchronize call
			// below then leaves the table with no rows instead of keeping the previous selection's
			// rows.
			persons = Collections.emptyList();
		}
		// Hands the new list to the ListTableModel base class, which replaces the displayed rows.
		// The meaning of the true flag is defined there.
		synchronize(persons, true);
	}
}
