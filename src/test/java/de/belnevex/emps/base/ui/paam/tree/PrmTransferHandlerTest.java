package de.belnevex.emps.base.ui.paam.tree;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Map;

import javax.swing.JTree;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;

/**
 * Pasting a copied tree element with the keyboard or the menu (not a drop): the transfer handler
 * says whether the selected place takes it.
 */
class PrmTransferHandlerTest {

	/** A copied element waits to be pasted on the selected place; made without its constructor. */
	static class Controller extends PrmAdmileoController {
		PaamBaumelement einzufuegendesElement;
		Object selectedObject;

		Controller() {
			super(null, null, null);
		}

		@Override
		public LauncherInterface getLauncherInterface() {
			return TestStandIns.of(LauncherInterface.class, Map.of("getRechtForOberflaechenElement", ReadWriteState.WRITEABLE)::get);
		}

		@Override
		public UndoStack getUndoStack() {
			return new UndoStack(20, null, null);
		}

		@Override
		public boolean isKopieren() {
			return true;
		}

		@Override
		public PaamBaumelement getEinzufuegendesElement() {
			return einzufuegendesElement;
		}

		@Override
		public Object getSelectedObject() {
			return selectedObject;
		}
	}

	@Test
	void einfuegenEinerKopiePerTastaturIstMoeglich() throws Exception {
		Controller controller = TestStandIns.unconstructed(Controller.class);
		// may be copied, but not cut
		controller.einzufuegendesElement = new PaamBaumelement() {
			@Override
			public boolean isKopierenErlaubt() {
				return true;
			}

			@Override
			public boolean isAusschneidenErlaubt() {
				return false;
			}
		};
		controller.selectedObject = new PaamBaumelement() {
			@Override
			public boolean isEinfuegenErlaubt(PaamBaumelement einzufuegendesElement, boolean kopieren, boolean ausschneiden) {
				return kopieren;
			}
		};
		PrmTransferHandler handler = new PrmTransferHandler(controller);
		handler.setCopyEmpsMabId("M_PRM.A_KOPIEREN");

		assertTrue(handler.canImport(new TransferHandler.TransferSupport(new JTree(), controller.einzufuegendesElement)));
	}
}
