/*
 * Basisdaten tab for a Bericht: it arranges five sub-panels in an inner JMABPanel grid and wraps
 * that grid in an outer layout that leaves a small margin at the left, right and top. Each
 * sub-panel is created lazily once, so the constructor and later calls share the same instances.
 * setObject passes the same Bericht to every sub-panel. Listener removal is passed on only to the
 * Ausgabeformat, Berichtsvorlage selection and IsAktiv panels.
 */
package de.belnevex.emps.bwe.gui.form.bericht;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.bwe.gui.form.bericht.berichtFilter.BerichtFilterPanel;
import de.belnevex.emps.bwe.gui.form.bericht.komponenten.AusgabeformatPanel;
import de.belnevex.emps.bwe.gui.form.bericht.komponenten.BerichtsvorlageAuswahlPanel;
import de.belnevex.emps.bwe.gui.form.bericht.komponenten.IsAktivPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;

public class BasisdatenPanel extends AbstractDefaultForm {
	private final static long serialVersionUID = 1L;

	private Text_Multilanguage nameBeschreibungPanel;
	private AusgabeformatPanel ausgabeformatPanel;
	private BerichtsvorlageAuswahlPanel berichtsvorlageAuswahlPanel;
	private IsAktivPanel isAktivPanel;
	private BerichtFilterPanel berichtFilterPanel;

	private Bericht bericht;

	public BasisdatenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		JMABPanel panel = new JMABPanel(getRRMHandler());
		// The column weights 0.33, 0.33 and 0.34 add up to the full width; the rows are
		// content-sized, fixed at 37, and filling the remaining height.
		TableLayout tableLayout = new TableLayout(new double[][] {{0.33, 0.33, 0.34}, {TableLayout.PREFERRED, 37, TableLayout.FILL }});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		panel.setLayout(tableLayout);

		// The name panel spans columns 0–1 of row 0, and the Ausgabeformat panel takes column 2 of
		// that row.
		panel.add(getNameBeschreibungPanel(), "0,0,1,0");
		panel.add(getAusgabeformatPanel(), "2,0,2,0");
		panel.add(getBerichtsvorlageAuswahlPanel(), "0,1");
		panel.add(getIsAktivPanel(), "1,1");
		// The filter panel spans all three columns in the filling row, so it takes any extra
		// height the form gets.
		panel.add(getBerichtFilterPanel(), "0,2,2,2");

		// The variable is reused for the outer layout, while the inner panel keeps its own layout.
		// Its 3-wide side columns and 3-high top row frame cell 1,1, where the inner panel sits.
		tableLayout = new TableLayout(new double[][] { { 3, TableLayout.FILL, 3 }, { 3, TableLayout.FILL } });
		setLayout(tableLayout);

		add(panel, "1,1");
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(super.getLauncherInterface(), super.getParentWindow(), super.getModuleInterface(), true, true, false);
			nameBeschreibungPanel.setMaxErlaubteSprachen(getLauncherInterface().getDataserver().getSprachenFreigegeben());
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			nameBeschreibungPanel.setIsNameOfSystemspracheToPflichtfeld(true, false);
		}
		return nameBeschreibungPanel;
	}

	private AusgabeformatPanel getAusgabeformatPanel() {
		if (ausgabeformatPanel == null) {
			ausgabeformatPanel = new AusgabeformatPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			ausgabeformatPanel.setPreferredSize(new Dimension(new Dimension(200, 200)));
			// start() runs once, right after creation, because the getter never builds the panel
			// again.
			ausgabeformatPanel.start();
		}
		return ausgabeformatPanel;
	}

	private BerichtsvorlageAuswahlPanel getBerichtsvorlageAuswahlPanel() {
		if (berichtsvorlageAuswahlPanel == null) {
			berichtsvorlageAuswahlPanel = new BerichtsvorlageAuswahlPanel(getLauncherInterface());
			berichtsvorlageAuswahlPanel.setBorder(null);
		}
		return berichtsvorlageAuswahlPanel;
	}

	private IsAktivPanel getIsAktivPanel() {
		if (isAktivPanel == null) {
			isAktivPanel = new IsAktivPanel(super.getLauncherInterface());
			isAktivPanel.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(" "), null));
		}
		return isAktivPanel;
	}

	private BerichtFilterPanel getBerichtFilterPanel() {
		if (berichtFilterPanel == null) {
			berichtFilterPanel = new BerichtFilterPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		}
		return berichtFilterPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Bericht)) {
		 	// A non-Bericht, including null, only clears the field; the sub-panels keep showing
		 	// the previous object.
		 	bericht = null;
			return;
		}

		bericht = (Bericht) object;
		getNameBeschreibungPanel().setObject(bericht);
		getNameBeschreibungPanel().setEnabledAddDeleteButton(true);
		// The rule that the system-language name is mandatory is applied again on every load, not
		// only when the panel is created.
		getNameBeschreibungPanel().setIsNameOfSystemspracheToPflichtfeld(true, false);
		getAusgabeformatPanel().setObject(bericht);
		getBerichtsvorlageAuswahlPanel().setObject(bericht);
		getIsAktivPanel().setObject(bericht);
		getBerichtFilterPanel().setObject(bericht);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The name panel and the filter panel are not called here.
		getAusgabeformatPanel().removeAllEMPSObjectListener();
		getBerichtsvorlageAuswahlPanel().removeAllEMPSObjectListener();
		getIsAktivPanel().removeAllEMPSObjectListener();
	}
}
