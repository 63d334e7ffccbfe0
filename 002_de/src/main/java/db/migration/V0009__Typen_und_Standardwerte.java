package db.migration;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringJoiner;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;

import de.belnevex.emps.server.base.TypeInformation;
import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;

/**
 * Creates the PostgreSQL type that the server binds the project number strategy as and the sequences of the running
 * numbers of product elements, tasks and tool planning elements, gives the root of the chart of
 * accounts a number, gives the columns the defaults of the type information (rows stored before without such a
 * value get the default) and creates the configuration of each message that has only one.
 */
public class V0009__Typen_und_Standardwerte extends BaseJavaMigration {

	/** The messages that have one configuration each, which the message editor lists and no screen creates. */
	private static final MdmActionType[] EINZELKONFIGURATIONEN = { MdmActionType.ADMILEO_PASSWORT_VERGESSEN_ANTWORT,
			MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN, MdmActionType.SINGUS_PASSWORT_VERGESSEN_ANTWORT, MdmActionType.JBP_REGISTRIERUNG_AKTIVIEREN,
			MdmActionType.JBP_PASSWORT_VERGESSEN_ANTWORT, MdmActionType.JBP_BEWERBUNG_EINGEGANGEN, MdmActionType.WIEDERVORLAGE_ERINNERUNG };

	@Override
	public void migrate(Context context) throws Exception {
		TypeInformation typeInfo = AdmileoTypeInformation.getInstance();
		try (Statement statement = context.getConnection().createStatement()) {
			// Quotes and joins the names in the order of values(). For example, A and B give 'A',
			// 'B', and PostgreSQL orders the enum by this order.
			StringJoiner strategien = new StringJoiner("', '", "'", "'");
			for (ProjektnummerStrategie strategie : ProjektnummerStrategie.values()) {
				strategien.add(strategie.name());
			}
			// These CREATE statements have no IF NOT EXISTS, so they fail if the type or one of
			// the sequences already exists.
			statement.execute("CREATE TYPE public.projektnummer_strategie_name AS ENUM (" + strategien + ")");
			// the running numbers of the product elements and of the tasks, which their defaults draw
			statement.execute("CREATE SEQUENCE public.paam_element_nummer_seq");
			statement.execute("CREATE SEQUENCE public.paam_aufgabe_laufende_nummer_seq");
			// the running numbers of the tool planning's elements, which a changed plan finds its elements by
			statement.execute("CREATE SEQUENCE public.msm_werkzeug_projektelement_nummer_seq");
			// the number of an account is compared with the numbers of all in its chart, the root's too
			statement.execute("UPDATE public.kontoelement SET nummer = name WHERE nummer IS NULL AND kontoelement_id IS NULL");
			for (String type : typeInfo.getTypes()) {
				// Runs after the sequences are created, because a default may draw from one of
				// them.
				setzeStandardwerte(statement, typeInfo, type);
			}
		}
		try (PreparedStatement insert = context.getConnection().prepareStatement("INSERT INTO public.mdm_meldungskonfigurationsdaten (id, mdm_action_type)"
				+ " SELECT nextval('public.seq'), ? WHERE NOT EXISTS (SELECT 1 FROM public.mdm_meldungskonfigurationsdaten WHERE mdm_action_type = ?)")) {
			for (MdmActionType typ : EINZELKONFIGURATIONEN) {
				insert.setString(1, typ.name());
				insert.setString(2, typ.name());
				insert.executeUpdate();
			}
		}
	}

	/** Gives the columns of the table the defaults of the type information; rows stored without such a value get the default. */
	private static void setzeStandardwerte(Statement statement, TypeInformation typeInfo, String type) throws SQLException {
		for (String attribute : typeInfo.getAttributes(type)) {
			// The default is put into the statement as an SQL expression, so it must be valid SQL
			// for the column, for example a quoted text.
			String defaultValue = typeInfo.getAttributeDefaultValue(type, attribute);
			if (defaultValue != null) {
				statement.execute("ALTER TABLE public." + type + " ALTER COLUMN " + attribute + " SET DEFAULT " + defaultValue);
				// Older rows with null get the default. With a sequence default, each row draws
				// its own number.
				statement.execute("UPDATE public." + type + " SET " + attribute + " = DEFAULT WHERE " + attribute + " IS NULL");
			}
		}
	}
}
