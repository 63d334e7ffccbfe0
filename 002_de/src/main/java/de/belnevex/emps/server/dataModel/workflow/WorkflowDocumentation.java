/*
 * Builds an HTML documentation page for one workflow, which is either an abstract workflow type or
 * a running instance. The constructor fixes a private copy of the workflow's elements, sorted by
 * date for instances. An element's position in that list plus one is the element number shown in
 * the element sections and in predecessor and successor references. getDokumentationHtml picks
 * sections by documentation type and joins the output of the private helpers with a translated
 * footer. All labels are translated into the logged-on user's language. The static helpers load a
 * message-action factory by class name through reflection and use it to read a message's
 * completion date and action result.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.WorkflowElementBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Erstellt Dokumentationen fuer ein Workflow-Objekt als HTML.
 *
 */
public class WorkflowDocumentation extends VirtualEMPSObject {

	/**
	 * Written to only when loading a message-action factory by reflection fails.
	 */
	private static final Logger log = LoggerFactory.getLogger(WorkflowDocumentation.class);

	/**
	 * Documentation types passed to the constructor or to getDokumentationHtml(int); any value
	 * other than CONTENT or TECHNICAL falls into the default branch and produces the complete
	 * output.
	 */
	public static final int DOCTYPE_CONTENT = 0;
	public static final int DOCTYPE_TECHNICAL = 1;
	public static final int DOCTYPE_COMPLETE = 2;

	private final Workflow workflow;

	private final int type;

	private final Translator translator;

	private final DataServer dataServer;

	/**
	 * Date-and-time format shared by all timestamps in the element and message sections; the
	 * validity dates of abstract workflows and the footer use a date-only format instead.
	 */
	private final DateFormat df = FormatUtils.DATE_TIME_FORMAT_DMYHM;

	/**
	 * Fixed order of the workflow's elements for this documentation; "Element Nr." and the
	 * predecessor and successor numbers are index plus one in this list.
	 */
	private final LinkedList<WorkflowElement> elements;

	// soll das wfl. abstrakt dokumentiert werden?
	private final boolean isAbstrakt;

	/**
	 * Template for a message that has an action type: 18 positional arguments in nine label/value
	 * rows. The doubled percent signs escape String.format, so the widths render as 20% and 80%.
	 */
	private static final String geruestTabelleAktionstyp =
			"<table border=\"0\" frame=\"below\">" +
			  "<tr>" +
			    "<td width = \"20%%\"><strong><u>%1$s</u></strong></td>" +
			    "<td width = \"80%%\">%2$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%3$s</strong></td>" +
			    "<td width = \"80%%\">%4$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%5$s</strong></td>" +
			    "<td width = \"80%%\">%6$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%7$s</strong></td>" +
			    "<td width = \"80%%\">%8$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%9$s</strong></td>" +
			    "<td width = \"80%%\">%10$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%11$s</strong></td>" +
			    "<td width = \"80%%\">%12$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%13$s</strong></td>" +
			    "<td width = \"80%%\">%14$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%15$s</strong></td>" +
			    "<td width = \"80%%\">%16$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%17$s</strong></td>" +
			    "<td width = \"80%%\">%18$s<hr></td>" +
			  "</tr>" +
			"</table>";


	/**
	 * Same layout with 12 arguments in six rows, leaving out the rows for processing date,
	 * processed by and action result, which only exist when there is an action type.
	 */
	private static final String geruestTabelleKeinAktionstyp =
			"<table border=\"0\"  frame=\"below\">" +
			  "<tr>" +
			    "<td width = \"20%%\"><strong><u>%1$s</u></strong></td>" +
			    "<td width = \"80%%\">%2$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%3$s</strong></td>" +
			    "<td width = \"80%%\">%4$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%5$s</strong></td>" +
			    "<td width = \"80%%\">%6$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%7$s</strong></td>" +
			    "<td width = \"80%%\">%8$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%9$s</strong></td>" +
			    "<td width = \"80%%\">%10$s<hr></td>" +
			  "</tr>" +
			  "<tr>" +
			    "<td width = \"20%%\" valign = \"top\"><strong>%11$s</strong></td>" +
			    "<td width = \"80%%\">%12$s<hr></td>" +
			  "</tr>" +
			"</table>";


	/**
	 *
	 * @param wf
	 * @param documentationsTyp
	 * 						0: nur Inhalt
	 * 						1: nur technische Daten
	 * 						2: alles
	 */
	public WorkflowDocumentation(final Workflow wf, final int documentationsTyp, final DataServer dataServer) {
		// The translator's language is read from the logged-on user once, here, so later language
		// changes do not affect this object's labels.
		super(dataServer.getObjectStore());
		workflow = wf;
		type = documentationsTyp;
		this.dataServer = dataServer;
		translator = new OnlineTranslator(dataServer, dataServer.getLoggedOnUser().getSprache());
		isAbstrakt = workflow.isAbstractWorkflow();
		// Sorting this copy leaves the order of the workflow's own element list untouched;
		// abstract workflows keep the order from getElements().
		elements = new LinkedList<WorkflowElement>(workflow.getElements());
		if (!workflow.isAbstractWorkflow()) {
			// Bei instanziierten Workflows werden die Elememte nach den Dates der Meldungen bzw. Aktivierungsdatum sortiert.
			// Bei abstrakten WFLs bleibt die Reihenfolge aus getElements() erhalten.
			Collections.sort(elements, new ComparatorWfElementsByDate());
		}

	}

	/**
	 * Stellt die gemäß Default-Einstellung erstellte Dokumentation als HTML-String dar
	 *
	 * @return
	 */
	public String getDokumentationHtml() {
		// Uses the type given at construction.
		return getDokumentationHtml(type);
	}

	/**
	 * Stellt die gemäß <code>type</code> erstellte Dokumentation als HTML-String dar
	 *
	 * @return
	 */
	public String getDokumentationHtml(final int type) {
		String ret = "";

		// Each branch builds its own general-info block; only the choice of sections differs
		// between the branches.
		switch (type) {

			// Content view uses abstract info for an abstract workflow, otherwise instance info.
			case DOCTYPE_CONTENT: {
				final String wfInfo = (workflow.isAbstractWorkflow() ? getWorkflowInfoAbstract() : getWorkflowInfoInstance());
				ret = "<html>" +
						"<h3>" + translator.translate("Allgemeine Informationen zum Workflow") + "</h3>" + wfInfo + "<br><br>" +
						"<h3>" + translator.translate("Meldungen des Workflow") + "</h3>" + getAllElemetMeldungenInfo() + "<br><br>" +
						getFooterHtml() +
						"</html>";
			} break;

			// Technical view: general info, adjacency matrix and element details, without the
			// message section.
			case DOCTYPE_TECHNICAL: {
				final String wfInfo = (workflow.isAbstractWorkflow() ? getWorkflowInfoAbstract() : getWorkflowInfoInstance());
				ret = "<html>" +
						"<h3>" + translator.translate("Allgemeine Informationen zum Workflow") + "</h3>" + wfInfo + "<br><br>" +
						"<h3>" + translator.translate("Adjazenzmatrix") + "</h3>" + getAdjacencyMatrixAsHtml() + "<br><br>" +
						"<h3>" + translator.translate("Elemente des Workflow") + "</h3>" + getAllElementsInfo() + "<br><br>" +
						getFooterHtml() +
						"</html>";
			} break;

			// Reached for DOCTYPE_COMPLETE and for any unknown type value; it contains all four
			// sections.
			default: {
				final String wfInfo = (workflow.isAbstractWorkflow() ? getWorkflowInfoAbstract() : getWorkflowInfoInstance());
				ret = "<html>" +
						"<h3>" + translator.translate("Allgemeine Informationen zum Workflow") + "</h3>" + wfInfo + "<br><br>" +
						"<h3>" + translator.translate("Adjazenzmatrix") + "</h3>" + getAdjacencyMatrixAsHtml() + "<br><br>" +
						"<h3>" + translator.translate("Elemente des Workflow") + "</h3>" + getAllElementsInfo() + "<br><br>" +
						"<h3>" + translator.translate("Meldungen des Workflow") + "</h3>" + getAllElemetMeldungenInfo() + "<br><br>" +
						getFooterHtml() +
						"</html>";
			}

		}

		return ret;
	}

	/**
	 * Stellt ein Standard-Footer für die HTML-Dokumentation bereit.
	 *
	 * @return
	 */
	private String getFooterHtml() {
		// The "created on" date comes from the server date, not the local clock, and shows the
		// date only.
		return "<small>" + translator.translate("erstellt am") + " " + FormatUtils.DATE_FORMAT_DMY.format(dataServer.getServerDate()) + "</small>";
	}

	/**
	 * Gibt eine Information ueber alle Elemente des Workflows zurueck
	 *
	 * @return
	 */
	private String getAllElementsInfo() {
		// Each element block is followed by a blank line; stripBadHtmlTags runs once over the
		// whole joined text.
		final StringBuffer ret = new StringBuffer();

		for (final WorkflowElement elem : elements) {
			ret.append(getElementInfo(elem));
			ret.append("<br><br>");
		}

		return StringUtils.stripBadHtmlTags(ret.toString());
	}

	/**
	 * Eine sehr einfache Visualisierung der Adjazenzmatrix als HTML-String. Zeigt lediglich, ob ein Element mit einem anderen
	 * verbunden ist oder nicht, nicht aber welche Kanten liegen.
	 *
	 * @return
	 */
	private String getAdjacencyMatrixAsHtml() {
		final StringBuffer ret = new StringBuffer();
		// The numbering here follows the matrix's own node indices (0 to getOrder()-1, shown from
		// 1), not the sorted elements list. For an instance, matrix number 2 can therefore be a
		// different element from "Element Nr. 2" in the element section.
		final AdjacencyMatrix matrix = workflow.getAdjacencyMatrix();

		ret.append("<table>");

		ret.append("<tr><td>");
		ret.append("<table>");

		ret.append("<tr>");
		ret.append("<td></td>");
		// Header row with the column numbers 1 to getOrder(), after an empty corner cell.
		for (int i = 0; i < workflow.getOrder(); i++) {
			ret.append("<td><u>" + (i+1) + "</u></td>");
		}
		ret.append("</tr>");

		for (int i = 0; i < workflow.getOrder(); i++) {
			ret.append("<tr>");
			ret.append("<td>" + (i+1) + "|");
			for (int j = 0; j < workflow.getOrder(); j++) {
				ret.append("<td>");
				// A "+" in row i, column j means the matrix reports node i connected to node j; an
				// empty cell means no connection. Edge names and values are not shown.
				final boolean isConnected = matrix.isConnected(matrix.getNodeForInt(i), matrix.getNodeForInt(j));
				ret.append(isConnected ? "+" : "");
				ret.append("</td>");
			}
			ret.append("</tr>");

		}
		ret.append("</table>");
		ret.append("</td></tr>");

		// Legend table that maps each matrix number to the element's name, type and action type.
		ret.append("<table>");
		ret.append("<tr><td><strong>" + translator.translate("Nummer") + "</strong></td><td><strong>" + translator.translate("Name") + "</strong></td><td><strong>" + translator.translate("Typ") + "</strong></td><td><strong>" + translator.translate("Aktionstyp") + "</strong></td></tr>");

		for (int i = 0; i < workflow.getOrder(); i++) {
			// The matrix nodes are cast to WorkflowElement.
			final WorkflowElement nodeForInt = (WorkflowElement) matrix.getNodeForInt(i);
			ret.append("<tr><td align = \"right\">" + (i+1) + "</td><td>" + nodeForInt.getName() + "</td><td>" + nodeForInt.getType().getName() + "</td><td>" + getElemSubTypeStr(nodeForInt) + "</td></tr>");
		}


		ret.append("</table>");
		ret.append("</td></tr>");


		ret.append("</table>");

		return ret.toString();
	}

	/**
	 * Gibt eine Information ueber alle gesendeten bzw. gemeldeten Meldungen eines WFLs.
	 *
	 * @return
	 */
	private String getAllElemetMeldungenInfo() {
		final StringBuffer ret = new StringBuffer();

		// Only interactive elements with sent messages get a block and use up a number. Example: A
		// not interactive, B interactive and sent, C interactive but not sent, D interactive and
		// sent gives B as Meldung Nr. 1 and D as Nr. 2.
		int counter = 1;
		for (final WorkflowElement elem : elements) {
			if (elem.isInteractive()) {
				if (elem.hasSentMeldungen()) {
					ret.append(getElementMeldungenInfo(elem, counter));
					ret.append("<br><br>");
					counter++;
				}
			}
		}

		return StringUtils.stripBadHtmlTags(ret.toString());
	}

	/**
	 * Stellt Informationen ueber eine Meldung dar.
	 *
	 * @param elem
	 * @param elemNr
	 * 			Die Laufende Nummer der Meldung. Wird nicht in der Elementliste des Workflows gesucht.
	 *
	 * @return
	 */
	private String getElementMeldungenInfo(final WorkflowElement elem, final int elemNr) {
		// The element's action type decides which template is used and therefore how many
		// arguments the format call at the end must supply.
		final boolean hatAktionstyp = hatAktionstyp(elem);
		String ret = hatAktionstyp ? geruestTabelleAktionstyp : geruestTabelleKeinAktionstyp;

		// Only the first message is shown. This needs a non-empty list; the only caller gets here
		// after hasSentMeldungen() returned true.
		final Meldung meldung = elem.getMeldungen().get(0);

		final String nrStr = translator.translate("Meldung Nr.");
		final String nrWert = "" + elemNr;

		final String elementStr = translator.translate("Workflow-Element");
		final String elementWert = translator.translate("Typ:") + " " + getElemTypeStr(elem) + "<br>" +
									translator.translate("Aktionstyp:") + " " + getElemSubTypeStr(elem) + "<br>" +
									translator.translate("Name:") + " " + getElemNameStr(elem);

		final String datumVersandStr = translator.translate("Versendet am");
		final String datumVersandWert = df.format(meldung.getZeitstempel());

		// Role assignments are used to add each recipient's company role next to the name.
		final List<XWorkflowElementPersonRolle> workflowElementPersonRolle = elem.getAllXWorkflowElementPersonRolle();

		final String empfaengerStr = translator.translate("Empfänger");
		final StringBuffer persons = new StringBuffer();
		final List<XMeldungPerson> xMeldungPersonen = meldung.getPersonen();
		// A message without recipients shows "-" in the recipient row.
		if (xMeldungPersonen.isEmpty()) {
			persons.append("-<br>");
		}
		else {
			for (final XMeldungPerson xmp : xMeldungPersonen) {
				final Person person = xmp.getPerson_2();
				persons.append(person.getName());
				for (final XWorkflowElementPersonRolle xpr : workflowElementPersonRolle) {
					// An assignment only counts when its person equals the recipient and it has a
					// company role; assignments without a role are skipped.
					if (xpr.getPerson_2() != null && xpr.getPerson_2().equals(person) && xpr.getFirmenrolle() != null) {
						persons.append(" (" + translator.translate(xpr.getFirmenrolle().getName() + ")"));
						break; // es wird nur der 1. Firmenrollen-Name ausgegeben, auch wenn person mehrfach aufgelistet sein sollte
					}
				}
				if (xMeldungPersonen.indexOf(xmp) < xMeldungPersonen.size()) {
					persons.append("<br>");
				}
			}
		}
		final String empfaengerWert = persons.toString();


		// These start empty and are filled only when an action type exists; they are only passed
		// to the larger template.
		String datumBearbeitetStr = "";
		String datumBearbeitetWert = "";
		String bearbeitetVonStr = "";
		String bearbeitetVonWert = "";
		String aktionsErgebnisStr = "";
		String aktionsErgebnisWert = "";

		if (hatAktionstyp) {
			datumBearbeitetStr = translator.translate("Bearbeitet am");
			// Null when the message has no action or no factory can be loaded, and then shown as
			// "-".
			final DateUtil abgeschlossenDatum = getDatumErledigt(meldung);
			datumBearbeitetWert = abgeschlossenDatum != null ? df.format(abgeschlossenDatum) : "-";

			bearbeitetVonStr = translator.translate("Bearbeitet von");
			final Person hatAbgeschlossenPerson = elem.getHatAbgeschlossenPerson();
			bearbeitetVonWert = hatAbgeschlossenPerson != null ? hatAbgeschlossenPerson.getName() : "-";

			aktionsErgebnisStr = translator.translate("Aktionsergebnis");

			final String meldeErgebnis = getMeldeErgebnis(meldung, translator, dataServer);
			aktionsErgebnisWert = meldeErgebnis != null ? meldeErgebnis : "-";
		}

		final String betreffStr = translator.translate("Betreff");
		// Subject and text as actually sent; null from the element becomes "-".
		final String sentMeldeBetreff = elem.getSentMeldeBetreff(translator);
		final String betreffWert = sentMeldeBetreff != null ? sentMeldeBetreff : "-";

		final String meldeTextStr = translator.translate("Meldetext");
		final String sentMeldeText = elem.getSentMeldeText(translator);
		final String meldeTextWert = sentMeldeText != null ? sentMeldeText : "-";

		// Two format calls are needed because the templates take 18 and 12 arguments; too few
		// arguments for a template would make String.format throw MissingFormatArgumentException.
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
		}
		else {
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
	 * Gibt ggf. den Namen des Elements zurueck oder "-", falls kein Name.
	 * @param elem
	 * @return
	 */
	private String getElemNameStr(final WorkflowElement elem) {
		// A null or empty name both give "-".
		return (elem.getName() != null && !elem.getName().isEmpty() ? elem.getName() : "-");
	}

	/**
	 * Gibt ggf. den Aktionstyp des Elements zurueck oder "-", falls keiner vorhanden ist.
	 *
	 * @param elem
	 * @return
	 */
	private String getElemSubTypeStr(final WorkflowElement elem) {
		// The action type is the element's subtype; without one, "-" is shown.
		return (elem.getSubtype() != null ? elem.getSubtype().getName() : "-");
	}

	/**
	 * Gibt ggf. den Typ des Elements zurueck oder "-", falls dieser nicht spezifiziert ist.
	 *
	 * @param elem
	 * @return
	 */
	private String getElemTypeStr(final WorkflowElement elem) {
		return (elem.getType() != null ? elem.getType().getName() : "-");
	}

	/**
	 * Stellt allgemeine Informationen zu einem Elements, inkl. Verbindungen sowie technischer Informationen bereit
	 *
	 * @param elem
	 * 			das darzustellende Element
	 * @return
	 */
	private String getElementInfo(final WorkflowElement elem) {
		// Stays null for elements without sent messages; it is only used further down for the
		// action result.
		Meldung meldung = null;
		if (elem.hasSentMeldungen()) {
			meldung = elem.getMeldungen().get(0);
		}

		final StringBuffer ret = new StringBuffer();

		ret.append("<table>");

		ret.append("<tr>");
		ret.append("<td valign = \"top\"><strong><u>" + translator.translate("Element Nr.") + "</u></strong></td>");
		// Position in the sorted list plus one, the same numbering as the predecessor and
		// successor rows below.
		ret.append("<td>" + (elements.indexOf(elem) + 1) + "<hr></td>");
		ret.append("</tr><tr>");
		ret.append("<td valign = \"top\"><strong>" + translator.translate("Name") + "</strong></td>");
		ret.append("<td>" + getElemNameStr(elem) + "<hr></td>");
		ret.append("</tr><tr>");
		ret.append("<td valign = \"top\"><strong>" + translator.translate("Typ") + "</strong></td>");
		ret.append("<td>" + getElemTypeStr(elem) + "<hr></td>");
		ret.append("</tr><tr>");
		ret.append("<td valign = \"top\"><strong>" + translator.translate("Aktionstyp") + "</strong></td>");
		ret.append("<td>" + getElemSubTypeStr(elem) + "<hr></td>");
		ret.append("</tr><tr>");

		final boolean isInteractive = elem.isInteractive();
		// schonGefunden collects people already printed as initiator, vacation substitute or
		// applicant, so the role loop does not list them a second time; hatAdressat decides
		// whether "-" is written.
		if (isInteractive) {
			final List<Person> schonGefunden = new ArrayList<Person>();
			boolean hatAdressat = false;
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Adressat(en)") + "</strong></td>");
			ret.append("<td>");
			// The label is printed even when the workflow has no initiator; the name in brackets
			// is only added when one exists.
			if (elem.getSendMessageInitiator()) {
				hatAdressat = true;
				ret.append(translator.translate("Initiator des Workflows"));
				final Person initiator = elem.getWorkflow().getInitiator();
				if (initiator != null) {
					ret.append(" (" + initiator + ")");
					schonGefunden.add(initiator);
				}
				ret.append("<br>");
			}
			if (elem.getSendMessageUrlaubsvertretung()) {
				ret.append(translator.translate("Urlaubsvertretung"));
				hatAdressat = true;
				// The substitute is only looked up when the workflow has a vacation (Urlaub)
				// record; otherwise only the label appears.
				final Person vertretung = elem.getWorkflow().getUrlaub() != null ? elem.getWorkflow().getUrlaub().getVertretung() : null;
				if (vertretung != null) {
					ret.append(" (" + vertretung + ")");
					schonGefunden.add(vertretung);
				}
				ret.append("<br>");
			}
			if (elem.getSendMessageAntragsteller()) {
				ret.append(translator.translate("Antragsteller"));
				hatAdressat = true;
				final Person antragsteller = elem.getWorkflow().getAntragsteller();
				if (antragsteller != null) {
					ret.append(" (" + antragsteller + ")");
					schonGefunden.add(antragsteller);
				}
				ret.append("<br>");
			}

			final List<XWorkflowElementPersonRolle> workflowElementPersonRolle = elem.getAllXWorkflowElementPersonRolle();
			// An assignment with a company role always prints the role and adds the person only if
			// not yet shown. An assignment without a role prints the person only if new; a person
			// already shown adds nothing and does not set hatAdressat.
			for (final XWorkflowElementPersonRolle xpr : workflowElementPersonRolle) {

				final Person person = xpr.getPerson_2();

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
				}
				else {
					// keine Firmenrolle, nur Person
					if (person != null && !schonGefunden.contains(person)) {
						hatAdressat = true;
						ret.append(person);
						schonGefunden.add(person);

						if (workflowElementPersonRolle.indexOf(ret) < workflowElementPersonRolle.size()) {
							ret.append("<br>");
						}
					}
				}

			}

			if (!hatAdressat) {
				ret.append("-");
			}
			ret.append("<hr><td>");

			ret.append("</tr><tr>");
		}

		// Status, activation and completion rows exist only for instances; abstract workflows have
		// no runtime state.
		if (!isAbstrakt) {
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Status") + "</strong></td>");
			ret.append("<td>" + elem.getStatus().getName() + "<hr></td>");

			ret.append("</tr><tr>");
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Aktiviert am") + "</strong></td>");
			final DateUtil aktivierungsDatum = elem.getAktivierungsDatum();
			ret.append("<td>" + (aktivierungsDatum != null ? df.format(aktivierungsDatum) : "-") + "<hr></td>");

			ret.append("</tr><tr>");
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Abgeschlossen am") + "</strong></td>");
			final DateUtil abschlussDatum = elem.getAbgeschlossenDatum();
			ret.append("<td>" + (abschlussDatum != null ? df.format(abschlussDatum) : "-") + "<hr></td>");
			ret.append("</tr><tr>");

			// Interactive instance elements also show who completed them and the action result.
			// The result is only looked up when a sent message exists.
			if (isInteractive) {
				ret.append("<td valign = \"top\"><strong>" + translator.translate("Abgeschlossen von") + "</strong></td>");
				final Person hatAbgeschlossenPerson = elem.getHatAbgeschlossenPerson();
				ret.append("<td>" + (hatAbgeschlossenPerson != null ? hatAbgeschlossenPerson.getName() : "-") + "<hr></td>");
				ret.append("</tr><tr>");

				ret.append("<td valign = \"top\"><strong>" + translator.translate("Aktionsergebnis") + "</strong></td>");
				String ergebniss = null;
				if (meldung != null) {
					ergebniss = getMeldeErgebnis(meldung, translator, dataServer);
				}
				ret.append("<td>" + (ergebniss != null ? ergebniss : "-") + "<hr></td>");
				ret.append("</tr><tr>");
			}

		}

		if (isInteractive) {
			// The language is read at call time from the logged-on user and is used for the
			// element's configured texts.
			final ISprachen currentLang = dataServer.getLoggedOnUser().getSprache();

			// When no subject was sent, the element's configured subject in the user's language is
			// used, with its abbreviations replaced by TaskListHandler; if both are missing, "-"
			// is shown.
			String betreff = elem.getSentMeldeBetreff(translator);
			if (betreff == null) {
				if (elem.getBetreff() != null) {
					betreff = elem.getBetreff().getText(currentLang);
				}
				if (betreff != null) {
					betreff = TaskListHandler.replaceAllKuerzelDurchTexte(betreff, elem);
				}
			}

			ret.append("<td valign = \"top\"><strong>" + translator.translate("Betreff") + "</strong></td>");
			ret.append("<td>" + (betreff != null ? betreff : "-") + "<hr></td>");
			ret.append("</tr><tr>");

			// Same fallback as for the subject: configured text in the user's language, then
			// abbreviation replacement.
			String meldetext = elem.getSentMeldeText(translator);
			if (meldetext == null) {
				if (elem.getMeldeText() != null) {
					meldetext = elem.getMeldeText().getText(currentLang);
				}
				if (meldetext != null) {
					meldetext = TaskListHandler.replaceAllKuerzelDurchTexte(meldetext, elem);
				}
			}
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Meldetext") + "</strong></td>");
			ret.append("<td>" + (meldetext != null ? meldetext : "-") + "<hr></td>");
			ret.append("</tr><tr>");
		}

		// One row per incoming edge, counted from 1. The predecessor number is its position in
		// elements plus one, so a predecessor missing from that list shows as 0.
		int prdCount = 0;
		for (final WorkflowEdge inEdge : elem.getIncommingEdges()) {
			final WorkflowElement prd = inEdge.getPredecessor();
			prdCount++;
			String elemNr = "" + (elements.indexOf(prd) + 1);
			String prdName = getElemNameStr(prd);
			String prdTyp = getElemTypeStr(prd);
			String prdSubType = getElemSubTypeStr(prd);
			String edgeStr = getEdgeNameWertigkeitStr(inEdge);
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Vorgänger") + " " + translator.translate("Nr.") + prdCount + "</strong></td>");
			ret.append("<td>" + translator.translate("Element") + " " + translator.translate("Nr.") + " " + elemNr + "<br>" + translator.translate("Typ") + ": " + prdTyp + "<br>" + translator.translate("Aktionstyp") + ": " + prdSubType + "<br>" + translator.translate("Name") + ": " + prdName + "<br>" + translator.translate("Verbindung") + ": " + edgeStr + "<br><hr></td>");
			ret.append("</tr><tr>");
		}

		int sucCount = 0;
		// Same layout for outgoing edges and their successors.
		for (final WorkflowEdge outEdge : elem.getOutgoingEdges()) {
			final WorkflowElement suc = outEdge.getSucessor();
			sucCount++;
			String elemNr = "" + (elements.indexOf(suc) + 1);
			String sucName = getElemNameStr(suc);
			String sucType = getElemTypeStr(suc);
			String sucSubType = getElemSubTypeStr(suc);
			String edgeStr = getEdgeNameWertigkeitStr(outEdge);
			ret.append("<td valign = \"top\"><strong>" + translator.translate("Nachfolger") + " " + translator.translate("Nr.") + sucCount + "</strong></td>");
			ret.append("<td>" + translator.translate("Element") + " " + translator.translate("Nr.") + " " + elemNr + "<br>" + translator.translate("Typ") + ": " + sucType + "<br>" + translator.translate("Aktionstyp") + ": " + sucSubType + "<br>" + translator.translate("Name") + ": " + sucName + "<br>" + translator.translate("Verbindung") + ": " + edgeStr + "<br><hr></td>");
			ret.append("</tr><tr>");
		}

		// Closes the open row that each section leaves behind before the table ends.
		ret.append("</tr></table>");

		return ret.toString();
	}

	/**
	 * Stellt Verbindungsinformationen bereit.
	 * @param edge
	 * @return
	 */
	private String getEdgeNameWertigkeitStr(final WorkflowEdge edge) {
		// Gives "choice name (value)". A null choice name becomes empty, so an unnamed edge with
		// getIsPositiv() null renders as " (neutral)".
		final String edgName = (edge.getChoiceName() != null ? edge.getChoiceName() : "");
		String wert = null;
		final Boolean isPositiv = edge.getIsPositiv();
		// getIsPositiv() has three states: null means neutral, true positive, false negative.
		if (isPositiv == null) {
			wert = translator.translate("neutral");
		}
		else if (isPositiv) {
			wert = translator.translate("positiv");
		}
		else {
			wert = translator.translate("negativ");
		}

		return edgName + " (" + wert + ")";
	}

	/**
	 * Stellt allgemeine Informationen eines konkreten Workflows dar.
	 *
	 * @return
	 */
	private String getWorkflowInfoInstance() {
		// Five %s slots: the name in a first row spanning two columns, then type and initiator,
		// then start and end date.
		final String ret = "<table border=\"0\" frame=\"below\">" +
						 "<tr><td colspan = \"2\" aligng = \"left\">%s</td></th>" +
							"<tr><td>%s</td><td>%s</td></tr>" +
							"<tr><td>%s</td><td>%s</td></tr>" +
						 "</table>";

		final String wfName = "<strong>" + translator.translate("Workflow-Instanz") + ":</strong><br>" + workflow.getName() + "<hr>";

		final String wfTyp = "<strong>" + translator.translate("Workflow-Typ") + ":</strong><br>" + workflow.getType().getName() + "<hr>";

		// The initiator is dereferenced directly here, so this block expects the instance to have
		// an initiator.
		final String wfInitiator = "<strong>" + translator.translate("Initiator") + ":</strong><br>" + workflow.getInitiator().getName() + "<hr>";

		// The start date is the activation date of the start element; without one, "-" is shown.
		final String startDatum = workflow.getStartElement().getAktivierungsDatum() != null ? df.format(workflow.getStartElement().getAktivierungsDatum()) : "-";
		final String wfGestartet = "<strong>" + translator.translate("gestartet am") + ":</strong><br>" + startDatum + "<hr>";

		// The Optional chain gives "-" when there is no end element or when its activation date is
		// null, because map turns a null result into an empty Optional.
		final String endDatum = Optional.ofNullable(workflow.getEndElement()).map(WorkflowElementBean::getAktivierungsDatum).map(df::format).orElse("-");
		final String wfBeendet = "<strong>" + translator.translate("beendet am") + ":</strong><br>" + endDatum + "<hr>";

		return String.format(ret, wfName, wfTyp, wfInitiator, wfGestartet, wfBeendet);
	}

	/**
	 * Stellt allgemeine Informationen eines Workflow-Typs bereit.
	 *
	 * @return
	 */
	private String getWorkflowInfoAbstract() {
		// Validity dates are shown without a time of day.
		final SimpleDateFormat dfnt = FormatUtils.DATE_FORMAT_DMY;

		final String planversionString = (workflow.getIsPlanversion() ? " (" + translator.translate("Planversion") + ")" : "");

		final String gueltigAbStr = (workflow.getGueltigVon() != null ? dfnt.format(workflow.getGueltigVon()) : "-");
		// A plan version always shows "-" for the end of validity. Otherwise a missing end date
		// shows the translated "offen"; for example, gueltigBis null and not a plan version gives
		// "offen" instead of a date.
		final String gueltigBisStr =  (workflow.getIsPlanversion() ? "-" : (workflow.getGueltigBis() != null ? dfnt.format(workflow.getGueltigBis()) : translator.translate("offen")));

		// Four %s slots: the name row across three columns, then type, valid from and valid until.
		final String ret = "<table border=\"0\" frame=\"below\">" +
						 "<tr><td colspan = \"3\" aligng = \"left\">%s</td></th>" +
						 "<tr><td>%s</td><td>%s</td><td>%s</td></tr>" +
						 "</tr></table>";

		final String wfName = "<strong>" + translator.translate("abstrakter Workflow") + ":</strong><br>" + workflow.getName() + planversionString + "<hr>";

		final String wfTyp = "<strong>" + translator.translate("Workflow-Typ") + ":</strong><br>" + workflow.getType().getName() + "<hr>";

		final String wfGueltigAb= "<strong>" + translator.translate("gültig ab") + ":</strong><br>" + gueltigAbStr + "<hr>";

		final String wfGueltigBis= "<strong>" + translator.translate("gültig bis") + ":</strong><br>" + gueltigBisStr + "<hr>";

		return String.format(ret, wfName, wfTyp, wfGueltigAb, wfGueltigBis);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so there are no persistent objects to log against.
		return Arrays.asList();
	}

	/**
	 * An element counts as having an action type exactly when its subtype is set.
	 */
	private boolean hatAktionstyp(final WorkflowElement element){
		return element.getSubtype() != null;
	}

	/**
	 * Vergleicher von Workflow-Elementen nach dem Zeitstempel der ersten Meldung, falls vorhanden,
	 * ansonsten nach Aktivierungsdatum. Elemente ohne Datum kommen zuerst.
	 *
	 */
	private class ComparatorWfElementsByDate implements Comparator<WorkflowElement> {

		@Override
		public int compare(final WorkflowElement o1, final WorkflowElement o2) {
			// Null elements are rejected outright instead of being ordered.
			if (o1 == null || o2 == null) {
				throw new NullPointerException();
			}
			final List<Meldung> meldungenForWorkflowElement1 = o1.getMeldungen();
			Meldung meldung1 = null;
			if (meldungenForWorkflowElement1 != null && !meldungenForWorkflowElement1.isEmpty()) {
				meldung1 = meldungenForWorkflowElement1.get(0);
			}
			final List<Meldung> meldungenForWorkflowElement2 = o2.getMeldungen();
			Meldung meldung2 = null;
			if (meldungenForWorkflowElement2 != null && !meldungenForWorkflowElement2.isEmpty()) {
				meldung2 = meldungenForWorkflowElement2.get(0);
			}
			// Each side uses its first message's timestamp if there is one, otherwise its
			// activation date. An element with neither sorts before every dated element, and two
			// undated elements compare as equal.
			final DateUtil d1 = (meldung1 != null ? meldung1.getZeitstempel() : o1.getAktivierungsDatum());
			final DateUtil d2 = (meldung2 != null ? meldung2.getZeitstempel() : o2.getAktivierungsDatum());
			if (d1 == null && d2 == null) {
				return 0;
			}
			else if (d1 == null) {
				return -1;
			}
			else if (d2 == null) {
				return 1;
			}
			else {
				return d1.compareTo(d2);
			}
		}
	}

	/**
	 * Null when the message has no action, no factory class, or the factory cannot be created;
	 * otherwise the factory computes the date.
	 */
	public static DateUtil getDatumErledigt(final Meldung meldung){
		final MessageActionFactoryInterfaceServer createMessageActionFactory = createMessageActionFactory(meldung);
		if (createMessageActionFactory == null){
			return null;
		}
		return createMessageActionFactory.getDatumErledigt(meldung);
	}

	/**
	 * Null when the message has no action; otherwise the action's stored server factory class
	 * decides.
	 */
	public static MessageActionFactoryInterfaceServer createMessageActionFactory(final Meldung meldung) {
		final MeldeAktion meldeAktion = meldung.getMeldeAktion();
		if( meldeAktion == null ) {
			return null;
		}

		return createMessageActionFactory(meldeAktion);
	}

	/**
	 * Same lookup as getDatumErledigt; null means no result can be determined and callers show
	 * "-".
	 */
	public static String getMeldeErgebnis(final Meldung meldung, final Translator translator, final DataServer server){
		final MessageActionFactoryInterfaceServer actionFactory = createMessageActionFactory(meldung);
		if (actionFactory == null){
			return null;
		}
		return actionFactory.getAktionsErgebnis(meldung, translator, server);
	}

	public static MessageActionFactoryInterfaceServer createMessageActionFactory(final MeldeAktion meldeAktion) {
		// The key is a fully qualified class name that needs a public no-argument constructor.
		// Each call creates a new instance.
		final String key = meldeAktion.getFabrikKlasseServer();
		if( key == null )
		{
			return null;
		}

		try
		{
			final Class<?> newClass = Class.forName(key);
			Object o;
			o = newClass.getConstructor().newInstance();
			// A loaded class that does not implement the factory interface also gives null rather
			// than a cast error.
			if (!(o instanceof MessageActionFactoryInterfaceServer)) {
				return null;
			}
			return (MessageActionFactoryInterfaceServer) o;
		}
		catch (Exception e)
		{
			// Any reflection or constructor failure is logged with the class name and turned into
			// null, so callers show "-" instead of failing.
			log.error("error: Fehler beim Erzeugen der '{}' Klasse", key, e);
			return null;
		}
	}
}
