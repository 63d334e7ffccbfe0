/*
 * Abstract base for the calculation table models: it passes the column counts on to
 * KalkulationTableModelBase, keeps an undo stack and a replaceable TerminController, and supplies
 * translated labels that tell whether a node has its own runtime or inherits one.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

/**
 * Deklariert einige Methoden, die für alle TableModel der Kalkulation benötigt werden. Einschränkungen: Keine UI-Komponenten...
 */
public abstract class KalkulationTableModel extends KalkulationTableModelBase {

    private SetValue setterForEigeneLaufzeit;

    /**
     * Fixed at construction; it is private, so subclasses that need the stack keep their own
     * reference.
     */
    private final UndoStack undoStack;

    /**
     * Set by the constructor and replaceable later through setTerminController.
     */
    private TerminController terminController;

    protected KalkulationTableModel(final int columnCount, final int anzahlMitarbeiterLeistPlanungKennzahlen, final UndoStack undoStack, final TerminController terminController) {
        super(columnCount, anzahlMitarbeiterLeistPlanungKennzahlen);
        this.undoStack = undoStack;
        this.terminController = terminController;
    }

    /**
     * A null node yields an empty string rather than a label; otherwise the label depends only on
     * hasEigeneLaufzeit.
     */
    protected String getStringForLaufzeit(final IAbstractBuchbar kn, final Translator t) {
        if (kn == null) { return ""; }
        return getStringForLaufzeit(kn.hasEigeneLaufzeit(), t);
    }
    
    /**
     * Shared by both overloads, so buchbar objects and project nodes get the same two translated
     * labels.
     */
    private String getStringForLaufzeit(final boolean hasEigenvorgabe, final Translator t) {
        if (hasEigenvorgabe) {
            return t.translate("Eigene Laufzeit");
        }
        return t.translate("Laufzeit (geerbt)");
    }
    
    protected String getStringForLaufzeit(final ProjektKnoten kn, final Translator t) {
        if (kn == null) { return ""; }
        return getStringForLaufzeit(kn.hasEigeneLaufzeit(), t);
    }

    public void setEMPSModulAbbildId(final String empsModul, final String ... abbildIds) {
    }

    /**
     * Replaces the controller given to the constructor; the argument is not checked for null.
     */
    public void setTerminController(TerminController terminController) {
        this.terminController = terminController;
    }

}
