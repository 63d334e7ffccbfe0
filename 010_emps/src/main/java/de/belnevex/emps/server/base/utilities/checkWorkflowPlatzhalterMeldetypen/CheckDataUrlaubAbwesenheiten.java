/*
 * Supplies a fixed catalogue of constants for the vacation, absence, flextime and
 * project-completion workflows through the CheckWorkflowPlatzhalterMeldetypDatenContainer
 * interface. Most of the data sits in groups of parallel arrays: the same index in the constants,
 * constant-name, plain-name and description arrays describes one entry, and the getters hand those
 * arrays out directly. Four switch-based methods form a chain. One maps a workflow type to a
 * message type, and the other three map a message type to its placeholders, its message class and
 * its position. Only the placeholder and message-class lookups use the DataServer given to the
 * constructor, so those two need a non-null one.
 */
package de.belnevex.emps.server.base.utilities.checkWorkflowPlatzhalterMeldetypen;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.LinkedList;
import java.util.List;

/**
 * Apart from the DataServer reference, every instance carries identical data built from array
 * initialisers.
 */
public class CheckDataUrlaubAbwesenheiten implements CheckWorkflowPlatzhalterMeldetypDatenContainer
{

	/**
	 * Message-action constants; entry i here pairs with entry i of the four arrays below, so all
	 * five must keep seven entries in the same order.
	 */
	private final int[] meldeAktionJavaConstants = { 0, 1, 2, 3, 4, 5, 6 };
	private final String[] meldeAktionJavaConstantNames = { "MeldeAktion.AKTION"
			, "MeldeAktion.AKTION_ENTSCHEIDUNG"
			, "MeldeAktion.AKTION_NACHRICHT_AKTIV"
			, "MeldeAktion.ENTSCHEIDUNG_URLAUB"
			, "MeldeAktion.AKTION_BEWERTUNG_MATERIAL_LIEFERANTEN"
			, "MeldeAktion.AKTION_BEWERTUNG_FLM_LIEFERANTEN"
			, "MeldeAktion.AKTION_BEWERTUNG_REM_LIEFERANTEN"
	};
	private final String[] meldeAktionPlainName = { "Aktion"
			, "Aktion Entscheidung"
			, "Aktion Nachricht Aktiv"
			, "Entscheidung Urlaub"
			, "Lieferantenbewertung Material-Lieferanten"
			, "Lieferantenbewertung Fremdleistungs-Lieferanten"
			, "Lieferantenbewertung Resümee-Lieferanten"
	};
	private final String[] meldeAktionBeschreibung = { "Aktion für Workflow-Elemente vom Typ Aktion. Zeigt Fenster, in dem der Abschluss der Aktion bestätigt werden kann."
			, "Aktion für Workflow-Elemente vom Typ Entscheidung. Zeigt ein Fenster, in dem eine der Optionen ausgewählt werden kann"
			, "Aktion für Workflow-Elemente vom Typ aktive Nachricht. Zeigt ein Fenster, in dem das Lesen der Nachricht quittiert wird"
			, "Entscheidung, mit der Ein Urlaubs- /Gleitzeitplan oder Antrag bewilligt oder abgelehnt werden kann"
			, "Aktion, mit der Material-Lieferanten bewertet werden können"
			, "Aktion, mit der Fremdleistungs-Lieferanten bewertet werden können"
			, "Aktion, mit der Resümee-Lieferanten bewertet werden können"
	};
	/**
	 * Fully qualified factory class names per message action, held as plain strings; index 3, for
	 * example, pairs action constant 3 with the vacation-request decision factory name.
	 */
	private final String[] meldeAktionFabrikKlasse = { "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.ActivityAktionFactory"
			, "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.EntscheidungsAktionFactory"
			, "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MessageActiveAktionFactory"
			, "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.EntscheidungUrlaubsantragFactory"
			, "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung.AktionMaterialLieferantenbewertung"
			, "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung.AktionFlmLieferantenbewertung"
			, "de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung.AktionRemLieferantenbewertung"
	};

	/**
	 * Placeholder constants, parallel to the shortcut and text arrays below, with 20 entries each.
	 * Numbers such as 1 and 23 are skipped, so a constant is not its own index: constant 24 sits
	 * at index 5.
	 */
	private final int[] platzhalterJavaConstants = { 2, 16, 20, 21, 22, 24, 25, 26, 27, 28, 29,
			30, 31, 32, 33, 34, 35, 36, 37, 38 };
	/**
	 * Each shortcut embeds its constant in the %N$s form of a java.util.Formatter positional
	 * argument; getPlatzhalter4Meldtyp looks placeholders up by exactly these strings.
	 */
	private final String[] platzhalterKuerzel = { "%2$s", "%16$s", "%20$s", "%21$s", "%22$s", "%24$s", "%25$s", "%26$s", "%27$s", "%28$s", "%29$s",
			"%30$s","%31$s","%32$s","%33$s","%34$s","%35$s","%36$s","%37$s", "%38$s" };
	/**
	 * Index 5 gives the status text for constant 24 and shortcut "%24$s"; the last entry,
	 * Antragsteller, belongs to constant 38.
	 */
	private final String[] platzhalterTexte = { "Sehr geehrte/r Frau/Herr ...", "Alle Empfaenger", "Person, die Workflow gestartet hat", "Vertretung",
			"Bemerkung zum Urlaub/ zur Abwesenheit", "Status des Urlaubs/ der Abwesenheit", "erster Urlaubs-/ Abwesenheitstag",
			"letzter Urlaubs-/ Abwesenheitstag", "Dauer des Urlaubs/ der Abwesenheit (Arbeitstage)", "Art der Abwesenheit",
			"Projektnummer", "Projektbezeichnung", "Projektbeschreibung", "Projekttyp", "Projekt-Untertyp", "Projekt Startdatum",
			"Projekt Enddatum", "Projekt planbar/ nicht planbar", "Projekt buchbar/ nicht buchbar", "Antragsteller" };

	/**
	 * Workflow element types 0 to 8, parallel to the two name arrays below; the trailing comma in
	 * those initialisers adds no element, so each has nine entries.
	 */
	private final int[] wfEelemJavaConstants = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	private final String[] wfEelemJavaConstantNames = { "WorkflowElementType.START",
			"WorkflowElementType.ENDE",
			"WorkflowElementType.NACHRICHT_PASSIV",
			"WorkflowElementType.NACHRICHT_AKTIV",
			"WorkflowElementType.AKTION",
			"WorkflowElementType.ENTSCHEIDUNG",
			"WorkflowElementType.VERTEILER",
			"WorkflowElementType.UND_SAMMLER",
			"WorkflowElementType.ODER_SAMMLER",
	};
	private final String[] wfEelemPlainNames = { "Start",
			"Ende",
			"Nachricht passiv",
			"Nachricht aktiv",
			"Aktion",
			"Entscheidung",
			"Verteiler",
			"UND-Sammler",
			"ODER-Sammler",
	};

	/**
	 * Element subtypes 0 to 7, parallel to the names, plain names and descriptions below and to
	 * the two per-subtype mapping arrays that follow them.
	 */
	private final int[] wfEelemSubTypeJavaConstants = { 0, 1, 2, 3, 4, 5, 6, 7 };

	private final String[] wfEelemSubTypeJavaConstantNames = {
			"WorkflowElementSubtype.SIMPLE_ACTION",
			"WorkflowElementSubtype.SIMPLE_DECISION",
			"WorkflowElementSubtype.SIMPLE_MESSAGE_ACTIVE",
			"WorkflowElementSubtype.DECISION_HOLIDAY",
			"WorkflowElementSubtype.ACTION_HOLIDAY",
			"WorkflowElementSubtype.ACTION_BEWERTUNG_MATERIAL_LIEFERANTEN",
			"WorkflowElementSubtype.ACTION_BEWERTUNG_FLM_LIEFERANTEN",
			"WorkflowElementSubtype.ACTION_BEWERTUNG_REM_LIEFERANTEN",
	};
	private final String[] wfEelemSubTypePlainNames = {
			"standard Aktion",
			"standard Entscheidung",
			"standard aktive Nachricht",
			"Entscheidung Urlaubsantrag",
			"Aktion Urlaubsantrag",
			"Aktion Lieferantenbewertung Material-Lieferanten",
			"Aktion Lieferantenbewertung Fremdleistungs-Lieferanten",
			"Aktion Lieferantenbewertung Resümee-Lieferanten",
	};
	/**
	 * Entry 4 states that the vacation action, unlike the vacation decision at entry 3, does not
	 * branch the workflow. The mapping arrays below reflect this: subtype 3 maps to element type 5
	 * (ENTSCHEIDUNG) and subtype 4 to element type 4 (AKTION). Both map to message action 3.
	 */
	private final String[] wfEelemSubTypeBeschreibung = {
			"normale Aktion",
			"normale Entscheidung",
			"normale aktive Nachricht",
			"Entscheidung über einen Urlaus/ Geleitzeitantrag",
			"Mit dieser Aktion kann ein Urlaubs-/Gleitzeitantrag angenommen oder abgelehnt werden. "
					+ "Im Gegensatz zur Entscheidung Urlaubsantrag verzweigt sich der Workflow bei der Aktion nicht",
			"Mit dieser Aktion kann die Bewertung aller Material-Lieferanten des Projekts durchgeführt werden",
			"Mit dieser Aktion kann die Bewertung aller Fremdleistungs-Lieferanten des Projekts durchgeführt werden",
			"Mit dieser Aktion kann die Bewertung aller Resümee-Lieferanten des Projekts durchgeführt werden",
	};

	// Workflow-Element-Typ je Subtyp (gleiche Reihenfolge wie wfEelemSubTypeJavaConstants)
	private final int[] wfElementSubTypeWfElemTypeJavaConst = { 4, 5, 3, 5, 4, 4, 4, 4 };
	// Melde-Aktion je Subtyp (gleiche Reihenfolge wie wfEelemSubTypeJavaConstants)
	private final int[] wfEelementSubTypeMeldeAktionJavaConst = { 0, 1, 2, 3, 3, 4, 5, 6 };

	/**
	 * Message types this container requires, parallel to the two name arrays. The constants jump
	 * from 14 to 18 and from 24 to 36. These ten values are exactly the cases handled by the four
	 * switch methods below.
	 */
	private final int[] neededMeldeTypenJavaConstants = { 14, 18, 19, 20, 21, 22, 23, 24, 36, 37 };
	private final String[] neededMeldeTypenJavaConstantsNames = { "MeldeTyp.WORKFLOW_URLAUB_PLANEN",
			"MeldeTyp.WORKFLOW_URLAUB_BEANTRAGEN",
			"MeldeTyp.WORKFLOW_URLAUB_STORNIEREN",
			"MeldeTyp.WORKFLOW_GLEITZEIT_BEANTRAGEN",
			"MeldeTyp.WORKFLOW_GLEITZEIT_STORNIEREN", "MeldeTyp.WORKFLOW_ABWESENHEIT_HINZUFUEGEN",
			"MeldeTyp.WORKFLOW_ABWESENHEIT_LOESCHEN", "MeldeTyp.WORKFLOW_PROJEKT_LEBENSZYKLUS_ABSCHLUSS",
			"MeldeTyp.WORKFLOW_ABWESENHEIT_BEANTRAGEN",
			"MeldeTyp.WORKFLOW_ABWESENHEIT_STORNIEREN"
	};
	private final String[] neededMeldeTypenPlainNames = { "Workflow Urlaub planen", "Workflow Urlaub beantragen",
			"Workflow Urlaub stornieren", "Workflow Gleitzeit beantragen",
			"Workflow Gleitzeit stornieren", "Workflow Abwesenheit hinzufügen", "Workflow Abwesenheit löschen", "Workflow Projektabschluss",
			"Workflow Abwesenheit beantragen",
			"Workflow Abwesenheit stornieren"
	};
	/**
	 * Message classes listed as 3, 1, 6, not ascending, matching Abwesenheit, Urlaub and Projekt
	 * at the same index; getMeldeKlasse4Meldtyp fetches exactly these three constants.
	 */
	private final int[] neededMeldeKlassenJavaConstants = { 3, 1, 6 };
	private final String[] neededMeldeKlassenJavaConstantsNames = { "MeldeKlasse.ABWESENHEIT", "MeldeKlasse.URLAUB", "MeldeKlasse.PROJEKT" };
	private final String[] neededMeldeKlassenPlainNames = { "Abwesenheit", "Urlaub", "Projekt" };
	/**
	 * Workflow types, parallel to the three arrays below. Index 3 holds 6
	 * (ABWESENHEIT_HINZUFUEGEN) and index 4 holds 7 (GLEITZEIT_BEANTRAGEN), so the order differs
	 * from the message-type arrays, where flextime comes before absence.
	 */
	private final int[] neededWfTypesJavaConstants = { 0, 1, 2, 6, 7, 8, 9, 10, 16, 17 };
	private final String[] neededWfTypesJavaConstantsNames = { "WorkflowType.URLAUB_PLANEN",
			"WorkflowType.URLAUB_BEANTRAGEN",
			"WorkflowType.URLAUB_STORNIEREN", "WorkflowType.ABWESENHEIT_HINZUFUEGEN", "WorkflowType.GLEITZEIT_BEANTRAGEN",
			"WorkflowType.GLEITZEIT_STORNIEREN", "WorkflowType.ABWESENHEIT_LOESCHEN", "WorkflowType.PROJEKT_ABSCHLUSS",
			"WorkflowType.ABWESENHEIT_BEANTRAGEN",
			"WorkflowType.ABWESENHEIT_STORNIEREN"
	};

	private final String[] neededWfTypesPlainNames = { "Urlaub planen", "Urlaub beantragen", "Urlaub stornieren", "Abwesenheit hinzufügen",
			"Gleitzeit beantragen", "Gleitzeit stornieren", "Abwesenheit löschen", "Projektabschluss", "Abwesenheit beantragen",
			"Abwesenheit stornieren" };
	private final String[] neededWfTypesBeschreibung = { "Workflow, mit dem Urlaub geplant wird",
			"Workflow, mit dem Urlaub verbindlich beantragt wird",
			"Workflow, mit dem bereits geplanter oder beantragter Urlaub storniert werden kann",
			"Workflow zum Hinzufügen einer (nicht genehmigungspflichtigen) Abwesenheit",
			"Workflow, mit Gleitzeit beantragt werden kann",
			"Workflow, mit dem bereits bewilligte Gleitzeit storniert werden kann",
			"Workflow zum Löschen einer (nicht genehmigungspflichtigen) Abwesenheit",
			"Workflow der gestartet wird wenn ein Projekt abgeschlossen wurde",
			"Workflow zum Beantragen einer (genehmigungspflichtigen) Abwesenheit",
			"Workflow zum Beantragen der Stornierung einer (genehmigungspflichtigen) Abwesenheit" };

	/**
	 * Source of placeholder and message-class objects; only getPlatzhalter4Meldtyp and
	 * getMeldeKlasse4Meldtyp read it.
	 */
	private final DataServer dataServer;

	public CheckDataUrlaubAbwesenheiten(final DataServer ds)
	{
		dataServer = ds;
	}

	/**
	 * Like every array getter here, this returns the field itself, not a copy, so a caller writing
	 * into the array changes what all later calls on this instance see.
	 */
	@Override
	public int[] getMeldeAktionJavaConstants()
	{
		return meldeAktionJavaConstants;
	}

	@Override
	public String[] getMeldeAktionJavaConstantNames()
	{
		return meldeAktionJavaConstantNames;
	}

	@Override
	public String[] getMeldeAktionPlainName()
	{
		return meldeAktionPlainName;
	}

	@Override
	public String[] getMeldeAktionBeschreibung()
	{
		return meldeAktionBeschreibung;
	}

	@Override
	public String[] getMeldeAktionFabrikKlasse()
	{
		return meldeAktionFabrikKlasse;
	}

	@Override
	public int[] getPlatzhalterJavaConstant()
	{
		return platzhalterJavaConstants;
	}

	@Override
	public String[] getPlatzhalterKuerzel()
	{
		return platzhalterKuerzel;
	}

	@Override
	public String[] getPlatzhalterTexte()
	{
		return platzhalterTexte;
	}

	@Override
	public int[] getWfEelemJavaConstants()
	{
		return wfEelemJavaConstants;
	}

	@Override
	public String[] getWfEelemJavaConstantNames()
	{
		return wfEelemJavaConstantNames;
	}

	@Override
	public String[] getWfEelemPlainNames()
	{
		return wfEelemPlainNames;
	}

	@Override
	public int[] getWfEelemSubTypeJavaConstants()
	{
		return wfEelemSubTypeJavaConstants;
	}

	@Override
	public String[] getWfEelemSubTypeJavaConstantNames()
	{
		return wfEelemSubTypeJavaConstantNames;
	}

	@Override
	public String[] getWfEelemSubTypePlainNames()
	{
		return wfEelemSubTypePlainNames;
	}

	@Override
	public String[] getWfEelemSubTypeBeschreibung()
	{
		return wfEelemSubTypeBeschreibung;
	}

	@Override
	public int[] getWfElementSubTypeWfElemTypeJavaConst()
	{
		return wfElementSubTypeWfElemTypeJavaConst;
	}

	@Override
	public int[] getWfEelementSubTypeMeldeAktionJavaConst()
	{
		return wfEelementSubTypeMeldeAktionJavaConst;
	}

	@Override
	public int[] getNeededMeldeTypenJavaConstants()
	{
		return neededMeldeTypenJavaConstants;
	}

	@Override
	public String[] getNeededMeldeTypenJavaConstantsNames()
	{
		return neededMeldeTypenJavaConstantsNames;
	}

	@Override
	public String[] getNeededMeldeTypenPlainNames()
	{
		return neededMeldeTypenPlainNames;
	}

	@Override
	public int[] getNeededMeldeKlassenJavaConstants()
	{
		return neededMeldeKlassenJavaConstants;
	}

	@Override
	public String[] getNeededMeldeKlassenJavaConstantsNames()
	{
		return neededMeldeKlassenJavaConstantsNames;
	}

	@Override
	public String[] getNeededMeldeKlassenPlainNames()
	{
		return neededMeldeKlassenPlainNames;
	}

	@Override
	public int[] getNeededWfTypesJavaConstants()
	{
		return neededWfTypesJavaConstants;
	}

	@Override
	public String[] getNeededWfTypesJavaConstantsNames()
	{
		return neededWfTypesJavaConstantsNames;
	}

	@Override
	public String[] getNeededWfTypesPlainNames()
	{
		return neededWfTypesPlainNames;
	}

	@Override
	public String[] getNeededWfTypesBeschreibung()
	{
		return neededWfTypesBeschreibung;
	}

	/**
	 * Builds a new LinkedList on each call, ordered as the add calls run, fetching each
	 * placeholder from the data server's message management by its shortcut string. An unknown
	 * message type reaches the empty default and yields an empty list, not null.
	 */
	@Override
	public List<Platzhalter> getPlatzhalter4Meldtyp(int meldeTypJavaConst)
	{
		List<Platzhalter> ret = new LinkedList<Platzhalter>();

		switch (meldeTypJavaConst)
		{
		// Vacation planning, requesting and cancelling share one set of ten with flextime
		// requesting and cancelling. The set is recipient, all recipients, applicant, workflow
		// starter, substitute, remark, status, and the from, to and day-count fields.
		case 14:
		case 18:
		case 19:
		case 20:
		case 21:
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%2$s")); // Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%16$s")); // alle Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%38$s")); // Antragsteller
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%20$s")); // Workflow-Anstosser
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%21$s")); // Vertretung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%22$s")); // Bemerkung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%24$s")); // Status
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%25$s")); // Tag (von)
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%26$s")); // Tag (bis)
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%27$s")); // Anzahl Tage
			break;
		// Adding and deleting an absence drop status (%24$s) but add the absence kind (%28$s), so
		// the list still has ten entries.
		case 22:
		case 23:
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%2$s")); // Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%16$s")); // alle Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%38$s")); // Antragsteller
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%20$s")); // Workflow-Anstosser
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%21$s")); // Vertretung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%22$s")); // Bemerkung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%25$s")); // Tag (von)
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%26$s")); // Tag (bis)
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%27$s")); // Anzahl Tage
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%28$s")); // Art der Abwesenheit
			break;
		// Project completion gets no applicant, substitute or date-range fields. Instead it adds
		// the nine project fields %29$s to %37$s, with %30$s placed before %29$s, making twelve
		// entries in all.
		case 24:
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%2$s")); // Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%16$s")); // alle Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%20$s")); // Workflow-Anstosser
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%30$s")); // Projektname
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%29$s")); // Projektnummer
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%31$s")); // Projektbeschreibung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%32$s")); // Projekttyp
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%33$s")); // Projektsubtyp
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%34$s")); // Projektstart
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%35$s")); // Projektende
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%36$s")); // Planbar
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%37$s")); // Buchbar
			break;
		// Requesting and cancelling an absence get the union of the vacation and absence sets,
		// eleven entries, with status placed before the remark here.
		case 36:
		case 37:
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%2$s")); // Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%16$s")); // alle Empfaenger
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%38$s")); // Antragsteller
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%20$s")); // Workflow-Anstosser
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%21$s")); // Vertretung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%24$s")); // Status
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%22$s")); // Bemerkung
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%25$s")); // Tag (von)
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%26$s")); // Tag (bis)
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%27$s")); // Anzahl Tage
			ret.add(dataServer.getMeldungsmanagement().getPlatzhalterByKuerzel("%28$s")); // Art der Abwesenheit
			break;
		default:
		}
		return ret;
	}

	/**
	 * Maps each workflow type in neededWfTypesJavaConstants to the message type of the same kind.
	 * For example, workflow 6 (add absence) maps to 22 and workflow 7 (request flextime) to 20, so
	 * the pairing does not follow array index between the two needed arrays.
	 */
	@Override
	public int getMeldeTyp4WorkflowTyp(int wfTypJavaConst)
	{
		switch (wfTypJavaConst)
		{
		case 0:
			return 14;
		case 1:
			return 18;
		case 2:
			return 19;
		case 6:
			return 22;
		case 7:
			return 20;
		case 8:
			return 21;
		case 9:
			return 23;
		case 10:
			return 24;
		case 16:
			return 36;
		case 17:
			return 37;
		// Any other workflow type yields 8, a value outside neededMeldeTypenJavaConstants, instead
		// of an exception.
		default:
			return 8;
		}
	}

	/**
	 * Resolves the message class through the data server by constant. Vacation types 14, 18 and 19
	 * go to class 1 (Urlaub), the flextime and absence types to class 3 (Abwesenheit), and project
	 * completion 24 to class 6 (Projekt).
	 */
	@Override
	public MeldeKlasse getMeldeKlasse4Meldtyp(int meldeTypJavaConst)
	{
		switch (meldeTypJavaConst)
		{
		case 14:
		case 18:
		case 19:
			return dataServer.getObjectsByJavaConstant(MeldeKlasse.class, 1);

		case 20:
		case 21:
		case 22:
		case 23:
		case 36:
		case 37:
			return dataServer.getObjectsByJavaConstant(MeldeKlasse.class, 3);

		case 24:
			return dataServer.getObjectsByJavaConstant(MeldeKlasse.class, 6);
		// Unknown message types return null, so a caller has to check the result before using it.
		default:
			return null;
		}
	}

	/**
	 * Positions are distinct only within one message class from getMeldeKlasse4Meldtyp: Urlaub
	 * types take 5 to 7, Abwesenheit types 2 to 7, and the project type 5. The same number can
	 * therefore recur across classes, as 5 does for types 14, 23 and 24.
	 */
	@Override
	public int getPosition4Meldetyp(int meldeTypJavaConst)
	{
		switch (meldeTypJavaConst)
		{
		case 14:
			return 5;
		case 18:
			return 6;
		case 19:
			return 7;
		case 20:
			return 2;
		case 21:
			return 3;
		case 22:
			return 4;
		case 23:
			return 5;
		case 24:
			return 5;
		case 36:
			return 6;
		case 37:
			return 7;
		// Every message type outside the ten handled above shares this one position.
		default:
			return 23;
		}
	}

	/**
	 * Fixed display label for this data set; it does not depend on the DataServer.
	 */
	@Override
	public String getName()
	{
		return "Basis-Daten und Urlaubs/Abwesenheits-Workflows";
		
	}

}
