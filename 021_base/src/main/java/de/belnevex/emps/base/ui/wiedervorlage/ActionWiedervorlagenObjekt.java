/*
 * Offers an action that opens an overview dialog of the Wiedervorlage entries assigned to one
 * selected object. setObjects keeps the object only when exactly one non-null object is selected
 * and it reports darfWiedervorlagenHaben; only then is the action enabled. actionPerformed builds
 * the inner Dialog for that object. The Dialog shares the action's window, module and launcher
 * fields, hands the object to a lazily created table model and shows itself. The model's timer
 * runs from the model's creation until the dialog is disposed.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class ActionWiedervorlagenObjekt extends VisibilityAbstractAction {
	class Dialog extends AbstractDialogWiedervorlagen {
		private TablemodelWiedervorlagen tablemodel;
		private final PersistentAdmileoObject persistentAdmileoObject;
		
		Dialog(PersistentAdmileoObject persistentAdmileoObject) {
			super(ActionWiedervorlagenObjekt.this.parentWindow, ActionWiedervorlagenObjekt.this.moduleInterface, ActionWiedervorlagenObjekt.this.launcherInterface);
			this.persistentAdmileoObject = persistentAdmileoObject;
			setIcon(ActionWiedervorlagenObjekt.this.launcherInterface.getGraphic().getIconsForAnything().getClock());
			setTitle(translate("Übersicht Wiedervorlagen"), translate("zu") + " " + persistentAdmileoObject.getName());
			// The model gets the object before setVisible, so the table already has its object
			// when the dialog appears.
			getModel().setPersistentAdmileoObject(persistentAdmileoObject);
			setVisible(true);
		}

		@Override
		TablemodelWiedervorlagen getModel() {
			if (tablemodel == null) {
				tablemodel = new TablemodelWiedervorlagen(ActionWiedervorlagenObjekt.this.launcherInterface);
				// The timer starts together with the model, so the dialog must stop it again in
				// dispose.
				tablemodel.startTimer();
			}
			return tablemodel;
		}

		@Override
		public void dispose() {
			// Stops the timer before the window is released; if the model was never built,
			// getModel creates it here and starts its timer just before this stop.
			getModel().stopTimer();
			super.dispose();
		}
		
	}
	
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	/**
	 * Object the dialog will show; null whenever the action is disabled.
	 */
	private PersistentAdmileoObject persistentAdmileoObject;

	public ActionWiedervorlagenObjekt(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen"));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock());
		setObjects(null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		new Dialog(persistentAdmileoObject);
	}
	
	public void setObjects(List<? extends PersistentAdmileoObject> list) {
		if (list == null || list.isEmpty()) {
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Es muss ein Objekt selektiert sein.")));
			this.persistentAdmileoObject = null;
		}
		else if (list.size() == 1) {
			// With a single selection this tooltip is set even when the object below is rejected,
			// so a disabled action then keeps this text.
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Wiedervorlagen, die dem Objekt zugewiesen sind.")));
			PersistentAdmileoObject persistentAdmileoObjectTmp = list.get(0);
			// A null entry, or one that may not have Wiedervorlage entries, leaves the field null
			// and the action disabled.
			if (persistentAdmileoObjectTmp != null && persistentAdmileoObjectTmp.darfWiedervorlagenHaben()) {
				this.persistentAdmileoObject = persistentAdmileoObjectTmp;
			}
			else {
				this.persistentAdmileoObject = null;
			}
		}
		else {
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Es darf nur ein Objekt selektiert sein.")));
			this.persistentAdmileoObject = null;
		}
		setEnabled(this.persistentAdmileoObject != null);
	}
	
}
