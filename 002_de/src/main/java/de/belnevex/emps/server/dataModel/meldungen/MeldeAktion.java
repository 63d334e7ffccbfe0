/*
 * Models a notification action whose stored java constant (0 to 11, listed below) selects a
 * translated, readable label. The label is built on each call with the Translator passed in, while
 * the tooltip reuses getName instead.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.MeldeaktionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MeldeAktion extends MeldeaktionBean {
	private static final TranslatableString KLASSENNAME = new de.belnevex.base.multilingual.TranslatableString("Meldeaktion");
	/**
	 * Values of the java constant column. getMeldaktionName maps each of them to its own label
	 * text.
	 */
	public static final int AKTION = 0;
	public static final int AKTION_ENTSCHEIDUNG = 1;
	public static final int AKTION_NACHRICHT_AKTIV = 2;
	public static final int ENTSCHEIDUNG_URLAUB = 3;
	public static final int AKTION_BEWERTUNG_MATERIAL_LIEFERANTEN = 4;
	public static final int AKTION_BEWERTUNG_FLM_LIEFERANTEN = 5;
	public static final int AKTION_BEWERTUNG_REM_LIEFERANTEN = 6;
	public static final int AKTION_AEM_AKTION = 7;
	public static final int AKTION_AEM_VORGANG_STATUS = 8;
	public static final int AKTION_AEM_FREIGABE_KOSTEN_PLANAENDERUNGEN = 9;
	public static final int AKTION_AEM_NEUER_VORGANGSTYP_NEUER_WF = 10;
	public static final int AKTION_AEM_NACHRICHT_AN_PERSONEN = 11;
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Names the DataServer instance of this object's store as the only target to notify on
		// creation.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}
	
	@Override
	public String getToolTipText(){
		return getName();
	}
	
	public String getMeldaktionName(Translator tr){
		// getJavaConstant must not be null, since intValue is called on it. Any value outside 0 to
		// 11 falls through to the default label.
		switch (getJavaConstant().intValue()) {
		case AKTION:
			return tr.translate("Aktion bestätigen");
		case AKTION_ENTSCHEIDUNG:
			return tr.translate("Entscheidung treffen");
		case AKTION_NACHRICHT_AKTIV:
			return tr.translate("Zur Kenntnis nehmen");
		case ENTSCHEIDUNG_URLAUB:
			return tr.translate("Über Urlaub / Abwesenheit entscheiden");
		case AKTION_BEWERTUNG_MATERIAL_LIEFERANTEN:
			return tr.translate("Bewertung Material-Lieferanten");
		case AKTION_BEWERTUNG_FLM_LIEFERANTEN:
			return tr.translate("Bewertung Fremdleistungs-Lieferanten");
		case AKTION_BEWERTUNG_REM_LIEFERANTEN:
			return tr.translate("Bewertung Resümee-Lieferanten");
		case AKTION_AEM_AKTION:
			return tr.translate("Aktion zum Vorgang bearbeiten");
		case AKTION_AEM_VORGANG_STATUS:
			return tr.translate("Status des Vorgangs wechseln");
		case AKTION_AEM_FREIGABE_KOSTEN_PLANAENDERUNGEN:
			return tr.translate("Kostenfreigabe für den Vorgang");
		case AKTION_AEM_NEUER_VORGANGSTYP_NEUER_WF:
			return tr.translate("Vorgangstyp des Vorgangs ändern");
		case AKTION_AEM_NACHRICHT_AN_PERSONEN:
			return tr.translate("Nachricht senden");
		default:
			// For example, a constant of 12 or -1 gets this generic label.
			return tr.translate("Meldeaktion initiieren");
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets, so an empty list is returned.
		return Arrays.asList();
	}
}
