/*
 * Builds a task whose initiator, creator and editor are Persons whose person rows have ids 1, 2
 * and 3. It passes the task to EntityFiller.getEntityPaamAufgabe with a filler that finds those
 * rows by the exact Person object, then checks that the task row carries each id in its field. The
 * report database writes nothing.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAufgabe;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityPerson;
import de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtil;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The rows that the report data containers write for the objects of a report (EntityFiller): a
 * task's row refers to its initiator, creator and editor by the ids of their person rows.
 */
class EntityFillerTest {

	/**
	 * Keyed by identity, so three fresh Person objects remain three keys whatever their equals
	 * says.
	 */
	private final Map<IAbstractPersistentEMPSObject, EntityInterface> personenzeilen = new IdentityHashMap<>();

	private final EntityFillerInterface filler = new EntityFillerInterface() {
		// Built on an empty list, with insertRow doing nothing, so filling a row writes it
		// nowhere.
		private final HibernateUtil berichtsdatenbank = new HibernateUtil(Collections.emptyList()) {
			@Override
			public void insertRow(EntityInterface entity) {
			}
		};

		@Override
		public HibernateUtil getHibernateUtil() {
			return berichtsdatenbank;
		}

		// Registrations are ignored; lookups come only from personenzeilen.
		@Override
		public void addObject(EntityInterface entity, IAbstractPersistentEMPSObject objekt) {
		}

		@Override
		public EntityInterface getObjectByAdmileoId(IAbstractPersistentEMPSObject objekt, Class<?> entityClass) {
			// Only requests for EntityPerson are answered, from personenzeilen. Any other entity
			// class gets null.
			return entityClass == EntityPerson.class ? personenzeilen.get(objekt) : null;
		}

		@Override
		public EntityInterface getObjectByAdmileoId(long admileoId, Class<?> entityClass) {
			// Lookup by id always finds nothing.
			return null;
		}

		@Override
		public DataServer getDataServer() {
			return null;
		}
	};

	/** A person whose row was already written with the given id. */
	private Person person(long zeilenId) {
		// A new Person, registered with a row whose getId returns zeilenId.
		Person person = new Person();
		personenzeilen.put(person, new EntityPerson() {
			@Override
			public long getId() {
				return zeilenId;
			}
		});
		return person;
	}

	@Test
	void aTaskRefersToItsInitiatorCreatorAndEditor() {
		Person initiator = person(1);
		Person ersteller = person(2);
		Person bearbeiter = person(3);
		// Besides the three persons, the task has id 100 and number 1. Its documents, processing
		// steps, hour bookings and object keys are empty, and its store is a server store without
		// a database.
		PaamAufgabe aufgabe = new PaamAufgabe() {
			@Override
			public Person getInitiator() {
				return initiator;
			}

			@Override
			public Person getErsteller() {
				return ersteller;
			}

			@Override
			public Person getBearbeiter() {
				return bearbeiter;
			}

			@Override
			public long getId() {
				return 100;
			}

			@Override
			public ObjectStore getObjectStore() {
				return TestObjectStore.serverWithoutDatabase();
			}

			@Override
			public List<String> getObjectKeys() {
				return Collections.emptyList();
			}

			@Override
			public long getNummer() {
				return 1;
			}

			@Override
			public List<Dokument> getAllDokumente() {
				return Collections.emptyList();
			}

			@Override
			public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitung() {
				return Collections.emptyList();
			}

			@Override
			public List<Stundenbuchung> getStundenbuchungen() {
				return Collections.emptyList();
			}
		};

		// Null is passed as the second argument. The result is cast to EntityAufgabe to read its
		// person ids.
		EntityAufgabe zeile = (EntityAufgabe) EntityFiller.getEntityPaamAufgabe(aufgabe, null, filler);

		// The three ids differ, so a row that swaps initiator, creator and responsible fails.
		assertEquals(1L, zeile.getInitiator_id());
		assertEquals(2L, zeile.getCreator_id());
		assertEquals(3L, zeile.getResponsible_id());
	}
}
