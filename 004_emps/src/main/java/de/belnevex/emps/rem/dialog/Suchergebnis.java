/*
 * Shows the persons from a finished search in a window with a sortable, filterable result table, a
 * tabbed detail view of one selected person, and a control strip for document and e-mail
 * templates, marking and navigation. The constructor receives a map from each found person to a
 * list. The first element of that list is the set of criterion keys that matched, and the star
 * columns read that set. Table selection, filtering and the navigation buttons all lead into
 * gotoPersonPosition, which stores the selected person, updates the counter and buttons and calls
 * setPerson. The marked set is shared by the checkbox column, the detail checkbox and the bulk
 * buttons, and each change is pushed to the two panels for marked persons. The logged-on user's
 * blacklist is mirrored into a set that greys rows; a listener rebuilds it, and dispose removes
 * that listener.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.filtering.AutoFilterListener;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DokumentenPanel;
import de.belnevex.emps.base.ui.EmailVorlagenPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SearchAnsprechpartnerDialog;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.qualifikation.ListTableModelSearchSkill;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.tab.TabAktivitaeten;
import de.belnevex.emps.orga.tab.TabBewerberBasis;
import de.belnevex.emps.orga.tab.TabPersonBildung;
import de.belnevex.emps.orga.tab.TabPersonLebenslauf;
import de.belnevex.emps.orga.tab.TabPersonProfil;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabPersonZusammenfassung;
import de.belnevex.emps.rem.Rem;
import de.belnevex.emps.rem.action.ActionAddPersonToBlacklist;
import de.belnevex.emps.rem.action.ActionAddPersonToFavoriten;
import de.belnevex.emps.rem.action.ActionRemovePersonFromBlacklist;
import de.belnevex.emps.rem.action.ActionRemovePersonFromFavoriten;
import de.belnevex.emps.rem.tab.TabPersonBezahlung;
import de.belnevex.emps.rem.tab.TabPersonKalender;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XPersonPersonBlacklisted;
import de.belnevex.emps.server.dataModel.search.SearchSkill;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class Suchergebnis extends JFrame implements UIKonstanten {

	/**
	 * Column keys whose declaration order must match the order in which TableModelSuchergebnis
	 * adds its columns. The ordinal of a key is used directly as the model column index, both for
	 * the vertical-header columns in the table builder and for the double-click dispatch. Adding
	 * or reordering a column therefore means changing this enum and the constructor of the model
	 * together.
	 */
	enum Spalte {
		MARKIERT, NAME, TELEFON, GRUPPE, BASIS, QUALIFIKATIONEN, BILDUNG, SCHWERPUNKTE, BERUFL_LEBENSLAUF, BEZAHLUNG, AKTIVITAETEN, ERFASST_AM, LETZTER_KONTAKT_DATUM, LETZTER_KONTAKT_PERSON, VERFUEGBAR_AB, BERUF;
	}

	// muss 'static' sein, damit alle Instanzen diesen ID-Zähler teilen
	private static int id = 0;
	
	/**
	 * Increments the shared counter and returns the new value, so the first window gets 1, the
	 * second 2, and so on. The field initializer of currentId calls it once per instance. The
	 * resulting number appears in the window title and the Excel sheet name, which tells several
	 * open result windows apart.
	 */
	static int incrementId() {
		id++;
		return id;
	}
	
	/**
	 * Table model over the found persons; each row is one key of the personen map. Every cell asks
	 * getForgroundColor for its text colour, so greyed rows follow the blacklist and the status of
	 * the person.
	 */
	class TableModelSuchergebnis extends PersistentEMPSObjectListTableModel<Person> {

		/**
		 * The order of the addColumn calls below defines the model indices that Spalte relies on,
		 * from MARKIERT at 0 through BERUF at 15.
		 */
		public TableModelSuchergebnis() {
			super();

			addColumn(getMarkiert());
			addColumn(getName());
			addColumn(getRufnummer());
			addColumn(getGruppe());
			addColumn(getBasis());
			addColumn(getQualifikationen());
			addColumn(getBildung());
			addColumn(getSchwerpunkte());
			addColumn(getBeruflLebenslauf());
			addColumn(getBezahlung());
			addColumn(getAktivitaeten());
			addColumn(getErfasstAm());
			addColumn(getLetzteKommunikationAm());
			addColumn(getLetzteKommunikationMit());
			addColumn(getVerfuegbarAb());
			addColumn(getBeruf());
		}

		/**
		 * The only editable column. Its value is whether the person is in markierte, and editing
		 * it adds the person to that set or removes it. Listeners on the model then refresh the
		 * panels for marked persons.
		 */
		private ColumnDelegate<Person> getMarkiert() {
			return new ColumnDelegate<Person>(FormattedBoolean.class, dict.translate("markiert"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					return new FormattedBoolean(markierte.contains(person), getForgroundColor(person), null);
				}
			}, new ColumnValueSetter<Person>() {
				@Override
				public void setValue(Person person, Object newValue) {
					// The new cell value is unboxed as a boolean, so the editor must deliver a
					// Boolean; a checked box adds the person to markierte and an unchecked one
					// removes it.
					if ((boolean) newValue)
						markierte.add(person);
					else
						markierte.remove(person);
				}
			});
		}

		private ColumnDelegate<Person> getName() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Name"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					return new FormattedString(person.getName(), getForgroundColor(person), null);
				}
			});
		}

		/**
		 * Builds an HTML cell that lists business, private mobile and private landline numbers,
		 * each on its own line. It returns null when the viewer may not see contact data or when
		 * the person has no numbers at all.
		 */
		private ColumnDelegate<Person> getRufnummer() {
			return new ColumnDelegate<Person>(HTMLString.class, dict.translate("Rufnummer"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					List<Company> zugriffsFirmen = person.getZugriffsFirmen();
					Company loginPersonFirma = launcher.getLoginPerson().getAngestelltCompany();
					// Contact data is shown when the person's access companies include the company
					// that employs the logged-in user, or when that user is an admin, or when the
					// launcher runs in developer mode. A null access list only counts as a match
					// through the other two conditions.
					boolean showKontaktdaten = (zugriffsFirmen != null && zugriffsFirmen.contains(loginPersonFirma)) || (launcher.getLoginPerson().getIsAdmin()) || launcher.getDeveloperMode();
					if (showKontaktdaten) {
						String htmlColorString = "";
						Color forgroundColor = getForgroundColor(person);
						// The row colour is carried into HTML as an inline style. For example,
						// Color.GRAY becomes style="color:rgb(128,128,128);" on the body tag; when
						// no colour is set, the body tag stays plain.
						if (forgroundColor != null) {
							htmlColorString += ("style=\"color:rgb(" + forgroundColor.getRed() + "," + forgroundColor.getGreen() + "," + forgroundColor.getBlue() + ");\"");
						}

						String telefonnummernString = "";
						// Each block appends a translated label, the numbers and a trailing <br>.
						// The final <br> is cut off again before the HTML is built.
						if (!person.getAllGeschaeftlichTelefonNummern().isEmpty()) {
							telefonnummernString += (dict.translate("Telefon (Geschäftlich):") + " " + getTelefonnummernString(person.getAllGeschaeftlichTelefonNummern())
									+ "<br>");
						}
						if (person.getDefaultMobilNummerPrivat() != null) {
							telefonnummernString += dict.translate("Mobil (Privat):") + " " + person.getDefaultMobilNummerPrivat().getTelefonKomplett() + "<br>";
						}
						// Collects the numbers whose type equals the TelefonTyp that the data
						// server returns for Java constant 2; these are listed under the private
						// telephone label.
						List<Telefonnummer> telefonPrivat = new LinkedList<Telefonnummer>();
						TelefonTyp telefonTyp = dataserver.getObjectsByJavaConstant(TelefonTyp.class, 2);

						// Compares by calling equals on each number's type, so every Telefonnummer
						// of the person must have a non-null type here.
						for (Telefonnummer tmpTelefonnummer : person.getTelefonNummern()) {
							if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)) {
								telefonPrivat.add(tmpTelefonnummer);
							}
						}
						if (!telefonPrivat.isEmpty()) {
							telefonnummernString += (dict.translate("Telefon (Privat):") + " " + getTelefonnummernString(telefonPrivat) + "<br>");
						}
						// telefonnummernString still refers to the initial literal only when none
						// of the three blocks appended anything, and in that case the cell stays
						// empty.
						if (telefonnummernString == "") {
							return null;
						}
						else {
							// Removes the last four characters, which are the trailing <br>. For
							// example, "Mobil (Privat): 0171 1<br>" becomes "Mobil (Privat): 0171
							// 1" inside the html and body tags.
							return new HTMLString("<html><body " + htmlColorString + ">" + telefonnummernString.substring(0, telefonnummernString.length() - 4) + "</body></html>");
						}
					}
					else {
						return null;							
					}
				}
			});
		}

		/**
		 * Joins the complete numbers with ", " and strips the final separator. Two numbers A and B
		 * give "A, B, " and then "A, B". An empty list returns null. Callers only pass non-empty
		 * lists.
		 */
		private String getTelefonnummernString(List<Telefonnummer> telefonnummern) {
			StringBuilder stringBuilder = new StringBuilder();
			for (Telefonnummer telefonnummer : telefonnummern) {
				stringBuilder.append(telefonnummer.getTelefonKomplett());
				stringBuilder.append(", ");
			}
			if (stringBuilder.length() > 0) {
				return stringBuilder.substring(0, stringBuilder.length() - 2);
			}
			else {
				return null;
			}

		}

		/**
		 * Shows the enum name of the person's group as plain text, so the value must not be null.
		 */
		private ColumnDelegate<Person> getGruppe() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Gruppe"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					return new FormattedString(person.getPersonenGruppe().name(), getForgroundColor(person), null);
				}
			});
		}

		/**
		 * Shows a star when any of the basic-data criterion keys is in the person's match set. The
		 * match set is the first element of the list stored for the person in personen.
		 */
		private ColumnDelegate<Person> getBasis() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Basis"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					// The unchecked cast relies on the search result storing a Set of String at
					// index 0 for every person. A missing entry or another type fails here when
					// the cell is rendered.
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("anrede") || set.contains("titel") || set.contains("vorname") || set.contains("nachname") || set.contains("nationalitaet")
							|| set.contains("strasse") || set.contains("plz") || set.contains("ort") || set.contains("land")
							|| set.contains("email") || set.contains("fuehrerschein") || set.contains("alter_von")
							|| set.contains("alter_bis") || set.contains("einsatzland") || set.contains("beruf")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else
						return null;
				}
			});
		}

		/**
		 * Star when the search matched on qualifications; the same match set as in the Basis
		 * column is read.
		 */
		private ColumnDelegate<Person> getQualifikationen() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Qualifikationen"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("qualifikationen")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Star when any of the education keys studium, ausbildung or schule is among the matched
		 * criteria.
		 */
		private ColumnDelegate<Person> getBildung() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Bildung"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("studium") || set.contains("ausbildung") || set.contains("schule")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Star when the focus-area criterion matched for this person.
		 */
		private ColumnDelegate<Person> getSchwerpunkte() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Schwerpunkte"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("schwerpunkte")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Star when the activity key of the professional CV matched.
		 */
		private ColumnDelegate<Person> getBeruflLebenslauf() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Berufl. Lebenslauf"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("taetigkeit")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Star when any pay criterion matched: hourly rate, weekly hours, the surcharges, or any
		 * of the travel, flight, overnight and expense settings with their flat, amount, effort,
		 * share, percent and none variants.
		 */
		private ColumnDelegate<Person> getBezahlung() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Bezahlung"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("stundensatz") || set.contains("wochenstunden")
							|| set.contains("ueberstundenzuschlag") || set.contains("feiertagszuschlag")
							|| set.contains("samstagszuschlag") || set.contains("sonntagszuschlag")
							|| set.contains("auslandszuschlag") || set.contains("gefahrenzuschlag")
							|| set.contains("nachtzuschlag")

							|| set.contains("reisepauschal") || set.contains("reisepauschalbetrag")
							|| set.contains("reiseaufwand") || set.contains("reiseanteil")
							|| set.contains("reiseanteilprozent") || set.contains("reisegarnicht")
							|| set.contains("flugkostenpauschal") || set.contains("flugkostenpauschalbetrag")
							|| set.contains("flugkostenaufwand") || set.contains("flugkostenanteil")
							|| set.contains("flugkostenanteilprozent") || set.contains("flugkostengarnicht")
							|| set.contains("uebernachtungskostenpauschal") || set.contains("uebernachtungskostenpauschalbetrag")
							|| set.contains("uebernachtungskostenaufwand") || set.contains("uebernachtungskostenanteil")
							|| set.contains("uebernachtungskostenanteilprozent") || set.contains("uebernachtungskostengarnicht")
							|| set.contains("spesenpauschal") || set.contains("spesenpauschalbetrag")
							|| set.contains("spesenaufwand") || set.contains("spesenanteil")
							|| set.contains("spesenanteilprozent") || set.contains("spesengarnicht")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Star when the communication-notes criterion matched for this person.
		 */
		private ColumnDelegate<Person> getAktivitaeten() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Aktivitäten"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Set<String> set = (Set<String>) personen.get(person).get(0);
					if (set.contains("komm_notizen")) {
						return new FormattedString("*", getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Date on which the person was recorded, in the row colour.
		 */
		private ColumnDelegate<Person> getErfasstAm() {
			return new ColumnDelegate<Person>(FormattedDate.class, dict.translate("Erfasst am"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					return new FormattedDate(person.getErfassungsDatum(), getForgroundColor(person), null);
				}
			});
		}

		/**
		 * Start date of the person's newest communication note, or an empty cell when no note has
		 * a start date.
		 */
		private ColumnDelegate<Person> getLetzteKommunikationAm() {
			return new ColumnDelegate<Person>(FormattedDate.class, dict.translate("Letzte Kommunikation am"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Aktivitaet aktivitaet = getLetzteKomNotiz(person);
					if (aktivitaet != null) {
						return new FormattedDate(aktivitaet.getDatumStart(), getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Name of the person attached to the newest communication note. That note must have a
		 * person set, because its name is read directly.
		 */
		private ColumnDelegate<Person> getLetzteKommunikationMit() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Letzte Kommunikation mit"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					Aktivitaet aktivitaet = getLetzteKomNotiz(person);
					if (aktivitaet != null) {
						return new FormattedString(aktivitaet.getPerson().getName(), getForgroundColor(person), null);
					}
					else {
						return null;
					}

				}
			});
		}

		/**
		 * Shows the REM availability status of the person. A future "available from" date is
		 * written out with the date. A date that has already passed is shown as available at once.
		 */
		private ColumnDelegate<Person> getVerfuegbarAb() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Verfügbar ab"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					if (person.getRemPersonStatusEnum() != null) {
						switch (person.getRemPersonStatusEnum()) {
						// For example, when the server date is before the stored date, the text is
						// the status label, a colon and the date in day-month-year medium format;
						// otherwise the AB_SOFORT_VERFUEGBAR label and colour are used.
						case VERFUEGBAR_AB: {
							DateUtil verfuegbarAb = person.getVerfuegbarAb();

							// A VERFUEGBAR_AB status without a date gives an empty cell rather
							// than the fallback text.
							if (verfuegbarAb == null) {
								return null;
							}
							else {
								if ((launcher.getDataserver()).getServerDate().before(verfuegbarAb)) { // nicht schon in der Vergangenheit
									return new FormattedString(person.getRemPersonStatusEnum().getTranslatableString().toString()
											+ ": "
											+ FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(verfuegbarAb), getForgroundColor(person), person.getRemPersonStatusEnum().getFarbe());
								}
								else {
									return new FormattedString(
											Person.RemPersonStatus.AB_SOFORT_VERFUEGBAR.getTranslatableString().toString(), getForgroundColor(person), Person.RemPersonStatus.AB_SOFORT_VERFUEGBAR.getFarbe());
								}
							}
						}
						case AB_SOFORT_VERFUEGBAR:
							new FormattedString(person.getRemPersonStatusEnum()
									.getTranslatableString().toString(), getForgroundColor(person), person.getRemPersonStatusEnum().getFarbe());
						// Returns the translated status label with the status's own colour as the
						// third FormattedString argument.
						case BLACKLISTED:
						case ARCHIV:
						case VERSTORBEN:
							return new FormattedString(person.getRemPersonStatusEnum()
									.getTranslatableString().toString(), getForgroundColor(person), person.getRemPersonStatusEnum().getFarbe());
						}
					}
					// Reached when the person has no status, and for any status value not listed
					// in the switch above.
					return new FormattedString((dict.translate("kein Status gesetzt")), getForgroundColor(person), null);
				}
			});
		}

		private ColumnDelegate<Person> getBeruf() {
			return new ColumnDelegate<Person>(FormattedString.class, dict.translate("Beruf"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person person) {
					// Shows the name of the person's profession, or an empty cell when none is
					// set.
					if (person.getBeruf() != null) {
						return new FormattedString((person.getBeruf()).getName(), getForgroundColor(person), null);
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Rows are a fresh list of the current personen keys, so removing persons from that map
		 * and calling update on the model is enough to drop their rows.
		 */
		@Override
		protected List<? extends Person> getData() {
			return new ArrayList<Person>(personen.keySet());
		}

		/**
		 * Scans the person's activities of the communication type that belong to REM, and keeps
		 * the one with the latest start date. Activities without a start date are skipped. Because
		 * after() is strict, the first of two activities with the same date is kept. Returns null
		 * when no activity has a date.
		 */
		private Aktivitaet getLetzteKomNotiz(Person obj) {
			List<Aktivitaet> aktivitaeten = (obj).getAktivitaeten(aktivitaetTypKommunikation,
					AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);

			Aktivitaet lastAktivitaet = null;
			for (Aktivitaet aktivitaet : aktivitaeten) {
				if (aktivitaet.getDatumStart() != null) {
					if (lastAktivitaet == null) {
						lastAktivitaet = aktivitaet;
					}
					else {
						if (aktivitaet.getDatumStart().after(lastAktivitaet.getDatumStart())) {
							lastAktivitaet = aktivitaet;
						}
					}
				}
			}
			return lastAktivitaet;
		}

		/**
		 * Text colour of a row. Grey is used for persons on the logged-in user's blacklist, and
		 * for the statuses ARCHIV, VERSTORBEN and BLACKLISTED. It is null for a null person, a
		 * missing status and the two availability statuses. The blacklist check comes first, so a
		 * blacklisted person is grey whatever their status.
		 */
		Color getForgroundColor(Person person) {
			if (person == null) {
				return null;
			}
			if (personBlacklistedSet.contains(person)) {
				return Color.GRAY;
			}

			Person.RemPersonStatus remPersonStatusEnum = person.getRemPersonStatusEnum();
			if (remPersonStatusEnum == null) {
				return null;
			}
			switch (remPersonStatusEnum) {
			case AB_SOFORT_VERFUEGBAR:
				return null;
			case VERFUEGBAR_AB:
				return null;
			case ARCHIV:
				return Color.GRAY;
			case VERSTORBEN:
				return Color.GRAY;
			case BLACKLISTED:
				return Color.GRAY;
			}
			return null;
		}

	}

	/**
	 * Persons currently marked in this window. The invert button replaces this set with a new
	 * instance, so code must read the field each time and not keep the old set.
	 */
	private Set<Person> markierte = new HashSet<Person>();

	// GUI
	private final Translator dict;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private javax.swing.JPanel panelSouth;
	private JxTabbedPane tabDetails;

	// Details
	private TabPersonSkills tabPersonSkills;
	private TabPersonBildung tabPersonBildung;
	private TabPersonLebenslauf tabPersonLebenslauf;
	private TabBewerberBasis tabBewerberBasis;
	private TabPersonProfil tabPersonProfil;
	/**
	 * Search result map from each person to a list whose element 0 is the set of matched criterion
	 * keys. The constructor replaces the initial empty map with the map it is given. Removing keys
	 * here shrinks the table after the model's update is called.
	 */
	private Map<Person, List> personen = new HashMap<Person, List>();
	private JxButton jBErster;
	private JxButton jBZurueck;
	private JxButton jBVor;
	private JxButton jBLetzter;
	private JMABTextField jLAnzeige;
	/**
	 * Person shown in the details and targeted by the per-person buttons; gotoPersonPosition sets
	 * it and the detail tabs read it.
	 */
	private Person selectedPerson;
	private JxTabbedPane panelCenter;
	private JMABScrollPane scrollTabelle;
	private JPanel jPsteuerungMarkierte;
	private JPanel jPsteuerungPerson;
	private JPanel jPsteuerungNavigation;
	private DokumentenPanel jDokumentenPanelWordMarkierte;
	private EmailVorlagenPanel jDokumentenPanelEmailMarkierte;
	private DokumentenPanel jDokumentenPanelWordPerson;
	private EmailVorlagenPanel jDokumentenPanelEmailPerson;
	private JxButton buttonDeleteNichtMarkierte;
	private JxButton jBDeletePerson;
	private JPanel jPsteuerungMarkierteButtonPanel;
	private JxButton jBInvertMarkierte;
	private JPanel panelDetails;
	private JxCheckBoxPanel checkMarkiert;
	private TabPersonBezahlung tabBezahlung;
	private final DataServer dataserver;
	private TabPersonZusammenfassung tabPersonVorschau;
	private TabAktivitaeten jTabKommNotizen;
	private TabPersonKalender tabPersonKalender;
	private RegisterkarteDokumente jTabDokumente;
	private final Rem rem;
	/**
	 * Criteria of the search that produced this result. They are read for the qualification table
	 * and passed on unchanged to a new refined search.
	 */
	private final Map<String, Object> kriterien;
	private JxButton buttonNeueSuche;
	/**
	 * When true, the qualification table and the new-search button are left out of the navigation
	 * panel.
	 */
	private final boolean grobeSuche;

	/**
	 * Activity type fetched by Java constant 1; it filters the notes used for the last-contact
	 * columns.
	 */
	private final AktivitaetTyp aktivitaetTypKommunikation;
	private TableModelSuchergebnis tableModelSuchergebnis;
	private AscTable<Person> tableSuchergebnis;

	/**
	 * Persons on the logged-in user's blacklist. It is rebuilt whenever that user's object reports
	 * a change, and getForgroundColor reads it.
	 */
	private final HashSet<Person> personBlacklistedSet;
	private final Person loggedOnUser;
	/**
	 * Listener on the logged-in user. It must be removed in dispose so the closed window is no
	 * longer notified.
	 */
	private final EMPSObjectListener addEMPSObjectListenerLoggedOnuser;
	/**
	 * Number of this window, taken once from the shared counter when the instance is created.
	 */
	private final int currentId = incrementId();
	private JMABPanel jPanel;

	/**
	 * Lazily builds the two top-level tabs: the result table and the details. Switching to the
	 * details tab hands the selected person to whichever detail tab is showing, so detail tabs are
	 * filled only when they are visible.
	 */
	public JxTabbedPane getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new JxTabbedPane(launcher);
			panelCenter.addTab(dict.translate("Tabelle"), null, getPanelTabelle());
			panelCenter.addTab(dict.translate("Details"), null, getPanelDetails());
			panelCenter.addChangeListener(new javax.swing.event.ChangeListener() {
				@Override
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					// Calls getPanelDetails, which also creates the details panel if it does not
					// exist yet, so the comparison always has a target.
					if (panelCenter.getSelectedComponent().equals(getPanelDetails())) {
						setPersonDetailTab();
					}
				}
			});

		}

		return panelCenter;
	}

	/**
	 * Lazily creates the table model, the table and its listeners, and wraps the table in a scroll
	 * pane. getPanelSouth reads tableSuchergebnis for the Excel button, so this must run before
	 * the south panel is built; getJPanel keeps that order.
	 */
	private Component getPanelTabelle() {
		if (scrollTabelle == null) {
			scrollTabelle = new JMABScrollPane(launcher);
			scrollTabelle.setPreferredSize(new Dimension(100, 200));
			scrollTabelle.setMinimumSize(new Dimension(100, 150));

			tableModelSuchergebnis = new TableModelSuchergebnis();

			// Every model change re-sends the marked set to both panels for marked persons. Those
			// panels are created in getPanelSouth, so no model event may fire before that method
			// has run.
			tableModelSuchergebnis.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					jDokumentenPanelEmailMarkierte.setObjects(markierte);
					jDokumentenPanelWordMarkierte.setObjects((Set) markierte);
				}
			});

			// The marker and star columns get vertical headers. Column widths and order are stored
			// per module under this class name, while autofilter state is not saved.
			tableSuchergebnis = new GenericTableBuilder<Person>(launcher, dict)
				.autoFilter()
				.considerRendererHeight()
				.model(tableModelSuchergebnis)
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), Suchergebnis.class.getCanonicalName())
				.sorted(true)
				.reorderingAllowed(true)
				.saveAutoFilter(false)
				.saveColumns(true)
				.forColumns(new int[] { Spalte.MARKIERT.ordinal(), Spalte.GRUPPE.ordinal(),
						Spalte.BASIS.ordinal(), Spalte.QUALIFIKATIONEN.ordinal(), Spalte.BILDUNG.ordinal(),
						Spalte.SCHWERPUNKTE.ordinal(), Spalte.BERUFL_LEBENSLAUF.ordinal(),
						Spalte.BEZAHLUNG.ordinal(), Spalte.AKTIVITAETEN.ordinal() })
				.setVerticalHeader()
				.get();
			// After a filter change the first visible row is selected when nothing was selected;
			// otherwise the selected row's current position is selected again. In both cases the
			// counter and navigation buttons match the filtered rows.
			tableSuchergebnis.getAutoFilter().addAutoFilterListener(new AutoFilterListener() {
				@Override
				public void autoFilterChanged(int columnModelIndex) {
					Person selectedObject = tableSuchergebnis.getSelectedObject();
					if (selectedObject == null) {
						gotoPersonPosition(0);
					}
					else {
						int selectedRow = tableSuchergebnis.getSelectedRow();
						gotoPersonPosition(selectedRow);
					}
				}
			});

			scrollTabelle.setViewportView(tableSuchergebnis);

			// Every selection change in the table is routed through gotoPersonPosition, which is
			// the same path the navigation buttons use.
			tableSuchergebnis.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					int selectedRow = tableSuchergebnis.getSelectedRow();
					gotoPersonPosition(selectedRow);
				}
			});

			// Right-click menu on a person row. It offers adding the person to or removing them
			// from the personal favourites and blacklist, and selecting the person in the REM
			// module.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof Person) {
						Person person = (Person) obj;

						JMABMenu menuFavoriten = new JMABMenu(launcher, dict.translate("Persönliche Favoriten"));
						add(menuFavoriten);

						ActionAddPersonToFavoriten actionAddPersonToFavoriten = new ActionAddPersonToFavoriten(rem, rem, launcher);
						actionAddPersonToFavoriten.setPerson(person);
						menuFavoriten.add(actionAddPersonToFavoriten);

						ActionRemovePersonFromFavoriten actionRemovePersonFromFavoriten = new ActionRemovePersonFromFavoriten(rem, rem, launcher);
						actionRemovePersonFromFavoriten.setPerson(person);
						menuFavoriten.add(actionRemovePersonFromFavoriten);

						JMABMenu menuPersoenlicheBlackliste = new JMABMenu(launcher, dict.translate("Persönliche Blackliste"));
						add(menuPersoenlicheBlackliste);

						ActionAddPersonToBlacklist actionAddPersonToBlacklist = new ActionAddPersonToBlacklist(rem, rem, launcher);
						actionAddPersonToBlacklist.setPerson(person);
						menuPersoenlicheBlackliste.add(actionAddPersonToBlacklist);

						ActionRemovePersonFromBlacklist actionRemovePersonToBlacklist = new ActionRemovePersonFromBlacklist(rem, rem, launcher);
						actionRemovePersonToBlacklist.setPerson(person);
						menuPersoenlicheBlackliste.add(actionRemovePersonToBlacklist);

						addSeparator();

						add(getREM(person));
					}

				}

				// Menu item that launches the REM module with the person passed under
				// ModuleInterface.OBJECT, so that module can select the person.
				private JMABMenuItem getREM(final Person obj) {
					Icon icon = launcher.getIconsForModul("REM").scaleIcon16x16();
					JMABMenuItem item = new JMABMenuItem(launcher, String.format(
							dict.translate("Objekt im %1s selektieren"), launcher.translateModul("REM")),
							icon);
					item.setEMPSModulAbbildId("M_REM");
					item.setToolTipText(String.format(dict.translate("Objekt im %1s selektieren"),
							launcher.translateModul("REM")));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							Map<Integer, Object> map = new HashMap<Integer, Object>();
							map.put(ModuleInterface.OBJECT, obj);
							launcher.launchModule("REM", map);
						}
					});
					return item;
				}
			}.setParent(tableSuchergebnis);

			// A left double-click opens the detail tab that matches the clicked column. The view
			// column is first converted to its model index, so this still works after the user has
			// reordered columns.
			tableSuchergebnis.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						if (SwingUtilities.isLeftMouseButton(e)) {
							int columnAtPoint = tableSuchergebnis.getColumnModel()
									.getColumn(tableSuchergebnis.columnAtPoint(e.getPoint()))
									.getModelIndex();

							// Maps the model index to a Spalte by ordinal. For example, index 5 is
							// QUALIFIKATIONEN. Indices outside the enum leave spalte null, and
							// nothing happens.
							Spalte[] values = Spalte.values();
							Spalte spalte = null;
							if (columnAtPoint >= 0 && columnAtPoint < values.length) {
								spalte = values[columnAtPoint];
							}

							if (spalte != null) {
								switch (spalte) {
								case MARKIERT:
									break;
								case NAME:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(tabPersonVorschau);
									break;
								// Reads the field directly; by this point getTabDetails has
								// already created the basis tab.
								case TELEFON:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(tabBewerberBasis);
									break;
								case GRUPPE:
									break;
								case BASIS:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabBewerberBasis());
									break;
								case QUALIFIKATIONEN:
									// The qualifications tab only exists when the QFE module is
									// present; without it the double-click does nothing.
									if (launcher.getModule().contains("QFE")) {
										panelCenter.setSelectedComponent(getPanelDetails());
										getTabDetails().setSelectedComponent(getTabPersonSkills());
									}
									break;
								case BILDUNG:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabPersonBildung());
									break;
								case SCHWERPUNKTE:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabPersonProfil());
									break;
								case BERUFL_LEBENSLAUF:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabPersonLebenslauf());
									break;
								case BEZAHLUNG:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabBezahlung());
									break;
								case AKTIVITAETEN:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabKomNotizen());
									break;
								case ERFASST_AM:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabBewerberBasis());
									break;
								case LETZTER_KONTAKT_DATUM:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabKomNotizen());
									break;
								case LETZTER_KONTAKT_PERSON:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabKomNotizen());
									break;
								case VERFUEGBAR_AB:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabBewerberBasis());
									break;
								case BERUF:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(getTabBewerberBasis());
									break;
								default:
									panelCenter.setSelectedComponent(getPanelDetails());
									getTabDetails().setSelectedComponent(tabPersonVorschau);
									break;
								}
							}
						}
					}
				}
			});
		}

		return scrollTabelle;
	}

	/**
	 * Lazily builds the details page: a "marked" checkbox above the detail tabs. Toggling the box
	 * updates markierte for the selected person, refreshes both panels for marked persons and
	 * repaints only that person's row.
	 */
	public JPanel getPanelDetails() {
		if (panelDetails == null) {
			panelDetails = new JPanel();
			panelDetails.setLayout(new BorderLayout());

			checkMarkiert = new JxCheckBoxPanel(launcher, dict.translate("markiert"), dict, false, true);
			checkMarkiert.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					Person shownPerson = selectedPerson;
					if (value) {
						markierte.add(shownPerson);
					}
					else {
						markierte.remove(shownPerson);
					}
					jDokumentenPanelEmailMarkierte.setObjects(markierte);
					jDokumentenPanelWordMarkierte.setObjects((Set) markierte);
					// Finds the row by the person in the model and fires an update for that single
					// row, so the checkbox column follows the detail checkbox.
					int indexOf = tableModelSuchergebnis.indexOf(shownPerson);
					tableModelSuchergebnis.fireTableRowsUpdated(indexOf, indexOf);
				}
			});

			panelDetails.add(checkMarkiert, BorderLayout.NORTH);
			panelDetails.add(getTabDetails(), BorderLayout.CENTER);
		}
		return panelDetails;
	}

	/**
	 * Lazily creates the detail tabs and adds the qualifications tab only when the QFE module is
	 * loaded. Any tab switch pushes the selected person into the newly shown tab.
	 */
	public JxTabbedPane getTabDetails() {
		if (tabDetails == null) {
			tabDetails = new JxTabbedPane(launcher);
			tabDetails.addTab(dict.translate("Zusammenfassung"), graphic.getIconsForPerson().getPersonStatus(), getTabPersonZusammenfassung());
			tabDetails.addTab(dict.translate("Basis"), graphic.getIconsForPerson().getSkillClass(), getTabBewerberBasis());
			if (launcher.getModule().contains("QFE")) {
				tabDetails.addTab(dict.translate("Qualifikationen"), graphic.getIconsForPerson().getSkillClass(), getTabPersonSkills());
			}
			tabDetails.addTab(dict.translate("Ausbildung"), graphic.getIconsForPerson().getPersonAdvanced(), getTabPersonBildung());
			tabDetails.addTab(dict.translate("Schwerpunkte"), graphic.getIconsForPerson().getPersonAdvanced(), getTabPersonProfil());
			tabDetails.addTab(dict.translate("Berufl. Lebenslauf"), graphic.getIconsForPerson().getPersonData(), getTabPersonLebenslauf());
			tabDetails.addTab(dict.translate("Bezahlung"), graphic.getIconsForPerson().getPersonAdvanced(), getTabBezahlung());
			tabDetails.addTab(dict.translate("Aktivitäten"), graphic.getIconsForPerson().getFixTime(), getTabKomNotizen());
			tabDetails.addTab(dict.translate("Kalender"), graphic.getIconsForPerson().getHoliday(), getTabPersonKalender());
			tabDetails.addTab(dict.translate(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), getTabDokumente());
			tabDetails.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					setPersonDetailTab();
				}
			});
		}

		return tabDetails;
	}

	/**
	 * Each of these getters creates its tab on first call and returns the same instance
	 * afterwards, which double-click dispatch and setPersonDetailTab rely on when comparing
	 * components.
	 */
	private TabPersonZusammenfassung getTabPersonZusammenfassung() {
		if (tabPersonVorschau == null) {
			tabPersonVorschau = new TabPersonZusammenfassung(moduleInterface, launcher, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
		}
		return tabPersonVorschau;
	}

	private TabPersonKalender getTabPersonKalender() {
		if (tabPersonKalender == null) {
			tabPersonKalender = new TabPersonKalender(moduleInterface, launcher);
		}
		return tabPersonKalender;
	}

	/**
	 * The activities tab is limited to notes that belong to REM, matching the notes used by the
	 * last-contact columns.
	 */
	private TabAktivitaeten getTabKomNotizen() {
		if (jTabKommNotizen == null) {
			jTabKommNotizen = new TabAktivitaeten(moduleInterface, launcher, null, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
		}
		return jTabKommNotizen;
	}

	private TabPersonBezahlung getTabBezahlung() {
		if (tabBezahlung == null) {
			tabBezahlung = new TabPersonBezahlung(moduleInterface, launcher);
		}
		return tabBezahlung;
	}

	public TabPersonProfil getTabPersonProfil() {
		if (tabPersonProfil == null) {
			tabPersonProfil = new TabPersonProfil(moduleInterface, launcher);
		}
		return tabPersonProfil;
	}

	public TabPersonSkills getTabPersonSkills() {
		if (tabPersonSkills == null) {
			tabPersonSkills = new TabPersonSkills(moduleInterface, launcher, true, true, true);
		}
		return tabPersonSkills;
	}

	public TabPersonBildung getTabPersonBildung() {
		if (tabPersonBildung == null) {
			tabPersonBildung = new TabPersonBildung(moduleInterface, launcher);
		}
		return tabPersonBildung;
	}

	public TabPersonLebenslauf getTabPersonLebenslauf() {
		if (tabPersonLebenslauf == null) {
			tabPersonLebenslauf = new TabPersonLebenslauf(moduleInterface, launcher);
		}
		return tabPersonLebenslauf;
	}

	public TabBewerberBasis getTabBewerberBasis() {
		if (tabBewerberBasis == null) {
			tabBewerberBasis = new TabBewerberBasis(moduleInterface, launcher);
		}
		return tabBewerberBasis;
	}

	/**
	 * Lazily builds the lower area. It has three parts: panels acting on all marked persons,
	 * panels acting on the selected person, and navigation with the counter, Excel export and,
	 * outside coarse search, the qualification table and a new-search button.
	 */
	private javax.swing.JPanel getPanelSouth() {
		if (panelSouth == null) {
			panelSouth = new javax.swing.JPanel();

			// create up left panel
			jPsteuerungMarkierte = new JPanel();
			jPsteuerungMarkierte.setBorder(BorderFactory.createTitledBorder(dict.translate("alle markierten Personen")));

			// Word template panel for marked persons, using the template structure fetched by Java
			// constant 3. It starts with no objects, and the model listener and the marking
			// actions fill it later.
			jDokumentenPanelWordMarkierte = new DokumentenPanel(launcher, moduleInterface,
					dataserver.getObjectsByJavaConstant(VorlagenStruktur.class, 3),
					false, false,
					true);
			jDokumentenPanelWordMarkierte.setObjects(null);
			// When a recipient is requested, a customer contact is searched for. If the contact
			// belongs to a company, the user may record that all marked persons were offered to
			// that company before the contact is returned. Without a contact or company the result
			// is null.
			jDokumentenPanelWordMarkierte.addListener(new DokumentenPanel.Listener() {
				@Override
				public Person notifyAndAddEmpfaenger(DokumentenPanel dokumentenPanel) {
					SearchAnsprechpartnerDialog searchAnsprechpartnerDialog = new SearchAnsprechpartnerDialog(moduleInterface, launcher, Company.TYP.KUNDE);
					Person ansprechpartner = searchAnsprechpartnerDialog.getAnsprechpartner();
					if (ansprechpartner != null) {
						Company company = ansprechpartner.getCompany();
						if (company != null) {
							String str = dict.translate("<html>Sollen für die Personen kenntlich gemacht werden, das sie an <strong>%1$s</strong> angeboten wurde(n)</html>");
							str = String.format(str, company.getName());
							int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								// Passes the live markierte set, so the offer dialog sees the
								// marks as they are at this moment.
								new AngebotAnlegenDialog(moduleInterface, launcher, markierte, ansprechpartner);
							}
							return ansprechpartner;
						}
					}
					return null;
				}
			});

			// E-mail template panel for marked persons, using the template structure fetched by
			// Java constant 9. It is flagged differently from the per-person e-mail panel in its
			// last argument.
			jDokumentenPanelEmailMarkierte = new EmailVorlagenPanel(this, launcher, moduleInterface,
					dataserver.getObjectsByJavaConstant(VorlagenStruktur.class, 9),
					false, false, false, true, true);
			jDokumentenPanelEmailMarkierte.setObjects(null);
			jDokumentenPanelEmailMarkierte.addListener(new EmailVorlagenPanel.Listener() {
				@Override
				public String notifyAndAddEmpfaenger(EmailVorlagenPanel emailVorlagenPanel) {
					SearchAnsprechpartnerDialog searchAnsprechpartnerDialog = new SearchAnsprechpartnerDialog(moduleInterface, launcher, Company.TYP.KUNDE);
					Person ansprechpartner = searchAnsprechpartnerDialog.getAnsprechpartner();
					if (ansprechpartner != null) {
						Company company = ansprechpartner.getCompany();
						if (company != null) {
							String str = dict.translate("<html>Sollen für die Personen kenntlich gemacht werden, das sie an <strong>%1$s</strong> angeboten wurde(n)</html>");
							str = String.format(str, company.getName());
							int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								new AngebotAnlegenDialog(moduleInterface, launcher, markierte, ansprechpartner);
							}
							// The e-mail listener returns the contact's e-mail address instead of
							// the contact, but otherwise follows the same steps as the Word
							// listener above.
							return ansprechpartner.getEmail();
						}
					}
					return null;
				}
			});

			jPsteuerungMarkierteButtonPanel = new JPanel();
			// Invert button: each unmarked person in the result becomes marked and each marked one
			// becomes unmarked.
			jBInvertMarkierte = new JxButton(launcher, "invert", false);
			jBInvertMarkierte.setToolTipText(dict.translate("invertiere Markierung"));
			jBInvertMarkierte.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Set<Person> list = new HashSet<Person>();
					for (Person person : personen.keySet()) {
						if (!markierte.contains(person)) {
							list.add(person);
						}
					}
					// Assigns a new set rather than changing the old one. For example, with
					// persons A, B and C and only A marked, markierte becomes {B, C}.
					markierte = list;
					jDokumentenPanelEmailMarkierte.setObjects(markierte);
					jDokumentenPanelWordMarkierte.setObjects((Set) markierte);
					// Repaints all rows so that the checkbox column reflects the inverted marks,
					// then jumps to the first row.
					tableModelSuchergebnis.fireTableRowsUpdated(0, tableModelSuchergebnis.size() - 1);
					gotoPersonPosition(0);
				}
			});


			buttonDeleteNichtMarkierte = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), false);
			buttonDeleteNichtMarkierte.setToolTipText(dict.translate("alle nicht markierten Personen aus Ergebnis entfernen"));
			buttonDeleteNichtMarkierte.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Keeps only marked persons, and requires at least one mark so that the result
					// can never be emptied by this button. The keys are copied to a list before
					// removal because the loop removes entries from the map it would otherwise
					// iterate.
					if (markierte.size() > 0) {
						for (Person person : new LinkedList<Person>(personen.keySet())) {
							if (!markierte.contains(person)) {
								personen.remove(person);
							}
						}
						// Reloads the rows from the reduced map and selects the first remaining
						// person.
						tableModelSuchergebnis.update();
						gotoPersonPosition(0);
					}
					else {
						UiUtils.showMessage(moduleInterface.getFrame(),
								"Markieren sie mindestens eine Person bevor sie diese Aktion ausführen",
								dict, graphic, UiUtils.TYPE_INFORMATION);
					}
				}
			});

			double sizeMarkierteButtonPanel[][] = { { JxTableLayout.PREFERRED, // Spalte 0
					-2 // Spalte 1
			}, { JxTableLayout.PREFERRED } // Zeile
			};
			TableLayout tableLayoutMarkierteButtonPanel = new JxTableLayout(sizeMarkierteButtonPanel);

			jPsteuerungMarkierteButtonPanel.setLayout(tableLayoutMarkierteButtonPanel);

			jPsteuerungMarkierteButtonPanel.add(jBInvertMarkierte, "0,0");
			jPsteuerungMarkierteButtonPanel.add(buttonDeleteNichtMarkierte, "1,0");

			double sizeMarkierte[][] = { { JxTableLayout.PREFERRED, // Spalte 0
					-1 // Spalte 1
			}, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, // Zeile
					-1.0 } };
			TableLayout tableLayoutMarkierte = new JxTableLayout(sizeMarkierte);
			jPsteuerungMarkierte.setLayout(tableLayoutMarkierte);
			jPsteuerungMarkierte.add(jDokumentenPanelWordMarkierte, "0,0 1,0");
			jPsteuerungMarkierte.add(jDokumentenPanelEmailMarkierte, "0,1 1,1");
			jPsteuerungMarkierte.add(jPsteuerungMarkierteButtonPanel, "0,2");

			// create up right panel
			jPsteuerungPerson = new JPanel();
			jPsteuerungPerson.setBorder(BorderFactory.createTitledBorder(dict.translate("selektierte Person")));

			// Word template panel for the selected person only; setPerson sets its objects to a
			// set that contains just that person.
			jDokumentenPanelWordPerson = new DokumentenPanel(launcher, moduleInterface,
					dataserver.getObjectsByJavaConstant(VorlagenStruktur.class, 3),
					false, false,
					true);
			jDokumentenPanelWordPerson.addListener(new DokumentenPanel.Listener() {
				@Override
				public Person notifyAndAddEmpfaenger(DokumentenPanel dokumentenPanel) {
					SearchAnsprechpartnerDialog searchAnsprechpartnerDialog = new SearchAnsprechpartnerDialog(moduleInterface, launcher, Company.TYP.KUNDE);
					Person ansprechpartner = searchAnsprechpartnerDialog.getAnsprechpartner();
					if (ansprechpartner != null) {
						Company company = ansprechpartner.getCompany();
						if (company != null) {
							String str = dict.translate("<html>Sollen für die Personen kenntlich gemacht werden, das sie an <strong>%1$s</strong> angeboten wurde(n)</html>");
							str = String.format(str, company.getName());
							int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								// The offer is created for the selected person alone, wrapped in a
								// new set.
								new AngebotAnlegenDialog(moduleInterface, launcher, new HashSet<Person>(Arrays.asList(selectedPerson)), ansprechpartner);
							}
							return ansprechpartner;
						}
					}
					return null;
				}
			});

			// The per-person e-mail panel uses the same template structure as the one for marked
			// persons. Its listener creates the offer for the selected person and returns the
			// contact's e-mail.
			jDokumentenPanelEmailPerson = new EmailVorlagenPanel(this, launcher, moduleInterface,
					dataserver.getObjectsByJavaConstant(VorlagenStruktur.class, 9),
					false, false, false, true, false);
			jDokumentenPanelEmailPerson.addListener(new EmailVorlagenPanel.Listener() {
				@Override
				public String notifyAndAddEmpfaenger(EmailVorlagenPanel emailVorlagenPanel) {
					SearchAnsprechpartnerDialog searchAnsprechpartnerDialog = new SearchAnsprechpartnerDialog(moduleInterface, launcher, Company.TYP.KUNDE);
					Person ansprechpartner = searchAnsprechpartnerDialog.getAnsprechpartner();
					if (ansprechpartner != null) {
						Company company = ansprechpartner.getCompany();
						if (company != null) {
							String str = dict.translate("<html>Sollen für die Personen kenntlich gemacht werden, das sie an <strong>%1$s</strong> angeboten wurde(n)</html>");
							str = String.format(str, company.getName());
							int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								Set<Person> set = new HashSet<Person>();
								set.add(selectedPerson);
								new AngebotAnlegenDialog(moduleInterface, launcher, set, ansprechpartner);
							}
							return ansprechpartner.getEmail();
						}
					}
					return null;
				}
			});

			// Removes the selected person from this result, unmarks them and updates the marked
			// panels. It only acts while more than one row is shown, so the table keeps at least
			// one person.
			jBDeletePerson = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), false);
			jBDeletePerson.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent s) {
					if (selectedPerson != null && tableSuchergebnis.getRowCount() > 1) {
						// The row index is read before removal so the same position can be
						// selected again afterwards.
						int position = position();
						markierte.remove(selectedPerson);
						jDokumentenPanelEmailMarkierte.setObjects(markierte);
						jDokumentenPanelWordMarkierte.setObjects((Set) markierte);
						personen.remove(selectedPerson);
						tableModelSuchergebnis.update();
						// Keeps the position inside the shrunken table. For example, with three
						// rows and the last one (index 2) selected, two rows remain, so the
						// position becomes 1.
						if (position > tableSuchergebnis.getRowCount() - 1) {
							position = tableSuchergebnis.getRowCount() - 1;
						}
						// The button is disabled once fewer than two rows remain, which matches
						// the guard above.
						if (tableSuchergebnis.getRowCount() < 2) {
							jBDeletePerson.setEnabled(false);
						}
						else {
							jBDeletePerson.setEnabled(true);
						}
						gotoPersonPosition(position);
					}

				}
			});
			jBDeletePerson.setToolTipText(dict.translate("Person aus Ergebnis entfernen"));
			double sizePerson[][] = { { JxTableLayout.PREFERRED, // Spalte 0
					-1 // Spalte 1
			}, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, // Zeile
			} };
			TableLayout tableLayoutPerson = new JxTableLayout(sizePerson);
			jPsteuerungPerson.setLayout(tableLayoutPerson);
			jPsteuerungPerson.add(jDokumentenPanelWordPerson, "0,0 1,0");
			jPsteuerungPerson.add(jDokumentenPanelEmailPerson, "0,1 1,1");
			jPsteuerungPerson.add(jBDeletePerson, "0,2");

			// create down panel
			jPsteuerungNavigation = new JPanel();
			// First, previous, next and last buttons. Each moves the selection through
			// gotoPersonPosition, which also enables or disables these buttons at the ends of the
			// list.
			jBErster = new JxButton(launcher, graphic.getIconsForNavigation().getArrowLeft(), false);
			jBErster.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					gotoPersonPosition(0);
				}
			});
			jBErster.setToolTipText(dict.translate("Erste Person wählen"));

			jBZurueck = new JxButton(launcher, graphic.getIconsForNavigation().getArrowLeft(), false);
			jBZurueck.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Steps one row back from the current selection. The previous button is
					// disabled on row 0, so the target does not go below 0 through the button.
					gotoPerson(-1);
				}
			});
			jBZurueck.setToolTipText(dict.translate("Vorige Person wählen"));

			jBVor = new JxButton(launcher, graphic.getIconsForNavigation().getArrowRight(), false);
			jBVor.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					gotoPerson(1);
				}
			});
			jBVor.setToolTipText(dict.translate("Nächste Person wählen"));

			jBLetzter = new JxButton(launcher, graphic.getIconsForNavigation().getArrowRight(), false);
			jBLetzter.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Goes to the last visible row, so the position follows the sorted and
					// filtered order shown in the table.
					gotoPersonPosition(tableSuchergebnis.getRowCount() - 1);
				}
			});
			jBLetzter.setToolTipText(dict.translate("Letzte Person wählen"));

			// Read-only counter showing the position and the row count, for example "3/12".
			jLAnzeige = new JMABTextField(launcher);
			jLAnzeige.setEditable(false);

			buttonNeueSuche = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), false);
			buttonNeueSuche.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Opens the refined search again with the same criteria map, so the user can
					// adjust the previous search.
					new FeineSuche(rem, moduleInterface, launcher, kriterien);
				}
			});

			// Exports the result table to Excel. The sheet name is the translated title plus this
			// window's number, for example "Suchergebnis: 2", so exports from several windows can
			// be told apart.
			TableExcelExportButton buttonExcel = new TableExcelExportButton(this, launcher);
			buttonExcel.setTableOfInteresst(tableSuchergebnis);
			String sheetname = dict.translate("Suchergebnis");
			sheetname += ": " + currentId;
			buttonExcel.setSheetname(sheetname);

			double sizeNavigation[][] = {
									{ JxTableLayout.FILL, // Spalte 0
											23.0, // Spalte 1
											23.0, // Spalte 2
											60.0, // Spalte 3
											23.0, // Spalte 4
											23.0, // Spalte 5
											23.0, // Spalte 6
											0.0, // Spalte 7

			}, {
					23.0, // Zeile 0
					-1.0, // Zeile 1
					-2.0, // Zeile 2
					-2.0, // Zeile 3
					0.0 } }; // Zeile 4
			TableLayout tableLayoutNavigation = new JxTableLayout(sizeNavigation);
			jPsteuerungNavigation.setLayout(tableLayoutNavigation);
			jPsteuerungNavigation.add(jBErster, "1,0");
			jPsteuerungNavigation.add(jBZurueck, "2,0");
			jPsteuerungNavigation.add(jLAnzeige, "3,0");
			jPsteuerungNavigation.add(jBVor, "4,0");
			jPsteuerungNavigation.add(jBLetzter, "5,0");
			jPsteuerungNavigation.add(buttonExcel, "6,0");

			// Only a detailed search shows the searched qualifications and offers to start a new
			// search from them.
			if (!grobeSuche) {			
				jPsteuerungNavigation.add(getTableSkills(), "0,1 5,3");
				jPsteuerungNavigation.add(buttonNeueSuche, "6,2");
			}

			double size[][] = { { JxTableLayout.PREFERRED, // Spalte 0
					-2, // Spalte 1
					-1 // Spalte 2
			}, { JxTableLayout.FILL, } };

			TableLayout tableLayout = new JxTableLayout(size);

			panelSouth.setLayout(tableLayout);

			panelSouth.add(jPsteuerungMarkierte, "0,0");
			panelSouth.add(jPsteuerungPerson, "1,0");
			panelSouth.add(jPsteuerungNavigation, "2,0");
		}
		return panelSouth;
	}

	/**
	 * Index of the selected row, or 0 when nothing is selected, so the per-person actions and
	 * relative navigation always have a start row.
	 */
	private int position() {
		int selectedRow = tableSuchergebnis.getSelectedRow();
		if (selectedRow > -1) { // wichtig nicht -1, siehe valueChanged
			return selectedRow;
		}
		else {
			return 0;
		}
	}

	/**
	 * Moves the selection by i rows from the current one, but only when there are at least two
	 * rows. The callers pass -1 or 1.
	 */
	protected void gotoPerson(int i) {
		if (tableSuchergebnis.getRowCount() > 1) {
			gotoPersonPosition(position() + i);
		}
	}

	/**
	 * Central selection step. It stores the person at view row i, updates the title, selection,
	 * details and document panels through setPerson, then sets the counter and button states. It
	 * uses controls from getPanelSouth, so it must not run before that panel exists.
	 */
	private void gotoPersonPosition(final int i) {

		this.selectedPerson = tableSuchergebnis.getObjectAtRow(i);
		setPerson(selectedPerson);

		// Shows the position counting from 1. For example, i = 0 with 5 rows gives "1/5".
		jLAnzeige.setText(String.format("%1$s/%2$s", i + 1, tableSuchergebnis.getRowCount()));

		// Previous and first are disabled at row 0, and next and last at the final row. With a
		// single row all four buttons are disabled.
		if (i < 1) {
			jBZurueck.setEnabled(false);
		}
		else {
			jBZurueck.setEnabled(true);
		}
		if (i >= tableSuchergebnis.getRowCount() - 1) {
			jBVor.setEnabled(false);
		}
		else {
			jBVor.setEnabled(true);
		}
		if (i == 0) {
			jBErster.setEnabled(false);
		}
		else {
			jBErster.setEnabled(true);
		}
		if (i == tableSuchergebnis.getRowCount() - 1) {
			jBLetzter.setEnabled(false);
		}
		else {
			jBLetzter.setEnabled(true);
		}
	}

	/**
	 * Updates the window title, table selection and module visibility on the calling thread. It
	 * then starts a worker thread that posts the detail refresh to the event thread and checks the
	 * person's notes.
	 */
	private void setPerson(final Person person) {
		setTitle(person);
		// Selecting the person in the table keeps the table in line when the change comes from the
		// navigation buttons.
		tableSuchergebnis.selectObject(person);
		// Sets which source module the person's visibility options refer to before any detail tab
		// shows the person.
		setModulabbild(person);

		// The note scan runs on this worker thread; the tab refresh, the document panels and the
		// message dialog are posted to the event thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Sets the detail checkbox to the person's mark. The documents tab is
						// hidden for persons it does not apply to, and the visible detail tab is
						// refreshed only when the details page is showing.
						checkMarkiert.setValue(markierte.contains(person));
						getTabDetails().setVisibleAt(
								getTabDetails().indexOfComponent(getTabDokumente()),
								getTabDokumente().isVisibleFor(person));

						if (getPanelCenter().getSelectedComponent().equals(getPanelDetails())) {
							setPersonDetailTab();
						}
						// Gives the per-person Word and e-mail panels a set holding only the newly
						// selected person.
						Set<PersistentAdmileoObject> set = new HashSet<PersistentAdmileoObject>();
						set.add(person);
						jDokumentenPanelWordPerson.setObjects(set);
						jDokumentenPanelEmailPerson.setObjects(set);
					}
				});
				// Meldung anzeigen, falls die erste Notiz ohne Person oder von einem Admin eine REM-Notiz ist
				boolean nochNotizenVonSa = false;
				// Looks at the first note that has no person or whose person is an admin. The loop
				// stops at that note whether or not it belongs to REM, so later notes of the same
				// kind are never checked.
				if (person != null) {
					List<Aktivitaet> allNotizen = person.getAllNotizen();
					for (Aktivitaet kommunkationsNotiz : allNotizen) {
						if (kommunkationsNotiz.getPerson() == null || kommunkationsNotiz.getPerson().getIsAdmin()) {
							if (kommunkationsNotiz.getAktivitaetTyp().isZugehoerig(AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM)) {
								nochNotizenVonSa = true;
							}
							break;
						}
					}
				}
				// The message is shown at most once per person, using a set held by the REM
				// module. That set is checked and updated on the event thread, so it outlasts this
				// window.
				if (nochNotizenVonSa) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (!rem.getPersonNochNotizemMeldungBereitsGezeigt().contains(person)) {
								rem.getPersonNochNotizemMeldungBereitsGezeigt().add(person);
								JOptionPane.showMessageDialog(Suchergebnis.this, dict.translate("Es existieren noch Notizen vom Import"));
							}
						}
					});
				}
			}
		};
		thread.start();
	}

	/**
	 * Builds and shows the result window, or disposes it at once when the search found nobody. In
	 * both cases the waiting dialog is hidden. Fields are assigned before the panels are built,
	 * because the panel getters read them.
	 */
	public Suchergebnis(Rem rem, ModuleInterface moduleInterface, LauncherInterface launcher,
			SortedMap<Person, List> searchRem, WaitingDialog wd, Map<String, Object> kriterien, boolean grobeSuche) {
		super();

		this.kriterien = kriterien;
		this.grobeSuche = grobeSuche;

		// Maps the person visibility options onto the REM module's source-module placeholder,
		// which setModulabbild fills for each selected person.
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Person_Modul_FLM_REM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$AdressPanelPerson_X", "$Person_Modul_BWM_REM_X.L_Basis.D_Anschrift");
		launcher.setVisibilityOption("$Person_Modul_all_X", "M_REM.$QuellModul_X");

		this.rem = rem;
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		this.dataserver = launcher.getDataserver();
		// Communication activity type fetched by Java constant 1; the last-contact columns filter
		// by it.
		this.aktivitaetTypKommunikation = dataserver.getObjectsByJavaConstant(AktivitaetTyp.class, 1);
		this.loggedOnUser = dataserver.getLoggedOnUser();

		// =================== Alle Personen holen, die auf die "eigene" Person geblacklistet sind
		this.personBlacklistedSet = new HashSet<Person>();
		// Fills the blacklist set from the logged-in user's blacklist entries before any row is
		// rendered.
		List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = loggedOnUser.getXPersonPersonBlacklistedList();
		for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
			personBlacklistedSet.add(xPersonPersonBlacklisted.getPersonBlacklisted());
		}
		// Each of the three callbacks rebuilds the blacklist set from scratch and repaints every
		// row, so creating, changing or deleting anything reported for the logged-in user updates
		// the grey rows.
		addEMPSObjectListenerLoggedOnuser = new EMPSObjectListener() {

			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				personBlacklistedSet.clear();
				List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = loggedOnUser.getXPersonPersonBlacklistedList();
				for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
					personBlacklistedSet.add(xPersonPersonBlacklisted.getPersonBlacklisted());
				}
				tableModelSuchergebnis.fireTableRowsUpdated(0, tableModelSuchergebnis.size() - 1);
			}

			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				personBlacklistedSet.clear();
				List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = loggedOnUser.getXPersonPersonBlacklistedList();
				for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
					personBlacklistedSet.add(xPersonPersonBlacklisted.getPersonBlacklisted());
				}
				tableModelSuchergebnis.fireTableRowsUpdated(0, tableModelSuchergebnis.size() - 1);

			}

			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
				personBlacklistedSet.clear();
				List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = loggedOnUser.getXPersonPersonBlacklistedList();
				for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
					personBlacklistedSet.add(xPersonPersonBlacklisted.getPersonBlacklisted());
				}
				tableModelSuchergebnis.fireTableRowsUpdated(0, tableModelSuchergebnis.size() - 1);
			}
		};
		// Registered here and removed in dispose; closing the window goes through dispose in the
		// window listener below.
		loggedOnUser.addEMPSObjectListener(addEMPSObjectListenerLoggedOnuser);
		// =================== Alle Personen holen, die auf die "eigene" Person geblacklistet sind Ende

		this.personen = searchRem;
		if (personen != null && personen.size() > 0) {
			// A null or empty result skips building the panels entirely and goes to the else
			// branch.
			setTitle((Person) null);
			setContentPane(getJPanel());

			// The minimum width is the preferred width plus 50 pixels, measured after the content
			// pane is set.
			Dimension preferredSize = getPreferredSize();
			preferredSize.width += 50;
			setMinimumSize(preferredSize);

			// Selects the first row. This is only possible after getJPanel has created the table
			// and the navigation controls.
			gotoPersonPosition(0);

			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					Suchergebnis.this.dispose();
				}
			});

			// Packs the window and centres it over the module's frame before showing it. The
			// waiting dialog is hidden on a later pass of the event queue.
			pack();
			setLocationRelativeTo(moduleInterface.getFrame());
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					wd.setVisible(false);
				}
			});
			setVisible(true);
		}
		else {
			// Without results the window is never shown, and only an information message is
			// displayed.
			dispose();
			wd.setVisible(false);
			UiUtils.showMessage(moduleInterface.getComponent(), dict.translate("Es wurde keine Person gefunden"),
					dict, graphic, UiUtils.TYPE_INFORMATION);
		}

	}

	/**
	 * Assembles the window content: the picture header, then the table and details tabs, then the
	 * control panels. The order matters, because the south panel uses the table created by
	 * getPanelCenter.
	 */
	private JMABPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JMABPanel(launcher);
			jPanel.setLayout(new BorderLayout());
			JPanel panelNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
					new Dimension(350, 70),
					dict.translate("Suchergebnis"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(panelNorth, BorderLayout.NORTH);

			jPanel.add(getPanelCenter(), BorderLayout.CENTER);

			jPanel.add(getPanelSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * The documents tab comes from the document management client and is created once; its
	 * visibility ID places it under the REM source-module path.
	 */
	private RegisterkarteDokumente getTabDokumente() {
		if (jTabDokumente == null) {
			jTabDokumente = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, moduleInterface);
			jTabDokumente.setEMPSModulAbbildId("M_REM.$QuellModul_X.D_Dokumente");
		}
		return jTabDokumente;
	}

	/**
	 * Points the source-module visibility placeholder at the person's group, so detail panels
	 * apply that group's visibility rules. Groups not listed here leave the option unchanged, and
	 * a null person changes nothing.
	 */
	private void setModulabbild(Person person) {
		if (person != null) {
			Person.PERSONEN_GRUPPE personenGruppe = person.getPersonenGruppe();
			switch (personenGruppe) {
			case BWM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_BWM");
				break;
			case FLM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_FLM");
				break;
			case PSM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_PSM");
				break;
			case REM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_REM");
				break;
			}

		}

	}

	/**
	 * Title is the translated "Suchergebnis", this window's number and, when a person is given,
	 * their name, for example "Suchergebnis 2 - Name".
	 */
	public void setTitle(Person person) {
		String string = dict.translate("Suchergebnis");

		if (person != null) {
			super.setTitle(string + " " + currentId + " - " + person.getName());
		}
		else {
			super.setTitle(string + " " + currentId);
		}

	}

	/**
	 * Builds a small table listing the qualifications from the search criteria, with a rating
	 * editor and a context menu that removes an entry. It is used only outside coarse search.
	 */
	javax.swing.JScrollPane getTableSkills() {

		Skills skillsRoot = dataserver.getSkillsRoot();
		Boolean ratingVisibleInResuemeeManagement = skillsRoot.getRatingVisibleInResuemeeManagement();

		// A null rating flag counts as false, so ratings are shown only when the skills root
		// explicitly allows them.
		boolean ratingVisible = (ratingVisibleInResuemeeManagement != null) && ratingVisibleInResuemeeManagement;
		ListTableModelSearchSkill tableModelSkills = new ListTableModelSearchSkill(launcher, ratingVisible, "REM".equals(moduleInterface.getModuleName()));

		// The unchecked cast assumes the criteria store a list of SearchSkill under
		// "qualifikationen".
		if (kriterien.get("qualifikationen") != null) {
			List<SearchSkill> list = (List<SearchSkill>) kriterien.get("qualifikationen");
			for (SearchSkill searchSkill : list) {
				tableModelSkills.add(searchSkill);
			}
		}
		else {
			tableModelSkills.clear();
		}

		AscTable<SearchSkill> tableSkills = new GenericTableBuilder<SearchSkill>(launcher, launcher.getTranslator())
			.sorted(false)
			.autoFilter()
			.model(tableModelSkills)
			.get();
		// Rating cells are edited with a combo box over the Rating values.
		JxComboBox<Rating> cellEditorRating = new JxComboBox<Rating>(launcher,
				Rating.class, null, null, true,
				null);
		tableSkills.setDefaultEditor(Rating.class, new DefaultCellEditor(cellEditorRating));

		new AbstractKontextMenueEMPS(Suchergebnis.this, moduleInterface, launcher) {
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				if (obj instanceof SearchSkill) {
					SearchSkill searchSkill = (SearchSkill) obj;
					JMABMenuItem item = new JMABMenuItem(launcher, launcher.getTranslator().translate("Löschen"), graphic.getIconsForNavigation().getDelete());
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							tableModelSkills.remove(searchSkill);
						}
					});
					add(item);
				}
			}
		}.setParent(tableSkills);

		JScrollPane scrollTableSelectedSkills = new JScrollPane(tableSkills);
		scrollTableSelectedSkills.setPreferredSize(new Dimension(100, 100));

		return scrollTableSelectedSkills;

	}

	/**
	 * Removes the listener on the logged-in user before the window is released, so it no longer
	 * holds this window.
	 */
	@Override
	public void dispose() {
		loggedOnUser.removeEMPSObjectListener(addEMPSObjectListenerLoggedOnuser);
		super.dispose();
	}

	/**
	 * Hands the selected person to the visible detail tab. Person panels receive it as their
	 * person, and the documents tab as its reference object. Other components are left alone. It
	 * reads tabDetails directly, so getTabDetails must have run first.
	 */
	void setPersonDetailTab() {
		final Component selectedComponent = tabDetails.getSelectedComponent();
		if (selectedComponent instanceof IPersonPanel) {
			IPersonPanel tab = (IPersonPanel) selectedComponent;
			tab.setPerson(selectedPerson);
		}
		else if (selectedComponent instanceof RegisterkarteDokumente) {
			RegisterkarteDokumente panDocuments = (RegisterkarteDokumente) selectedComponent;
			panDocuments.setReferenzobjekt(selectedPerson);
		}
	}

}
