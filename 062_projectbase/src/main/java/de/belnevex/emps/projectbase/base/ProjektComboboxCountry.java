/*
 * A combo box listing every country that the data server returns, under the translated caption
 * "Anlagenstandort". The items are loaded once in the constructor and do not change afterwards.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Country;

import java.awt.Dimension;

public class ProjektComboboxCountry extends AscComboBox
{

	private final ListComboBoxModel<Country> comboboxModel;

	public ProjektComboboxCountry(LauncherInterface launcher,
			ModuleInterface modInterface) 
	{
		super(launcher);

		setCaption(launcher.getTranslator().translate("Anlagenstandort"));

		comboboxModel = new ListComboBoxModel<Country>();
		comboboxModel.addAll(launcher.getDataserver().getAllCountries());
		setModel(comboboxModel);

		// The small preferred size leaves the width to the parent layout rather than to the
		// longest country name.
		setPreferredSize(new Dimension(10, 10));
	}
}
