/*
 * Displays the results of a WorkflowVerifier check for a workflow as one row per check. Each row
 * has a status icon, a message and a gear button that highlights the offending elements on the
 * editor canvas. The constructor creates the verifier, then init lays out a picture header, the
 * check rows and an Ok button, and pack sizes the window. Each row builder reads its verifier flag
 * once, while the dialog is built, to choose a red attention icon for errors, a green one for
 * warnings, or an ok icon. The row's listener fetches the matching elements from the verifier only
 * when the button is pressed, clears the canvas selection and extends it with a GraphPath of those
 * elements.
 */
package de.belnevex.emps.wfm.guielements.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.graph.GraphPath;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowVerifier;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VerifyWorkflowDialog extends JDialog {

    /**
     * Editor canvas whose selection the row buttons replace with the offending elements.
     */
    private final WfEditCanvas canvas;
    private final LauncherInterface launcher;
    private final Translator translator;
    private final MeisGraphic graphic;

    private WorkflowElement element;

    private final Workflow workflow;

    private final WorkflowVerifier verifier;

    public VerifyWorkflowDialog(final Frame parent, final WfEditCanvas canvas, final Workflow workflow,
            final LauncherInterface launcher) {
        super(parent, launcher.getTranslator().translate("Überprüfe Element") + " " + workflow.getName());

        this.canvas = canvas;
        this.workflow = workflow;
        this.launcher = launcher;
        this.translator = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        // Created before init, since every row builder queries it while the dialog is being built.
        this.verifier = new WorkflowVerifier(workflow, launcher.getDataserver(), translator);

        // Must run after all fields are set; the row builders use canvas, verifier, translator and
        // graphic.
        init();
        pack();
    }

    private void init() {
        this.setLayout(new BorderLayout());
        this.add(getTopPanel(), BorderLayout.NORTH);
        this.add(getMiddlePanel(), BorderLayout.CENTER);
        this.add(getBottomPanel(), BorderLayout.SOUTH);
    }

    private Component getBottomPanel() {
        final JPanel panel = new JPanel();
        // Fill, preferred, fill columns centre the Ok button in cell "1,0".
        panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
                { TableLayout.PREFERRED } }));

        final JxButton okButton = new JxButton(launcher, translator.translate("Ok"));
        okButton.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                // Hides the dialog first, then dispose releases its native window resources.
                VerifyWorkflowDialog.this.setVisible(false);
                VerifyWorkflowDialog.this.dispose();
            }
        });

        panel.add(okButton, "1,0");

        return panel;
    }

    private Component getMiddlePanel() {
        final JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Überprüfung")));

        // Rows are: a fill row, seven preferred rows at indices 1, 3, …, 13 separated by 5-pixel
        // gaps, and a closing fill row. The fill rows and fill columns centre the block of checks.
        // Adding a check needs another preferred row and gap pair, plus its own cell index.
        panel.setLayout(new TableLayout(
                new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.FILL,
                        TableLayout.PREFERRED, 5d, TableLayout.PREFERRED, 5d, TableLayout.PREFERRED, 5d,
                        TableLayout.PREFERRED, 5d, TableLayout.PREFERRED, 5d, TableLayout.PREFERRED, 5d,
                        TableLayout.PREFERRED, TableLayout.FILL } }));

        // The three error checks come first and the four warnings follow, in the same
        // top-to-bottom order as the rows.
        panel.add(getErrorNoStartEndPanel(), "1,1");
        panel.add(getErrorAndJoinAfterDecisionPanel(), "1,3");
        panel.add(getErrorInteractiveNoRecipientsPanel(), "1,5");
        panel.add(getWarningNoInteractionPanel(), "1,7");
        panel.add(getWarningUnreachableNodesPanel(), "1,9");
        panel.add(getWarningInteractiveNoTextPanel(), "1,11");
        panel.add(getWarningSubTypeActionProblemPanel(), "1,13");

        return panel;
    }

    // Warnmeldung, falls die Bedingungen von Aktionstypen nicht erfüllt werden
    private Component getWarningSubTypeActionProblemPanel() {
        // Although the local is named isError, this check is shown with the green attention icon
        // used for warnings.
        final boolean isError = verifier.isWarningSpecialActionProblem();

        final JxImageIcon icon = isError ? graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isError ? translator
                .translate("Es gibt Elemente mit Aktionstypen, deren Bedingungen nicht erfüllt werden")
                : translator.translate("Alle Bedingungen für Aktionstypen erfüllt");

        final ActionListener cl = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The element set is the key set of the verifier's element-to-warning map.
                final Set<WorkflowElement> subTypeProblems = verifier.getElementsSubTypeWarnings()
                        .keySet();
                if (subTypeProblems != null) {
                    // The selection clear is wrapped in setValueIsAdjusting true/false here and in
                    // most other rows, before the new selection is applied.
                    canvas.setValueIsAdjusting(true);
                    canvas.clearSelection();
                    canvas.setValueIsAdjusting(false);
                    // The set is copied into a LinkedList to build the GraphPath, so element order
                    // follows the set's iteration order.
                    final LinkedList<WorkflowElement> list = new LinkedList<WorkflowElement>(subTypeProblems);
                    final GraphPath<WorkflowElement> path = new GraphPath<WorkflowElement>(list);
                    canvas.extendSelection(path);
                }
            }

        };

        // The gear button is enabled only when the check found a problem, so a passing check can't
        // trigger the listener.
        return createWarningPanel(icon, txt, cl, isError);
    }

    // Fehlermeldung, falls Interaktive Elemente keinen Workflow-Empfänger
    // besitzen
    private Component getErrorInteractiveNoRecipientsPanel() {
        // Error check shown with the red attention icon.
        final boolean isError = verifier.isErrorInteractiveNoRecipients();

        final JxImageIcon icon = isError ? graphic.getIconsForNavigation().getAttentionRed().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isError ? translator.translate("Es gibt interaktive Elemente ohne Adressaten") : translator
                .translate("Alle interaktiven Elemente haben einen Adressaten");

        final ActionListener cl = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The list is fetched on click, not at build time.
                final List<WorkflowElement> unreachableElementsNoRecipient = verifier
                        .getElementsInteractiveNoRecipients();
                if (unreachableElementsNoRecipient != null) {
                    canvas.setValueIsAdjusting(true);
                    canvas.clearSelection();
                    canvas.setValueIsAdjusting(false);
                    final LinkedList<WorkflowElement> list = new LinkedList<WorkflowElement>(
                            unreachableElementsNoRecipient);
                    final GraphPath<WorkflowElement> path = new GraphPath<WorkflowElement>(list);
                    canvas.extendSelection(path);
                }
            }

        };

        return createWarningPanel(icon, txt, cl, isError);
    }

    // Warnmeldung, falls interaktive Elemente keinen Meldungstext haben
    private Component getWarningInteractiveNoTextPanel() {
        // Warning check shown with the green attention icon.
        final boolean isWarning = verifier.isWarningInteractiveNoText();

        final JxImageIcon icon = isWarning ? graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isWarning ? translator
                .translate("Es gibt interaktive Elemente, für die kein Meldungstext angegeben ist") : translator
                .translate("Für alle interaktiven Elemente sind Meldungstexte angegeben");

        final ActionListener cl = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Elements that have no message text are collected into a path and selected the
                // same way as in the other rows.
                final List<WorkflowElement> elementsNoText = verifier.getElementsInteractiveNoText();
                if (elementsNoText != null) {
                    canvas.setValueIsAdjusting(true);
                    canvas.clearSelection();
                    canvas.setValueIsAdjusting(false);
                    final LinkedList<WorkflowElement> list = new LinkedList<WorkflowElement>(elementsNoText);
                    final GraphPath<WorkflowElement> path = new GraphPath<WorkflowElement>(list);
                    canvas.extendSelection(path);
                }
            }

        };

        return createWarningPanel(icon, txt, cl, isWarning);
    }

    // Warnmeldung, falls es Elemente gibt, die von keinem Elemente aus
    // erreicht werden. Darunter kann es vor kommen, dass Elemente ganz ohne
    // Verbindungen sind.
    private Component getWarningUnreachableNodesPanel() {
        // Elements reported here may have no connections at all, as well as having no incoming
        // path.
        final boolean isWarning = verifier.isWarningUnreachableNodes();

        final JxImageIcon icon = isWarning ? graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isWarning ? translator.translate("Es gibt Elemente, die nie erreicht werden") : translator
                .translate("Alle Elemente sind erreichbar");

        final ActionListener cl = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                final List<WorkflowElement> unreachableElements = verifier.getUnreachableElements();
                if (unreachableElements != null) {
                    // Unlike the other rows, this one clears the selection without the
                    // setValueIsAdjusting wrapping.
                    canvas.clearSelection();
                    final LinkedList<WorkflowElement> list = new LinkedList<WorkflowElement>(unreachableElements);
                    final GraphPath<WorkflowElement> path = new GraphPath<WorkflowElement>(list);
                    canvas.extendSelection(path);
                }
            }

        };

        return createWarningPanel(icon, txt, cl, isWarning);
    }

    // Warnmeldung, falls der Workflow keine Nutzerinteraktion benötigt
    private Component getWarningNoInteractionPanel() {
        // A set flag means a path needing no user interaction exists. The texts describe the found
        // and the not-found case.
        final boolean isWarning = verifier.isWarningNoUserInteraction();

        final JxImageIcon icon = isWarning ? graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isWarning ? translator.translate("Der Workflow benötigt keine Nutzer-Interaktion")
                : translator.translate("Keinen Pfad gefunden, der keine Nutzer-Interaktion benötigt");

        final ActionListener cl = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The verifier already returns a GraphPath, so it is selected directly without
                // building a list.
                final GraphPath<WorkflowElement> pathNoUserInteraction = verifier.getPathNoUserInteraction();
                if (pathNoUserInteraction != null) {
                    canvas.setValueIsAdjusting(true);
                    canvas.clearSelection();
                    canvas.setValueIsAdjusting(false);
                    canvas.extendSelection(pathNoUserInteraction);
                }
            }

        };

        return createWarningPanel(icon, txt, cl, isWarning);

    }

    // Fehlermeldung, falls eine Entscheidung direkt von einem Joiner beerbt
    // wird
    private Component getErrorAndJoinAfterDecisionPanel() {
        // Error check for decisions directly followed by an AND joiner, shown with the red
        // attention icon.
        final boolean isError = verifier.isErrorAndJoinAfterDecision();

        final JxImageIcon icon = isError ? graphic.getIconsForNavigation().getAttentionRed().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isError ? translator
                .translate("Es wurden Konflikte zwischen Entscheidungen und UND-Sammlern gefunden") : translator
                .translate("Keine Konflikte zwischen Entscheidungen und UND-Sammlern gefunden");

        final ActionListener cl = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The offending elements come as a Collection and are copied into a list to form
                // the path.
                final Collection<WorkflowElement> offenders = verifier.getDecisionAndJoinOffenders();
                if (offenders != null) {
                    canvas.setValueIsAdjusting(true);
                    canvas.clearSelection();
                    canvas.setValueIsAdjusting(false);
                    final LinkedList<WorkflowElement> list = new LinkedList<WorkflowElement>(offenders);
                    final GraphPath<WorkflowElement> path = new GraphPath<WorkflowElement>(list);
                    canvas.extendSelection(path);
                }
            }

        };

        return createWarningPanel(icon, txt, cl, isError);

    }

    // Fehlermeldung, falls es keinen Pfad zwischen Start-Element und
    // End-Element gibt
    private Component getErrorNoStartEndPanel() {
        // The icon and text follow the flag like the other rows.
        final boolean isError = verifier.isErrorNoStartEndPath();

        final JxImageIcon icon = isError ? graphic.getIconsForNavigation().getAttentionRed().scaleIcon16x16()
                : graphic.getIconsForNavigation().getOk();
        final String txt = isError ? translator.translate("Es gibt keinen Pfad zwischen Start-Element und End-Element")
                : translator.translate("Pfad zwischen Start-Element und End-Element in Ordnung");

        final ActionListener al = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // TODO: implement me
            }

        };
        // Passes false, so this row's gear button is disabled whatever the check finds.
        return createWarningPanel(icon, txt, al, false);
    }

    private Component getTopPanel() {
        // Header text prefixes the translated label to the workflow name, shown on a grey 300x70
        // picture panel.
        final String msg = translator.translate("Überprüfung für Workflow") + " " + workflow.getName();
        final JxImageIcon icon = graphic.getGraphicsWorkFlow().getWorkflow();
        final Dimension dim = new Dimension(300, 70);
        return graphic.getGraphicsDialog().getDialogPicture(icon, dim, msg, JxHintergrundPanel.PICTURE_GREY);
    }

    /**
     * Builds one check row: the icon-and-text label at the line start and the gear button at the
     * line end. The listener is attached in every case, and enableButton alone decides whether it
     * can fire.
     */
    private JPanel createWarningPanel(final JxImageIcon icon, final String textLabel, final ActionListener al,
            final boolean enableButton) {
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        final JLabel label = new JLabel(textLabel);
        label.setIcon(icon);

        final JMABButton button = new JMABButton(launcher,
                graphic.getIconsForAnything().getZahnrad());
        // Fixes the gear button at 23x23 pixels so the rows keep a uniform button size regardless
        // of the icon.
        button.setPreferredSize(new Dimension(23, 23));
        button.setToolTipText(translator.translate("Problem in Workflow zeigen"));
        button.addActionListener(al);
        button.setEnabled(enableButton);

        panel.add(label, BorderLayout.LINE_START);
        panel.add(button, BorderLayout.LINE_END);

        return panel;
    }

}
