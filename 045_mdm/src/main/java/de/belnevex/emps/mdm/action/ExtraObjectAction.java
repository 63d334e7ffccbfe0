/*
 * Swing action that selects the extra object of the current message. When the controller has no
 * extra object, only an error is logged. When getModuleToCall returns an empty string for the
 * object, the controller just switches to it. Otherwise the module "OMM" is launched with the
 * object and two further keyed values, and the controller switches as well.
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

public class ExtraObjectAction extends AbstractAction {
	private final static Logger log = LoggerFactory.getLogger(ExtraObjectAction.class);
	
    private static final long serialVersionUID = 2393484943559945076L;
    /**
     * Controller that provides the extra object and the launcher, and that performs the switch.
     */
    private final AbstractMessageController instance;

	public ExtraObjectAction(final AbstractMessageController instance, final Translator t, final MeisGraphic g) {
		this.instance = instance;
    	putValue(NAME, t.translate("Betroffenes Objekt anwählen"));
    	putValue(SHORT_DESCRIPTION, t.translate("Betroffenes Objekt anwählen"));
    	putValue(SMALL_ICON, instance.getLauncher().getEmptyModulIcon(2).scaleIcon16x16());

    }

	@Override
	public void actionPerformed(final ActionEvent e) {
		PersistentEMPSObject obj = instance.getExtraObject();
		boolean openNewObjectMdm = true;
		if(obj != null) {
	        // Both branches end by handing the same extra object to changeExtraObject; only a
	        // non-empty module name adds the launch.
	        if(instance.getModuleToCall(obj).equals("")) {
	        	instance.changeExtraObject(instance.getExtraObject());
	        }
	        else {
	            // Keys 5 and 2 are passed as given; ModuleInterface.OBJECT carries the object
	            // itself.
	            Map<Integer, Object> attributes = new HashMap<Integer, Object>();
	            attributes.put(5, openNewObjectMdm);
	            attributes.put( ModuleInterface.OBJECT, obj );
	            attributes.put( 2, "true" );
	            instance.getLauncher().launchModule("OMM", attributes);
	            instance.changeExtraObject(instance.getExtraObject());
	        }
		}
		else {
			log.error("error: extraObjectAction");
		}
	}
}
