package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Erstellt einen AscWizard mit <code>createPanel,prepare</code> zum erzeugen/bearbeiten einer Person
 * <p>
 * Den AscWizard bekommt man mit <code>getWizard()</code>;
 */
public abstract class AbstractWizardPerson
		implements AscWizardFinishedListener {

	/**
	 * NEU is passed through the translator again when the wizard is built, so the text stored here
	 * is used as the lookup key.
	 */
	protected static final String NEU = new TranslatableString("Neue Person").getString();
	protected static final String BEARBEITEN = new TranslatableString("Bearbeite Person").getString();

	protected ModuleInterface moduleInterface;
	protected LauncherInterface launcherInterface;
	protected JxImageIcon icon;
	protected final Translator translator;
	protected AscWizard.DialogColor color;

	protected List<AscWizardPanel> wizardPanels = new ArrayList<>();
	protected AscWizard ascWizard;

	private String title;


	public AbstractWizardPerson(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.icon = launcherInterface.getGraphic().getIconsForPerson().getPerson().getIconAdd();
		// Grey is the fallback; it is kept when the module colour type is 2 or any value not
		// listed in the switch below.
		this.color = AscWizard.DialogColor.grau;

		// Farbtyp des Moduls bestimmt die Farbe des Wizards
		switch (launcherInterface.getFarbtypDesModuls(moduleInterface.getModuleName())) {
		case 0:
			color = AscWizard.DialogColor.gruen;
			break;
		case 1:
			color = AscWizard.DialogColor.rot;
			break;
		case 3:
			color = AscWizard.DialogColor.blau;
			break;
		case 4:
			color = AscWizard.DialogColor.gelb;
			break;
		default:
			break;
		}
	}

	public String translate(String string) {
		return translator.translate(string);
	}

	/**
	 * Initialisiert alle benötigen Panels, Buttons, Listener werden initialisiert
	 * @return Edit/NewPerson
	 */
	public AscWizard getWizard() {
		// A new wizard is built on every call and replaces the previous one; panels are created
		// only after it exists, so createPanel and prepare can reach ascWizard.
		ascWizard = new AscWizardBuilder(moduleInterface.getFrame(), launcherInterface, translator)
				.title(translator.translate(NEU))
				.modulColor(color)
				.pack()
				.icon(icon)
				.get();

		// createPanel must run before prepare, because prepare fills the panels that createPanel
		// builds.
		createPanel();
		prepare();

		// The suffix is read only here, so setTitle has to be called before getWizard to take
		// effect.
		if (title != null) {
			ascWizard.setTitle(ascWizard.getTitle() + " - " + title);
		}

		// This object is registered as finish listener on each newly built wizard.
		ascWizard.addWizardFinishedListener(this);
		return ascWizard;
	}

	/**
	 * Bekommt einen String z.B. Auftraggeber und ändert den titlecontent
	 * @param string
	 */
	public void setTitle(String string) {
		title = string;
	}

	/**
	 * Initiiert die Panels mit den entsprechenen Elementen
	 */
	protected abstract void prepare();

	/**
	 * 	Erstellt alle Panels für den AscWizard
	 */
	protected abstract void createPanel();

}
