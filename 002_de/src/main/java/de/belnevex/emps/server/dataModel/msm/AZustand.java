/*
 * Persistent state entity that adapts its bean fields to the IBdeZustand interface. The stored
 * type string becomes an MsmZustandstyp, the stored color text becomes an AWT Color, and the
 * Bezeichnung serves as the name.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.MsmAZustandBean;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Data Access Object für AZustand
 *
 *
 */

public class AZustand
extends MsmAZustandBean
implements IBdeZustand {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return null;
	}

	@Override
	public MsmZustandstyp getTyp() {
		// A null stored type yields null; any other string must match a constant name exactly, or
		// valueOf throws IllegalArgumentException.
		final String typ = (String)super.getTyp();
		return (typ != null) ? MsmZustandstyp.valueOf(typ) : null;
	}

	public Color getColor() {
		try {
			// Color.decode accepts decimal, hex with a 0x or # prefix, and octal; text it cannot
			// parse falls back to black instead of propagating the exception.
			return Color.decode(super.getFarbe());
		}
		catch (final NumberFormatException e) {
			return Color.BLACK;
		}
	}

	@Override
	public  int getPosition() {
		return super.getPosition();
	}

	@Override
	public String getName() {
		return this.getBezeichnung();
	}


	/*-------NON AUTO GENERATED CODE-------*/


	/*-------AUTO GENERATED CODE-------*/

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}



}
