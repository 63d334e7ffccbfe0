/*
 * A persistent entry for a special term, keyed by one of the string constants below, with an
 * optional display name that falls back to its key. The constants name the known keys, mostly as
 * singular and plural pairs for project and product terms. Creating an entry notifies the
 * DataServer of the same object store, and the entry reports that it carries free texts.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SpezielleWoerter extends de.belnevex.emps.server.dataModel.beans.ASpezielleWoerterBean {

	/**
	 * Key constants used to look up special terms; where a singular and a plural form exist, each
	 * form has its own key so both can be worded separately.
	 */
	public static final String FILTERKRITERIUM1 = "Filterkriterium1";
	public static final String IN_BEARBEITUNG = "inBearbeitung";
	public static final String TECHN_ABGESCHLOSSEN = "technAbgeschlossen";
	public static final String KAUFM_ABGESCHLOSSEN = "kaufmAbgeschlossen";
	public static final String BUCHBAR = "buchbar";
	public static final String NICHTBUCHBAR = "nichtbuchbar";
	public static final String PLANBAR = "planbar";
	public static final String NICHTPLANBAR = "nichtplanbar";

	public static final String PM_PROJEKTATTRIBUTE_A = "pm_projektattribut_a";
	public static final String ERP = "erp";

	public static final String KAP_POSITION_AUS_EINFACHER_VERTEILUNG = "kap_position_aus_einfacher_verteilung";

	public static final String PAAM_STRUKTURREFERENZ = "paam_strukturreferenz";
	public static final String PAAM_STRUKTURREFERENZEN = "paam_strukturreferenzen";

	public static final String PAAM_TICKETREFERENZ = "paam_ticketreferenz";
	public static final String PAAM_TICKETREFERENZEN = "paam_ticketreferenzen";

	public static final String PAAM_INTERNE_BEMERKUNG = "paam_interne_bemerkung";
	public static final String PAAM_INTERNE_BEMERKUNGEN= "paam_interne_bemerkungen";

	public static final String PAAM_EXTERNE_BEMERKUNG = "paam_externe_bemerkung";
	public static final String PAAM_EXTERNE_BEMERKUNGEN= "paam_externe_bemerkungen";

	public static final String PAAM_ZUSATZINFORMATION = "paam_zusatzinformation";
	public static final String PAAM_ZUSATZINFORMATIONEN = "paam_zusatzinformationen";

	public static final String PAAM_SYSTEM = "paam_system";
	public static final String PAAM_SYSTEME = "paam_systeme";

	public static final String PAAM_PRODUKTGRUPPE = "paam_produktgruppe";
	public static final String PAAM_PRODUKTGRUPPEN = "paam_produktgruppen";

	public static final String PAAM_HARDWARE_EINE = "paam_hardware_eine";
	public static final String PAAM_HARDWARE_MEHRERE = "paam_hardware_mehrere";

	public static final String PAAM_SOFTWARE_EINE = "paam_software_eine";
	public static final String PAAM_SOFTWARE_MEHRERE = "paam_software_mehrere";

	public static final String PAAM_DIENSTLEISTUNG = "paam_dienstleistung";
	public static final String PAAM_DIENSTLEISTUNGEN = "paam_dienstleistungen";

	public static final String PAAM_FUNKTION = "paam_funktion";
	public static final String PAAM_FUNKTIONEN = "paam_funktionen";

	public static final String PAAM_PRODUKT = "paam_produkt";
	public static final String PAAM_PRODUKTE = "paam_produkte";

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getToBeNotifiedOfCreation()
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The DataServer of this object's own store is the only object notified when an entry is
		// created.
		return Collections.singleton(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		// An unset or empty name falls back to the key, so a display string is available as long
		// as the key is set, for example "paam_system" when no name was entered.
		String name = super.getName();
		if (name == null || name.isEmpty()) {
			name = super.getSchluessel();
		}
		return name;
	}

	@Override
	public String getToolTipText() {
		// The tooltip shows the same text as the name, including the key fallback.
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		// Always true, so special terms are treated as objects that carry free texts.
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to special terms are not logged against any other object.
		return Arrays.asList();
	}
}
