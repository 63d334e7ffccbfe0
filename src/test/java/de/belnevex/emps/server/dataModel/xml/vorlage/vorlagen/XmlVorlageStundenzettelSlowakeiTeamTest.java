/*
 * Tests that the Slovak team time sheet asks the team for its members over exactly the report
 * period and passes that list on as the persons to write. The team answers with the member only
 * for the dates set as from and to, and addPersons records what it receives instead of writing it.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import org.junit.jupiter.api.Test;

/**
 * The Slovak time sheet of a team lists the persons who were members in the report period.
 */
class XmlVorlageStundenzettelSlowakeiTeamTest {

	@Test
	void membersAreThoseOfTheReportPeriod() throws Exception {
		DateUtil von = new DateUtil(2023, 3, 1);
		DateUtil bis = new DateUtil(2023, 3, 31);
		Person mitglied = new Person();
		Team team = new Team() {
			@Override
			public List<Person> getPersonsInZeitraumRekursiv(Date laufzeitStart, Date laufzeitEnde) {
				// Any other start or end date gives an empty list, so a query over the wrong
				// period makes the assert fail.
				return laufzeitStart.equals(von) && laufzeitEnde.equals(bis) ? List.of(mitglied) : List.of();
			}
		};
		List<Person> geschrieben = new ArrayList<>();
		// The server's lookups by name return null here, so the template finds no absence kind or
		// business area by name.
		XmlVorlageStundenzettelSlowakeiTeam vorlage = new XmlVorlageStundenzettelSlowakeiTeam(null) {
			@Override
			public DataServer getServer() {
				return new DataServer(TestObjectStore.withoutDatabase()) {
					@Override
					public AbwesenheitsartAnTag getAbwesenheitsartAnTag(String name) {
						return null;
					}

					@Override
					public Geschaeftsbereich getGeschaeftsbereichByName(String name) {
						return null;
					}
				};
			}

			@Override
			protected void addPersons(List<Person> personenListe) {
				geschrieben.addAll(personenListe);
			}
		};
		vorlage.setAufrufObjekt(team);
		vorlage.setFromDate(von);
		vorlage.setToDate(bis);
		// Selects the person type that the template is expected to resolve through the team's
		// members.
		vorlage.setKriteriumMap(Map.of(XmlVorlage.KRITERIUM_PERSONEN_TYP, "ogm_personen"));

		vorlage.fillDocument();

		assertEquals(List.of(mitglied), geschrieben);
	}
}
