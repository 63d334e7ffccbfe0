/*
 * Wizard step that lets the user pick one MdmActionType by radio button and writes the choice
 * straight into the shared MdmActionTempObject. The constructor builds a button for each type
 * whose isMeldungsaktionAnlegenErlaubt is true, groups them so at most one is selected, and
 * records each in a map by type. The setter stores the temp object and then preselects the button
 * for the type it already holds, so the object must be set before the user can click.
 */
package de.belnevex.emps.mke.action.meldungsaktionAnlegen;

import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

public class MdmActionTypeWaehlenPanel extends AscWizardPanel {

	protected MdmActionTempObject mdmActionTempObject;
	/**
	 * Holds only the types allowed for creating; a type without a button is absent, so a lookup
	 * for it returns null.
	 */
	protected Map<MdmActionType, JMABRadioButton> map = new HashMap<>();

	public MdmActionTypeWaehlenPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Typ der Meldeaktion wählen"));
		setLayout(new BorderLayout());

		JMABPanel jpButtons = new JMABPanel(getRRMHandler());
		jpButtons.setLayout(new BoxLayout(jpButtons, BoxLayout.PAGE_AXIS));
		ButtonGroup btnGroup = new ButtonGroup();
		// Iterates in enum declaration order, which BoxLayout.PAGE_AXIS turns into a top-to-bottom
		// list.
		for (final MdmActionType mdmActionType : MdmActionType.values())
			if (mdmActionType.isMeldungsaktionAnlegenErlaubt()) {
				JMABRadioButton jmabRdBtn = new JMABRadioButton(getRRMHandler(),
						mdmActionType.getName());
				jmabRdBtn.setToolTipText(mdmActionType.getName(), mdmActionType.getBeschreibung());

				jmabRdBtn.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Reacting only to SELECTED ignores the DESELECTED event fired for the
						// previously chosen button; the temp object is read when the event fires,
						// so it must already be set.
						if (e.getStateChange() == ItemEvent.SELECTED)
							getMdmActionTempObject().setMdmActionType(mdmActionType);
					}
				});

				btnGroup.add(jmabRdBtn);
				jpButtons.add(jmabRdBtn);
				map.put(mdmActionType, jmabRdBtn);

			}

		JMABScrollPane jspButtons = new JMABScrollPane(getRRMHandler(),
				jpButtons);
		add(jspButtons, BorderLayout.CENTER);
	}

	public MdmActionTempObject getMdmActionTempObject() {
		return mdmActionTempObject;
	}

	public void setMdmActionTempObject(MdmActionTempObject mdmActionTempObject) {
		this.mdmActionTempObject = mdmActionTempObject;
		// The field is assigned first so that the item listener, fired by setSelected, writes into
		// the new object; with a null or non-allowed type nothing is preselected.
		JMABRadioButton jmabRdBtn = map.get(this.mdmActionTempObject.getMdmActionType());
		if (jmabRdBtn != null)
			jmabRdBtn.setSelected(true);
	}

}
