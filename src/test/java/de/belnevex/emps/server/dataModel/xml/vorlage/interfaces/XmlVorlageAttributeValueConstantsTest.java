package de.belnevex.emps.server.dataModel.xml.vorlage.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The month values of the templates are the zero-based Calendar month numbers.
 */
class XmlVorlageAttributeValueConstantsTest {

	@Test
	void septemberAndOctoberHoldTheirOwnMonth() {
		assertEquals(String.valueOf(GregorianCalendar.SEPTEMBER), XmlVorlageAttributeValueConstants.VALUE_SEPTEMBER);
		assertEquals(String.valueOf(GregorianCalendar.OCTOBER), XmlVorlageAttributeValueConstants.VALUE_OKTOBER);
	}
}
