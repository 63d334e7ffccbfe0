/*
 * Read-only text field that shows whether the parent project element is bookable. Both translated
 * status texts and the green and red colors are fetched once from the launcher at construction,
 * and setIsBuchbar switches the text and background between the two pairs.
 */
package de.belnevex.emps.mpm.gui.ap;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;

import java.awt.Color;

public class APBuchbarField extends JxTextField
{
	private final String nichtBuchbar;
	private final String buchbar;
	private final Color cBuchbar;
	private final Color cNichtBuchbar;
	
	public APBuchbarField(LauncherInterface launcher, boolean withLabelSpace)
	{
		super(launcher, withLabelSpace ? " " : "", launcher.getTranslator(), 100, 0);
		setEditable(false);
		setToolTipText(launcher.getTranslator().translate("h-buchbar Status des übergeordneten Projektelements"));
		buchbar = launcher.getTranslator().translate("h-buchbar");
		nichtBuchbar = launcher.getTranslator().translate("nicht h-buchbar");
		cBuchbar = launcher.getColors().getGreen();
		cNichtBuchbar = launcher.getColors().getRed();
	}
	
	@Override
	public void setEditable(boolean b)
	{
		// editability of this field cannot be changed
	}
	
	/**
	 * True shows the bookable text on green; false shows the not-bookable text on red, both on the
	 * inner text field.
	 */
	public void setIsBuchbar(boolean b)
	{
		if(b)
		{
			setText(buchbar);
			getTextField().setBackground(cBuchbar);
		}
		else
		{
			setText(nichtBuchbar);
			getTextField().setBackground(cNichtBuchbar);
		}
	}
}
