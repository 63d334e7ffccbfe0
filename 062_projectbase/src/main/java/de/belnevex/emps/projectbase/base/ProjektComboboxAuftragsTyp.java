/*
 * A combo box listing every order type that the data server's project manager returns. The list is
 * loaded once in the constructor into a list model, and the caption comes from the launcher's
 * translator.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.AuftragsTyp;

import java.awt.Dimension;

public class ProjektComboboxAuftragsTyp extends AscComboBox
{
	private final ListComboBoxModel<AuftragsTyp> comboboxModel;

	public ProjektComboboxAuftragsTyp(LauncherInterface launcher,
			ModuleInterface modInterface) 
	{
		super(launcher);
		
		setCaption(launcher.getTranslator().translate("Auftragstyp"));
		
		comboboxModel = new ListComboBoxModel<AuftragsTyp>();
		comboboxModel.addAll(launcher.getDataserver().getPM().getAllAuftragsTypen());
		setModel(comboboxModel);
		
		// The 10x10 preferred size stops the box from asking for the width of its longest entry,
		// leaving its size to the surrounding layout.
		setPreferredSize(new Dimension(10,10));
	}
}
