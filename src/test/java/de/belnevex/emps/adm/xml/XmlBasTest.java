package de.belnevex.emps.adm.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The downloads of the field-service module send the module's version (version.ADMVersion) to the server. */
class XmlBasTest {

	@Test
	void downloadsCarryTheModulesVersion() {
		// The version does not depend on the constructor's arguments, so null for all three is
		// enough.
		XmlBas.AdmVersion version = new XmlBas(null, null, null).getAdmVersion();

		assertEquals("3.4.0", version.majorVersion);
		assertEquals(475, version.minorVersion);
	}
}
