/*
 * Swing action that selects the parent source of the current message. With no parent source, only
 * an error is logged. When getModuleToCall returns an empty string for the source, the controller
 * only changes its assignment to it. Otherwise the module that getModuleToCall names is launched
 * with the source and two further keyed values, and then the assignment is changed as well.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParentSourceAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(ParentSourceAction.class);

	private static final long serialVersionUID = 7259178702457774923L;
    /**
     * Controller that provides the parent source, the module name and the launcher, and that
     * performs the assignment change.
     */
    private final AbstractMessageController instance;

	public ParentSourceAction(final AbstractMessageController instance, final Translator t, final MeisGraphic g) {
		this.instance = instance;
    	putValue(NAME, t.translate("Zuordnung anwählen"));
    	putValue(SHORT_DESCRIPTION, t.translate("Zuordnung anwählen"));
    	putValue(SMALL_ICON, instance.getLauncher().getEmptyModulIcon(2).scaleIcon16x16());
    }

	@Override
	public void actionPerformed(final ActionEvent e) {
		PersistentEMPSObject obj = instance.getParentSource();
		boolean openNewObjectMdm = true;

		if(obj != null) {
	        // Both branches end by passing the same parent source to changeZuordnung; only a
	        // non-empty module name adds the launch.
	        if(instance.getModuleToCall(obj).equals("")) {
	        	instance.changeZuordnung(instance.getParentSource());
	        }
	        else {
	            // Keys 5 and 2 are passed as given; ModuleInterface.OBJECT carries the source
	            // object itself.
	            Map<Integer, Object> attributes = new HashMap<Integer, Object>();
	            attributes.put(5, openNewObjectMdm);
	            attributes.put( ModuleInterface.OBJECT, obj );
	            attributes.put( 2, "true" );
	            instance.getLauncher().launchModule(instance.getModuleToCall(obj), attributes);
	            instance.changeZuordnung(instance.getParentSource());
	        }
		}
		else {
			log.error("error: parentSourceAction");
		}
	}
}
