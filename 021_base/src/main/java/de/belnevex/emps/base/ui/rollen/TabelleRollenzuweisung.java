/*
 * A Swing table panel shows the role assignments of one role holder. It offers actions to create,
 * edit and delete assignments, and optionally to inherit them. setRollenHolder swaps the shown
 * holder, passes it to the new and edit actions, and registers the panel as a listener on it, so
 * that create and delete events reload the rows. Table selection drives which actions are enabled.
 * The table, its model and the actions are all built lazily on first access and then reused.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TabelleRollenzuweisung extends AdmileoTablePanel implements EMPSObjectListener{

	private IRollenHolder rollenHolder;
	private AscTable<Rollenzuweisung> table;
	private ListTableModel<Rollenzuweisung> tableModel;
	/**
	 * Only forwarded to the new and edit actions as their list of selectable company roles; the
	 * table rows themselves are not filtered by it.
	 */
	private Set<Firmenrolle> showableFirmenrollen;
	private final AscWizard.DialogColor dialogColor;

	private ActionNeueRollenzuweisung actionNeueRollenzuweisung;
	private ActionRollenzuweisungBearbeiten actionRollenzuweisungBearbeiten;
	private ActionRollenzuweisungLoeschen actionRollenzuweisungLoeschen;
	/**
	 * Passed only to the edit action and fixed for the panel's lifetime.
	 */
	private final boolean isPersonPflicht;
	private ActionRollenzuweisungVererben actionRollenzuweisungVererben;

	/**
	 * Actions are registered before super.start() runs. Building the edit and delete actions calls
	 * getTable(), so the table field is set before any later call to updateActions.
	 */
	public TabelleRollenzuweisung(final Window window, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final AscWizard.DialogColor dialogColor, final boolean isPersonPflicht, final boolean mitVererbung) {
		super(window, moduleInterface, launcherInterface);
		this.dialogColor = dialogColor;
		this.isPersonPflicht = isPersonPflicht;

		super.setTableExcelExportButtonAnzeigen(true);
		super.addAction(getActionNeueRollenzuweisung());
		super.addAction(getActionRollenzuweisungBearbeiten());
		super.addAction(getActionRollenzuweisungLoeschen());
		// The inherit action is only added to the panel when mitVererbung is true.
		if(mitVererbung){
			super.addAction(getActionRollenzuweisungVererben());
		}
		super.start();
	}

	private ActionRollenzuweisungVererben getActionRollenzuweisungVererben() {
		if(actionRollenzuweisungVererben == null){
			// Receives the holder as it is when first created; during construction that is still
			// null.
			actionRollenzuweisungVererben = new ActionRollenzuweisungVererben(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getRollenHolder(), dialogColor, getTable());
		}
		return actionRollenzuweisungVererben;
	}

	private ActionNeueRollenzuweisung getActionNeueRollenzuweisung() {
		if (actionNeueRollenzuweisung == null) {
			// During construction the holder is null; setRollenHolder later supplies the real
			// holder through setReferenceObject.
			actionNeueRollenzuweisung = new ActionNeueRollenzuweisung(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getRollenHolder(), dialogColor, (SystemrollenTyp)null);
		}
		return actionNeueRollenzuweisung;
	}

	private ActionRollenzuweisungBearbeiten getActionRollenzuweisungBearbeiten() {
		if (actionRollenzuweisungBearbeiten == null) {
			actionRollenzuweisungBearbeiten = new ActionRollenzuweisungBearbeiten(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getRollenHolder(), getTable(), null, isPersonPflicht);
			// Starts disabled; updateActions enables it only when exactly one row is selected.
			actionRollenzuweisungBearbeiten.setEnabled(false);
		}
		return actionRollenzuweisungBearbeiten;
	}

	private ActionRollenzuweisungLoeschen getActionRollenzuweisungLoeschen() {
		if (actionRollenzuweisungLoeschen == null) {
			actionRollenzuweisungLoeschen = new ActionRollenzuweisungLoeschen(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getTable());
			// Starts disabled; updateActions enables it as soon as at least one row is selected.
			actionRollenzuweisungLoeschen.setEnabled(false);
		}
		return actionRollenzuweisungLoeschen;
	}

	@Override
	public AscTable<Rollenzuweisung> getTable() {
		if (table == null) {
			// Column layout and sort state are stored in the module's properties under this
			// class's canonical name, so every instance of this panel shares one saved layout.
			table = new GenericTableBuilder<Rollenzuweisung>(super.getRRMHandler(), super.getTranslator())
			                    .autoFilter()
			                    .model(getTableModel())
			                    .sorted(true)
			                    .saveColumns(true)
			                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), TabelleRollenzuweisung.class.getCanonicalName())
			                    .get();
			// Every selection change re-evaluates which row actions are enabled.
			table.getSelectionModel().addListSelectionListener(e -> updateActions());
		}
		return table;
	}

	@Override
	public ListTableModel<Rollenzuweisung> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			tableModel.addColumn(new ColumnDelegate<Rollenzuweisung>(Long.class, translate("Priorität"), new ColumnValue<Rollenzuweisung>() {
				@Override
				public Object getValue(final Rollenzuweisung e) {
					// Reads the priority from the assignment's company role, so the Long column
					// sorts by that priority.
					return e.getFirmenrolle().getPrioritaet();
				}

			}));
			tableModel.addColumn(new ColumnDelegate<Rollenzuweisung>(FormattedString.class, translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
				@Override
				public Object getValue(final Rollenzuweisung e) {
					String string;
					// Inherited team assignments are labelled by where the inheritance starts. If
					// the root assignment belongs to this row's team, the row is the origin and
					// gets "(vererbt)". Otherwise it gets "(geerbt von K)", where K is the root
					// team's short code.
					if((e instanceof XTeamFirmenrollePerson) && ((XTeamFirmenrollePerson) e).isVererbt()){
						if(((XTeamFirmenrollePerson) e).getRootOfVererbteRollen().getTeam().equals(((XTeamFirmenrollePerson) e).getTeam())){
							string = e.getFirmenrolle().getName() + " (" +translate("vererbt")+ ")";
							return new FormattedString(string, null, null);
						}else{
							string = e.getFirmenrolle().getName() + " (" + translate("geerbt von") +" " + ((XTeamFirmenrollePerson) e).getRootOfVererbteRollen().getTeam().getTeamKurzzeichen()+ ")";
							return new FormattedString(string, null, null);
						}
					} else{
						return new FormattedString(e.getFirmenrolle().getName());
					}
				}

				@Override
				public String getTooltipText(final Rollenzuweisung e) {
					// Rows without a person get a fixed notice instead of the team list.
					if (e.getPerson_2() == null) {
						return translate("Diese Rolle ist keiner Person zugewiesen");
					}
					else if(e instanceof XTeamFirmenrollePerson){
						String actor = e.getPerson_2().getName();
						XTeamFirmenrollePerson xTeamFirmenrollePerson = (XTeamFirmenrollePerson)e;
						// The three %s placeholders receive the person's name, the company role's
						// string form, and the accumulated <li> items.
						String ret = translate("<html>Weitere Teams in dem <b>%s</b> <br> die Rolle <b>%s</b> besitzt: <br><ul type = \"square\">%s</ul></html>");
						StringBuffer listString = new StringBuffer();

						XTeamFirmenrollePerson vererbungRoot = xTeamFirmenrollePerson.getRootOfVererbteRollen();

						// The root comes first, followed by every assignment inherited from it.
						// Only non-root entries that are marked as inherited get the "geerbt von"
						// suffix.
						List<XTeamFirmenrollePerson> list = new LinkedList<>();
						list.add(vererbungRoot);
						list.addAll(xTeamFirmenrollePerson.getAllVererbteRollen(false));
						int counter = 0;
						for(XTeamFirmenrollePerson xtfp : list ){
							String elemName = "";
							String rolle = "";

							elemName = xtfp.getTeam().getTeamKurzzeichen() +" "+ xtfp.getTeam().getName();
							if(xtfp.isVererbt() && !xtfp.equals(vererbungRoot)){
								rolle += " (" + translate("geerbt von") +" " + vererbungRoot.getTeam().getTeamKurzzeichen() + ")";
							}

							listString.append("<li>"+elemName + " " +rolle+"</li>");
							counter++;
						}
						ret = String.format(ret, actor, xTeamFirmenrollePerson.getFirmenrolle(), listString);
						return ret;
					}
					return null;
				}
			}));
			tableModel.addColumn(new ColumnDelegate<Rollenzuweisung>(FormattedString.class, translate("Person"), new ColumnValue<Rollenzuweisung>() {
				@Override
				public Object getValue(final Rollenzuweisung e) {
					Person person = e.getPerson_2();
					if (person != null) {
						Color foreground = null;
						// Persons for whom isFLM holds at the server date are drawn in the
						// external-service foreground colour; everyone else uses the default
						// colour.
						if (person.isFLM(person.getServerDate())) {
							foreground = Colors.FREMDLEISTUNG_FOREGROUND;
						}
						return new FormattedString(person.getName(), foreground, null);
					}
					return null;
				}

				@Override
				public String getTooltipText(final Rollenzuweisung e) {
					Person person = e.getPerson_2();
					if (person != null) {
						return person.getToolTipText();
					}
					return null;
				}
			}));

			tableModel.addColumn(new ColumnDelegate<Rollenzuweisung>(FormattedString.class, translate("Team"), translate("<html><strong>Team</strong><br>Das Team, in dem sich die Person der zugewiesenen Rolle befindet.</html>"), new ColumnValue<Rollenzuweisung>() {
				@Override
				public Object getValue(Rollenzuweisung e) {
					Person person = e.getPerson_2();
					if (person != null) {
						Team team = person.getTeam();
						if (team != null) {
							// Missing parts are blanked rather than shown as null. Short code K
							// with name N gives "K N", no short code gives "N", and no name gives
							// "K ". A person without a team, or a row without a person, leaves the
							// cell empty.
							String name = team.getName() != null ? team.getName() : "";
							return new FormattedString((team.getTeamKurzzeichen() != null ? team.getTeamKurzzeichen() + " " : "") + name, null, null);
						}
						return null;
					}
					return null;
				}
			}));

			tableModel.addColumn(new ColumnDelegate<Rollenzuweisung>(Systemrolle.class, translate("Systemrolle"), StringUtils.createToolTip(translate("Systemrolle"), translate("Bezeichnung für Rollen, die systemintern definiert und mit bestimmten Rechten verknüpft sind.")), new ColumnValue<Rollenzuweisung>() {
				@Override
				public Object getValue(Rollenzuweisung e) {
					// The system role is taken from the company role; if no company role is
					// present, the cell stays empty.
					Firmenrolle firmenrolle = e.getFirmenrolle();
					if (firmenrolle != null) {
						return firmenrolle.getSystemrolle();
					}
					return null;
				}
			}));
		}
		return tableModel;
	}

	public IRollenHolder getRollenHolder() {
		return rollenHolder;
	}

	public void setRollenHolder(final IRollenHolder rollenHolder) {
		// The old holder is detached first so that its create or delete events stop reloading this
		// table.
		if (this.rollenHolder != null) {
			this.rollenHolder.removeEMPSObjectListener(this);
		}
		this.rollenHolder = rollenHolder;
		getActionNeueRollenzuweisung().setReferenceObject(rollenHolder);
		getActionRollenzuweisungBearbeiten().setReferenceObject(rollenHolder);

		super.setObject(this.rollenHolder);
		if (this.rollenHolder != null) {
			// The same translated text serves as both the Excel file name and the sheet name. It
			// is only set for a non-null holder, so clearing the holder keeps the previous name.
			String fileAndSheetName = String.format(translate("Rollenzuweisungen für %s"), rollenHolder.getName());
			super.setTableExcelExportFilename(fileAndSheetName);
			super.setTableExcelExportSheetname(fileAndSheetName);
		}
		// The rows are reloaded before the new listener is attached, so the initial fill never
		// comes from an event.
		refreshData();
		if (this.rollenHolder != null) {
			this.rollenHolder.addEMPSObjectListener(this);
		}
	}

	/**
	 * A null holder empties the table. Otherwise the assignments are fetched first and then
	 * replace the old rows. updateActions always runs afterwards, because replacing the rows can
	 * change the selection.
	 */
	private void refreshData() {
		if (rollenHolder == null) {
			getTableModel().clear();
		} else {
			List<Rollenzuweisung> allZuweisungen = rollenHolder.getAllZuweisungen();
			getTableModel().clear();
			getTableModel().addAll(allZuweisungen);
		}
		updateActions();
	}

	/**
	 * Attribute changes intentionally leave the rows untouched; only object creation and deletion
	 * trigger a reload.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		refreshData();
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		refreshData();
	}

	public Set<Firmenrolle> getShowableFirmenrollen() {
		return showableFirmenrollen;
	}

	public void setShowableFirmenrollen(final Set<Firmenrolle> showableFirmenrollen) {
		this.showableFirmenrollen = showableFirmenrollen;
		// Each action gets its own ArrayList copy of the set. A null set makes the ArrayList
		// constructor throw a NullPointerException.
		getActionNeueRollenzuweisung().setFirmenrollen(new ArrayList<>(showableFirmenrollen));
		getActionRollenzuweisungBearbeiten().setFirmenrollen(new ArrayList<>(showableFirmenrollen));
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs ... extArgs) {
		super.setEMPSModulAbbildId(id, extArgs);
		// The module image id is forwarded to the table and all four actions. This creates the
		// inherit action on demand even when it was never added to the panel.
		getTable().setEMPSModulAbbildId(id, extArgs);
		getActionNeueRollenzuweisung().setEMPSModulAbbildId(id, extArgs);
		getActionRollenzuweisungBearbeiten().setEMPSModulAbbildId(id, extArgs);
		getActionRollenzuweisungLoeschen().setEMPSModulAbbildId(id, extArgs);
		getActionRollenzuweisungVererben().setEMPSModulAbbildId(id, extArgs);
	}

	protected void updateActions() {
		// Editing needs exactly one selected row. With 0 or 2 rows selected, edit is disabled;
		// with 2 rows, delete is still enabled.
		if (table.getSelectedObjects().size() == 1) {
			getActionRollenzuweisungBearbeiten().setEnabled(true);
		}
		else {
			getActionRollenzuweisungBearbeiten().setEnabled(false);
		}

		if (table.getSelectedObjects().isEmpty()) {
			getActionRollenzuweisungLoeschen().setEnabled(false);
		}
		else {
			getActionRollenzuweisungLoeschen().setEnabled(true);
		}
	}

	public List<Person.PERSONEN_GRUPPE> getPersonengruppen() {
		// The new-assignment action is the only place where person groups are stored; this panel
		// keeps no copy of them.
		return getActionNeueRollenzuweisung().getPersonengruppen();
	}

	public void setPersonengruppen(final List<Person.PERSONEN_GRUPPE> personengruppen) {
		// Both dialogs that pick a person receive the same list, so they offer the same person
		// groups.
		getActionNeueRollenzuweisung().setPersonengruppen(personengruppen);
		getActionRollenzuweisungBearbeiten().setPersonengruppen(personengruppen);
	}
}
