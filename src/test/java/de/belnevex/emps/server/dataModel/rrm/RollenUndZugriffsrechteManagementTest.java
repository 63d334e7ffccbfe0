package de.belnevex.emps.server.dataModel.rrm;

import static de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID;
import static de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement.getConvertModuleNameFromMABToRealModuleName;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * These tests call the two static conversions directly, with no server or database behind them.
 */
class RollenUndZugriffsrechteManagementTest {

	/** The keys of the launcher's class map (042_launcher Launcher.getClassMap): the modules it can open. */
	private static final List<String> LAUNCHER_MODULES = List.of("AAM", "ADM", "APM", "AWE", "BUCHER", "BWM", "SUS", "DKE", "DVE",
			"EPE", "FBE", "FLM", "FRE", "ICE", "KLM", "FKM", "LTE", "PMM", "OMM", "MKE", "MLE", "MSE", "OGM", "MPM", "PFM",
			"PPM", "LL-", "KAP", "PQM", "PJP", "PSM", "PEP", "REM", "RSM", "QFE", "SKE", "SPE", "SOE", "SOX", "SRE", "USE",
			"WFE", "LAE", "STE", "BVE", "KTM", "ZFE", "RKE", "KTE", "TTE", "ZEM", "PJC", "MPC", "PDM", "ANM", "ASM", "MSM",
			"WPM", "BWE", "DKM", "RCM");

	/**
	 * System image id and module name of the modules whose names differ. "M_PDM" is the module PVM, while the module
	 * PDM stands in the image as "M_PRM".
	 */
	private static final String[][] RENAMED = { { "M_KDM", "KLM" }, { "M_MDM", "PMM" }, { "M_AVM", "ASM" },
			{ "M_PRM", "PDM" }, { "M_MDM_PJM", "OMM" }, { "M_SOM", "SOE" }, { "M_STM", "STE" }, { "M_SKM", "SKE" },
			{ "M_WFM", "WFE" }, { "M_PJM", "MPM" }, { "M_VLE", "BVE" }, { "M_PDM", "PVM" } };

	@Test
	void renamedModulesMapBothWays() {
		// Each pair becomes its own executable, so every renamed module is checked even when one
		// fails; the message names the pair's image id.
		assertAll(Stream.of(RENAMED).map(pair -> () -> {
			String imageId = pair[0], module = pair[1];
			// the toolbar passes the element's id; AbstractLauncher.getModule passes it without "m_"
			assertEquals(module, getConvertModuleNameFromMABToRealModuleName(imageId.toLowerCase()), imageId);
			// With "M_" cut off, for example "KDM", the image id must still map to the renamed
			// module "KLM".
			assertEquals(module, getConvertModuleNameFromMABToRealModuleName(imageId.substring(2)), imageId);
			// The reverse lookup takes the module name in lower case and gives the image id in
			// upper case, "M_" included.
			assertEquals(imageId, getConvertModulMABIDFromRealModuleNameToMABID(module.toLowerCase()), module);
		}));
	}

	@Test
	void otherModulesKeepTheirNameInUpperCase() {
		// A module not in RENAMED only loses "m_" and is upper cased in one direction, and gains
		// "M_" in the other.
		assertEquals("OGM", getConvertModuleNameFromMABToRealModuleName("m_ogm"));
		assertEquals("M_OGM", getConvertModulMABIDFromRealModuleNameToMABID("ogm"));
	}

	@Test
	void everyLauncherModuleComesBackFromItsImageId() {
		// The round trip must hold for every launcher module, including "LL-" and the renamed ones
		// such as KLM through "M_KDM".
		assertAll(LAUNCHER_MODULES.stream().map(module -> () -> {
			String imageId = getConvertModulMABIDFromRealModuleNameToMABID(module);
			assertEquals(module, getConvertModuleNameFromMABToRealModuleName(imageId), imageId);
			// as AbstractLauncher.getModule reads it from the system image: "m_" cut off, upper case
			assertEquals(module, getConvertModuleNameFromMABToRealModuleName(imageId.substring(2)), imageId);
		}));
	}
}
