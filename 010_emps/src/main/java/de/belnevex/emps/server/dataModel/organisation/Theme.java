/*
 * UI themes, each holding a stylesheet path, convertible to and from a PostgreSQL value of type
 * theme.
 */
package de.belnevex.emps.server.dataModel.organisation;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.postgresql.util.PGobject;

public enum Theme {
	LIGHT("style/light.css"),
	DARK("style/dark.css");

	private final String href;

	Theme(String href) {
		this.href = href;
	}

	public static List<Theme> getAll() {
		return Arrays.asList(values());
	}

	public PGobject asPGObject() throws SQLException {
		PGobject datentyp = new PGobject();
		datentyp.setType("theme");
		// The stored label is the constant name, and get maps it back with valueOf. valueOf throws
		// IllegalArgumentException for unknown text, while null gives null.
		datentyp.setValue(name());
		return datentyp;
	}

	public static Theme get(String value) {
		if (value == null) {
			return null;
		}

		return valueOf(value);
	}

	public String getHref() {
		return href;
	}
}
