/*
 * Stacks the project's base data above its roles and keeps the module image id of the roles panel
 * in step with the shown project. The setters store both ids. setCurrentElement hands the element
 * to both panels and then picks the portfolio id or the normal one. The setters must therefore run
 * before the first element is shown for the right id to take effect.
 */
package de.belnevex.emps.mpm.gui.projekt.basis;

import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.projektokrollenpanel.RollenPanel;
import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.projectbase.base.ProjektPanelAktivUndPortfolioProjekt;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;

/**
 * Basis-Registerkarte eines Projekts im MPM: oben die Basisdaten, darunter die Rollen des
 * Projekts; die Rollen eines Portfolioprojekts haben ein eigenes Modulabbild.
 */
public class ProjektBasisTab extends EMPSPanel {

	private static final long serialVersionUID = 1L;

	private final ProjektPanelAktivUndPortfolioProjekt basisPanel;
	private final RollenPanel rollenPanel;
	private String empsModulAbbildIdRollen;
	private String empsModulAbbildIdRollenPortfolio;

	public ProjektBasisTab(Mpm mpm) {
		super(mpm.getLauncher(), new BorderLayout());
		basisPanel = new ProjektPanelAktivUndPortfolioProjekt(launcher, mpm, null);
		rollenPanel = new RollenPanel(launcher, mpm);
		add(basisPanel, BorderLayout.NORTH);
		add(rollenPanel, BorderLayout.CENTER);
	}

	public void setEMPSModulAbbildIdRollen(String id) {
		// Kept so that setCurrentElement can switch back to this id after a portfolio project was
		// shown.
		empsModulAbbildIdRollen = id;
		rollenPanel.setEMPSModulAbbildId(id);
	}

	public void setEMPSModulAbbildIdRollenPortfolio(String id) {
		empsModulAbbildIdRollenPortfolio = id;
	}

	public void setCurrentElement(ProjektElement element) {
		basisPanel.setObject(element);
		rollenPanel.setCurrentElement(element);
		// A null element, or one without a project type, counts as not portfolio and gets the
		// normal roles id.
		boolean portfolio = element != null && element.getProjektTyp() != null && element.getProjektTyp().isPortfolio();
		rollenPanel.setEMPSModulAbbildId(portfolio ? empsModulAbbildIdRollenPortfolio : empsModulAbbildIdRollen);
	}
}
