/*
 * passt builds one KontaktFilterWertVergleich from the contact value, the rule value, the operator
 * and the class of the data type, and returns its getReturnValue. Each test checks one data type
 * or the missing-value rules through pairs of cases that differ only in operator or value.
 */
package de.belnevex.emps.server.dataModel.ktm;

import static de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR.GLEICH;
import static de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR.GROESSER_ALS;
import static de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR.GROESSER_ODER_GLEICH;
import static de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR.KLEICHER_ODER_GLECIH;
import static de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR.KLEINER_ALS;
import static de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR.UNGLEICH;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.DATENTYP;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR;

import org.junit.jupiter.api.Test;

/**
 * The comparison of a contact's additional-field value with the value of a filter rule of a CRM
 * area (CrmBereich.hatFreigabeFuerKontakt): both are stored as text and compared as the field's
 * data type says (whole numbers, decimals, dates in milliseconds, yes/no, text); a missing value
 * never passes an ordering rule and equals only another missing value.
 */
class KontaktFilterWertVergleichTest {

	private static boolean passt(Object kontaktWert, OPERATOR operator, String filterWert, DATENTYP typ) {
		// The constructor takes the rule value before the operator, the other order from passt,
		// and takes the data type only as its class.
		return new KontaktFilterWertVergleich(kontaktWert, filterWert, operator, typ.getClazz()).getReturnValue();
	}

	@Test
	void wholeNumbersAndDecimalsCompareByValueNotByText() {
		// as text "10" < "9"; as numbers it is the other way round
		assertTrue(passt("10", GROESSER_ALS, "9", DATENTYP.GANZE_ZAHL));
		assertFalse(passt("10", KLEINER_ALS, "9", DATENTYP.GANZE_ZAHL));
		assertTrue(passt("10", GROESSER_ODER_GLEICH, "10", DATENTYP.GANZE_ZAHL));
		assertFalse(passt("10", GROESSER_ALS, "10", DATENTYP.GANZE_ZAHL));
		assertTrue(passt("10", KLEICHER_ODER_GLECIH, "10", DATENTYP.GANZE_ZAHL));
		// "010" and "10" differ as text but are both 10 as whole numbers.
		assertTrue(passt("010", GLEICH, "10", DATENTYP.GANZE_ZAHL));
		// above the range of cached Long objects
		assertTrue(passt("1000", GLEICH, "1000", DATENTYP.GANZE_ZAHL));
		// The value-based check must also make UNGLEICH false for two equal values above the
		// cached range.
		assertFalse(passt("1000", UNGLEICH, "1000", DATENTYP.GANZE_ZAHL));

		assertTrue(passt("2.5", GROESSER_ALS, "2.25", DATENTYP.KOMMA_ZAHL));
		// "1.0" and "1" differ as text but are the same decimal.
		assertTrue(passt("1.0", GLEICH, "1", DATENTYP.KOMMA_ZAHL));
		assertTrue(passt("0.5", KLEINER_ALS, "0.75", DATENTYP.KOMMA_ZAHL));
		// 0.5 is greater than 0.25, so KLEICHER_ODER_GLECIH fails.
		assertFalse(passt("0.5", KLEICHER_ODER_GLECIH, "0.25", DATENTYP.KOMMA_ZAHL));
	}

	@Test
	void datesAreComparedAsTheirMilliseconds() {
		// One day has 86,400,000 milliseconds; the two values are 365 and 366 days after zero,
		// passed as text.
		String frueher = Long.toString(86_400_000L * 365);
		String spaeter = Long.toString(86_400_000L * 366);

		assertTrue(passt(spaeter, GROESSER_ALS, frueher, DATENTYP.DATUM));
		assertFalse(passt(frueher, GROESSER_ODER_GLEICH, spaeter, DATENTYP.DATUM));
		assertTrue(passt(frueher, KLEINER_ALS, spaeter, DATENTYP.DATUM));
		assertTrue(passt(frueher, GLEICH, frueher, DATENTYP.DATUM));
		assertTrue(passt(frueher, UNGLEICH, spaeter, DATENTYP.DATUM));
	}

	@Test
	void textAndYesNoOnlyAnswerEqualOrNotEqual() {
		assertTrue(passt("Nord", GLEICH, "Nord", DATENTYP.ZEICHENKETTE));
		// Text is compared with case: "nord" and "Nord" count as unequal.
		assertTrue(passt("nord", UNGLEICH, "Nord", DATENTYP.ZEICHENKETTE));
		// no ordering is offered for text
		assertFalse(passt("b", GROESSER_ALS, "a", DATENTYP.ZEICHENKETTE));

		// Yes/no values ignore case: "TRUE" equals "true".
		assertTrue(passt("TRUE", GLEICH, "true", DATENTYP.WAHR_ODER_FALSCH));
		assertTrue(passt("true", UNGLEICH, "false", DATENTYP.WAHR_ODER_FALSCH));
		assertFalse(passt("false", UNGLEICH, "false", DATENTYP.WAHR_ODER_FALSCH));
	}

	@Test
	void missingValuesPassNoOrderingAndEqualOnlyAnotherMissingValue() {
		assertFalse(passt(null, GROESSER_ALS, "5", DATENTYP.GANZE_ZAHL));
		assertFalse(passt(null, KLEINER_ALS, "5", DATENTYP.GANZE_ZAHL));
		// A missing rule value fails an ordering rule just as a missing contact value does.
		assertFalse(passt("5", GROESSER_ODER_GLEICH, null, DATENTYP.GANZE_ZAHL));

		assertFalse(passt(null, GLEICH, "5", DATENTYP.GANZE_ZAHL));
		// A missing value does not equal 5, so UNGLEICH passes.
		assertTrue(passt(null, UNGLEICH, "5", DATENTYP.GANZE_ZAHL));
		assertTrue(passt(null, GLEICH, null, DATENTYP.ZEICHENKETTE));
		assertFalse(passt(null, UNGLEICH, null, DATENTYP.ZEICHENKETTE));
	}
}
