/*
 * Supplies a fixed catalogue for one business area as groups of arrays, one group each for
 * MeldeAktion entries, the MeldeKlasse, MeldeTyp values, workflow types, workflow element subtypes
 * and Platzhalter entries. Each group gives integer constants, constant names, plain names and
 * sometimes descriptions. Every array-returning method builds a new literal array on each call, so
 * a caller may change one without affecting later calls. Only getPlatzhalter4Meldtyp and
 * getMeldeKlasse4Meldtyp use the DataServer passed to the constructor, looking objects up by
 * integer constant. The remaining lookups are fixed mappings on the constants.
 */
package de.belnevex.emps.server.base.utilities.checkWorkflowPlatzhalterMeldetypen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.LinkedList;
import java.util.List;

/**
 * Within each group, entries at the same index describe the same item. When adding an item, extend
 * every array of its group at the same position so the lengths stay equal.
 */
public class CheckDataAem implements
		CheckWorkflowPlatzhalterMeldetypDatenContainer {

	/**
	 * Used only for the lookups in getPlatzhalter4Meldtyp and getMeldeKlasse4Meldtyp. It is stored
	 * as given, without a null check.
	 */
	private final DataServer dataServer;

	public CheckDataAem(DataServer data) {
		this.dataServer = data;
	}

	@Override
	public String[] getMeldeAktionBeschreibung() {
		return new String[] {

		"Aktion, mit der eine Aktion eines Vorgangs des Anfrage- und Änderungs-Managements bearbeitet werden kann",
				"Aktion, mit der der Status eines Vorgangs geändert werden kann",
				"Aktion, mit der der Typ eines Vorgangs geänder wird und ein neuer zum Typ passender Workflow gesteartet wird",
				"Aktion, mit der für einen Vorgang die Kostenfreigabe erteilt werden kann. Dabei können ebenfalls die erwarteten Kostenänderungen freigegeben werden.",
				"Aktion, mit der auswählbare Personen benachrichtigt werden können." };
	}

	@Override
	public String[] getMeldeAktionFabrikKlasse() {
		return new String[] {

		"de.belnevex.emps.aam.meldeaktionen.AamAktionMeldeaktion",
				"de.belnevex.emps.aam.meldeaktionen.AamSetVorgangStatusMeldeaktion",
				"de.belnevex.emps.aam.meldeaktionen.AamSetVorgangsTypStartNewWfMeldeaktion",
				"de.belnevex.emps.aam.meldeaktionen.AamAktionKostenPlanaenderungenFreigebenMeldeaktion",
				"de.belnevex.emps.aam.meldeaktionen.AamNachrichtAnPersonenMeldeaktion" };
	}

	@Override
	public String[] getMeldeAktionJavaConstantNames() {
		return new String[] {

		"MeldeAktion.AKTION_AEM_AKTION",
				"MeldeAktion.AKTION_AEM_VORGANG_STATUS",
				"MeldeAktion.AKTION_AEM_NEUER_VORGANGSTYP_NEUER_WF",
				"MeldeAktion.AKTION_AEM_FREIGABE_KOSTEN_PLANAENDERUNGEN",
				"MeldeAktion.AKTION_AEM_NACHRICHT_AN_PERSONEN" };
	}

	/**
	 * Five values matching the names in getMeldeAktionJavaConstantNames by index. They are not
	 * ascending: 10 precedes 9, following the order of the names.
	 */
	@Override
	public int[] getMeldeAktionJavaConstants() {
		return new int[] {

		7, 8,
				10,
				9,
				11 };
	}

	@Override
	public String[] getMeldeAktionPlainName() {
		return new String[] {
				"Aktion Vorgang Anfrage- und Änderungs-Management",
				"Aktion Vorgangsstatus ändern",
				"Aktion Vorgangstyp ändern und neuen Workflow starten",
				"Aktion Vorgang und erwartete Kostenänderungen freigeben",
				"Aktion Nachricht an Personen" };
	}

	@Override
	public int[] getNeededMeldeKlassenJavaConstants() {
		return new int[] {

		9 };
	}

	@Override
	public String[] getNeededMeldeKlassenJavaConstantsNames() {
		return new String[] {

		"MeldeKlasse.AENDERUNS_MANAGEMENT" };
	}

	@Override
	public String[] getNeededMeldeKlassenPlainNames() {
		return new String[] {

		"Anfrage- und Änderungs-Management" };
	}

	/**
	 * Lists 35 before 34, in the order of the names below. Even so, getPosition4Meldetyp gives 34
	 * position 1 and 35 position 2.
	 */
	@Override
	public int[] getNeededMeldeTypenJavaConstants() {
		return new int[] {

		35, 34 };
	}

	@Override
	public String[] getNeededMeldeTypenJavaConstantsNames() {
		return new String[] {

		"MeldeTyp.AEM_WORKFLOW_VORGANG", "MeldeTyp.AEM_AKTIONEN" };
	}

	@Override
	public String[] getNeededMeldeTypenPlainNames() {
		return new String[] {

		"Workflows", "Aktionen" };
	}

	/**
	 * Eight constants, 3 to 5 and 11 to 15, paired by index with the names, plain names and
	 * descriptions in the next three methods.
	 */
	@Override
	public int[] getNeededWfTypesJavaConstants() {
		return new int[] { 3, 4,
				5, 11,
				12, 13,
				14, 15 };
	}

	@Override
	public String[] getNeededWfTypesJavaConstantsNames() {
		return new String[] { "WorkflowType.AAM_ANFRAGE",
				"WorkflowType.AAM_MINDERUNG", "WorkflowType.AAM_MEHRUNG",
				"WorkflowType.AAM_CLAIM", "WorkflowType.AAM_COPQ",
				"WorkflowType.AAM_RISIKO", "WorkflowType.AAM_CHANCE",
				"WorkflowType.AAM_INTERN", };
	}

	@Override
	public String[] getNeededWfTypesPlainNames() {
		return new String[] { "Anfrage", "Minderung", "Mehrung", "Claim",
				"Qualitätskosten", "Risiko", "Chance", "Interne Änderung", };
	}

	@Override
	public String[] getNeededWfTypesBeschreibung() {
		return new String[] { "Workflow für Vorgänge vom Typ Anfrage",
				"Workflow für Vorgänge vom Typ Minderung",
				"Workflow für Vorgänge vom Typ Mehrung",
				"Workflow für Vorgänge vom Typ Claim",
				"Workflow für Vorgänge vom Typ Qualitätskosten",
				"Workflow für Vorgänge vom Typ Risiko",
				"Workflow für Vorgänge vom Typ Chance",
				"Workflow für Vorgänge vom Typ Interne Änderung", };
	}

	/**
	 * Twenty-one constants. Each equals the argument number in the specifier at the same index of
	 * getPlatzhalterKuerzel. For example, 68 at index 2 pairs with "%68$s", which in
	 * java.util.Formatter syntax means argument 68 printed as a string.
	 */
	@Override
	public int[] getPlatzhalterJavaConstant() {
		return new int[] { 2,
				16,
				68,
				60,
				65,
				62,
				40,
				67,
				63,
				59,
				66,
				39,
				61,
				41,
				57, 58,
				64,
				43,
				42,
				44,
				97 };
	}

	@Override
	public String[] getPlatzhalterKuerzel() {
		return new String[] { "%2$s", "%16$s", "%68$s", "%60$s", "%65$s",
				"%62$s", "%40$s", "%67$s", "%63$s", "%59$s", "%66$s", "%39$s",
				"%61$s", "%41$s", "%57$s", "%58$s", "%64$s", "%43$s", "%42$s",
				"%44$s", "%97$s" };
	}

	/**
	 * Texts in the same order as the constants. The last one goes through TranslatableString with
	 * an empty argument array and getString, while the other twenty are fixed literals.
	 */
	@Override
	public String[] getPlatzhalterTexte() {
		return new String[] { "Sehr geehrte/r Frau/Herr ...",
				"Alle Empfaenger", "Anlegedatum",
				"Ansprechpartner beim Kunden", "Verantwortlicher Bearbeiter",
				"Beschreibung des Vorgangs", "Betreff des Vorgangs",
				"Angelegt von", "Grund", "Kunde/Lieferant des Vorgangs",
				"Massnahmen", "Vorgangsnummer", "Prioritaet des Vorgangs",
				"Referenzprojekt", "Status des Vorgangs", "Typ des Vorgangs",
				"Wahrscheinlichkeit", "Beschreibung der Aktion",
				"Betreff der Aktion", "Faelligkeitsdatum der Aktion",
				new TranslatableString(
						"Faelligkeits-/Abschlussdatum des Vorgangs",
						new Object[] {}).getString() };
	}

	/**
	 * The three WfEelem methods return empty arrays; this area provides its workflow element data
	 * only as the subtypes below.
	 */
	@Override
	public String[] getWfEelemJavaConstantNames() {
		return new String[] {};
	}

	@Override
	public int[] getWfEelemJavaConstants() {
		return new int[] {};
	}

	@Override
	public String[] getWfEelemPlainNames() {
		return new String[] {};
	}

	/**
	 * The values 8, 10, 9 and 11 appear in the same order in
	 * getWfEelementSubTypeMeldeAktionJavaConst and as the last four of
	 * getMeldeAktionJavaConstants, so MeldeAktion 7 has no subtype entry.
	 */
	@Override
	public int[] getWfEelemSubTypeJavaConstants() {
		return new int[] {

		8,
				10,
				9,
				11 };
	}

	@Override
	public String[] getWfEelemSubTypeJavaConstantNames() {
		return new String[] {

		"WorkflowElementSubtype.ACTION_AEM_STATUSAENDERUNG",
				"WorkflowElementSubtype.ACTION_AEM_NEU_VORGANGSTYP_NEU_WORKFLOW",
				"WorkflowElementSubtype.ACTION_AEM_FREIGABE_PLANAENDERUNGEN",
				"WorkflowElementSubtype.ACTION_AEM_NACHRICHT_AN_PERSONEN" };
	}

	@Override
	public String[] getWfEelemSubTypePlainNames() {
		return new String[] {

		"Aktion Statusänderung", "Aktion Typänderung", "Aktion Kostenfreigabe",
				"Nachricht an Personen" };
	}

	@Override
	public String[] getWfEelemSubTypeBeschreibung() {
		return new String[] {

		"Statusänderung des Vorgangs",
				"Ändern des Vorgangstyps mit Start eines neuen Workflows",
				"Kostenfreigabe und Freigabe der erwarteten Kostenänderungen",
				"Nachricht an Personen" };
	}

	@Override
	public int[] getWfEelementSubTypeMeldeAktionJavaConst() {
		return new int[] {

		8,
				10,
				9,
				11 };
	}

	@Override
	public int[] getWfElementSubTypeWfElemTypeJavaConst() {
		return new int[] { 4,
				4, 4,
				4, };
	}

	/**
	 * Builds the Platzhalter list for a MeldeTyp. Case 34 adds six lookups, case 35 adds sixteen,
	 * and any other value adds none. So 34 yields 8 entries, 35 yields 18, and 0 yields only the
	 * two shared ones. Each lookup result is added as returned, in call order.
	 */
	@Override
	public List<Platzhalter> getPlatzhalter4Meldtyp(int meldeTypConst) {
		List<Platzhalter> ret = new LinkedList<Platzhalter>();
		switch (meldeTypConst) {
		case 34:
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					43));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					42));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					44));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					41));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					39));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					40));
			break;
		case 35:
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					68));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					60));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					65));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					62));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					67));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					63));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					59));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					66));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					61));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					57));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					58));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					64));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					41));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					39));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					40));
			ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
					97));
			break;
		default:
			break;
		}
		// Runs after the switch for every input. Together with the cases, each of the 21 constants
		// from getPlatzhalterJavaConstant lands in at least one list.
		ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
				2));
		ret.add(this.dataServer.getObjectsByJavaConstant(Platzhalter.class,
				16));
		return ret;
	}

	/**
	 * Ignores its argument, so every workflow type maps to 35, the MeldeTyp named
	 * MeldeTyp.AEM_WORKFLOW_VORGANG in getNeededMeldeTypenJavaConstantsNames.
	 */
	@Override
	public int getMeldeTyp4WorkflowTyp(int wfTypJavaConst) {
		return 35;
	}

	/**
	 * Ignores the MeldeTyp and looks up the MeldeKlasse with constant 9, the single entry of
	 * getNeededMeldeKlassenJavaConstants, anew on each call.
	 */
	@Override
	public MeldeKlasse getMeldeKlasse4Meldtyp(int meldeTypJavaConst) {
		return this.dataServer.getObjectsByJavaConstant(MeldeKlasse.class,
				9);
	}

	/**
	 * Maps 34 to 1 and 35 to 2. Any other value gives 0.
	 */
	@Override
	public int getPosition4Meldetyp(int meldeTypJavaConst) {
		switch (meldeTypJavaConst) {
		case 34:
			return 1;
		case 35:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	public String getName() {
		return "Daten für das Änderungsmanagement";
	}

}
