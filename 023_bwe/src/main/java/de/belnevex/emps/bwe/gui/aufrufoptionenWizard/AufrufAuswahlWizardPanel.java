/*
 * Wizard step that offers each child of one data node as a checkbox and records which children the
 * user ticks. Each checkbox is mapped to its child node, so one listener body can turn a click
 * back into the node and add it to or remove it from the selection set. After each change the Next
 * button is enabled only while at least one child is ticked. The step's title comes from the
 * translated module id of the given node.
 */
package de.belnevex.emps.bwe.gui.aufrufoptionenWizard;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class AufrufAuswahlWizardPanel extends BweWizardPanel {

	private static final long serialVersionUID = 1L;
	private final DatenknotenInterface berichtAufrufModul;
	/**
	 * A HashSet, so ticking the same node twice keeps one entry; membership depends on
	 * DatenknotenInterface equality.
	 */
	private final Set<DatenknotenInterface> selectedObjects = new HashSet<DatenknotenInterface>();
	/**
	 * Maps each checkbox to its child node. The item listener uses it for lookups, and
	 * setCheckBoxenEnabled walks its keys.
	 */
	private final Map<JMABCheckBox, DatenknotenInterface> map = new HashMap<JMABCheckBox, DatenknotenInterface>();

	public AufrufAuswahlWizardPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DatenknotenInterface berichtAufrufModul) {
		super(parent, moduleInterface, launcherInterface, launcherInterface.translateModul(berichtAufrufModul.getModuleId()));
		this.berichtAufrufModul = berichtAufrufModul;
        super.setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.AUFRUFOBJEKTE_FUER_DAS_MODUL_XXX_AUSWAEHLEN(true, super.getLauncherInterface().translateModul(berichtAufrufModul.getModuleId()))));
		super.setLayout(new BorderLayout());
		super.add(getModuleAuswahlPanel(), BorderLayout.CENTER);
	}

	public DatenknotenInterface getBerichtAufrufModul() {
		return berichtAufrufModul;
	}

	private Component getModuleAuswahlPanel() {
		JMABPanel panel = new JMABPanel(super.getRRMHandler());
		final BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
		panel.setLayout(boxLayout);

		// If the node has no children, the panel stays empty and Next can never be enabled.
		for(DatenknotenInterface object : getBerichtAufrufModul().getChildren()){

		    final JMABCheckBox modulCheckBox = new JMABCheckBox(super.getRRMHandler(), super.translate(object.getName()));
		    map.put(modulCheckBox, object);
			modulCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// The event source is the checkbox itself, so the map lookup gives back
						// the node it stands for. For example, ticking two boxes and then
						// unticking one leaves one node in the set, and Next stays enabled.
						getSelectedObjects().add(map.get(e.getSource()));
					} else {
						getSelectedObjects().remove(map.get(e.getSource()));
					}
					checkNextButtonEnabled();
				}
			});
			panel.add(modulCheckBox);
		}
		JMABScrollPane scrollPane = new JMABScrollPane(super.getRRMHandler(), panel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		return scrollPane;
	}

	@Override
	protected void checkNextButtonEnabled() {
		// Next is enabled exactly when the set is non-empty. onActivate calls this, so Next is
		// disabled on first display until a box is ticked.
		boolean enabled = false;
		if (!getSelectedObjects().isEmpty()) {
			enabled = true;
		}
		setNextButtonEnabled(enabled);
	}

	private Set<DatenknotenInterface> getSelectedObjects() {
		return selectedObjects;
	}

    /**
     * Changes only whether the boxes can be clicked. Ticks already made and the selection set stay
     * as they are.
     */
    protected void setCheckBoxenEnabled(boolean enabled) {
        Set<JMABCheckBox> keySet = map.keySet();
        for (JMABCheckBox jmabCheckBox : keySet) {
            jmabCheckBox.setEnabled(enabled);
        }
    }

	@Override
	public void setObject(Object object) {
	}
}
