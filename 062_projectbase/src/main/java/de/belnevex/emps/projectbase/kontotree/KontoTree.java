/*
 * A single-selection Swing tree of KontoElement nodes that can move one cut element under a new
 * parent. setCutKonto records the cut element and the targets it must not go to.
 * getPastingErrorString checks a target against that state and returns a translated message, or
 * null when the move is allowed. paste applies the move only when that check returns null, then
 * clears the cut state.
 */
package de.belnevex.emps.projectbase.kontotree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class KontoTree extends JEMPSTree {

    TreePath currentPath = null;

    private boolean isForKTE;
    private KontoElement cutKonto;
    private List<KontoElement> forbiddenTargets;

    private String err_noktocut;
    private String err_notarget;
    private String err_targetnotkonto;
    private String err_targetischild;
    private String err_targetnotkontogroup;
    private String err_targetnot;
    private String err_targetnotvirtual;
    private final LauncherInterface launcher;

    public KontoTree(LauncherInterface launcher)
    {
        super(true);
        this.launcher = launcher;
        init();
    }

    private void init() {
        // Each message is translated once here and later returned as-is by getPastingErrorString.
        err_noktocut = launcher.getTranslator().translate("Kein Konto ausgeschnitten");
        err_notarget = launcher.getTranslator().translate("Kein Ziel ausgewählt");
        err_targetnot = launcher.getTranslator().translate("Das Ziel muss eine Kontogruppe sein");
        err_targetnotvirtual = launcher.getTranslator().translate("Das Ziel darf kein virtuelles Konto sein");
        err_targetnotkonto = launcher.getTranslator().translate("Das Ziel darf keine Konten als Kinder enthalten");
        err_targetnotkontogroup = launcher.getTranslator().translate("Das Ziel darf keine Kontogruppen als Kinder enthalten");
        err_targetischild = launcher.getTranslator().translate("Das Ziel darf kein Unterelement und nicht " +
                "das Vaterelement des ausgeschnittenen Kontos sein");

        this.setAutoscroll(true);
        this.setSelectionRow(0);

        this.setRowHeight(22);
        // With single selection, getSelectedKonto always refers to one element.
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    public void setTreeModel(TreeModel treeModel) {
        this.setModel(treeModel);
    }

    public TreeModel getTreeModel() {
        return this.getModel();
    }

    public TreePath getCurrentPath() {
        return currentPath;
    }

    public KontoElement getSelectedKonto()
    {
        // The cast throws ClassCastException if the selected object is not a KontoElement.
        return (KontoElement)getSelectedObject();
    }

    public void setCutKonto(KontoElement selectedKonto) {
        cutKonto = selectedKonto;
        // Descendants are forbidden because moving an element below itself would break the tree.
        // The parent is added so that pasting back into the same place is rejected too.
        forbiddenTargets = cutKonto.getChildrenRekursiv();
        forbiddenTargets.add(cutKonto.getParent());
    }

    // wenn alles ok ist --> null
    public String getPastingErrorString(KontoElement target)
    {
        // The checks run in a fixed order and the first failure wins, so a null target is reported
        // before a missing cut element.
        if (target == null) {
            return err_notarget;
        }

        if ( cutKonto == null ) {
            return err_noktocut;
        }

        if ( forbiddenTargets != null ) {
            if ( forbiddenTargets.contains(target) ) {
                return err_targetischild;
            }
        }

        if ( target.getIskonto() ) {
            return err_targetnot;
        }

        if ( target.getIsVirtual() || target.getIsRechenKonto() ) {
            return err_targetnotvirtual;
        }

        // Only the target's first child is examined. Cutting a group into a target whose first
        // child is an account gives err_targetnotkonto, while an empty target accepts either kind.
        if (! cutKonto.getIskonto() && !target.getChildren().isEmpty() && target.getChildren().get(0).getIskonto() ) {
            return err_targetnotkonto;
        }

        if (cutKonto.getIskonto() && !target.getChildren().isEmpty() && !target.getChildren().get(0).getIskonto())  {
            return err_targetnotkontogroup;
        }

        return null;
    }

    // Pastet das aktuelle Konto unterhalb des übergebenen Kontoelements
    public void paste( KontoElement target) {
        // On failure nothing happens and nothing is reported; the reason is only available from
        // getPastingErrorString.
        if ( this.getPastingErrorString(target) == null ) {

            // das Konto und alle unterhalb setzen

            cutKonto.setKontoElement(target);

            // wenn es ein importiertes element ist, dann das importiert-flag entfernen
            if (cutKonto.getIsImportiert() ) {
                cutKonto.setIsImportiert(false);
            }
            // das nach-dem-ausschneiden pasten sollte deaktiviert werden
            cutKonto = null;
            // Clearing both fields makes a repeated paste fail with err_noktocut until setCutKonto
            // is called again.
            forbiddenTargets = null;
        }
    }

    public KontoElement getCutKonto() {
        return cutKonto;
    }

}
