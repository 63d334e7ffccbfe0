/*
 * Swing action that opens the AddPepGruppe dialog for a Person, so a new group can be created for
 * that person. It stays disabled until setObject supplies a non-null person. Each click builds a
 * fresh dialog for whichever person was set last.
 */
package de.belnevex.emps.orga.pepGruppe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionAddPepGruppe extends VisibilityAbstractAction {


	/**
	 * Owner of the group to be created. It is null while the action is disabled and is replaced on
	 * every setObject call.
	 */
	private Person person;
	private final Translator translator;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Window parentWindow;

	public ActionAddPepGruppe(final Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface	= moduleInterface;
		this.launcher 			= launcher;
		this.translator 		= launcher.getTranslator();

		final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAdd();

		this.putValue(AbstractAction.SMALL_ICON, icon);
		this.putValue(AbstractAction.LARGE_ICON_KEY, icon);
		this.putValue(AbstractAction.NAME, translator.translate("Personaleinsatzplangruppe anlegen"));

		setToolTipText(translator.translate("Personaleinsatzplangruppe anlegen"), translator.translate("Legt eine Personaleinsatzplangruppe an."));

		// Starts disabled, because the dialog's confirm step calls createPepGruppe on this person
		// and would receive null.
		setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog's constructor packs and shows itself, so no reference is kept here.
		new AddPepGruppe(parentWindow, moduleInterface, launcher, person);
	}

	public void setObject(Person person)
	{
		this.person = person;
		// The enabled state simply mirrors whether a person is present.
		setEnabled(this.person != null );
	}


}
