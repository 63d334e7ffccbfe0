/*
 * Shows an XML template form as three stacked panels: name and description, the template's
 * filters, and the modules it is allowed on. The constructor builds the panels and gives each the
 * same module image id. updateFormular later reads every shown value from the shared model, so the
 * panels show data only after that call. The name panel's callbacks are left empty, so nothing
 * typed there reaches the model through this class.
 */
package de.belnevex.emps.epe.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.data.formularModel.FormularXmlVorlageModel;
import de.belnevex.emps.epe.gui.komponenten.FilterPanel;
import de.belnevex.emps.epe.gui.komponenten.ModulPanel;
import de.belnevex.emps.epe.gui.komponenten.NameBeschreibungPanel;
import de.belnevex.emps.epe.gui.komponenten.listener.NameBeschreibungPanelListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.BorderFactory;

public class FormularXmlVorlage extends AbstractFormular implements NameBeschreibungPanelListener {

	private final FormularXmlVorlageModel formularXmlVorlageModel;
	private final NameBeschreibungPanel namePanel;
	private final FilterPanel filterPanel;
	private final ModulPanel modulPanel;

	public FormularXmlVorlage(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			FormularXmlVorlageModel formularXmlVorlageModel, int moduleInterfaceID) {
		super(launcherInterface, formularXmlVorlageModel);
		setEMPSModulAbbildId("M_EPE.L_Formular_XML_Vorlage");
		this.formularXmlVorlageModel = formularXmlVorlageModel;

		namePanel = new NameBeschreibungPanel(moduleInterface.getFrame(), this, moduleInterface, launcherInterface,
				launcherInterface.getTranslator().translate("XML Vorlage - Grundeinstellungen"));
		namePanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Vorlage");
		// The name panel is disabled and its file name field is hidden; its values are filled by
		// updateFormular.
		namePanel.setEnabled(false);
		namePanel.setFilenameVisible(false);
		filterPanel = new FilterPanel(
				launcherInterface.getTranslator().translate("Filter der XML-Vorlage "),
				launcherInterface.getGraphic(),
				launcherInterface.getTranslator(),
				launcherInterface);
		filterPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Vorlage");
		modulPanel = new ModulPanel(launcherInterface.getTranslator().translate("XML-Vorlage ist auf folgenden Modulen zugelassen"),
				launcherInterface.getGraphic(),
				launcherInterface.getTranslator(),
				launcherInterface);
		modulPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Vorlage");
		// One filling column; rows 0, 2 and 4 hold the three panels, with 3-pixel gaps in rows 1
		// and 3.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED } }));
		// The title carries the translated template text; updateFormular later formats it with the
		// object's name.
		setBorder(BorderFactory.createTitledBorder(
				launcherInterface.getTranslator().translate("XML Vorlage %1s")));
		add(namePanel, "0,0");
		add(filterPanel, "0,2");
		add(modulPanel, "0,4");
	}

	@Override
	public FormularXmlVorlageModel getFormularModel() {
		return formularXmlVorlageModel;
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void updateFormular(final PersistentEMPSObject formularObject, final String property,
			final Object info) {

		// None of the three parameters is read. Every value, including the formatted border title,
		// is re-read from the model on each call, so any change event refreshes the whole form.
		setBorder(BorderFactory.createTitledBorder(
				String.format(super.getLauncherInterface().getTranslator().translate("XML Vorlage %1s"),
						getFormularModel().getFormularObjectName())));
		namePanel.setName(getFormularModel().getFormularObjectName());
		namePanel.setBeschreibung(getFormularModel().getFormularObjectBeschreibung());
		filterPanel.setFilter(getFormularModel().getFilter());
		modulPanel.setModule(getFormularModel().getModule());
	}

	@Override
	public boolean isNoSaWithSaExport() {
		// Returns a fixed true, whatever the model holds.
		return true;
	}

	@Override
	public void descripionChanged(String text) {
	}

	@Override
	public void filenameChanged(String text) {
	}

	@Override
	public void nameChanged(String text) {
	}

	@Override
	public void filenameDocumentChanged(String text) {
	}

	@Override
	public void nameDocumentChanged(String text) {
	}
}
