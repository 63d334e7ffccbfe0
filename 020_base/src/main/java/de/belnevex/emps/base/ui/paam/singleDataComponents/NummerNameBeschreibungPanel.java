/*
 * Shows and edits the short code, number, structure number and multilingual name and description
 * of a PaamBaumelement in a two-row table form. setObject binds a tree element, registers the
 * panel as listener on it and on its PaamElement, and fills all four fields. attributeChanged
 * refreshes the number and short code when that PaamElement reports a change. Edits go back to the
 * model through commit listeners: the short code is recorded on the shared undo stack before being
 * set, and a new number is checked against the element's last-level group node before it is
 * accepted. setEnabled decides editability and keeps number and structure number read-only.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import javax.swing.JOptionPane;

public class NummerNameBeschreibungPanel extends AbstractForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcherInterface;

    private final ModuleInterface moduleInterface;

    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private PaamBaumelement paamBaumelement;

    private AscTextField<String> kurzzeichenPanel;

    private AscTextField<Long> nummerPanel;

    private AscTextField<String> strukturnummerPanel;

    private Text_Multilanguage nameBeschreibungPanel;

    public NummerNameBeschreibungPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
            DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(launcherInterface);
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // Three equal-width columns and two rows at preferred height; the constraint "0,1,2,1"
        // makes the name and description editor span columns 0 to 2 of the second row.
        double[][] size = {{TableLayout.FILL, TableLayout.FILL,
                TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
        TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        // The getters create each field lazily on first call, so these calls build the fields once
        // and every later getter call returns the same instances.
        add(getKurzzeichenPanel(), "0,0");
        add(getNummerPanel(), "1,0");
        add(getStrukturnummerPanel(), "2,0");
        add(getNameBeschreibungPanel(), "0,1,2,1");
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(id, args);
        getKurzzeichenPanel().setEMPSModulAbbildId(id, args);
        getNummerPanel().setEMPSModulAbbildId(id, args);
        getStrukturnummerPanel().setEMPSModulAbbildId(id, args);
        getNameBeschreibungPanel().setEMPSModulAbbildId(id, args);
    }

    /**
     * Gib das Element <code>nummerPanel</code> zurück
     *
     * @return <code>nummerPanel</code>
     */
    private AscTextField<Long> getNummerPanel() {
        if (nummerPanel == null) {
            // Created non-editable, and setEnabled keeps it that way; the commit listener below
            // validates any committed value before it reaches the model.
            nummerPanel = new TextFieldBuilderLong(launcherInterface, TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.NUMMER(true)).editable(false).get();
            nummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            nummerPanel.addCommitListener(new CommitListener<Long>() {
                @Override
                public void valueCommited(AscTextField<Long> textField) {

                    try {
                        // Unboxing into a primitive long throws if the field holds no value; that
                        // and any other exception in this block lead to the error dialog in the
                        // catch branch.
                        long nr = textField.getValue();

                        // The number is taken only when a last-level group node exists and allows
                        // it; otherwise a warning is shown and the field is reset to the element's
                        // stored number, so a rejected value never stays visible.
                        PaamGruppenknoten lastLevelPaamGruppenknoten = paamBaumelement
                                .getLastLevelPaamGruppenknotenWithoutAnlage(true);
                        if ((lastLevelPaamGruppenknoten) != null
                                && lastLevelPaamGruppenknoten.isPaamElementNummerAllowed(nr)) {
                            paamBaumelement.setNummer(nr);
                        } else {
                            JOptionPane.showMessageDialog(moduleInterface.getFrame(),
                                    TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_BEREITS_VERGEBEN_BITTE_GEBEN_SIE_EINE_ANDERE_NUMMER_EIN(true),
                                    TranslatorTextePaam.UNGUELTIGE_NUMMER(true), JOptionPane.WARNING_MESSAGE);
                            nummerPanel.setText(paamBaumelement.getNummer().toString());
                        }
                    } catch (Exception e) {
                        // Any failure, such as an empty field, shows an error asking for a
                        // positive whole number and restores the stored number in the field.
                        JOptionPane.showMessageDialog(moduleInterface.getFrame(),
                                TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN(true),
                                TranslatorTextePaam.UNGUELTIGE_NUMMER(true), JOptionPane.ERROR_MESSAGE);
                        nummerPanel.setText(paamBaumelement.getNummer().toString());
                    }

                }
            });
        }
        return nummerPanel;
    }

    /**
     * Gib das Element <code>strukturnummerPanel</code> zurück
     *
     * @return <code>strukturnummerPanel</code>
     */
    private AscTextField<String> getStrukturnummerPanel() {
        if (strukturnummerPanel == null) {
            strukturnummerPanel = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
                    .caption(TranslatorTextePaam.STRUKTURNUMMER(true)).editable(false).get();
            strukturnummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
        }
        return strukturnummerPanel;
    }

    private AscTextField<String> getKurzzeichenPanel() {
        if (kurzzeichenPanel == null) {
            kurzzeichenPanel = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
                    .caption(TranslatorTextePaam.KUERZEL(true)).get();

            kurzzeichenPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            kurzzeichenPanel.addCommitListener(new CommitListener<String>() {

                @Override
                public void valueCommited(AscTextField<String> textField) {
                    // The undo entry for the PaamElement's "kurzzeichen" attribute is added before
                    // the new value is written, while the element still holds the previous short
                    // code.
                    defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionSetDataElement(
                            paamBaumelement.getPaamElement(), "kurzzeichen",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KUERZEL(true))));
                    paamBaumelement.setKurzzeichen(textField.getValue());
                }
            });
        }

        return kurzzeichenPanel;
    }

    private Text_Multilanguage getNameBeschreibungPanel() {
        if (nameBeschreibungPanel == null) {
            // Shares the undo stack of the info interface so name and description edits land on
            // the same stack as the short code; the name in the system language is a mandatory
            // field.
            nameBeschreibungPanel = new Text_Multilanguage(launcherInterface, null, moduleInterface, true, true, false);
            nameBeschreibungPanel.setUndoStack(defaultPaamBaumelementInfoInterface.getUndoStack());
            nameBeschreibungPanel.setIsNameOfSystemspracheToPflichtfeld(true, false);
            nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
        }

        return nameBeschreibungPanel;
    }

    private void setKurzzeichen(String kurzzeichen) {
        getKurzzeichenPanel().setText(kurzzeichen);
    }

    public void setNummer(Long nummer) {
        // Expects a non-null number; a null would throw at toString.
        getNummerPanel().setText(nummer.toString());
    }

    public void setStrukturnummer(String strukturnummer) {
        getStrukturnummerPanel().setText(strukturnummer);
    }

    public void setNameBeschreibung(PersistentAdmileoObject persistentAdmileoObject) {
        getNameBeschreibungPanel().setObject(persistentAdmileoObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // Anything other than a PaamBaumelement only disables the form; the previously bound
        // element, its listeners and the field contents stay as they are.
        if (!(object instanceof PaamBaumelement)) {
            this.setEnabled(false);
            return;
        }
        this.paamBaumelement = (PaamBaumelement) object;
        // Listens on both the tree element and its PaamElement; removeAllEMPSObjectListener undoes
        // both registrations, and attributeChanged reacts only to events from the PaamElement.
        paamBaumelement.addEMPSObjectListener(this);
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        setKurzzeichen(paamBaumelement.getKurzzeichen());
        setNummer(paamBaumelement.getNummer());
        setStrukturnummer(paamBaumelement.getStrukturnummerFull());
        setNameBeschreibung(paamBaumelement.getPaamElement());
        // Requests enabling, but setEnabled still turns this into false when the undo stack is not
        // modifiable.
        this.setEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAllEMPSObjectListener() {
        // Guarded because setObject may never have received a PaamBaumelement, leaving the field
        // null.
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        // Only changes to "nummer" or "kurzzeichen" on the bound element's own PaamElement refresh
        // a field; events from other objects or attributes are ignored.
        if (theObject instanceof PaamElement) {
            PaamElement paamElement = (PaamElement) theObject;
            if (paamElement.equals(paamBaumelement.getPaamElement())) {
                if ("nummer".equals(attribute)) {
                    setNummer(paamBaumelement.getNummer());
                } else if ("kurzzeichen".equals(attribute)) {
                    setKurzzeichen(paamBaumelement.getKurzzeichen());
                }
            }
        }
    }

    /**
     * @inheritDoc
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    /**
     * @inheritDoc
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A non-null undo stack that reports not modifiable forces enabled to false; without an
        // undo stack the requested state applies unchanged.
        UndoStack undoStack = defaultPaamBaumelementInfoInterface.getUndoStack();
        if (undoStack != null && !undoStack.checkIfModifiable()) {
            enabled = false;
        }

        getKurzzeichenPanel().setEditable(enabled);
        // Number and structure number stay read-only in every state; only the short code field and
        // the name editor follow the flag.
        getNummerPanel().setEditable(false);
        getStrukturnummerPanel().setEditable(false);
        getNameBeschreibungPanel().setEnabled(enabled);
        super.setEnabled(enabled);
    }

    // end of class NummerNameBeschreibungPanel
}
