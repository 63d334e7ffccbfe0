/*
 * Builds a single HTML page that documents one workflow, either a template (abstract) workflow or
 * a running instance, in one of three levels of detail. The constructor takes a copy of the
 * workflow's elements, and for instances sorts it by date. The element numbers shown in the
 * element and message sections are positions in that list. getDokumentationHtml is the only public
 * entry point. It joins separately built sections: general workflow information, the adjacency
 * matrix, per-element tables, per-message tables and a footer, each rendered with the launcher's
 * translator. Message and element tables are filled in by String.format from fixed templates held
 * in constants at the end of the class.
 */
package de.belnevex.emps.base.util;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MessageActionControler;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class WorkflowDocumentation extends VirtualEMPSObject {
	/**
	 * Values for the documentation type passed to the constructor. CONTENT leaves out the matrix
	 * and element sections, TECHNICAL leaves out the messages section, and COMPLETE contains every
	 * section.
	 */
	public final static int DOCTYPE_CONTENT = 0;
	public final static int DOCTYPE_TECHNICAL = 1;
	public final static int DOCTYPE_COMPLETE = 2;

	private final Workflow workflow;
	private final int type;
	private final Translator translator;
	private final DataServer dataServer;
	/**
	 * One shared day-month-year-hour-minute format, used for every timestamp except the footer and
	 * the validity dates of abstract workflows, which print the day only.
	 */
	private final DateFormat df = FormatUtils.DATE_TIME_FORMAT_DMYHM;
	/**
	 * Working copy of the workflow's elements, so sorting here does not reorder the workflow's own
	 * list. indexOf on this list supplies the element numbers used in the element and message
	 * sections.
	 */
	private final LinkedList<WorkflowElement> elements;
	private final LauncherInterface launcher;
	/**
	 * Read once in the constructor; chooses between template and instance layout and decides
	 * whether status and date rows appear for each element.
	 */
	private final boolean isAbstrakt;

	/**
	 * The launcher must not be null, because the translator and data server are read from it at
	 * once. Later, launcher.getLoginPerson() is also read to pick the language of unsent subjects
	 * and texts.
	 */
	public WorkflowDocumentation(Workflow wf, int documentationsTyp, LauncherInterface launcher) {
		this.workflow = wf;
		this.type = documentationsTyp;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();
		this.isAbstrakt = workflow.isAbstractWorkflow();
		elements = new LinkedList<WorkflowElement>(workflow.getElements());
		// Only instances are sorted, because only they carry message timestamps and activation
		// dates. An abstract workflow keeps the order getElements returns.
		if (!workflow.isAbstractWorkflow()) {
			Collections.sort(elements, new ComparatorWfElementsByDate());
		}
	}

	/**
	 * Builds the whole page on each call; nothing is cached, so repeated calls reflect the current
	 * state of the workflow and data server.
	 */
	public String getDokumentationHtml() {
		String ret = "";
		switch (type) {
		case DOCTYPE_CONTENT:
			ret = "<html>"
					+ "<h3>" + translator.translate("Allgemeine Informationen zum Workflow") + "</h3>"
					+ (isAbstrakt ? getWorkflowInfoAbstract() : getWorkflowInfoInstance())
					+ "<br><br>"
					+ "<h3>" + translator.translate("Meldungen des Workflow") + "</h3>"
					+ getAllElemetMeldungenInfo()
					+ "<br><br>"
					+ getFooterHtml() 
					+ "</html>";
			break;
		case DOCTYPE_TECHNICAL:
			// Chooses the general-info block the same way as the content case; it is the same test
			// as isAbstrakt, read again from the workflow.
			String wfInfo = workflow.isAbstractWorkflow() ? getWorkflowInfoAbstract() : getWorkflowInfoInstance();
			ret = "<html>"
			+ "<h3>" + translator.translate("Allgemeine Informationen zum Workflow") + "</h3>"
			+ wfInfo
			+ "<br><br>"
			+ "<h3>" + translator.translate("Adjazenzmatrix") + "</h3>"
			+ getAdjacencyMatrixAsHtml()
			+ "<br><br>"
			+ "<h3>" + translator.translate("Elemente des Workflow") + "</h3>"
			+ getAllElementsInfo()
			+ "<br><br>"
			+ getFooterHtml()
			+ "</html>";
			break;
		// Any type value other than 0 or 1 falls through to the complete layout, so an unknown
		// type still yields a full document rather than an empty string.
		case DOCTYPE_COMPLETE:
		default:
			wfInfo = workflow.isAbstractWorkflow() ? getWorkflowInfoAbstract() : getWorkflowInfoInstance();
			ret = "<html>"
			+ "<h3>" + translator.translate("Allgemeine Informationen zum Workflow") + "</h3>"
			+ wfInfo
			+ "<br><br>"
			+ "<h3>" + translator.translate("Adjazenzmatrix") + "</h3>"
			+ getAdjacencyMatrixAsHtml()
			+ "<br><br>"
			+ "<h3>" + translator.translate("Elemente des Workflow") + "</h3>"
			+ getAllElementsInfo()
			+ "<br><br>"
			+ "<h3>" + translator.translate("Meldungen des Workflow") + "</h3>"
			+ getAllElemetMeldungenInfo()
			+ "<br><br>"
			+ getFooterHtml() 
			+ "</html>";
			break;
		}
		return ret;
	}
	
	/**
	 * Stamped with the data server's date, not the local clock, and formatted as day-month-year
	 * without a time.
	 */
	private String getFooterHtml() {
		return "<small>" + translator.translate("erstellt am") + " " + FormatUtils.DATE_FORMAT_DMY.format(dataServer.getServerDate()) + "</small>";
	}

	/**
	 * Es wird ein String zurueckgegeben, in dem alle Informationen aller Elemente des Workflow stehen. Dabei ist das
	 * Format des zurueckgegebenen Strings so gewaehlt, dass es HTML konform ist und es mehrspaltig dargestellt werden kann.
	 * 
	 * @return
	 * 		Ein String, in dem alle Informationen aller Elemente des Workflow stehen
	 */
	private String getAllElementsInfo() {
		StringBuffer ret = new StringBuffer();
		for (WorkflowElement elem : elements) {
			ret.append(getElementInfo(elem));
			ret.append("<br><br>");
		}
		// The joined element tables are passed through StringUtils.stripBadHtmlTags. The matrix
		// and workflow-info sections are not, since they are built only from fixed markup plus
		// names.
		return StringUtils.stripBadHtmlTags(ret.toString());
	}

	/**
	 * Produces a square grid of '+' marks, where row i and column j are connected in the
	 * workflow's adjacency matrix. A legend follows that maps each 1-based number to name, type
	 * and subtype. Numbers here come from the matrix's own node order (getNodeForInt), not from
	 * the sorted elements list.
	 */
	private String getAdjacencyMatrixAsHtml() {
		StringBuffer ret = new StringBuffer();
		AdjacencyMatrix matrix = workflow.getAdjacencyMatrix();
		ret.append("<table><tr><td>");
		ret.append("<table>");

		// Spaltenkoepfe der Matrix
		ret.append("<tr><td></td>");
		// Header cells are numbered 1 to getOrder(), so a workflow of order 3 gets columns 1, 2
		// and 3.
		for (int i=0; i<workflow.getOrder(); i++) {
			ret.append("<td><u>" + (i+1) + "</u></td>");
		}
		ret.append("</tr>");

		// Zeilen der Matrix, je Zeile mit der Elementnummer vorneweg
		for (int i=0; i<workflow.getOrder(); i++) {
			ret.append("<tr><td>" + (i+1) + "|");
			for (int j=0; j<workflow.getOrder(); j++) {
				ret.append("<td>");
				// Row i is the source and column j the target; for example, a '+' in row 2, column
				// 4 means isConnected(node 1, node 3) returned true for the zero-based nodes.
				boolean isConnected = matrix.isConnected(matrix.getNodeForInt(i), matrix.getNodeForInt(j));
				ret.append(isConnected ? "+" : "");
				ret.append("</td>");
			}
			ret.append("</tr>");
		}
		ret.append("</table>");
		ret.append("</td></tr>");
		ret.append("<table>");
		ret.append("<tr><td>" + "<strong>" + translator.translate("Nummer") + "</strong></td><td>" +
		"<strong>" + translator.translate("Name") + "</strong></td><td>" +
		"<strong>" + translator.translate("Typ") + "</strong></td><td>" +
		"<strong>" + translator.translate("Aktionstyp") + "</strong></td></tr>");
		// The cast assumes every node in the workflow's matrix is a WorkflowElement. Unlike the
		// other helpers, getType() is used here without a null check.
		for (int i=0; i<workflow.getOrder(); i++) {
			WorkflowElement nodeForInt = (WorkflowElement) matrix.getNodeForInt(i);

			ret.append("<tr><td align = \"right\">" + (i+1) + "</td><td>"
					+ nodeForInt.getName() + "</td><td>"
					+ nodeForInt.getType().getName() + "</td><td>"
					+ getElemSubTypeStr(nodeForInt) + "</td></tr>");
		}

		ret.append("</table>");
		ret.append("</td></tr></table>");

		return ret.toString();
	}

	/**
	 * Writes one table per element that is interactive and has sent messages, in the order of the
	 * elements list.
	 */
	private String getAllElemetMeldungenInfo() {
		StringBuffer ret = new StringBuffer();

		// Counts only documented elements. With elements A (interactive, sent), B (not
		// interactive) and C (interactive, sent), A is message 1 and C is message 2.
		int counter = 1;
		// Nur interaktive Elemente, die bereits Meldungen verschickt haben, werden dokumentiert
		for (WorkflowElement elem : elements) {
			if (elem.isInteractive() && elem.hasSentMeldungen()) {
				ret.append(getElementMeldungenInfo(elem, counter));
				ret.append("<br><br>");
				counter ++;
			}
		}
		return StringUtils.stripBadHtmlTags(ret.toString());
	}

	/**
	 * Fills one of the two fixed templates with label/value pairs for the first message of the
	 * element. The caller guarantees hasSentMeldungen, so get(0) has an element.
	 */
	private String getElementMeldungenInfo(WorkflowElement elem, int elemNr) {
		boolean hatAktionstyp = hatAktionstyp(elem);
		// An element with a subtype gets the 18-slot template with processing date, processor and
		// result. Without one, it gets the 12-slot template.
		String ret = hatAktionstyp ? geruestTabelleAktionstyp : geruestTabelleKeinAktionstyp;

		Meldung meldung = elem.getMeldungen().get(0);

		String nrStr = translator.translate("Meldung Nr.");
		String nrWert = elemNr+"";

		String elementStr = translator.translate("Workflow-Element");
		String elementWert = translator.translate("Typ:") + " " + getElemTypeStr(elem) + "<br>"
		+  translator.translate("Aktionstyp:") + " " + getElemSubTypeStr(elem) + "<br>"
		+  translator.translate("Name:") + " " + getElemNameStr(elem);

		String datumVersandStr = translator.translate("Versendet am");
		String datumVersandWert = df.format(meldung.getZeitstempel());


		// Role assignments of the element, used below to append a recipient's company role when
		// that recipient appears in an assignment.
		List<XWorkflowElementPersonRolle> workflowElementPersonRolle = elem.getAllXWorkflowElementPersonRolle();

		String empfaengerStr = translator.translate("Empfänger");
		StringBuffer persons = new StringBuffer();
		List<XMeldungPerson> xMeldungPersonen = meldung.getPersonen();
		// A message with no recipients shows "-" so the table cell is never empty.
		if (xMeldungPersonen.isEmpty()) {
			persons.append("-<br>");
		} else {
			for (XMeldungPerson xmp : xMeldungPersonen) {
				Person person = xmp.getPerson_2();
				persons.append(person.getName());
				// Only the first assignment that matches the person and has a role is used.
				// Assignments with no person or no role are skipped.
				for (XWorkflowElementPersonRolle xpr : workflowElementPersonRolle) {
					if ((xpr.getPerson_2() != null) && xpr.getPerson_2().equals(person)
							&& (xpr.getFirmenrolle() != null)) {
						persons.append(" (" + translator.translate(xpr.getFirmenrolle().getName()) + ")");
						break;
					}
				}
				if (xMeldungPersonen.indexOf(xmp) < xMeldungPersonen.size()) {
					persons.append("<br>");
				}
			}
		}
		String empfaengerWert = persons.toString();

		String datumBearbeitetStr = "";
		String datumBearbeitetWert = "";
		String bearbeitetVonStr = "";
		String bearbeitetVonWert = "";
		String aktionsErgebnisStr = "";
		String aktionsErgebnisWert = "";
		// These three rows exist only in the subtype template, so their values are computed only
		// then. Otherwise they stay empty and are not passed to format.
		if (hatAktionstyp) {
			// Datum, an dem die Meldung bearbeitet wurde. Ist dies noch nicht passiert, wird hier "-" ausgegeben
			datumBearbeitetStr = translator.translate("Bearbeitet am");
			DateUtil abgeschlossenDatum = MessageActionControler.getDatumErledigt(meldung);
			datumBearbeitetWert = abgeschlossenDatum != null ? df.format(abgeschlossenDatum) : "-";

			// Person, die diese Meldung bearbeitet hat. Ist dies noch nicht passiert, wird hier "-" ausgegeben
			bearbeitetVonStr = translator.translate("Bearbeitet von");
			Person hatAbgeschlossenPerson = elem.getHatAbgeschlossenPerson();
			// The processor shown is taken from the element, not from the message.
			bearbeitetVonWert = hatAbgeschlossenPerson != null ? hatAbgeschlossenPerson.getName() : "-";

			aktionsErgebnisStr = translator.translate("Aktionsergebnis");
			String meldeErgebnis = MessageActionControler.getMeldeErgebnis(meldung, translator, dataServer);
			aktionsErgebnisWert = meldeErgebnis != null ? meldeErgebnis : "-";
		}
		String betreffStr = translator.translate("Betreff");
		// A null sent subject or text becomes "-". Unlike getElementInfo, there is no fallback to
		// the element's configured text, because this section only covers elements that have sent
		// messages.
		String sentMeldeBetreff = elem.getSentMeldeBetreff(translator);
		String betreffWert = sentMeldeBetreff != null ? sentMeldeBetreff : "-";


		String meldeTextStr = translator.translate("Meldetext");
		String sentMeldeText = elem.getSentMeldeText(translator);
		String meldeTextWert = sentMeldeText != null ? sentMeldeText : "-";

		// Argument order must match the positional indexes %1$s to %18$s (or %12$s) in the chosen
		// template; each label is followed by its value.
		if (hatAktionstyp) {
		ret = String.format(ret, nrStr, nrWert,
				elementStr, elementWert,
				datumVersandStr, datumVersandWert,
				empfaengerStr, empfaengerWert,
				datumBearbeitetStr, datumBearbeitetWert,
				bearbeitetVonStr, bearbeitetVonWert,
				aktionsErgebnisStr, aktionsErgebnisWert,
				betreffStr, betreffWert,
				meldeTextStr, meldeTextWert);
		} else {
			ret = String.format(ret, nrStr, nrWert,
					elementStr, elementWert,
					datumVersandStr, datumVersandWert,
					empfaengerStr, empfaengerWert,
					betreffStr, betreffWert,
					meldeTextStr, meldeTextWert);
		}

		return ret;
	}

	/**
	 * A name that is null or empty is shown as "-", so a table cell never stays blank.
	 */
	private String getElemNameStr(WorkflowElement elem) {
		return elem.getName() != null && !elem.getName().isEmpty() ? elem.getName() : "-";
	}

	/**
	 * Returns "-" when the element has no subtype; hatAktionstyp uses the same null test to choose
	 * the message template.
	 */
	private String getElemSubTypeStr(WorkflowElement elem) {
		return elem.getSubtype() != null ? elem.getSubtype().getName() : "-";
	}

	private String getElemTypeStr(WorkflowElement elem) {
		return elem.getType() != null ? elem.getType().getName() : "-";
	}

	/**
	 * Ein String, in dem alle Informationen, die ueber dieses Element bekannt sind, nieder geschrieben werden. Dabei ist
	 * das Format des zurueckgegebenen Strings so gewaehlt, dass es HTML konform ist und es mehrspaltig dargestellt werden
	 * kann.
	 * 
	 * @param elem
	 * 		Das workflowelement, dessen Informationen dokumentiert werden sollen
	 * 
	 * @return
	 * 		Ein String, in dem alle Informationen des Elements stehen
	 */
	private String getElementInfo(WorkflowElement elem) {
		// The first message, if any, is used later only to look up the action result for
		// interactive elements of an instance.
		Meldung meldung = null;
		if (elem.hasSentMeldungen()) {
			meldung = elem.getMeldungen().get(0);
		}
		StringBuffer ret = new StringBuffer();
		ret.append("<table><tr>");
		ret.append("<td valign = \"top\">" + "<strong><u>" + translator.translate("Element Nr.") + "</u></strong>" + "</td>");
		// The number is the 1-based position in the sorted elements list, matching the numbers
		// used for predecessors and successors below.
		ret.append("<td>" + (elements.indexOf(elem) + 1) + "<hr>" + "</td>");

		ret.append("</tr><tr>");
		ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Name") + "</strong>" + "</td>");
		ret.append("<td>" + getElemNameStr(elem) + "<hr>" + "</td>");

		ret.append("</tr><tr>");
		ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Typ") + "</strong>" + "</td>");
		ret.append("<td>" + getElemTypeStr(elem) + "<hr>" + "</td>");

		ret.append("</tr><tr>");
		ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Aktionstyp") + "</strong>" + "</td>");
		ret.append("<td>" + getElemSubTypeStr(elem) + "<hr>" + "</td>");

		// Empfaenger
		ret.append("</tr><tr>");
		boolean isInteractive = elem.isInteractive();
		if (isInteractive) {
			// Collects persons already named as initiator, holiday substitute or applicant, so the
			// role loop below does not print them a second time.
			List<Person> schonGefunden = new ArrayList<Person>();// Speichert die bereits gefundenen Personen
			boolean hatAdressat = false;
			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Adressat(en)") + "</strong>" + "</td>");
			ret.append("<td>");
			// Each of the three flags adds its label even when no person can be resolved. The name
			// in brackets appears only when the workflow supplies one, which for an abstract
			// workflow may not be the case.
			if (elem.getSendMessageInitiator()) {
				hatAdressat = true;
				ret.append(translator.translate("Initiator des Workflows"));
				Person initiator = elem.getWorkflow().getInitiator();
				if (initiator != null) {
					ret.append(" (" + initiator + ")");
					schonGefunden.add(initiator);
				}
				ret.append("<br>");
			}
			if (elem.getSendMessageUrlaubsvertretung()) {
				ret.append(translator.translate("Urlaubsvertretung"));
				hatAdressat = true;
				// The substitute is read only when the workflow has an Urlaub object, so a missing
				// one prints just the label.
				Person vertretung = elem.getWorkflow().getUrlaub() != null ? elem.getWorkflow().getUrlaub().getVertretung() : null;
				if (elem.getWorkflow().getUrlaub() != null && vertretung != null) {
					ret.append(" (" + vertretung + ")");
					schonGefunden.add(vertretung);
				}
				ret.append("<br>");
			}
			if (elem.getSendMessageAntragsteller()) {
				ret.append(translator.translate("Antragsteller"));
				hatAdressat = true;
				Person antragsteller = elem.getWorkflow().getAntragsteller();
				if (antragsteller != null) {
					ret.append(" (" + antragsteller + ")");
					schonGefunden.add(antragsteller);
				}
				ret.append("<br>");
			}
			// An entry with a role prints the role, plus the person only if that person was not
			// listed yet. An entry without a role prints the person only if not yet listed. So an
			// already-listed person never appears twice.
			List<XWorkflowElementPersonRolle> workflowElementPersonRolle = elem.getAllXWorkflowElementPersonRolle();
			for (XWorkflowElementPersonRolle xpr : workflowElementPersonRolle) {
				Person person = xpr.getPerson_2();
				if (xpr.getFirmenrolle() != null) {
					hatAdressat = true;
					ret.append(xpr.getFirmenrolle());
					if (person != null && !schonGefunden.contains(person)) {
						ret.append(" (" + person + ")");
						schonGefunden.add(person);
						if (workflowElementPersonRolle.indexOf(ret) < workflowElementPersonRolle.size()) {
							ret.append("<br>");
						}
					}
				} else if (person != null && !schonGefunden.contains(person)) {
					hatAdressat = true;
					ret.append(person);
					schonGefunden.add(person);
					if (workflowElementPersonRolle.indexOf(ret) < workflowElementPersonRolle.size()) {
						ret.append("<br>");
					}
				}
			}
			// If no flag and no role assignment produced output, the cell shows "-".
			if (!hatAdressat) {
				ret.append("-");
			}
			ret.append("<hr>");
			ret.append("</td>");

			// Neue Zeile
			ret.append("</tr><tr>");
		}


		// Status, activation and completion rows only make sense for instances, so abstract
		// workflows skip them. getStatus() is used without a null check.
		if (!isAbstrakt) {
			// Status
			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Status") + "</strong>" + "</td>");
			ret.append("<td>" + elem.getStatus().getName() + "<hr>" + "</td>");

			// Neue Zeile
			ret.append("</tr><tr>");

			// Aktiviert am
			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Aktiviert am") + "</strong>" + "</td>");
			DateUtil aktivierungsDatum = elem.getAktivierungsDatum();
			ret.append("<td>" + (aktivierungsDatum != null ? df.format(aktivierungsDatum) : "-") + "<hr>" + "</td>");

			ret.append("</tr><tr>");

			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Abgeschlossen am") + "</strong>" + "</td>");
			DateUtil abschlussDatum = elem.getAbgeschlossenDatum();
			ret.append("<td>" + (abschlussDatum != null ? df.format(abschlussDatum) : "-") + "<hr>" + "</td>");

			ret.append("</tr><tr>");
			// Processor and action result are shown only for interactive elements. The result
			// stays "-" when no message was sent or getMeldeErgebnis returns null.
			if (isInteractive) {
				// Abgeschlossen von
				ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Abgeschlossen von") + "</strong>" + "</td>");

				Person hatAbgeschlossenPerson = elem.getHatAbgeschlossenPerson();
				ret.append("<td>" + (hatAbgeschlossenPerson != null ? hatAbgeschlossenPerson.getName() : "-") + "<hr>" + "</td>");

				ret.append("</tr><tr>");

				// Ergebnis der Aktion
				ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Aktionsergebnis") + "</strong>" + "</td>");

				String ergebniss = null;
				if (meldung != null) {
					ergebniss = MessageActionControler.getMeldeErgebnis(meldung, translator, dataServer);
				}
				ret.append("<td>" + (ergebniss != null ? ergebniss : "-") + "<hr>" + "</td>");

				ret.append("</tr><tr>");
			}
		}

		if (isInteractive) {
			// Betreff
			ISprachen currentLang = launcher.getLoginPerson().getSprache();
			String betreff = elem.getSentMeldeBetreff(translator);
			// Prefers the subject actually sent. Otherwise it takes the configured subject in that
			// language and passes it through TaskListHandler.replaceAllKuerzelDurchTexte with this
			// element before display.
			if (betreff == null) {
				if (elem.getBetreff() != null) {
					betreff = elem.getBetreff().getText(currentLang);
				}
				if (betreff != null) {
					betreff = TaskListHandler.replaceAllKuerzelDurchTexte(betreff, elem);
				}
			}
			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Betreff") + "</strong>" + "</td>");
			ret.append("<td>" + (betreff != null ? betreff : "-") + "<hr>" + "</td>");

			ret.append("</tr><tr>");

			// Meldetext
			String meldetext = elem.getSentMeldeText(translator);
			// Same fallback order as the subject: sent text first, then the configured text in the
			// login language with the same replacement.
			if (meldetext == null) {
				if (elem.getMeldeText() != null) {
					meldetext = elem.getMeldeText().getText(currentLang);
				}
				if (meldetext != null) {
					meldetext = TaskListHandler.replaceAllKuerzelDurchTexte(meldetext, elem);
				}
			}
			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Meldetext") + "</strong>" + "</td>");
			ret.append("<td>" + (meldetext != null ? meldetext : "-") + "<hr>" + "</td>");

			ret.append("</tr><tr>");
		}

		int prdCount = 0;
		// Each incoming edge becomes one row, labelled with a running count starting at 1. The
		// predecessor's number is its position in the elements list.
		for (WorkflowEdge inEdge : elem.getIncommingEdges()) {
			WorkflowElement prd = inEdge.getPredecessor();
			prdCount++;
			// If the predecessor is not in the list, indexOf returns -1 and the number shown is 0.
			String elemNr = elements.indexOf(prd) + 1 + "";
			String prdName = getElemNameStr(prd);
			String prdTyp = getElemTypeStr(prd);
			String prdSubType = getElemSubTypeStr(prd);
			String edgeStr = getEdgeNameWertigkeitStr(inEdge);
			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Vorgänger")+" " + translator.translate("Nr.") + prdCount + "</strong>" + "</td>");
			ret.append("<td>" + translator.translate("Element")+" "+ translator.translate("Nr.") +" "+ elemNr + "<br>" + translator.translate("Typ")+": "+ prdTyp + "<br>" + translator.translate("Aktionstyp")+": "+ prdSubType + "<br>" +
					translator.translate("Name")+": "+ prdName + "<br>" + translator.translate("Verbindung")+": "+ edgeStr + "<br><hr>" + "</td>");
			ret.append("</tr><tr>");
		}

		int sucCount = 0;
		// Mirrors the predecessor loop for outgoing edges; successors are numbered from 1 in the
		// order getOutgoingEdges returns them.
		for (WorkflowEdge outEdge : elem.getOutgoingEdges()) {
			WorkflowElement suc = outEdge.getSucessor();
			sucCount++;
			String elemNr = elements.indexOf(suc) + 1 + "";
			String sucName = getElemNameStr(suc);
			String sucType = getElemTypeStr(suc);
			String sucSubType = getElemSubTypeStr(suc);
			String edgeStr = getEdgeNameWertigkeitStr(outEdge);

			ret.append("<td valign = \"top\">" + "<strong>" + translator.translate("Nachfolger")+" " + translator.translate("Nr.") + sucCount + "</strong>" + "</td>");
			ret.append("<td>" + translator.translate("Element")+" "+ translator.translate("Nr.") +" "+ elemNr + "<br>" + translator.translate("Typ")+": "+ sucType + "<br>" + translator.translate("Aktionstyp")+": "+ sucSubType + "<br>" +
					translator.translate("Name")+": "+ sucName + "<br>" + translator.translate("Verbindung")+": "+ edgeStr + "<br><hr>" + "</td>");
			ret.append("</tr><tr>");
		}

		ret.append("</tr></table>");

		return ret.toString();
	}

	/**
	 * Formats an edge as its choice name followed by its polarity in brackets. For example, choice
	 * "Ja" with isPositiv true gives "Ja (positiv)", and a null name with null polarity gives "
	 * (neutral)".
	 */
	private String getEdgeNameWertigkeitStr(WorkflowEdge edge) {
		String edgName = edge.getChoiceName() != null ? edge.getChoiceName() : "";
		String wert = null;
		Boolean isPositiv = edge.getIsPositiv();
		// The Boolean has three states: null means neutral, and only a non-null value is unboxed,
		// so no unboxing of null occurs.
		if (isPositiv == null) {
			wert = translator.translate("neutral");
		} else if (isPositiv) {
			wert = translator.translate("positiv");
		} else {
			wert = translator.translate("negativ");
		}

		return edgName + " (" + wert + ")";
	}

	/**
	 * Instance header: name in the top row, then type and initiator, then start and end dates,
	 * filled into the five %s slots in that order.
	 */
	private String getWorkflowInfoInstance() {
		final String ret = "<table border=\"0\" frame=\"below\">"
			+ "<tr><td colspan = \"2\" aligng = \"left\">"
			+ "%s"
			+ "</td></th>"
		+ "<tr><td>"
			+ "%s"
			+ "</td><td>"
			+ "%s"
			+ "</td></tr><tr>"
			+ "<td>"
			+ "%s"
			+ "</td><td>"
			+ "%s"
			+ "</td>"
			+ "</tr>"
		+ "</table>";

		String wfName = "<strong>" + translator.translate("Workflow-Instanz") + ":</strong>"+ "<br>"
		+ workflow.getName() + "<hr>";
		String wfTyp = "<strong>" + translator.translate("Workflow-Typ")+":</strong>"+ "<br>"
			+ workflow.getType().getName() + "<hr>";
		String wfInitiator = "<strong>" + translator.translate("Initiator")+":</strong>"+ "<br>"
			+ workflow.getInitiator().getName()+ "<hr>";

		// The start date is the activation date of the start element. The end date below is the
		// completion date of the end element; either one is "-" while not yet set.
		String startDatum = workflow.getStartElement().getAktivierungsDatum() != null ? df.format(workflow.getStartElement().getAktivierungsDatum()) : "-";
		String wfGestartet = "<strong>" + translator.translate("gestartet am")+":</strong>"+ "<br>"
			+ startDatum + "<hr>";
		String endDatum = workflow.getEndElement().getAbgeschlossenDatum() != null ? df.format(workflow.getEndElement().getAbgeschlossenDatum()) : "-";
		String wfBeendet = "<strong>" + translator.translate("beendet am")+":</strong>"+ "<br>"
			+ endDatum + "<hr>";

		// Argument order must match the five %s slots: name, type, initiator, started, ended.
		return String.format(ret, wfName, wfTyp, wfInitiator, wfGestartet, wfBeendet);
	}

	/**
	 * Template header with name, type and validity range. Dates use day precision, because
	 * validity is per day.
	 */
	private String getWorkflowInfoAbstract() {
		SimpleDateFormat dfnt = FormatUtils.DATE_FORMAT_DMY;
		String planversionString = workflow.getIsPlanversion() ? " (" + translator.translate("Planversion") + ")" : "";
		String gueltigAbStr = workflow.getGueltigVon() != null ? dfnt.format(workflow.getGueltigVon()) : "-";
		// A plan version always shows "-" as its end. Otherwise a missing end date is shown as the
		// translated word "offen" rather than "-".
		String gueltigBisStr = workflow.getIsPlanversion() ? "-" : workflow.getGueltigBis() != null ? dfnt.format(workflow.getGueltigBis()) : translator.translate("offen");

		final String ret = "<table border=\"0\" frame=\"below\">"
			+ "<tr><td colspan = \"3\" aligng = \"left\">"
			+ "%s"
			+ "</td></th>"
		+ "<tr><td>"
			+ "%s"
			+ "</td><td>"
			+ "%s"
			+ "</td><td>"
			+ "%s"
			+ "</td></tr></tr>"
		+ "</table>";

        String wfName = "<strong>" + translator.translate("abstrakter Workflow") + ":</strong>"+ "<br>"
        + workflow.getName() + planversionString + "<hr>";
        String wfTyp = "<strong>" + translator.translate("Workflow-Typ")+":</strong>"+ "<br>"
        + workflow.getType().getName() + "<hr>";

        String wfGueltigAb = "<strong>" + translator.translate("gültig ab")+":</strong>"+ "<br>"
        + gueltigAbStr + "<hr>";
        String wfGueltigBis = "<strong>" + translator.translate("gültig bis")+":</strong>"+ "<br>"
        + gueltigBisStr + "<hr>";

		// The four values fill the four %s slots: name in the top row, then type, valid-from and
		// valid-to.
		return String.format(ret, wfName, wfTyp, wfGueltigAb, wfGueltigBis);
		}

	/**
	 * Having a subtype is what marks an element as carrying an action with a result and a
	 * processor in the messages section.
	 */
	private boolean hatAktionstyp(WorkflowElement element) {
		return element.getSubtype() != null;
	}

	/**
	 * Orders elements by the timestamp of their first message, or by activation date when there is
	 * no message.
	 */
	private class ComparatorWfElementsByDate implements Comparator<WorkflowElement> {
		@Override
		public int compare(WorkflowElement o1, WorkflowElement o2) {
			// Null elements are rejected explicitly; null dates, in contrast, are allowed and
			// handled below.
			if(o1 == null || o2 == null) {
				throw new NullPointerException();
			}
			// In Ausnahmefaellen fehlt uns ein Datum an den Workflowelementen, sodass wir erst einmal schauen, ob wir ein entsprechendes Datum haben
			List<Meldung> meldungenForWorkflowElement1 = o1.getMeldungen();
			Meldung meldung1 = null;
			if (meldungenForWorkflowElement1 != null && !meldungenForWorkflowElement1.isEmpty()) {
				meldung1 = meldungenForWorkflowElement1.get(0);
			}
			List<Meldung> meldungenForWorkflowElement2 = o2.getMeldungen();
			Meldung meldung2 = null;
			if (meldungenForWorkflowElement2 != null && !meldungenForWorkflowElement2.isEmpty()) {
				meldung2 = meldungenForWorkflowElement2.get(0);
			}

			// A message timestamp takes priority over the activation date, so an element that sent
			// something is placed by its send time.
			DateUtil d1 = meldung1 != null ? meldung1.getZeitstempel() : o1.getAktivierungsDatum();
			DateUtil d2 = meldung2 != null ? meldung2.getZeitstempel() : o2.getAktivierungsDatum();
			// Elements with no date at all sort before dated ones, and two undated elements
			// compare as equal, so the stable list sort keeps their original order.
			if (d1 == null && d2 == null) {
				return 0;
			} else if (d1 == null) {
				return -1;
			} else if (d2 == null) {
				return 1;
			}

			return d1.compareTo(d2);
		}

	}

	/**
	 * Template for elements with a subtype: nine rows with label and value slots %1$s to %18$s.
	 * Literal percent signs in width attributes are written %% so String.format outputs a single
	 * %.
	 */
	private final static String geruestTabelleAktionstyp =
		"<table border=\"0\" frame=\"below\">"
		+ "<tr><td width = \"20%%\">"
		+ "<strong><u>"
		+ "%1$s"
		+ "</u></strong></td>"
		+ "<td width = \"80%%\">"
		+ "%2$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%3$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%4$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%5$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%6$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%7$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%8$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%9$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%10$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%11$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%12$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%13$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%14$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%15$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%16$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%17$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%18$s"
		+ "<hr></td></tr>"
		+ "</table>";

	/**
	 * Template for elements without a subtype: the same layout with six rows and slots %1$s to
	 * %12$s, matching the shorter argument list in getElementMeldungenInfo.
	 */
	private final static String geruestTabelleKeinAktionstyp =
		"<table border=\"0\"  frame=\"below\">"
		+ "<tr><td width = \"20%%\">"
		+ "<strong><u>"
		+ "%1$s"
		+ "</u></strong></td>"
		+ "<td width = \"80%%\">"
		+ "%2$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%3$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%4$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%5$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%6$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%7$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%8$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%9$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%10$s"
		+ "<hr></td></tr><tr>"

		+ "<td width = \"20%%\" valign = \"top\">"
		+ "<strong>"
		+ "%11$s"
		+ "</strong></td>"
		+ "<td width = \"80%%\">"
		+ "%12$s"
		+ "<hr></td></tr>"
		+ "</table>";
}
