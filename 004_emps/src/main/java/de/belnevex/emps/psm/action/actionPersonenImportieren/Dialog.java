/*
 * Imports persons and their team hierarchy from an .xlsx workbook into the data server, and writes
 * each step as coloured lines to the dialog's text pane. The user picks a file, which enables OK.
 * Pressing OK runs takeChanges: it reads the Teams sheet into a short-name-to-name map, maps the
 * person sheet's header cells to known columns, collects the valid person rows and groups them by
 * team short name. teamAnlegen turns those short names into a tree of virtual teams by character
 * prefix, and DialogTree collects options for it. createTeamsAndPersonRecursiv then walks the
 * tree, creating or reusing teams, persons and work contracts. appendLine is the shared output
 * channel, and every document change schedules a scroll to the bottom through a dispatcher created
 * on first use.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import de.belnevex.base.ui.FileField;
import de.belnevex.base.ui.FileFieldBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for choosing the workbook and showing the import log. getCenter builds the file field and
 * text pane during construction, so both exist before any listener or appendLine call uses them.
 */
class Dialog extends AdmileoDialog {
	private static final Logger log = LoggerFactory.getLogger(Dialog.class);

	/**
	 * The owning action. It supplies the parent window, module, launcher and dictionary, and the
	 * team holder under which the imported root teams are created.
	 */
	final ActionPersonenImportieren actionPersonenImportieren;
	private FileField fileField;
	private JMABTextPane textPane;
	/**
	 * Stays null until text is first appended and getScrollNotificationDispatcher creates it.
	 */
	private de.belnevex.base.util.concurrent.NotificationDispatcher scrollNotificationDispatcher;

	Dialog(ActionPersonenImportieren actionPersonenImportieren) {
		super(actionPersonenImportieren.parentWindow, actionPersonenImportieren.moduleInterface, actionPersonenImportieren.launcher);
		this.actionPersonenImportieren = actionPersonenImportieren;

		setTitle(translate("Personen importieren"));
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK runs the whole import directly inside this listener, while ESC and ABBRECHEN only
		// dispose the dialog.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					takeChanges();
					break;
				case ESC:
				case ABBRECHEN:
					dispose();
					break;
				}
			}

			// Any IOException or RuntimeException ends the run with a red log line, including the
			// ones thrown on purpose for missing columns or duplicate personnel numbers. The
			// closing end line is written in every case.
			private void takeChanges() {
				final File file = fileField.getValue();
				appendLine(translate("Start Import der folgenden Datei") + ": " + file.getAbsolutePath(), null);

				FileInputStream fileInputStream = null;

				try {
					fileInputStream = new FileInputStream(file);

					XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);

					// The language of the whole workbook is decided only by whether a sheet named
					// Locations exists. That flag then picks English or German header names for
					// both the person sheet and the Teams sheet, so a workbook that mixes
					// languages fails the column check.
					boolean englischeBezeichnung = true;

					XSSFSheet sheetStandorte = workbook.getSheet("Locations");
					if (sheetStandorte == null) {
						englischeBezeichnung = false;
						sheetStandorte = workbook.getSheet("Standorte");
					}

					XSSFSheet sheetKostenstellen = workbook.getSheet("Costcentres");
					if (sheetKostenstellen == null) {
						sheetKostenstellen = workbook.getSheet("Kostenstellen");
					}

					XSSFSheet sheetLeistungsarten = workbook.getSheet("Activities");
					if (sheetLeistungsarten == null) {
						sheetLeistungsarten = workbook.getSheet("Leistungsarten");
					}

					// If neither person sheet name exists, sheetPersonen is null, and getRow below
					// throws a NullPointerException that the RuntimeException handler logs.
					XSSFSheet sheetPersonen = workbook.getSheet("Master Data");
					if (sheetPersonen == null) {
						sheetPersonen = workbook.getSheet("Stammdaten");
					}

					// The Teams sheet has the same name in both languages. It is read before the
					// persons, so a malformed Teams sheet aborts the import before any person row
					// is examined.
					XSSFSheet sheetTeams = workbook.getSheet("Teams");

					Map<String, String> mapTeamKurzzeichenTeamName = getMapTeamKurzzeichenTeamName(sheetTeams, englischeBezeichnung);

					XSSFRow rowKopfzeilen = sheetPersonen.getRow(0);

					Map<String, PersonenSpalte> bezeichnungMap;
					if (englischeBezeichnung) {
						bezeichnungMap = PersonenSpalte.getEnglischeBezeichnungMap();
					}
					else {
						bezeichnungMap = PersonenSpalte.getDeutscheBezeichnungMap();
					}

					// Header text must match the expected column names exactly, and unknown
					// headers are ignored. If one name appears twice, the later column wins
					// because put overwrites the earlier index.
					Map<PersonenSpalte, Integer> mapPersonenSpalteSpaltenIndex = new HashMap<>();

					for (@SuppressWarnings("rawtypes")
					Iterator iterator = rowKopfzeilen.cellIterator(); iterator.hasNext();) {
						Cell cell = (Cell) iterator.next();
						int columnIndex = cell.getColumnIndex();
						String stringCellValue = cell.getStringCellValue();

						PersonenSpalte personenSpalte = bezeichnungMap.get(stringCellValue);

						if (personenSpalte != null) {
							mapPersonenSpalteSpaltenIndex.put(personenSpalte, columnIndex);
						}
					}

					// Every column known for the chosen language must appear in the header,
					// whether or not its cells are mandatory. One missing header aborts the
					// import, but only after all missing names have been listed.
					List<PersonenSpalte> fehlendeSpalten = new LinkedList<>();

					for (PersonenSpalte personenSpalte : bezeichnungMap.values()) {
						if (!mapPersonenSpalteSpaltenIndex.containsKey(personenSpalte)) {
							fehlendeSpalten.add(personenSpalte);
						}
					}

					if (!fehlendeSpalten.isEmpty()) {
						appendLine(translate("folgende Spalten fehlen in der Datei") + ":", Color.RED);

						for (PersonenSpalte personenSpalte : fehlendeSpalten) {
							if (englischeBezeichnung) {
								appendLine(personenSpalte.englischeBezeichnung, Color.RED);
							}
							else {
								appendLine(personenSpalte.deutscheBezeichnung, Color.RED);
							}
						}

						throw new RuntimeException(translate("Es fehlen Spalten in der Datei."));
					}

					// Holds the personnel numbers seen so far, so the whole file is rejected on
					// the first repeated number.
					Set<Long> personalnummern = new HashSet<>();

					/*
					 * Personen einlesen
					 */
					List<PersonCellen> personen = new LinkedList<>();

					for (Iterator iterator = sheetPersonen.iterator(); iterator.hasNext();) {
						Row row = (Row) iterator.next();
						int rowNum = row.getRowNum();

						// Erste Zeile ignorieren, da dort die Spaltenbeschreibung vorhanden ist
						if (rowNum == 0) {
							continue;
						}

						// Pruefen, ob eine Zeile überhaupt gefuellt ist
						boolean nichtLeereZeile = false;

						// A row counts as filled if any mapped column holds a value of its
						// expected type. Rows with no such value are skipped without a message.
						for (Map.Entry<PersonenSpalte, Integer> entry : mapPersonenSpalteSpaltenIndex.entrySet()) {
							PersonenSpalte personenSpalte = entry.getKey();
							Cell cell = row.getCell(entry.getValue());

							if (hasCellKorrektValue(personenSpalte, cell)) {
								nichtLeereZeile = true;
								break;
							}
						}

						// Zeile gefuellt, dann wird die Zeile analysiert
						if (nichtLeereZeile) {
							List<PersonenSpalte> fehlendePflichfelder = new LinkedList<>();
							Map<PersonenSpalte, Cell> personenDatenMap = new HashMap<>();

							// Every mapped cell is stored, even a null one, so PersonCellen
							// receives all columns. Only the mandatory columns are checked for a
							// value.
							for (Map.Entry<PersonenSpalte, Integer> entry : mapPersonenSpalteSpaltenIndex.entrySet()) {
								PersonenSpalte personenSpalte = entry.getKey();
								Cell cell = row.getCell(entry.getValue());

								if (personenSpalte.pflichfeld) {
									boolean hasValue = hasCellKorrektValue(personenSpalte, cell);

									if (!hasValue) {
										fehlendePflichfelder.add(personenSpalte);
									}
								}

								personenDatenMap.put(personenSpalte, cell);
							}

							if (!fehlendePflichfelder.isEmpty()) {
								// rowNum is zero-based, so the message adds one to match the
								// spreadsheet's own numbering. For example, rowNum 4 is reported
								// as row 5.
								appendLine(String.format(translate("In der Zeile %s sind nicht alle Pflichfelder gefüllt, deshalb wird die Zeile beim Import ignoriert."), rowNum + 1),
										Color.RED);
							}
							else {
								PersonCellen personCellen = new PersonCellen(personenDatenMap);

								long personalnummer = (long) personCellen.getPersonalnummer();

								// Persons are only collected at this stage and created later. A
								// duplicate number anywhere in the file therefore stops the import
								// before any team or person is written.
								if (!personalnummern.contains(personalnummer)) {
									personalnummern.add(personalnummer);

									personen.add(personCellen);
								}
								else {
									throw new RuntimeException(translate("Es sind dollpelte Personalnummern in der Datei."));
								}
							}

						}

					}

					// Counts only rows that passed the mandatory check; rows skipped for missing
					// fields were already reported above.
					appendLine(String.format(translate("Es werden %s Personen importiert."), personen.size()), Color.BLACK);

					// Groups persons by team short name and builds the prefix-based team tree that
					// DialogTree is given.
					Set<TeamVirtuell> teams = teamAnlegen(personen);

					DialogTree dialogTree = new DialogTree(Dialog.this, teams);

					// Import options are read from DialogTree only when it reports ok. Otherwise
					// nothing is created, and only the end line follows.
					if (dialogTree.ok) {
						Sprachen sprache = (Sprachen) dialogTree.comboSprache.getSelectedItem();
						DateUtil datumStart = dialogTree.datumStart.getDate();
						boolean standortAnlegen = dialogTree.checkStandortAnlegen.getValue();
						boolean kostenstellenAnlegen = dialogTree.checkKostenstellenAnlegen.getValue();
						boolean leistungsartAnlegen = dialogTree.checkLeistungsartAnlegen.getValue();
						boolean manuelleBuchungenAnlegen = dialogTree.checkManuelleBuchungenAnlegen.getValue();

						AdmileoDatentyp admileoDatentyp = new AdmileoDatentyp(getDataServer(), Dialog.this);

						// Starts at the action's team holder, so the root virtual teams become its
						// direct teams.
						createTeamsAndPersonRecursiv(teams, actionPersonenImportieren.teamHolder, sprache, datumStart, admileoDatentyp, standortAnlegen, kostenstellenAnlegen,
								leistungsartAnlegen, manuelleBuchungenAnlegen, mapTeamKurzzeichenTeamName);
					}

				}
				catch (FileNotFoundException e1) {
					log.error("Caught Exception", e1);
					appendLine(e1.getClass() + ": " + e1.getMessage(), Color.RED);
				}
				catch (IOException e1) {
					log.error("Caught Exception", e1);
					appendLine(e1.getClass() + ": " + e1.getMessage(), Color.RED);
				}
				catch (RuntimeException e1) {
					log.error("Caught Exception", e1);
					appendLine(e1.getClass() + ": " + e1.getMessage(), Color.RED);
				}
				finally {
					// Closes the stream even after a failure. A close error is logged like any
					// other but does not stop the end line from being written.
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						}
						catch (IOException e1) {
							log.error("Caught Exception", e1);
							appendLine(e1.getClass() + ": " + e1.getMessage(), Color.RED);
						}
					}
				}
				appendLine(translate("Ende Import der folgenden Datei") + ": " + file.getAbsolutePath(), Color.GREEN);
				appendLine("", null);
			}

			// Builds a map from short name to team name out of the Teams sheet. It uses the same
			// header matching, blank-row skipping and mandatory-field rules as the person sheet.
			// Missing headers abort the whole import, and rows lacking a mandatory field are
			// reported and left out. If a short name occurs in several rows, the name from the
			// last row is kept.
			private Map<String, String> getMapTeamKurzzeichenTeamName(XSSFSheet sheetTeams, boolean englischeBezeichnung) {
				Map<String, String> map = new HashMap<>();

				// A missing Teams sheet leaves sheetTeams null, so this call throws and the import
				// ends through the RuntimeException handler.
				XSSFRow rowKopfzeilen = sheetTeams.getRow(0);

				Map<String, TeamSpalte> bezeichnungMap;
				if (englischeBezeichnung) {
					bezeichnungMap = TeamSpalte.getEnglischeBezeichnungMap();
				}
				else {
					bezeichnungMap = TeamSpalte.getDeutscheBezeichnungMap();
				}

				Map<TeamSpalte, Integer> mapSpalteSpaltenIndex = new HashMap<>();

				for (@SuppressWarnings("rawtypes")
				Iterator iterator = rowKopfzeilen.cellIterator(); iterator.hasNext();) {
					Cell cell = (Cell) iterator.next();
					int columnIndex = cell.getColumnIndex();
					String stringCellValue = cell.getStringCellValue();

					TeamSpalte spalte = bezeichnungMap.get(stringCellValue);

					if (spalte != null) {
						mapSpalteSpaltenIndex.put(spalte, columnIndex);
					}
				}

				List<TeamSpalte> fehlendeSpalten = new LinkedList<>();

				for (TeamSpalte personenSpalte : bezeichnungMap.values()) {
					if (!mapSpalteSpaltenIndex.containsKey(personenSpalte)) {
						fehlendeSpalten.add(personenSpalte);
					}
				}

				if (!fehlendeSpalten.isEmpty()) {
					appendLine(translate("folgende Spalten fehlen in der Datei") + ":", Color.RED);

					for (TeamSpalte spalte : fehlendeSpalten) {
						if (englischeBezeichnung) {
							appendLine(spalte.englischeBezeichnung, Color.RED);
						}
						else {
							appendLine(spalte.deutscheBezeichnung, Color.RED);
						}
					}

					throw new RuntimeException(translate("Es fehlen Spalten in der Datei."));
				}

				List<TeamCellen> teams = new LinkedList<>();

				for (Iterator iterator = sheetTeams.iterator(); iterator.hasNext();) {
					Row row = (Row) iterator.next();
					int rowNum = row.getRowNum();

					if (rowNum == 0) {
						continue;
					}

					// Pruefen, ob eine Zeile überhaupt gefuellt ist
					boolean nichtLeereZeile = false;

					for (Map.Entry<TeamSpalte, Integer> entry : mapSpalteSpaltenIndex.entrySet()) {
						TeamSpalte personenSpalte = entry.getKey();
						Cell cell = row.getCell(entry.getValue());

						if (hasCellKorrektValue(personenSpalte, cell)) {
							nichtLeereZeile = true;
							break;
						}
					}

					// Zeile gefuellt, dann wird die Zeile analysiert
					if (nichtLeereZeile) {
						List<ISpalte> fehlendePflichfelder = new LinkedList<>();
						Map<TeamSpalte, Cell> datenMap = new HashMap<>();

						for (Map.Entry<TeamSpalte, Integer> entry : mapSpalteSpaltenIndex.entrySet()) {
							TeamSpalte spalte = entry.getKey();
							Cell cell = row.getCell(entry.getValue());

							if (spalte.pflichfeld) {
								boolean hasValue = hasCellKorrektValue(spalte, cell);

								if (!hasValue) {
									fehlendePflichfelder.add(spalte);
								}
							}

							datenMap.put(spalte, cell);
						}

						if (!fehlendePflichfelder.isEmpty()) {
							appendLine(String.format(translate("In der Zeile %s sind nicht alle Pflichfelder gefüllt, deshalb wird die Zeile beim Import ignoriert."), rowNum + 1),
									Color.RED);
						}
						else {
							TeamCellen teamCellen = new TeamCellen(datenMap);

							teams.add(teamCellen);
						}
					}
				}

				for (TeamCellen teamCellen : teams) {
					map.put(teamCellen.getKurzzeichen(), teamCellen.getName());
				}

				return map;
			}

			// Works depth-first. For each virtual team it finds or creates the real team under
			// teamHolder, recurses into the subteams, and only then creates that team's persons,
			// so every subteam exists before the parent's persons are added. A null team set marks
			// a leaf and ends the recursion.
			void createTeamsAndPersonRecursiv(Set<TeamVirtuell> teams, ITeamHolder teamHolder, Sprachen sprache, DateUtil datumStart, AdmileoDatentyp admileoDatentyp,
					boolean standortAnlegen, boolean kostenstellenAnlegen, boolean leistungsartAnlegen, boolean manuelleBuchungenAnlegen,
					Map<String, String> mapTeamKurzzeichenTeamName) {
				if (teams != null) {
					for (TeamVirtuell teamVirtuell : teams) {
						Team team = null;

						// Matches by exact short name among the holder's direct teams only, and
						// skips entries that are not a Team.
						for (ITeamHolder iTeamHolder : teamHolder.getTeams()) {
							if (iTeamHolder instanceof Team) {
								Team team2 = (Team) iTeamHolder;
								if (team2.getTeamKurzzeichen() != null && team2.getTeamKurzzeichen().equals(teamVirtuell.kurzzeichen)) {
									team = team2;
									break;
								}
							}
						}

						// A team missing from the Teams sheet is created with an empty name
						// instead of failing.
						if (team == null) {
							String name = mapTeamKurzzeichenTeamName.get(teamVirtuell.kurzzeichen);

							if (name == null) {
								name = "";
							}

							team = (Team) teamHolder.createAndGetTeam(name, teamVirtuell.kurzzeichen);
						}

						createTeamsAndPersonRecursiv(teamVirtuell.subTeams, team, sprache, datumStart, admileoDatentyp, standortAnlegen, kostenstellenAnlegen, leistungsartAnlegen,
								manuelleBuchungenAnlegen, mapTeamKurzzeichenTeamName);

						// Collects the distinct cost centres of this team's persons. Each is
						// linked to the team once, after all its persons are processed.
						Set<Costcentre> kostenstellen = new HashSet<>();

						for (PersonCellen personCellen : teamVirtuell.personen) {
							// The catch applies to each person separately. A failure for one row
							// is logged, and the remaining persons and the team cost-centre links
							// still go ahead.
							try {

								long personalnummer = (long) personCellen.getPersonalnummer();

								// Looks up existing persons by personnel number and updates them
								// instead of creating duplicates; only unknown numbers create a
								// new person.
								Person person = getDataServer().getPerson(Long.valueOf(personalnummer));

								if (person == null) {
									person = getDataServer().createPerson(personCellen.getVorname(), personCellen.getZusatz(), personCellen.getNachname(), personalnummer + "",
											admileoDatentyp.getAnrede(personCellen.getAnrede(), sprache), false, sprache);
								}

								// These setters run for new and existing persons alike, so
								// importing the same file again sets title, language and birthday
								// again for persons who already exist.
								person.setTitle(admileoDatentyp.getTitel(personCellen.getTitel(), sprache));
								person.setSprache(sprache);

								person.createEmail(personCellen.getEmail(), true, true);

								person.setPrivateBirthday(personCellen.getGeburtstag());

								Workcontract workcontract = person.createAndGetWorkContract(team, team, datumStart, personCellen.isManuellerBucherStunden(),
										personCellen.isManuellerBucherZeit(), personCellen.isAussendienst(), personCellen.isZeiterfassung(), personCellen.isExterneZeiterfassung(),
										personCellen.isArbeitszeitLautSollzeit(), personCellen.isArbeitszeitLautLeistungerfassung());

								// The cost centre is resolved before the activity because
								// getActivity takes it as an argument.
								Costcentre costcentre = admileoDatentyp.getCostcentre(personCellen.getKostenstelle(), kostenstellenAnlegen);

								workcontract.setCostcentre(costcentre);
								kostenstellen.add(costcentre);

								workcontract.setLocation(admileoDatentyp.getStandort(personCellen.getStandort(), standortAnlegen));

								workcontract.setEntrydate(personCellen.getEintrittsdatum());

								workcontract.setSchichtplan(admileoDatentyp.getSchichtplan(personCellen.getSollzeitInMinuten()));

								workcontract.setActivity(admileoDatentyp.getActivity(personCellen.getLeistungsart(), costcentre, leistungsartAnlegen));

								if (manuelleBuchungenAnlegen) {
									if (!personCellen.isManuellerBucherStunden() && personCellen.isArbeitszeitLautSollzeit()) {
									}
								}
							}
							catch (RuntimeException e) {
								log.error("Caught Exception", e);
								appendLine(e.getClass() + ": " + e.getMessage(), Color.RED);
							}
						}

						for (Costcentre costcentre : kostenstellen) {
							team.createXTeamCostcentre(costcentre);
						}
					}
				}
			}

			// Reports whether a cell holds a usable value of the column's declared type, and a
			// null cell always gives false. Formula cells are accepted for number, text and
			// boolean columns. For those cells, POI's getters throw IllegalStateException when the
			// cached result is of another type, so such a cell aborts the import instead of
			// returning false.
			protected boolean hasCellKorrektValue(ISpalte spalte, Cell cell) {
				boolean hasValue = false;

				if (cell != null) {
					switch (spalte.getCellDatenTyp()) {
					case DATUM:
						// A blank cell gives null here, while a text cell makes POI throw, which
						// also ends the import.
						Date dateCellValue = cell.getDateCellValue();
						if (dateCellValue != null) {
							hasValue = true;
						}
						break;
					case ZAHL:
						if (cell.getCellType() == CellType.NUMERIC || cell.getCellType() == CellType.FORMULA) {
							cell.getNumericCellValue();
							hasValue = true;
						}
						break;
					case ZEICHEN:
						if (cell.getCellType() == CellType.STRING || cell.getCellType() == CellType.FORMULA) {
							String stringCellValue = cell.getStringCellValue();
							// Text made only of spaces counts as empty, so "  " gives false.
							if (stringCellValue != null && !stringCellValue.trim().isEmpty()) {
								hasValue = true;
							}
						}
						break;
					case WAHR:
						if (cell.getCellType() == CellType.BOOLEAN || cell.getCellType() == CellType.FORMULA) {
							cell.getBooleanCellValue();
							hasValue = true;
						}
						break;
					}
				}

				return hasValue;
			}

			// Turns the persons' team short names into a forest of TeamVirtuell nodes, where a
			// name's parent is the name one character shorter. It adds intermediate nodes for
			// prefixes that no person uses. Example: persons in A1, A12 and B yield nodes A12, A1,
			// A and B, with A12 under A1 and A1 under A. cleanUp then puts A1 at the root in place
			// of A when A's mustExist is false, which nothing here sets, giving roots A1 and B.
			protected Set<TeamVirtuell> teamAnlegen(final List<PersonCellen> personen) {
				Map<String, TeamVirtuell> mapStringTeam = new HashMap<>();

				for (PersonCellen personCellen : personen) {
					Cell cell = personCellen.personenDatenMap.get(PersonenSpalte.TEAM);
					String stringCellValue = cell.getStringCellValue();
					TeamVirtuell teamVirtuell = mapStringTeam.get(stringCellValue);

					// Each distinct short name gets one node that collects its persons, and only
					// these person-named nodes are flagged mustExist here.
					if (teamVirtuell == null) {
						teamVirtuell = new TeamVirtuell(stringCellValue);
						teamVirtuell.mustExist = true;
						mapStringTeam.put(stringCellValue, teamVirtuell);
					}

					teamVirtuell.addPerson(personCellen);
				}

				HashMap<String, String> mapChildParent = new HashMap<>();

				// Sorting puts every prefix before the names that extend it, so scanning downward
				// from i finds the longest earlier name that is a prefix of the current one. Names
				// with no such prefix get a null parent. For A1, A12 and B the scan gives A12 ->
				// A1, and A1 -> null and B -> null.
				List<String> teamStringsList = new ArrayList<>(mapStringTeam.keySet());
				Collections.sort(teamStringsList);

				for (int i = teamStringsList.size() - 1; i >= 0; i--) {
					String string = teamStringsList.get(i);

					for (int j = i - 1; j >= 0; j--) {
						String s = teamStringsList.get(j);

						if (string.startsWith(s)) {
							mapChildParent.put(string, s);
							break;
						}
					}

					if (!mapChildParent.containsKey(string)) {
						mapChildParent.put(string, null);
					}
				}

				appendLine("Child -> Parent:", null);

				for (Map.Entry<String, String> entry : mapChildParent.entrySet()) {
					appendLine(entry.getKey() + " -> " + entry.getValue(), Color.GRAY);
				}

				// Iterates over a copy because the loop adds and overwrites keys of
				// mapChildParent. For each name it walks the prefixes one character at a time,
				// giving each non-empty prefix a node and linking the child to it. This replaces
				// the first pass's parent for every name longer than one character. For example,
				// A12 produces A12 -> A1 and A1 -> A and adds node A, while single-character names
				// keep their null parent.
				for (String current : new HashSet<String>(mapChildParent.keySet())) {
					String child = null;

					for (String parent = current; parent != null && parent.length() > 0;) {
						child = parent;

						if (child.length() > 0) {
							parent = child.substring(0, child.length() - 1);
						}

						if (!parent.isEmpty()) {
							// A TeamVirtuell already stored under the same prefix is kept, so its
							// persons and mustExist flag remain.
							TeamVirtuell teamVirtuell = new TeamVirtuell(parent);

							mapStringTeam.putIfAbsent(parent, teamVirtuell);
							mapChildParent.put(child, parent);
						}
					}
				}

				appendLine("Child -> Parent Erweitert:", null);

				for (Map.Entry<String, String> entry : mapChildParent.entrySet()) {
					appendLine(entry.getKey() + " -> " + entry.getValue(), Color.GRAY);
				}

				// Inverts the child-to-parent links, with roots collected under the null key,
				// which HashMap permits.
				Map<String, Set<String>> childrenMap = new HashMap<>();

				for (Map.Entry<String, String> entry : mapChildParent.entrySet()) {
					String children = entry.getKey();
					String parent = entry.getValue();

					Set<String> childrens = childrenMap.get(parent);

					if (childrens == null) {
						childrens = new HashSet<>();
					}

					childrens.add(children);

					childrenMap.put(parent, childrens);
				}

				appendLine("Parent -> Childs:", null);

				for (Map.Entry<String, Set<String>> entry : childrenMap.entrySet()) {
					String parentTeamKurzzeichen = entry.getKey();
					// For the null key this lookup returns null, so root names get a null parent
					// and no node receives them as subteams.
					TeamVirtuell parentTeam = mapStringTeam.get(parentTeamKurzzeichen);

					Set<TeamVirtuell> subTeams = new HashSet<>();

					String childs = "";

					for (String subTeamKurzzeichen : entry.getValue()) {
						TeamVirtuell subTeam = mapStringTeam.get(subTeamKurzzeichen);
						subTeam.parent = parentTeam;
						subTeams.add(subTeam);
						childs += subTeamKurzzeichen + " ";
					}

					if (parentTeam != null) {
						parentTeam.setSubTeams(subTeams);
					}

					appendLine(parentTeamKurzzeichen + " -> " + childs, Color.GRAY);
				}

				// Roots are the nodes whose parent is null after the linking above, and cleanUp
				// may still replace some of them.
				Set<TeamVirtuell> rootTeams = new HashSet<>();
				for (TeamVirtuell teamVirtuell : mapStringTeam.values()) {
					if (teamVirtuell.parent == null) {
						rootTeams.add(teamVirtuell);
					}
				}

				cleanUp(rootTeams, null);

				return rootTeams;
			}

			// Called with a null currentTeam to start from each root, iterating over a copy
			// because collapsing a root replaces it in rootTeams. A node not flagged mustExist
			// that has exactly one subteam is bypassed, and the subteam takes its place under the
			// node's parent or among the roots. Recursion then continues into the node's subteams.
			private void cleanUp(Set<TeamVirtuell> rootTeams, TeamVirtuell currentTeam) {
				if (currentTeam == null) {
					for (TeamVirtuell teamVirtuell : new HashSet<>(rootTeams)) {
						cleanUp(rootTeams, teamVirtuell);
					}
				}
				else {
					// Wenn das Team mit dem Kurzzeichen nicht explizit existiert und nur ein
					// Subteam hat, dann kann dieses Team ineger werden
					// Alle Childs werden dann Childs des Parents
					if (currentTeam.mustExist == false && currentTeam.subTeams != null && currentTeam.subTeams.size() == 1) {
						for (TeamVirtuell subTeam : currentTeam.subTeams) {
							subTeam.parent = currentTeam.parent;

							if (subTeam.parent != null) {
								// Swaps the bypassed node for its single subteam in the parent's
								// subteam set and keeps the parent's other children.
								currentTeam.parent.subTeams.remove(currentTeam);
								currentTeam.parent.subTeams.add(subTeam);
							}
							else {
								rootTeams.add(subTeam);
								rootTeams.remove(currentTeam);
							}
						}
					}

					if (currentTeam.subTeams != null) {
						// Iterates a copy because a collapse inside the child's call swaps that
						// child out of this very set.
						for (TeamVirtuell subTeam : new HashSet<>(currentTeam.subTeams)) {
							cleanUp(rootTeams, subTeam);
						}
					}

					// Wenn mein Teamkurzeichen am ende ein - hat, dann entferne dies
					if (currentTeam.personen.isEmpty() && currentTeam.kurzzeichen.charAt(currentTeam.kurzzeichen.length() - 1) == '-') {
						// Creation later looks up both existing teams and Teams sheet names by
						// this trimmed short name, so a person-less node AB- is matched as AB.
						currentTeam.kurzzeichen = currentTeam.kurzzeichen.substring(0, currentTeam.kurzzeichen.length() - 1);
					}

				}
			}
		});
		// Sets the initial OK state from whether the file field already holds a value.
		setEnableStatusOkButton();

		setSize(500, 800);

		setVisible(true);
	}

	/**
	 * Puts the file field on top and the log pane below, and assigns the fileField and textPane
	 * fields that the rest of the dialog relies on.
	 */
	private Component getCenter() {
		JMABPanel panel = new JMABPanel(getRRMHandler());

		final FileNameExtensionFilter fileFilter = new FileNameExtensionFilter("*.xlsx", "xlsx");

		// The chooser starts at the static lastPath, which every dialog of this action shares, and
		// the filter offers only .xlsx files.
		fileField = new FileFieldBuilder(actionPersonenImportieren.launcher, actionPersonenImportieren.dict, getGraphic()).caption(translate("Datei"))
				.fileChooserPath(ActionPersonenImportieren.lastPath).fileFilter(fileFilter).get();

		// Each committed value updates lastPath unless it is null, then re-evaluates whether OK is
		// enabled.
		fileField.addCommitListener(new CommitListener<File>() {
			@Override
			public void valueCommited(AscTextField<File> textField) {
				final File file = textField.getValue();

				if (file != null) {
					ActionPersonenImportieren.lastPath = file;
				}

				setEnableStatusOkButton();
			}
		});

		textPane = new JMABTextPane(actionPersonenImportieren.launcher, new DefaultStyledDocument());
		// Any insertion, removal or attribute change in the log schedules a scroll to the end, so
		// lines appended during the import stay visible.
		textPane.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				scrollToBottom();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				scrollToBottom();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				scrollToBottom();
			}
		});

		JMABScrollPane scrollPane = new JMABScrollPane(actionPersonenImportieren.launcher, textPane);
		panel.setLayout(new BorderLayout(3, 3));
		panel.add(fileField, BorderLayout.NORTH);
		panel.add(scrollPane, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Appends one line plus a newline at the current end of the log in the given colour, using
	 * black when the colour is null. A BadLocationException is only logged, so callers never see
	 * it.
	 */
	void appendLine(String line, Color col) {
		final Document document = textPane.getDocument();
		final int offset = document.getLength();

		SimpleAttributeSet sas = new SimpleAttributeSet();
		if (col == null) {
			col = Color.BLACK;
		}
		StyleConstants.setForeground(sas, col);

		try {
			document.insertString(offset, line + '\n', sas);
		}
		catch (BadLocationException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Submits a request to bring a 1x1 rectangle near the pane's bottom edge into view. For a pane
	 * 1000 pixels high, the rectangle sits at y 998.
	 */
	protected void scrollToBottom() {
		getScrollNotificationDispatcher().submit(new Runnable() {
			@Override
			public void run() {
				Rectangle rect = textPane.getBounds();

				rect.y = rect.height - 2;
				rect.height = 1;
				rect.x = 0;
				rect.width = 1;

				textPane.scrollRectToVisible(rect);
			}

			// Every instance of this anonymous Runnable equals any other and shares one hash code,
			// so submitted scroll requests cannot be told apart by equality.
			@Override
			public boolean equals(Object obj) {
				if (obj == null) {
					return false;
				}

				return getClass() == obj.getClass();
			}

			@Override
			public int hashCode() {
				return 42;
			}
		});
	}

	/**
	 * Created once per dialog on first use and then reused for every scroll request.
	 */
	private de.belnevex.base.util.concurrent.NotificationDispatcher getScrollNotificationDispatcher() {
		if (this.scrollNotificationDispatcher == null) {
			this.scrollNotificationDispatcher = new NotificationDispatcher(true, 200, 10 * 1000);
		}

		return this.scrollNotificationDispatcher;
	}

	/**
	 * Enables OK exactly when the file field reports a value. It is called at construction and
	 * after every commit.
	 */
	void setEnableStatusOkButton() {
		setEnabledByCommand(CommandActions.OK, fileField.hasValue());
	}
}
