/*
 * Builds the two-column property table that the workflow editor shows for one workflow element:
 * its check state, name, priority, type, and, for interactive elements, action type, message
 * template, Groovy code, recipients and report text, followed by a block per incoming and per
 * outgoing edge. createModel reads the edges and recipients, sizes the table from them and lets
 * the constructor fill the cells through setEntries. Cells read and write the element through
 * getter, setter and option objects that receive the element as context. When the element's
 * attributes change, or an edge or person-role link is created or deleted, refresh rereads the
 * lists, resizes the table and rebuilds every cell. setContext runs after each build to show or
 * hide the message template row.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetOptions;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntry;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryAction;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryComboBox;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.base.util.WfElemAdressat;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.workflow.AddresseeType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowElementVerifier;
import de.belnevex.emps.wfm.guielements.dialogs.VerifyWorkflowElementDialog;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.panel.element.adressat.PersonenRolleDialog;
import de.belnevex.emps.wfm.wfeditor.panel.element.dialog.GroovyCodeBearbeitenDialog;
import de.belnevex.emps.wfm.wfeditor.panel.element.dialog.MeldungsTextDialog;
import de.belnevex.emps.wfm.wfeditor.panel.element.dialog.NchrichtenvorlageBearbeitenDialog;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfEdgeChoiceName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfEdgeWertigkeit;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemAdressatPerson;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemAdressatRolle;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemHasGroovyCode;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemMeldeText;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorSubType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.setvalues.SetValueWfElementName;
import de.belnevex.images.ui.IconsNavigation;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Column 0 holds labels or per-recipient buttons, and column 1 holds values or action buttons. The
 * row layout written by setEntries must fit within the row count returned by caclNumRows.
 */
public class KalkulationTableModelWfElement extends KalkulationTableModelBase {

	private static final long serialVersionUID = -245061146569385020L;

	private final LauncherInterface launcher;
	private final Translator translator;
	private final WorkflowElement currentelement;
	/**
	 * The edge and recipient lists are snapshots read from the element. They are replaced on
	 * refresh and by the create and delete callbacks.
	 */
	private List<WorkflowEdge> incommingEdges;
	private List<WorkflowEdge> outgoingEdges;
	private List<WfElemAdressat> adressaten;
	private final WfEdit wfedit;
	/**
	 * Created on first use and then reused across rebuilds, unlike the subtype option getter,
	 * which is recreated on every build.
	 */
	private SetValue setValueForSubType;
	private GetOptions getOptionsForSubType;
	private AbstractAction editMeldetextAction;
	private AbstractAction addRecipientAction;
	/**
	 * Cached so that one build reuses a single check cell. refresh clears it before rebuilding.
	 */
	private KalkulationsTableEntryAction checkElementEntry;
	private final JxImageIcon iconOk;
	private final JxImageIcon iconWarning;
	private final JxImageIcon iconError;
	private final String toolTipOk;
	private final String toolTipWarning;
	private final String toolTipError;
	private SetValue setValueForKorrigiereAdressat;
	/**
	 * Holds the label and button of the message template row so that setContext can toggle their
	 * visibility together.
	 */
	private List<KalkulationsTableEntry> nachrichtEnties;

	private KalkulationTableModelWfElement(WfEdit root, LauncherInterface lau, WorkflowElement elem, int rows,
			List<WorkflowEdge> incommingEdges, List<WorkflowEdge> outgoingEdges, List<WfElemAdressat> adressaten) {
		// The table starts with two columns. The row count comes precomputed from caclNumRows.
		super(rows, 2);
		wfedit = root;
		launcher = lau;
		translator = lau.getTranslator();
		currentelement = elem;
		this.incommingEdges = incommingEdges;
		this.outgoingEdges = outgoingEdges;
		this.adressaten = adressaten;
		// The icons and tooltip texts must be assigned before setEntries, because
		// getCheckElementEntry reads them while the check cell is built.
		final IconsNavigation iconsNavi = launcher.getGraphic().getIconsForNavigation();
		iconOk = iconsNavi.getOk();
		iconWarning = iconsNavi.getAttentionGreen();
		iconError = iconsNavi.getAttentionRed();
		toolTipOk = StringUtils.toolTipTextHMTL(translator.translate("<html>Mit diesem Element ist alles in Ordnung.</html>"));
		toolTipWarning = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Es gibt einige Probleme mit diesem Element.</strong><br>Für Details bitte klicken</html>"));
		toolTipError = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Es gibt Fehler im Element.</strong><br>Für Details bitte klicken</html>"));
		// The order matters: setEntries fills nachrichtEnties, and setContext then sets their
		// visibility from the element's subtype.
		setEntries();
		setContext(elem);
	}

	@Override
	public void setContext(Object context) {
		// After the base context is set, the message template cells are shown only when the
		// subtype reports isAktionNachrichtAnPersonen. If the element or its subtype is null,
		// their visibility is left as it is, which after a build means hidden.
		super.setContext(context);
		if(currentelement != null && currentelement.getSubtype() != null) {
			getNachrichtEnties().stream().forEach(entry -> entry.setVisible(
					currentelement.getSubtype().isAktionNachrichtAnPersonen()));
		}
	}
	
	/**
	 * The edge and recipient lists are read once and used both for the row count and for the
	 * constructor, so that sizing and layout see the same data.
	 */
	public static KalkulationTableModelWfElement createModel(WfEdit root, LauncherInterface lau, WorkflowElement elem) {
		final List<WorkflowEdge> incommingEdges = elem.getIncommingEdges();
		final List<WorkflowEdge> outgoingEdges = elem.getOutgoingEdges();
		final List<WfElemAdressat> adressaten = WfElemAdressat.getAdressaten(lau, elem);
		final int rows = caclNumRows(incommingEdges, outgoingEdges, adressaten);

		return new KalkulationTableModelWfElement(root, lau, elem, rows, incommingEdges, outgoingEdges, adressaten);
	}
	
	/**
	 * Creates the list on first access. The list is never null, and it is empty for
	 * non-interactive elements.
	 */
	public List<KalkulationsTableEntry> getNachrichtEnties() {
		if(nachrichtEnties == null) {
			nachrichtEnties = new ArrayList<>();
		}
		
		return nachrichtEnties;
	}

	private void setEntries() {
		// The editable flag is taken once for the whole build. It controls whether action buttons
		// are placed and is also passed to the base model through setEditable.
		final boolean isEditable = wfedit.getWorkflowModel().isElementEditable(currentelement);
		setEditable(isEditable);
		int rowCount = 0;
		final JComponent comp = (JComponent) wfedit.getContentPane();

		// When the element is not editable, row 0 stays empty, but rowCount still advances, so the
		// name is always on row 1.
		if (isEditable) {
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Prüfung")));
			setEntry(rowCount, 1, getCheckElementEntry(comp));
		}

		rowCount++;

		final KalkulationsTableEntryString elemNameTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Name"));
		elemNameTitleEntry.setToolTipText(translator.translate("Name des Elements"));
		setEntry(rowCount, 0, elemNameTitleEntry);

		// The name cell has both a getter and SetValueWfElementName, so it is editable in place.
		// Its tooltip holds the name as it was at build time and is updated only on the next
		// rebuild.
		final KalkulationsTableEntryGetter nameValueEntry = new KalkulationsTableEntryGetter(launcher, comp,
				new GetValueWfElemName(currentelement), new SetValueWfElementName(wfedit));
		nameValueEntry.setToolTipText(currentelement.getName());
		setEntry(rowCount, 1, nameValueEntry);

		rowCount++;
		
		final KalkulationsTableEntryString prioTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Meldepriorität"));
		prioTitleEntry.setToolTipText(translator.translate("Die Meldepriorität"));
		setEntry(rowCount, 0, prioTitleEntry);

		// The priority combo box gets its options, its current value and its writes from the two
		// anonymous objects built below.
		final KalkulationsTableEntryComboBox prioValueEntry = new KalkulationsTableEntryComboBox(launcher, comp, createGetterForPrio(), createSetterForPrio());
		setEntry(rowCount, 1, prioValueEntry);

		rowCount++;

		final KalkulationsTableEntryString elemTypEntryTitle = new KalkulationsTableEntryString(launcher, comp, translator.translate("Typ"));
		elemTypEntryTitle.setToolTipText(translator.translate("Typ des Elements"));
		setEntry(rowCount, 0, elemTypEntryTitle);

		final KalkulationsTableEntryGetter typValueEntry = new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemType(currentelement));
		// The tooltip is the type's description and is read directly from getType() when the cell
		// is built.
		typValueEntry.setToolTipText(currentelement.getType().getDescription());
		setEntry(rowCount, 1, typValueEntry);

		rowCount++;

		// Everything in this block appears only for interactive elements. caclNumRows still
		// reserves these rows for every element.
		if (currentelement.isInteractive()) {
			final KalkulationsTableEntryString subtypeTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Aktionstyp"));
			subtypeTitleEntry.setToolTipText(translator.translate("Aktionstyp des Elements (falls vorhanden)"));
			setEntry(rowCount, 0, subtypeTitleEntry);

			final KalkulationsTableEntryComboBox subTypeValueEntry = new KalkulationsTableEntryComboBox(launcher, comp, getGetOptionsForSubType(), getSetterForSubType());
			// The subtype tooltip is wrapped as HTML when a subtype exists, and there is no
			// tooltip otherwise.
			subTypeValueEntry.setToolTipText(currentelement.getSubtype() != null ? StringUtils.toolTipTextHMTL(currentelement.getSubtype().getBeschreibung()) : null);
			setEntry(rowCount, 1, subTypeValueEntry);

			rowCount++;
			
			final KalkulationsTableEntryString nachrichtTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Nachrichtenvorlage"));
			nachrichtTitleEntry.setToolTipText(translator.translate("Nachrichtenvorlage"));
			// The message template row starts hidden. setContext shows it once the subtype asks
			// for messages to persons.
			nachrichtTitleEntry.setVisible(false);
			setEntry(rowCount, 0, nachrichtTitleEntry);
			getNachrichtEnties().add(nachrichtTitleEntry);
			
			// For a non-editable element only the label is placed, so the row holds no button in
			// column 1.
			if(isEditable) {
				final KalkulationsTableEntryAction nachrichtValueEntry = new KalkulationsTableEntryAction(launcher, comp, getNachrichtenvorlageBearbeitenAction());
				nachrichtValueEntry.setToolTipText(translator.translate("Nachrichtenvorlage bearbeiten"));
				nachrichtValueEntry.setVisible(false);
				setEntry(rowCount, 1, nachrichtValueEntry);
				getNachrichtEnties().add(nachrichtValueEntry);
			}

			rowCount++;

			// The Groovy code row is filled only for admin users. For other users the row stays
			// empty, but rowCount still advances past it.
			if (launcher.getRechteUser().getIsAdmin()) {
				final KalkulationsTableEntryString codeTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Groovy-Code"));
				codeTitleEntry.setToolTipText(translator.translate("Der Groovy-Code wird ausgeführt, sobals das Workflow-Element abgeschlossen wird"));
				setEntry(rowCount, 0, codeTitleEntry);

				if (isEditable) {
					// Each click opens a new code dialog for the current element, with the editor
					// frame as its parent.
					final Action changeGroovyCodeAction = new AbstractAction("", launcher.getGraphic().getIconsForAnything().getZahnrad()) {

						@Override
						public void actionPerformed(ActionEvent e) {
							final GroovyCodeBearbeitenDialog dialog = new GroovyCodeBearbeitenDialog(launcher, wfedit, wfedit.getFrame(), currentelement);

							dialog.setVisible(true);
						}
					};

					final KalkulationsTableEntryAction codeValueEntry = new KalkulationsTableEntryAction(launcher, comp, changeGroovyCodeAction);
					final String code = currentelement.getGroovyCode();
					// The tooltip marks only that code exists. A null or empty code leaves the
					// button without a tooltip.
					if (code != null && !code.isEmpty()) {
						codeValueEntry.setToolTipText(translator.translate("Code vorhanden"));
					}
					setEntry(rowCount, 1, codeValueEntry);
				} else {
					// Read-only users see a getter cell that reports whether code exists, in place
					// of the edit button.
					final KalkulationsTableEntryGetter codeTextEntry = new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemHasGroovyCode(currentelement));
					setEntry(rowCount, 1, codeTextEntry);
				}
			}

			// Two increments in a row: the first leaves the Groovy code row, and the second leaves
			// a blank spacer before the recipients title.
			rowCount++;

			rowCount++;
			final KalkulationsTableEntryString adressatenTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Adressat(en)"));
			adressatenTitleEntry.setToolTipText(translator.translate("Liste mit Adressaten des Elements"));
			setEntry(rowCount, 0, adressatenTitleEntry);

			if (isEditable) {
				final KalkulationsTableEntryAction adressatenAddEntry = new KalkulationsTableEntryAction(launcher, comp, getAddRecipientAction());
				adressatenAddEntry.setToolTipText(translator.translate("Adressaten hinzufügen"));
				setEntry(rowCount, 1, adressatenAddEntry);
			}
			
			rowCount++;
			// The correction row appears only when the workflow's type activates the ANTRAGSTELLER
			// addressee type. Otherwise the recipient rows move up by one.
			if(AddresseeType.ANTRAGSTELLER.isActiveForWorkflowType(currentelement.getWorkflow().getType())) {
				final KalkulationsTableEntryString adressatenKorrigierenTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Korrektur für Antragsteller"));
				adressatenKorrigierenTitleEntry.setToolTipText(translator.translate("<html>Verhindert, dass die Meldung dieses Elements an den Antragsteller des Workflows geht.<br>"
						+ "Es wird geprüft, ob durch Auflösen der Rollen der Antragsteller des Workflows eine Meldung bekäme.<br>"
						+ "Ist dies der Fall wird eine Ebene Höher nach Personen mit derselben Rolle gesucht, die Meldung geht dann<br>"
						+ "nicht an den Antragsteller.</html>"));
				setEntry(rowCount, 0, adressatenKorrigierenTitleEntry);
				
				// The cell reads the flag through the method named by this string and writes it
				// through the setter from getSetterForKorrigiereAdressat.
				final KalkulationsTableEntryMethodCall adressatenKorrigierenEntry = new KalkulationsTableEntryMethodCall(launcher, comp, "getKorrigiereadressat", getSetterForKorrigiereAdressat());
				setEntry(rowCount, 1, adressatenKorrigierenEntry);
				
				rowCount++;
			}
			
			// Each recipient takes one row. Column 0 is a delete button when the element is
			// editable and a person label otherwise, and column 1 always shows the role. The
			// isInteractive test always holds here, because this block already runs only for
			// interactive elements.
			for (WfElemAdressat adressat : adressaten) {
				if (isEditable && currentelement.isInteractive()) {
					setEntry(rowCount, 0, new KalkulationsTableEntryAction(launcher, comp, getRemoveRecipientAction(adressat)));
				} else {
					setEntry(rowCount, 0, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemAdressatPerson(adressat)));
				}
				setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, new GetValueWfElemAdressatRolle(adressat)));

				rowCount++;
			}

			// Leaves a blank spacer row after the recipient list.
			rowCount++;
		}

		if (currentelement.isInteractive()) {
			final KalkulationsTableEntryString meldeTextTitleEntry = new KalkulationsTableEntryString(launcher, comp, translator.translate("Meldetext"));
			final GetValueWfElemMeldeText getValueMeldeText = new GetValueWfElemMeldeText(currentelement);
			// The label's tooltip shows the report text as it was at build time, so edits appear
			// only after the next rebuild.
			meldeTextTitleEntry.setToolTipText(getValueMeldeText.getValue());
			setEntry(rowCount, 0, meldeTextTitleEntry);

			if (isEditable) {
				final KalkulationsTableEntryAction meldeTextEditEntry = new KalkulationsTableEntryAction(launcher, comp, getEditMeldetextAction());
				meldeTextEditEntry.setToolTipText(translator.translate("Meldetext des Elements bearbeiten"));
				setEntry(rowCount, 1, meldeTextEditEntry);
			}

			rowCount++;
		}

		// Leaves a blank spacer before the predecessor blocks. For a non-interactive element the
		// first block starts on row 5.
		rowCount++;
		for (WorkflowEdge edge : incommingEdges) {
			// The true flag makes the getters describe the other end of an incoming edge. The
			// outgoing loop passes false.
			final GetValueWfElemPredecessorSucessorName getValueWfElemPredecessorSucessorName = new GetValueWfElemPredecessorSucessorName(edge, true);
			final GetValueWfElemPredecessorSucessorType getValueWfElemPredecessorSucessorType = new GetValueWfElemPredecessorSucessorType(edge, true);
			final GetValueWfElemPredecessorSucessorSubType getValueWfElemPredecessorSucessorSubType = new GetValueWfElemPredecessorSucessorSubType(edge, true, translator);
			final GetValueWfEdgeChoiceName getValueWfEdgeChoiceName = new GetValueWfEdgeChoiceName(edge);
			final GetValueWfEdgeWertigkeit getValueWfEdgeWertigkeit = new GetValueWfEdgeWertigkeit(edge, translator);

			// The HTML template is translated first and then formatted. A translation must
			// therefore keep all five %s placeholders in the same order, or String.format fails or
			// fills the wrong slots.
			String tooltip = String.format(translator.translate("<html>"
					+ "<strong>Name:</strong> %s"
					+ "<br><strong>Typ:</strong> %s"
					+ "<br><strong>Aktionstyp:</strong> %s"
					+ "<br><strong>Verbindung:</strong> %s"
					+ "<br><strong>Wertigkeit:</strong> %s"
					+ "<html>"), getValueWfElemPredecessorSucessorName.getValue(), getValueWfElemPredecessorSucessorType.getValue(),
					getValueWfElemPredecessorSucessorSubType.getValue(), getValueWfEdgeChoiceName.getValue(), getValueWfEdgeWertigkeit.getValue());
			
			tooltip = StringUtils.toolTipTextHMTL(tooltip);
			
			// Numbers the blocks from 1 by list position. For example, the second incoming edge is
			// labeled "Vorgänger Nr. 2".
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Vorgänger Nr.") + " " + (incommingEdges.indexOf(edge) + 1), true));
			getEntry(rowCount, 0).setToolTipText(tooltip);

			rowCount++;

			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Name")));
			getEntry(rowCount, 0).setToolTipText(translator.translate("Name des Vorgängers"));
			
			setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, getValueWfElemPredecessorSucessorName));
			getEntry(rowCount, 1).setToolTipText(tooltip);

			rowCount++;
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Typ")));
			getEntry(rowCount, 0).setToolTipText(translator.translate("Typ des Vorgängers"));
			
			setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, getValueWfElemPredecessorSucessorType));
			getEntry(rowCount, 1).setToolTipText(tooltip);

			rowCount++;
			// The action type row is added only under the same condition that caclNumRows counts,
			// so an edge block is 5 or 6 rows long.
			if (edge.getPredecessor().getSubtype() != null) {
				setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Aktionstyp")));
				getEntry(rowCount, 0).setToolTipText(translator.translate("Aktionstyp des Vorgängers"));
				
				setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, getValueWfElemPredecessorSucessorSubType));
				getEntry(rowCount, 1).setToolTipText(tooltip);

				rowCount++;
			}
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Verbindung")));
			getEntry(rowCount, 0).setToolTipText(translator.translate("Name der Verbindung zum Vorgänger"));
			
			// The connection cell is a fixed string built once, in the form "choice name
			// (weight)". It is not a getter cell, so it does not update until the next rebuild.
			setEntry(rowCount, 1, new KalkulationsTableEntryString(launcher, comp, getValueWfEdgeChoiceName.getValue() + " (" + getValueWfEdgeWertigkeit.getValue() + ")", false));
			getEntry(rowCount, 1).setToolTipText(tooltip);

			// The second increment leaves a blank spacer after each edge block.
			rowCount++;

			rowCount++;
		}

		// Leaves a blank spacer between the predecessor and successor sections.
		rowCount++;
		for (WorkflowEdge edge : outgoingEdges) {
			final GetValueWfElemPredecessorSucessorName getValueWfElemPredecessorSucessorName = new GetValueWfElemPredecessorSucessorName(edge, false);
			final GetValueWfElemPredecessorSucessorType getValueWfElemPredecessorSucessorType = new GetValueWfElemPredecessorSucessorType(edge, false);
			final GetValueWfElemPredecessorSucessorSubType getValueWfElemPredecessorSucessorSubType = new GetValueWfElemPredecessorSucessorSubType(edge, false, translator);
			final GetValueWfEdgeChoiceName getValueWfEdgeChoiceName = new GetValueWfEdgeChoiceName(edge);
			final GetValueWfEdgeWertigkeit getValueWfEdgeWertigkeit = new GetValueWfEdgeWertigkeit(edge, translator);

			String tooltip = String.format(translator.translate("<html>"
					+ "<strong>Name:</strong> %s"
					+ "<br><strong>Typ:</strong> %s"
					+ "<br><strong>Aktionstyp:</strong> %s"
					+ "<br><strong>Verbindung:</strong> %s"
					+ "<br><strong>Wertigkeit:</strong> %s"
					+ "<html>"), getValueWfElemPredecessorSucessorName.getValue(), getValueWfElemPredecessorSucessorType.getValue(),
					getValueWfElemPredecessorSucessorSubType.getValue(), getValueWfEdgeChoiceName.getValue(), getValueWfEdgeWertigkeit.getValue());
			
			tooltip = StringUtils.toolTipTextHMTL(tooltip);

			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Nachfolger Nr.") + " " + (outgoingEdges.indexOf(edge) + 1)));
			getEntry(rowCount, 0).setToolTipText(tooltip);

			rowCount++;
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Name")));
			getEntry(rowCount, 0).setToolTipText(translator.translate("Name des Nachfolgers"));
			
			setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, getValueWfElemPredecessorSucessorName));
			getEntry(rowCount, 1).setToolTipText(tooltip);

			rowCount++;
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Typ")));
			getEntry(rowCount, 0).setToolTipText(translator.translate("Typ des Nachfolgers"));
			
			setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, getValueWfElemPredecessorSucessorType));
			getEntry(rowCount, 1).setToolTipText(tooltip);

			rowCount++;
			// Tests the edge's predecessor, like the incoming loop and caclNumRows, so the row
			// count and the layout stay in step.
			if (edge.getPredecessor().getSubtype() != null) {
				setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Aktionstyp")));
				getEntry(rowCount, 0).setToolTipText(translator.translate("Aktionstyp des Nachfolgers"));
				
				setEntry(rowCount, 1, new KalkulationsTableEntryGetter(launcher, comp, getValueWfElemPredecessorSucessorSubType));
				getEntry(rowCount, 1).setToolTipText(tooltip);

				rowCount++;
			}
			setEntry(rowCount, 0, new KalkulationsTableEntryString(launcher, comp, translator.translate("Verbindung")));
			getEntry(rowCount, 0).setToolTipText(translator.translate("Name der Verbindung zum Nachfolger"));
			
			setEntry(rowCount, 1, new KalkulationsTableEntryString(launcher, comp, getValueWfEdgeChoiceName.getValue() + " (" + getValueWfEdgeWertigkeit.getValue() + ")", false));
			getEntry(rowCount, 1).setToolTipText(tooltip);

			rowCount++;

			rowCount++;
		}
	}

	/**
	 * A separate action is built for each recipient row, and it keeps that recipient. The icon is
	 * the only label.
	 */
	private Action getRemoveRecipientAction(final WfElemAdressat adressat) {
		final AbstractAction removeRecipientAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getPersonRol().getIconDelete()) {
			private static final long serialVersionUID = 691413160406488514L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Removing the recipient from the element goes through the data model. The table
				// itself is rebuilt when objectDeleted reports the removed person-role link.
				if (adressat != null && currentelement != null) {
					adressat.removeFromWfElement(currentelement);
				}
			}
		};
		return removeRecipientAction;
	}

	private Action getAddRecipientAction() {
		// Built anew on every call and stored in the field, so the field holds the action from the
		// latest build.
		addRecipientAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getPersonRol().getIconAdd()) {
			private static final long serialVersionUID = -270833468519805193L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (currentelement != null) {
					// A new selection dialog is built per click. Its selection is read as soon as
					// setVisible returns, so this expects the dialog to block until it is closed.
					// If nothing is chosen, the result is null and nothing is added.
					final PersonenRolleDialog dia = getFirmenRolleSelectionDialog();
					dia.setVisible(true);
					final WfElemAdressat adressat = dia.getSelectedValue();
					if (adressat != null) {
						adressat.addToWorkflowElement(currentelement);
					}
				}
			}
		};
		return addRecipientAction;
	}

	private Action getEditMeldetextAction() {
		// Like the add-recipient action, this is rebuilt per call and kept in a field. Each click
		// opens a new report text dialog.
		editMeldetextAction = new AbstractAction("", launcher.getGraphic().getIconsForNavigation().getTextEditor()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final MeldungsTextDialog dialog = new MeldungsTextDialog(wfedit, currentelement, wfedit, launcher);
				dialog.setVisible(true);
			}
		};
		return editMeldetextAction;
	}

	private Action getNachrichtenvorlageBearbeitenAction() {
		// Not cached. Each click opens a new message template dialog for the current element.
		return new AbstractAction("", launcher.getGraphic().getIconsForAnything().getEinzelMeldung()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final NchrichtenvorlageBearbeitenDialog dialog = new NchrichtenvorlageBearbeitenDialog(launcher, wfedit, wfedit.getFrame(), currentelement);
				dialog.setVisible(true);
			}
		};
	}
	
	private GetOptions createGetterForPrio() {
		return new GetOptions() {

			@Override
			public List<Object> getOptions(Object context) {
				// Lists every priority from the message management, sorted by ascending value. For
				// example, values 3, 1 and 2 appear as 1, 2, 3.
				return launcher.getDataserver().getMeldungsmanagement().getAllMeldeprioritaet().stream()
						.sorted((a, b) -> a.getValue()-b.getValue())
						.collect(Collectors.toList());
			}

			@Override
			public Object getSelectedOption(Object context) {
				// The shown value falls back to the element's default priority when none is set. A
				// context of any other type selects nothing.
				if(context instanceof WorkflowElement workflowElement) {
					return workflowElement.getMeldePrioritaetOrDefault();
				}
				return null;
			}
			
		};
	}
	
	private SetValue createSetterForPrio() {
		return new SetValue() {

			@Override
			public void setValue(Object context, Object value) {
				if(context instanceof WorkflowElement workflowElement) {
					// A null value clears the priority. Values of any other type are ignored and
					// leave the priority unchanged.
					if(value == null) {
						workflowElement.setMeldePrioritaet(null);
					} else if(value instanceof Meldeprioritaet meldeprioritaet) {
						workflowElement.setMeldePrioritaet(meldeprioritaet);
					}
				}
				
			}

			@Override
			public boolean isEditable(Object context) {
				// The combo box is editable only when the context is a WorkflowElement that the
				// workflow model reports as editable.
				if (context instanceof WorkflowElement) {
					final WorkflowElement elem = (WorkflowElement) context;
					return wfedit.getWorkflowModel().isElementEditable(elem);
				} else {
					return false;
				}
			}
			
		};
	}

	private GetOptions getGetOptionsForSubType() {
		// A new option object is created on every build and stored in the field.
		getOptionsForSubType = new GetOptions() {

			@Override
			public List<Object> getOptions(Object context) {
				if (context instanceof WorkflowElement) {
					final WorkflowElement elem = (WorkflowElement) context;
					// Raw cast that passes the element's possible subtypes as a list of objects. A
					// context that is not a WorkflowElement gets an empty list, and the combo box
					// offers no choices.
					return (List) elem.getPossibleSubTypes();
				} else {
					return Collections.emptyList();
				}
			}

			@Override
			public Object getSelectedOption(Object context) {
				if (context instanceof WorkflowElement) {
					final WorkflowElement elem = (WorkflowElement) context;
					return elem.getSubtype();
				}
				return null;
			}
		};
		return getOptionsForSubType;
	}

	private SetValue getSetterForSubType() {
		if (setValueForSubType == null) {
			setValueForSubType = new SetValue() {

				@Override
				public void setValue(Object context, Object value) {
					// Ignores null values and values that are not subtypes, so the subtype cannot
					// be cleared from here.
					if (context instanceof WorkflowElement && value instanceof WorkflowElementSubtype) {
						final WorkflowElement workflowElement = (WorkflowElement) context;
						final WorkflowElementSubtype workflowElementSubtype = (WorkflowElementSubtype) value;
						// Reselecting the current subtype writes nothing, so no change is applied
						// to the element for it.
						if (!workflowElementSubtype.equals(workflowElement.getSubtype())) {
							workflowElement.setSubtype(workflowElementSubtype);
						}
					}
				}

				@Override
				public boolean isEditable(Object context) {
					if (context instanceof WorkflowElement) {
						final WorkflowElement elem = (WorkflowElement) context;
						return wfedit.getWorkflowModel().isElementEditable(elem);
					} else {
						return false;
					}
				}
			};
		}
		return setValueForSubType;
	}
	
	private SetValue getSetterForKorrigiereAdressat() {
		if (setValueForKorrigiereAdressat == null) {
			// Lazily created once and shared across rebuilds, like the subtype setter.
			setValueForKorrigiereAdressat = new SetValue() {

				@Override
				public boolean isEditable(Object context) {
					if (context instanceof WorkflowElement) {
						final WorkflowElement elem = (WorkflowElement) context;
						return wfedit.getWorkflowModel().isElementEditable(elem);
					} else {
						return false;
					}
				}

				@Override
				public void setValue(Object context, Object value) {
					// The instanceof check guards the unboxing below, so a null or non-Boolean
					// value is ignored.
					if (context instanceof WorkflowElement && value instanceof Boolean) {
						final WorkflowElement elem = (WorkflowElement) context;
						final boolean b = (boolean)value;
						// The flag is written only when it differs from the stored value.
						if(b != elem.getKorrigiereadressat()) {
							elem.setKorrigiereadressat(b);
						}
					}
				}
			};
		}
		return setValueForKorrigiereAdressat;
	}

	private PersonenRolleDialog getFirmenRolleSelectionDialog() {
		// The candidates are the element's possible addressees. Without an element the dialog
		// opens with no candidates set.
		final PersonenRolleDialog lpd = new PersonenRolleDialog(wfedit, launcher);
		if (currentelement != null) {
			lpd.setElements(WfElemAdressat.getPossibleAdressaten(currentelement, launcher));
		}
		return lpd;
	}

	private void refresh() {
		// Rereads both edge lists and the recipients, so callers need not update the fields first.
		incommingEdges = currentelement.getIncommingEdges();
		outgoingEdges = currentelement.getOutgoingEdges();
		adressaten = WfElemAdressat.getAdressaten(launcher, currentelement);
		final int rows = caclNumRows(incommingEdges, outgoingEdges, adressaten);
		// The size is set from the new lists before setEntries writes cells, so the new layout has
		// enough rows.
		setSize(rows, 6);
		// The entries are rebuilt from scratch, and checkElementEntry is cleared so the check icon
		// shows the current state.
		checkElementEntry = null;
		setEntries();
		// Reapplies the message template visibility, because setEntries creates those cells
		// hidden.
		setContext(currentelement);
	}

	private static int caclNumRows(final List<WorkflowEdge> incommingEdges, final List<WorkflowEdge> outgoingEdges,
			final List<WfElemAdressat> adressaten) {
		// Fixed rows: 1 check, 1 name, 1 priority, 1 type, 1 subtype, 1 message template, 1 Groovy
		// code, 1 spacer, 1 recipients title, 1 correction row, 1 spacer, 1 report text, 1 spacer
		// before predecessors, 1 spacer before successors, plus slack. Each edge adds 5 rows:
		// header, name, type, connection and a trailing spacer. A subtype row adds a sixth for
		// edges whose predecessor has a subtype. Example: 2 incoming, 1 outgoing and 3 recipients
		// give 16 + 5 + 10 + 3 = 34 rows.
		int rows = 16;
		// Worked example without subtypes: 1 incoming, 2 outgoing and 1 recipient give 16 + 10 + 5
		// + 1 = 32. If each of those edges has a predecessor with a subtype, 3 more rows are
		// added, for 35.
		rows += outgoingEdges.size() * 5;
		rows += incommingEdges.size() * 5;
		// Each of the two filters adds one row per edge whose predecessor has a subtype, matching
		// the optional action type row in setEntries.
		rows += (int) incommingEdges.stream().filter(edge -> edge.getPredecessor().getSubtype() != null).count();
		rows += (int) outgoingEdges.stream().filter(edge -> edge.getPredecessor().getSubtype() != null).count();
		rows += adressaten.size();
		return rows;
	}

	/**
	 * The state is computed once per build. An interactive element without recipients is an
	 * error. It is OK only if it has no missing text and no special action message. Anything else
	 * is a warning. A click opens the full verification dialog.
	 */
	private KalkulationsTableEntryAction getCheckElementEntry(JComponent rootComp) {
		if (checkElementEntry == null) {
			JxImageIcon icon = null;
			String toolTip = "";
			// The recipient check comes first, so an interactive element without recipients shows
			// the error icon even when its text is missing as well.
			if (currentelement.isInteractive() && !currentelement.hasRecipients()) {
				icon = iconError;
				toolTip = toolTipError;
			} else if (!WorkflowElementVerifier.checkInteractiveNoText(currentelement)
					&& WorkflowElementVerifier.checkSpecialAction(currentelement, translator) == null) {
				icon = iconOk;
				toolTip = toolTipOk;
			} else {
				icon = iconWarning;
				toolTip = toolTipWarning;
			}
			// The state tooltip is passed as the action's name, and the icon shows the state. A
			// click opens the verification dialog anchored to the editor canvas.
			final AbstractAction checkAction = new AbstractAction(toolTip, icon) {
				private static final long serialVersionUID = -7808335568681492222L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (currentelement != null) {
						final VerifyWorkflowElementDialog dia = new VerifyWorkflowElementDialog(wfedit, wfedit.getCanvas(), currentelement, launcher);
						dia.setVisible(true);
					}
				}
			};
			checkElementEntry = new KalkulationsTableEntryAction(launcher, rootComp, checkAction);
		}
		return checkElementEntry;
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// position changes in the editor do not require rebuilding the table
		if (!attribute.equalsIgnoreCase("x_pos") && !attribute.equalsIgnoreCase("y_pos")) { //$NON-NLS-1$ //$NON-NLS-2$
			refresh();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The base class handles the event first. Only new edges and new person-role links cause a
		// rebuild, and other object types are ignored here.
		super.objectCreated(theObject);
		if (theObject instanceof WorkflowEdge) {
			incommingEdges = currentelement.getIncommingEdges();
			outgoingEdges = currentelement.getOutgoingEdges();
			refresh();
		} else if (theObject instanceof XWorkflowElementPersonRolle) {
			adressaten = WfElemAdressat.getAdressaten(launcher, currentelement);
			refresh();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Mirrors objectCreated: the base class runs first, and only deleted edges and person-role
		// links rebuild the table.
		super.objectDeleted(theObject);
		if (theObject instanceof WorkflowEdge) {
			incommingEdges = currentelement.getIncommingEdges();
			outgoingEdges = currentelement.getOutgoingEdges();
			refresh();
		} else if (theObject instanceof XWorkflowElementPersonRolle) {
			adressaten = WfElemAdressat.getAdressaten(launcher, currentelement);
			refresh();
		}
	}
}
