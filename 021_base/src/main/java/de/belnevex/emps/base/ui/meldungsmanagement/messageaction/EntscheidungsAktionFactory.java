/*
 * Handles the message action for a workflow decision: create checks that the message's source is a
 * decision element that is closed or active. For a closed decision it reports the earlier choice
 * in a modal info box; for an active one it opens a dialog with one radio option per outgoing
 * edge. Selecting any option stores its edge in choice and enables the shared OK button. OK marks
 * that edge chosen, closes the decision for the logged-in person and marks the message action
 * done, while Cancel only closes the dialog.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer.EntscheidungsAktionFactoryServer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.images.ui.JxImageIcon;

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

public class EntscheidungsAktionFactory
        extends EntscheidungsAktionFactoryServer
        implements MessageActionFactoryInterface {

    private static final Logger log = LoggerFactory.getLogger(EntscheidungsAktionFactory.class);

    private LauncherInterface launcher;
    private Meldung meldung;
    private Frame frame;
    private WorkflowElement entscheidung;
    /**
     * The edge picked in the dialog; it stays null until a radio button is selected and is read
     * only by the OK button's listener.
     */
    protected WorkflowEdge choice;
    private Translator translator;
    /**
     * The open decision dialog; both the Cancel and the OK listener hide and dispose it.
     */
    private JDialog dia;
    /**
     * Created lazily by getOkButton, so the button panel and the shared radio listener reach the
     * same instance.
     */
    private JButton okButton;
    

    @Override
	public void create(LauncherInterface lau, Meldung meldung, ModuleInterface parent, Map attriutes) {
        this.launcher = lau;
        this.meldung = meldung;
        this.frame = parent.getFrame();
        translator = launcher.getTranslator();
        PersistentEMPSObject quellobjekt = meldung.getMeldeQuelle();
        if (quellobjekt == null) {
            throw new NullPointerException("EntscheidungsAktionFactory hat null als Quellobjekt der Meldung bekommen");
        } else if (quellobjekt instanceof WorkflowElement) {
            WorkflowElement elem = (WorkflowElement) quellobjekt;
            if (elem.getType().isEntscheidung()) {
                this.entscheidung = elem;
                // Closed is tested before active, so an element reporting both statuses is treated
                // as closed.
                if (entscheidung.getStatus().isAbgeschlossen()) {
                    showAbgeschlossenDialog();
                } else if (entscheidung.getStatus().isAktiv()) {
                    showAktivDialog();
                } else {
                    throw new RuntimeException("Kann Aktion nicht ausführen, da Workflowelement den Status " + entscheidung.getStatus() + " hat.");
                }

            } else {
                throw new RuntimeException("EntscheidungsAktionFactory braucht WorkflowElement vom Typ Entscheidung als Quellobjekt der Meldung, nicht Typ " + elem.getType());
            }
        } else {
            throw new ClassCastException("EntscheidungsAktionFactory braucht WorkflowElement als Quellobjekt der Meldung, nicht " + quellobjekt.getClass() + "");
        }

    }


    /**
     * Das Element wurde bereits bearbeitet.
     */
    private void showAbgeschlossenDialog() {
        String message = "";
        String nameStr = (entscheidung.getName() != null) ? entscheidung.getName() : "?";
        // The closing date is formatted as a short date in the default locale.
        String dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(entscheidung.getAbgeschlossenDatum());
        String chosenStr = "";
        String sucStr = "";
        // Only the first edge flagged as chosen is used; if no edge is flagged, the edge and
        // successor parts of the message stay empty strings.
        for (WorkflowEdge edge : entscheidung.getOutgoingEdges()) {
            if (edge.getIsChosen()) {
                chosenStr = (edge.getName() != null) ? edge.getName() : "?";
                sucStr = (edge.getSucessor().getName() != null) ? edge.getSucessor().getName() : "?";
                break;
            }
        }
        // The template is translated before formatting, so a translation must keep the four %s
        // placeholders in the same order: name, date, edge, successor.
        message = String.format(translator.translate("<html>Das Element %s vom Typ Entscheidung ist bereits am %s bearbeitet worden.<br>Als Nachfolger wurde die Kante %s und damit das Element %s gewählt</html>")
                , nameStr, dateStr, chosenStr, sucStr);
        JOptionPane.showMessageDialog(frame, message);

        // showMessageDialog is modal, so the action is marked done only after the user has closed
        // the info box.
        meldung.setMeldeAktionErledigt();
    }
    private void showAktivDialog() {

        String nameStr = (entscheidung.getName() != null) ? entscheidung.getName() : "?";

        // This JDialog constructor creates a modeless dialog, so create returns while the decision
        // is still open and the result is applied later by the OK listener.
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

    /**
     * Builds one row for an edge: a radio button in the shared group, and a label with the option
     * number, the edge's choice name in bold and its successor's name. numberOfEdge is the 1-based
     * position passed in by getDecisionPanel.
     */
    private JPanel getPanelForEdge(final WorkflowEdge edge, ButtonGroup bg, int numberOfEdge) {
        JPanel panel = new JPanel();
        // Five-pixel gaps frame a preferred-width column for the radio button and a filling column
        // for the label, in a single preferred-height row.
        panel.setLayout(new TableLayout(new double[][]{
                {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5},
                {5, TableLayout.PREFERRED, 5}
        }));
        final JRadioButton rb = new JRadioButton("");
        bg.add(rb);
        // Records this edge as choice; all buttons share one ButtonGroup, so the edge of the last
        // selected button wins.
        rb.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (rb.isSelected()) {
                    choice = edge;
                }
            }
        });
        // The shared listener enables OK on the first selection, and nothing in this dialog
        // disables it again.
        rb.addActionListener(actionListener);
        String choiceName = edge.getChoiceName();
        // Missing names are shown as an empty choice name and as "-" for the successor, so the
        // HTML never contains "null".
        choiceName = (choiceName != null) ? choiceName : "";
        String sucName = edge.getSucessor().getName();
        sucName = (sucName != null) ? sucName : "-";
        String msg = "<html>" + translator.translate("Option") + " " + numberOfEdge + ": <strong>" + choiceName + "</strong><br>" + translator.translate("nach") + " " + sucName + "</html>";
        JxImageIcon icon = launcher.getGraphic().getIconsForAnything().getEmpty();
        // getIsPositiv is a tri-state Boolean: true shows the OK icon, false shows the cancel
        // icon, and null keeps the empty icon; the equals calls avoid unboxing a null.
        if (Boolean.TRUE.equals(edge.getIsPositiv())) {
            icon = launcher.getGraphic().getIconsForNavigation().getOk();
        } else if (Boolean.FALSE.equals(edge.getIsPositiv())) {
            icon = launcher.getGraphic().getIconsForNavigation().getCancel();
        }
        JLabel label = new JLabel(icon);
        label.setText(msg);
        panel.add(rb, "1,1, l,c");
        panel.add(label, "3,1, l,t");

        return panel;
    }

    private JLabel getIntroLabel() {
        JLabel label = new JLabel(launcher.getGraphic().getGraphicsWorkFlow().getDecisionSelected());
        // The option count is the number of outgoing edges, so three edges give "3 Optionen".
        String numSucStr = "" + entscheidung.getOutgoingEdges().size();
        String nameStr = (entscheidung.getName() != null) ? entscheidung.getName() : "?";
        String wfNameStr = entscheidung.getWorkflow().getName();
        // Translated before formatting, so a translation must keep three %s placeholders in order:
        // decision name, option count, workflow name.
        label.setText(String.format(translator.translate("<html>Für die Entscheidung <br><strong>%s</strong><br>" +
                    "haben Sie %s Optionen. <br>" +
                    "Nachdem Sie eine Option ausgewählt haben wird der Staus der " +
                    "Entscheidung auf 'abgeschlossen' gesetzt.<br>Der Workflow %s verzweigt "
                    + "sich dann entsprechend Ihrer Wahl.</html>"), nameStr, numSucStr, wfNameStr));

        return label;
    }

    private Component getDecisionPanel(WorkflowElement elem) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

        String nameStr = (elem.getName() != null) ? elem.getName() : "";
        ButtonGroup bg = new ButtonGroup();
        int edgeCount = 1;
        // Edges are numbered in the order getOutgoingEdges iterates them, starting at 1; the
        // second edge is shown as "Option 2".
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
        // Cancel neither sets a choice nor marks the message done, so the decision stays active
        // and the action can be invoked again.
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dia.setVisible(false);
                dia.dispose();

            }
        });
        // Glue on both sides centres OK and Cancel, which are separated by a 5-pixel rigid area.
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
            // Starts disabled so OK cannot be pressed before an option is chosen.
            okButton.setEnabled(false);
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // If choice is still null, the click does nothing and the dialog stays open.
                    if(choice !=null){
                        // The edge is flagged before the decision is closed. The dialog is then
                        // disposed and the message action marked done; the login person is cast to
                        // Person.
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
     * Shared by every radio button of the dialog; it calls getOkButton rather than reading the
     * field, so it works even if the button has not been built yet.
     */
    private final ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getOkButton().setEnabled(true);
            }
        };
}
