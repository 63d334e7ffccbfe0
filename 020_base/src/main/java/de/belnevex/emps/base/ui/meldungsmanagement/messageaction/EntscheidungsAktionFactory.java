/*
 * Runs the message action for a workflow decision node. create checks that the message's source is
 * a WorkflowElement of decision type, then either shows a read-only summary if the decision is
 * closed or opens a dialog to choose one outgoing edge if it is active. In the dialog, each edge
 * gets a radio button in a shared ButtonGroup; selecting one stores the edge in choice and enables
 * the single lazily built OK button. OK marks that edge chosen, closes the decision for the
 * logged-in person and marks the message's action done. The fields set in create are read by every
 * dialog builder and listener, so create must run first.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabrik die einen Dialog zum Befüllen von Entscheidungsknoten anbietet
 */
public class EntscheidungsAktionFactory implements MessageActionFactoryInterface {
	private final static Logger log = LoggerFactory.getLogger(EntscheidungsAktionFactory.class);

	private LauncherInterface launcher;
	private Meldung meldung;
	private Frame frame;
	/**
	 * Set in create only after the source is confirmed to be a decision element; every dialog
	 * method and button handler reads it.
	 */
	private WorkflowElement entscheidung;
	/**
	 * Stays null until a radio button is selected, so the OK handler does nothing before a choice
	 * exists.
	 */
	protected WorkflowEdge choice;
	private Translator translator;
	/**
	 * Built in showAktivDialog and closed by both the OK and cancel handlers.
	 */
	private JDialog dia;
	/**
	 * Created once by getOkButton, so the button panel and the radio-button listener work on the
	 * same instance.
	 */
	private JButton okButton;

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.
	 *      MessageActionFactoryInterface
	 *      #create(de.belnevex.emps.base.launcher.LauncherInterface,
	 *      de.belnevex.emps.server.dataModel.meldungen.Meldung,
	 *      de.belnevex.emps.base.launcher.ModuleInterface, java.util.Map)
	 */
	@Override
	public void create(LauncherInterface lau, Meldung meldung, ModuleInterface parent,
			@SuppressWarnings("rawtypes") Map attriutes) {
		// These fields are set before the source checks because the dialog methods called further
		// down depend on them.
		this.launcher = lau;
		this.meldung = meldung;
		this.frame = parent.getFrame();
		this.translator = launcher.getTranslator();

		PersistentEMPSObject quellobjekt = meldung.getMeldeQuelle();

		// A null source is rejected here; otherwise the instanceof test would fail and the
		// ClassCastException message would call getClass on null.
		if (quellobjekt == null) {
			throw new NullPointerException("EntscheidungsAktionFactory hat null als Quellobjekt der Meldung bekommen");
		}

		// Checken ob das Quellobjekt ein Entscheidungsknoten ist
		if (quellobjekt instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) quellobjekt;
			if (elem.getType().isEntscheidung()) {

				this.entscheidung = elem;

				// A closed decision only gets an informational dialog; an active one gets the
				// selection dialog.
				if (entscheidung.getStatus().isAbgeschlossen()) {// soll einfach nur anzeigen, was da los ist.
					showAbgeschlossenDialog();
				} else if (entscheidung.getStatus().isAktiv()) {/* Der soll zum Entscheiden auffordern und
																		   Ergebnis abspeichern. */
					showAktivDialog();
				} else {
					// Any status other than closed or active cannot be handled, so the action is
					// refused.
					throw new RuntimeException(
							"Kann Aktion nicht ausführen, da Workflowelement den Status " + entscheidung.getStatus() + " hat.");
				}

				return;
			} else {
				// A WorkflowElement that is not a decision node is rejected.
				throw new RuntimeException(
						"EntscheidungsAktionFactory braucht WorkflowElement vom Typ Entscheidung als Quellobjekt der Meldung, nicht Typ " + elem.getType());
			}
		} else {
			// Sources that are not workflow elements are rejected outright.
			throw new ClassCastException(
					"EntscheidungsAktionFactory braucht WorkflowElement als Quellobjekt der Meldung, nicht " + quellobjekt.getClass());
		}
	}

	private void showAbgeschlossenDialog() {
		String message = "";
		String nameStr = entscheidung.getName() != null ? entscheidung.getName() : "?";
		// The closing date is formatted in the default locale's short date style.
		String dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(entscheidung.getAbgeschlossenDatum());
		String chosenStr = "";
		String sucStr = "";

		// Only the first outgoing edge flagged as chosen is reported. If no edge is flagged, the
		// edge and successor names stay empty.
		for (WorkflowEdge edge : entscheidung.getOutgoingEdges()) {
			if (edge.getIsChosen()) {
				chosenStr = edge.getName() != null ? edge.getName() : "?";
				sucStr = edge.getSucessor().getName() != null ? edge.getSucessor().getName() : "?";
				break;
			}
		}

		// The template is translated before formatting, so any translation must keep four %s
		// placeholders in this order: name, date, edge, successor.
		message = String.format(translator.translate(
				"<html>Das Element %s vom Typ Entscheidung ist bereits am %s bearbeitet worden.<br>Als Nachfolger wurde die Kante %s und damit das Element %s gewählt</html>"),
				nameStr, dateStr, chosenStr, sucStr);

		// JOptionPane.showMessageDialog is modal, so the message is only marked done after the
		// user dismisses the dialog.
		JOptionPane.showMessageDialog(this.frame, message);
		meldung.setMeldeAktionErledigt();
	}

	private void showAktivDialog() {
		String nameStr = entscheidung.getName() != null ? entscheidung.getName() : "?";
		// This JDialog constructor creates a non-modal dialog, so setVisible returns at once and
		// the result is saved later by the OK handler.
		dia = new JDialog(frame, translator.translate("Entscheidung") + " " + nameStr);
		dia.setContentPane(getDialogPanel());
		dia.pack();
		dia.setLocationRelativeTo(frame);
		dia.setVisible(true);
	}

	private Container getDialogPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(getIntroLabel(), BorderLayout.NORTH);
		panel.add(getDecisionPanel(entscheidung), BorderLayout.CENTER);
		panel.add(getButtonPanel(entscheidung), BorderLayout.SOUTH);
		return panel;
	}

	private JPanel getPanelForEdge(final WorkflowEdge edge, ButtonGroup bg, int numberOfEdge) {
		JPanel panel = new JPanel();
		// TableLayout spec: 5-pixel gaps around a preferred-width radio column and a filling label
		// column, with one preferred-height row padded by 5 pixels.
		double[][] tlColumns = { { 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5 }, { 5, TableLayout.PREFERRED, 5 } };
		panel.setLayout(new TableLayout(tlColumns));
		final JRadioButton rb = new JRadioButton("");
		bg.add(rb);
		// The first listener records which edge this button stands for. The shared actionListener
		// added below enables OK. Both fire on the same click.
		rb.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (rb.isSelected()) {
					choice = edge;
				}
			}
		});

		rb.addActionListener(actionListener);

		String choiceName = edge.getChoiceName();
		if (choiceName == null) {
			choiceName = "";
		}

		String sucName = edge.getSucessor().getName();
		if (sucName == null) {
			sucName = "-";
		}

		// numberOfEdge is 1-based and comes from getDecisionPanel, so the first edge reads "Option
		// 1".
		String msg = "<html>" + translator.translate("Option") + " " + numberOfEdge + ": <strong>" + choiceName + "</strong><br>"
				+ translator.translate("nach") + " " + sucName + "</html>";
		// isPositiv is a nullable Boolean: TRUE shows the OK icon, FALSE the cancel icon, and null
		// keeps the empty icon.
		JxImageIcon icon = launcher.getGraphic().getIconsForAnything().getEmpty();
		if (Boolean.TRUE.equals(edge.getIsPositiv())) {
			icon = launcher.getGraphic().getIconsForNavigation().getOk();
		} else if (Boolean.FALSE.equals(edge.getIsPositiv())) {
			icon = launcher.getGraphic().getIconsForNavigation().getCancel();
		}
		JLabel label = new JLabel(icon);
		label.setText(msg);
		// Cell constraints are "column,row, horizontal,vertical", placing the radio button
		// left-centred in column 1 and the text left-top in column 3.
		panel.add(rb, "1,1, l,c");
		panel.add(label, "3,1, l,t");
		return panel;
	}

	private JLabel getIntroLabel() {
		JLabel label = new JLabel(launcher.getGraphic().getGraphicsWorkFlow().getDecisionSelected());

		String numSucStr = entscheidung.getOutgoingEdges().size() + "";
		String nameStr = entscheidung.getName() != null ? entscheidung.getName() : "?";
		String wfNameStr = entscheidung.getWorkflow().getName();

		// The translated template must keep three %s placeholders in this order: decision name,
		// number of outgoing edges, workflow name.
		label.setText(String.format(
				translator.translate(
						"<html>Für die Entscheidung <br><strong>%s</strong><br>haben Sie %s Optionen. <br>Nachdem Sie eine Option ausgewählt haben wird der Staus der Entscheidung auf 'abgeschlossen' gesetzt.<br>Der Workflow %s verzweigt sich dann entsprechend Ihrer Wahl.</html>"),
				nameStr, numSucStr, wfNameStr));

		return label;
	}

	private Component getDecisionPanel(WorkflowElement elem) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		String nameStr = elem.getName() != null ? elem.getName() : "";

		// One ButtonGroup for all edges makes the choices mutually exclusive. For three edges the
		// loop builds rows labelled Option 1, 2 and 3.
		ButtonGroup bg = new ButtonGroup();
		int edgeCount = 1;
		for (WorkflowEdge edge : elem.getOutgoingEdges()) {
			panel.add(getPanelForEdge(edge, bg, edgeCount));
			edgeCount++;
		}

		return panel;
	}

	private JPanel getButtonPanel(WorkflowElement elem) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

		JButton cancelButton = new JButton(translator.translate("Abbrechen"));
		// Cancel only disposes the dialog; choice, the decision and the message are left
		// unchanged, so the action stays open.
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dia.setVisible(false);
				dia.dispose();
			}
		});
		panel.add(Box.createHorizontalGlue());
		panel.add(getOkButton());
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(cancelButton);
		panel.add(Box.createHorizontalGlue());

		return panel;
	}

	private Component getOkButton() {
		if (okButton == null) {
			okButton = new JButton(translator.translate("OK"));
			// The button starts disabled and is enabled only by actionListener once a radio button
			// is clicked.
			okButton.setEnabled(false);
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (choice != null) {
						// The edge is flagged first, then the decision is closed with the
						// logged-in person. The message is marked done only after the dialog is
						// gone.
						choice.setIsChosen(true);
						entscheidung.setAbgeschlossen((Person) launcher.getLoginPerson());
						dia.setVisible(false);
						dia.dispose();
						meldung.setMeldeAktionErledigt();
					}
				}
			});
		}

		return okButton;
	}

	/**
	 * Shared by every radio button. As a field initializer it exists from construction on, before
	 * getPanelForEdge attaches it.
	 */
	private final ActionListener actionListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			getOkButton().setEnabled(true);
		}
	};

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface#getAktionsErgebnis(de.belnevex.emps.server
	 * .dataModel.meldungen.Meldung, de.belnevex.base.multilingual.Translator, de.belnevex.emps.server.dataModel.DataServer)
	 */
	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		// An unfinished message yields an empty string, a source that is not a workflow element
		// yields null, and a finished message whose element has no closing person is logged and
		// yields an empty string.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return "";
		} else if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			Person person = elem.getHatAbgeschlossenPerson();
			WorkflowEdge chosenEdge = elem.getChosenEdge();
			String msg = "";
			// The text is built from the optional choice name plus a neutral, positive or negative
			// word from the tri-state isPositiv. For example, choice name "A", isPositiv true and
			// person P give the translated "Entscheidung A positiv P".
			if (chosenEdge != null) {
				if (chosenEdge.getChoiceName() != null) {
					msg = " " + chosenEdge.getChoiceName();
				}
				if (chosenEdge.getIsPositiv() == null) {
					msg += " " + translator.translate("neutral");
				} else if (chosenEdge.getIsPositiv()) {
					msg += " " + translator.translate("positiv");
				} else {
					msg += " " + translator.translate("negativ");
				}
			}
			if (person != null) {
				return translator.translate("Entscheidung") + msg + " " + person;
			}
			log.error(
					"Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}",
					meldung.getId(), meldung, elem.getId(), elem);
			return "";
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface#getDatumErledigt(de.belnevex.emps
	 * .server.dataModel.meldungen.Meldung)
	 */
	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		// Returns the element's closing date only for finished messages from a workflow element. A
		// finished message without that date is logged and yields null.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return null;
		} else if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			}
			log.error(
					"Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}",
					meldung.getId(), meldung, elem.getId(), elem);
			return null;
		} else {
			return null;
		}
	}
}
