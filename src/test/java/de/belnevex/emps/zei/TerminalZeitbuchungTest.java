package de.belnevex.emps.zei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.zei.enums.Identifikationsmerkmal;

import org.junit.jupiter.api.Test;

/**
 * A booking from a time terminal that the connector cannot hand to the server at once is kept as a
 * line of text (TerminalZeitbuchung.toString) and read back from it later
 * (TerminalZeitbuchung(String)): the line must give back the same person, minute, terminal and
 * booking type, and a damaged line must not be read as a booking.
 */
class TerminalZeitbuchungTest {

	@Test
	void bookingReadBackFromItsLineIsTheSameBooking() throws ParseException {
		DateUtil zeit = new DateUtil(0, 42, 7, 8, 15, 3, 2024);
		// Booked as interactive (true), yet read back as not interactive below: the line does not
		// keep that flag.
		TerminalZeitbuchung gebucht = new TerminalZeitbuchung(4711L, zeit, 12L, 3, true, Identifikationsmerkmal.Personalnummer);

		TerminalZeitbuchung gelesen = new TerminalZeitbuchung(gebucht.toString());

		assertEquals(Identifikationsmerkmal.Personalnummer, gelesen.getIdentifikationsmerkmal());
		assertEquals(4711L, gelesen.getIdentifikationsnummer());
		// kept to the minute
		assertEquals(new DateUtil(0, 0, 7, 8, 15, 3, 2024), gelesen.getZeit());
		assertEquals(12L, gelesen.getTerminal());
		assertEquals(3, gelesen.getBuchungsartConstant());
		assertFalse(gelesen.getIsInteraktiv());

		DateUtil silvester = new DateUtil(0, 0, 59, 23, 31, 12, 2023);
		// Without an identification feature the booking reads back as Transponder. A number beyond
		// the int range and the last minute of the year survive the line.
		gelesen = new TerminalZeitbuchung(new TerminalZeitbuchung(9000000001L, silvester, 2L, 2, false).toString());
		assertEquals(Identifikationsmerkmal.Transponder, gelesen.getIdentifikationsmerkmal());
		assertEquals(9000000001L, gelesen.getIdentifikationsnummer());
		assertEquals(silvester, gelesen.getZeit());
	}

	@Test
	void damagedLineIsNotReadAsABooking() {
		// A time field that is not a time gives ParseException; the next lines fail in the numbers
		// or by missing fields.
		assertThrows(ParseException.class, () -> new TerminalZeitbuchung("Transponder\t4711\tgestern\t12\t3"));
		assertThrows(NumberFormatException.class, () -> new TerminalZeitbuchung("Transponder\t4711\t2403150807\t12\t"));
		// Only three fields: any runtime exception counts, as long as no booking is built.
		assertThrows(RuntimeException.class, () -> new TerminalZeitbuchung("Transponder\t4711\t2403150807"));
	}
}
