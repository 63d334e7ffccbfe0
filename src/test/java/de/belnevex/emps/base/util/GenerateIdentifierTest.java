package de.belnevex.emps.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.TreeSet;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GenerationSchema;
import de.belnevex.emps.server.dataModel.Location;

import org.junit.jupiter.api.Test;

/**
 * The number proposed for a copied location: with a purely numeric generation schema it is the first
 * free number among the existing location numbers, else the one after the highest; without such a
 * schema there is no proposal.
 */
class GenerateIdentifierTest {

	/** the schema text the server holds (for every class); null: no schema */
	private String schema = "1";

	/**
	 * The server answers the same schema for every class. The field is read at each call, so a
	 * test can change it before calling generate.
	 */
	private final GenerateIdentifier generator = new GenerateIdentifier(new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public GenerationSchema getSchemataFor(Class<?> clazz) {
			if (schema == null) {
				return null;
			}
			return new GenerationSchema() {
				@Override
				public String getSchema() {
					return schema;
				}
			};
		}
	});

	private String standortNummer(String... vorhandene) {
		// A TreeSet of strings sorts as text ("10" before "2"), so the generator must compare the
		// values as numbers itself.
		return generator.generate(Location.class, new TreeSet<>(Arrays.asList(vorhandene)));
	}

	@Test
	void proposesTheFirstFreeNumberOrTheOneAfterTheHighest() {
		assertEquals("3", standortNummer("1", "2", "4"));
		assertEquals("1", standortNummer("3", "5"), "1 is free");
		assertEquals("1", standortNummer("2"), "1 is free beside a single number");
		// 1 to 10 are all taken and leave no gap, so the proposal is the one after the highest.
		assertEquals("11", standortNummer("1", "10", "2", "3", "4", "5", "6", "7", "8", "9"), "numbers are compared as numbers, not as text");
	}

	@Test
	void entriesThatAreNoNumbersAreLeftOut() {
		assertEquals("3", standortNummer("1", "Lager", "2"));
	}

	@Test
	void noProposalWithoutANumericSchemaOrForOtherClasses() {
		assertNull(generator.generate(Location.class, null), "no collection");
		// The schema "1" is present, yet Breaks still get null.
		assertNull(generator.generate(Breaks.class, new TreeSet<>(Arrays.asList("1", "2"))), "Breaks get no numbers");

		schema = "ST-###";
		assertNull(standortNummer("1", "2"), "a schema that is not a number");

		schema = null;
		assertNull(standortNummer("1", "2"), "no schema");
	}
}
