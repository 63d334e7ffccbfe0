package db.migration;

import java.sql.Statement;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;

import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;

/**
 * Gives a new company's access type, which the company's creation leaves unset, the default of the type information
 * (public), also where V0009 ran before it was there.
 */
public class V0019__Standardwert_Zugriffstyp_der_Firmen extends BaseJavaMigration {

	@Override
	public void migrate(Context context) throws Exception {
		try (Statement statement = context.getConnection().createStatement()) {
			V0009__Typen_und_Standardwerte.setzeStandardwerte(statement, AdmileoTypeInformation.getInstance(), "company");
		}
	}
}
