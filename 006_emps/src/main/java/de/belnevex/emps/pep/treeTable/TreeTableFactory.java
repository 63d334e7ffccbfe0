/*
 * Builds the planning tree table as a sortable, auto-filtered AscTable with column reordering. It
 * registers the tree renderer, the standort column's renderer and editor, and a context menu bound
 * to the table.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;

import java.awt.Window;

public class TreeTableFactory {


    public static AscTable<Object> get(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, TableModel tableModel, Pep pep) {

        Translator translator = launcher.getTranslator();
        // Table settings are stored in the module's properties under this class's canonical name;
        // the auto-filter state is not saved.
        AscTable<Object> table = new TableBuilder(launcher, translator)
                .model(tableModel)
                .settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), TreeTableFactory.class.getCanonicalName())
                .sorted(true)
                .autoFilter()
                .saveAutoFilter(false)
                .reorderingAllowed(true)
                .get();

        table.setShowGlassPaneOnBigTables(false);
        table.setRowHeight(28);
        // Renderers are chosen by column class, so each column whose class is AbstractTreeNode is
        // drawn by TreeRenderer.
        table.setDefaultRenderer(AbstractTreeNode.class, new TreeRenderer(launcher));
        // Standort cells reuse the table's FormattedString renderer but get their own editor.
        table.setDefaultRenderer(FormattedStringStandort.class, table.getDefaultRenderer(FormattedString.class));
        table.setDefaultEditor(FormattedStringStandort.class, new EditorStandort(launcher));

        // The menu's kontextMenue does nothing. transform maps person nodes to their Person and
        // team nodes to their Team, and passes any other row object through unchanged.
        new AbstractKontextMenueEMPS<Object>(parentWindow, moduleInterface, launcher) {
            protected void kontextMenue(Object obj, int x, int y) {

            }

            @Override
            public Object transform(Object obj) {
                if (obj instanceof IPepPerson) {
                    IPepPerson treeNodePerson = (IPepPerson) obj;
                    return treeNodePerson.getPerson();
                } else if (obj instanceof TreeNodeTeam) {
                    TreeNodeTeam treeNodeTeam = (TreeNodeTeam) obj;
                    return treeNodeTeam.getTeam();
                } else {
                    return obj;
                }
            }
        }.setParent(table);

        return table;
    }

}
