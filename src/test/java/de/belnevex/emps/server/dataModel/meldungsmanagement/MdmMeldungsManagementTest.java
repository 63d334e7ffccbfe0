/*
 * Checks that the message management passes on the list the data server gives for the recipient
 * record type. The anonymous data server runs on a store without a database and answers only that
 * type, returning null for any other.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The message management hands out all recipient records of the messages.
 */
class MdmMeldungsManagementTest {

	/**
	 * Two records, so an empty or one-element result fails the comparison.
	 */
	private final List<MdmMeldungsdatenEmpfaenger> empfaenger = Arrays.asList(new MdmMeldungsdatenEmpfaenger(), new MdmMeldungsdatenEmpfaenger());

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		@SuppressWarnings("unchecked")
		public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy) {
			// orderBy is ignored, and the same list instance is handed out on every call.
			return type == MdmMeldungsdatenEmpfaenger.class ? (List<T>) empfaenger : null;
		}
	};

	@Test
	void allRecipientRecordsAreReturned() {
		assertEquals(empfaenger, new MdmMeldungsManagement(server).getAllMdmMeldungsdatenEmpfaenger());
	}
}
