/*
 * Builds an HTML preview of an element's notification: the German subject in bold, a line break,
 * then the German message text. Both pass through TaskListHandler.replaceAllKuerzelDurchTexte with
 * the element before they are joined.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;

public class GetValueWfElemMeldeText extends GetValue {

	private final WorkflowElement elem;

	public GetValueWfElemMeldeText(WorkflowElement element)
	{
		elem = element;
	}

	@Override
	public String getValue() {
		if(elem != null)
		{

			// A missing subject or message becomes an empty string first, so the substitution
			// never gets null.
			String subjString = (elem.getBetreff() != null) ? elem.getBetreff().getGer() : "";
			subjString = TaskListHandler.replaceAllKuerzelDurchTexte(subjString, elem);

			String msgString = (elem.getMeldeText() != null) ? elem.getMeldeText().getGer() : "";
			msgString = TaskListHandler.replaceAllKuerzelDurchTexte(msgString, elem);

			// HTML-Text zusammensetzen
			return "<html><strong>"
					+ subjString
					+ "</strong><br>"
					+ msgString
					+ "</html>";
		}
		return "";

	}

}
