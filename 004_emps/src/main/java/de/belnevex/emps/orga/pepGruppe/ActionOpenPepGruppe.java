/*
 * Swing action that, instead of opening a dialog, asks the launcher to start the module registered
 * as "PEP", passing the selected group along. As in the edit action, setObject drives both the
 * enabled flag and the tooltip. The constructor's final setObject(null) leaves a new action
 * disabled until a group is selected.
 */
package de.belnevex.emps.orga.pepGruppe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

public class ActionOpenPepGruppe extends VisibilityAbstractAction {

	/**
	 * Group handed to the launched module. It is null, and the action is disabled, when nothing is
	 * selected.
	 */
	private PepGruppe gruppe;
	private final Translator translator;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	public ActionOpenPepGruppe(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		this.translator = launcher.getTranslator();

		final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getCalendar_Year();
		this.putValue(AbstractAction.SMALL_ICON, icon);
		this.putValue(AbstractAction.LARGE_ICON_KEY, icon);
		this.putValue(AbstractAction.NAME, translator.translate("Anzeigen"));
		setToolTipText(translator.translate("Anzeigen"), translator.translate("<html>Keine Personaleinsatzplangruppe selektiert.</html>"));

		setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Parameters are keyed by ModuleInterface integer constants. Only OBJECT is filled,
		// carrying the group, so the receiving module must read it from that key.
		Map<Integer, Object> parameter = new HashMap<>();
		parameter.put(ModuleInterface.OBJECT, gruppe);
		// The module id "PEP" must match a module known to the launcher; the launcher decides how
		// an unknown id is handled.
		launcher.launchModule("PEP", parameter);
	}

	/**
	 * A non-null group enables the action and switches to the descriptive tooltip. Null disables
	 * it and restores the "none selected" text.
	 */
	public void setObject(PepGruppe gruppe)
	{
		this.gruppe = gruppe;
		setEnabled(this.gruppe != null );
		if( this.gruppe != null ) {
			setToolTipText(translator.translate("Anzeigen"), translator.translate("Zeigt die selektierte Personaleinsatzplangruppe an."));
		}
		else {
			setToolTipText(translator.translate("Anzeigen"), translator.translate("<html>Keine Personaleinsatzplangruppe selektiert.</html>"));
		}
	}

}
