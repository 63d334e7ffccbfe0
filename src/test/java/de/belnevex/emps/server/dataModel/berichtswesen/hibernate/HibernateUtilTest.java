package de.belnevex.emps.server.dataModel.berichtswesen.hibernate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKPIUtilization;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * The database of "Daten exportieren" on the server: it takes the tables of all container entities, is
 * emptied table by table before the containers fill it, and takes a KPI utilization row with its month
 * and year.
 */
class HibernateUtilTest {

	@Test
	void exportDatabaseIsEmptiedAndTakesKpiUtilizationRows() throws Exception {
		HibernateUtil hibernateUtil = new HibernateUtil(DatencontainerEnum.getAllDatencontainerEntityClass(), true);
		try {
			// Emptied first, so the query below can only find the row inserted here.
			hibernateUtil.removeAllRowsOfAllTables();
			EntityKPIUtilization kpi = new EntityKPIUtilization();
			kpi.setTeam(7);
			kpi.setMonth(12);
			kpi.setYear(2026);
			hibernateUtil.insertRow(kpi);

			try (Connection connection = DriverManager.getConnection(hibernateUtil.getDatabaseUrl(), HibernateUtilConstants.EDB_USER, HibernateUtilConstants.EDB_PWD);
					ResultSet rs = connection.createStatement().executeQuery("select team from KPI_UTILIZATION where month = 12 and year = 2026")) {
				// The result of next() is not checked; without a matching row, getLong on the
				// unpositioned cursor throws and the test fails all the same.
				rs.next();
				assertEquals(7, rs.getLong(1));
			}
		} finally {
			// The session factory is closed before the file is deleted, so the database is no
			// longer in use when its file goes.
			hibernateUtil.closeSessionFactory();
			hibernateUtil.deleteDatabaseFile();
		}
	}
}
