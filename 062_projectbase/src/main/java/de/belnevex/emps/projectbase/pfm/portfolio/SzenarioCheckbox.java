/*
 * A checkbox that shows and toggles the "active" flag of a portfolio scenario. setPortfolio moves
 * the object listener from the old portfolio to the new one. It then shows the box only for
 * scenarios and sets its value and enabled state. Any attribute change on the portfolio reruns
 * setPortfolio to refresh the box. Ticking the box activates the scenario and deactivates its
 * siblings under the parent portfolio.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Portfolio;

import java.util.List;

class SzenarioCheckbox extends JxCheckBox implements EMPSObjectListener {
	private Portfolio portfolio;

	SzenarioCheckbox(LauncherInterface launcher) {
		super(launcher, launcher.getTranslator().translate("Aktives Szenario"), launcher.getTranslator());
		this.addChangeListener(new de.belnevex.emps.base.ui.JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				portfolio.setIsAktiv(value);
				Portfolio parent = portfolio.getPortfolio();

				// Nur ein Szenario des übergeordneten Portfolios darf aktiv sein
				if (value && parent.getSzenarien().size() > 1) {
					List<Portfolio> szenarien = parent.getSzenarien();
					// Example: the parent has scenarios A, B and C, and B is ticked; B becomes
					// active and A and C are set inactive.
					for (Portfolio pfolio : szenarien) {
						if (!pfolio.equals(portfolio))
							pfolio.setIsAktiv(false);
					}
				}
			}
		});
	}

	public void setPortfolio(Portfolio portfolio) {
		if (this.portfolio != null)
			this.portfolio.removeEMPSObjectListener(this);
		this.portfolio = portfolio;
		if (this.portfolio != null)
			this.portfolio.addEMPSObjectListener(this);

		if (portfolio != null && portfolio.isSzenario()) {
			setVisible(true);
			setValue(portfolio.getIsAktiv());

			// An active scenario is locked and cannot be unticked. An inactive one is enabled only
			// when its parent has more than one scenario.
			if (portfolio.getIsAktiv())
				setEnabled(false);
			else if (portfolio.getPortfolio().getSzenarien().size() > 1)
				setEnabled(true);
			else
				setEnabled(false);
		} else {
			setVisible(false);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Re-applies the same portfolio, which re-registers the listener and recomputes
		// visibility, value and enabled state.
		if (theObject instanceof Portfolio)
			setPortfolio(portfolio);

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}
}
