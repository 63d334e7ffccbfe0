/*
 * Swing action that opens a PepGruppenEditor for the currently selected group. setObject is the
 * only way a group arrives, and it keeps the enabled flag and the tooltip text in step with the
 * selection. The constructor ends by calling setObject(null), so a new action is disabled and
 * shows the "none selected" tooltip.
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

import javax.swing.AbstractAction;

public class ActionEditPepGruppe extends VisibilityAbstractAction {

	/**
	 * Selected group, null when nothing is selected. The editor in actionPerformed receives
	 * whatever is stored here at click time.
	 */
	private PepGruppe gruppe;
	private final Translator translator;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	public ActionEditPepGruppe(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		this.translator = launcher.getTranslator();

		final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getEdit();
		this.putValue(AbstractAction.SMALL_ICON, icon);
		this.putValue(AbstractAction.LARGE_ICON_KEY, icon);
		this.putValue(AbstractAction.NAME, translator.translate("Bearbeiten"));
		// This matches the null branch of setObject, so the initial tooltip and the one shown
		// after a later deselection are identical.
		setToolTipText(translator.translate("Bearbeiten"), translator.translate("<html>Keine Personaleinsatzplangruppe selektiert.</html>"));

		setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A new editor is constructed on each click for the stored group. No reference to it is
		// kept here.
		new PepGruppenEditor(parentWindow, moduleInterface, launcher, gruppe);
	}





	/**
	 * Tooltip texts are translated again on every call rather than cached, so each selection
	 * change re-runs the translator for both strings.
	 */
	public void setObject(PepGruppe gruppe)
	{
		this.gruppe = gruppe;
		setEnabled(this.gruppe != null );
		if( this.gruppe != null ) {
			setToolTipText(translator.translate("Bearbeiten"), translator.translate("Bearbeitet die selektierte Personaleinsatzplangruppe."));
		}
		else {
			setToolTipText(translator.translate("Bearbeiten"), translator.translate("<html>Keine Personaleinsatzplangruppe selektiert.</html>"));
		}
	}

}
