/*
 * Header form for a parts list that places six child forms in a grid and passes every call on to
 * all of them: the module image id, the bound object, listener removal and the enabled state. The
 * constructor ends with setObject(null), so the header starts disabled with every child cleared.
 * setObject accepts only WerkzeugProjektelement instances; any other object, including null,
 * clears all children and disables the header.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektNamePanel;

import java.awt.Window;

public class StuecklistenHeaderPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private PlanungsprojektNamePanel planungsprojektNamePanel;
	private BetriebsmittelnummerPanel betriebsmittelnummerPanel;
	private DokumentennummerPanel dokumentennummerPanel;
	private SachnummerPanel sachnummerPanel;
	private BearbeitungsdatumPanel bearbeitungsdatumPanel;
	private BearbeiterPanel bearbeiterPanel;
	/**
	 * Last element accepted by setObject; a later call with null or another type returns early and
	 * leaves it set.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;
	
	
	public StuecklistenHeaderPanel(Window parentWindow, ModuleInterface launcher, LauncherInterface superFrame) {
		super(parentWindow, launcher, superFrame);
		setLayout(getTableLayout());
		// Constraints read column, row or a span from the first column and row to the second; this
		// one covers columns 1 to 2 of row 1.
		add(getPlanungsprojektNamePanel(), "1,1,2,1");
		add(getBetriebsmittelnummerPanel(), "1,2,2,2");
		// Column 3 of row 2, beside the spanning field; column 3 of row 1 stays empty.
		add(getDokumentennummerPanel(), "3,2");
		add(getSachnummerPanel(), "3,3");
		add(getBearbeitungsdatumPanel(), "1,3");
		add(getBearbeiterPanel(), "2,3");
		
		// Starts disabled with empty children until a real element is bound.
		setObject(null);
	}
	@Override
	public void setEMPSModulAbbildId(String lookUpId,
			ModulabbildArgs... moduleArgs) {
		super.setEMPSModulAbbildId(lookUpId,moduleArgs);
		
		// Each child needs the same id, since the header's own setting does not reach them.
		getPlanungsprojektNamePanel().setEMPSModulAbbildId(lookUpId, moduleArgs);
		getBetriebsmittelnummerPanel().setEMPSModulAbbildId(lookUpId, moduleArgs);
		getDokumentennummerPanel().setEMPSModulAbbildId(lookUpId, moduleArgs);
		getSachnummerPanel().setEMPSModulAbbildId(lookUpId, moduleArgs);
		getBearbeitungsdatumPanel().setEMPSModulAbbildId(lookUpId, moduleArgs);
		getBearbeiterPanel().setEMPSModulAbbildId(lookUpId, moduleArgs);
		
	}
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Zero-width outer columns and rows act as borders; the fractions split the width left
			// after the 3-pixel gaps, so 1000 pixels give columns of 250, 250 and 500, and the
			// three middle rows take their preferred heights.
			tableLayout = new TableLayout(new double[][] { {0, 0.25, 0.25, 0.5, 0}, {0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}
	private PlanungsprojektNamePanel getPlanungsprojektNamePanel() {
		if (planungsprojektNamePanel == null) {
			planungsprojektNamePanel = new PlanungsprojektNamePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		
		return planungsprojektNamePanel;
	}

	private BetriebsmittelnummerPanel getBetriebsmittelnummerPanel() {
		if (betriebsmittelnummerPanel == null) {
			betriebsmittelnummerPanel = new BetriebsmittelnummerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return betriebsmittelnummerPanel;
	}

	private DokumentennummerPanel getDokumentennummerPanel() {
		if (dokumentennummerPanel == null) {
			dokumentennummerPanel = new DokumentennummerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return dokumentennummerPanel;
	}

	private SachnummerPanel getSachnummerPanel() {
		if (sachnummerPanel == null) {
			sachnummerPanel = new SachnummerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return sachnummerPanel;
	}
	
	private BearbeitungsdatumPanel getBearbeitungsdatumPanel() {
		if (bearbeitungsdatumPanel == null) {
			bearbeitungsdatumPanel = new BearbeitungsdatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return bearbeitungsdatumPanel;
	}

	private BearbeiterPanel getBearbeiterPanel()  {
		if (bearbeiterPanel == null) {
			bearbeiterPanel = new BearbeiterPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return bearbeiterPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			// Every child is cleared with null, so each one disables itself as its own setObject
			// does for non-matching objects.
			getPlanungsprojektNamePanel().setObject(null);
			getBetriebsmittelnummerPanel().setObject(null);
			getDokumentennummerPanel().setObject(null);
			getSachnummerPanel().setObject(null);
			getBearbeitungsdatumPanel().setObject(null);
			getBearbeiterPanel().setObject(null);
			return;
		}
		this.werkzeugeinzelteil = (WerkzeugProjektelement)object;
		// The same element goes to each child, in the order they are declared.
		getPlanungsprojektNamePanel().setObject(werkzeugeinzelteil);
		getBetriebsmittelnummerPanel().setObject(werkzeugeinzelteil);
		getDokumentennummerPanel().setObject(werkzeugeinzelteil);
		getSachnummerPanel().setObject(werkzeugeinzelteil);
		getBearbeitungsdatumPanel().setObject(werkzeugeinzelteil);
		getBearbeiterPanel().setObject(werkzeugeinzelteil);
		// Comes last so that all children end up enabled after they have been loaded.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
			// Each child deregisters from whatever element it currently has; the header itself
			// registers no listener.
			getPlanungsprojektNamePanel().removeAllEMPSObjectListener();
			getBetriebsmittelnummerPanel().removeAllEMPSObjectListener();
			getDokumentennummerPanel().removeAllEMPSObjectListener();
			getSachnummerPanel().removeAllEMPSObjectListener();
			getBearbeitungsdatumPanel().removeAllEMPSObjectListener();
			getBearbeiterPanel().removeAllEMPSObjectListener();
	}
	@Override
	public void setEnabled(boolean enabled) {
		// The header is switched first, then each child; the document number and Sachnummer panels
		// also make their text fields read-only or editable.
		super.setEnabled(enabled);
		getPlanungsprojektNamePanel().setEnabled(enabled);
		getBetriebsmittelnummerPanel().setEnabled(enabled);
		getDokumentennummerPanel().setEnabled(enabled);
		getSachnummerPanel().setEnabled(enabled);
		getBearbeitungsdatumPanel().setEnabled(enabled);
		getBearbeiterPanel().setEnabled(enabled);
	}
}
