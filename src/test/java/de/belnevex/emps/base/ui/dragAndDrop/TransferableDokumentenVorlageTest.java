/*
 * Takes the first data flavor PersistentEMPSObject lists for DokumentenVorlage and builds a
 * template that supports exactly that flavor and holds one byte of file content. It expects
 * TransferableDokumentenVorlage to return that same template object for the flavor.
 */
package de.belnevex.emps.base.ui.dragAndDrop;

import static org.junit.jupiter.api.Assertions.assertSame;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import java.awt.datatransfer.DataFlavor;

import org.junit.jupiter.api.Test;

/** A dragged document template hands a drop target the template itself for the template's own flavor. */
class TransferableDokumentenVorlageTest {

	@Test
	void theTemplatesOwnFlavorGivesTheTemplate() throws Exception {
		DataFlavor flavor = PersistentEMPSObject.getTransferDataFlavors(DokumentenVorlage.class)[0];
		DokumentenVorlage vorlage = new DokumentenVorlage() {
			@Override
			public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
				return flavor.equals(dataFlavor);
			}

			// A one-byte file keeps the template's file content non-empty.
			@Override
			public byte[] getDatei() {
				return new byte[] { 1 };
			}
		};

		assertSame(vorlage, new TransferableDokumentenVorlage(null, vorlage).getTransferData(flavor));
	}
}
