/*
 * Calls SimulationsUpdateInterface.update for one edited row of a table holding two rows built by
 * zeile. The two rows share tool element id 7 and differ only in resource type. The anonymous
 * Fertigungsverfahren supplies the calendar: a shift plan and a location without bank holidays.
 * The interface gets the table and a launcher whose login person has a German locale; its data
 * server is null.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Locale;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.RessourcenTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

import org.junit.jupiter.api.Test;

/**
 * Editing a step in the WPM schedule simulation spreads its minutes over the working days again;
 * in a month view the days of one month add up, for the step's row and for its counterpart row
 * of the other resource type alike.
 */
class SimulationsUpdateInterfaceTest {

	/** Monday, 4 March 2024. */
	private static final DateUtil MONTAG = new DateUtil(2024, 3, 4);

	private final Fertigungsverfahren fertigungsverfahren = new Fertigungsverfahren() {
		@Override
		public Schichtplan getSchichtplan() {
			// 8 hours on weekdays
			return new Schichtplan() {
				@Override
				public Duration getSoll(DateUtil tag, IContract contract) {
					int wochentag = tag.getDayOfWeek();
					// Saturday and Sunday give null and every other day 480 minutes, so the spread
					// skips weekends.
					return wochentag == Calendar.SATURDAY || wochentag == Calendar.SUNDAY ? null : new Duration(480);
				}
			};
		}

		@Override
		public Location getLocation() {
			return new Location() {
				@Override
				public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
					return null;
				}
			};
		}
	};

	private SimulationsPlanungsObject zeile(RessourcenTyp typ) {
		SimulationsPlanungsObject zeile = new SimulationsPlanungsObject(fertigungsverfahren);
		zeile.setFertigungsverfahren(fertigungsverfahren);
		zeile.setWerkzeugProjektelement(true);
		zeile.setWerkzeugProjektelementId(7);
		zeile.setRessourcetyp(typ);
		zeile.setSkalierungEnum(GesamtkapazitaetEnums.SkalierungEnum.MONATSANSICHT);
		// The only bucket, starting 1 March 2024. With month scaling, the assertions expect index
		// 0 to hold the sum of the March days.
		zeile.addKapazitaetenProTagProElementObject(new DateUtil(2024, 3, 1));
		return zeile;
	}

	@Test
	void theCounterpartRowSumsTheDaysOfAMonthLikeTheEditedRow() {
		SimulationsPlanungsObject maschine = zeile(RessourcenTyp.MASCHINE);
		SimulationsPlanungsObject mitarbeiter = zeile(RessourcenTyp.MITARBEITER);
		ListTableModel<SimulationsPlanungsObject> model = new ListTableModel<>();
		model.add(maschine);
		model.add(mitarbeiter);
		AscTable<SimulationsPlanungsObject> table = new AscTable<>(null, null, model);
		Person person = new Person() {
			@Override
			public Locale getLocale() {
				return Locale.GERMANY;
			}
		};
		// Only getLoginPerson answers; every other launcher method gives null.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { LauncherInterface.class },
				(proxy, method, args) -> "getLoginPerson".equals(method.getName()) ? person : null);

		// 1200 minutes from Monday: 480 + 480 + 240 on three days of March
		maschine.setStartdatum(MONTAG);
		// Mon 4, Tue 5 and Wed 6 March: 480 + 480 leave 240 for the third day, no weekend falls in
		// between, and all three days lie in the bucket of 1 March.
		maschine.setDauer(1200);
		maschine.setOffsetAmStarttag(0);
		new SimulationsUpdateInterface() {
			@Override
			public AscTable<?> getTable() {
				return table;
			}

			@Override
			public DataServer getDataServer() {
				return null;
			}

			@Override
			public LauncherInterface getLauncherInterface() {
				return launcher;
			}
		}.update(maschine, "startdatum");

		assertEquals(1200, maschine.getKapazitaetenProTagProElementObject(0).getAuslastung());
		// The MITARBEITER row was never given a start or a duration, so its 1200 must come from
		// update carrying the edit over to it.
		assertEquals(1200, mitarbeiter.getKapazitaetenProTagProElementObject(0).getAuslastung());
	}
}
