/*
 * A Swing action that opens the edit dialog for exactly one selected Wiedervorlage. setObjects
 * keeps the item only when the selection has exactly one element, and it enables the action only
 * in that case. actionPerformed passes the kept item to DialogWiedervorlageBearbeiten.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class ActionWiedervorlageBearbeiten extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	/**
	 * Non-null only while exactly one item is selected; setObjects keeps this field and the
	 * enabled state in step.
	 */
	private Wiedervorlage wiedervorlage;

	public ActionWiedervorlageBearbeiten(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlage bearbeiten") + '\u2026');
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Eine Wiedervorlage bearbeiten.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getIconEdit());
		// Starts with no item, so the action is disabled until a selection arrives.
		setObjects(null);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The action is enabled only while wiedervorlage is non-null, so a normal trigger hands
		// over the single selected item.
		new DialogWiedervorlageBearbeiten(parentWindow, moduleInterface, launcherInterface, wiedervorlage);
	}

	public void setObjects(final List<Wiedervorlage> selectedObjects) {
		// A null list, an empty list or a multi-row selection all clear the item. For example,
		// three selected rows give null and a disabled action.
		if (selectedObjects != null && selectedObjects.size() == 1) {
			this.wiedervorlage = selectedObjects.get(0);
		} else {
			this.wiedervorlage = null;
		}

		setEnabled(this.wiedervorlage != null);
	}

}
