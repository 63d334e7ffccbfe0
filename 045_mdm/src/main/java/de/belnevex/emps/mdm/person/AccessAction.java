/*
 * Swing action with a translated tooltip. When it fires, it takes the person selected in the
 * controller's message frame and hands it to changeAccessPerson. The Translator is used only in
 * the constructor.
 */
package de.belnevex.emps.mdm.person;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AccessAction extends AbstractAction {

    private static final long serialVersionUID = 9179804457105133602L;

    private final MessageController instance;

    public AccessAction(MessageController c, Translator t) {
        instance = c;
        putValue(SHORT_DESCRIPTION, t.translate("Freigegebene Meldelisten"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Person p = instance.getMessageFrame().getSelectedAccessPerson();
        instance.changeAccessPerson(p);
    }
}
