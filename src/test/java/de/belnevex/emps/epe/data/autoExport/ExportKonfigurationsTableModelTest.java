/*
 * Puts a fresh configuration object into the table model and inserts a single criterion before any
 * link has been set.
 */
package de.belnevex.emps.epe.data.autoExport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.belnevex.emps.server.dataModel.xml.vorlage.ExportKonfigurationsObject;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The table of an automatic export configuration: base row, link row and criterion rows.
 */
class ExportKonfigurationsTableModelTest {

	@Test
	void criteriaCanBeTakenBeforeALinkIsSet() {
		ExportKonfigurationsTableModel model = new ExportKonfigurationsTableModel();
		model.setObject(new ExportKonfigurationsObject());

		model.insertKriteriumMap(Map.of(6, Boolean.FALSE));

		// Two rows: the base row at index 0 and the criterion for key 6 at index 1, with no link
		// row between them. The link itself stays null.
		assertEquals(2, model.size());
		assertEquals(Integer.valueOf(6), model.get(1).getKey());
		assertNull(model.getVerknuepfung());
	}
}
