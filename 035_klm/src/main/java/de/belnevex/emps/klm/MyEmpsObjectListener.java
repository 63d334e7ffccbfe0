/*
 * Watches an object for a change to the attribute show_in_flm or is_angebots_kunde, compared
 * ignoring case. It then queues a task on the event dispatch thread that logs the object,
 * reselects it in klm and removes this listener from it.
 */
package de.belnevex.emps.klm;

import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MyEmpsObjectListener extends EMPSObjectAdapter {

    private static final Logger log = LoggerFactory.getLogger(MyEmpsObjectListener.class);
    private final Klm klm;

    MyEmpsObjectListener(Klm klm) {
        this.klm = klm;
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, String attribute, final Object arg) {
        if (attribute.equalsIgnoreCase("show_in_flm") || attribute.equalsIgnoreCase("is_angebots_kunde")) {
            // The listener is removed inside the queued task, after the reselect, so changes
            // reported before the task runs still reach attributeChanged.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    log.info("{}", theObject);
                    klm.historySelect(theObject);
                    theObject.removeEMPSObjectListener(MyEmpsObjectListener.this);
                }
            });

        }
    }

}
