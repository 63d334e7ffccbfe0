/*
 * Wizard step asking whether an individual message should be sent. Two radio buttons in one
 * ButtonGroup sit on the left, and a text pane on the right describes the current choice and is
 * rewritten whenever the selection changes. "Send" is preselected, and public getters expose both
 * buttons and the pane so the caller can read the choice.
 */
package de.belnevex.emps.aam.meldeaktionen.nachricht;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import javax.swing.ButtonGroup;

public class AktionUeberspringenWizardPanel extends AscWizardPanel {

    private final LauncherInterface launcher;
    private final ModuleInterface module;

    private JMABPanel radioButtonPanel;

    private JMABRadioButton benachrichtigenRadioButton;
    private JMABRadioButton nichtBenachrichtigenRadioButton;

    private JMABTextPane beschreibungPane;

    public AktionUeberspringenWizardPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher, launcher.getTranslator().translate("Nachricht senden") + "?");
        this.launcher = launcher;
        this.module = module;
        initLayout();
    }

    private void initLayout() {
        // A fixed 160-pixel column holds the radio buttons, and the text pane fills the rest of
        // the width.
        setLayout(new JxTableLayout(
                new double[][]{
                        {160.0, JxTableLayout.FILL},
                        {JxTableLayout.FILL}
                }
        ));

        add(getRadioButtonPanel(), "0,0");

        add(getBeschreibungPane(), "1,0");

        // The listener on the send button already fires on this selection. The explicit update
        // after it guarantees the text is set either way.
        getBenachrichtigenRadioButton().setSelected(true);

        updateBeschreibungsPane();
    }

    private JMABPanel getRadioButtonPanel() {
        if (radioButtonPanel == null) {
            radioButtonPanel = new JMABPanel(launcher);
            radioButtonPanel.setLayout(new JxTableLayout(
                    new double[][]{
                            {JxTableLayout.FILL},
                            {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
                    }
            ));
            radioButtonPanel.add(getBenachrichtigenRadioButton(), "0,0");
            radioButtonPanel.add(getNichtBenachrichtigenRadioButton(), "0,1");

            // ButtonGroup.add registers the group with each button's model, so the group stays
            // reachable after this method and selecting one button deselects the other.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(getBenachrichtigenRadioButton());
            buttonGroup.add(getNichtBenachrichtigenRadioButton());
        }
        return radioButtonPanel;
    }

    public JMABRadioButton getBenachrichtigenRadioButton() {
        if (benachrichtigenRadioButton == null) {
            benachrichtigenRadioButton = new JMABRadioButton(launcher, launcher.getTranslator().translate("Nachricht senden"));
            // Only the send button has a listener. With two buttons in one group, any change flips
            // this button too, so its selected and deselected events cover both choices.
            benachrichtigenRadioButton.addItemListener(itemEvent -> updateBeschreibungsPane());
        }
        return benachrichtigenRadioButton;
    }

    public JMABRadioButton getNichtBenachrichtigenRadioButton() {
        if (nichtBenachrichtigenRadioButton == null) {
            nichtBenachrichtigenRadioButton = new JMABRadioButton(launcher, launcher.getTranslator().translate("Nachricht nicht senden"));
        }
        return nichtBenachrichtigenRadioButton;
    }

    /**
     * The text depends only on the send button's state; when it is not selected, the skip text is
     * shown.
     */
    private void updateBeschreibungsPane() {
        if (getBenachrichtigenRadioButton().isSelected()) {
            getBeschreibungPane().setText(launcher.getTranslator().translate("Sie können eine individuelle Nachricht an von Ihnen gewählte Personen versenden."));
        } else {
            getBeschreibungPane().setText(launcher.getTranslator().translate("Das Versenden einer individuellen Nachricht wird übersprungen."));
        }
    }

    public JMABTextPane getBeschreibungPane() {
        if (beschreibungPane == null) {
            beschreibungPane = new JMABTextPane(launcher);
            // Copies the panel's background at creation time, so the pane blends in with the step.
            beschreibungPane.setBackground(getBackground());
        }
        return beschreibungPane;
    }

}
