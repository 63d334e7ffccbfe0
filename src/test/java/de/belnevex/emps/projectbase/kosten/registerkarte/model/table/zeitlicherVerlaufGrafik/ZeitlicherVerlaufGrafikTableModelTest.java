/*
 * Checks that once synchronize has linked the models, a series hidden in the dialog's table model
 * is also hidden in the tab's model. The base translator texts are created once, before any test
 * builds a model.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufGrafik;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;

import java.awt.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The table of the graph dialog shares its check boxes with the table beside the chart in the tab.
 */
class ZeitlicherVerlaufGrafikTableModelTest {

	@BeforeAll
	static void texte() {
		TranslatorTexteBase.getInstance(new Translator());
	}

	@Test
	void hidingASeriesInTheDialogAlsoHidesItInTheTab() {
		ZeitlicherVerlaufGrafikTableModel tab = new ZeitlicherVerlaufGrafikTableModel();
		ZeitlicherVerlaufGrafikTableModel dialog = new ZeitlicherVerlaufGrafikTableModel();
		// The dialog is linked to the tab before the entry exists, so the link must also cover
		// entries created later.
		dialog.synchronize(tab);

		ZeitlicherVerlaufDoubleTableEntry ist = new ZeitlicherVerlaufDoubleTableEntry("Ist", Color.BLUE);
		dialog.setShowInGrafik(ist, false);

		assertFalse(tab.isShowInGrafik(ist));
	}
}
