package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.beans.CompanyBean;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The company hierarchy on the server (Company): a company below a structure node (such as the
 * own companies or the customers) is the root of its subcompanies; a company without a location
 * works at the location of the nearest company above; a company counts as invalid below an invalid
 * parent up to the structure node; invalidating a company invalidates its subcompanies and hides
 * their teams; the business year begins on the company's day and month and lasts one year. The
 * companies' stored fields are held in maps here.
 */
class CompanyTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	/** The bean keeps each field's index, found in the first company read, for all; a company of a database read before would point it elsewhere. */
	private static final Map<Field, Integer> INDIZES_VORHER = new HashMap<>();

	@BeforeAll
	static void festeEinstellungen() throws IllegalAccessException {
		for (Field feld : CompanyBean.class.getDeclaredFields()) {
			// Only static int fields whose names end in "Index" are touched.
			if (Modifier.isStatic(feld.getModifiers()) && feld.getType() == int.class && feld.getName().endsWith("Index")) {
				feld.setAccessible(true);
				INDIZES_VORHER.put(feld, feld.getInt(null));
				// Every cached field index is overwritten before any company here is read, and put
				// back after all tests so that later test classes see the value they had.
				feld.setInt(null, Integer.MAX_VALUE);
			}
		}
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() throws IllegalAccessException {
		for (Map.Entry<Field, Integer> index : INDIZES_VORHER.entrySet()) {
			index.getKey().setInt(null, index.getValue());
		}
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	/**
	 * A fixed server date keeps "the day before" in the invalidation test stable.
	 */
	private static final DateUtil HEUTE = new DateUtil(2024, 5, 15);
	private static final AtomicLong IDS = new AtomicLong();
	/**
	 * The order of these keys gives the index that getDataElement reads by.
	 */
	private static final List<String> FELDER = List.of("gueltig_bis", "structure", "geschaefts_jahr_beginn");

	/** A company whose place in the tree is held in fields and whose stored fields in a map. */
	private static class Firma extends Company {
		final long id = IDS.incrementAndGet();
		/**
		 * A company is not a structure node unless a test says so.
		 */
		final Map<String, Object> felder = new HashMap<>(Map.of("structure", false));
		final Firma mutter;
		final List<Company> firmen = new ArrayList<>();
		final List<Team> teams = new ArrayList<>();
		Location standort;

		Firma(Firma mutter) {
			this.mutter = mutter;
			if (mutter != null) {
				// The constructor also adds the company to its parent's list, so the tree reads
				// the same upwards and downwards.
				mutter.firmen.add(this);
			}
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public Company getCompany() {
			return mutter;
		}

		@Override
		public Collection<Company> getCompanys() {
			return firmen;
		}

		@Override
		public List<Team> getTeams() {
			return teams;
		}

		@Override
		public Location getLocation() {
			return standort;
		}

		@Override
		public List<String> getObjectKeys() {
			return FELDER;
		}

		@Override
		public Object getDataElement(int index) {
			return felder.get(FELDER.get(index));
		}

		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			felder.put(key, value);
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public DateUtil getServerDate() {
			return HEUTE;
		}
	}

	/** A team of a company with its subteams, whose hidden date is held in a field. */
	private static class Abteilung extends Team {
		final long id = IDS.incrementAndGet();
		final List<Team> teams = new ArrayList<>();
		DateUtil versteckt;

		Abteilung(Firma firma) {
			firma.teams.add(this);
		}

		Abteilung(Abteilung oben) {
			oben.teams.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public List<Team> getTeams() {
			return teams;
		}

		@Override
		public DateUtil getHiddenDate() {
			return versteckt;
		}

		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			if (key.equals("hidden_date")) {
				versteckt = value == null ? null : new DateUtil((Date) value);
			}
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public DateUtil getServerDate() {
			return HEUTE;
		}
	}

	private final Firma eigene = new Firma(null);
	private final Firma konzern = new Firma(eigene);
	private final Firma tochter = new Firma(konzern);
	private final Firma enkel = new Firma(tochter);

	{
		// This runs after the field initializers above, so the top company exists. It alone is a
		// structure node, which makes konzern the root company.
		eigene.felder.put("structure", true);
	}

	@Test
	void theRootCompanyIsTheOneRightBelowTheStructureNode() {
		assertSame(konzern, enkel.getRootCompany());
		assertSame(konzern, tochter.getRootCompany());
		assertSame(konzern, konzern.getRootCompany());
		assertTrue(konzern.isRootCompany());
		assertFalse(tochter.isRootCompany());

		assertTrue(enkel.isChildFrom(konzern));
		// isChildFrom counts a company as its own child.
		assertTrue(enkel.isChildFrom(enkel));
		assertFalse(konzern.isChildFrom(tochter));

		assertTrue(enkel.isUnterhalbVon(konzern));
		assertFalse(tochter.isUnterhalbVon(enkel));
	}

	@Test
	void aCompanyWithoutALocationWorksAtTheLocationOfTheNearestCompanyAbove() {
		Location zentrale = new Location();
		Location werk = new Location();
		konzern.standort = zentrale;

		assertSame(zentrale, enkel.getGueltigeLocation());
		assertSame(zentrale, enkel.getLocationAtDate(HEUTE));

		tochter.standort = werk;
		assertSame(werk, enkel.getGueltigeLocation());
		// The search runs only upwards, and a company's own location wins.
		assertSame(zentrale, konzern.getGueltigeLocation());

		konzern.standort = null;
		tochter.standort = null;
		assertNull(enkel.getGueltigeLocation());
	}

	@Test
	void anInvalidCompanyUpToTheStructureNodeMakesTheCompaniesBelowInvalid() {
		assertFalse(enkel.hasUngueligenParent());

		konzern.felder.put("gueltig_bis", HEUTE);
		assertTrue(enkel.hasUngueligenParent());
		assertTrue(tochter.hasUngueligenParent());
		// Only the companies above are looked at, never the company itself.
		assertFalse(konzern.hasUngueligenParent());
		konzern.felder.put("gueltig_bis", null);

		// the structure node itself is not looked at
		eigene.felder.put("gueltig_bis", HEUTE);
		assertFalse(enkel.hasUngueligenParent());
	}

	@Test
	void invalidatingACompanyInvalidatesItsSubcompaniesAndHidesAllTheirTeams() {
		Abteilung einkauf = new Abteilung(tochter);
		Abteilung lager = new Abteilung(einkauf);
		Abteilung werkstatt = new Abteilung(enkel);
		Abteilung verwaltung = new Abteilung(konzern);

		tochter.setGueltig(false);

		DateUtil gestern = new DateUtil(2024, 5, 14);
		// Invalidating sets gueltig_bis to the day before the server date, so the company is
		// already invalid today.
		assertEquals(gestern, tochter.getGueltigBis());
		assertFalse(tochter.isGueltig());
		assertFalse(enkel.isGueltig());
		assertTrue(konzern.isGueltig());
		assertTrue(einkauf.getHidden());
		assertTrue(lager.getHidden());
		assertTrue(werkstatt.getHidden());
		// Only teams at or below the invalidated company are hidden. A team of the company above
		// keeps its state.
		assertFalse(verwaltung.getHidden());

		// validating again applies to the company alone
		tochter.setGueltig(true);
		// Validating again leaves the subcompanies invalid and their teams hidden.
		assertTrue(tochter.isGueltig());
		assertFalse(enkel.isGueltig());
		assertTrue(einkauf.getHidden());
	}

	@Test
	void theBusinessYearBeginsOnTheCompanysDayAndLastsOneYear() {
		assertNull(konzern.getGeschaeftsjahrStart(2024));
		assertNull(konzern.getGeschaeftsjahrEnd(2024));

		konzern.felder.put("geschaefts_jahr_beginn", new DateUtil(2019, 4, 1));
		// Only the day and month of the stored begin count, not its year. The end is the start
		// plus one year less one day.
		assertTrue(DateUtil.equals(new DateUtil(2024, 4, 1), konzern.getGeschaeftsjahrStart(2024)));
		assertTrue(DateUtil.equals(new DateUtil(2025, 3, 31), konzern.getGeschaeftsjahrEnd(2024)));

		// a year beginning in March ends on the last day of February, in leap years too
		konzern.felder.put("geschaefts_jahr_beginn", new DateUtil(2019, 3, 1));
		assertTrue(DateUtil.equals(new DateUtil(2024, 2, 29), konzern.getGeschaeftsjahrEnd(2023)));
		assertTrue(DateUtil.equals(new DateUtil(2025, 2, 28), konzern.getGeschaeftsjahrEnd(2024)));
	}
}
