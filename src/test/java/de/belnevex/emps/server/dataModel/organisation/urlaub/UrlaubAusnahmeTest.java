/*
 * Drives fireObjectChange on a server-side leave exception whose store, data handler, dispatcher
 * and person are all replaced in memory. The person writes each recompute call into neuBerechnet,
 * so the calls' order and arguments can be checked afterwards. The data handler's change stores
 * the new value in datum, which getDatum returns. So code that reads the date before the change
 * gets Monday, and code that reads it after gets Tuesday.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectdata.DefaultObjectDataHandler;
import de.belnevex.emps.server.base.objectdata.ObjectDataHandler;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import org.junit.jupiter.api.Test;

/**
 * Moving a leave exception to another day on the server recomputes the person's day balance and
 * saldo for the day it left and for the day it moved to.
 */
class UrlaubAusnahmeTest {

	/**
	 * The exception's old and new date; datum starts at MONTAG.
	 */
	private static final DateUtil MONTAG = new DateUtil(2024, 5, 6);
	private static final DateUtil DIENSTAG = new DateUtil(2024, 5, 7);

	private final List<String> neuBerechnet = new ArrayList<>();

	/**
	 * Every store call that the proxy below does not answer itself goes to this store.
	 */
	private final ObjectStore basis = TestObjectStore.serverWithoutDatabase();
	private final GetAllCache getAllCache = new GetAllCache(false);

	/** A server store that knows the columns of the exception table. */
	private final ObjectStore store = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(),
			new Class<?>[] { ObjectStore.class }, (proxy, method, args) -> switch (method.getName()) {
			// Columns of the exception table as the store reports them; datum is the one the
			// change names.
			case "getObjectKeys" -> List.of("datum", "genehmigt_datum", "id", "person_id");
			case "getGetAllCache" -> getAllCache;
			// equals and hashCode are answered on the proxy itself; passing them on to basis would
			// compare basis with the proxy, so the proxy would not equal itself.
			case "equals" -> proxy == args[0];
			case "hashCode" -> System.identityHashCode(proxy);
			default -> method.invoke(basis, args);
			});

	/** The store's data server, without a system language, so the saldo texts stay untranslated. */
	{
		// Runs in text order with the field initializers: after store exists and before the
		// exception is built. The instance is not kept in a field.
		new DataServer(store) {
			@Override
			public Sprachen getSystemSprache() {
				return null;
			}
		};
	}

	private final Person person = new Person() {
		@Override
		public long getId() {
			return 7;
		}

		@Override
		public boolean isDeleted() {
			return false;
		}

		@Override
		public BalanceDay updateBalanceDay(DateUtil datum) {
			neuBerechnet.add("Tag " + datum);
			return null;
		}

		@Override
		public void updateSaldo(DateUtil berecheAb, String bemerkung, DateUtil tagDerGeaendertWurde) {
			// Only the start date is recorded; the remark and the changed day are not checked.
			neuBerechnet.add("Saldo " + berecheAb);
		}
	};

	/**
	 * Read by getDatum and overwritten by the data handler's change.
	 */
	private DateUtil datum = MONTAG;

	private final ObjectDataHandler daten = new DefaultObjectDataHandler(null, null, false) {
		@Override
		public String getTableName() {
			return "urlaub_ausnahme";
		}

		@Override
		public void change(String attribute, Object newValue) {
			// Any changed attribute is taken as the date; a value of another type fails here with
			// a ClassCastException.
			datum = (DateUtil) newValue;
		}
	};

	private final UrlaubAusnahme ausnahme = new UrlaubAusnahme() {
		@Override
		protected boolean isServer() {
			// Forces the server-side handling of the change.
			return true;
		}

		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public ObjectDataHandler getObjectDataHandler() {
			return daten;
		}

		@Override
		public NotificationDispatcher getNotificationDispatcher() {
			// submit drops every task, so nothing queued runs on another thread during the test.
			return new NotificationDispatcher(false, 0, 0) {
				@Override
				public synchronized void submit(Runnable task) {
				}
			};
		}

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return List.of();
		}

		@Override
		public Person getPerson_2() {
			return person;
		}

		@Override
		public DateUtil getDatum() {
			return datum;
		}
	};

	@Test
	void aNewDateRecomputesTheOldAndTheNewDay() {
		// DIENSTAG is the new value; datum still holds MONTAG until the handler's change stores
		// it.
		ausnahme.fireObjectChange("datum", DIENSTAG);

		// List equality also checks order: the old day and its saldo must come first, then the new
		// day and its saldo.
		assertEquals(List.of("Tag " + MONTAG, "Saldo " + MONTAG, "Tag " + DIENSTAG, "Saldo " + DIENSTAG), neuBerechnet);
	}
}
