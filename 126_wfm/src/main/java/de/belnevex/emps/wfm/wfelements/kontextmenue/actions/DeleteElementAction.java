/*
 * Menu action that deletes a list of workflow elements after a confirmation, and it skips start
 * and end elements throughout. createInstance caches the icon and two labels once, chooses the
 * label by list size and decides whether the action is enabled. actionPerformed lists the
 * deletable elements as HTML in a confirmation dialog. On OK it calls removeFromSystem on each of
 * those elements.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class DeleteElementAction extends AbstractAction {

    private final Component parent;
    private final Translator translator;
    private final List<WorkflowElement> elements;

    private static Icon icon;
    private static String nameOneElem;
    private static String nameListElem;

    public static DeleteElementAction createInstance(LauncherInterface lau, Component parent, List<WorkflowElement> elements) {
        final Translator tr = lau.getTranslator();
        if (DeleteElementAction.icon == null) {
            icon = lau.getGraphic().getIconsForNavigation().getDelete();
        }

        if (DeleteElementAction.nameOneElem == null) {
            nameOneElem = tr.translate("Element löschen"); //$NON-NLS-1$
        }
        if (DeleteElementAction.nameListElem == null) {
            nameListElem = tr.translate("markierte Elemente löschen"); //$NON-NLS-1$
        }

        // A null or single-element list gets the singular label, and two or more elements get the
        // plural one.
        final String name = (elements != null) && (elements.size() > 1) ? nameListElem : nameOneElem;
        final DeleteElementAction ret = new DeleteElementAction(name, icon, parent, tr, elements);

        // A null or empty list leaves the action disabled. With one or two elements, it is enabled
        // only if at least one is neither a start nor an end element, so start plus end stays
        // disabled while start plus a task is enabled. With three or more elements it is enabled
        // without checking types.
        boolean enable = false;
        if (elements != null) {
            if (elements.size() <= 2) {
                for (final WorkflowElement workflowElement : elements) {
                    final WorkflowElementType type = workflowElement.getType();
                    if (type.isStartElement() || type.isEndElement()) {
                        continue;
                    } else {
                        enable = true;
                        break;
                    }
                }
            } else {
                enable = true;
            }
        }
        ret.setEnabled(enable);
        return ret;
    }

    private DeleteElementAction(String name, Icon icon, Component parent, Translator tr, List<WorkflowElement> elements) {
        super(name, icon);

        this.elements = elements;
        this.parent = parent;
        this.translator = tr;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        final StringBuffer listStr = new StringBuffer();

        // Start and end elements are left out of the HTML list, so the dialog names only what will
        // actually be removed.
        for (final WorkflowElement elem : elements) {
            final WorkflowElementType type = elem.getType();

            // Start und EndElemente nicht Löschbar
            if (type.isStartElement() || type.isEndElement()) {
                continue;
            }

            listStr.append("<li>"); //$NON-NLS-1$
            // Each entry shows the element name and its translated type name.
            listStr.append("<emph>" + elem.getName() + "</emph> (" + translator.translate(type.getName()) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            listStr.append("</li>"); //$NON-NLS-1$
        }

        // The translated template must keep its %s, which String.format fills with the list items.
        String msg = translator.translate("<html>Sollen die folgenden Elemente wirklich <strong>gelöscht</strong> werden? <ul>%s</ul></html>"); //$NON-NLS-1$
        msg = String.format(msg, listStr.toString());

        // Only OK_OPTION confirms. In Swing that equals YES_OPTION, so the Yes button deletes and
        // No or Cancel do nothing.
        final int i = JOptionPane.showConfirmDialog(parent, msg);

        if ((i == JOptionPane.OK_OPTION) && (elements != null)) {
            // TODO: Evtl. Rückmeldung ob Operation fehlgeschlagen
            for (final WorkflowElement elem : elements) {
                final WorkflowElementType type = elem.getType();

                // Start und EndElemente nicht Löschbar
                if (type.isStartElement() || type.isEndElement()) {
                    continue;
                }

                // Each element removes itself through removeFromSystem, and no result is checked.
                elem.removeFromSystem();
            }
        }
    }
}
