/*
 * Sets text, icon and tooltip for skill tree rows on top of the shared SimpleTreeCellRenderer.
 * SimpleTreeNode rows take a token and a localized name from their user-data map, and the model
 * root is labelled with the translated "Alle" and the class icon. Skills rows show token and
 * localized name, a class or leaf icon, the description as tooltip and, for classes, counts of
 * their children.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.TreeModelPersonellSkills;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;

/**
 * Klasse zum Rendern eines Skills-Baumes.
 */
public class SkillsTreeRenderer extends SimpleTreeCellRenderer{
    private static final long serialVersionUID = 3162066936286334814L;

    private final LauncherInterface launcher;
    private final MeisGraphic graphic;

    /**
     * Konstruktor.
     * @param launcher Referenz auf Launcher
     */
    public SkillsTreeRenderer(LauncherInterface launcher) {
        super(launcher.getDataserver(), launcher.getGraphic(), null);
        this.launcher = launcher;
        this.graphic = launcher.getGraphic();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        final Component ret = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof SimpleTreeNode) {
            // The map holds names under ISO-2 language codes and also the keys "__token" and
            // "is_class".
            Map<Object, Object> map = ((SimpleTreeNode)value).getUserData();

            // Lookup order is the login person's language, then each released system language in
            // list order; the first name that is not null wins.
            String name = (String)map.get(launcher.getLoginPerson().getSprache().getIso2());

            if (name == null) {
                List<Sprachen> systemSprachen = launcher.getDataserver().getSprachenFreigegeben();
                for (Sprachen sprachen : systemSprachen) {
                    name = (String)map.get(sprachen.getIso2());

                    if (name != null) {
                        break;
                    }
                }
            }

            String nummer = (String)map.get("__token");
            if ((name == null && name == null)) {
                // With no name in any language, the placeholder text depends on whether "is_class"
                // is Boolean.TRUE.
                if (Boolean.TRUE.equals(map.get("is_class"))) {
                    name = launcher.getTranslator().translate("Neue Qualifikationsklasse");
                }
                else {
                    name = launcher.getTranslator().translate("Neue Qualifikation");
                }
            }
            setText(nummer + " " + name);
        }
        // Rootknoten
        if (value.equals(tree.getModel().getRoot())) {
            // Runs after the branch above, so the root's icon and text replace whatever that
            // branch set.
            setIcon(graphic.getIconsForPerson().getSkillClass());
            setText(launcher.getTranslator().translate("Alle"));
        }

        // Skilsknoten
        if (value instanceof Skills) {

            Skills newValue=(Skills) value;

            String s=null;
            Translator dict = launcher.getTranslator();
            DataServer server = launcher.getDataserver();
            String newName = null;
            String description = null;
            JxImageIcon icon = null;

            // A skill without a token is shown with "?".
            if (newValue.getToken()!=null) s=newValue.getToken();
            else s="?";

            newName = newValue.getNameOfFreiTexteObject(launcher.getLoginPerson().getSprache());
            description = newValue.getBeschreibungOfFreiTexteObject(launcher.getLoginPerson().getSprache());

            if (newValue.getMyClass()) {   // wenn Knoten
                icon = graphic.getIconsForPerson().getSkillClass();
                if (newName == null) {
                    newName = dict.translate("Neue Qualifikationsklasse");
                }

                // Personnel skills models count the children themselves; any other model uses
                // getKinderElementeSize, which counts direct children by kind.
                if (tree.getModel() instanceof TreeModelPersonellSkills) {
                    TreeModelPersonellSkills model = (TreeModelPersonellSkills)tree.getModel();
                    newName += model.getKinderElementeSize( newValue );
                }
                else {
                    newName += getKinderElementeSize( newValue );
                }
            }
            else {   // wenn Blatt
                icon = graphic.getIconsForPerson().getSkill();
                // For a leaf, a null or an empty name both get the placeholder; for a class, only
                // a null name does.
                if (newName == null) {
                    newName = dict.translate("Neue Qualifikation");
                }
                else if (newName.length() == 0) {
                    newName = dict.translate("Neue Qualifikation");
                }
            }
            setIcon(icon);
            setText(s + " " +newName);
            setToolTipText(description);
        }
        return ret;
    }

    /**
     * Counts direct children only and returns " [classes leaves]"; two subclasses and five skills
     * give " [2 5]".
     */
    private String getKinderElementeSize(Skills newValue) {
        int kinderBlatt = 0;
        int kinderKnoten = 0;
        for (Skills element : newValue.getChildren()) {
            if (element.getMyClass()) {
                kinderKnoten ++;
            } else {
                kinderBlatt ++;
            }
        }
        return  " [" + kinderKnoten + " " + kinderBlatt + "]";
    }
}
