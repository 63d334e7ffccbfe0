/*
 * Extends ShowModulabbild by adding a mouse listener to its inherited tree and helpers that return
 * the selected tree objects. Any press selects the row under the pointer. On a double-click, the
 * selected XML node's fullID attribute is used to fetch an Oberflaechenelement through the data
 * server's role and access management, and module "SRE" is then launched with that element under
 * ModuleInterface.OBJECT.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.utilities.ShowModulabbild;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.w3c.dom.Node;

public class ShowModulabbildExtended extends ShowModulabbild
{
    private final LauncherInterface launcherInterface;

    private final MouseListener treeMouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            if (e.getSource() instanceof JTree) {
                JTree source = (JTree) e.getSource();
                int selectedRow = source.getRowForLocation((int) e.getPoint().getX(), (int) e.getPoint().getY());
                source.setSelectionInterval(selectedRow, selectedRow);
                if (e.getClickCount() == 2) {

                    // Ohne Auswahl gibt es nichts zu öffnen
                    if (getSelectedObject() == null) {
                        return;
                    }

                    // Selected tree objects are treated as DOM nodes that carry a fullID
                    // attribute.
                    Node selectedObject = (Node) getSelectedObject();

                    Oberflaechenelement ofe = null;
                    try {
                        ofe = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement()
                                .getOberflaechenElementByID(
                                        selectedObject.getAttributes().getNamedItem("fullID").getNodeValue());

                    } catch (Exception ex) {
                        // Any failure of the lookup, such as a missing fullID attribute or a
                        // server error, ends the double-click silently without launching anything.
                        return;
                    }

                    if (ofe != null) {
                        Map<Integer, Object> map = new HashMap<Integer, Object>();
                        map.put(ModuleInterface.OBJECT, ofe);

                        // The element is passed in a map keyed by ModuleInterface.OBJECT, which is
                        // how the launched module receives its start object.
                        launcherInterface.launchModule("SRE", map);
                    }
                }
            }
        }
    };

    public ShowModulabbildExtended(final LauncherInterface launcherInterface, final File selectedFile, final Boolean showAll)
    {
        super(selectedFile,
                showAll);
        this.launcherInterface = launcherInterface;
        getTree().addMouseListener(treeMouseListener);
    }

    protected JTree getTree(){
        return super.getJTree();
    }

    /**
     * Returns an empty list rather than null when nothing is selected, with the last component of
     * each selected path in selection order.
     */
    public List<Object> getSelectedObjects(){
        List<Object> l = new LinkedList<Object>();
        TreePath[] paths = getTree().getSelectionPaths();
        if (paths == null) {
            return l;
        }
        for (TreePath path : paths) {
            l.add(
                    path.getLastPathComponent()
            );
        }

        return l;
    }

    /**
     * Returns null when the tree or its selection is missing, which the double-click handler
     * checks before casting.
     */
    public Object getSelectedObject() {
        if (getTree() != null && getTree().getSelectionPath() != null) {
            return getTree().getSelectionPath().getLastPathComponent();
        }
        else return null;
    }

}
