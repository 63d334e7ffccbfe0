/*
 * Opens, in the PFM module, the project idea that the selected element's root element came from.
 * doUpdate enables the action when a project element is selected and its root element has a
 * project idea, and it swaps the tooltip to match. actionPerformed passes that idea as OBJECT,
 * with "PFM" as the calling module.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class OpenProjektideeForPortfolioprojektAction extends ProjektAbstractAction
{


	/**
	 * Translated once while the fields initialize, after the base constructor has set the
	 * launcher.
	 */
	private final String projektideevorhandenTT = tr("Öffnet die Projektidee, aus der das Portfolioprojekt entstanden ist.");
	private final String projektideeNichtVorhandenTT = tr("Dem Portfolioprojekt liegt keine Projektidee zugrunde.");
	private final String name = tr("Öffne Projektidee");

	public OpenProjektideeForPortfolioprojektAction(final ModuleInterface modInterface, final LauncherInterface launcher)
	{
		super(modInterface, launcher);
		putValue(NAME, name);
		setDefaultTooltip();

		putValue(SMALL_ICON, graphic.getIconsForProject().getProjektIdee());
	}

	@Override
	protected void doUpdate() {

		// Any project type qualifies here, unlike the reverse action, which also requires type
		// IDEE.
		final boolean enable = selectedProjektelement != null
				&& selectedProjektelement.getRootElement().getProjektIdee()!=null;


		setEnabled(enable);
		if(enable){
			setToolTipText(name, projektideevorhandenTT);
		}
		else{
			setToolTipText(name, projektideeNichtVorhandenTT);
		}


	}

	public void actionPerformed(final ActionEvent e)
	{
		final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
		// CALLING_MODUL: Sicht, OBJECT: Projektelement
		paramMap.put(ModuleInterface.CALLING_MODUL, "PFM");
		// The idea is looked up again through the root element at click time.
		paramMap.put(ModuleInterface.OBJECT, selectedProjektelement.getRootElement().getProjektIdee());
		launcher.launchModule("PFM", paramMap);

	}


}
