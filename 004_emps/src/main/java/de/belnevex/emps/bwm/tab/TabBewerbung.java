/*
 * Shows one job application in a scrolling tab with four titled sections (general data, salary
 * wishes, cover letters, other) and writes every edit straight back into that application. Each
 * widget is built once, in a lazy getter, and gets a listener that calls the matching setter on
 * theBewerbung. setBewerbung must therefore have set an application before the user edits
 * anything. setBewerbung clears the widgets, moves the change listener from the old application to
 * the new one, and refills the widgets later on the event thread. attributeChanged and
 * objectCreated listen for changes to the shown application or to its free texts and reload the
 * tab when one arrives.
 */
package de.belnevex.emps.bwm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabBewerbung extends JMABScrollPane implements
        BewerbungPanel, EMPSObjectListener, UIKonstanten {
    private static final Logger log = LoggerFactory.getLogger(TabBewerbung.class);
    /**
     * Translator taken from the launcher in the constructor; it supplies the captions, titled
     * borders and tooltips for all sections.
     */
    private final Translator dict;
    private JPanel jContentPane = null;

    private JMABPanel jP0;

    private JxTextField jtGehaltJahr;

    private AdmileoBeschreibungsPanel jxTDescription;

    private final double p = -2.0;

    private final ModuleInterface gui;

    /**
     * The application being edited. It is null until the first setBewerbung call, and every widget
     * listener below writes into it.
     */
    private Bewerbung theBewerbung;

    private JMABPanel jP1;

    private JxPanelSingleDate jtEintritt;

    private JxDurationSpinnerPanel jDWaz;

    private JxTextField jtBewerbungAls;

    /**
     * Currency that the four salary figures are given in; the selection is written to the
     * application with setWaehrung.
     */
    private JxComboBoxPanel<Waehrung> jCBWaehrung;

    private JxTextField jTGefundenWo;

    private JxPanelSingleDate jDGefundenAm;

    private JxCheckBoxPanel jCBUnbefristet;

    /**
     * Free text field for the notice period at the current employer; its text goes unchanged to
     * setKuendigungsfirstVorigerArbeitgeber.
     */
    private JxTextField jCBKuendigungsdauer;

    private JxCheckBoxPanel jCBUnterlagenVollstaendig;

    private JxPanelSingleDate jDUnterlagenZurueck;

    private JMABPanel jPGehalt;

    private JxTextField jtGehaltTag;

    private JxTextField jtGehaltStunde;

    private JxTextField jtGehaltMonat;

    private JxPanelSingleDate jSDEingegangenAm;

    /**
     * Person search whose chosen Person is stored on the application with setGefundenDurch.
     */
    private SearchPersonPanel jxSearchPerson;

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Built on the first call only; later calls return the same panel. The constructor calls
        // this once, and that call creates every widget through the section getters. The four
        // sections stack in one column as rows 0 to 3, and only row 2, the cover letters, gets the
        // f size.
        if (jContentPane == null) {

            jContentPane = new JPanel();
            final double p = -2.0;
            final double f = -1.0;
            double[][] size = { { f }, { p, p, f, p } };

            jContentPane.setLayout(new TableLayout(size));

            jContentPane.add(getJPGenerell(), "0,0");
            jContentPane.add(getJPGehalt(), "0,1");
            jContentPane.add(getJPAnschreiben(), "0,2");
            jContentPane.add(getJPSonstiges(), "0,3");

        }
        return jContentPane;
    }

    /**
     * Builds the "Sonstiges" section, which holds only the description editor.
     */
    private JPanel getJPSonstiges() {
        if (jP1 == null) {
            final double f = -1.0;
            final double sF = 3;

            jP1 = new JMABPanel(this.launcher);
            jP1.setBorder(BorderFactory.createTitledBorder(this.dict
                    .translate("Sonstiges")));
            // The editor's text is written to setBeschreibung on each change; attributeChanged
            // later pushes outside changes of "beschreibung" back into this editor.
            jxTDescription = new AdmileoBeschreibungsPanel(gui.getFrame(), this.gui, this.launcher);

            jxTDescription.setCaptionTranslated(this.launcher.getTranslator()
                    .translate("Beschreibung"));
            jxTDescription.addBeschreibungsEditorListener(new EditorListener() {
                @Override
                public void textChanged(String str) {
                    theBewerbung.setBeschreibung(str);
                }
            });

            // Three columns, a 3 wide margin, the editor and another 3 wide margin, over one row
            // of fixed height 100; the editor sits in the middle column "1,0".
            double[][] size = { { sF, f, sF }, { 100 } };
            jP1.setLayout(new TableLayout(size));
            jP1.add(jxTDescription, "1,0");
        }
        return jP1;
    }

    /**
     * Builds the salary section: four numeric fields (year, month, day rate, hour rate) and the
     * currency box, all in one row.
     */
    private JPanel getJPGehalt() {
        if (jPGehalt == null) {

            jPGehalt = new JMABPanel(this.launcher);
            jPGehalt.setBorder(BorderFactory.createTitledBorder(this.dict
                    .translate("Gehaltsvorstellungen")));
            jtGehaltJahr = new JxTextField(this.launcher,
                    this.dict.translate("Jahresgehalt"), this.dict, 40,
                    3);
            jtGehaltJahr.setZahl(0);
            // Reads the field as an Integer and widens it to long, so typing 52000 calls
            // setGehaltJahr(52000L). When getInteger yields null, the stored value is cleared to
            // null rather than set to zero.
            jtGehaltJahr.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    if (jtGehaltJahr.getInteger() != null) {
                        theBewerbung.setGehaltJahr(jtGehaltJahr.getInteger()
                                .longValue());
                    } else {
                        theBewerbung.setGehaltJahr(null);
                    }

                }
            });

            jtGehaltMonat = new JxTextField(this.launcher,
                    this.dict.translate("Monatsgehalt"), this.dict, 40,
                    3);
            jtGehaltMonat.setZahl(0);
            // Same pattern as the yearly field, writing to setGehaltMonat.
            jtGehaltMonat.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    if (jtGehaltMonat.getInteger() != null) {
                        theBewerbung.setGehaltMonat(jtGehaltMonat.getInteger()
                                .longValue());
                    } else {
                        theBewerbung.setGehaltMonat(null);
                    }

                }
            });

            jtGehaltTag = new JxTextField(this.launcher,
                    this.dict.translate("Tagessatz"), this.dict, 40,
                    3);
            jtGehaltTag.setZahl(0);
            // Same pattern, writing the day rate to setGehaltTagessatz.
            jtGehaltTag.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    if (jtGehaltTag.getInteger() != null) {
                        theBewerbung.setGehaltTagessatz(jtGehaltTag
                                .getInteger().longValue());
                    } else {
                        theBewerbung.setGehaltTagessatz(null);
                    }

                }
            });

            jtGehaltStunde = new JxTextField(this.launcher,
                    this.dict.translate("Stundensatz"), this.dict, 40,
                    3);
            jtGehaltStunde.setZahl(0);
            // Same pattern, writing the hour rate to setGehaltStundensatz.
            jtGehaltStunde.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    if (jtGehaltStunde.getInteger() != null) {
                        theBewerbung.setGehaltStundensatz(jtGehaltStunde
                                .getInteger().longValue());
                    } else {
                        theBewerbung.setGehaltStundensatz(null);
                    }

                }
            });

            // Entries are Waehrung objects, named to the box by the string "getKuerzel". The
            // comparator is built from the login person's language, so the order depends on who is
            // logged in.
            jCBWaehrung = new JxComboBoxPanel<Waehrung>(
                    this.launcher,
                    this.dict.translate("Angaben in"),
                    Waehrung.class,
                    "getKuerzel",
                    false,
                    null,
                    new ComparatorPersistentEMPSObject(launcher
                            .getLoginPerson().getSprache(), false));

            jCBWaehrung.addSelectionListener(new SelectionListener() {
                // The selected object is cast to Waehrung and stored as the application's
                // currency.
                public void itemGotSelected(Object o) {
                    theBewerbung.setWaehrung((Waehrung) o);

                }
            });

            final double p = -2.0;
            final double f = -1.0;
            final double sF = 3;

            // Nine columns: the five widgets sit at indexes 0, 2, 4, 6 and 8, with 3 wide spacers
            // between the first four and an f column at 7 before the currency box.
            double[][] size = { { p, sF, p, sF, p, sF, p, f, p }, { p } };
            TableLayout tableLayout = new TableLayout(size);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
            jPGehalt.setLayout(tableLayout);
            jPGehalt.add(jtGehaltJahr, "0,0");
            jPGehalt.add(jtGehaltMonat, "2,0");
            jPGehalt.add(jtGehaltTag, "4,0");
            jPGehalt.add(jtGehaltStunde, "6,0");
            jPGehalt.add(jCBWaehrung, "8,0");
        }
        return jPGehalt;
    }

    /**
     * Builds the "Allgemein" section: position applied for, dates, source of the application,
     * working-time wish, check boxes and notice period.
     */
    private JPanel getJPGenerell() {
        if (jP0 == null) {

            jP0 = new JMABPanel(this.launcher);
            jP0.setBorder(BorderFactory.createTitledBorder(this.dict
                    .translate("Allgemein")));

            jtBewerbungAls = new JxTextField(this.launcher, "Bewerbung als",
                    this.dict, 40, 0);
            // Every change to the text is stored with setBewerberAls. setBewerbung may later lock
            // this field and overwrite the shown text with the posting's name.
            jtBewerbungAls.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    theBewerbung.setBewerberAls(str);
                }
            });

            jSDEingegangenAm = new JxPanelSingleDate("Eingegangen am",
                    this.launcher);
            jSDEingegangenAm
                    .setToolTipTextForTextfield(this.dict
                            .translate("Wann ist die Bewerbung im Haus eingegangen"));
            // Only the one-date callback stores anything (setEingegangenAm); the two-date callback
            // is left empty. The same holds for the other date panels below.
            jSDEingegangenAm
                    .addChangeListener(new DateListener() {
                        public void itemDateSelected(DateUtil date) {
                            theBewerbung.setEingegangenAm(date);

                        }

                        public void itemDateSelected(DateUtil date, DateUtil date2) {
                            // Do nothing
                        }
                    });

            jtEintritt = new JxPanelSingleDate("Eintrittstermin",
                    this.launcher);
            jtEintritt.setToolTipTextForTextfield(this.dict
                    .translate("Frühest möglicher Eintrittstermin"));
            // Stores the earliest start date picked by the user with setEintrittstermin.
            jtEintritt.addChangeListener(new DateListener() {
                public void itemDateSelected(DateUtil date) {
                    theBewerbung.setEintrittstermin(date);

                }

                public void itemDateSelected(DateUtil date, DateUtil date2) {
                    // Do nothing
                }
            });

            jTGefundenWo = new JxTextField(this.launcher, "Gefunden in",
                    this.dict, 40, 0);
            // Free text for where the application was found, stored with setGefundenWo.
            jTGefundenWo.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    theBewerbung.setGefundenWo(str);
                }
            });

            // The search is set up with setKtmElemente(false) and setNurAktive(false) before the
            // listener is added. The person it returns is written as setGefundenDurch.
            jxSearchPerson = new SearchPersonPanel(this.gui.getFrame(), this.gui, this.launcher);
            jxSearchPerson.setCaption(this.dict.translate("Gefunden durch"));
            jxSearchPerson.setKtmElemente(false);
            jxSearchPerson.setNurAktive(false);
            jxSearchPerson.addSearchListener(new SearchListener<Person>() {
                @Override
                public void objectChanged(Person thePerson) {
                    theBewerbung.setGefundenDurch(thePerson);
                }
            });

            jDGefundenAm = new JxPanelSingleDate("Gefunden am", this.launcher);
            jDGefundenAm
                    .addChangeListener(new DateListener() {
                        public void itemDateSelected(DateUtil date) {
                            theBewerbung.setGefundenAm(date);
                        }

                        public void itemDateSelected(DateUtil date, DateUtil date2) {
                            // Do nothing
                        }
                    });

            jDWaz = new JxDurationSpinnerPanel("Wochenarbeitszeit",
                    this.launcher, this.dict, null);
            jDWaz.setToolTipText(this.dict.translate("Wochenarbeitszeit"));
            // The wish is stored as getMinutenAbsolut(), a count of minutes. setBewerbung turns
            // that count back into a Duration with new Duration(long).
            jDWaz.addDurationListener(new DurationListener() {

                public void itemGotSelected(Duration duration) {
                    theBewerbung.setWochenarbeitszeitWunsch(duration.getMinutenAbsolut());
                }
            });

            jCBKuendigungsdauer = new JxTextField(
                    this.launcher,
                    "Kündigungsdauer aktueller Arbeitgeber",
                    this.dict, 100,
                    0);
            jCBKuendigungsdauer
                    .addTextChangedListener(new TextChangedListener() {
                        @Override
                        public void textChanged(String str) {
                            theBewerbung.setKuendigungsfirstVorigerArbeitgeber(str);

                        }
                    });

            jCBUnbefristet = new JxCheckBoxPanel(this.launcher,
                    this.dict.translate("Unbefristete Einstellung"),
                    this.dict, false, false);
            jCBUnbefristet
                    .addChangeListener(new JxCheckBox.ChangeListener() {
                        public void change(Boolean value) {
                            theBewerbung
                                    .setUnbefristet(value);

                        }
                    });

            jCBUnterlagenVollstaendig = new JxCheckBoxPanel(this.launcher,
                    this.dict.translate("Unterlagen vollständig"), this.dict,
                    false, false);
            jCBUnterlagenVollstaendig
                    .addChangeListener(new JxCheckBox.ChangeListener() {
                        public void change(Boolean value) {
                            theBewerbung
                                    .setBewerbungsunterlagenVollstaendig(value);

                        }
                    });

            jDUnterlagenZurueck = new JxPanelSingleDate("Unterlagen zurück",
                    this.launcher);
            jDUnterlagenZurueck
                    .addChangeListener(new DateListener() {
                        public void itemDateSelected(DateUtil date) {
                            theBewerbung.setBewerbungsunterlagenZurueck(date);

                        }

                        public void itemDateSelected(DateUtil date, DateUtil date2) {
                            // Do nothing
                        }
                    });

            final double p = -2.0;
            final double f = -1.0;
            final double sF = 3;

            // Bounds the spinner in the same units as the stored minutes. 10080 is 7 × 24 × 60, so
            // the range runs from zero up to one full week.
            jDWaz.setStart(new Duration(0l));
            jDWaz.setEnd(new Duration(10080l));

            // Six columns (fixed 130, two p, one f, fixed 130, a 3 wide margin) and four rows. A
            // constraint with two cells, such as "1,0, 3,0", spans from the first cell to the
            // second.
            double[][] size = { { 130, p, p, f, 130, sF },
                    { p, p, p, p } };
            TableLayout tableLayout = new TableLayout(size);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
            jP0.setLayout(tableLayout);
            jP0.add(jDWaz, "0,0");
            // The "Bewerbung als" field spans columns 1 to 3 of row 0. Below, "Gefunden in" spans
            // columns 0 to 2 and the notice period spans the whole last row. Column 1 of row 2
            // stays empty.
            jP0.add(jtBewerbungAls, "1,0, 3,0");
            jP0.add(jtEintritt, "4,0");
            jP0.add(jTGefundenWo, "0,1, 2,1");
            jP0.add(jxSearchPerson, "3,1");
            jP0.add(jDGefundenAm, "4,1");
            jP0.add(jSDEingegangenAm, "0,2");
            jP0.add(jCBUnterlagenVollstaendig, "2,2");
            jP0.add(jCBUnbefristet, "3,2");
            jP0.add(jDUnterlagenZurueck, "4,2");
            jP0.add(jCBKuendigungsdauer, "0,3, 4,3");

        }
        return jP0;
    }

    private final double f = -1.0;

    private final LauncherInterface launcher;
    private JMABPanel jPMain;
    private Text_Multilanguage jxMultilanguage;

    private JMABButton jBAddAnschreiben;

    /**
     * launcher, gui and dict are assigned before getJContentPane because the section getters read
     * all three. The module ids can only be set after setViewportView, since until then the
     * widgets they name are still null.
     */
    public TabBewerbung(LauncherInterface lau, ModuleInterface gui) {
        super(lau);
        this.launcher = lau;
        this.gui = gui;
        this.dict = lau.getTranslator();

        this.setViewportView(getJContentPane());

        // The ids are dotted paths that mirror the nesting of the sections. jP1 and jxTDescription
        // share the same id.
        this.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung");
        this.jP0.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein");
        this.jPGehalt.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Gehalt");
        this.jtGehaltJahr.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Gehalt.D_GehaltJahr");
        this.jtGehaltMonat.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Gehalt.D_GehaltMonat");
        this.jtGehaltTag.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Gehalt.D_GehaltTag");
        this.jtGehaltStunde.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Gehalt.D_GehaltStunde");
        this.jCBWaehrung.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Waehrung");
        this.jTGefundenWo.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_GefundenWo");
        this.jDGefundenAm.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_GefundenAm");
        this.jxSearchPerson.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_GefundenDurch");
        this.jCBKuendigungsdauer.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Kuendigung");
        this.jCBUnbefristet.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Unbefristet");
        this.jCBUnterlagenVollstaendig.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_UnterlagenVollstaendig");
        this.jDUnterlagenZurueck.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_UnterlagenZurueck");
        this.jtEintritt.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Eintrittswunsch");
        this.jDWaz.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_WAZ");
        this.jtBewerbungAls.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.L_BewerbungAls");
        this.jSDEingegangenAm.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Allgemein.D_Eingegangen");
        this.jPMain.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Anschreiben");
        this.jxMultilanguage.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Anschreiben.D_Texte");
        this.jP1.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Beschreibung");
        this.jxTDescription.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewerbung.D_Beschreibung");

    }

    @Override
    public void setBewerbung(Bewerbung sp) {
        this.clearFields();
        if (this.theBewerbung != null) {
            this.theBewerbung.removeEMPSObjectListener(this);
        }

        this.theBewerbung = sp;
        // doInBackground does no work. SwingWorker runs done() on the event dispatch thread once
        // execute has run, so the refill happens after this call returns. done() reads the field,
        // not sp, so it uses whichever application is current when it runs.
        new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                if (theBewerbung != null) {

                    // Registering here means later changes to this application reach
                    // attributeChanged and objectCreated.
                    theBewerbung.addEMPSObjectListener(TabBewerbung.this);
                    // Gehalt
                    if (TabBewerbung.this.theBewerbung.getGehaltJahr() != null) {
                        TabBewerbung.this.jtGehaltJahr
                                .setText(""
                                        + TabBewerbung.this.theBewerbung
                                        .getGehaltJahr());
                    } else {
                        TabBewerbung.this.jtGehaltJahr.setText(null);
                    }
                    if (TabBewerbung.this.theBewerbung.getGehaltMonat() != null) {
                        TabBewerbung.this.jtGehaltMonat
                                .setText(""
                                        + TabBewerbung.this.theBewerbung
                                        .getGehaltMonat());
                    } else {
                        TabBewerbung.this.jtGehaltMonat.setText(null);
                    }
                    if (TabBewerbung.this.theBewerbung.getGehaltTagessatz() != null) {
                        TabBewerbung.this.jtGehaltTag
                                .setText(""
                                        + TabBewerbung.this.theBewerbung
                                        .getGehaltTagessatz());
                    } else {
                        TabBewerbung.this.jtGehaltTag.setText(null);
                    }
                    if (TabBewerbung.this.theBewerbung.getGehaltStundensatz() != null) {
                        TabBewerbung.this.jtGehaltStunde
                        .setText(""
                                + TabBewerbung.this.theBewerbung
                                .getGehaltStundensatz());
                    } else {
                        TabBewerbung.this.jtGehaltStunde.setText(null);
                    }

                    // The allowed languages for the cover letters are the data languages of the
                    // application's getPerson_2. They are handed to the multilanguage editor
                    // before the application itself.
                    List<Sprachen> list = new ArrayList<Sprachen>();
                    for (XPersonDatensprache xds : TabBewerbung.this.theBewerbung
                            .getPerson_2().getAllXPersonDatensprachen()) {
                        list.add(xds.getSprache());
                    }

                    TabBewerbung.this.jxMultilanguage
                            .setMaxErlaubteSprachen(list);
                    TabBewerbung.this.jxMultilanguage
                            .setObject(TabBewerbung.this.theBewerbung);

                    TabBewerbung.this.jxTDescription
                            .setText(TabBewerbung.this.theBewerbung
                                    .getBeschreibung());

                    TabBewerbung.this.jtEintritt
                            .setDate(TabBewerbung.this.theBewerbung
                                    .getEintrittstermin());
                    // The stored currency is selected first. When the application has none, the
                    // data server's system currency is shown instead.
                    TabBewerbung.this.jCBWaehrung
                            .setSelectedItem(TabBewerbung.this.theBewerbung
                                    .getWaehrung());
                    if (TabBewerbung.this.theBewerbung.getWaehrung() == null) {
                        TabBewerbung.this.jCBWaehrung
                        .setSelectedItem(TabBewerbung.this.launcher
                                .getDataserver().getSystemWaehrung());
                    }

                    // Stays null when no working-time wish is stored, which clears the spinner.
                    // Otherwise the stored minutes are wrapped back into a Duration.
                    Duration duration = null;

                    if (TabBewerbung.this.theBewerbung
                            .getWochenarbeitszeitWunsch() != null) {
                        duration = new Duration(
                                TabBewerbung.this.theBewerbung
                                .getWochenarbeitszeitWunsch()
                                .longValue());
                    }

                    TabBewerbung.this.jDWaz.setDuration(duration);
                    TabBewerbung.this.jCBUnbefristet
                    .setValue(TabBewerbung.this.theBewerbung
                            .getUnbefristet());

                    TabBewerbung.this.jCBKuendigungsdauer
                            .setText(TabBewerbung.this.theBewerbung
                                    .getKuendigungsfirstVorigerArbeitgeber());
                    TabBewerbung.this.jCBUnterlagenVollstaendig
                            .setValue(TabBewerbung.this.theBewerbung
                                    .getBewerbungsunterlagenVollstaendig());
                    TabBewerbung.this.jDUnterlagenZurueck
                    .setDate(TabBewerbung.this.theBewerbung
                            .getBewerbungsunterlagenZurueck());
                    TabBewerbung.this.jTGefundenWo
                            .setText(TabBewerbung.this.theBewerbung
                                    .getGefundenWo());
                    TabBewerbung.this.jDGefundenAm
                            .setDate(TabBewerbung.this.theBewerbung
                                    .getGefundenAm());
                    TabBewerbung.this.jxSearchPerson.setObject(TabBewerbung.this.theBewerbung.getGefundenDurch());
                    TabBewerbung.this.jSDEingegangenAm
                            .setDate(TabBewerbung.this.theBewerbung
                                    .getEingegangenAm());



                    // A posting with a java constant leaves the "Bewerbung als" text free to edit.
                    // Any other posting shows its own name and locks the field. fieldsEnabled()
                    // below runs after this and keeps such a field locked.
                    if (TabBewerbung.this.theBewerbung
                            .getStellenausschreibung().getJavaConstant() != null) {
                        TabBewerbung.this.jtBewerbungAls
                                .setText(TabBewerbung.this.theBewerbung
                                        .getBewerberAls());
                        TabBewerbung.this.jtBewerbungAls.setEnabled(true);
                    } else {
                        TabBewerbung.this.jtBewerbungAls
                                .setText(TabBewerbung.this.theBewerbung
                                        .getStellenausschreibung().getName());
                        TabBewerbung.this.jtBewerbungAls.setEnabled(false);
                    }

                    // Pruefe ob alle Sprachen schon vorhanden sind
                    // Alle Anschreiben
                    List<FreieTexte> lll = (List<FreieTexte>) (List) TabBewerbung.this.theBewerbung
                            .getFreieTexte();

                    List<Sprachen> vorhandeneSprachen = new LinkedList<Sprachen>();

                    for (FreieTexte ft : lll) {
                        vorhandeneSprachen.add(ft.getSprache());
                    }

                    // The add button is disabled when the person has as many data languages as
                    // there are letters. For example, three data languages and two letters leave
                    // it enabled, and a third letter disables it.
                    if (TabBewerbung.this.theBewerbung.getPerson_2()
                            .getAllXPersonDatensprachen().size() == vorhandeneSprachen
                            .size()) {
                        TabBewerbung.this.jBAddAnschreiben.setEnabled(false);
                    } else {
                        TabBewerbung.this.jBAddAnschreiben.setEnabled(true);
                    }
                    // fieldsEnabled runs last so it wins over the enabled states set above. An
                    // application whose posting has getArchiv() true becomes fully read-only.
                    fieldsEnabled(!theBewerbung
                            .getStellenausschreibung().getArchiv());
                }
            }
        }.execute();
    }

    /**
     * Text fields and check box panels are switched with setEditable, and the other widgets with
     * setEnabled. The caller must have set theBewerbung, because the last line reads its posting.
     * That holds for the one call in done(), which runs inside a null check.
     */
    private void fieldsEnabled(boolean b) {
        this.jtGehaltJahr.setEditable(b);
        this.jtGehaltMonat.setEditable(b);
        this.jtGehaltTag.setEditable(b);
        this.jtGehaltStunde.setEditable(b);
        this.jxMultilanguage.setEnabled(b);
        this.jxTDescription.setEnabled(b);
        this.jtEintritt.setEnabled(b);
        this.jCBWaehrung.setEnabled(b);
        this.jCBWaehrung.setEnabled(b);
        this.jDWaz.setEnabled(b);
        jCBUnbefristet.setEditable(b);
        jCBKuendigungsdauer.setEditable(b);
        jCBUnterlagenVollstaendig.setEditable(b);
        jDUnterlagenZurueck.setEnabled(b);
        jTGefundenWo.setEnabled(b);
        jDGefundenAm.setEnabled(b);
        jxSearchPerson.setEnabled(b);
        jSDEingegangenAm.setEnabled(b);
        // The field is enabled only when both conditions hold. An open posting with a java
        // constant gives true. The same posting archived gives false, and so does an open posting
        // without a constant.
        jtBewerbungAls.setEnabled(b && theBewerbung.getStellenausschreibung().getJavaConstant() != null);
    }

    /**
     * Resets every widget to its empty state; the two check boxes go to false rather than null.
     * The add button and the enabled or editable states are left as they were.
     */
    private void clearFields() {
        this.jtGehaltJahr.setText(null);
        this.jtGehaltMonat.setText(null);
        this.jtGehaltTag.setText(null);
        this.jtGehaltStunde.setText(null);
        this.jxMultilanguage.setObject(null);
        this.jxTDescription.setText(null);
        this.jtEintritt.setDate(null);
        this.jCBWaehrung.setSelectedItem(null);
        this.jDWaz.setDuration((Duration) null);
        this.jCBUnterlagenVollstaendig.setValue(false);
        this.jCBUnbefristet.setValue(false);
        this.jCBKuendigungsdauer.setText(null);
        this.jtBewerbungAls.setText(null);
        this.jSDEingegangenAm.setDate(null);
        this.jTGefundenWo.setText(null);
        this.jDGefundenAm.setDate(null);
        this.jxSearchPerson.setObject(null);
    }

    /**
     * Builds the "Anschreiben" section: an add button above a multilanguage text editor bound to
     * free texts of type ANSCHREIBEN. The columns are 30, 3, 30, 3 and f, and the rows are 23 and
     * f. The button sits in cell "0,0" and the editor spans row 1 from column 0 to column 4.
     */
    private JPanel getJPAnschreiben() {

        if (this.jPMain == null) {

            this.jPMain = new JMABPanel(this.launcher);
            this.jPMain.setBorder(BorderFactory.createTitledBorder(this.dict
                    .translate("Anschreiben")));

            this.jxMultilanguage = new Text_Multilanguage(this.launcher, null,
                    this.gui, false);

            this.jxMultilanguage
                    .setFreierTexteTyp(FreieTexte.FreieTexteTyp.ANSCHREIBEN);

            final double f = -1.0;
            final double sF = 3;

            double[][] size = { { 30, sF, 30, sF, f }, { 23, f } };
            this.jPMain.setLayout(new TableLayout(size));

            this.jBAddAnschreiben = new JMABButton(this.launcher, this.launcher
                    .getGraphic().getIconsForNavigation().getAdd());
            this.jBAddAnschreiben.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Does nothing until an application is set.
                    if (TabBewerbung.this.theBewerbung != null) {

                        // Collects the languages that already have a letter, so that only the
                        // missing ones are created below.
                        List<FreieTexte> list = (List<FreieTexte>) (List) TabBewerbung.this.theBewerbung
                                .getFreieTexte();

                        List<Sprachen> vorhandeneSprachen = new LinkedList<Sprachen>();

                        for (FreieTexte ft : list) {
                            vorhandeneSprachen.add(ft.getSprache());
                        }

                        // Anschreiben fuer jede Datensprache anlegen, die noch keines hat
                        for (XPersonDatensprache element : TabBewerbung.this.theBewerbung.getPerson_2().getAllXPersonDatensprachen()) {
                            Sprachen sprache = element.getSprache();
                            if (!vorhandeneSprachen.contains(sprache)) {
                                TabBewerbung.this.theBewerbung
                                        .createFreierText(sprache, FreieTexte.FreieTexteTyp.ANSCHREIBEN);
                            }
                        }

                    }

                }
            });

            this.jPMain.add(this.jBAddAnschreiben, "0,0");
            this.jPMain.add(this.jxMultilanguage, "0,1, 4,1");
        }
        return this.jPMain;
    }

    @Override
    public Bewerbung getBewerbung() {
        return this.theBewerbung;
    }



    /**
     * Does nothing; the tab and its listener registration on the application stay as they are.
     */
    public void close() {
        // Do nothing

    }

    /**
     * Events for other applications are ignored by comparing getId. A change to "beschreibung"
     * (any case) updates only the description editor from obj, and null obj empties it. Any other
     * attribute, and also a null attribute name, triggers a full setBewerbung reload with the
     * notified object.
     */
    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object obj) {
        if (theObject instanceof Bewerbung) {
            Bewerbung bewerbung = (Bewerbung) theObject;
            if (this.theBewerbung.getId() == bewerbung.getId()) {
                if (attribute != null
                        && attribute.equalsIgnoreCase("beschreibung")) {
                    if (obj == null) {
                        this.jxTDescription.setText(null);
                    } else {
                        this.jxTDescription.setText(obj.toString());
                    }
                } else {
                    setBewerbung(bewerbung);
                }
            }
        } else if (theObject instanceof FreieTexte) {
            FreieTexte tf = (FreieTexte) theObject;
            if (tf.getObject().getId() == this.theBewerbung.getId()) {
                setBewerbung(this.theBewerbung);
            }
        }

    }

    /**
     * A free text created for this application reloads the tab, for example after the add button
     * creates missing letters. Other created objects are ignored.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof FreieTexte) {
            FreieTexte tf = (FreieTexte) theObject;
            if (tf.getObject().getId() == this.theBewerbung.getId()) {
                setBewerbung(this.theBewerbung);

            }
        }

    }

    /**
     * Deletions only write a log line; the tab is not reloaded.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        log.info("objectCreated");

    }

}
