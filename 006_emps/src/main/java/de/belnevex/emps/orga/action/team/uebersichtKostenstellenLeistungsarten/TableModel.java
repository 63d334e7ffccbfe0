/*
 * Column layout for the rows of the cost centre and activity overview. The constructor reads the
 * configuration flag "orga.fremdsystem.hrsystem" once and adds the columns in order. When the flag
 * is true, an HR team code column follows the passive-since column and an HR team column follows
 * the team name, giving 10 columns instead of 8. A later change to the flag needs a new model.
 * Tooltips resolve teams, people and activities through the data server only when a tooltip is
 * requested, and the two count columns list the counted people's names.
 */
package de.belnevex.emps.orga.action.team.uebersichtKostenstellenLeistungsarten;

import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValuePerson;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValueTeam;
import de.belnevex.emps.server.dataModel.organisation.serializable.TeamKostenstelleLeistungsart;

class TableModel extends ListTableModel<TeamKostenstelleLeistungsart> {

	private final Translator translator;

	TableModel(final Translator translator, final DataServer dataServer) {
		this.translator = translator;

		// Read once here; both HR column branches below test this same object.
		final Konfiguration booleanFremdHRSystem = dataServer.getKonfig("orga.fremdsystem.hrsystem", false);
		// Team code column; its tooltip is delegated to a ColumnValueTeam whose team is resolved
		// from the row through the data server.
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Team-Kurzzeichen"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getTeamkurzzeichen();
			}

			@Override
			public String getTooltipText(final TeamKostenstelleLeistungsart e) {
				return new ColumnValueTeam<TeamKostenstelleLeistungsart>() {
					@Override
					protected Team getTeam(final TeamKostenstelleLeistungsart e) {
						return e.getTeam(dataServer);
					}
				}.getTooltipText(e);
			}
		}));
		// Date since which the row's team has been passive.
		addColumn(new ColumnDelegate<>(DateUtil.class, translator.translate("Team passiv seit"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getVerstecktSeit();
			}
		}));

		// Both HR columns exist only when the configuration flag is true, so column indices shift
		// by one after each inserted column.
		if(booleanFremdHRSystem.getBool()) {
			addColumn(new ColumnDelegate<>(String.class, translator.translate("HR-Teamkurzzeichen"), new ColumnValue<TeamKostenstelleLeistungsart>() {
				@Override
				public Object getValue(final TeamKostenstelleLeistungsart e) {
					return e.getHrTeamkurzzeichen();
				}
			}));
		}

		// This column carries a separate translated header description in addition to its title.
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Team"), translator.translate("Name des Teams"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getTeamname();
			}

			@Override
			public String getTooltipText(final TeamKostenstelleLeistungsart e) {
				return new ColumnValueTeam<TeamKostenstelleLeistungsart>() {
					@Override
					protected Team getTeam(final TeamKostenstelleLeistungsart e) {
						return e.getTeam(dataServer);
					}
				}.getTooltipText(e);
			}
		}));

		if(booleanFremdHRSystem.getBool()) {
			addColumn(new ColumnDelegate<>(String.class, translator.translate("HR-Team"), new ColumnValue<TeamKostenstelleLeistungsart>() {
				@Override
				public Object getValue(final TeamKostenstelleLeistungsart e) {
					return e.getHrTeams();
				}
			}));
		}
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Kostenstellenname"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getCostcentrename();
			}

		}));
		// Shows the responsible person's name; the tooltip resolves that person through the data
		// server and hands it to ColumnValuePerson.
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Kst-Verantwortlicher"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getCostcentreVerantwortlicherName();
			}

			@Override
			public String getTooltipText(final TeamKostenstelleLeistungsart e) {
				return new ColumnValuePerson<TeamKostenstelleLeistungsart>() {
					@Override
					public IPerson3 getPerson(final TeamKostenstelleLeistungsart e) {
						return e.getCostcentreVerantwortlicher(dataServer);
					}
				}.getTooltipText(e);
			}
		}));

		// Integer count of people with this row's cost centre. The tooltip lists their names as an
		// HTML list headed "Personen:", for example a two-line list for two names. A null or empty
		// name list falls back to the default ColumnValue tooltip.
		addColumn(new ColumnDelegate<>(Integer.class, StringUtils.SIGMA + translator.translate("Kostenstelle"), translator.translate("Anzahl der Personen, die die in der Zeile angegebenen Kostenstelle haben"),
				new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getAnzahlPersonenKostenstelle();
			}
			@Override
			public String getTooltipText(TeamKostenstelleLeistungsart e) {
				if(e.getPersonenNamen() != null && !e.getPersonenNamen().isEmpty()) {
					final HTMLStringList htmlStringList = new HTMLStringList();
					htmlStringList.addAll(e.getPersonenNamen());
					return htmlStringList.getHTMLStringliste(translator.translate("Personen") + ":", "");
				} else {
					return super.getTooltipText(e);
				}
			}
		}));

		// Tooltip comes from the activity resolved through the data server; when none resolves,
		// null is returned and no tooltip is shown.
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Leistungsart"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getActivityName();
			}

			@Override
			public String getTooltipText(final TeamKostenstelleLeistungsart e) {
				if(e.getActivity(dataServer) != null) {
					return e.getActivity(dataServer).getToolTipText();
				}

				return null;
			}

		}));


		// Long count of people having both this cost centre and this activity, unlike the Integer
		// cost centre count. Its tooltip follows the same name-list rule, using
		// getPersonenLeistungsart.
		addColumn(new ColumnDelegate<>(Long.class, StringUtils.SIGMA + translator.translate("Leistungsart"), translator.translate("Anzahl der Personen, die die in der Zeile angegebene Kostenstelle und Leistungsart haben"), new ColumnValue<TeamKostenstelleLeistungsart>() {
			@Override
			public Object getValue(final TeamKostenstelleLeistungsart e) {
				return e.getAnzahlPersonenLeistungsart();
			}

			@Override
			public String getTooltipText(TeamKostenstelleLeistungsart e) {
				if(e.getPersonenLeistungsart() != null && !e.getPersonenLeistungsart().isEmpty()) {
					final HTMLStringList htmlStringList = new HTMLStringList();
					htmlStringList.addAll(e.getPersonenLeistungsart());
					return htmlStringList.getHTMLStringliste(translator.translate("Personen") + ":", "");
				} else {
					return super.getTooltipText(e);
				}
			}
		}));
	}
}
