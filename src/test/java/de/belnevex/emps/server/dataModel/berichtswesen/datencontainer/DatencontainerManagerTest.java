/*
 * Each test here adds report entries through eintrag to the shared list that the anonymous Bericht
 * returns, then builds a DatencontainerManager for one call object through aufruf and compares,
 * through klassen, the classes of the containers it made, in their order. Every entry and every
 * call uses the module OGM, so only the call object, the path, the collector and the filter tell
 * entries apart. Every test adds all its entries before it calls aufruf. The last test uses the
 * manager only as the index of entities by object id and class.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.AbstractDatencotainer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerGenerierungsinformationen;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerPersondatenPrivat;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerStandortdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTagdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTagdatenUrlaube;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTeamdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityPerson;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTeam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Which data containers a report call fills (DatencontainerManager): besides the generation info and
 * the filter container, only the report's containers for the calling module and object that are
 * neither a collector entry nor a filter entry; a container that collects its objects through
 * collectors uses those configured below it in the report tree (path plus "|", not a sibling whose
 * name starts alike) and is left out when there are none. Also the index from object id to the
 * entities already made from the object, which the fillers use to link entities.
 */
class DatencontainerManagerTest {

	/**
	 * JUnit Jupiter makes a new test instance for each test method by default, so entries from one
	 * test never reach another.
	 */
	private final List<BerichtDatencontainerEnum> eintraege = new ArrayList<>();

	/**
	 * Returns the live list rather than a copy, so entries added after the report is made are
	 * still seen.
	 */
	private final Bericht bericht = new Bericht() {
		@Override
		public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnum() {
			return eintraege;
		}
	};

	/**
	 * A plain container entry has neither collector nor filter; a collector entry has a collector
	 * and a path one level below its container; a filter entry has a BerichtFilter. The module is
	 * fixed at OGM to match aufruf.
	 */
	private void eintrag(BerichtAufrufObjekt objekt, DatencontainerEnum container, String path, ObjectCollectorType collector, BerichtFilter filter) {
		eintraege.add(new BerichtDatencontainerEnum() {
			@Override
			public Bericht getBericht() {
				return bericht;
			}

			@Override
			public BerichtAufrufModul getBerichtAufrufModulEnum() {
				return BerichtAufrufModul.OGM;
			}

			@Override
			public BerichtAufrufObjekt getBerichtAufrufObjektEnum() {
				return objekt;
			}

			@Override
			public DatencontainerEnum getDatencontainerEnum() {
				return container;
			}

			@Override
			public ObjectCollectorType getObjectCollectorTypeEnum() {
				return collector;
			}

			@Override
			public String getPath() {
				return path;
			}

			@Override
			public String getObjectCollectorType() {
				// The collector is given twice: as the enum and as its name, or null for both when
				// the entry has none.
				return collector == null ? null : collector.name();
			}

			@Override
			public BerichtFilter getBerichtFilter() {
				return filter;
			}
		});
	}

	private DatencontainerManager aufruf(BerichtAufrufObjekt objekt) {
		// Only the report, the module OGM and the call object vary between tests; the other
		// arguments stay null or true as given here.
		return new DatencontainerManager(null, bericht, null, BerichtAufrufModul.OGM, objekt, true, null);
	}

	/**
	 * Keeps the list order, so an assertion on the result checks both which containers were made
	 * and in what order.
	 */
	private static List<Class<?>> klassen(DatencontainerManager manager) {
		List<Class<?>> klassen = new ArrayList<>();
		for (AbstractDatencotainer<?> container : manager.getContainerList()) {
			klassen.add(container.getClass());
		}
		return klassen;
	}

	@Test
	void onlyContainersOfTheCalledObjectThatCanCollectSomethingAreFilled() {
		// The collector entry on the next line sits at this path plus "|TEAM", so it counts for
		// this container.
		eintrag(BerichtAufrufObjekt.TEAM, DatencontainerEnum.TEAM, "OGM|TEAM|TEAM", null, null);
		eintrag(BerichtAufrufObjekt.TEAM, DatencontainerEnum.TEAM, "OGM|TEAM|TEAM|TEAM", ObjectCollectorType.TEAM, null);
		// persons are collected through collectors, but none is configured below this container
		eintrag(BerichtAufrufObjekt.TEAM, DatencontainerEnum.PERSONENDATEN, "OGM|TEAM|PERSONENDATEN", null, null);
		// These two entries belong to FIRMA, so a TEAM call ignores them; the second is a filter
		// entry below STANDORTDATEN.
		eintrag(BerichtAufrufObjekt.FIRMA, DatencontainerEnum.STANDORTDATEN, "OGM|FIRMA|STANDORTDATEN", null, null);
		eintrag(BerichtAufrufObjekt.FIRMA, DatencontainerEnum.STANDORTDATEN, "OGM|FIRMA|STANDORTDATEN|JAHR", null, new BerichtFilter());

		DatencontainerManager team = aufruf(BerichtAufrufObjekt.TEAM);
		// PERSONENDATEN is missing because no collector is configured below it, and the two FIRMA
		// entries are missing because they belong to another call object.
		assertEquals(Arrays.asList(ContainerGenerierungsinformationen.class, ContainerFilter.class, ContainerTeamdaten.class), klassen(team));
		// Index 2 is the first report container after generation info and filter; it holds the one
		// collector configured below it.
		assertEquals(Arrays.asList(ObjectCollectorType.TEAM), team.getContainerList().get(2).getObjectCollectorTypes());
		// No TEAM entry has a filter, so no filter dialog is asked for.
		assertFalse(team.isFilterDialogNecessary());

		// a container without collectors needs none; its filter entry is no container but asks for the filter dialog
		DatencontainerManager firma = aufruf(BerichtAufrufObjekt.FIRMA);
		// The filter entry below STANDORTDATEN adds no container of its own, and STANDORTDATEN is
		// filled without any collector.
		assertEquals(Arrays.asList(ContainerGenerierungsinformationen.class, ContainerFilter.class, ContainerStandortdaten.class), klassen(firma));
		assertTrue(firma.isFilterDialogNecessary());
	}

	@Test
	void collectorsCountOnlyForTheContainerTheyAreConfiguredBelow() {
		// sibling containers whose names start alike: TAGDATEN / TAGDATENURLAUB, PERSONENDATEN / PERSONENDATEN_PRIVAT
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.TAGDATEN, "OGM|PERSON|TAGDATEN", null, null);
		// The path of the TAGDATENURLAUB collector two lines down also starts with
		// "OGM|PERSON|TAGDATEN"; only the check for path plus "|" keeps it out of this container.
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.TAGDATEN, "OGM|PERSON|TAGDATEN|EIGENE_MITARBEITER", ObjectCollectorType.EIGENE_MITARBEITER, null);
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.TAGDATENURLAUB, "OGM|PERSON|TAGDATENURLAUB", null, null);
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.TAGDATENURLAUB, "OGM|PERSON|TAGDATENURLAUB|FREMDLEISTUNGSMITARBEITER",
				ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, null);
		// PERSONENDATEN has no collector of its own. The PERSONENDATEN_PRIVAT collector path
		// starts with "OGM|PERSON|PERSONENDATEN" but not with "OGM|PERSON|PERSONENDATEN|", so
		// PERSONENDATEN must be left out.
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.PERSONENDATEN, "OGM|PERSON|PERSONENDATEN", null, null);
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.PERSONENDATEN_PRIVAT, "OGM|PERSON|PERSONENDATEN_PRIVAT", null, null);
		eintrag(BerichtAufrufObjekt.PERSON, DatencontainerEnum.PERSONENDATEN_PRIVAT, "OGM|PERSON|PERSONENDATEN_PRIVAT|EIGENE_MITARBEITER",
				ObjectCollectorType.EIGENE_MITARBEITER, null);

		DatencontainerManager person = aufruf(BerichtAufrufObjekt.PERSON);
		// The report containers follow the order of their entries: TAGDATEN, TAGDATENURLAUB,
		// PERSONENDATEN_PRIVAT.
		assertEquals(Arrays.asList(ContainerGenerierungsinformationen.class, ContainerFilter.class, ContainerTagdaten.class, ContainerTagdatenUrlaube.class,
				ContainerPersondatenPrivat.class), klassen(person));
		// EIGENE_MITARBEITER alone: a plain prefix match would also have given TAGDATEN the
		// FREMDLEISTUNGSMITARBEITER collector.
		assertEquals(Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER), person.getContainerList().get(2).getObjectCollectorTypes());
		assertEquals(Arrays.asList(ObjectCollectorType.FREMDLEISTUNGSMITARBEITER), person.getContainerList().get(3).getObjectCollectorTypes());
	}

	@Test
	void entitiesAreFoundByObjectIdAndEntityClass() {
		DatencontainerManager manager = aufruf(BerichtAufrufObjekt.TEAM);
		Team team = new Team() {
			@Override
			public long getId() {
				return 42L;
			}
		};
		EntityTeam entityTeam = new EntityTeam();
		EntityPerson entityPerson = new EntityPerson();

		// Two entities of different classes are stored for the same object id 42; a lookup tells
		// them apart by the class it is given.
		manager.addObject(entityTeam, team);
		manager.addObject(entityPerson, team);
		// An entity without an object is accepted without an exception; the null lookup below
		// still finds nothing.
		manager.addObject(new EntityTeam(), null);

		// A lookup works both with the object itself and, on the next line, with its id as a long.
		assertSame(entityTeam, manager.getObjectByAdmileoId(team, EntityTeam.class));
		assertSame(entityPerson, manager.getObjectByAdmileoId(42L, EntityPerson.class));
		assertNull(manager.getObjectByAdmileoId(43L, EntityTeam.class));
		assertNull(manager.getObjectByAdmileoId(null, EntityTeam.class));
	}
}
