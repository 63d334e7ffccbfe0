/*
 * Wraps a LieferUndLeistungsart as a row's name cell. The caller sets the level and editability,
 * and the getter returns the wrapped object as it is.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

/**
 * Eine Liefer- und Leistungsart als Zeilenname.
 */
public class LLA extends Type<LieferUndLeistungsart> {

	public LLA(final LieferUndLeistungsart value, final int level, final boolean editable) {
		super(value, level, editable);
	}

	public LieferUndLeistungsart getLieferUndLeistungsart() {
		return getValue();
	}
}
