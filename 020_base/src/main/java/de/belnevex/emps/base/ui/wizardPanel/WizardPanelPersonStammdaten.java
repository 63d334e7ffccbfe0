/*
 * Wizard page that edits the basic data of a VPerson: salutation, title, first name, name
 * addition, last name, and optionally a personnel number and an interface language. Data flows
 * both ways. Commit listeners write each field into the current person, and the panel, registered
 * as that person's change listener, pushes changes from the person back into the fields. Document
 * edits, commits and selections all recompute whether Next is enabled from the mandatory fields.
 * Persons must be switched through setVPerson so the listener moves from the old object to the new
 * one.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.ActionPersonalNummer;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.base.ui.setting.language.LanguageCountryController;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WizardPanelPersonStammdaten extends AscWizardPanel implements IVirtualObjectChangeListener, DocumentListener {
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(WizardPanelPersonStammdaten.class);
    /**
     * Built once when the class loads; the constructor translates it again with the launcher's
     * translator to get the page title.
     */
    public static final String TITEL = new TranslatableString("Stammdaten").getString();
    private AscComboBox comboBoxAnrede;
    private AscComboBox comboBoxTitel;
    private AscTextField<String> textFieldVorname;
    private AscTextField<String> textFieldNachname;
    private AscTextField<String> textFieldZusatz;
    private AscTextField<Long> textFieldPersonalNummer;
    private Translator translator;
    private TextFieldButtonDecorator textFieldButtonDecoratorPersonalNummer;

    /**
     * Die zu bearbeitende Person
     */
    private VPerson vPerson;
    private ActionPersonalNummer actionPersonalNummer;
    /**
     * When false, textFieldPersonalNummer, actionPersonalNummer and the decorator stay null, so
     * every access to them is guarded by this flag.
     */
    private boolean mitPersonalnummer;
    /**
     * Last number that Next found absent from the server's list; personalNummerWiederherstellen
     * writes it back when the person's number becomes null.
     */
    private Long previousPersonalNummer;
    private LauncherInterface launcherInterface;
    private boolean mitOberflaechenSprache;
    /**
     * Created lazily by getLanguageCountryController, which setVPerson calls even when
     * mitOberflaechenSprache is false.
     */
    private LanguageCountryController languageCountryController;

    /**
     * Only hands the RRM handler and title to the superclass; the public constructor passes the
     * launcher interface as the handler.
     */
    private WizardPanelPersonStammdaten(final RRMHandler rrmHandler, final String title) {
        super(rrmHandler, title);
    }

    /**
     * vornamePflicht makes the first name mandatory, and mitOberflaechenSprache adds the language
     * combo in row 3; all fields are built before setVPerson fills them at the end.
     */
    public WizardPanelPersonStammdaten(LauncherInterface launcherInterface, boolean mitPersonalnummer, boolean vornamePflicht,
            final boolean mitOberflaechenSprache) {
        this(launcherInterface, launcherInterface.getTranslator().translate(TITEL));
        this.launcherInterface = launcherInterface;
        this.mitOberflaechenSprache = mitOberflaechenSprache;
        this.translator = launcherInterface.getTranslator();
        this.mitPersonalnummer = mitPersonalnummer;

        DefaultPersistentEMPSObjectComboBoxModel<Salutation> comboBoxModelAnrede
            = new DefaultPersistentEMPSObjectComboBoxModel<Salutation>(
                launcherInterface.getDataserver(), Salutation.class, true) {

                private static final long serialVersionUID = 1L;

                // A null item keeps the model's default text; any other salutation shows its name
                // run through the translator.
                @Override
                protected String getDisplayStringForItem(Salutation item) {
                    if (item == null) {
                        return super.getDisplayStringForItem(item);
                    }
                    return translator.translate(item.getName());
                }
            };

        comboBoxAnrede = new AscComboBox(launcherInterface, comboBoxModelAnrede);
        comboBoxAnrede.setCaption(translator.translate("Anrede"));
        comboBoxAnrede.setToolTipText(translator.translate("Anrede"), translator.translate("Wählen Sie die Anrede der Person."));
        comboBoxAnrede.setIsPflichtFeld(true);
        // Writes the chosen salutation into the current person; Next is rechecked because this
        // combo is mandatory.
        comboBoxAnrede.addCommitListener(new ComboBoxCommitListener() {
            public void valueCommited(final AscComboBox comboBox) {
                Salutation salutation = (Salutation) comboBox.getSelectedItem();
                vPerson.setAnrede(salutation);
                setNextButtonEnabled(getNextButtonEnabled());
            }
        });


        DefaultPersistentEMPSObjectComboBoxModel<Title> comboBoxModelTitel
            = new DefaultPersistentEMPSObjectComboBoxModel<>(
                launcherInterface.getDataserver(), Title.class, true);

        comboBoxTitel = new AscComboBox(launcherInterface, comboBoxModelTitel);
        comboBoxTitel.setCaption(translator.translate("Titel"));
        comboBoxTitel.setToolTipText(translator.translate("Titel"), translator.translate("Wählen Sie den Titel der Person."));
        comboBoxTitel.addCommitListener(new ComboBoxCommitListener() {
            public void valueCommited(final AscComboBox comboBox) {
                Title title = (Title) comboBox.getSelectedItem();
                vPerson.setTitel(title);
                setNextButtonEnabled(getNextButtonEnabled());
            }
        });

        textFieldVorname = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Vorname"))
                .get();
        textFieldVorname.setIsPflichtFeld(vornamePflicht);
        textFieldVorname.setToolTipText(translator.translate("Vorname"), translator.translate("Setzen Sie hier den Vornamen der Person."));
        // The panel itself is the document listener, so Next follows each keystroke before the
        // value is committed to the person.
        textFieldVorname.getDocument().addDocumentListener(this);
        textFieldVorname.addCommitListener(new CommitListener<String>() {
            public void valueCommited(final AscTextField<String> textField) {
                vPerson.setVorname(textFieldVorname.getValue());
            }
        });

        // mandatory() makes the last name a required field, so Next stays disabled while it is
        // empty.
        textFieldNachname = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Nachname")).mandatory()
                .get();
        textFieldNachname.setToolTipText(translator.translate("Nachname"), translator.translate("Setzen Sie hier den Nachnamen der Person."));
        textFieldNachname.getDocument().addDocumentListener(this);
        textFieldNachname.addCommitListener(new CommitListener<String>() {
            public void valueCommited(final AscTextField<String> textField) {
                vPerson.setNachname(textFieldNachname.getValue());
            }
        });

        textFieldZusatz = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Zusatz")).get();
        textFieldZusatz.setToolTipText(translator.translate("Zusatz"), translator.translate("Setzen Sie hier den Zusatz zum Namen."));
        textFieldZusatz.getDocument().addDocumentListener(this);
        textFieldZusatz.addCommitListener(new CommitListener<String>() {
            public void valueCommited(final AscTextField<String> textField) {
                vPerson.setZusatz(textField.getValue());
            }
        });

        // Three equal fill columns and four rows of preferred height: row 0 salutation and title,
        // row 1 first name, addition and last name, row 2 personnel number, row 3 language.
        final double size[][] = { { JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL },
                { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
        final JxTableLayout jxTableLayout = new JxTableLayout(size);

        setLayout(jxTableLayout);

        add(comboBoxAnrede, "0,0");
        add(comboBoxTitel, "1,0");
        add(textFieldVorname, "0,1");
        add(textFieldZusatz, "1,1");
        add(textFieldNachname, "2,1");

        /*
         * Personalnummer
         */
        if (mitPersonalnummer) {
            // Integer format without grouping, so 1234567 shows as "1234567" rather than with
            // separators, matching the plain digit string stored on the person.
            NumberFormat numberFormat = NumberFormat.getIntegerInstance();
            numberFormat.setGroupingUsed(false);
            String captionPersonalnummer = translator.translate("Personalnummer");
            // Accepts at most 20 characters, no negative values, and counts as a mandatory field.
            textFieldPersonalNummer = new TextFieldBuilderLong(launcherInterface, translator).maxCharacters(20).negativ(false)
                    .format(numberFormat).caption(captionPersonalnummer).mandatory().get();
            textFieldPersonalNummer.setToolTipText(captionPersonalnummer,
                    translator.translate("Schreiben oder Generieren Sie die Personalnummer."));
            textFieldPersonalNummer.getDocument().addDocumentListener(this);
            textFieldPersonalNummer.addCommitListener(new CommitListener<Long>() {
                public void valueCommited(final AscTextField<Long> textField) {
                    if (vPerson != null) {
                        Long newPersonalnummer = textField.getValue();
                        // Checked against every number on the server; throwing here stops the
                        // listener before the person is updated, and the user sees the translated
                        // message text.
                        boolean existPersonalNumber = existPNummer(launcherInterface, newPersonalnummer);
                        if (existPersonalNumber) {
                            String string = translator.translate("Die Personalnummer ist im System schon vorhanden!");
                            throw new RuntimeException(string);
                        }
                        // Stored as a decimal string, for example 4711L becomes "4711"; an empty
                        // field clears the number.
                        vPerson.setPersonalNummer(newPersonalnummer != null ? newPersonalnummer + "" : null);
                    }
                }
            });

            // The vPerson field is still null at this point; setVPerson later hands the action the
            // real person through setIPersonalNummer.
            actionPersonalNummer = new ActionPersonalNummer(launcherInterface, vPerson);
            // The decorator wraps the field with a button that runs the generating action, and the
            // decorator, not the bare field, is placed in the layout.
            textFieldButtonDecoratorPersonalNummer = new TextFieldButtonDecorator(textFieldPersonalNummer, false);
            textFieldButtonDecoratorPersonalNummer.addButton(launcherInterface, actionPersonalNummer);
            add(textFieldButtonDecoratorPersonalNummer, "0,2");
        }

        if (mitOberflaechenSprache) {
            add(getLanguageCountryController().getJComboLanguage(), "0,3");
        }

        // This local shadows the field; the new person takes the combo's initial salutation so
        // both agree before setVPerson copies the person into the fields.
        VPerson vPerson = new VPerson(launcherInterface);
        vPerson.setAnrede((Salutation) comboBoxAnrede.getSelectedItem());

        setVPerson(vPerson);
    }

    /**
     * Creates the controller on first call, makes its language combo mandatory with a null entry,
     * and routes each selection to the current person followed by a Next check.
     */
    LanguageCountryController getLanguageCountryController() {
        if (languageCountryController == null) {

            languageCountryController = new LanguageCountryController(launcherInterface);
            languageCountryController.getJComboLanguage().setIsPflichtFeld(true);
            languageCountryController.getJComboLanguage().addNullItem(true);
            languageCountryController.getJComboLanguage().addSelectionListener(new SelectionListener<Sprachen>() {

                @Override
                public void itemGotSelected(Sprachen sprache) {
                    vPerson.setSprache(sprache);
                    setNextButtonEnabled(getNextButtonEnabled());
                }
            });
        }

        return languageCountryController;
    }

    /**
     * The old person loses this listener before the field is reassigned, so later changes to it no
     * longer reach the form.
     */
    public void setVPerson(VPerson vPerson) {
        if (this.vPerson != null) {
            this.vPerson.removeIVirtualObjectChangeListener(this);
        }

        this.vPerson = vPerson;

        // A null person empties every field and detaches the personnel number action.
        if (vPerson == null) {
            comboBoxAnrede.setSelectedItem(null);
            comboBoxTitel.setSelectedItem(null);
            textFieldVorname.setText(null);
            textFieldZusatz.setText(null);
            textFieldNachname.setText(null);

            if (mitPersonalnummer) {
                textFieldPersonalNummer.setText(null);
                actionPersonalNummer.setIPersonalNummer(null);
            }
        } else {
            vPerson.addIVirtualObjectChangeListener(this);

            // Registration happens before the fields are filled; the personnel number action also
            // gets the person so it can write a generated number into it.
            comboBoxAnrede.setSelectedItem(vPerson.getAnrede());
            comboBoxTitel.setSelectedItem(vPerson.getTitel());
            textFieldVorname.setText(vPerson.getVorname());
            textFieldZusatz.setText(vPerson.getZusatz());
            textFieldNachname.setText(vPerson.getNachname());

            if (mitPersonalnummer) {
                actionPersonalNummer.setIPersonalNummer(vPerson);
                // A stored number that does not parse, such as "A12", is logged and shown as an
                // empty field.
                if (vPerson.getPersonalNummer() != null) {
                    Long parseLong = null;
                    try {
                        parseLong = Long.parseLong(vPerson.getPersonalNummer());
                    } catch (NumberFormatException e) {
                        log.error("Caught Exception", e);
                    }
                    textFieldPersonalNummer.setValue(parseLong);
                } else {
                    textFieldPersonalNummer.setValue(null);
                }
            }
        }

        // Runs for null as well, and creates the language controller even when its combo is not on
        // the panel.
        getLanguageCountryController().setHasSprache(vPerson);

        setNextButtonEnabled(getNextButtonEnabled());
    }

    @Override
    protected boolean getNextButtonEnabled() {
        // Depends only on mandatory fields having a value; the duplicate personnel number check
        // plays no part here.
        return UiUtils.haveAllPflichtfelderAValue(this);
    }

    /**
     * VPERSON_PERSON refreshes every field; each single-field case refreshes only its own
     * component, and any other field value is ignored.
     */
    public void changed(VirtualObjectFeld feld) {
        switch (feld) {
        case VPERSON_PERSON:
            comboBoxAnrede.setSelectedItem(vPerson.getAnrede());
            comboBoxTitel.setSelectedItem(vPerson.getTitel());
            textFieldVorname.setValue(vPerson.getVorname());
            textFieldZusatz.setValue(vPerson.getZusatz());
            textFieldNachname.setValue(vPerson.getNachname());

            if (mitPersonalnummer) {
                if (vPerson.getPersonalNummer() != null) {
                    Long parseLong = null;
                    try {
                        parseLong = Long.parseLong(vPerson.getPersonalNummer());
                    } catch (NumberFormatException e) {
                        log.error("Caught Exception", e);
                    }
                    textFieldPersonalNummer.setValue(parseLong);
                } else {
                    // Writing the number back fires this method again, and the second pass takes
                    // the parse branch.
                    personalNummerWiederherstellen();
                }
            }
            break;
        case VPERSON_ANREDE:
            comboBoxAnrede.setSelectedItem(vPerson.getAnrede());
            break;
        case VPERSON_TITLE:
            comboBoxTitel.setSelectedItem(vPerson.getTitel());
            break;
        case VPERSON_VORNAME:
            textFieldVorname.setValue(vPerson.getVorname());
            break;
        case VPERSON_ZUSATZ:
            textFieldZusatz.setValue(vPerson.getZusatz());
            break;
        case VPERSON_NACHNAME:
            textFieldNachname.setValue(vPerson.getNachname());
            break;
        // Same parsing as in setVPerson; a number reset to null triggers the restore of the last
        // accepted value.
        case VPERSON_PERSONALNUMMER:
            if (mitPersonalnummer) {
                if (vPerson.getPersonalNummer() != null) {
                    Long parseLong = null;
                    try {
                        parseLong = Long.parseLong(vPerson.getPersonalNummer());
                    } catch (NumberFormatException e) {
                        log.error("Caught Exception", e);
                    }
                    textFieldPersonalNummer.setValue(parseLong);
                } else {
                    personalNummerWiederherstellen();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Writes the last number accepted by Next back to the person. Without an earlier Next there is
     * nothing to restore and the field is emptied.
     */
    private void personalNummerWiederherstellen() {
        // For example, a stored 4711 is written back as "4711", which fires VPERSON_PERSONALNUMMER
        // again and shows 4711 in the field.
        if (previousPersonalNummer != null) {
            vPerson.setPersonalNummer(String.valueOf(previousPersonalNummer));
        } else {
            textFieldPersonalNummer.setValue(null);
        }
    }

    /**
     * All three DocumentListener callbacks do the same: any text change in a registered field
     * rechecks Next.
     */
    public void insertUpdate(DocumentEvent e) {
        setNextButtonEnabled(getNextButtonEnabled());
    }

    public void removeUpdate(DocumentEvent e) {
        setNextButtonEnabled(getNextButtonEnabled());
    }

    public void changedUpdate(DocumentEvent e) {
        setNextButtonEnabled(getNextButtonEnabled());
    }

    /**
     * Rechecks Next on entering the page, since the person may have changed while another page was
     * showing.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        setNextButtonEnabled(getNextButtonEnabled());
    }

    @Override
    public boolean nextButtonTriggered() {
        // The number is remembered only if the server does not know it yet; an empty field gives
        // null, whose string "null" is looked up.
        if (mitPersonalnummer) {
            Long value = textFieldPersonalNummer.getValue();
            if (!existPNummer(launcherInterface, value)) {
                previousPersonalNummer = value;
            }
        }
        // Next proceeds through the superclass regardless of the duplicate check.
        return super.nextButtonTriggered();
    }

    /**
     * Fetches the complete list from the data server on each call and looks for the decimal
     * string, so 4711 is searched as "4711" and null as "null".
     */
    private boolean existPNummer(LauncherInterface launcherInterface, Long newPersonalnummer) {
        ArrayList<String> personalnrliste = new ArrayList<>(launcherInterface.getDataserver().getAllPersonelNumbers());

        return personalnrliste.contains(newPersonalnummer + "");
    }
}
