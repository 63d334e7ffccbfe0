/*
 * A "render mode" menu in which "body" and "illustration" are mutually exclusive radio entries and
 * a wireframe checkbox can be toggled on its own. addActionListener attaches one listener to the
 * two radio entries and the checkbox.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IRenderMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;

public class RenderMenu extends JMABMenu implements IRenderMenuItems {

	/**
	 * Holds the two radio entries that form the exclusive choice.
	 */
	private final ArrayList<JMABRadioMenuItem> renderMenuRadioItems = new ArrayList<JMABRadioMenuItem>();
	/**
	 * Holds the wireframe checkbox, which works on its own apart from the radio group.
	 */
	private final ArrayList<JMABCheckBoxMenuItem> renderMenuCheckItems = new ArrayList<JMABCheckBoxMenuItem>();
	
	public RenderMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface, translator.translate("Render-Modus"));
		
		// The group makes selecting one radio entry clear the other; the group is kept only
		// locally and not stored in a field.
		ButtonGroup group = new ButtonGroup();
		JMABRadioMenuItem koeper = new JMABRadioMenuItem(launcherInterface, translator.translate("Körper"));
		JMABRadioMenuItem illustration = new JMABRadioMenuItem(launcherInterface, translator.translate("Illustration"));
		JMABCheckBoxMenuItem drahtmodell = new JMABCheckBoxMenuItem(launcherInterface, translator.translate("Drahtmodell"));
		
		// Makes "body" the starting mode; setSelected fires no action event, so a listener does
		// not learn of this first state.
		koeper.setSelected(true);
		
		// The checkbox stays outside the group, so wireframe can be combined with either mode.
		group.add(koeper);
		group.add(illustration);
		
		this.add(koeper);
		this.add(illustration);
		this.addSeparator();
		this.add(drahtmodell);
		
		renderMenuRadioItems.add(koeper);
		renderMenuRadioItems.add(illustration);
		renderMenuCheckItems.add(drahtmodell);
	}
	
	/**
	 * The listener is attached to all three entries; a click on the entry that is already selected
	 * still fires an action.
	 */
	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABRadioMenuItem item: renderMenuRadioItems) {
			item.addActionListener(listener);
		}
		for (JMABCheckBoxMenuItem item: renderMenuCheckItems) {
			item.addActionListener(listener);
		}
	}

}
