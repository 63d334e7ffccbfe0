/*
 * A scrolling Swing tab that edits one groupware connector: user name, password, address, a type
 * chosen from radio buttons and a look-back period chosen from a combo box. The constructor builds
 * every widget once through getMainPanel. setKonnektor then copies the connector's values into the
 * widgets and registers the tab as a listener on it. Each widget's handler writes its new value
 * straight back into the connector held in thisKonnektor. When that same connector reports an
 * attribute change, attributeChanged runs setKonnektor again, so every widget is refilled.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderPassword;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.GWTyp;
import de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabGWKonnektorEinstellungen extends JMABScrollPane implements EMPSObjectListener, JxPanel {

    private static final Logger log = LoggerFactory.getLogger(TabGWKonnektorEinstellungen.class);

    private final LauncherInterface launcher;
    private final Translator dict;
    private JMABPanel mainPanel;
    /**
     * Null until setKonnektor is first called. Every commit, combo and type handler dereferences
     * it, so a connector must be set before the user can edit anything.
     */
    private GroupwareKonnektor thisKonnektor;

    private AscTextField<String> textfeldGwBenutzer;
    private AscTextField<String> textfeldGwPasswort;
    private AscTextField<String> textfeldGwAdresse;
    private JComboBox comboBoxRueckwirkendeTage;
    /**
     * Holds one button per GWTyp value, in values() order. It is filled in getMainPanel and walked
     * by setKonnektor to show the stored type.
     */
    private List<RadioButton> radioButtonsTypen;


    public TabGWKonnektorEinstellungen(ModuleInterface moduleInterface, LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        this.dict = launcher.getTranslator();
        setMinimumSize(new Dimension(100, 100));
        setPreferredSize(new Dimension(100, 100));
        // getMainPanel is called here, so all widget fields are non-null before setKonnektor can
        // use them.
        setViewportView(getMainPanel());
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String s, final Object o) {
        if (theObject instanceof GroupwareKonnektor) {
            GroupwareKonnektor konnektor = (GroupwareKonnektor) theObject;
            // Events from other connectors are ignored. Only the connector with the same id as the
            // one shown triggers a reload.
            if (thisKonnektor.getId() == konnektor.getId()) {
                // Refills every widget from the changed object. It also removes this tab as a
                // listener and registers it again.
                setKonnektor(konnektor);
            }
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject object) {

    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject object) {

    }

    @Override
    public void close() {

    }
    /**
     * Built on the first call only. Later calls return the same panel, so listeners are never
     * attached twice.
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JMABPanel(launcher);
            JMABPanel groupwareInfosPanel = new JMABPanel(launcher);
            groupwareInfosPanel.setBorder(new TitledBorder(dict.translate("Groupwareeinstellungen")));

            textfeldGwBenutzer = new TextFieldBuilderText(launcher, dict)
                    .caption(dict.translate("Benutzername")).get();
            // A commit writes the text into the connector at once. There is no separate save step
            // in this tab.
            textfeldGwBenutzer.addCommitListener(new CommitListener<String>() {

                @Override
                public void valueCommited(AscTextField<String> textField) {
                    thisKonnektor.setGroupwareKontoname(textField.getValue());
                }
            });
            textfeldGwPasswort = new TextFieldBuilderPassword(launcher, dict)
                    .caption(dict.translate("Passwort")).get();
            textfeldGwPasswort.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(AscTextField<String> textField) {
                    thisKonnektor.setGroupwarePasswort(textField.getValue());
                }
            });
            textfeldGwAdresse = new TextFieldBuilderText(launcher, dict)
                    .caption(dict.translate("Addresse")).get();
            textfeldGwAdresse.addCommitListener(new CommitListener<String>() {

                @Override
                public void valueCommited(AscTextField<String> textField) {
                    thisKonnektor.setGroupwareAdresse(textField.getValue());
                }
            });

            // Erstelle Panel für Groupware Typen:

            JMABPanel gwTypPanel = new JMABPanel(launcher);
            gwTypPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            ButtonGroup typenGruppe = new ButtonGroup();
            GWTyp[] typen = GWTyp.values();
            JxLabel label = new JxLabel(launcher, dict.translate("Typ/Version"));
            gwTypPanel.add(label);
            // A single listener instance is shared by all type buttons. It reads the group's
            // selection rather than the event source.
            TypListener changeListenerImplementation = new TypListener(typenGruppe);
            radioButtonsTypen = new ArrayList<RadioButton>();
            for (int i = 0; i < typen.length; i++) {
                GWTyp typ = typen[i];
                RadioButton rdButton = new RadioButton(typ);
                // The listener is added before the button joins the group, and it fires for both
                // selection and deselection of the button.
                rdButton.addItemListener(changeListenerImplementation);
                radioButtonsTypen.add(rdButton);
                gwTypPanel.add(rdButton);
                typenGruppe.add(rdButton);
            }



            // A single column filling the width and four rows for the three fields and the type
            // panel. Each row takes its preferred height.
            double[][] sizeGWPanel = {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
            groupwareInfosPanel.setLayout(new JxTableLayout(sizeGWPanel));
            groupwareInfosPanel.add(textfeldGwBenutzer , "0,0");
            groupwareInfosPanel.add(textfeldGwPasswort , "0,1");
            groupwareInfosPanel.add(textfeldGwAdresse , "0,2");
            groupwareInfosPanel.add(gwTypPanel , "0,3");

            /**
             * Ab hier Erweiterte Einstellungen
             */

            JMABPanel panelErweiterteEinstellungen = new JMABPanel(launcher);
            panelErweiterteEinstellungen.setBorder(new TitledBorder(dict.translate("Erweiterte Einstellungen")));
            // Two rows and one column with a 1-pixel vertical gap, so the label sits above the
            // combo box.
            panelErweiterteEinstellungen.setLayout(new GridLayout(2, 1, 0, 1));
            JxLabel rueckblickLabel = new JxLabel(launcher, dict.translate("Rückblickende Tage"));
            comboBoxRueckwirkendeTage = new JComboBox();
            GroupwareKonnektor.MonitoringTime[] time = GroupwareKonnektor.MonitoringTime.values();
            // Items are added in values() order, so combo index i shows the text of values()[i].
            // The action listener maps an index back through getByIndex, and setKonnektor maps a
            // stored value forward through getType.
            for (int i = 0; i < time.length; i++) {
                comboBoxRueckwirkendeTage.addItem(time[i].getText(dict));
            }
            comboBoxRueckwirkendeTage.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selectedEinstellung = comboBoxRueckwirkendeTage.getSelectedIndex();
                    // An index of -1 means nothing is selected, as set by setKonnektor when no
                    // period is stored. In that case the connector is left unchanged.
                    if (selectedEinstellung < 0) {
                        return;
                    }
                    GroupwareKonnektor.MonitoringTime einstellung = GroupwareKonnektor.MonitoringTime.getByIndex(selectedEinstellung);
                    // The period is stored as text. setKonnektor turns it back into a constant
                    // with valueOf.
                    thisKonnektor.setZeitraum(einstellung.toString());
                }
            });
            panelErweiterteEinstellungen.add(rueckblickLabel);
            panelErweiterteEinstellungen.add(comboBoxRueckwirkendeTage);


            // The third row takes the remaining height; nothing is placed in it, so both
            // panels stay at the top.
            double[][] sizeMainPanel = {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}};
            JxTableLayout tableLayoutMainPanel = new JxTableLayout(sizeMainPanel);
            mainPanel.setLayout(tableLayoutMainPanel);
            mainPanel.add(groupwareInfosPanel, "0,0");
            mainPanel.add(panelErweiterteEinstellungen, "0,1");


        }
        return mainPanel;
    }

    /**
     * Swaps the connector shown. The listener is removed from the previous connector, if any,
     * before the new one is taken.
     */
    public void setKonnektor(GroupwareKonnektor gwKonnektor) {
        if (thisKonnektor != null) {
            thisKonnektor.removeEMPSObjectListener(this);
        }
        thisKonnektor = gwKonnektor;
        // The background step does nothing. Its done() runs afterwards on the event dispatch
        // thread and adds this tab as a listener to whatever thisKonnektor is at that moment.
        new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                if (thisKonnektor != null) {
                    thisKonnektor.addEMPSObjectListener(TabGWKonnektorEinstellungen.this);
                }
            }
        }.execute();

        // These reads dereference thisKonnektor directly, so a non-null connector is expected here
        // despite the null check in done().
        textfeldGwBenutzer.setText(thisKonnektor.getGroupwareKontoname());
        textfeldGwPasswort.setText(thisKonnektor.getGroupwarePasswort());
        textfeldGwAdresse.setText(thisKonnektor.getGroupwareAdresse());
        // Only a button whose type text equals the stored version is selected. If nothing matches,
        // no type is selected.
        for (RadioButton radioButton : radioButtonsTypen) {
            ((ButtonModel) radioButton.getModel()).getGroup().clearSelection();
        }
        // Compares each button's type text with the stored version. If the version is null, equals
        // is false for every button and no type stays selected.
        for (RadioButton radioButton : radioButtonsTypen) {
            ButtonModel modell = (ButtonModel) radioButton.getModel();
            GWTyp typ = modell.getTyp();
            if (typ.toString().equals(thisKonnektor.getGroupwareVersion())) {
                // Selecting the button fires the shared TypListener, which writes the same version
                // back into the connector.
                radioButton.setSelected(true);
            }
        }
        // A null period clears the combo box. A non-null text must match a constant name, because
        // valueOf throws IllegalArgumentException otherwise.
        String timeEinstellung = thisKonnektor.getZeitraum();
        if (timeEinstellung != null) {
            GroupwareKonnektor.MonitoringTime einstellung = GroupwareKonnektor.MonitoringTime.valueOf(timeEinstellung);
            // getType is used directly as the combo index. This relies on the items having been
            // added in values() order.
            int i = einstellung.getType();
            comboBoxRueckwirkendeTage.setSelectedIndex(i);
        } else {
            comboBoxRueckwirkendeTage.setSelectedIndex(-1);
        }

    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        // Only delegates to the superclass and adds nothing.
        super.setEMPSModulAbbildId(id, args);

    }

    private final class TypListener implements ItemListener {
        private final ButtonGroup typenGruppe;

        public TypListener(ButtonGroup typenGruppe) {
            this.typenGruppe = typenGruppe;

        }

        @Override
        public void itemStateChanged(ItemEvent event) {
            // Because this reads the group and not the event item, the deselect event of the
            // previous button sees the new selection too. The type is then written on both events.
            ButtonModel selection = (ButtonModel) typenGruppe.getSelection();
            // After clearSelection in setKonnektor the selection is null, so nothing is written to
            // the connector.
            if (selection != null && selection.isSelected()) {
                thisKonnektor.setGroupwareVersion(selection.getTyp().toString());
                // The chosen type is logged at info level each time it is written.
                log.info(selection.getTyp()
                        .toString());
            }
        }
    }

    /**
     * Carries its GWTyp on the model itself, so code holding only the group's selected model can
     * still find the type. The casts in TypListener and setKonnektor depend on every button using
     * this model.
     */
    class ButtonModel extends JToggleButton.ToggleButtonModel {
        private final GWTyp typ;

        public ButtonModel(GWTyp typ) {
            this.typ = typ;
        }

        public GWTyp getTyp() {
            return typ;
        }
    }

    class RadioButton extends JMABRadioButton {

        public RadioButton(GWTyp typ) {
            super(launcher, typ.getOberflaechenText());
            // Replaces the default model before the button is added to the ButtonGroup.
            // ButtonGroup.add sets the group on the current model, and setKonnektor's getGroup()
            // relies on that.
            setModel(new ButtonModel(typ));
        }

    }

}
