/*
 * Lets the user pick, in a tree built from a tab's (Registerkarte) object type, which additional
 * fields to link to that tab, and creates those links through ZfeManager. The constructor resolves
 * the manager and the object type, builds the dialog and tree model, then attaches listeners. A
 * model listener keeps OK enabled only while at least one field is checked. As an Observable, it
 * notifies observers after linking, but only if at least one link was created.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.view.components.ZfeSimpleTreeModel;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen.ZfeSimpleTreeNodeRootZfeObjekttyp;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen.ZfeSimpleTreeNodeZfeZusatzfeld;
import de.belnevex.emps.zfe.view.dialog.DialogZusatzfelderVerknuepfen;

import java.util.Observable;
import java.util.Set;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class ControllerZusatzfelderVerknuepfen extends Observable implements ZfeController {

    private final LauncherInterface launcher;
    private final Translator translator;
    private final ZfeManager zfeManager;
    private final ZfeObjekttyp zfeObjekttyp;
    private final ZfeRegisterkarte zfeRegisterkarte;

    private final DialogZusatzfelderVerknuepfen dialog;

    public ControllerZusatzfelderVerknuepfen(ModuleInterface modulinterface, LauncherInterface launcher, ZfeRegisterkarte zfeRegisterkarte) {
        this.launcher = launcher;
        this.translator = launcher.getTranslator();
        this.zfeManager = launcher.getDataserver().getZfeManager();
        this.zfeObjekttyp = zfeManager.getZfeObjektTyp(zfeRegisterkarte);
        this.zfeRegisterkarte = zfeRegisterkarte;
        this.dialog = new DialogZusatzfelderVerknuepfen(modulinterface, launcher, translator.translate("Zusatzfelder mit Registerkarte verknüfpen"));

        // addAllListener casts the tree's model to ZfeSimpleTreeModel and registers on it, so
        // createTree must install that model first.
        createTree();
        addAllListener();
    }

    private void addAllListener() {
        final ZfeSimpleTreeModel model = ((ZfeSimpleTreeModel) dialog.getJEMPSTreeWrapper().getJEMPSTree().getModel());
        model.addTreeModelListener(new TreeModelListener() {

            @Override
            public void treeStructureChanged(TreeModelEvent e) {
            }

            @Override
            public void treeNodesRemoved(TreeModelEvent e) {
            }

            @Override
            public void treeNodesInserted(TreeModelEvent e) {
            }

            // Recomputes from the full checked set on every node change, so OK is enabled exactly
            // while one or more fields are checked.
            @Override
            public void treeNodesChanged(TreeModelEvent e) {
                Set<ZfeSimpleTreeNodeZfeZusatzfeld> checkedNodes = model.getCheckedFelder();
                if(checkedNodes.isEmpty())
                    dialog.setEnableOkButton(false);
                else
                    dialog.setEnableOkButton(true);

            }
        });
        dialog.addOKButtonListener(new ZfeActionListener(this));
    }

    /**
     * Links each checked field to the tab. Nodes whose real object is not a ZfeZusatzfeld are
     * skipped, as are fields already linked. Each new link is named after the field. A null result
     * shows an error and stops the loop; links made before it are kept.
     */
    public void addZusatzfeldToRegisterkarte() {
        final ZfeSimpleTreeModel model = ((ZfeSimpleTreeModel) dialog.getJEMPSTreeWrapper().getJEMPSTree().getModel());
        Set<ZfeSimpleTreeNodeZfeZusatzfeld> checkedNodes = model.getCheckedFelder();

        for(ZfeSimpleTreeNodeZfeZusatzfeld node : checkedNodes) {
            final Object object = node.getRealObject();
            if(!(object instanceof ZfeZusatzfeld))
                continue;
            ZfeZusatzfeld zfeZusatzfeld = (ZfeZusatzfeld) object;
            if(zfeManager.zfeZusatzfeldExists(zfeRegisterkarte, zfeZusatzfeld))
                continue;
            XZfeRegisterkarteZusatzfeld xZfeRegisterkarteZusatzfeld = zfeManager.createXZfeRegisterkarteZusatzfeld(zfeRegisterkarte, zfeZusatzfeld, zfeZusatzfeld.getName());

            if(xZfeRegisterkarteZusatzfeld == null) {
                ZfeUtils.showErrorMessage(dialog, "Beim Verknüpfen der Zusatzfelder ist ein Fehler aufgetreten.", translator);
                break;
            }

            else
                setChanged();

        }
        close();
        // java.util.Observable only notifies after setChanged, so nothing is sent when every node
        // was skipped or the first creation failed. Observers are notified after the dialog has
        // been disposed.
        notifyObservers();
    }

    /**
     * Builds the root from the manager and the tab's object type. setCheck marks the root's real
     * object as checked before the model is attached to the tree. setEditable turns on cell
     * editing for the tree.
     */
    private void createTree() {
        JEMPSTree tree = dialog.getJEMPSTreeWrapper().getJEMPSTree();
        ZfeSimpleTreeNodeRootZfeObjekttyp root = new ZfeSimpleTreeNodeRootZfeObjekttyp(zfeManager, zfeObjekttyp);
        SimpleTreeModel model = new ZfeSimpleTreeModel(root);
        model.setCheck(root.getRealObject(), true);
        tree.setModel(model);
        tree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher
                .getGraphic(), null));
        tree.setEditable(true);
    }

    @Override
    public void showFrame() {
        dialog.setVisible(true);

    }

    @Override
    public void close() {
        dialog.dispose();
    }

}
