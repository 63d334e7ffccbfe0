package db.migration;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The module images of a new installation: below each module of the system image (V0003) one interface element for
 * each id that the code gives its components, actions and menus, read from db/Modulabbilder.xml (the form that SRE's
 * "Modulabbild hochladen" takes); each a system image element with write as its global maximal right, as are the
 * modules. The modules whose start class is not in the program leave the system image.
 */
public class V0008__Modulabbilder extends BaseJavaMigration {

	/**
	 * These modules are removed together with the rows that refer to them.
	 */
	private static final List<String> MODULE_OHNE_STARTKLASSE = Arrays.asList("M_AWE", "M_BUCHER", "M_DVE", "M_FKM");

	/**
	 * Written as the global maximal right of every new element and of every element that has none
	 * yet.
	 */
	private static final int SCHREIBRECHT = 2;

	@Override
	public void migrate(Context context) throws Exception {
		Connection connection = context.getConnection();
		for (String modul : MODULE_OHNE_STARTKLASSE) {
			// Rows that point at the module row are deleted before the module itself. Only
			// references to the module row are matched here, not references to its child elements.
			for (String tabelle : Arrays.asList("x_systemrolle_oberflaechenelement", "x_person_oberflaechenelement", "x_oberflaechenelement_xmlexport")) {
				try (PreparedStatement statement = connection.prepareStatement("DELETE FROM public." + tabelle + " WHERE oberflaechenelement_id IN"
						+ " (SELECT id FROM public.oberflaechenelement WHERE eindeutiger_name = ? AND oberflaechenelement_id IS NULL)")) {
					statement.setString(1, modul);
					statement.executeUpdate();
				}
			}
			// "oberflaechenelement_id IS NULL" limits the delete to top-level rows, which are the
			// modules. A child element with the same unique name is kept.
			try (PreparedStatement statement = connection.prepareStatement("DELETE FROM public.oberflaechenelement WHERE eindeutiger_name = ? AND oberflaechenelement_id IS NULL")) {
				statement.setString(1, modul);
				statement.executeUpdate();
			}
		}

		Element module;
		try (InputStream in = V0008__Modulabbilder.class.getResourceAsStream("/db/Modulabbilder.xml")) {
			module = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		// The name is matched ignoring case. IS NOT DISTINCT FROM lets a null parent match a
		// module row, which "=" would not.
		try (PreparedStatement suche = connection.prepareStatement("SELECT id FROM public.oberflaechenelement"
				+ " WHERE lower(eindeutiger_name) = lower(?) AND oberflaechenelement_id IS NOT DISTINCT FROM ?");
				PreparedStatement neu = connection.prepareStatement("INSERT INTO public.oberflaechenelement"
						+ " (id, oberflaechenelement_id, name, eindeutiger_name, beschreibung, is_systemabbildelement, globales_maximal_recht)"
						+ " VALUES (nextval('public.seq'), ?, ?, ?, '', true, ?) RETURNING id")) {
			// The children of the document element are the modules, so they get a null parent.
			einfuegen(module, null, suche, neu);
		}

		try (Statement statement = connection.createStatement()) {
			// Also covers rows that existed before this migration, such as the modules, whose
			// right is still null.
			statement.executeUpdate("UPDATE public.oberflaechenelement SET globales_maximal_recht = " + SCHREIBRECHT + " WHERE globales_maximal_recht IS NULL");
			// a client that keeps the system image of an older database fetches it again
			statement.executeUpdate("UPDATE public.konfiguration SET zeit = localtimestamp WHERE name = 'emps-server.systemabbildTime'");
		}
	}

	/** The UIElement children of the given node, each under the element parent (null for a module), with their children. */
	private void einfuegen(Node knoten, Long parent, PreparedStatement suche, PreparedStatement neu) throws Exception {
		for (Node kind = knoten.getFirstChild(); kind != null; kind = kind.getNextSibling()) {
			// Text, comment and other nodes are skipped together with everything below them.
			if (!"UIElement".equals(kind.getNodeName())) {
				continue;
			}
			String name = ((Element) kind).getAttribute("id");
			Long id = null;
			suche.setString(1, name);
			// Binds a typed null for a module, so the IS NOT DISTINCT FROM comparison still works.
			suche.setObject(2, parent, Types.BIGINT);
			try (ResultSet rs = suche.executeQuery()) {
				if (rs.next()) {
					id = rs.getLong(1);
				}
			}
			// An existing element with the same name and parent is reused instead of inserted
			// again, and its children are still walked.
			if (id == null) {
				neu.setObject(1, parent, Types.BIGINT);
				neu.setString(2, name);
				// Both the name and the unique name take the id attribute. The description is
				// empty.
				neu.setString(3, name);
				neu.setInt(4, SCHREIBRECHT);
				try (ResultSet rs = neu.executeQuery()) {
					rs.next();
					id = rs.getLong(1);
				}
			}
			// Depth first: the children go under the id that was just found or created.
			einfuegen(kind, id, suche, neu);
		}
	}
}
