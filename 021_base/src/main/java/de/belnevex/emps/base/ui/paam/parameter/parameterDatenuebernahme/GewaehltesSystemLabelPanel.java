/*
 * Shows a chosen PaamBaumelement as three stacked HTML labels: the system itself, its plant
 * (Anlage) and the module it belongs to. setObject accepts any persistent object, but only a
 * PaamBaumelement is kept; anything else clears the selection. Each change of selection rebuilds
 * all three label texts through updateGui, which shows "-" for any value it cannot find.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class GewaehltesSystemLabelPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private PaamBaumelement gewaehltesSystem;

	/**
	 * Each template has one %1s placeholder. updateGui fills it with the bold value and wraps the
	 * result in html tags.
	 */
	private final String GEWAEHLTES_SYSTEM = StringUtils.translate("Gew\u00e4hltes System: %1s");
	private JMABLabel gewaeahltesSystemLabel;

	private final String ANLAGE = StringUtils.translate("Anlage: %1s");
	private JMABLabel anlageLabel;

	private final String MODUL = StringUtils.translate("Modul: %1s");
	private JMABLabel moduleLabel;

	private TableLayout tableLayout;



	public GewaehltesSystemLabelPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		super.setLayout(getTableLayout());
		add(getGewaeahltesSystemLabel(), "0,0");
		add(getAnlageLabel(), "0,1");
		add(getModulLabel(), "0,2");

		// No system is set yet at this point, so all three labels start out showing "-".
		updateGui();
	}


	private TableLayout getTableLayout() {
		if(tableLayout == null){

			tableLayout = new TableLayout(new double [][]
											{	{TableLayout.FILL},	//Spalten
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});//Zeilen
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);

		}
		return tableLayout;
	}



	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// A null or any object that is not a PaamBaumelement clears the selection, so all three
		// labels fall back to "-".
		if (abstractPersistentEMPSObject instanceof PaamBaumelement) {
			setGewaehltesSystem((PaamBaumelement)abstractPersistentEMPSObject);
		}
		else {
			setGewaehltesSystem(null);
		}
	}

	private void setGewaehltesSystem(PaamBaumelement gewaehltesSystem) {
		this.gewaehltesSystem = gewaehltesSystem;
		updateGui();
	}

	public PaamBaumelement getGewaehltesSystem() {
		return gewaehltesSystem;
	}

	@Override
	public void removeAllEMPSObjectListener() {

	}




	private JMABLabel getGewaeahltesSystemLabel() {
		if (gewaeahltesSystemLabel == null) {
			gewaeahltesSystemLabel = new JMABLabel(getRRMHandler());
		}

		return gewaeahltesSystemLabel;
	}

	private JMABLabel getAnlageLabel() {
		if (anlageLabel == null) {
			anlageLabel = new JMABLabel(getRRMHandler());
		}

		return anlageLabel;
	}

	private JMABLabel getModulLabel() {
		if (moduleLabel == null) {
			moduleLabel = new JMABLabel(getRRMHandler());
		}

		return moduleLabel;
	}




	public void updateGui() {
		String system = "-";
		if (getGewaehltesSystem() != null) {
			// Joins structure number, name and number. For example, structure number "1.2", name
			// "X" and number "7" give "1.2 X (7)".
			system = getGewaehltesSystem().getStrukturnummerFull() + " " + getGewaehltesSystem().getName() + " (" + getGewaehltesSystem().getNummer() + ")";
		}
		// The html wrapping makes the label render the b tags, so only the value is bold.
		getGewaeahltesSystemLabel().setText("<html>" + String.format(translate(GEWAEHLTES_SYSTEM), "<b>" + system + "</b>") + "</html>");

		String anlage = "-";
		// The plant line needs both a system and a non-null plant on it; otherwise it shows "-".
		if (getGewaehltesSystem() != null && getGewaehltesSystem().getPaamAnlage() != null) {
			anlage = getGewaehltesSystem().getPaamAnlage().getStrukturnummerFull() + " " + getGewaehltesSystem().getPaamAnlage().getName();
		}
		getAnlageLabel().setText("<html>" + String.format(translate(ANLAGE), "<b>" + anlage + "</b>") + "</html>");

		String modul = "-";
		if (getGewaehltesSystem() != null) {
			// A plant element shows the translated name of module "ANM", any other element shows
			// "PDM", and with no system the line shows "-".
			if (getGewaehltesSystem().getIsAnlagenPaamBaumelement()) {
				modul = getLauncherInterface().translateModul("ANM");
			}
			else {
				modul = getLauncherInterface().translateModul("PDM");
			}
		}
		getModulLabel().setText("<html>" + String.format(translate(MODUL), "<b>" + modul + "</b>") + "</html>");
	}
}
