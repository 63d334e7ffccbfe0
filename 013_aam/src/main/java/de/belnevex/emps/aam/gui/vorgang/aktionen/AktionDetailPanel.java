/*
 * Shows one project action in a two-part Swing form: an upper section with handler, due date,
 * subject and description, and a lower feedback section with comment, progress and status. Each
 * control's listener calls a private setter. In TYP_AKTION_BEARBEITEN mode with a bound action,
 * that setter writes straight into the persistent object; otherwise it keeps the value in a
 * selected* field for the public getters. setAktion binds an action, registers this panel as its
 * listener and calls doUpdate, which refreshes every control from the object; later change events
 * call doUpdate again, and deletion calls setClear. Progress and status drive each other, and
 * reaching 100 percent or choosing the closed status asks for confirmation before the action is
 * closed.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.common.GenericComponentFactory;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ProzentComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AktionDetailPanel extends JMABPanel implements EMPSObjectListener {

    /**
     * Decides where edits go: TYP_AKTION_BEARBEITEN writes into the bound action, while
     * TYP_AKTION_IN_MELDEAKTION_BEARBEITEN only collects values in fields for the caller to read
     * through the getters.
     */
    public enum PanelTyp {
        TYP_AKTION_BEARBEITEN, // Aktion abschliessen, Aktion updaten/bearbeiten
        TYP_AKTION_IN_MELDEAKTION_BEARBEITEN,

    };

    /**
     * Both captions are built once per class load and passed through the translator again each
     * time a border is set from them.
     */
    private static String BORDER_RUECKMELDUNG_DEFAULT = new TranslatableString("R\u00fcckmeldung vom Bearbeiter").getString();

    private static String BORDER_AKTION_DEFAULT = new TranslatableString("Aktion").getString();

    /**
     * The same date panel serves a closed action too; doUpdate then only swaps its label to the
     * closing caption, while the shown date is still the action's due date.
     */
    private JxPanelSingleDate dueDatePanel; // gibt auch Abschlussdatum
    private AdmileoBeschreibungsPanel beschreibungsPanel; // Aktion
    private JMABPanel searchPersonPanel; // Aktion
    /**
     * Together with the selected* fields below, holds values entered in the Meldeaktion mode or
     * while no action is bound; the public getters return them.
     */
    private Person selectedPerson; // Aktion
    private ProjectQueryAktion action; // Aktion
    private Date selectedDate; // Aktion

    private JxTextField textfieldPerson;
    private AscTextField<String> textfieldBetreff;

    private final PanelTyp typ;

    private JMABCheckBox sendMeldungCb;
    private ProzentComboBoxPanel fortschrittCb;
    /**
     * Translated once in the constructor; the status combo lists exactly these two strings and its
     * listener compares against the closed one, so they must be set before the combo is first
     * built.
     */
    private final String statusOffenStr;
    private final String statusAbgeschlossenStr;
    private JxComboBoxPanel<String> statusCb;
    private JMABButton sendMeldungButton;

    private String selectedBetreff;

    private String selectedBeschreibung;

    private AdmileoBeschreibungsPanel kommentarPanel;

    private String selectedKommentar;

    private Integer selectedFertigstellung;

    private boolean selectedIsAbgeschlossen;

    private final LauncherInterface launcher;

    private final JFrame parentFrame;

    private final Translator translator;

    private JMABPanel panelAktion;

    private JMABPanel panelRueckmeldung;

    private final ModuleInterface moduleInterface;

    /**
     * The translator and both status strings are assigned before init(), because init builds the
     * status and progress combos that read them.
     */
    public AktionDetailPanel(JFrame parent, LauncherInterface launcher, ModuleInterface moduleInterface, PanelTyp typ) {
        super(launcher);
        this.parentFrame = parent;

        this.launcher = launcher;
        this.moduleInterface = moduleInterface;
        translator = launcher.getTranslator();

        this.typ = typ;
        // Status text !!!
        statusAbgeschlossenStr = translator.translate("abgeschlossen");
        statusOffenStr = translator.translate("offen");

        init();
    }

    public boolean isMeldeAktionAktion() {
        return (typ == PanelTyp.TYP_AKTION_IN_MELDEAKTION_BEARBEITEN);
    }

    public boolean isEditAktion() {
        return (typ == PanelTyp.TYP_AKTION_BEARBEITEN);
    }

    /**
     * One column, two rows: action section on top, feedback section below; every input starts
     * disabled or read-only until setAktion lets doUpdate enable them by mode and closed state.
     */
    private void init() {
        setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

        add(getPanelAktion(), "0,0");
        add(getPanelRueckmeldung(), "0,1");

        getTextfieldBetreff().setEditable(false);
        getPanelSelectFaelligAm().setEnabled(false);
        getComboboxFortschritt().setEnabled(false);
        getComboboxStatus().setEnabled(false);
        getPanelBeschreibung().setEnabled(false);
        getPanelKommentar().setEnabled(false);
        getButtonSendMeldung().setEnabled(false);
    }

    private JMABPanel getPanelAktion() {
        if (panelAktion == null) {
            // Zero-width margins around two content columns: the person picker fills, the date
            // panel gets a fixed 120-pixel column, and subject and description span both
            // ("1,2,2,2").
            panelAktion = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, 120.0, 0 },
                    { 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0 } }));
            panelAktion.setBorder(BorderFactory.createTitledBorder(translator.translate(BORDER_AKTION_DEFAULT)));
            panelAktion.add(getPanelSelectPerson(), "1,1");
            panelAktion.add(getPanelSelectFaelligAm(), "2,1");
            panelAktion.add(getTextfieldBetreff(), "1,2,2,2");
            panelAktion.add(getPanelBeschreibung(), "1,3,2,3");

        }
        return panelAktion;
    }

    private JMABPanel getPanelRueckmeldung() {
        if (panelRueckmeldung == null) {
            // The comment spans both fill columns, and progress and status share the second row
            // half and half.
            panelRueckmeldung = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, JxTableLayout.FILL, 0 },
                    { 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0 } }));
            panelRueckmeldung.setBorder(BorderFactory.createTitledBorder(translator.translate(BORDER_RUECKMELDUNG_DEFAULT)));
            panelRueckmeldung.add(getPanelKommentar(), "1,1,2,1");
            panelRueckmeldung.add(getComboboxFortschritt(), "1,2");
            panelRueckmeldung.add(getComboboxStatus(), "2,2");
        }
        return panelRueckmeldung;
    }

    private AdmileoBeschreibungsPanel getPanelKommentar() {
        if (kommentarPanel == null) {
            // Every text change goes through setKommentar, which keeps it only for a bound action
            // in edit mode or in the Meldeaktion mode.
            kommentarPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
            kommentarPanel.setCaptionTranslated(translator.translate("Kommentar"));
            kommentarPanel.setPreferredSize(new Dimension(150, 150));
            kommentarPanel.setToolTipText(translator.translate("<html>Kommentare des Bearbeiters</html>"));
            kommentarPanel.addBeschreibungsEditorListener(new EditorListener() {

                @Override
                public void textChanged(String text) {
                    setKommentar(text);
                }
            });
        }
        return kommentarPanel;
    }

    private AdmileoBeschreibungsPanel getPanelBeschreibung() {
        if (beschreibungsPanel == null) {
            beschreibungsPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
            beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));
            beschreibungsPanel.setPreferredSize(new Dimension(150, 150));
            beschreibungsPanel.setToolTipText(translator.translate("<html>Beschreibung der Aktion</html>"));
            beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

                @Override
                public void textChanged(String text) {
                    setBeschreibung(text);
                }
            });
        }
        return beschreibungsPanel;
    }

    private JxPanelSingleDate getPanelSelectFaelligAm() {
        if (dueDatePanel == null) {
            dueDatePanel = new JxPanelSingleDate(translator.translate("F\u00e4llig am"), launcher);
            // The server date, read once when the panel is first built, is passed as the first
            // selectable date.
            dueDatePanel.setFirstSelectableDate(launcher.getDataserver().getServerDate());
            dueDatePanel.addChangeListener(new DateListener() {

                @Override
                public void itemDateSelected(DateUtil date) {
                    setDate(date);
                }

                // Only single-date selections are used; the range callback is left empty.
                @Override
                public void itemDateSelected(DateUtil from, DateUtil to) {
                }
            });
        }
        return dueDatePanel;
    }

    private JMABPanel getPanelSelectPerson() {
        if (searchPersonPanel == null) {
            searchPersonPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
            searchPersonPanel.add(getTextfieldPerson(), "0,0");
            // "1,0,c,b" centres the send button horizontally and aligns it to the bottom of the
            // row, next to the handler name.
            searchPersonPanel.add(getButtonSendMeldung(), "1,0,c,b");
        }
        return searchPersonPanel;
    }

    /**
     * Edit mode: values under 100 go straight into the action; 100 asks for confirmation and, if
     * refused, resets the combo to the stored progress. For example, an action at 40 with 100
     * picked and No answered returns status to open and progress to 40. Meldeaktion mode only
     * remembers the value; 100 also marks the action as closed and selects the closed status.
     */
    private void setFertigstellung(PercentValue o) {
        if (isEditAktion()) {
            if ((action != null) && (o.getValueAsInt() < 100)) {
                action.setFertigstellung(o.getValueAsInt());
            } else if ((o.getValueAsInt() == 100) && !tryAktionAbschliessen()) {
                getComboboxFortschritt().setSelectedItem(action.getFertigstellung());
            }

        } else if (isMeldeAktionAktion()) {
            selectedFertigstellung = o.getValueAsInt();

            if (selectedFertigstellung == 100) {
                setIsAbgeschlossen(true);
                getComboboxStatus().setSelectedItem(statusAbgeschlossenStr);
            }
        }
    }

    public Integer getSelectedFertigstellung() {
        return selectedFertigstellung;
    }

    /**
     * In the Meldeaktion mode, or with no bound action, the subject is kept in selectedBetreff,
     * which getSelectedName returns.
     */
    private void setAktionBetreff(String str) {
        if (isEditAktion() && (action != null)) {
            action.setBetreff(str);
        } else {
            selectedBetreff = str;
        }

    }

    /**
     * In edit mode only closing is acted on, and only after confirmation; choosing open does not
     * change the action. In the Meldeaktion mode the flag is stored, and closing forces progress
     * to 100 in both the field and the combo.
     */
    private void setIsAbgeschlossen(boolean isAbgeschlossen) {
        if (isEditAktion()) {

            if ((action != null) && isAbgeschlossen) {
                tryAktionAbschliessen();
            }
        } else if (isMeldeAktionAktion()) {
            selectedIsAbgeschlossen = isAbgeschlossen;

            if (isAbgeschlossen) {
                selectedFertigstellung = 100;
                getComboboxFortschritt().setSelectedItem(100);
            }
        }
    }

    public boolean getSelectedIsAbgeschlossen() {
        return selectedIsAbgeschlossen;
    }

    /**
     * Unlike the other setters, there is no fallback field in edit mode without a bound action, so
     * the text is not kept anywhere.
     */
    private void setKommentar(String text) {
        if (isEditAktion() && (action != null)) {
            action.setKommentar(text);
        } else if (isMeldeAktionAktion()) {
            selectedKommentar = text;
        }
    }

    public String getSelectedKommentar() {
        return selectedKommentar;
    }

    public String getSelectedName() {
        return selectedBetreff;
    }

    private void setBeschreibung(String str) {
        if (isEditAktion() && (action != null)) {
            action.setBeschreibung(str);
        } else {
            selectedBeschreibung = str;
        }
    }

    public String getSelectedBeschreibung() {
        return selectedBeschreibung;
    }

    /**
     * A null person is never written to the action; it goes to selectedPerson. The name field is
     * updated in every case, and null shows an empty text.
     */
    private void setPerson(Person person) {
        if (isEditAktion() && (action != null) && (person != null)) {
            action.setPersonBearbeiter(person);
        } else {
            selectedPerson = person;
        }
        getTextfieldPerson().setText((person != null) ? person.getName() : "");
    }

    public Person getSelectedBearbeiter() {
        return selectedPerson;
    }

    protected void setDate(Date date) {
        if (isEditAktion() && (action != null)) {
            action.setDueDate(date);
        } else {
            selectedDate = date;
        }
    }

    public Date getSelectedDueDate() {
        return selectedDate;
    }

    /**
     * Reads the checkbox state, creating the checkbox on the first call.
     */
    public boolean getSendMessageNow() {
        return getCheckboxSendMeldung().isSelected();
    }

    private JxTextField getTextfieldPerson() {
        if (textfieldPerson == null) {
            textfieldPerson = GenericComponentFactory.createUneditableJxTextField(translator.translate("Bearbeiter"),
                    launcher.getTranslator(), launcher);

        }
        return textfieldPerson;
    }

    private AscTextField<String> getTextfieldBetreff() {
        if (textfieldBetreff == null) {
            textfieldBetreff = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Betreff"))
                    .nullAllowed(false).get();
            // The subject is pushed only when the field commits a value, not on every keystroke,
            // and is read back from the field itself.
            textfieldBetreff.addCommitListener(evt -> setAktionBetreff(getTextfieldBetreff().getValue()));

        }
        return textfieldBetreff;
    }

    /**
     * A null action clears the display through setClear and returns without changing the bound
     * action.
     */
    public void setAktion(ProjectQueryAktion aktion) {
        if ((!isEditAktion() && !isMeldeAktionAktion()) || (aktion == null)) {
            if (aktion == null) {
                setClear();
            }
            return;
        }

        // Unregisters from the previous action before switching, so its later changes no longer
        // refresh this panel.
        if (action != null) {
            action.removeEMPSObjectListener(this);
        }
        action = aktion;

        if (action != null) {
            action.addEMPSObjectListener(this);
        }
        doUpdate();

    }

    /**
     * Expects the bound action to have both a creator and a handler, since both names are read
     * without null checks for the border captions.
     */
    private void doUpdate() {
        if (action != null) {
            boolean isAbgeschlossen = action.getIsAbgeschlossen();

            String borderStr = String.format(translator.translate("Aktion, angelegt von: %s"), action
                    .getPersonHatAngelegt().getName());
            getPanelAktion().setBorder(BorderFactory.createTitledBorder(borderStr));

            borderStr = String.format("%s: %s", translator.translate(BORDER_RUECKMELDUNG_DEFAULT), action
                    .getPersonBearbeiter().getName());
            getPanelRueckmeldung().setBorder(BorderFactory.createTitledBorder(borderStr));

            getTextfieldBetreff().setText(action.getBetreff());
            // Subject, description and due date are editable only in edit mode on an open action;
            // the comment below stays enabled for any open action in either mode.
            getTextfieldBetreff().setEditable(isEditAktion() && !isAbgeschlossen);
            getPanelBeschreibung().setText((action.getBeschreibung() != null) ? action.getBeschreibung() : "");
            getPanelBeschreibung().setEnabled(isEditAktion() && !isAbgeschlossen);

            // In edit mode this also writes the same handler back into the action.
            setPerson(action.getPersonBearbeiter()); // Eigens für Textfield

            DateUtil dueDate = action.getDueDate();
            getPanelSelectFaelligAm().setDate(dueDate);
            getPanelSelectFaelligAm().setEnabled(isEditAktion() && !isAbgeschlossen);

            if (isAbgeschlossen) {
                getComboboxFortschritt().setSelectedItem(action.getFertigstellung());
                getComboboxFortschritt().setEnabled(false);
            } else {
                // The empty entry that setClear adds is dropped again for an open action, so only
                // real percentages remain selectable.
                getComboboxFortschritt().removeNullItem(); // Bei Edit war null möglich!
                getComboboxFortschritt().setSelectedItem(action.getFertigstellung());
                getComboboxFortschritt().setEnabled(true);
            }

            if (isAbgeschlossen) {
                getComboboxStatus().setSelectedItem(statusAbgeschlossenStr);
                getComboboxStatus().setEnabled(false);
            } else {
                getComboboxStatus().removeNullItem(); // Bei Edit war null möglich!
                getComboboxStatus().setSelectedItem(statusOffenStr);
                getComboboxStatus().setEnabled(true);
            }

            // The send button is enabled only for an open action in edit mode that has no message
            // sent yet, and it is hidden entirely in the Meldeaktion mode.
            getButtonSendMeldung().setEnabled(
                    !isAbgeschlossen && isEditAktion() && !action.hasSendMeldung());
            getButtonSendMeldung().setVisible(isEditAktion());

            // Bedarf der Bearbeiter noch an Bearbeitung
            getPanelKommentar().setText((action.getKommentar() != null) ? action.getKommentar() : "");
            getPanelKommentar().setEnabled(!isAbgeschlossen);

            if (isAbgeschlossen) {
                getPanelSelectFaelligAm().setLabelText(translator.translate("Abgeschlossen am"));
            } else {
                getPanelSelectFaelligAm().setLabelText(translator.translate("F\u00e4llig am"));
            }
        } else {
            // Without an action, the same controls are disabled as in init.
            getTextfieldBetreff().setEditable(false);
            getPanelSelectFaelligAm().setEnabled(false);
            getComboboxFortschritt().setEnabled(false);
            getComboboxStatus().setEnabled(false);
            getPanelBeschreibung().setEnabled(false);
            getPanelKommentar().setEnabled(false);
            getButtonSendMeldung().setEnabled(false);
        }
    }

    /**
     * Resets borders to the default captions, empties all fields, gives both combos a fresh empty
     * entry and disables everything; the bound action and its listener registration stay as they
     * were.
     */
    private void setClear() {
        getPanelAktion().setBorder(BorderFactory.createTitledBorder(translator.translate(BORDER_AKTION_DEFAULT)));
        getPanelRueckmeldung().setBorder(
                BorderFactory.createTitledBorder(translator.translate(BORDER_RUECKMELDUNG_DEFAULT)));

        getTextfieldBetreff().setText("");
        getTextfieldBetreff().setEditable(false);
        getPanelBeschreibung().setText("");
        getPanelBeschreibung().setEnabled(false);
        setPerson(null);

        getPanelSelectFaelligAm().setDate(null);
        getPanelSelectFaelligAm().setEnabled(false);
        // The empty entry is removed before it is added, so repeated clears leave only one.
        getComboboxFortschritt().removeNullItem();
        getComboboxFortschritt().addNullItem(true);
        getComboboxFortschritt().setEnabled(false);
        getComboboxStatus().removeNullItem();
        getComboboxStatus().addNullItem(true);
        getComboboxStatus().setEnabled(false);
        getButtonSendMeldung().setEnabled(false);

        getPanelKommentar().setText("");
        getPanelKommentar().setEnabled(false);
    }

    private JMABCheckBox getCheckboxSendMeldung() {
        if (sendMeldungCb == null) {
            sendMeldungCb = new JMABCheckBox(launcher, translator.translate("sofort Meldung an Bearbeiter senden"));
            sendMeldungCb
                    .setToolTipText(translator
                            .translate("<html>Legt fest, ob sofort eine Meldung an den Bearbeiter gesendet werden soll.<br>Die Meldung kann auch sp\u00e4ter gesendet werden falls noch nicht alle Angaben endg\u00fcltig sind.</html>"));
        }
        return sendMeldungCb;
    }

    private ProzentComboBoxPanel getComboboxFortschritt() {
        if (fortschrittCb == null) {
            // The status combo is handed in and therefore built first, through its lazy getter,
            // inside this call.
            fortschrittCb = new ProzentComboBoxPanel(launcher, translator.translate("Fortschritt"), getComboboxStatus());

            if (isEditAktion() || isMeldeAktionAktion()) {
                // Every progress selection is routed to setFertigstellung, which checks the mode
                // itself.
                fortschrittCb.addSelectionListener(new SelectionListener<PercentValue>() {

                    @Override
                    public void itemGotSelected(PercentValue o) {
                        setFertigstellung(o);
                    }
                });
            }
        }
        return fortschrittCb;
    }

    private JxComboBoxPanel<String> getComboboxStatus() {
        if (statusCb == null) {

            // Items are open then closed, in that order, using the translated texts.
            statusCb = new JxComboBoxPanel<>(launcher, translator.translate("Status"), Arrays.asList(statusOffenStr,
                    statusAbgeschlossenStr), null);

            if (isEditAktion() || isMeldeAktionAktion()) {
                statusCb.addSelectionListener(new SelectionListener<String>() {

                    @Override
                    public void itemGotSelected(String o) {
                        // Only the translated closed text counts as closed; selecting open calls
                        // setIsAbgeschlossen(false).
                        boolean isAbgeschlossen = o.equals(statusAbgeschlossenStr);
                        setIsAbgeschlossen(isAbgeschlossen);
                    }
                });
            }
        }
        return statusCb;
    }

    private JMABButton getButtonSendMeldung() {
        if (sendMeldungButton == null) {
            sendMeldungButton = new JMABButton(launcher, launcher.getGraphic().getIconsForAnything().getEmail());

            sendMeldungButton.setToolTipText(translator
                    .translate("Hinweis auf diese Aktion per Meldung an Bearbeiter senden"));
            sendMeldungButton.setPreferredSize(new Dimension(23, 23));
            sendMeldungButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The button is disabled only when the controller reports the message as sent,
                    // so a failed attempt can be retried; doUpdate also keeps it disabled once the
                    // action records a sent message.
                    boolean wasSent = AamController.trySendMeldungForAktion(action, launcher);

                    if (wasSent) {
                        sendMeldungButton.setEnabled(false);
                    }
                }
            });

        }
        return sendMeldungButton;
    }

    /**
     * Passes the identical id and arguments on to each child control, with no suffix added.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(id, args);
        getTextfieldBetreff().setEMPSModulAbbildId(id, args);

        getPanelSelectPerson().setEMPSModulAbbildId(id, args);
        getTextfieldPerson().setEMPSModulAbbildId(id, args);

        getPanelSelectFaelligAm().setEMPSModulAbbildId(id, args);

        getPanelBeschreibung().setEMPSModulAbbildId(id, args);

        getComboboxFortschritt().setEMPSModulAbbildId(id, args);

        getComboboxStatus().setEMPSModulAbbildId(id, args);

        getButtonSendMeldung().setEMPSModulAbbildId(id, args);

        getPanelKommentar().setEMPSModulAbbildId(id, args);
    }

    /**
     * Yes closes the action in the name of the logged-in person and returns true; No, or closing
     * the dialog, returns false and sets the status combo back to open. A bound action is
     * required.
     */
    private boolean tryAktionAbschliessen() {
        String msg = translator.translate("<html>Aktion endg\u00fcltig abschlie\u00dfen?</html>");
        int answer = JOptionPane.showConfirmDialog(parentFrame, msg, translator.translate("Aktion abschlie\u00dfen"),
                JOptionPane.YES_NO_OPTION);

        if (answer == JOptionPane.YES_OPTION) {
            action.setAbgeschlossen(((Person) launcher.getLoginPerson()));
            return true;
        } else {
            getComboboxStatus().setSelectedItem(statusOffenStr);
            return false;
        }
    }

    /**
     * Any attribute change, whatever its name, refreshes the whole form from the action.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        doUpdate();

    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        doUpdate();
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // Only deletion of the bound action clears the form; other deleted objects are ignored.
        if (theObject == action) {
            setClear();
        }
    }

}
