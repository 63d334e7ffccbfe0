/*
 * Reuses the external-remark panel under a parameter-specific caption. setObject passes a
 * PaamBaumelement's PaamElement, not the tree element itself, on to the inherited panel; any other
 * object goes through unchanged.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.singleDataComponents.ExterneBemerkungPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * 
 * Ist das gleiche wie das {@link ExterneBemerkungPanel} nur mit einer anderen
 * Beschriftung im Rahmen; ein PaamBaumelement wird auf sein PaamElement
 * abgebildet.
 * 
 */
public class ParameterExterneBemerkungPanel extends ExterneBemerkungPanel {

	private static final long serialVersionUID = 1L;

	public ParameterExterneBemerkungPanel(
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);
		// Replaces the inherited border with an external-remark caption.
		super.setBorder(new CaptionBorder(TranslatorTextePaam
				.EXTERNE_BEMERKUNG(launcherInterface)));
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Only PaamBaumelement objects are mapped; null and other types reach the super method
		// unchanged.
		if (object instanceof PaamBaumelement) {
			object = ((PaamBaumelement) object).getPaamElement();
		}

		super.setObject(object);
	}
}
