/*
 * Checks that the APM module's static selectObject passes the jump-to-tab key from the parameter
 * map on to the GUI's order selection. Module, GUI and tabbed pane are created without their
 * constructors. The test GUI is put into the module's private apmGui field. There it records the
 * tab key that selectAuftrag receives, while update and setSelectedIndex do nothing.
 */
package de.belnevex.emps.apm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.apm.projekt.ApmTabbedPane;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.LaunchModuleUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The order module (APM) opened on an order with a tab to jump to: the order is shown on that tab.
 */
class ApmTest {

	/** Records the order selection; made without its constructor, so it builds no GUI. */
	static class Gui extends ApmGui {
		/**
		 * Last tab key passed to selectAuftrag; it stays null until that call.
		 */
		ModuleInterface.TabKey tabkey;

		Gui() {
			// The super call only satisfies the compiler, since instances are made unconstructed
			// and this body never runs.
			super(null, null, 0, false);
		}

		@Override
		void update(PersistentEMPSObject object, boolean switchedTreeView) {
		}

		@Override
		public ApmTabbedPane getApmTabbedPane() {
			// Returns the shared static pane, because an unconstructed Gui has no initialised
			// fields of its own.
			return tabs;
		}

		@Override
		public void selectAuftrag(SDBeleg sdbeleg, ModuleInterface.TabKey tabkey, Dokument dokument) {
			this.tabkey = tabkey;
		}
	}

	static class Tabs extends ApmTabbedPane {
		Tabs() {
			super(null, null, null);
		}

		@Override
		public void setSelectedIndex(int index) {
		}
	}

	/**
	 * Static so that the unconstructed Gui can reach it; it must be set before the GUI's pane is
	 * asked for.
	 */
	static ApmTabbedPane tabs;

	@Test
	void orderOpensOnTheRequestedTab() throws Exception {
		tabs = TestStandIns.unconstructed(Tabs.class);
		Gui gui = TestStandIns.unconstructed(Gui.class);
		Apm apm = TestStandIns.unconstructed(Apm.class);
		Field apmGui = Apm.class.getDeclaredField("apmGui");
		apmGui.setAccessible(true);
		apmGui.set(apm, gui);
		ProjektElement projekt = new ProjektElement();
		SDBeleg auftrag = new SDBeleg() {
			@Override
			public ProjektElement getProjektElement() {
				return projekt;
			}
		};
		Map<Integer, Object> paramMap = new HashMap<>();
		paramMap.put(ModuleInterface.OBJECT, auftrag);
		paramMap.put(ModuleInterface.JUMP_TO_TAB, ModuleInterface.TabKey.ERGAENZENDE_ANGABEN);
		// The method is private and static and is looked up by its exact parameter types HashMap
		// and Apm.
		Method selectObject = Apm.class.getDeclaredMethod("selectObject", HashMap.class, Apm.class);
		selectObject.setAccessible(true);

		// The receiver is null because the method is static; the converted map is passed as its
		// HashMap argument.
		selectObject.invoke(null, LaunchModuleUtils.convertParamMap(paramMap), apm);

		assertEquals(ModuleInterface.TabKey.ERGAENZENDE_ANGABEN, gui.tabkey);
	}
}
