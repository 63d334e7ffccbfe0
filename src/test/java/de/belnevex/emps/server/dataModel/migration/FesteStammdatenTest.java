/*
 * Drops and recreates a dedicated PostgreSQL database on the local server and runs the Flyway
 * migrations from classpath db/migration into it once for the whole class. It then holds one
 * connection open for every test. Most tests count rows through one helper that puts "SELECT
 * count(*) FROM public." in front of the text it is given, so a test passes only the table, its
 * joins and conditions, with any parameters bound in order. Some tests insert bare rows to show
 * that the database fills the values the server's getters unbox. Each count is written so that
 * rows inserted by another test do not change it, so test order does not matter.
 */
package de.belnevex.emps.server.dataModel.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.LocationType;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface.ZUGRIFFS_TYP;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import org.flywaydb.core.Flyway;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A new installation, migrated as the server migrates it, holds the rows that the code looks up by
 * their constants.
 */
class FesteStammdatenTest {

	/**
	 * Dropped at the start of each run with FORCE, which also ends any session still connected to
	 * it, so a run always begins from an empty database.
	 */
	private static final String DATABASE = "emps_stammdaten_test";

	/**
	 * Opened only after the migration has finished, shared by all tests and closed after the last
	 * one.
	 */
	private static Connection connection;

	@BeforeAll
	static void migrateEmptyDatabase() throws Exception {
		// The maintenance database "postgres" is used for the drop and create, because a database
		// cannot be dropped while the session is connected to it.
		try (Connection postgres = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement statement = postgres.createStatement()) {
			// IF EXISTS lets the first run on a fresh server succeed.
			statement.execute("DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)");
			statement.execute("CREATE DATABASE " + DATABASE);
		}
		String url = "jdbc:postgresql://127.0.0.1:5432/" + DATABASE;
		// the server's migration step (DatabaseMigrationHandlerImpl), without its server-only Java migrations
		Flyway.configure().dataSource(url, "postgres", "").schemas("public", "migration").defaultSchema("migration")
				.initSql("CREATE SCHEMA IF NOT EXISTS migration;").locations("classpath:db/migration").load().migrate();
		// Opened on the migrated database, so every query sees the finished schema.
		connection = DriverManager.getConnection(url, "postgres", "");
	}

	@AfterAll
	static void close() throws Exception {
		connection.close();
	}

	/**
	 * Because the text follows "FROM public.", any joined table must name its schema itself, as
	 * the queries here do. For example, count("a_meldestatus WHERE java_constant = ?",
	 * MeldeStatus.NEU) runs SELECT count(*) FROM public.a_meldestatus WHERE java_constant = ? with
	 * the constant as parameter 1.
	 */
	private static int count(String sql, Object... werte) throws Exception {
		try (PreparedStatement statement = connection.prepareStatement("SELECT count(*) FROM public." + sql)) {
			for (int i = 0; i < werte.length; i++) {
				// JDBC parameters count from 1, so werte[0] fills the first "?". With no values,
				// nothing is bound.
				statement.setObject(i + 1, werte[i]);
			}
			try (ResultSet result = statement.executeQuery()) {
				// count(*) always returns exactly one row, so the result of next() is not checked.
				result.next();
				return result.getInt(1);
			}
		}
	}

	@Test
	void theMessageJobsFindTheirClassStrategyTypeStatusAndPriority() throws Exception {
		// The strategy flag must also be set on the type found through the class join.
		assertEquals(1, count("a_meldetyp t JOIN public.a_meldeklasse k ON k.id = t.meldeklasse_id WHERE t.java_constant = ?"
				+ " AND k.java_constant = ? AND t.is_meldestrategie", MeldeTyp.ARBEITSZEITKONFLIKTE, MeldeKlasse.ARBEITSZEIT));
		assertEquals(1, count("a_meldetyp t JOIN public.a_meldeklasse k ON k.id = t.meldeklasse_id WHERE t.java_constant = ?"
				+ " AND k.java_constant = ?", MeldeTyp.AAM_MELDESTRATEGIE, MeldeKlasse.AENDERUNS_MANAGEMENT));
		assertEquals(1, count("a_meldetyp WHERE java_constant = ?", MeldeTyp.GEBURTSTAGS_ERINNERUNG));
		assertEquals(1, count("a_meldestatus WHERE java_constant = ?", MeldeStatus.NEU));
		// Counts the rows whose value lies in the range 1 to 6.
		assertEquals(6, count("a_meldeprioritaet WHERE value BETWEEN 1 AND 6"));
	}

	@Test
	void aPersonsStatusAndAddressKindsAreThere() throws Exception {
		assertEquals(2, count("a_bewerber_status WHERE java_constant IN (?, ?)", BewerberStatus.ARCHIVIERT, BewerberStatus.REM));
		assertEquals(1, count("a_adresse_typ WHERE private_adresse AND java_constant = ?", AdressTyp.TYP_PRIVATE_ADRESSE));
	}

	@Test
	void aNewWorkflowGetsItsStatusAndElementKinds() throws Exception {
		assertEquals(1, count("a_workflow_status WHERE java_constant = ?", WorkflowStatus.NEU));
		assertEquals(1, count("a_workflow_element_status WHERE java_constant = ?", WorkflowElementStatus.NEU));
		// Ties the table's size to the constant. If ODER_SAMMLER were 5, the table would need six
		// rows.
		assertEquals(WorkflowElementType.ODER_SAMMLER + 1, count("a_workflow_element_type"));
		// The joined message type must have its workflow flag set.
		assertEquals(1, count("a_workflow_type w JOIN public.a_meldetyp t ON t.id = w.a_meldetyp_id WHERE t.workflow AND w.java_constant = ?",
				WorkflowType.URLAUB_BEANTRAGEN));
	}

	@Test
	void aNewProjectGetsTheSystemCurrencyAndItsFirstBudgetReason() throws Exception {
		// the currency that the setting standard.waehrung names by default (ProjektUtils.getSystemWaehrung)
		assertEquals(1, count("a_waehrung WHERE kuerzel = 'EUR'"));
		assertEquals(1, count("a_budgetaenderungsgrund WHERE java_constant = ?", ABudgetAenderungsGrund.ANGELEGT));
		assertEquals(1, count("a_apstatus WHERE java_constant = ?", APStatus.RUHT));
	}

	@Test
	void aWorkPackageAndAPersonsPhoneNumberGetTheirKinds() throws Exception {
		assertEquals(2, count("a_aptyp WHERE java_constant IN (?, ?)", APTyp.NICHT_PLANBAR, APTyp.PLANBAR));
		// the phone types keep their names in the free texts of the source language
		assertEquals(1, count("a_telefon_typ t JOIN public.freie_texte f ON f.object_id = t.id WHERE t.geschaeftlich AND f.name = 'Telefon'"
				+ " AND t.java_constant = ?", TelefonTyp.TELEFON_GESCHAEFTLICH));
	}

	@Test
	void aNewLocationFindsGermanyAndItsKind() throws Exception {
		// InsertLocation starts in the country of token "de", SOE's tree groups locations by continent
		assertEquals(1, count("a_country c JOIN public.a_continent k ON k.id = c.continent_id WHERE upper(c.token2) = 'DE'"));
		assertEquals(1, count("a_location_type WHERE java_constant = ?", LocationType.EIGENER_STANDORT));
	}

	@Test
	void aNewCompanyIsPublic() throws Exception {
		// the company's creation leaves the access type unset; the server reads it as ZUGRIFFS_TYP (Company.getZugriffsTypEnum)
		try (Statement statement = connection.createStatement()) {
			// Only id and name are given, with the id from the shared sequence public.seq, so
			// zugriffs_typ comes from the database. valueOf throws on null or an unknown name, so
			// the test fails rather than passing with a wrong value.
			statement.execute("INSERT INTO public.company (id, name) VALUES (nextval('public.seq'), 'Neue Firma')");
			try (ResultSet result = statement.executeQuery("SELECT zugriffs_typ FROM public.company WHERE name = 'Neue Firma'")) {
				result.next();
				assertEquals(ZUGRIFFS_TYP.OEFFENTLICH, ZUGRIFFS_TYP.valueOf(result.getString(1)));
			}
		}
	}

	@Test
	void aNewProductElementAndTaskGetTheirNumbersAndAnElementInTheTreeItsCount() throws Exception {
		// PaamManagement creates them without number and count; PaamElementBean.getNummer, PaamAufgabeBean.getNummer
		// and PaamBaumelementBean.getAnzahl unbox them
		try (Statement statement = connection.createStatement()) {
			// Two rows in one statement, so that the count of 2 shows each row got its own number.
			statement.execute("INSERT INTO public.paam_element (id, paam_element_typ) VALUES (nextval('public.seq'), 'SYSTEM'), (nextval('public.seq'), 'SYSTEM')");
			statement.execute("INSERT INTO public.paam_aufgabe (id, betreff) VALUES (nextval('public.seq'), 'Neue Aufgabe')");
			statement.execute("INSERT INTO public.paam_baumelement (id) VALUES (nextval('public.seq'))");
		}
		assertEquals(2, count("paam_element WHERE nummer IS NOT NULL"));
		assertEquals(1, count("paam_aufgabe WHERE betreff = 'Neue Aufgabe' AND nummer IS NOT NULL"));
		// This row gave no count, so the database must supply 1. The row from the other test gives
		// 2 and is not counted here.
		assertEquals(1, count("paam_baumelement WHERE anzahl = 1"));
	}

	@Test
	void newNodesElementsAndPlanningProjectsCanBeSortedAndAJobKeepsItsTimeOfDay() throws Exception {
		// the create methods leave them unset and the bean getters unbox them; a new tree element sorts last (-1)
		try (Statement statement = connection.createStatement()) {
			statement.execute("INSERT INTO public.paam_gruppenknoten (id) VALUES (nextval('public.seq'))");
			// The explicit count of 2 keeps this row apart from the other test's row, whose count
			// is 1.
			statement.execute("INSERT INTO public.paam_baumelement (id, anzahl) VALUES (nextval('public.seq'), 2)");
			statement.execute("INSERT INTO public.msm_werkzeug_projektelement (id, name) VALUES (nextval('public.seq'), 'P1'), (nextval('public.seq'), 'P2')");
			statement.execute("INSERT INTO public.diagram_model_store (id, key) VALUES (nextval('public.seq'), 'alleVorgaengeAnzahl')");
			statement.execute("INSERT INTO public.stm_job (id, name, gueltigkeit_start) VALUES (nextval('public.seq'), 'Täglich', '2026-01-05 07:26')");
		}
		assertEquals(1, count("paam_gruppenknoten WHERE index_for_sorting = 0"));
		assertEquals(1, count("paam_baumelement WHERE anzahl = 2 AND index_for_sorting = -1"));
		assertEquals(2, count("msm_werkzeug_projektelement WHERE nummer IS NOT NULL AND offset_am_starttag_plan = 0 AND offset_am_starttag_ist = 0 AND offset_am_endtag_ist = 0"));
		// The self-join pairs rows that share a number but have different ids. Zero pairs means
		// the two new rows got different numbers and match no other row.
		assertEquals(0, count("msm_werkzeug_projektelement a JOIN public.msm_werkzeug_projektelement b ON a.nummer = b.nummer AND a.id <> b.id"));
		// These nodes come from the migration alone; this test inserts none.
		assertEquals(8, count("ordnungsknoten WHERE sort_index = 0"));
		assertEquals(1, count("diagram_model_store WHERE diagramm_typ = 0"));
		// Compares only hour and minute, so the check shows that the time of day stored with the
		// date is kept.
		assertEquals(1, count("stm_job WHERE to_char(gueltigkeit_start, 'HH24:MI') = '07:26'"));
	}
}
