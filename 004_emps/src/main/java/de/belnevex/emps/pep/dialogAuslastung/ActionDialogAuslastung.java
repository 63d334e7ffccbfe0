/*
 * A menu or toolbar action that opens the utilisation dialog for a Pep, and it is enabled only
 * while the Pep reports its utilisation as fetched. The constructor sets the name, the icon and
 * the initial state. It then registers a Pep listener so that both the start and the end of a
 * fetch re-read isAuslastungGeholt and toggle the action. Each enable change also swaps the
 * tooltip, which keeps the tooltip and the state in step.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.AuslastungHolenListener;
import de.belnevex.emps.pep.Pep;
import de.belnevex.base.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionDialogAuslastung extends DefaultMabAction {
	private final Pep pep;
	private final JxImageIcon icon;

	TranslatableString title = new TranslatableString("Auslastungen", new Object[0]);
	/**
	 * Tooltip used while disabled; it explains that the dialog cannot open because data is being
	 * loaded.
	 */
	TranslatableString topDeaktiviert = new TranslatableString("<html>"
                + "Öffnet einen Dialog zum:" + "<ul>" + "<li>Anzeigen der Auslastung</li>" + "</ul>"
                + "Der Dialog kann nicht geöffnet werden, da die Daten gerade geladen werden.</html>", new Object[0]);
	TranslatableString topAktiv = new TranslatableString("<html>" + "Öffnet einen Dialog zum:" + "<ul>"
                + "<li>Anzeigen der Auslastung</li>" + "</ul>" + "</html>", new Object[0]);

	public ActionDialogAuslastung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep) {
		super(parentWindow, moduleInterface, launcher);
		this.pep = pep;
		putValue("Name", title.toString());
		icon = launcher.getGraphic().getIconsForAnything().getAuslastung();
		putValue("SmallIcon", icon);
		// The initial state is read from the Pep; the listener below keeps it current afterwards.
		setEnabled(pep.isAuslastungGeholt());
		pep.addAuslastungHolenListener(new AuslastungHolenListener() {
			@Override
			public void holeAuslastung() {
				// Called when a fetch starts; the flag is re-read from the Pep rather than assumed
				// to be false.
				ActionDialogAuslastung.this.setEnabled(pep.isAuslastungGeholt());
			}
			@Override
			public void auslastungGeholt() {
				ActionDialogAuslastung.this.setEnabled(pep.isAuslastungGeholt());
			}
		});
	}

	@Override
	public void setEnabled(final boolean newValue) {
		if (newValue) {
			putValueShortDescription(title.toString(), topAktiv.toString(), null);
		} else {
			putValueShortDescription(title.toString(), topDeaktiviert.toString(), null);
		}
		super.setEnabled(newValue);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The dialog makes itself visible in its own constructor, so no reference to it is kept
		// here.
		new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), pep, icon);
	}

	public boolean hasEllipsis() {
		return true;
	}
}
