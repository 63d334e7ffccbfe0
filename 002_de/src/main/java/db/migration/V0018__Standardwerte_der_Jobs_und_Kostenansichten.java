package db.migration;

import java.sql.Statement;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;

import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;

/**
 * Gives the columns that a new server job (sort index, interval, start of validity) and a new project cost view
 * (position, display levels of its accounts) and a new business area (its project number strategy, the one of
 * projects without a business area) leave unset the defaults of the type information, also where V0009 ran before
 * they were there.
 */
public class V0018__Standardwerte_der_Jobs_und_Kostenansichten extends BaseJavaMigration {

	@Override
	public void migrate(Context context) throws Exception {
		try (Statement statement = context.getConnection().createStatement()) {
			for (String type : new String[] { "stm_job", "projektkosten_ansicht", "projektkosten_ansicht_konfiguration", "a_geschaeftsbereich" }) {
				V0009__Typen_und_Standardwerte.setzeStandardwerte(statement, AdmileoTypeInformation.getInstance(), type);
			}
		}
	}
}
