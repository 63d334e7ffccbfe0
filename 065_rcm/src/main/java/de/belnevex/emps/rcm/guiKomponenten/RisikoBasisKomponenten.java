/*
 * Builds, caches and hands out the Swing widgets of a risk or opportunity form: plain inputs
 * (name, description, cost and duration impact, probability, responsible person, project element)
 * and read-only result fields for values after completed measures and after measure costs. Each
 * instance getter creates its widget on the first call and returns that same object afterwards.
 * Getters that take a KOMPONENTEN_TYP rewrite the tooltip on every call, so one shared widget
 * switches between risk and opportunity wording. Tooltip texts live in static fields filled by the
 * first constructor call, and the static create* factories let callers build the same input fields
 * without an instance.
 */
package de.belnevex.emps.rcm.guiKomponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilder;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import javax.swing.JFrame;

/**
 * Holds at most one instance of each widget per object; the caching getters register mandatory
 * inputs in getPflichtfeldListe() and some inputs through addLockableComponent, in each case once,
 * inside the null check.
 */
public class RisikoBasisKomponenten extends RcmBasiskomponenten {
    /**
     * Passed on to the description panels and the person search panel when they are first created.
     */
    private final ModuleInterface moduleInterface;
    /**
     * Owner frame handed to every panel built here that takes a JFrame: the description panels,
     * the person search and the project element search.
     */
    private final JFrame parent;

    /**
     * Selects the tooltip wording in the typed getters; each of them tests only for CHANCE, so
     * RISIKO gets the else branch, and a null value fails at typ.equals with a
     * NullPointerException.
     */
    public static enum KOMPONENTEN_TYP {
        RISIKO, CHANCE;
    }

    /**
     * Per-instance text, used only as the tooltip body of the read-only project element field.
     */
    private final String projektelementTooltip = tr("Das Projektelement, das von den Auswirkungen beeinflusst wird.");

    // Felder für Risiken und Chancen
    private AscTextField<String> nameField;
    /**
     * The description panel and the dialog editor below are separate objects; only this one gets a
     * tooltip, a client property and cleared size hints.
     */
    private AdmileoBeschreibungsPanel beschreibungField;
    private AdmileoEditorPanel dialogBeschreibungField;
    /**
     * Input fields for the unmodified impact; costs are Double, duration and probability are Long.
     */
    private AscTextField<Double> auswirkungKostenField;
    private AscTextField<Long> auswirkungDauerField;
    /**
     * Probability as a whole number within 0 to 100, as set up in createWahrscheinlichkeitField.
     */
    private AscTextField<Long> wahrscheinlichkeitField;
    private SearchPersonPanel verantwortlicherField;
    private JxCheckBoxPanel beeinflussbarField;
    private AscComboBox statusField;
    private RcmSearchProjektelementPanel projektElementPanel;
    private AscTextField<String> projektElementField;

    // Felder für bereits abgeschlossene Maßnahmen (Summe)
    private AscComboBox comboBoxPufferelement;
    /**
     * Read-only fields for values that already include completed measures; none of them is added
     * to the mandatory or lockable lists.
     */
    private AscTextField<Long> auswirkungDauerVeraendertField;
    private AscTextField<Double> auswirkungKostenVeraendertField;
    private AscTextField<Long> wahrscheinlichkeitVeraendertField;
    /**
     * Filled by getAuswirkungKostenGewichtetNettoField despite its name, with the caption for the
     * current residual risk in costs.
     */
    private AscTextField<Double> auswirkungKostenVeraendertNettoField;
    /**
     * Filled by getAuswirkungDauerGewichtetNettoField; it is Double while the plain duration field
     * is Long, so it can show fractional weighted durations.
     */
    private AscTextField<Double> auswirkungDauerVeraendertNettoField;
    private AscTextField<Double> massnahmenGesamtkostenField;
    // Felder für die Anzeige Auswirkungen inkl. Maßnahmen-Kosten
    private AscTextField<Double> auswirkungKostenTotalField;
    private AscTextField<Double> auswirkungKostenGewichtetTotalField;
    private AscTextField<Double> auswirkungKostenVeraendertTotalField;
    private AscTextField<Double> auswirkungKostenGewichtetNettoTotalField;

    // Texte für ToolTips
    public static String risikoAuswKostenTTT;
    public static String risikoAuswDauerTTT;
    public static String chanceAuswKostenTTT;
    public static String chanceAuswDauerTTT;
    public static String wkeitNettoTTT;
    public static String risikoAuswKostenNettoTTT;
    public static String risikoAuswKostenGewichtetNettoTTT;
    public static String risikoAuswDauerNettoTTT;
    public static String risikoAuswDauerGewichtetNettoTTT;
    public static String chanceAuswKostenNettoTTT;
    public static String chanceAuswKostenGewichtetNettoTTT;
    public static String chanceAuswDauerNettoTTT;
    public static String chanceAuswDauerGewichtetNettoTTT;
    public static String risikoAuswKostenTotalTTT;
    public static String chanceAuswKostenTotalTTT;
    public static String risikoAuswKostenGewichtetTotalTTT;
    public static String chanceAuswKostenGewichtetTotalTTT;
    public static String risikoAuswKostenNettoTotalTTT;
    public static String chanceAuswKostenNettoTotalTTT;
    public static String risikoAuswKostenGewichtetNettoTotalTTT;
    public static String chanceAuswKostenGewichtetNettoTotalTTT;

    /**
     * The dialog flag and the launcher go to the base class; the flag is read back later through
     * dialogKomponenten() when mandatory fields are configured.
     */
    public RisikoBasisKomponenten(boolean dialogKomponenten, LauncherInterface launcher, ModuleInterface moduleInterface, JFrame parent) {
        super(dialogKomponenten, launcher);
        this.moduleInterface = moduleInterface;
        this.parent = parent;

        // Only risikoAuswKostenTTT is checked: while it is null or empty, every text below is
        // assigned through tr, and once it is set, later constructions keep the texts from the
        // first one.
        if (null == risikoAuswKostenTTT || risikoAuswKostenTTT.isEmpty()) {
            risikoAuswDauerTTT = tr("Dieser Wert gibt die erwartete Verzögerung des Projektes bei Risikoeintritt ohne Maßnahmeneinfluss an (in Personenwochen).");
            chanceAuswDauerTTT = tr("Dieser Wert gibt die erwartete Verkürzung der Projektdauer bei Eintritt der Chance ohne Maßnahmeneinfluss an (in Personenwochen).");
            risikoAuswKostenTTT = tr("Dieser Wert gibt den finanziellen Schaden an, mit welchem bei Risikoeintritt zu rechnen ist (ohne Maßnahmeneinfluss).");
            chanceAuswKostenTTT = tr("Dieser Wert gibt den Betrag an, der bei Eintreten der Chance vermutlich gewonnen wird (ohne Maßnahmeneinfluss).");
            risikoAuswDauerNettoTTT = tr("Dieser Wert gibt die erwartete Verzögerung des Projektes bei Risikoeintritt inkl. Beeinflussung durch bereits abgeschlossene Maßnahmen an (in Personenwochen).");
            chanceAuswDauerNettoTTT = tr("Dieser Wert gibt die erwartete Verkürzung der Projektdauer bei Eintritt der Chance inkl. Beeinflussung durch bereits abgeschlossene Maßnahmen an (in Personenwochen).");
            risikoAuswKostenNettoTTT = tr("Dieser Wert gibt den finanziellen Schaden an, mit welchem bei Risikoeintritt zu rechnen ist (inkl. Beeinflussung durch bereits abgeschlossene Maßnahmen).");
            chanceAuswKostenNettoTTT = tr("Dieser Wert gibt den Betrag an, der bei Eintreten der Chance gewonnen wird (inkl. Beeinflussung durch bereits abgeschlossene Maßnahmen).");
            risikoAuswKostenGewichtetNettoTTT = tr("Das Restrisiko unter Berücksichtigung der durch abgeschlossene Maßnahmen veränderten Eintrittswahrscheinlichkeit.");
            chanceAuswKostenGewichtetNettoTTT = tr("Die durch Maßnahmen veränderte Auswirkung unter Berücksichtigung der durch abgeschlossene Maßnahmen veränderten Eintrittswahrscheinlichkeit.");
            // The weighted net duration tooltips reuse the cost texts, so duration and cost fields
            // show the same body.
            risikoAuswDauerGewichtetNettoTTT = risikoAuswKostenGewichtetNettoTTT;
            chanceAuswDauerGewichtetNettoTTT = chanceAuswKostenGewichtetNettoTTT;
            risikoAuswKostenTotalTTT = tr("Wert der Risiko-Auswirkung inkl. der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            chanceAuswKostenTotalTTT = tr("Wert des möglichen Gewinns minus der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            risikoAuswKostenGewichtetTotalTTT = tr("Wert der wahrscheinlichen Risiko-Auswirkung inkl. der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            chanceAuswKostenGewichtetTotalTTT = tr("Wert des wahrscheinlichen Gewinns minus der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            risikoAuswKostenNettoTotalTTT = tr("Wert des durch Maßnahmen veränderten Restrisikos inkl. der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            chanceAuswKostenNettoTotalTTT = tr("Wert des durch Maßnahmen vergrößerten möglichen Gewinns minus der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            risikoAuswKostenGewichtetNettoTotalTTT = tr("Wert des wahrscheinlichen Restrisikos inkl. der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");
            chanceAuswKostenGewichtetNettoTotalTTT = tr("Wert des durch Maßnahmen vergrößerten wahrscheinlichen Gewinns minus der der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Gesamtkosten.");

            // Read by getWahrscheinlichkeitVeraendertField only when that field is first built, so
            // the text is fixed at that moment.
            wkeitNettoTTT = tr("Die aktuelle Eintrittswahrscheinlichkeit des Risikos inkl. der Beeinflussung durch bereits abgeschlossene Maßnahmen.");
        }
    }

    /**
     * A read-only indicator: the check box starts disabled, not editable and ticked, and it is
     * added to the lockable components on creation.
     */
    public JxCheckBoxPanel getBeeinflussbarField() {
        if (null == beeinflussbarField) {
            beeinflussbarField = new JxCheckBoxPanel(launcher, "Beeinflussbar", launcher.getTranslator());
            beeinflussbarField.setEnabled(false);
            beeinflussbarField.setEditable(false);
            beeinflussbarField.setValue(true);
            beeinflussbarField.setToolTipText(tr("Für beeinflussbare Risiken/Chancen kann eine Maßnahmenplanung durrchgeführt werden. Nicht-beeinflussbare Risiken/Chancen können per Monte-Carlo-Simulation zusammengefasst werden."));
            addLockableComponent(beeinflussbarField);
        }
        return beeinflussbarField;
    }

    /**
     * Only a caption is set; the box gets no items here, so whoever shows it has to supply them.
     */
    public AscComboBox getStatusField() {
        if (null == statusField) {
            statusField = new AscComboBox(launcher);
            statusField.setCaption(tr("Status"));
        }
        return statusField;
    }

    /**
     * The root is used only on the first call; later calls return the cached panel whatever root
     * they pass. On creation the panel is marked mandatory and added to the mandatory list once.
     */
    public RcmSearchProjektelementPanel getProjektElementPanel(ProjektElement root) {
        if (null == projektElementPanel) {
            projektElementPanel = new RcmSearchProjektelementPanel( parent, launcher, root, null);
            projektElementPanel.setIsPflichtFeld(true);
            getPflichtfeldListe().add(projektElementPanel);
        }
        return projektElementPanel;
    }

    /**
     * Read-only display of the project element: it is set up as mandatory through the builder but,
     * unlike the search panel, is not added to getPflichtfeldListe().
     */
    public AscTextField<String> getProjektElementField() {
        if (null == projektElementField) {
            TextFieldBuilderText fieldBuilder = new TextFieldBuilderText(launcher, launcher.getTranslator());
            fieldBuilder.caption(tr("Betroffenes Projektelement")).editable(false);
            configurePflichtfeldTextFieldBuilder(fieldBuilder);
            projektElementField = fieldBuilder.get();
            // The tooltip title is the caption that the builder has already set.
            projektElementField.setToolTipText(projektElementField.getCaption(), projektelementTooltip);
        }
        return projektElementField;
    }

    /**
     * Rich description panel for the main view, built once with caption, size hints, a client
     * property tag and an HTML tooltip.
     */
    public AdmileoBeschreibungsPanel getBeschreibungField() {
        if (null == beschreibungField) {
            String caption = tr("Beschreibung");
            beschreibungField = new AdmileoBeschreibungsPanel(parent, moduleInterface, launcher);
            beschreibungField.setCaptionTranslated(caption);
            // Setting the minimum and preferred size to null lets Swing compute both again from
            // the panel's content instead of fixed values.
            beschreibungField.setMinimumSize(null);
            beschreibungField.setPreferredSize(null);
            // Uses the same "risiko" client property key as the name, cost, duration and
            // probability fields, each with its own value, so a caller can find these widgets by
            // tag.
            beschreibungField.putClientProperty("risiko", "beschreibung");
            // Swing renders a tooltip that starts with <html> as HTML, so the three translated
            // items appear as a bullet list under the lead sentence.
            StringBuilder sb = new StringBuilder();
            sb.append("<html><p>");
            sb.append(tr("Genaue Beschreibung von:"));
            sb.append("<ul><li>");
            sb.append(tr("Risiko-Art"));
            sb.append("</li><li>");
            sb.append(tr("Risiko-Ursache(n)"));
            sb.append("</li><li>");
            sb.append(tr("Auswirkung(en)"));
            sb.append("</li></ul></p></html>");
            beschreibungField.setToolTipText(sb.toString());
        }
        return beschreibungField;
    }

    /**
     * A second, plain editor for the description with only a caption: no tooltip and no mandatory
     * or lockable registration.
     */
    public AdmileoEditorPanel getDialogBeschreibungsField() {
        if (null == dialogBeschreibungField) {
            dialogBeschreibungField = new AdmileoEditorPanel(parent, moduleInterface, launcher);
            dialogBeschreibungField.setCaptionTranslated(tr("Beschreibung"));
        }
        return dialogBeschreibungField;
    }


    /**
     * Shared factory for the four total fields: a read-only floating point field with no caption
     * and no minimum; the caption and tooltip come from the calling getter.
     */
    private static AscTextField<Double> createKostenTotalField(LauncherInterface launcher) {
        TextFieldBuilderFloatingPoint kostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
        // Read-only is set on the builder and again on the built field, so the result does not
        // depend on how the builder passes the flag on.
        kostenTextField.editable(false);
        // This local variable only shares its name with the instance field; the getter of that
        // field builds its own widget.
        AscTextField<Double> massnahmenGesamtkostenField = kostenTextField.get();
        massnahmenGesamtkostenField.setEditable(false);
        return massnahmenGesamtkostenField;
    }

    /**
     * The tooltip is set on every call, after the null check, so the last call decides: calling
     * with CHANCE and then RISIKO leaves the risk text on the shared field.
     */
    public AscTextField<Double> getAuswirkungKostenTotalField(KOMPONENTEN_TYP typ) {
        if (null ==auswirkungKostenTotalField ) {
            auswirkungKostenTotalField = createKostenTotalField(launcher);
        }
            if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
                auswirkungKostenTotalField.setToolTipText(tr("Möglicher Gewinn minus der Maßnahmenkosten"), chanceAuswKostenTotalTTT);
            } else {
                auswirkungKostenTotalField.setToolTipText(tr("Auswirkung inkl. Maßnahmenkosten"), risikoAuswKostenTotalTTT);
            }
        return auswirkungKostenTotalField;
    }

    /**
     * Same pattern as the total field above, with the weighted total texts; the last typ passed
     * wins.
     */
    public AscTextField<Double> getAuswirkungKostenGewichtetTotalField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungKostenGewichtetTotalField) {
            auswirkungKostenGewichtetTotalField = createKostenTotalField(launcher);
        }
        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungKostenGewichtetTotalField.setToolTipText(tr("Wahrscheinlicher Gewinn minus der Maßnahmenkosten"), chanceAuswKostenGewichtetTotalTTT);
        } else {
            auswirkungKostenGewichtetTotalField.setToolTipText(tr("Wahrscheinliche Auswirkung inkl. Maßnahmenkosten"), risikoAuswKostenGewichtetTotalTTT);
        }
        return auswirkungKostenGewichtetTotalField;
    }

    /**
     * Same pattern, with the texts for the total that includes completed measures.
     */
    public AscTextField<Double> getAuswirkungKostenVeraendertTotalField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungKostenVeraendertTotalField) {
            auswirkungKostenVeraendertTotalField = createKostenTotalField(launcher);
        }
        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungKostenVeraendertTotalField.setToolTipText(tr("Vergrößerter möglicher Gewinn minus der Maßnahmenkosten"), chanceAuswKostenNettoTotalTTT);
        } else {
            auswirkungKostenVeraendertTotalField.setToolTipText(tr("Restrisiko inkl. Maßnahmenkosten"), risikoAuswKostenNettoTotalTTT);
        }
        return auswirkungKostenVeraendertTotalField;
    }

    /**
     * Same pattern, with the texts for the weighted total that includes completed measures.
     */
    public AscTextField<Double> getAuswirkungKostenGewichtetNettoTotalField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungKostenGewichtetNettoTotalField) {
            auswirkungKostenGewichtetNettoTotalField = createKostenTotalField(launcher);
        }
        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungKostenGewichtetNettoTotalField.setToolTipText(tr("Vergrößerter wahrscheinlicher Gewinn minus der Maßnahmenkosten"), chanceAuswKostenGewichtetNettoTotalTTT);
        } else {
            auswirkungKostenGewichtetNettoTotalField.setToolTipText(tr("Wahrscheinliches Restrisiko inkl. Maßnahmenkosten"), risikoAuswKostenGewichtetNettoTotalTTT);
        }
        return auswirkungKostenGewichtetNettoTotalField;
    }

    /**
     * The main cost input: the static factory builds it with the dialog flag, and it is added once
     * to the mandatory and lockable lists. The tooltip is set again on each call according to typ.
     */
    public AscTextField<Double> getAuswirkungKostenField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungKostenField) {
            auswirkungKostenField = createAuswirkungKostenField(launcher, dialogKomponenten());
            getPflichtfeldListe().add(auswirkungKostenField);
            addLockableComponent(auswirkungKostenField);
        }
        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungKostenField.setToolTipText(tr("Auswirkung auf die Projektkosten"), chanceAuswKostenTTT);
        } else {
            auswirkungKostenField.setToolTipText(tr("Auswirkung auf die Projektkosten"), risikoAuswKostenTTT);
        }
        return auswirkungKostenField;
    }

    /**
     * The builder marks the field editable, but setEditable(false) right after get() leaves it
     * read-only.
     */
    public AscTextField<Double> getAuswirkungKostenVeraendertField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungKostenVeraendertField) {
            TextFieldBuilderFloatingPoint auswirkungKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
            auswirkungKostenTextField.minValue(0.0).caption(launcher.getTranslator().translate("Aktuelle Auswirkung (Kosten)")).editable(true);
            auswirkungKostenVeraendertField = auswirkungKostenTextField.get();
            auswirkungKostenVeraendertField.setEditable(false);
        }

        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungKostenVeraendertField.setToolTipText(tr("Aktuelle Auswirkung auf die Projektkosten"), chanceAuswKostenNettoTTT);
        } else {
            auswirkungKostenVeraendertField.setToolTipText(tr("Aktuelle Auswirkung auf die Projektkosten"), risikoAuswKostenNettoTTT);
        }

        return auswirkungKostenVeraendertField;
    }


    /**
     * Builds the read-only field stored in auswirkungKostenVeraendertNettoField; the tooltip title
     * differs by typ, and the body comes from the weighted net cost texts.
     */
    public AscTextField<Double> getAuswirkungKostenGewichtetNettoField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungKostenVeraendertNettoField) {
            TextFieldBuilderFloatingPoint auswirkungKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
            auswirkungKostenTextField.minValue(0.0).caption(launcher.getTranslator().translate("Aktuelles Restrisiko (Kosten)")).editable(false);
            auswirkungKostenVeraendertNettoField = auswirkungKostenTextField.get();
            auswirkungKostenVeraendertNettoField.setEditable(false);
        }

        if (  typ.equals(KOMPONENTEN_TYP.CHANCE) ) {
            auswirkungKostenVeraendertNettoField.setToolTipText(tr("Erzielte wahrscheinliche Auswirkung"), chanceAuswKostenGewichtetNettoTTT);
        } else {
            auswirkungKostenVeraendertNettoField.setToolTipText(tr("Verbleibendes wahrscheinliches Restrisiko"), risikoAuswKostenGewichtetNettoTTT);
        }
        return auswirkungKostenVeraendertNettoField;
    }


    /**
     * Read-only Double field stored in auswirkungDauerVeraendertNettoField, with a lower bound of
     * 0.0; its tooltip bodies are the cost texts copied in the constructor.
     */
    public AscTextField<Double> getAuswirkungDauerGewichtetNettoField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungDauerVeraendertNettoField) {
            TextFieldBuilderFloatingPoint auswirkungDauerTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
            auswirkungDauerTextField.minValue(0.0).caption(launcher.getTranslator().translate("Aktuelles Restrisiko (Dauer)")).editable(false);
            auswirkungDauerVeraendertNettoField = auswirkungDauerTextField.get();
            auswirkungDauerVeraendertNettoField.setEditable(false);
        }

        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungDauerVeraendertNettoField.setToolTipText(tr("Erzielte wahrscheinliche Auswirkung"), chanceAuswDauerGewichtetNettoTTT);
        } else {
            auswirkungDauerVeraendertNettoField.setToolTipText(tr("Verbleibendes wahrscheinliches Restrisiko"), risikoAuswDauerGewichtetNettoTTT);
        }

        return auswirkungDauerVeraendertNettoField;
    }


    /**
     * Static so callers without an instance get the same field; the instance getter and
     * createAuswirkungKostenGewichtetField both build on it.
     */
    public static AscTextField<Double> createAuswirkungKostenField(LauncherInterface launcher, boolean dialogKomponente) {
        TextFieldBuilderFloatingPoint auswirkungKostenFieldBuilder = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
        // Lower bound 0.0 and caption first; the mandatory setup is then applied to the same
        // builder before get() builds the field.
        auswirkungKostenFieldBuilder.minValue(0.0).caption(launcher.getTranslator().translate("Auswirkung Kosten (€)")).editable(true);
        configurePflichtfeldTextFieldBuilder(auswirkungKostenFieldBuilder, dialogKomponente);
        AscTextField<Double> auswirkungKostenField = auswirkungKostenFieldBuilder.get();
        auswirkungKostenField.putClientProperty("risiko", "auswirkung_kosten");
        return auswirkungKostenField;
    }

    /**
     * Starts from the plain cost field, so it keeps the mandatory setup and the bound of 0.0, then
     * changes the caption, makes the field read-only and puts in an HTML tooltip that states the
     * product formula.
     */
    public static AscTextField<Double> createAuswirkungKostenGewichtetField(LauncherInterface launcher, boolean dialogKomponente) {
        AscTextField<Double> auswirkungKostenField = createAuswirkungKostenField(launcher, dialogKomponente);
        auswirkungKostenField.setCaption(launcher.getTranslator().translate("Wahrscheinliche Kosten (€)"));
        auswirkungKostenField.setEditable(false);
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append(launcher.getTranslator().translate("Wahrscheinlicher finanzieller Schaden gemäß dieser Rechnung: "));
        sb.append("<br/><i>");
        sb.append(launcher.getTranslator().translate("Eintrittswahrscheinlichkeit * Auswirkung"));
        sb.append("</i></html>");
        // The caption has just been replaced, so the tooltip title already shows the weighted
        // caption.
        auswirkungKostenField.setToolTipText(auswirkungKostenField.getCaption(), sb.toString());
        // Putting null as a Swing client property removes the key, so this derived field does not
        // carry the auswirkung_kosten tag of the field it was built from.
        auswirkungKostenField.putClientProperty("risiko", null);
        return auswirkungKostenField;
    }

    /**
     * Duration counterpart of getAuswirkungKostenField: it is created by the static factory,
     * registered once as mandatory and lockable, and its tooltip changes on each call.
     */
    public AscTextField<Long> getAuswirkungDauerField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungDauerField) {
            auswirkungDauerField = createAuswirkungDauerField(launcher, dialogKomponenten());
            getPflichtfeldListe().add(auswirkungDauerField);
            addLockableComponent(auswirkungDauerField);
        }

        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungDauerField.setToolTipText(tr("Auswirkung auf die Projektdauer"), chanceAuswDauerTTT);
        } else {
            auswirkungDauerField.setToolTipText(tr("Auswirkung auf die Projektdauer"), risikoAuswDauerTTT);
        }

        return auswirkungDauerField;
    }


    /**
     * Long field with bound 0 that becomes read-only after get(), even though the builder marks it
     * editable.
     */
    public AscTextField<Long> getAuswirkungDauerVeraendertField(KOMPONENTEN_TYP typ) {
        if (null == auswirkungDauerVeraendertField) {
            TextFieldBuilderLong auswirkungDauerTextField = new TextFieldBuilderLong(launcher, launcher.getTranslator());
            auswirkungDauerTextField.minValue(0l).caption(launcher.getTranslator().translate("Aktuelle Auswirkung (Dauer)")).editable(true);
            auswirkungDauerVeraendertField = auswirkungDauerTextField.get();
            auswirkungDauerVeraendertField.setEditable(false);
        }

        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            auswirkungDauerVeraendertField.setToolTipText(tr("Aktuelle Auswirkung auf die Projektdauer"), chanceAuswDauerNettoTTT);
        } else {
            auswirkungDauerVeraendertField.setToolTipText(tr("Aktuelle Auswirkung auf die Projektdauer"), risikoAuswDauerNettoTTT);
        }

        return auswirkungDauerVeraendertField;
    }

    /**
     * Whole-number duration with a lower bound of 0 and the mandatory setup from the dialog flag;
     * it is tagged auswirkung_duration as auswirkung_dauer.
     */
    public static AscTextField<Long> createAuswirkungDauerField(LauncherInterface launcher, boolean dialogKomponente) {
        TextFieldBuilderLong auswirkungDauerTextField = new TextFieldBuilderLong(launcher, launcher.getTranslator());
        auswirkungDauerTextField.minValue(0l).caption(launcher.getTranslator().translate("Auswirkung Dauer (Personenwochen)")).editable(true);
        configurePflichtfeldTextFieldBuilder(auswirkungDauerTextField, dialogKomponente);
        AscTextField<Long> auswirkungDauerField = auswirkungDauerTextField.get();
        auswirkungDauerField.putClientProperty("risiko", "auswirkung_dauer");
        return auswirkungDauerField;
    }

    /**
     * Built from scratch instead of from createAuswirkungDauerField: it is Double, gets no
     * mandatory setup and no client property, and is read-only from the builder.
     */
    public static AscTextField<Double> createAuswirkungDauerGewichtetField(LauncherInterface launcher, boolean dialogKomponente) {
        TextFieldBuilderFloatingPoint auswirkungDauerTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
        auswirkungDauerTextField.minValue(0.0).editable(false);
        AscTextField<Double> auswirkungDauerField = auswirkungDauerTextField.get();
        // The caption is set after get(), so the tooltip below can use it as its title.
        auswirkungDauerField.setCaption(launcher.getTranslator().translate("Wahrscheinliche Dauer (Personenwochen)"));
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append(launcher.getTranslator().translate("Wahrscheinliche Auswirkung auf die Projektdauer gemäß dieser Rechnung: "));
        sb.append("<br/><i>");
        sb.append(launcher.getTranslator().translate("Eintrittswahrscheinlichkeit * Auswirkung"));
        sb.append("</i></html>");
        auswirkungDauerField.setToolTipText(auswirkungDauerField.getCaption(), sb.toString());
        return auswirkungDauerField;
    }

    /**
     * Created by the static factory and registered once as mandatory and lockable; it has no typ
     * parameter, so its tooltip does not change.
     */
    public AscTextField<Long> getWahrscheinlichkeitField() {
        if (null == wahrscheinlichkeitField) {
            wahrscheinlichkeitField = createWahrscheinlichkeitField(launcher, dialogKomponenten());
            getPflichtfeldListe().add(wahrscheinlichkeitField);
            addLockableComponent(wahrscheinlichkeitField);
        }
        return wahrscheinlichkeitField;
    }
    /**
     * Same 0 to 100 Long range as the input field, but read-only and not mandatory; its tooltip
     * body is wkeitNettoTTT as it stands when the field is created.
     */
    public AscTextField<Long> getWahrscheinlichkeitVeraendertField() {
        if (null == wahrscheinlichkeitVeraendertField) {
            TextFieldBuilder<Long> wahrscheinlichkeitFieldBuilder = new TextFieldBuilderLong(launcher, launcher
                    .getTranslator()).maxValue(100l).minValue(0l).caption(launcher.getTranslator()
                            .translate("Aktuelle Eintrittswahrscheinlichkeit"));
            wahrscheinlichkeitVeraendertField = wahrscheinlichkeitFieldBuilder.get();
            wahrscheinlichkeitVeraendertField.setToolTipText(wahrscheinlichkeitVeraendertField.getCaption(), wkeitNettoTTT);
            wahrscheinlichkeitVeraendertField.setEditable(false);
        }
        return wahrscheinlichkeitVeraendertField;
    }

    /**
     * The value is a percentage because of the caption and the bounds: 40 means 40 %, and values
     * outside 0 to 100 fall outside the builder's range.
     */
    public static AscTextField<Long> createWahrscheinlichkeitField(LauncherInterface launcher, boolean dialogKomponente) {
        TextFieldBuilder<Long> wahrscheinlichkeitFieldBuilder = new TextFieldBuilderLong(launcher, launcher
                        .getTranslator()).maxValue(100l).minValue(0l).caption(launcher.getTranslator()
                .translate("Eintrittswahrscheinlichkeit in %"));
        configurePflichtfeldTextFieldBuilder(wahrscheinlichkeitFieldBuilder, dialogKomponente);
        AscTextField<Long> wahrscheinlichkeitField = wahrscheinlichkeitFieldBuilder.get();
        // The client property tag lets the probability input be found like the name, cost and
        // duration inputs.
        wahrscheinlichkeitField.putClientProperty("risiko", "eintrittswahrscheinlichkeit");
        return wahrscheinlichkeitField;
    }

    /**
     * Sum of the measure costs: read-only after get(), lower bound 0.0 and a fixed tooltip,
     * because it has no typ parameter.
     */
    public AscTextField<Double> getMassnahmenGesamtkostenField() {
        if (null == massnahmenGesamtkostenField) {
            TextFieldBuilderFloatingPoint kostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
            kostenTextField.minValue(0.0).caption(tr("Maßnahmen-Gesamtkosten (€)")).editable(true);
            massnahmenGesamtkostenField = kostenTextField.get();
            massnahmenGesamtkostenField.setEditable(false);
            massnahmenGesamtkostenField.setToolTipText(massnahmenGesamtkostenField.getCaption(), tr("Summe der durch abgeschlossene oder abgebrochene Maßnahmen entstandenen Kosten."));
        }
        return massnahmenGesamtkostenField;
    }

    /**
     * Added to the mandatory list on creation, but, unlike the cost, duration and probability
     * inputs, not registered as lockable.
     */
    public SearchPersonPanel getVerantwortlicherField() {
        if (null == verantwortlicherField) {
            verantwortlicherField = new SearchPersonPanel(parent, moduleInterface, launcher);
            verantwortlicherField.setCaption(tr("Verantwortliche Person"));
            getPflichtfeldListe().add(verantwortlicherField);
        }
        return verantwortlicherField;
    }

    /**
     * Set up as mandatory through the builder and also added to getPflichtfeldListe(); it is
     * tagged "name" but not registered as lockable.
     */
    public AscTextField<String> getNameField() {
        if (null == nameField) {
            TextFieldBuilderText textField = new TextFieldBuilderText(launcher, launcher.getTranslator());
            textField.caption(tr("Name")).editable(true);
            configurePflichtfeldTextFieldBuilder(textField);
            nameField = textField.get();
            getPflichtfeldListe().add(nameField);
            nameField.putClientProperty("risiko", "name");
        }
        return nameField;
    }


    /**
     * Takes the base class combo box on the first call and adds a risk-specific paragraph in front
     * of the base tooltip text. The result is cached in this class's own field, so the tooltip is
     * built only once.
     */
    @Override
    public AscComboBox getComboBoxPufferelement() {
        if (comboBoxPufferelement == null ) {
            comboBoxPufferelement = super.getComboBoxPufferelement();
            StringBuilder tooltTipText = new StringBuilder("<html><p>");
            tooltTipText.append(tr("Die Plankosten des gewählten Elements werden für die finanziellen Folgen bei Eintreten des Risikos verwendet."));
            tooltTipText.append("</p><p>");
            // The second paragraph is the text from getComboboxPufferelementToolTipText(), wrapped
            // in the same HTML block so Swing shows both paragraphs.
            tooltTipText.append(getComboboxPufferelementToolTipText());
            tooltTipText.append("</p></html>");
            comboBoxPufferelement.setToolTipText(comboBoxPufferelement.getCaption(), tooltTipText.toString());
        }
        return  comboBoxPufferelement;
    }
}
