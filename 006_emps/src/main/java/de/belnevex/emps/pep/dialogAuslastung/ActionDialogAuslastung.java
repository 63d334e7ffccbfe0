/*
 * Menu action that opens the Auslastung dialog for a Pep, and is enabled only while
 * pep.isAuslastungGeholt() is true. A listener registered on the Pep re-reads that flag after both
 * holeAuslastung and auslastungGeholt events. The setEnabled override switches the tooltip between
 * the normal text and the text saying data is being loaded, so the enabled state and the tooltip
 * always match.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.AuslastungHolenListener;
import de.belnevex.emps.pep.Pep;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionDialogAuslastung extends DefaultMabAction {

	private final Pep pep;
	private final JxImageIcon icon;

	TranslatableString title = new TranslatableString("Auslastungen");
	TranslatableString topDeaktiviert = new TranslatableString("<html>Öffnet einen Dialog zum:<ul><li>Anzeigen der Auslastung</li></ul>Der Dialog kann nicht geöffnet werden, da die Daten gerade geladen werden.</html>");
	TranslatableString topAktiv= new TranslatableString("<html>Öffnet einen Dialog zum:<ul><li>Anzeigen der Auslastung</li></ul></html>");

	public ActionDialogAuslastung(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep) {
		super(parentWindow, moduleInterface, launcher);

		this.pep = pep;

		this.putValue(NAME, title.toString());
		this.icon = launcher.getGraphic().getIconsForAnything().getAuslastung();
		this.putValue(SMALL_ICON, icon);

		// Sets the initial state through the override below, so the matching tooltip is set right
		// away.
		this.setEnabled(pep.isAuslastungGeholt());

		pep.addAuslastungHolenListener(new AuslastungHolenListener() {
			@Override
			public void holeAuslastung() {
				setEnabled(pep.isAuslastungGeholt());
			}

			@Override
			public void auslastungGeholt() {
				setEnabled(pep.isAuslastungGeholt());
			}
		});



	}

	/**
	 * Every enable change, including those from the Pep listener, sets the tooltip first and then
	 * passes the flag to the base class.
	 */
	@Override
	public void setEnabled(boolean newValue) {
		if (newValue) {
			this.putValueShortDescription(title.toString(), topAktiv.toString(), null);
		} else {
			this.putValueShortDescription(title.toString(), topDeaktiviert.toString(), null);
		}
		super.setEnabled(newValue);
	}

	/**
	 * The Dialog constructor builds and shows the window itself, so no reference is kept here.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), pep, icon);
	}

	public boolean hasEllipsis() {
		return true;
	}

	
}
