/*
 * Project panel that shows an element either in the portfolio panel, for future projects, or in
 * the base panel, for active ones. The inherited redirect puts the layout and both sub panels into
 * the main card. update therefore switches that inner panel's own card layout and hands the
 * current element to the chosen sub panel. Creation events trigger an update only for a few
 * related object classes.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.project.ProjektPanelPortfolioprojektBasis;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.awt.CardLayout;
import java.util.Arrays;
import java.util.List;

public class ProjektPanelAktivUndPortfolioProjekt extends ProjektPanel<ProjektElement> {

	private final CardLayout cl;
	private final PlanungsZustandButton planungsZustandButton;
	private final ProjektPanelPortfolioprojektBasis projektPanelPortfolioprojektBasis;
	private final ProjektBasisPanel projektBasisPanel;

	enum Typ{
		AKTIV,
		ZUKUNFT
	}

	public ProjektPanelAktivUndPortfolioProjekt(final LauncherInterface launcher, final ModuleInterface modInterface,
			PlanungsZustandButton planungsZustandButton) {
		super(launcher, modInterface);
		this.planungsZustandButton = planungsZustandButton;

		cl = new CardLayout();
		// This call goes to the inherited main panel, so the cards below live there and are shown
		// through getPanel().
		setLayout(cl);

		projektBasisPanel = new ProjektBasisPanel(launcher, modInterface, planungsZustandButton);
		projektPanelPortfolioprojektBasis = new ProjektPanelPortfolioprojektBasis(launcher, modInterface, planungsZustandButton);

		add(projektPanelPortfolioprojektBasis, Typ.ZUKUNFT.name());
		add(projektBasisPanel, Typ.AKTIV.name());
	}

	public void showData(ProjektBasisDataCollection projektBasisDataCollection, ProjektElement elem) {
		// Both arguments are ignored; the shown data comes from the element set through setObject.
		update();
	}

	@Override
	protected void update() {
		// With no element set, nothing is switched, and the previous card and its content stay.
		if(currentObj != null ) {
			if(currentObj.isZukunftsProjekt()) {
				cl.show(getPanel(), Typ.ZUKUNFT.name());
				projektPanelPortfolioprojektBasis.setObject(currentObj);
			}
			else {
				cl.show(getPanel(), Typ.AKTIV.name());
				projektBasisPanel.setProjektElement(currentObj);
			}
		}
	}

	@Override
	protected void initialize() {

	}

	public ComponentTree getComponentTreeAktiv() {
		return projektBasisPanel.getComponentTree();
	}

	public ComponentTree getComponentTreeZukunft() {
		return projektPanelPortfolioprojektBasis.getComponentTree();
	}

	@Override
	protected void setModulAbbild() {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		List<Class<? extends PersistentAdmileoObject>> relevantClasses = Arrays.asList(
				XProjektelementFirmenrollePerson.class,
				SDBeleg.class,
				XObjectAdresse.class
				);

		// Matches exact classes only, so a subclass of a listed type does not trigger an update;
		// all other creations are ignored.
		if(relevantClasses.contains(theObject.getClass())) {
			super.objectCreated(theObject);
		}
	}

}
