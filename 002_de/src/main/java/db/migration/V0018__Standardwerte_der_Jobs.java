package db.migration;

import java.sql.Statement;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;

import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;

/**
 * Gives the columns of the server jobs that a new job leaves unset (sort index, interval, start of validity) the
 * defaults of the type information, also where V0009 ran before they were there.
 */
public class V0018__Standardwerte_der_Jobs extends BaseJavaMigration {

	@Override
	public void migrate(Context context) throws Exception {
		try (Statement statement = context.getConnection().createStatement()) {
			V0009__Typen_und_Standardwerte.setzeStandardwerte(statement, AdmileoTypeInformation.getInstance(), "stm_job");
		}
	}
}
