/*
 * Opens, in the PFM module, the portfolio project created from the selected project idea. doUpdate
 * enables the action only when the selected project element is of type IDEE and its root element
 * has a portfolio project. It also switches the tooltip between the found and not-found texts.
 * actionPerformed passes that portfolio project as OBJECT, with "PFM" as the calling module.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class OpenPortfolioprojektForProjektidee extends ProjektAbstractAction
{


	/**
	 * These initializers run after the base constructor has set the launcher, so tr already works
	 * here.
	 */
	private final String projektvorhandenTT = tr("Öffnet das Portfolioprojekt, das aus dieser Projektidee entstanden ist.");
	private final String projektNichtVorhandenTT = tr("Aus dieser Projektidee wurde kein Portfolioprojekt erzeugt.");
	private final String name = tr("Öffne Portfolioprojekt");

	public OpenPortfolioprojektForProjektidee(final ModuleInterface modInterface, final LauncherInterface launcher)
	{
		super(modInterface, launcher);
		putValue(NAME, name);
		setDefaultTooltip();

		putValue(SMALL_ICON, graphic.getIconsForProject().getProjektIdee());
	}

	@Override
	protected void doUpdate() {
		// The null check comes first, so the type and root-element checks never run on a null
		// selection.
		final boolean enable = selectedProjektelement != null
				&& selectedProjektelement.getProjektTyp() == Projekttyp.IDEE
				&& selectedProjektelement.getRootElement().getPortfolioprojekt()!=null;


		setEnabled(enable);
		if(enable){
			// Both tooltip variants keep the same action name and change only the explanation.
			setToolTipText(name, projektvorhandenTT);
		}
		else{
			setToolTipText(name, projektNichtVorhandenTT);
		}


	}

	public void actionPerformed(final ActionEvent e)
	{
		final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
		// CALLING_MODUL: Sicht, OBJECT: Projektelement
		paramMap.put(ModuleInterface.CALLING_MODUL, "PFM");
		// The portfolio project is resolved again from the current selection at click time.
		paramMap.put(ModuleInterface.OBJECT, selectedProjektelement.getRootElement().getPortfolioprojekt());
		launcher.launchModule("PFM", paramMap);

	}



}
