/*
 * Turns one or more vacation or absence messages raised by workflow elements into yes/no
 * decisions. The list form of create first checks that every vacation decision element has exactly
 * one positive and one negative outgoing edge, then builds one HandleUrlaubOption per message,
 * adds each to the static urlaubsOptions list and hands the message-to-option map to a
 * HandleAbwesenheitenAction. An option's doPositive or doNegative sets the vacation's state or
 * cancellation state according to the workflow type. For decision elements it then marks the
 * matching edges as chosen, and an edge listener completes the option; other elements are
 * completed at once. getAktionsErgebnis and getDatumErledigt derive a result text and a completion
 * date from the message's source element.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.AbstractMultiMessageActionFactory;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.multimessageactions.HandleAbwesenheitenAction;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.multimessageactions.YesNoMultiMessageAction;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MultiMessageActionFactoryInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.workflowErsetzer.WorkflowPlatzhalterErsetzer;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.LoggerFactory;

public class EntscheidungUrlaubsantragFactory extends AbstractMultiMessageActionFactory implements MultiMessageActionFactoryInterface {
	private static final org.slf4j.Logger log = LoggerFactory.getLogger(EntscheidungUrlaubsantragFactory.class);
	private LauncherInterface launcher;
	private Meldung meldung;
	private WorkflowElement entscheidung;
	protected WorkflowEdge choice;
	private Translator translator;
	private JDialog dia;
	private Urlaub urlaub;
	boolean gz;
	boolean planung;
	private ModuleInterface parentModule;
	/**
	 * Shared by every instance of this factory: options are added in create and removed again in
	 * finishOption once their element is completed.
	 */
	private static List<HandleUrlaubOption> urlaubsOptions = new ArrayList<>();
	@Override
	public void create(
			final LauncherInterface lau,
			final Meldung meldung,
			final ModuleInterface parent,
			final Map attriutes) {
		// A single message is wrapped in a one-element list, so it goes through the same integrity
		// check and option handling as a batch.
		create(lau, Arrays.asList(meldung), parent, attriutes);
	}



	/**
	 * The panel holds only the intro label, placed at the leading edge of a BorderLayout.
	 */
	public JPanel getInfoPanel() {
		final JPanel panel = new JPanel();

		panel.setLayout(new BorderLayout());
		panel.add(getIntroLabel(), BorderLayout.BEFORE_LINE_BEGINS);

		return panel;
	}

	private JLabel getIntroLabel() {
		// The icon is the decision-selected workflow graphic. The placeholders are filled in order
		// with absence type, person name, short start date, short end date and the acceptance
		// word.
		final JLabel label = new JLabel(launcher.getGraphic().getGraphicsWorkFlow().getDecisionSelected());
		final String type = urlaub.getAbwesenheitsartAnTag().getName();
		final String person = urlaub.getPerson_2().getName();
		final String von = DateFormat.getDateInstance(DateFormat.SHORT).format(urlaub.getDatumVon());
		final String bis = DateFormat.getDateInstance(DateFormat.SHORT).format(urlaub.getDatumBis());
		// With planung set, the wording asks whether the absence is acknowledged rather than
		// approved.
		final String akzeptString = planung ?  translator.translate("zur Kenntnis genommen") : translator.translate("genehmigt");
		label.setText(String.format(
				translator.translate("<html>Bitte entscheiden Sie, ob<br>"
						+ "%s"
						+ " für %s von %s bis %s %s oder abgelehnt werden soll.</html>"),
				type,
				person,
				von, bis, akzeptString
				));
		return label;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<Class> getCompatibleClasses() {
		// Only this factory's own class is reported as compatible.
		return Arrays.asList(new Class[] {
				EntscheidungUrlaubsantragFactory.class
		});
	}

	@SuppressWarnings("restriction")
	@Override
	public void create(final LauncherInterface lau, final List<Meldung> meldungen, final ModuleInterface parent,
			final Map attriutes) {

		// These fields must be set before checkMessageIntegrity, which reads both the launcher and
		// the translator.
		this.launcher = lau;
		this.parentModule = parent;
		this.translator = launcher.getTranslator();

		// If any decision element fails the check, the error dialog has already been shown, and no
		// options are created and no action is started.
		if (checkMessageIntegrity(meldungen, parentModule.getFrame())) {
			final Map<Meldung, HandleUrlaubOption> meldung2option = new HashMap<>();
			for (final Meldung meldung : meldungen) {
				final HandleUrlaubOption option = new HandleUrlaubOption(meldung, lau);
				meldung2option.put(meldung, option);
				urlaubsOptions .add(option);
			}
			new HandleAbwesenheitenAction(parentModule, meldung2option, lau);
		}
	}

	/**
	 * Entscheidungsknoten vom Typ Urlaubsantrag dürfen unter ihren Austrittskanten nur genau eine positive
	 * und eine negative Kante haben.
	 */
	private boolean checkMessageIntegrity(final List<Meldung> messages, final JFrame parentFrame) {
		launcher.getDataserver();
		// Maps each element back to its message so the error dialog can name the message. If two
		// messages share an element, the later message wins.
		final HashMap<WorkflowElement, Meldung> element2Meldung = new HashMap<>();
		boolean isError = false;
		final List<WorkflowElement> offendingElements = new ArrayList<>();
		for (final Meldung meldung : messages) {
			final PersistentEMPSObject object = meldung.getMeldeQuelle();
			// A null or non-workflow source aborts the whole batch with an exception instead of
			// being listed in the dialog.
			if(object != null && object instanceof WorkflowElement ) {
				final WorkflowElement element = (WorkflowElement)object;
				element2Meldung.put(element, meldung);
				if(element.getSubtype().isEntscheidungUrlaub()) {
					int numPos = 0;
					int numNeg = 0;
					// Edges whose positive flag is null are counted in neither total. For example,
					// edges flagged true, true and false give numPos 2 and numNeg 1, so the
					// element is listed as offending.
					for (final WorkflowEdge edge : element.getOutgoingEdges()) {
						final Boolean isPositive = edge.getIsPositiv();
						if(isPositive != null ) {
							if(isPositive.booleanValue()) {
								numPos++;
							} else {
								numNeg++;
							}
						}
					}
					if(numPos == 1 && numNeg == 1) {
						continue;
					}
					isError = true;
					offendingElements.add(element);
				}
			} else {
				throw new RuntimeException("YesNoMultiMessageAction benötigt Workflowelement. Übergeben wurde Objekt '" + object + "' in Meldung '" + meldung +"'" );
			}
		}
		if(isError) {
			// The %s is filled with an HTML unordered list of the offending messages' names.
			String msg = translator.translate("<html>Es können nicht alle selektierten Meldungen zusammen bearbeitet werden.<br>Bitte bearbeiten Sie folgende Meldungen einzeln: %s</html>");
			final StringBuffer msgList = new StringBuffer();
			msgList.append("<ul>");
			for (final WorkflowElement element : offendingElements) {
				msgList.append("<li>" + element2Meldung.get(element).getName() + "</li>");
			}
			msgList.append("</ul>");
			msg = String.format(msg, msgList.toString());
			// The button the user picks is not read; the method returns false either way.
			JOptionPane.showConfirmDialog(parentFrame, msg,
					translator.translate("Fehler beim Ausführen"),
					JOptionPane.OK_CANCEL_OPTION);
		}
		return !isError;
	}

	/**
	 *
	 * Gibt das Aktionsergebnis für diese spezielle WF Aktion zurück.
	 */
	@Override
	public String getAktionsErgebnis(final Meldung meldung, final de.belnevex.base.multilingual.Translator translator, final DataServer server) {
		// Messages that are not yet done show "-" as their result.
		if(!meldung.getMeldeStatus().isErledigt()) {
			return "-";
		}

		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement)meldung.getMeldeQuelle();
			final Person person = elem.getHatAbgeschlossenPerson();
			String status = "";

			final Workflow workflow = elem.getWorkflow();
			// A source element without a workflow yields null rather than an empty string.
			if (workflow == null) return null;
			final WorkflowType type = workflow.getType();
			// For cancellation workflows, the status text comes from the vacation's cancellation
			// state. For example, GENEHMIGT with closing person P yields the translated "Storno
			// genehmigt" followed by the translated "von" and P. A missing vacation or state KEIN
			// leaves the status empty.
			if (type.isUrlaubStornieren()
					|| type.isAbwesenheitStornieren()
					|| type.isGleitzeitStornieren()) {

				final Urlaub url = workflow.getUrlaub();
				if (url != null && url.getStornoZustandEnum() != IUrlaub.StornoZustand.KEIN) {
					switch (url.getStornoZustandEnum()) {
					case ABGELEHNT:
						status = translator.translate("Storno abgelehnt");
						break;
					case BEANTRAGT:
						status = translator.translate("Storno beantragt");
						break;
					case GENEHMIGT:
						status = translator.translate("Storno genehmigt");
						break;
					default:
						break;
					}
				}
			} else {
				// For all other workflow types, the status text is the placeholder text found
				// through the short code given here.
				status = WorkflowPlatzhalterErsetzer.getTextFuerPlatzhalter(meldung, server.getMeldungsmanagement().getPlatzhalterByKuerzel("%24$s"), server);
			}

			if (person != null) {
				return status + " " + translator.translate("von") + " " + person;
			}
			else {
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}",
						meldung.getId(), meldung,
						elem.getId(), elem);
			}

		}

		// Reached when the source is not a workflow element, or when the element has no closing
		// person.
		return "";
	}

	@Override
	public DateUtil getDatumErledigt(final Meldung meldung) {
		// Messages that are not done, and those whose source is not a workflow element, report the
		// message's server date. A done workflow message whose element has no completion date
		// yields null.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return meldung.getServerDate();
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			final DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			}

		} else {
			return meldung.getServerDate();
		}
		return null;
	}


	/**
	 * One decision per message, holding the source element, its workflow's vacation and the
	 * logged-in person, who is recorded when the element is completed.
	 */
	public class HandleUrlaubOption implements YesNoMultiMessageAction.YesNoOption {
		private final Meldung meldung;
		private WorkflowElement wfElement;
		private Urlaub urlaub;
		private final Person actor;

		private HandleUrlaubOption(final Meldung meldung, final LauncherInterface launcher) {
			this.meldung = meldung;
			actor = (Person)launcher.getLoginPerson();
			final PersistentEMPSObject quelle = meldung.getMeldeQuelle();
			if(quelle != null && quelle instanceof WorkflowElement) {
				wfElement = (WorkflowElement)quelle;
			}
			// If the source is not a workflow element, wfElement stays null and both doPositive
			// and doNegative return without doing anything.
			if(wfElement != null) {
				if(wfElement.getWorkflow().getUrlaub() != null) {
					urlaub = wfElement.getWorkflow().getUrlaub();
				}
				if(wfElement.getType().isEntscheidung()) {
					// edgeListener is a field initializer, so it is already set when the
					// constructor body runs. A listener on every outgoing edge lets any change to
					// is_chosen complete this option.
					for (final WorkflowEdge edge : wfElement.getOutgoingEdges()) {
						edge.addEMPSObjectListener(edgeListener);
					}
				}
			}
		}

		public void removeEdgeListeners() {
			if(wfElement != null) {
				if(wfElement.getType().isEntscheidung()) {
					for (final WorkflowEdge edge : wfElement.getOutgoingEdges()) {
						edge.removeEMPSObjectListener(edgeListener);
					}
				}
			}
		}

		@Override
		public void doPositive() {
			// Without a vacation, an element or a message, the decision is silently ignored.
			if(urlaub == null || wfElement == null || meldung == null) {
				return;
			}

			// Java-Konstante des Workflow-Typs
			final int wfJavaConstant = (int)wfElement.getWorkflow().getType().getJavaConstant();
			// Planning leads to acknowledged, the requests to approved, the cancellations to
			// cancellation approved; any other workflow type leaves the vacation unchanged.
			switch (wfJavaConstant) {
			case WorkflowType.URLAUB_PLANEN:
				urlaub.setZustand(IUrlaub.Zustand.ZURKENNTNIS);
				break;
			case WorkflowType.URLAUB_BEANTRAGEN:
			case WorkflowType.GLEITZEIT_BEANTRAGEN:
			case WorkflowType.ABWESENHEIT_BEANTRAGEN:
				urlaub.setZustand(IUrlaub.Zustand.GENEHMIGT);
				break;
			case WorkflowType.URLAUB_STORNIEREN:
			case WorkflowType.GLEITZEIT_STORNIEREN:
			case WorkflowType.ABWESENHEIT_STORNIEREN:
				urlaub.setStornoZustand(IUrlaub.StornoZustand.GENEHMIGT);
				break;

			default:
				break;
			}

			// Decision elements are not completed here. Every positively flagged edge is marked as
			// chosen, and completion is left to edgeListener when an edge of this element reports
			// is_chosen as true.
			if(wfElement.getType().isEntscheidung()) {
				for (final WorkflowEdge edge : wfElement.getOutgoingEdges()) {
					final Boolean isPositive = edge.getIsPositiv();
					if(isPositive != null && isPositive.booleanValue()) {
						edge.setIsChosen(true);
					}
				}
			} else {
				finishOption();
			}
		}
		/**
		 * Closes the element with the acting person and marks the message done. It then detaches
		 * the edge listeners so later edge changes no longer reach this option, and drops the
		 * option from the shared list.
		 */
		private void finishOption() {
			wfElement.setAbgeschlossen(actor);
			meldung.setMeldeAktionErledigt();
			removeEdgeListeners();
			urlaubsOptions.remove(this);
		}

		@Override
		public void doNegative() {
			if(urlaub == null || wfElement == null || meldung == null) {
				return;
			}

			// Java-Konstante des Workflow-Typs
			final int wfJavaConstant = (int)wfElement.getWorkflow().getType().getJavaConstant();
			// Unlike the positive case, planning also leads to rejected here.
			switch (wfJavaConstant) {
			case WorkflowType.URLAUB_PLANEN:
			case WorkflowType.URLAUB_BEANTRAGEN:
			case WorkflowType.GLEITZEIT_BEANTRAGEN:
			case WorkflowType.ABWESENHEIT_BEANTRAGEN:
				urlaub.setZustand(IUrlaub.Zustand.ABGELEHNT);
				break;
			case WorkflowType.URLAUB_STORNIEREN:
			case WorkflowType.GLEITZEIT_STORNIEREN:
			case WorkflowType.ABWESENHEIT_STORNIEREN:
				urlaub.setStornoZustand(IUrlaub.StornoZustand.ABGELEHNT);
				break;
			default:
				break;
			}

			// Mirrors doPositive: here only the edges flagged negative are marked as chosen.
			if(wfElement.getType().isEntscheidung()) {
				for (final WorkflowEdge edge : wfElement.getOutgoingEdges()) {
					final Boolean isPositive = edge.getIsPositiv();
					if(isPositive != null && !isPositive.booleanValue()) {
						edge.setIsChosen(true);
					}
				}
			} else {
				finishOption();
			}
		}
		private final EMPSObjectListener edgeListener = new EMPSObjectListener() {
			@Override
			public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
				// The attribute name is compared without regard to case. Completion is triggered
				// only by an edge whose predecessor is this option's element and whose chosen flag
				// is true.
				if(theObject instanceof WorkflowEdge && attribute.equalsIgnoreCase("is_chosen")) {
					final WorkflowEdge edge = (WorkflowEdge)theObject;
					if(edge.getPredecessor().equals(wfElement) && edge.getIsChosen()) {
						finishOption();
					}
				}
			}
			public void objectCreated(final IAbstractPersistentEMPSObject theObject) { /* not interested */ }
			public void objectDeleted(final IAbstractPersistentEMPSObject theObject) { /* not interested */ }
		};
	}
}
