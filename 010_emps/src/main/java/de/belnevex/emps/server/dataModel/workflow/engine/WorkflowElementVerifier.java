package de.belnevex.emps.server.dataModel.workflow.engine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse dient der Analyse der Elemente einer Workflow-Instanz und liefert
 * Erkenntnisse über Fehler, Warnungen und Ungereimtheiten.
 */
public class WorkflowElementVerifier {

/**
 * Index values for generateMinMaxErrorString's wertigkeit parameter. EGAL matches no case in its
 * switch, so both adjective strings stay empty and the message counts all edges regardless of
 * polarity.
 */
private static final int POSITIV=0;
private static final int NEGATIV=1;
private static final int NEUTRAL=2;
private static final int EGAL=3;

private final WorkflowVerifier wfVerifier;
private List<WorkflowElement> elementsInteractiveNoRecipients;
private List<WorkflowElement> elementsInteractiveNoText;
private Map<WorkflowElement, List<String>> elementSubtypeWarnings;
private final Translator translator;

/**
 * Konstruktor
 * @param wv Bezugsobjekt.
 * @param translator Der Übersetzer.
 */
protected WorkflowElementVerifier(final WorkflowVerifier wv, Translator translator) {
	this.wfVerifier = wv;
	this.translator = translator;
}

/**
 * Prüft, ob Elemente mit Benutzerinteraktion vorhanden sind, die keine
 * Benutzer angegeben haben, die interagieren können sollen. Elemente
 * ohne Mitarbeiter werden in einer Liste gespeichert und können über
 * getElementsInteractiveNoRecipients() abgefragt werden.
 * @return true, wenn der Fehler besteht.
 */
protected boolean checkIntetactiveNoRecipients() {
	boolean isError = false;
	final Workflow workflow = this.wfVerifier.workflow;

	for (WorkflowElement elem: workflow.getElements()) {
		if (elem.isInteractive() && !elem.hasRecipients()) {
			isError = true;
			// Results accumulate in a lazily created list that is never cleared. Calling this
			// again, for example through verify(), adds duplicates of elements already listed.
			getElementsInteractiveNoRecipients().add(elem);
		}
	}
	return isError;
}

/**
 * Prüft, ob Elemente mit Benutzerinteraktion vorhanden sind, die keinen MeldeText haben.
 * Elemente ohne MeldeText werden in einer Liste gespeichert und können über
 * getElementsInteractiveNoText() abgefragt werden.
 * @return true, wenn der Fehler besteht.
 */
protected boolean checkInteractiveNoText() {
	boolean isError = false;
	final Workflow workflow = this.wfVerifier.workflow;

	for (WorkflowElement elem: workflow.getElements()) {
		if (checkInteractiveNoText(elem)) {
			isError = true;
			// Same accumulation as the recipients list. Repeated runs append the same elements
			// again.
			getElementsInteractiveNoText().add(elem);
		}
	}
	return isError;
}

/**
 * Erlaubt das Prüfen auf interaktive Elemente ohne Meldetext.
 * @param elem Das zu prüfende Element.
 * @return true, wenn es interaktiv ist und keinen MeldeText hat.
 */
public static boolean checkInteractiveNoText(WorkflowElement elem) {
	boolean isError = false;
	// Only a null MeldeText counts as missing. An empty string passes this check.
	if (elem.isInteractive() && elem.getMeldeText() == null) {
		isError = true;
	}
	return isError;
}

/**
 * Liefert eine Liste mit Elementen, die Benutzerinteraktion anbieten,
 * aber nicht die Mitarbeiter festgelegt haben.
 * @return Eine Liste von Elementen.
 */
public List<WorkflowElement> getElementsInteractiveNoRecipients() {
	// Created on first access, so callers get an empty list instead of null even before any check
	// ran.
	if (this.elementsInteractiveNoRecipients == null) {
		this.elementsInteractiveNoRecipients = new ArrayList<WorkflowElement>();
	}
	return this.elementsInteractiveNoRecipients;
}

/**
 * Liefert eine Liste mit Elementen, die Benutzerinteraktion anbieten,
 * aber keinen MeldeText haben.
 * @return Eine Liste von Elementen.
 */
public List<WorkflowElement> getElementsInteractiveNoText() {
	if (this.elementsInteractiveNoText == null) {
		this.elementsInteractiveNoText = new ArrayList<WorkflowElement>();
	}
	return this.elementsInteractiveNoText;
}


/**
 * Prüft auf Konsistenz des Workflows mit Dekorationsmöglichkeiten verschiedener Aktionen.<br>
 * Dabei wird speziell geprüft, ob ein Element vor- und/oder nachfolgeknoten besitzen muss,
 * die bestimmte Eigenschaften haben. Solche Knoten werden explizit angegeben, da sie bei
 * der Arbeitung andere Aktionen auslösen können (z.B. Bestätigen/Ablehnen). Eine allgemeine
 * Prüfung, ob ein Knoten Vorgänger hat ist unzureichend, da bspw. eine logisch notwendige Entscheidung
 * vorangehen kann, obwohl der Knoten unbedingt ausführbar ist.
 * @return true, wenn Probleme auftreten.
 */
protected boolean checkSpecialActions() {
	boolean isError = false;
	final Workflow workflow = this.wfVerifier.workflow;

	for (WorkflowElement elem: workflow.getElements()) {
		List<String> specialActionErrs = checkSpecialAction(elem, this.translator);
		// Only elements with at least one message are stored. A repeated run replaces the earlier
		// entry for the same element, but elements that now pass keep their old entry.
		if (specialActionErrs != null) {
			isError = true;
			getElementSubtypeWarnings().put(elem, specialActionErrs);
		}
	}

	return isError;
}

/**
 * Prüft, ob bei elem die Anzahl der Vor/Nachgänger unpassend zu den Einstellungen des Aktionstyps ist.
 * @param elem Das Element.
 * @param translator Der Uebersetzer.
 * @return Liste von Fehlermeldungen oder null, wenn keine Probleme bestehen.
 */
public static List<String> checkSpecialAction(WorkflowElement elem, Translator translator) {
	// Each of the eight min/max checks adds at most one message, so one element can yield up to
	// eight entries: four for predecessors, four for successors.
	List<String> errList = new LinkedList<String>();

	WorkflowElementSubtype subtype = elem.getSubtype();
	// Elements without a subtype have no edge-count rules. They always yield null, as does an
	// element whose checks all pass. The list returned is never empty.
	if (subtype != null) {
		String subTypeName = subtype.getName();
		/* Untersuche alle ankommenden Kanten und kategorisiere die Vorgänger:
		 * 0 = Positiv, 1=Negativ, 2=Neutrale Kanten. */
		int numPosPre=0, numNegPre=0, numNeuPre=0, sumPre =0;
		List<WorkflowEdge> incomming = elem.getIncommingEdges();
		for (WorkflowEdge edge: incomming) {
			sumPre++;
			// getIsPositiv is a three-state Boolean. null counts as neutral, true as positive,
			// false as negative. Every edge lands in exactly one bucket, so the three counts sum
			// to sumPre.
			Boolean isPositiv = edge.getIsPositiv();
			if (isPositiv==null) {
				numNeuPre++;
			} else if (isPositiv) {
				numPosPre++;
			} else {
				numNegPre++;
			}
		}

		/* Untersuche alle ausgehenden Kanten und kategorisiere die Nachfolger:
		 * 0 = Positiv, 1=Negativ, 2=Neutrale Kanten. */
		int numPosSuc=0, numNegSuc=0, numNeuSuc=0, sumSuc=0;
		List<WorkflowEdge> outgoing = elem.getOutgoingEdges();
		for (WorkflowEdge edge: outgoing) {
			sumSuc++;
			Boolean isPositiv = edge.getIsPositiv();
			if (isPositiv==null) {
				numNeuSuc++;
			} else if (isPositiv) {
				numPosSuc++;
			} else {
				numNegSuc++;
			}
		}

		/* Die Vorgängertests. */
		String errPre = generateMinMaxErrorString(
			subtype.getMinPredecessors(),
			subtype.getMaxPredecessors(),
			sumPre, EGAL, true, subTypeName, translator);
		if (errPre != null) {
			errList.add(errPre);
		}

		String errPosPre = generateMinMaxErrorString(
			subtype.getMinPredecessors(true),
			subtype.getMaxPredecessors(true),
			numPosPre, POSITIV, true, subTypeName, translator);
		if (errPosPre != null) {
			errList.add(errPosPre);
		}

		String errNegPre = generateMinMaxErrorString(
			subtype.getMinPredecessors(false),
			subtype.getMaxPredecessors(false),
			numNegPre, NEGATIV, true, subTypeName, translator);
		if (errNegPre != null) {
			errList.add(errNegPre);
		}

		String errNeuPre = generateMinMaxErrorString(
			subtype.getMinPredecessors(null),
			subtype.getMaxPredecessors(null),
			numNeuPre, NEUTRAL, true,  subTypeName, translator);
		if (errNeuPre != null) {
			errList.add(errNeuPre);
		}

		/* Die Nachfolgertests. */
		String errSuc = generateMinMaxErrorString(
			subtype.getMinSucessors(),
			subtype.getMaxSucessors(),
			sumSuc, EGAL, false, subTypeName, translator);
		if (errSuc != null) {
			errList.add(errSuc);
		}

		String errPosSuc = generateMinMaxErrorString(
			subtype.getMinSucessors(true),
			subtype.getMaxSucessors(true),
			numPosSuc, POSITIV, false, subTypeName, translator);
		if (errPosSuc != null) {
			errList.add(errPosSuc);
		}

		String errNegSuc = generateMinMaxErrorString(
			subtype.getMinSucessors(false),
			subtype.getMaxSucessors(false),
			numNegSuc, NEGATIV, false,  subTypeName, translator);
		if (errNegSuc != null) {
			errList.add(errNegSuc);
		}

		String errNeuSuc = generateMinMaxErrorString(
			subtype.getMinSucessors(null),
			subtype.getMaxSucessors(null),
			numNeuSuc, NEUTRAL, false, subTypeName, translator);
		if (errNeuSuc != null) {
			errList.add(errNeuSuc);
		}

		if (!errList.isEmpty()) {
			return errList;
		}
	}

	return null;
}

/**
 * Erzeugt je nach Minimum/Maximum und aktuellem Wert einen Fehlerstring,
 * der in einem Dekorator als Tooltip angezeigt werden kann. Die Tags
 * <b>&lt;html&gt;</b> und <b>&lt;/html&gt;</b> werden entfernt.
 * @param min Das Minimum.
 * @param max Das Maximum.
 * @param value Der aktuelle Wert.
 * @param wertigkeit Ob die Werte eine gesonderte Bedeutung haben.
 * @param predecessor Vorgaenger/Nachfolger
 * @param subTypeName Der Name des Aktionstyps.
 * @param translator Der Übersetzer.
 * @return String oder null.
 */
private static String generateMinMaxErrorString(int min, int max, int value, int wertigkeit, boolean predecessor, String subTypeName, Translator translator) {
	String wertigkeitStrSing = "";
	String wertigkeitStrPlur = "";
	switch (wertigkeit) {
	case POSITIV:
		wertigkeitStrSing = translator.translate("positiven");
		wertigkeitStrPlur = translator.translate("positive");
		break;
	case NEGATIV:
		wertigkeitStrSing = translator.translate("negativen");
		wertigkeitStrPlur = translator.translate("negative");
		break;
	case NEUTRAL:
		wertigkeitStrSing = translator.translate("neutralen");
		wertigkeitStrPlur = translator.translate("neutrale");
	}
	String vorNachStr = (predecessor) ? translator.translate("Vorgänger") : translator.translate("Nachfolger");

	String ret=null;
	// An exact requirement gets a "genau" message, but only when the value differs. For min=max=1
	// and value 0, the output is "genau 1 ... Dieses Element hat 0".
	if (min == max && min != value) {
		// The singular adjective form is used only when the number shown in the message is exactly
		// 1. 0 and 2 or more both take the plural form.
		String wert = (max == 1) ? wertigkeitStrSing : wertigkeitStrPlur;
		ret = String.format(translator.translate("<html>Elemente des Aktionstyps <strong>%s</strong> sollten genau %d %s %s haben. Dieses Element hat %d.</html>"),
			subTypeName, max, wert, vorNachStr, value);
	} else if (value < min) {
		String wert = (min == 1) ? wertigkeitStrSing : wertigkeitStrPlur;
		ret = String.format(translator.translate("<html>Elemente des Aktionstyps <strong>%s</strong> sollten mindestens %d %s %s haben. Dieses Element hat %d.</html>"),
			subTypeName, min, wert, vorNachStr, value);
	} else if (value > max) {
		String wert = (max == 1) ? wertigkeitStrSing : wertigkeitStrPlur;
		ret = String.format(translator.translate("<html>Elemente des Aktionstyps <strong>%s</strong> sollten höchstens %d %s %s haben. Dieses Element hat %d.</html>"),
			subTypeName, max, wert, vorNachStr, value);
	}

	// The translated template carries html tags. They are stripped so the result can be shown as
	// plain tooltip text. The strong tags around the subtype name remain.
	if (ret != null) {
		ret = ret.replace("<html>", "");
		ret = ret.replace("</html>", "");
	}

	return ret;
}

/**
 * Liefert die Mapkomponente für Elemente, die Aktionstypen verwenden, die
 * Vor/Nachfolger spezifizieren, welche nicht mit den Eigenschaften des Knotens übereinstimmen.
 * @return Map.
 */
protected Map<WorkflowElement, List<String>> getElementSubtypeWarnings() {
	// Lazily created so the map is never null for callers, even if checkSpecialActions found
	// nothing.
	if (this.elementSubtypeWarnings == null) {
		this.elementSubtypeWarnings = new HashMap<WorkflowElement, List<String>>();
	}
	return this.elementSubtypeWarnings;
}

}
