/*
 * Builds the property table the workflow editor shows for one workflow edge. It has an editable
 * row for the edge's choice name, a combo box row for its rating, and read-only rows for the
 * predecessor and successor elements. Each right-hand cell is backed by a getter object from the
 * getvalues package. The rating cell is backed instead by the two inner classes, which convert
 * between the edge's nullable Boolean flag and KantenWertigkeit. Entries are built by setEntries,
 * then setContext(edge) is applied, both in the constructor and again after each attribute change.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetOptions;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryComboBox;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfEdgeChoiceName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorSubType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.setvalues.SetValueWfEdgeChoiceName;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

public class KalkulationTableModelWorkflowEdge extends KalkulationTableModelBase {


	private final LauncherInterface launcher;
	private final WorkflowEdge edge;
	private final Translator translator;



	/**
	 * Editor window that supplies the workflow model for the editability checks and the content
	 * pane handed to every entry as its component.
	 */
	private final WfEdit wfEdit;

	String[] wertigkeiten;

	/**
	 *
	 * @param root
	 *            Das übergeordnete TopLevelWindow
	 * @param lau
	 *            LauncherInterface
	 * @param edge
	 *            die Kante
	 */
	public KalkulationTableModelWorkflowEdge(WfEdit root, LauncherInterface lau, WorkflowEdge edge) {
		// The arguments match the grid setEntries fills, with row indexes up to 12 and columns 0
		// and 1; rows 0, 3, 8 and 13 are never given an entry here.
		super(14, 2);
		launcher = lau;
		this.edge = edge;
		wfEdit = root;

		// Must be assigned before setEntries, which translates every label and tooltip through it.
		translator = launcher.getTranslator();

		setEntries();

		setContext(edge);

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		super.attributeChanged(theObject, attribute, obj);
		// Recreates every entry and re-applies the edge as context, so the table-wide editable
		// flag from isWorkflowEditable is re-read after any change.
		setEntries();
		setContext(edge);
	}


	/**
	 * Row 1 is the name, row 2 the rating, rows 4 and 9 are header labels with no value cell, and
	 * rows 5 to 7 and 10 to 12 show name, type and action type. The neighbour getters take true
	 * for the predecessor end and false for the successor end.
	 */
	private void setEntries()
	{

		// Table-wide editability follows the workflow model; the rating cell adds its own per-edge
		// check in KantenWertigkeitSetter.isEditable.
		setEditable(wfEdit.getWorkflowModel().isWorkflowEditable());

		JComponent comp = (JComponent) wfEdit.getContentPane();

		setEntry(1, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Name")));
		getEntry(1, 0).setToolTipText(translator.translate("Name der Verbindung"));
		// Apart from the rating combo box, this is the only cell given a setter; the setter
		// receives the editor, not the edge.
		setEntry(1, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfEdgeChoiceName(edge), new SetValueWfEdgeChoiceName(wfEdit) ));

		setEntry(2, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Wertigkeit")));
		// Label and combo box share the same HTML tooltip explaining the three ratings.
		getEntry(2, 0).setToolTipText(getToolTipWertigkeit());
		setEntry(2, 1, new KalkulationsTableEntryComboBox(launcher, comp, new KantenWertigkeitGetter(), new KantenWertigkeitSetter()));
		getEntry(2, 1).setToolTipText(getToolTipWertigkeit());




		setEntry(4, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Vorgänger")));
		getEntry(4, 0).setToolTipText(translator.translate("Informationen zum Vorgänger dieser Verbindung"));

		setEntry(5, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Name")));
		getEntry(5, 0).setToolTipText(translator.translate("Name des Vorgänger-Elements"));
		setEntry(5, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemPredecessorSucessorName(edge, true)));

		setEntry(6, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Typ")));
		getEntry(6, 0).setToolTipText(translator.translate("Typ des Vorgänger-Elements"));
		setEntry(6, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemPredecessorSucessorType(edge, true)));

		setEntry(7, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Aktionstyp")));
		getEntry(7, 0).setToolTipText(translator.translate("Aktionstyp des Vorgänger-Elements (falls vorhanden)"));
		setEntry(7, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemPredecessorSucessorSubType(edge, true, translator)));

		setEntry(9, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Nachfolger")));
		getEntry(9, 0).setToolTipText(translator.translate("Informationen zum Nachfolger dieser Verbindung"));

		setEntry(10, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Name")));
		getEntry(10, 0).setToolTipText(translator.translate("Name des Nachfolger-Elements"));
		setEntry(10, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemPredecessorSucessorName(edge, false)));

		setEntry(11, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Typ")));
		getEntry(11, 0).setToolTipText(translator.translate("Typ des Nachfolger-Elements"));
		setEntry(11, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemPredecessorSucessorType(edge, false)));

		setEntry(12, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Aktionstyp")));
		getEntry(12, 0).setToolTipText(translator.translate("Aktionstyp des Nachfolger-Elements (falls vorhanden)"));
		setEntry(12, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemPredecessorSucessorSubType(edge, false, translator)));

	}

	/**
	 * The whole HTML text, tags included, is passed to the translator as one key.
	 */
	private String getToolTipWertigkeit()
	{
		return translator.translate("<html>Verbindungen können drei Wertigkeiten haben, die besonders bei Verbindungen von Entscheidungen wichtig sind:<ul><li><strong>positiv</strong>, die Wahl dieser Verbindung stellt eine positive Entscheidung dar</li><li><strong>negativ</strong>, die Wahl dieser Verbindung stellt eine negative Entscheidung dar</li><li><strong>neutral</strong>, die Wahl dieser Verbindung besitzt keine eindeutige Wertigkeit</li></ul></html>");
	}



	/**
	 * Always offers all three KantenWertigkeit constants in declaration order, and selects the one
	 * derived from the edge's nullable isPositiv flag.
	 */
	private class KantenWertigkeitGetter implements GetOptions
	{
		@Override
		public List<Object> getOptions(Object contextParameter) {
			return Arrays.<Object> asList(KantenWertigkeit.values());
		}

		@Override
		public Object getSelectedOption(Object contextParameter) {

			if(contextParameter instanceof WorkflowEdge)
			{
				WorkflowEdge workflowEdge = (WorkflowEdge) contextParameter;
				// Example: true gives POSITIV, false gives NEGATIV, null gives NEUTRAL.
				return	KantenWertigkeit.fromBoolean(workflowEdge.getIsPositiv());
			}
			// Any context that is not a WorkflowEdge, null included, yields no selection.
			return null;
		}
	}

	private class KantenWertigkeitSetter implements SetValue
	{

		@Override
		public void setValue(Object contextParameter, Object value) {
			if(contextParameter instanceof WorkflowEdge)
			{
				WorkflowEdge workflowEdge =  (WorkflowEdge) contextParameter;
				if(value instanceof KantenWertigkeit)
				{
					KantenWertigkeit kantenWertigkeit = (KantenWertigkeit) value;

					// NEUTRAL converts to null, so choosing it stores null rather than false;
					// values that are not a KantenWertigkeit are ignored.
					workflowEdge.setIsPositiv(kantenWertigkeit.toBoolean());
				}

			}
		}

		@Override
		public boolean isEditable(Object contextParameter) {
			// Uses the edge field rather than contextParameter, deferring to the workflow model's
			// rule for that edge.
			return	wfEdit.getWorkflowModel().isEdgeEditable(edge);
		}

	}


}
