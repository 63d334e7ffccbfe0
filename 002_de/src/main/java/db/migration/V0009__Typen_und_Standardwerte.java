package db.migration;

import java.sql.Statement;
import java.util.StringJoiner;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;

import de.belnevex.emps.server.base.TypeInformation;
import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;

/**
 * Creates the PostgreSQL type that the server binds the project number strategy as, gives the root of the chart of
 * accounts a number, and gives the columns the defaults of the type information; rows stored before without such a
 * value get the default.
 */
public class V0009__Typen_und_Standardwerte extends BaseJavaMigration {

	@Override
	public void migrate(Context context) throws Exception {
		TypeInformation typeInfo = AdmileoTypeInformation.getInstance();
		try (Statement statement = context.getConnection().createStatement()) {
			StringJoiner strategien = new StringJoiner("', '", "'", "'");
			for (ProjektnummerStrategie strategie : ProjektnummerStrategie.values()) {
				strategien.add(strategie.name());
			}
			statement.execute("CREATE TYPE public.projektnummer_strategie_name AS ENUM (" + strategien + ")");
			// the number of an account is compared with the numbers of all in its chart, the root's too
			statement.execute("UPDATE public.kontoelement SET nummer = name WHERE nummer IS NULL AND kontoelement_id IS NULL");
			for (String type : typeInfo.getTypes()) {
				for (String attribute : typeInfo.getAttributes(type)) {
					String defaultValue = typeInfo.getAttributeDefaultValue(type, attribute);
					if (defaultValue != null) {
						statement.execute("ALTER TABLE public." + type + " ALTER COLUMN " + attribute + " SET DEFAULT " + defaultValue);
						statement.execute("UPDATE public." + type + " SET " + attribute + " = DEFAULT WHERE " + attribute + " IS NULL");
					}
				}
			}
		}
	}
}
