/*
 * Stores and reads monthly multi-project controlling values in a separate PostgreSQL schema, one
 * row per project, year, month and value kind (a MPCDATA constant). The single shared instance
 * opens its connection once and creates the schema, sequence and table when the schema check
 * fails. Writers call add for one entry or for a list inside one transaction, and readers fetch
 * all rows of a set of project ids through getMpcEintraege. Every database method does nothing
 * when the connection could not be obtained, and most log failures instead of throwing.
 */
package de.belnevex.emps.server.dataModel.projekte.mpc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MpcServer {

	private final static Logger log = LoggerFactory.getLogger(MpcServer.class);

	/**
	 * Value kinds stored per row; name() is written to the wertdefinition column and turned back
	 * with valueOf when reading, so renaming a constant leaves existing rows unreadable, while the
	 * label passed in is only returned by getName.
	 */
	public static enum MPCDATA {
		OBLIGO(tr("Obligo")),
		IST_GESAMT(tr("Gesamt")),
		IST_KOSTEN_SONST(tr("Sonstiges")),
		IST_KOSTEN_RK_SONST(tr("Rechenkonten, sonstiges")),
		IST_KOSTEN_RK_DL(tr("Rechenkonten, DL")),
		IST_KOSTEN_DL_INTERN(tr("DL intern")),
		IST_KOSTEN_DL_EXTERN(tr("DL extern")),
		IST_STUNDEN_INTERN(tr("Stunden (intern)")),
		IST_STUNDEN_EXTERN(tr("Stunden (extern)")),
		IST_ERLOESE(tr("Erlöse")),
		PLAN_ERLOESE(tr("Plan-Erlöse")),
		PLAN_ERLOESE_GESAMT(tr("Plan Erlöse (Gesamt)")),

		PLAN_KOSTEN_SONST(tr("Plan (Sonstiges)")),
		PLAN_KOSTEN_RK_SONST(tr("Plan (Rechenkonten, sonstiges)")),
		PLAN_KOSTEN_DL(tr("Plan (DL)")),
		PLAN_KOSTEN_RK_DL(tr("Plan (Rechenkonten, DL)")),
		PLAN_GESAMT(tr("Plan (Gesamt)")),
		PLAN_STUNDEN_INTERN(tr("Planstunden (intern)")),
		PLAN_STUNDEN_EXTERN(tr("Planstunden (extern)")),

		AUFTRAGSWERT(tr("Auftragswert")),
		KUNDENNUMMER(tr("Kundennummer")),
		PROJEKTTEAM_SIZE(tr("Projektteamgröße")),
		VERKAEUFERGRUPPE(tr("Verkäufergruppe")),
		PROJEKT_TYP(tr("Projekttyp"));

		private final String name;

		private MPCDATA(String s) {
			name = s;
		}

		/**
		 * Returns its argument unchanged, so every label is the literal German text.
		 */
		private static String tr(String s) {
			return s;
		}

		public String getName() {
			return name;
		}

	};

	/**
	 * Mutable list of the five actual cost kinds; totals, hours, revenues and order data are not
	 * part of it.
	 */
	public static final List<MPCDATA> IST_LIST = new ArrayList<MpcServer.MPCDATA>(Arrays.asList(new MPCDATA[] {
			MPCDATA.IST_KOSTEN_DL_EXTERN,
			MPCDATA.IST_KOSTEN_DL_INTERN,
			MPCDATA.IST_KOSTEN_RK_DL,
			MPCDATA.IST_KOSTEN_RK_SONST,
			MPCDATA.IST_KOSTEN_SONST
	}));

	/**
	 * Mutable list of the four planned cost kinds, leaving out the plan total, plan hours and plan
	 * revenues.
	 */
	public static final List<MPCDATA> PLAN_LIST = new ArrayList<MpcServer.MPCDATA>(Arrays.asList(new MPCDATA[] {
			MPCDATA.PLAN_KOSTEN_DL,
			MPCDATA.PLAN_KOSTEN_RK_DL,
			MPCDATA.PLAN_KOSTEN_RK_SONST,
			MPCDATA.PLAN_KOSTEN_SONST
	}));

	/**
	 * Table and column names carry surrounding spaces so they can be concatenated straight into
	 * SQL without extra separators.
	 */
	private static final String mpcTable = " multiprojektcontrolling.multiprojektcontrolling ";
	private static final String PERSOBJID = " projekt_id ";
	private static final String keyColumn = " wertdefinition ";

	private static final String doubleColumn = " double ";
	private static final String textColumn = " text ";
	private static final String zahlColumn = " zahl ";

	/**
	 * Ordinals match the 1-based JDBC column positions of the table as created in deleteAll: DUMMY
	 * takes ordinal 0, so DBID is 1 (id_mpc), PERS_ID 2 (projekt_id), JAHR 3, MONAT 4, KEY 5
	 * (wertdefinition), DOUBLE 6, LONG 7 (zahl) and TEXT 8; reordering the constants or the
	 * columns breaks reading.
	 */
	private enum POSITION {
		DUMMY, DBID, PERS_ID, JAHR, MONAT, KEY, DOUBLE, LONG, TEXT;
	}

	private Connection connection;

	public static MpcServer instance;

	/**
	 * Creates the instance lazily on first call; later calls return the same object and its one
	 * connection.
	 */
	public static MpcServer getInstance() {
		if (instance == null) {
			instance = new MpcServer();
		}
		return instance;
	}

	/**
	 * If getting the connection fails, the exception is logged and connection stays null, which
	 * turns every later database method into a no-op.
	 */
	private MpcServer() {
		try {
			connection = MpcConnector.getConnection();
			if (!isSchemaPrepared()) {
				prepareSchema();
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Switches off auto-commit so all entries go out in one commit; each single add catches its
	 * own errors, so a failing entry is logged and the loop goes on with the next.
	 */
	public void add(List<MpcEintrag> mpcEintragList) {
		if (connection != null) {
			try {
				connection.setAutoCommit(false);
				for (MpcEintrag mpcEintrag : mpcEintragList) {
					add(mpcEintrag);
				}
				connection.commit();
				connection.setAutoCommit(true);
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * The unique constraint on project, year, month and value kind makes a second insert for the
	 * same combination fail; that failure is only logged as a warning.
	 */
	public void add(MpcEintrag mpcEintrag) {
		if (connection != null) {
			try {
				String insert = "INSERT INTO "
						+ mpcTable
						+ " (" + PERSOBJID + ", " + "jahr" + ", " + "monat" + ", "
						+ keyColumn + ", " + doubleColumn + ", " + zahlColumn
						+ ", " + textColumn + ") "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?);";

				PreparedStatement preparedStatement = connection
						.prepareStatement(insert);

				preparedStatement.setLong(1, mpcEintrag.getPersObjId());
				preparedStatement.setInt(2, mpcEintrag.getBuchungsPeriode()
						.getJahr());
				preparedStatement.setInt(3, mpcEintrag.getBuchungsPeriode()
						.getMonat());

				preparedStatement.setString(4, mpcEintrag.getKey().name());

				// Each of the three value columns is optional; a null field is written as SQL
				// NULL.
				if (mpcEintrag.getDouble() != null) {
					preparedStatement.setDouble(5, mpcEintrag.getDouble());
				} else {
					preparedStatement.setNull(5, Types.NULL);
				}
				if (mpcEintrag.getLong() != null) {
					preparedStatement.setLong(6, mpcEintrag.getLong());
				} else {
					preparedStatement.setNull(6, Types.NULL);
				}
				if (mpcEintrag.getString() != null) {
					preparedStatement.setString(7, mpcEintrag.getString());
				} else {
					preparedStatement.setNull(7, Types.NULL);
				}

				preparedStatement.execute();
				preparedStatement.close();

			} catch (Exception e) {
				log.warn("{} ERROR in MPC Job add(MPcEintrag) {}", e.getCause(), mpcEintrag);
			}
		}
	}

	/**
	 * PostgreSQL raises an error for has_schema_privilege on a schema that does not exist, so an
	 * exception from the query leaves the result false.
	 */
	public boolean isSchemaPrepared() {
		boolean isPrepared = false;
		if (connection != null) {
			try {
				Statement stmt = connection.createStatement();
				stmt.execute("SELECT has_schema_privilege('multiprojektcontrolling', 'USAGE');");
				stmt.close();
				isPrepared = true;
			} catch (SQLException e) {
				// Schema fehlt oder ist nicht nutzbar
			}
		}
		return isPrepared;
	}

	/**
	 * Table creation in deleteAll runs even if creating the schema or sequence failed.
	 */
	public void prepareSchema() {
		if (connection != null) {
			try {

				Statement stmt = connection.createStatement();
				stmt.execute("CREATE SCHEMA multiprojektcontrolling;");
				stmt.execute("CREATE SEQUENCE multiprojektcontrolling.multiprojektseq;");
				stmt.close();

			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
		}
		deleteAll();
	}

	/**
	 * Drops the table, silently ignoring the error when it does not exist yet, then recreates it
	 * empty; the id default draws from the sequence made in prepareSchema.
	 */
	public void deleteAll() {
		if (connection != null) {
			try {
				String del = "DROP TABLE multiprojektcontrolling.multiprojektcontrolling;";
				PreparedStatement preparedStatement = connection
						.prepareStatement(del);
				preparedStatement.execute();
				preparedStatement.close();
			} catch (Exception e) {
			}
			try {
				String del = " CREATE TABLE multiprojektcontrolling.multiprojektcontrolling (" +
						"	  id_mpc bigint NOT NULL DEFAULT nextval('multiprojektcontrolling.multiprojektseq'::regclass), " +
						"	  projekt_id bigint NOT NULL, " +
						"	  jahr numeric, " +
						"	  monat numeric, " +
						"	  wertdefinition text NOT NULL, " +
						"	  \"double\" double precision, " +
						"	  zahl bigint, " +
						"	  \"text\" text, " +
						"	  CONSTRAINT multiprojektcontrolling_pkey PRIMARY KEY (id_mpc), " +
						"	  CONSTRAINT \"Constraint\" UNIQUE (projekt_id, jahr, monat, wertdefinition) " +
						"	) " +
						"	WITH ( " +
						"	  OIDS=FALSE " +
						"	); " +
						"	ALTER TABLE multiprojektcontrolling.multiprojektcontrolling " +
						"	  OWNER TO postgres; ";

				PreparedStatement preparedStatement = connection
						.prepareStatement(del);
				preparedStatement.execute();
				preparedStatement.close();

			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Dropping the table in deleteAll also removes these indexes, so they have to be created again
	 * after each reset.
	 */
	public void createIndices() {
		if (connection != null) {
			try {
				String indexSql = " CREATE INDEX i1 ON multiprojektcontrolling.multiprojektcontrolling " +
						" USING btree " +
						"  (projekt_id); " +
						" CREATE INDEX i2 ON multiprojektcontrolling.multiprojektcontrolling " +
						" USING btree " +
						" (wertdefinition); " +
						" CREATE INDEX i3 ON multiprojektcontrolling.multiprojektcontrolling " +
						" USING btree " +
						" (monat); " +
						" CREATE INDEX i4 ON multiprojektcontrolling.multiprojektcontrolling " +
						" USING btree " +
						" (jahr); ";
				PreparedStatement preparedStatement = connection
						.prepareStatement(indexSql);
				preparedStatement.execute();
				preparedStatement.close();
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * An empty id list returns an empty list without querying.
	 */
	public List<MpcEintrag> getMpcEintraege(List<Long> idList) {
		List<MpcEintrag> retList = new ArrayList<MpcEintrag>();
		if (!idList.isEmpty()) {

			StringBuffer buff = new StringBuffer();
			for (Long id : idList) {
				buff.append(id + ",");
			}
			// Cuts the trailing comma, e.g. ids 3 and 7 give "3,7," and then "3,7".
			String ids = buff.toString().substring(0, buff.length() - 1);

			try {
				String select = "SELECT * FROM " + mpcTable + " WHERE "
						+ PERSOBJID + " in " + "(" + ids + ")";
				PreparedStatement preparedStatement = connection
						.prepareStatement(select);

				ResultSet rs = preparedStatement.executeQuery();
				while (rs.next()) {
					// Per JDBC, a SQL NULL in the double or zahl column reads back as 0, not as
					// null.
					MpcEintrag mpcEintrag = new MpcEintrag(
							rs.getLong(POSITION.PERS_ID.ordinal()),
							MPCDATA.valueOf(rs.getString(POSITION.KEY
									.ordinal())),
							rs.getInt(POSITION.MONAT.ordinal()),
							rs.getInt(POSITION.JAHR.ordinal()),
							rs.getDouble(POSITION.DOUBLE.ordinal()),
							rs.getLong(POSITION.LONG.ordinal()),
							rs.getString(POSITION.TEXT.ordinal())
					);
					retList.add(mpcEintrag);
				}
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}

		}
		return retList;
	}

}
