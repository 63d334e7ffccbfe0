/*
 * Holds a special-word entry identified by a string key and supplies constants for the keys
 * callers look entries up by. An empty name falls back to the key, the tooltip shows that name,
 * and free texts are enabled. The data server of the object's store is notified on creation.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ASpezielleWoerterBean;

import java.util.Collection;
import java.util.Collections;

public class SpezielleWoerter extends ASpezielleWoerterBean
{

	/**
	 * Keys must match exactly. This one is mixed case, while the status keys below use lower camel
	 * case.
	 */
	public static final String FILTERKRITERIUM1 = "Filterkriterium1";
	public static final String IN_BEARBEITUNG = "inBearbeitung";
	public static final String TECHN_ABGESCHLOSSEN = "technAbgeschlossen";
	public static final String KAUFM_ABGESCHLOSSEN = "kaufmAbgeschlossen";

	// Filter buchbar
	public static final String BUCHBAR = "buchbar";
	/**
	 * Buchbar and planbar keys come in positive and negated pairs that select the two sides of one
	 * filter.
	 */
	public static final String NICHTBUCHBAR = "nichtbuchbar";

	// Filter planbar
	public static final String PLANBAR = "planbar";
	public static final String NICHTPLANBAR = "nichtplanbar";

	// PM_Projektattribute
	public static final String PM_PROJEKTATTRIBUTE_A = "pm_projektattribut_a";
	/**
	 * Listed with the project attribute keys, though it has no pm_ prefix.
	 */
	public static final String ERP = "erp";

	// KapPosition aus einfacher Verteilung?
	public static final String KAP_POSITION_AUS_EINFACHER_VERTEILUNG = "kap_position_aus_einfacher_verteilung";

	//PAAM PmCr
	public static final String PAAM_STRUKTURREFERENZ						          = "paam_strukturreferenz";
	/**
	 * PAAM keys carry the paam_ prefix and mostly come as singular and plural pairs.
	 */
	public static final String PAAM_STRUKTURREFERENZEN						          = "paam_strukturreferenzen";
	public static final String PAAM_TICKETREFERENZ							          = "paam_ticketreferenz";
	public static final String PAAM_TICKETREFERENZEN						          = "paam_ticketreferenzen";
	public static final String PAAM_INTERNE_BEMERKUNG						          = "paam_interne_bemerkung";
	public static final String PAAM_INTERNE_BEMERKUNGEN						          = "paam_interne_bemerkungen";
	public static final String PAAM_EXTERNE_BEMERKUNG						          = "paam_externe_bemerkung";
	public static final String PAAM_EXTERNE_BEMERKUNGEN						          = "paam_externe_bemerkungen";
	public static final String PAAM_ZUSATZINFORMATION						          = "paam_zusatzinformation";
	public static final String PAAM_ZUSATZINFORMATIONEN						          = "paam_zusatzinformationen";
	public static final String PAAM_SYSTEM									          = "paam_system";
	public static final String PAAM_SYSTEME									          = "paam_systeme";
	public static final String PAAM_PRODUKTGRUPPE							          = "paam_produktgruppe";
	public static final String PAAM_PRODUKTGRUPPEN							      = "paam_produktgruppen";
	/**
	 * Hardware and software pairs use eine/mehrere suffixes instead of a plural form.
	 */
	public static final String PAAM_HARDWARE_EINE							          = "paam_hardware_eine";
	public static final String PAAM_HARDWARE_MEHRERE						          = "paam_hardware_mehrere";
	public static final String PAAM_SOFTWARE_EINE							          = "paam_software_eine";
	public static final String PAAM_SOFTWARE_MEHRERE						          = "paam_software_mehrere";
	public static final String PAAM_DIENSTLEISTUNG							          = "paam_dienstleistung";
	public static final String PAAM_DIENSTLEISTUNGEN						          = "paam_dienstleistungen";
	public static final String PAAM_FUNKTION								          = "paam_funktion";
	public static final String PAAM_FUNKTIONEN								          = "paam_funktionen";
	public static final String PAAM_PRODUKT									          = "paam_produkt";
	public static final String PAAM_PRODUKTE								          = "paam_produkte";



	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// A single-element collection holding the DataServer instance of this object's store.
		return Collections.<PersistentEMPSObject> singleton(DataServer.getInstance(getObjectStore()));

	}

	@Override
	public String getName() {
		String name = super.getName();
		// A null or empty name is replaced by the key. If the key is unset too, the result can
		// still be null.
		if(name == null || name.isEmpty()) {
			name = super.getSchluessel();
		}

		return name;
	}

	@Override
	public String getToolTipText() {
		// The tooltip follows getName, including its fallback to the key.
		return getName();
	}

	@Override
	public boolean hasFreieTexte()
	{
		// Always reports free texts, whatever the key.
		return true;
	}
}
