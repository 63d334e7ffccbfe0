/*
 * Holds an account class whose name and description come from free-text entries in the current
 * real language. It also carries a colour, stored as an int RGB value. Creation is announced to
 * the DataServer.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.AKontoKlasseBean;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class KontoKlasse extends AKontoKlasseBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getDataServer());
	}

	@Override
	public String getName() {
		// The name comes from the free texts of type NAME_BESCHREIBUNG_KUERZEL rather than from a
		// bean column.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public Color getFarbe() {
		// Color(int) ignores the alpha bits, so the colour read back is always opaque.
		return new Color(this.getFarbeAlsInt());
	}

	public void setFarbe(Color farbe) {
		// A null colour falls back to the default, white.
		if (farbe == null) {
			farbe = getDefaultColor();
		}
		this.setFarbeAlsInt(farbe.getRGB());
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	public static Color getDefaultColor() {
		return Color.WHITE;
	}

	public Color getFarbePrognose() {
		Color farbe = this.getFarbe();
		// The forecast colour is the brighter variant; white stays white because no channel can
		// exceed 255.
		return farbe.brighter();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
