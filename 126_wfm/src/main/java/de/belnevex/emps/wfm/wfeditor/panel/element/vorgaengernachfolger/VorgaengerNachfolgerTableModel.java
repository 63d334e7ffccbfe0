/*
 * Table model listing the edges of one workflow element, either the outgoing edges (nachfolger
 * true) or the incoming ones (false), and showing for each row the element at the other end of the
 * edge. The columns are rebuilt on every setCurrentElement call, so there are four or five
 * depending on the element and its neighbours. getValue maps each column index to data from the
 * edge and that far element.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.vorgaengernachfolger;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import java.util.Collections;
import java.util.List;

public class VorgaengerNachfolgerTableModel extends
		JxTableModel<WorkflowEdge> {

	private WorkflowElement element;
	private final boolean nachfolger;

	public VorgaengerNachfolgerTableModel(Translator dict, boolean nachfolger) {
		super(dict);
		this.nachfolger = nachfolger;
	}

	/**
	 * Column order here must match the case numbers in getValue; index 4 exists only when
	 * entscheidung is true.
	 */
	private void addSpalten(boolean entscheidung) {
		addSpalte(dict.translate("Name"),
				dict.translate("Name des Elements"), WorkflowElement.class);
		addSpalte(dict.translate("Typ"),
				dict.translate("Typ des Elements"), WorkflowElementType.class);
		addSpalte(dict.translate("Aktionstyp"),
				dict.translate("Aktionstyp des Elements"), String.class);
		addSpalte(
				dict.translate("Verbindung"),
				dict.translate("Name der Kante zwischen den Elementen"),
				String.class);
		if (entscheidung) {
			addSpalte(
					dict.translate("Wertigkeit"),
					dict.translate("Ist Verbindung positive, negative oder neutrale Entscheidung"),
					String.class);
		}
	}

	public void setCurrentElement(WorkflowElement elem) {
		this.element = elem;

		removeAllSpalten();
		boolean showSpalteWertigkeit = false;
		// A successor table shows the extra column when the current element's own type reports
		// isEntscheidung(); a predecessor table shows it when any predecessor's type does, so one
		// such predecessor among three is enough.
		if (this.element != null) {
			if (nachfolger) {
				showSpalteWertigkeit = element.getType().isEntscheidung();
			}
			else {
				for (WorkflowElement el : element.getWorkflow()
						.getPredecessors(element)) {
					if (el.getType().isEntscheidung()) {
						showSpalteWertigkeit = true;
						break;
					}
				}
			}
		}
		addSpalten(showSpalteWertigkeit);
		fireTableStructureChanged();
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected List getData() {
		// With no element set the model reports an empty list of rows.
		if (element == null)
			return Collections.EMPTY_LIST;

		if (nachfolger)
			return element.getOutgoingEdges();
		else
			return element.getIncommingEdges();
	}

	@Override
	protected Object getValue(WorkflowEdge edge, int col) {
		switch (col) {
		case 0:
			if (nachfolger) {
				return edge.getSucessor();
			} else {
				return edge.getPredecessor();
			}
		case 1:
			if (nachfolger) {
				return edge.getSucessor().getType();
			} else {
				return edge.getPredecessor().getType();
			}
		case 2:
			WorkflowElementType type = null;
			WorkflowElementSubtype subType = null;

			// Non-interactive far elements get an empty cell; interactive ones show their subtype
			// name, or the translated "standard" when they have no subtype.
			if (nachfolger) {
				if (!edge.getSucessor().isInteractive()) {
					return "";
				}
				type = edge.getSucessor().getType();
				subType = edge.getSucessor().getSubtype();
			} else {
				if (!edge.getPredecessor().isInteractive()) {
					return "";
				}
				type = edge.getPredecessor().getType();
				subType = edge.getPredecessor().getSubtype();
			}

			if (subType != null) {
				return subType.getName();
			} else {
				return dict.translate("standard");
			}
		case 3:
			return edge.getChoiceName() != null ? edge.getChoiceName() : "";
		case 4:
			// getIsPositiv is a Boolean with three states: null maps to neutral, true to positiv
			// and false to negativ.
			if (edge.getIsPositiv() == null) {
				return dict.translate("neutral");
			} else if (edge.getIsPositiv()) {
				return dict.translate("positiv");
			} else {
				return dict.translate("negativ");
			}
		default:
			return "??";
		}
	}

}
