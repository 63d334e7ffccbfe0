/*
 * Base class for person wizards. The constructor gathers the translator, the add-person icon and a
 * dialog colour taken from the module's colour type. getWizard then builds an AscWizard with those
 * settings and has the subclass fill it, first through createPanel and then through prepare. After
 * that it appends any title set earlier with setTitle and registers this object as the wizard's
 * finish listener.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizard.DialogColor;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.JxImageIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstrakte Klasse um Assistenten mit Personen zu erstellen.
 *
  */
public abstract class AbstractWizardPerson implements AscWizardFinishedListener {

	/**
	 * NEU is resolved once when the class loads. getWizard passes it through the translator again
	 * to form the wizard's base title.
	 */
	protected static final String NEU = new TranslatableString("Neue Person").getString();
	protected static final String BEARBEITEN = new TranslatableString("Bearbeite Person").getString();

	protected ModuleInterface moduleInterface;
	protected LauncherInterface launcherInterface;

	/**
	 * The constructor creates this list empty, and nothing in this class adds to it or reads it.
	 */
	protected List<AscWizardPanel> wizardPanels;
	protected AscWizard ascWizard;
	private String title;

	protected JxImageIcon icon;


	protected final Translator translator;

	protected DialogColor color;

	public AbstractWizardPerson(LauncherInterface launcherInterface, ModuleInterface moduleInterface){
		wizardPanels = new ArrayList<AscWizardPanel>();
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();
		icon = launcherInterface.getGraphic().getIconsForPerson().getPerson().getIconAdd();

		// Dialogfarbe passend zum Farbtyp des Moduls
		color = DialogColor.grau;
		// Only codes 0, 1, 3 and 4 change the colour. Code 2 and any other value hit default and
		// keep the grey set above; for example, code 3 gives blue.
		switch (launcherInterface.getFarbtypDesModuls(moduleInterface.getModuleName())) {
			case 0:
				color = DialogColor.gruen;
				break;
			case 1:
				color = DialogColor.rot;
				break;
			case 3:
				color = DialogColor.blau;
				break;
			case 4:
				color = DialogColor.gelb;
				break;
			default:
				break;
		}
	}

	public String translate(String string){
		return translator.translate(string);
	}

	/**
	 * Pakt alles zusammen und liefert schlussendlich den zurück, den man sieht
	 * @return der fertige Assistent
	 */
	public AscWizard getWizard(){
		// Each call builds a fresh wizard and replaces ascWizard. The subclass hooks that follow
		// can therefore rely on ascWizard already pointing at the new instance.
		ascWizard = new AscWizardBuilder(moduleInterface.getFrame(), launcherInterface, translator)
				.title(translator.translate(NEU)).modulColor(color)
				.pack().icon(icon).get();

		createPanel();
		prepare();
		// The suffix is added only if setTitle ran before getWizard. With title "X" the result is
		// the base title followed by " - X"; a later setTitle call does not change a wizard that
		// already exists.
		if(title != null){
			ascWizard.setTitle(ascWizard.getTitle() + " - " + title);
		}


		// Registering this object is the last step, so the finish callback is attached only after
		// the subclass hooks have filled the wizard.
		ascWizard.addWizardFinishedListener(this);

		return ascWizard;
	}

	protected abstract void prepare();

	protected abstract void createPanel();

	/**
	 * Setzt den Title des Assistenten
	 * @param title
	 */
	public void setTitle(String title){
		this.title = title;
	}


}
