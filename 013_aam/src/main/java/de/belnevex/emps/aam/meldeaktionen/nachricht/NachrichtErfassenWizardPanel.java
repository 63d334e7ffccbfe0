/*
 * Wizard step whose whole area is one multilingual message-text panel, built lazily on first
 * access and reused afterwards, so callers get the same instance the layout shows.
 */
package de.belnevex.emps.aam.meldeaktionen.nachricht;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;

public class NachrichtErfassenWizardPanel extends AscWizardPanel{

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private MehrsprachigesMeldungsPanel meldungstextPanel;

	public NachrichtErfassenWizardPanel(LauncherInterface launcher, ModuleInterface module) {
		// The launcher is dereferenced here, before any field is set, so a null launcher fails
		// construction.
		super(launcher, launcher.getTranslator().translate("Nachricht erfassen"));
		this.launcher = launcher;
		this.module = module;

		// Must follow the field assignments, because the panel creation reads launcher and module.
		initLayout();
	}

	private void initLayout() {
		// One column and one row, both FILL, so the single cell takes all space.
		setLayout(new JxTableLayout(new double [][]{{JxTableLayout.FILL}, {JxTableLayout.FILL}}));

		add(getMeldungstextPanel(), "0,0");
	}

	public MehrsprachigesMeldungsPanel getMeldungstextPanel() {
		if (this.meldungstextPanel == null) {
			this.meldungstextPanel = new MehrsprachigesMeldungsPanel(launcher, module, false, true, false, false);
			// Applied only once, at creation, so later getter calls keep whatever setting callers
			// change.
			meldungstextPanel.setPlatzhalterAusDB(false);
		}

		return meldungstextPanel;
	}

}
