/*
 * Builds a Swing table model listing the personnel assignments of a plan, one row per
 * PersonaleinsatzSerializable, with columns for name, description, qualifications, person, team,
 * start and end, effort, field service, project assignment and a work-package flag. Each column
 * pairs a ColumnValue that turns a row into a renderer object with an optional setter that
 * validates the edit, wraps it in an undo action, applies it at once via redo() and pushes it onto
 * the Pep's undo stack. Most setters allow editing only rows contained in the plan's own
 * assignment list. The launcher provides the translator and data server used throughout.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.pep.FormattedStringZuordnung;
import de.belnevex.emps.pep.HTMLStringQualifikationsanforderungen;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonalEinsatzprojektAnlegen;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzAnlegen;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzAufand;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzAussendienst;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzEndeVerschieben;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzQualifikationen;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzRessource;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzStartVerschieben;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzZuordnung;
import de.belnevex.emps.pep.treeTable.TreeNodeTeam;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValuePerson;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderungSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Row type is PersonaleinsatzSerializable. All behaviour is wired in the constructor through
 * addColumn, so column order on screen follows the order of the addColumn calls below.
 */
public class TableModel extends ListTableModel<PersonaleinsatzSerializable> {

	/**
	 * Passed into every undo action so they can reach the same services this model uses.
	 */
	private final LauncherInterface launcher;
	private Translator translator;
	private DataServer dataserver;
	
	/**
	 * Column positions returned by addColumn, kept so callers can locate the start, end, effort
	 * and qualification columns without hard-coding an index. They are only valid once the
	 * constructor has finished.
	 */
	private int columnIndexStart;
	private int columnIndexEnde;
	private int columnIndexAufwand;
	private int columnIndexQualifikationen;

	/**
	 * Translator and dataserver must be set before the first addColumn, because the column headers
	 * call translate() and several value lambdas read dataserver.
	 */
	public TableModel(LauncherInterface launcher, Pep pep) {
		this.launcher = launcher;
		translator = launcher.getTranslator();
		dataserver = launcher.getDataserver();
		// Name column. Editing the name of a temporary row is what turns it into a real
		// assignment, so this setter also fills in the resource, dates, effort and field-service
		// flag.
		addColumn(new ColumnDelegate<FormattedStringName>(
				FormattedStringName.class, 
				translate("Name"), 
				translate("<html><strong>Name</strong><br>Names des Einsatzes.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable element) {
						String name = element.getName();
						if (name == null) {
							return null;
						}

						return (new FormattedStringName(name));
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedStringName>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						// A null edit is ignored outright, so the name can never be cleared
						// through this column.
						if(newValue == null) {
							return;
						}
						
						// The edited value arrives as a plain String here, not as the
						// FormattedStringName shown in the cell.
						final String newName = (String) newValue;

						// Temporary rows are placeholders. Giving one a name creates the
						// assignment through UndoActionPersonaleinsatzAnlegen instead of recording
						// a rename.
						if(e.isTemp()) {
							e.setName(newName);

							// The resource defaults to the plan's owner. It is replaced by the
							// person or team of the current Pep context when that context is a
							// person node or team tree node.
							IPersonalEinsatzRessource einsatzRessource = pep.getHasPersonaleinsatzplandaten();
					
							if (pep.getKontext() instanceof IPepPerson) {
								IPepPerson iPepPerson = (IPepPerson) pep.getKontext();
								Person person = iPepPerson.getPerson();
								einsatzRessource = person;
							} else if (pep.getKontext() instanceof TreeNodeTeam) {
								TreeNodeTeam treeNode = (TreeNodeTeam) pep.getKontext();
								Team team = (Team) treeNode.getUserObject().getRealObject();
								einsatzRessource = team;
							}
							
							e.setRessource(einsatzRessource);

							// New assignments span one whole day. If getOnlyDate yields midnight
							// of the server date, a server time of 14:30 gives a start of 00:00
							// and an end of 00:00 of the next day minus one minute, which is 23:59
							// of the same day.
							DateUtil start = TableModel.this.dataserver.getServerDate().getOnlyDate();
							e.setStartdatum(start);
							e.setEnddatum(start.addDay(1).addMinute(-1));

							// A fresh assignment has no effort and is not marked as field service;
							// later edits go through their own columns.
							e.setAufwand(null);
							e.setAussendienst(false);

					        // redo() performs the creation, and only afterwards is the action put
					        // on the undo stack. The same apply-then-push order is used by every
					        // setter in this model, so undo never reverts something that was not
					        // applied.
					        UndoActionPersonaleinsatzAnlegen undoActionPersonaleinsatzAnlegen = new UndoActionPersonaleinsatzAnlegen(launcher, pep, e);
					        undoActionPersonaleinsatzAnlegen.redo();
					        pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzAnlegen);
						} else {
							// The old name is captured before the action is built, because undo()
							// and the action label both need the value as it was before redo()
							// overwrote it.
							final String oldName = e.getName();
							UndoAction undoAction = new UndoAction() {
								
								public void undo() {
									e.setName(oldName);
									pep.getPanelEinsaetze().updateEinsatz(e);
			    					// indexOf is looked up again at undo or redo time, since the
			    					// row may have moved since the edit.
			    					fireTableRowsUpdated(indexOf(e), indexOf(e));
								}
								
								public void setName(String name) {	}
								
								public void redo() {
									e.setName(newName);
									pep.getPanelEinsaetze().updateEinsatz(e);
			    					fireTableRowsUpdated(indexOf(e), indexOf(e));
								}
								
								public String getName() {
									String stringFormat = translate("<html>Name des Personaleinsatzes von <i>%s</i> in <i>%s</i> geändert</html>");
									return String.format(stringFormat, oldName, newName);
								}
								
							};
							undoAction.redo();
							pep.getUndoStack().addUndoAction(undoAction);
						}
					}

				}
				));
		
		// Description column, stored as HTML. The tooltip shows the raw stored string.
		addColumn(new ColumnDelegate<HTMLString>(
				HTMLString.class, 
				translate("Beschreibung"), 
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable e) {
						if (e.getBeschreibung() == null) {
							return null;
						}

						return (new HTMLString(e.getBeschreibung()));
					}

					@Override
					public String getTooltipText(PersonaleinsatzSerializable e) {
						return e.getBeschreibung();
					}
				},
				new ColumnValueSetterPersonaleinsatz<HTMLString>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						// A null cell value clears the description; otherwise the HTML text is
						// taken out of the HTMLString wrapper.
						final String old = e.getBeschreibung();

						final String newBeschreibung;
						if (newValue != null) {
							newBeschreibung = ((HTMLString) newValue).getHtmlString();
						} else {
							newBeschreibung = null;
						}

						// No undo entry is recorded when the text is unchanged according to
						// StringUtils.equals.
						if (!StringUtils.equals(newBeschreibung, old)) {
							UndoAction undoAction = new UndoAction() {
								
								public void undo() {
									e.setBeschreibung(old);
			    					fireTableRowsUpdated(indexOf(e), indexOf(e));
								}
								
								public void setName(String name) {	}
								
								public void redo() {
									e.setBeschreibung(newBeschreibung);
			    					fireTableRowsUpdated(indexOf(e), indexOf(e));
								}
								
								public String getName() {
									return String.format(translate("<html>Beschreibung des Personaleinsatzes <i>%s</i> geändert</html>"), e.getName());
								}
								
							};
							undoAction.redo();
							pep.getUndoStack().addUndoAction(undoAction);
						}
					}

					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						// Only rows that belong to this plan's own assignment list are editable,
						// on top of whatever the base setter allows; the same rule recurs in the
						// later columns.
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}
				}
				));
		
		// Qualification requirements column. An empty requirement set renders as an empty cell
		// rather than an empty HTML list.
		columnIndexQualifikationen = addColumn(new ColumnDelegate<HTMLStringQualifikationsanforderungen>(
				HTMLStringQualifikationsanforderungen.class, 
				translate("Qualifikationen"), 
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable e) {
						if (!e.getPersonaleinsatzQualifikationsAnforderungSerializables().isEmpty()) {
							// The requirements are copied into a new HashSet, so the renderer
							// object does not share the row's collection.
							return new HTMLStringQualifikationsanforderungen(dataserver, new HashSet<>(e.getPersonaleinsatzQualifikationsAnforderungSerializables()));
						} else {
							return null;
						}
					}
				},
				new ColumnValueSetterPersonaleinsatz<HTMLStringQualifikationsanforderungen>(pep) {

					@Override
					public void setValueSeparatThread(PersonaleinsatzSerializable e, Object newValue) {
						// A null value leaves the new requirement set null, which is handed to the
						// undo action as the target state. The current set is passed as the old
						// state.
						final HTMLStringQualifikationsanforderungen htmlStringQualifikationsanforderungen = (HTMLStringQualifikationsanforderungen) newValue;
						Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables = null;
						if (htmlStringQualifikationsanforderungen != null) {
							personaleinsatzQualifikationsAnforderungSerializables = htmlStringQualifikationsanforderungen.getPersonaleinsatzQualifikationsAnforderungSerializables();
						}

						final UndoActionPersonaleinsatzQualifikationen undoAction = new UndoActionPersonaleinsatzQualifikationen(launcher, e, pep, e.getPersonaleinsatzQualifikationsAnforderungSerializables(), personaleinsatzQualifikationsAnforderungSerializables);
						undoAction.redo();
						pep.getUndoStack().addUndoAction(undoAction);
					}
					
					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}
					
				}
				));
		
		// Person column. It reads the serializable person for display, but the full Person from
		// the data server for the tooltip.
		addColumn(new ColumnDelegate<FormattedStringPerson>(
				FormattedStringPerson.class, 
				translate("Person"),
				translate("<html><strong>Person</strong><br>Person die den Einsatz durchführt.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable e) {
						ColumnValuePerson<PersonaleinsatzSerializable> columnValuePerson = new ColumnValuePerson<PersonaleinsatzSerializable>() {
							@Override
							public IPerson3 getPerson(PersonaleinsatzSerializable e) {
								return e.getPersonSerializable();
							}
						};

						// A FormattedStringPerson is returned even when no person is set, so the
						// cell always has a renderer object tied to its row.
						FormattedString value = (FormattedString) columnValuePerson.getValue(e);
						if(value != null) {
							return(new FormattedStringPerson(e, value));
						} else {
							return(new FormattedStringPerson(e, (String) null));
						}
					}

					@Override
					public String getTooltipText(PersonaleinsatzSerializable e) {
						ColumnValuePerson<PersonaleinsatzSerializable> columnValuePerson = new ColumnValuePerson<PersonaleinsatzSerializable>() {
							@Override
							public Person getPerson(PersonaleinsatzSerializable e) {
								return e.getPerson(dataserver);
							}
						};

						return columnValuePerson.getTooltipText(e);
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedStringPerson>(pep) {

					@Override
					public void setValueSeparatThread(PersonaleinsatzSerializable e, Object newValue) {
						if(newValue == null) {
							return;
						}

						// Person and team edits both replace the row's resource through
						// UndoActionPersonaleinsatzRessource, so choosing a person takes the place
						// of any team resource and the reverse.
						Person person = (Person) newValue;
						
						UndoActionPersonaleinsatzRessource undoActionPersonaleinsatzRessource = new UndoActionPersonaleinsatzRessource(launcher, e, pep, e.getRessource(launcher.getDataserver()), person);
						undoActionPersonaleinsatzRessource.redo();
						pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzRessource);
					}

					// Returns false when the chosen person's id equals the row's current person id
					// according to LongUtils.equals, so picking the same person again creates no
					// undo entry. A null person counts as id null.
					@Override
					public boolean validateValue(PersonaleinsatzSerializable e, Object newValue) {
						Person person = (Person) newValue;
						Long id = null;
						if (person != null) {
							id = person.getId();
						}

						if(!LongUtils.equals(e.getPersonId(), id)) {
							return super.validateValue(e, newValue);
						} else {
							return false;
						}
					}
					
					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}

				}
				));
		
		// Team column. It displays the team resolved from the data server and uses that team's own
		// tooltip text.
		addColumn(new ColumnDelegate<FormattedStringTeam>(
				FormattedStringTeam.class, 
				translate("Team"),
				translate("<html><strong>Team</strong><br>Team welches dem Einsatz zugewiesen ist.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable e) {
						Team team = e.getTeam(dataserver);
						if(team != null) {
							return(new FormattedStringTeam(team, team.getName()));
						} else {
							return null;
						}
					}

					@Override
					public String getTooltipText(PersonaleinsatzSerializable e) {
						Team team = e.getTeam(dataserver);
						if(team != null) {
							return team.getToolTipText();
						} else {
							return null;
						}
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedStringTeam>(pep) {

					@Override
					public void setValueSeparatThread(PersonaleinsatzSerializable e, Object newValue) {
						if(newValue == null) {
							return;
						}

						// A null team edit is ignored, so the resource cannot be cleared from this
						// column.
						Team team = (Team) newValue;
						
						UndoActionPersonaleinsatzRessource undoActionPersonaleinsatzRessource = new UndoActionPersonaleinsatzRessource(launcher, e, pep, e.getRessource(launcher.getDataserver()), team);
						undoActionPersonaleinsatzRessource.redo();
						pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzRessource);
					}

					// As with the person column, reselecting the same team id is rejected as a
					// no-op before the base validation runs.
					@Override
					public boolean validateValue(PersonaleinsatzSerializable e, Object newValue) {
						Team team = (Team) newValue;
						Long id = null;
						if (team != null) {
							id = team.getId();
						}

						if(!LongUtils.equals(e.getTeamId(), id)) {
							return super.validateValue(e, newValue);
						} else {
							return false;
						}
					}

					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						// Teams can be reassigned only when the plan itself belongs to a Team.
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && pep.getHasPersonaleinsatzplandaten() instanceof Team && super.isEditable(e);
					}

				}
				));
		
		// Start date column. Its index is kept for callers that need to find it.
		columnIndexStart = addColumn(new ColumnDelegate<FormattedDate>(
				FormattedDate.class, 
				translate("Start-Datum"),
				translate("<html><strong>Start-Datum</strong><br>Datum an dem der Einsatz startet.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable element) {
						return (new FormattedDate(element.getStartdatum(), null, null));
					}

					@Override
					public String getTooltipText(PersonaleinsatzSerializable e) {
						// Temporary placeholder rows get no tooltip; real rows show the start
						// formatted with date and time.
						if(e.isTemp()) {
							return null;
						} else {
							return FormatUtils.DATE_TIME_FORMAT_DMYHM.format(e.getStartdatum());
						}
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedDate>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						if(newValue == null) {
							return;
						}

						DateUtil newDate = (DateUtil) newValue;

        		        UndoActionPersonaleinsatzStartVerschieben undoAction = new UndoActionPersonaleinsatzStartVerschieben(launcher, e, pep, e.getStartdatum(), newDate);
        		        undoAction.redo();
        				pep.getUndoStack().addUndoAction(undoAction);
					}

					// The start date is rejected with an error dialog only when it lies strictly
					// after the end. A start equal to the end passes because after() is strict.
					@Override
					public boolean validateValue(PersonaleinsatzSerializable e, Object newValue) {
						DateUtil newDate = (DateUtil) newValue;
						if(newDate.after(e.getEnddatum())) {
        					UiUtils.showMessageDialog(pep.getFrame(), translator.translate("Das Start-Datum darf nicht nach dem End-Datum liegen."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, translator);
        					return false;
						}

						return super.validateValue(e, newValue);
					}

					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}

				}
				));
		
		// End date column. It uses FormattedDateEnde rather than FormattedDate, so end dates can
		// be rendered differently from start dates.
		columnIndexEnde = addColumn(new ColumnDelegate<FormattedDateEnde>(
				FormattedDateEnde.class, 
				translate("End-Datum"),
				translate("<html><strong>End-Datum</strong><br>Datum an dem der Einsatz endet.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable element) {
						return (new FormattedDateEnde(element.getEnddatum(), null, null));
					}

					@Override
					public String getTooltipText(PersonaleinsatzSerializable e) {
						if(e.isTemp()) {
							return null;
						} else {
							return FormatUtils.DATE_TIME_FORMAT_DMYHM.format(e.getEnddatum());
						}
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedDateEnde>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						if(newValue == null) {
							return;
						}

						DateUtil newDate = (DateUtil) newValue;

        		        UndoActionPersonaleinsatzEndeVerschieben undoAction = new UndoActionPersonaleinsatzEndeVerschieben(launcher, e, pep, e.getEnddatum(), newDate);
        		        undoAction.redo();
        				pep.getUndoStack().addUndoAction(undoAction);
					}

					@Override
					public boolean validateValue(PersonaleinsatzSerializable e, Object newValue) {
						DateUtil newDate = (DateUtil) newValue;
						// This mirrors the start-date check: an end strictly before the start is
						// refused with a dialog, and an equal end is allowed.
						if(newDate.before(e.getStartdatum())) {
        					UiUtils.showMessageDialog(pep.getFrame(), translator.translate("Das End-Datum darf nicht vor dem Start-Datum liegen."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, translator);
        					return false;
						}

						return super.validateValue(e, newValue);
					}

					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}

				}
				));
		
		// Effort column. The renderer object receives the whole row, not just the duration.
		columnIndexAufwand = addColumn(new ColumnDelegate<FormattedStringAufwand>(
				FormattedStringAufwand.class, 
				translate("Aufwand"),
				translate("<html><strong>Aufwand</strong><br>Gesamtaufwand des Einsatzes.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable element) {
						return (new FormattedStringAufwand(element));
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedStringAufwand>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						// A null Duration is passed through as is, so clearing the cell records an
						// undo action that sets the effort to null.
						final Duration neu = (Duration) newValue;
						final Duration alt = e.getAufwand();
						
						UndoActionPersonaleinsatzAufand undoActionPersonaleinsatzAufand = new UndoActionPersonaleinsatzAufand(launcher, e, pep, alt, neu);
						undoActionPersonaleinsatzAufand.redo();
						pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzAufand);
					}
					
					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						// Effort is editable only after the Pep reports that the workload has been
						// loaded (isAuslastungGeholt).
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e)
								&& super.isEditable(e)
								&& pep.isAuslastungGeholt()
								;
					}
				}
				));

		// Field-service flag, shown as a checkbox through the Boolean column class.
		addColumn(new ColumnDelegate<Boolean>(
				Boolean.class, 
				translate("Außendienst"), 
				translate("<html><strong>Aussendienst</strong><br>Einastz als Außendienst gekennzeichnet.</html>"),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable element) {
						return (element.isAussendienst());
					}
				},
				new ColumnValueSetterPersonaleinsatz<Boolean>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						// The new value is unboxed to a primitive boolean, so the setter expects a
						// non-null Boolean from the editor.
						final boolean neu = (Boolean) newValue;
						final boolean alt = e.isAussendienst();
						UndoActionPersonaleinsatzAussendienst actionPersonaleinsatzAussendienst = new UndoActionPersonaleinsatzAussendienst(launcher, e, pep, alt, neu);
						actionPersonaleinsatzAussendienst.redo();
						pep.getUndoStack().addUndoAction(actionPersonaleinsatzAussendienst);
					}

					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}
				}
				));
		
		// Project environment column. It shows the name of the assigned project, work package or
		// virtual project.
		addColumn(new ColumnDelegate<FormattedStringZuordnung>(
				FormattedStringZuordnung.class, 
				translate("Projektumgebung"), 
				StringUtils.createToolTip(translate("Projektumgebung"), 
						translate("Dem Personaleinsatz zugewiesendes Projekt, Arbeitspaket oder virtuelles Projekt.")),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable element) {
						return (new FormattedStringZuordnung(element, element.getZuordnungName()));
					}
				},
				new ColumnValueSetterPersonaleinsatz<FormattedStringZuordnung>(pep) {

					@Override
					public void setValueSeparatThread(final PersonaleinsatzSerializable e, Object newValue) {
						IPersonalEinsatzZuordnung newEinsatzZuordnung = (IPersonalEinsatzZuordnung) newValue;

						// The current assignment is read before any change, so the assignment undo
						// action can restore it.
						final IPersonalEinsatzZuordnung oldEinsatzZuordnung = e.getZuordnung(dataserver);

						// A personnel project that is not yet in the plan's project set is created
						// as its own undo action first. This way the assignment below points at a
						// project the plan already contains, and undoing steps back through both
						// in reverse order.
						if (newEinsatzZuordnung != null) {
							RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();

							if (newEinsatzZuordnung instanceof PersonaleinsatzProjektSerializable) {
								PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) newEinsatzZuordnung;
								if (!personaleinsatzProjekte.contains(personaleinsatzProjektSerializable)) {
									UndoActionPersonalEinsatzprojektAnlegen undoActionPersonalEinsatzprojektAnlegen = new UndoActionPersonalEinsatzprojektAnlegen(launcher, pep, personaleinsatzProjektSerializable);
									undoActionPersonalEinsatzprojektAnlegen.redo();
									pep.getUndoStack().addUndoAction(undoActionPersonalEinsatzprojektAnlegen);
								}
							}
						}

						// The assignment action is recorded even when the new value is null, which
						// clears the project environment.
						UndoActionPersonaleinsatzZuordnung undoActionPersonaleinsatzZuordnung = new UndoActionPersonaleinsatzZuordnung(launcher, e, pep, oldEinsatzZuordnung, newEinsatzZuordnung);
						undoActionPersonaleinsatzZuordnung.redo();
						pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzZuordnung);
					}
					
					@Override
					public boolean isEditable(PersonaleinsatzSerializable e) {
						return pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().contains(e) && super.isEditable(e);
					}

				}
				));
		
		// Read-only column with no setter. It is true exactly when the row has a work package id.
		addColumn(new ColumnDelegate<Boolean>(Boolean.class, launcher.getTranslator().translate("AP zugewiesen"),
				StringUtils.createToolTip("Arbeitspaket zugewiesen",
						translate("Zeigt an, ob der Personaleinsatz einem Arbeitspaket zugewiesen ist.")),
				new ColumnValue<PersonaleinsatzSerializable>() {
					@Override
					public Object getValue(PersonaleinsatzSerializable e) {
						return e.getArbeitspaketId() != null;
					}
				}));
	}
	
	/**
	 * Shortcut used by the column headers and undo labels. It depends on translator having been
	 * set in the constructor.
	 */
	String translate(String string) {
		return translator.translate(string);
	}

	/**
	 * Returns the index stored when the start column was added; the other getters below work the
	 * same way for their columns.
	 */
	public int getColumnIndexStart() {
		return columnIndexStart;
	}

	public int getColumnIndexEnde() {
		return columnIndexEnde;
	}

	public int getColumnIndexAufwand() {
		return columnIndexAufwand;
	}

	public int getColumnIndexQualifikationen() {
		return columnIndexQualifikationen;
	}
}
