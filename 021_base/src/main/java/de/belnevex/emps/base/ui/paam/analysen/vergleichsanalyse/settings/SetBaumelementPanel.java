/*
 * Shows a titled panel whose single label first asks the user to drag an element in from the
 * modules abbreviated "PDM" and "ANM". After setObject it shows a summary of the given tree
 * element instead. setObject looks up the PaamAnlage through the element's first-level element,
 * then the first superordinate customer, the validity dates, the root system element and the
 * system variant. It keeps four of these texts in fields with public getters and passes all values
 * to one translated text template. The fields hold the values from the latest setObject call and
 * are null before the first call.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.text.DateFormat;

import javax.swing.BorderFactory;

class SetBaumelementPanel extends JMABPanel {

	private static final long serialVersionUID = -8632821322914477984L;

	private final JMABLabel messageLabel;

	private final LauncherInterface launcherInterface;

	/**
	 * Display texts for the summary: "-" when a value cannot be resolved, null until setObject has
	 * run once.
	 */
	private String anlageString;
	private String kundenString;
	private String systemvarianteString;
	private String wurzelsystemString;

	public SetBaumelementPanel(LauncherInterface launcherInterface, String titleString) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(titleString));

		this.messageLabel = new JMABLabel(launcherInterface, TranslatorTextePaam.ELEMENT_AUS_XXX_ODER_XXX_HIERHER_ZIEHEN_UM_ELEMENT_ZU_SETZEN(true, launcherInterface.translateModulKuerzel("PDM"), launcherInterface.translateModulKuerzel("ANM"))); //$NON-NLS-1$ //$NON-NLS-2$

		// Five-pixel margin on every side of one preferred-size cell, which is cell "1,1" where
		// the label goes.
		setLayout(new TableLayout(
				new double[][] {
						{5.0, TableLayout.PREFERRED, 5.0},	//Spalten
						{5.0, TableLayout.PREFERRED, 5.0}
				}));

		add(messageLabel, "1,1");

	}

	public void setObject(PaamBaumelement elem) {

		final String strukturNr = elem.getStrukturnummerFull();
		final String name = elem.getName();

		// The dates stay "-" whenever no PaamAnlage is found, even if the element has validity
		// dates, because they are only formatted inside the anlage branch.
		String gueltigVonStr = "-";   //$NON-NLS-1$
		String gueltigBisStr = "-"; //$NON-NLS-1$

		setAnlagenString("-");
		setKundenString("-");

		PaamAnlage anlage = getAnlage(elem);
		if (anlage != null) {
			setAnlagenString(anlage.getName());
			// With a PaamAnlage but no superordinate customer the customer text is an empty
			// string, not "-".
			setKundenString("");
			if (anlage.getFirstKundenUebergeordnet() != null) {
				setKundenString(anlage.getFirstKundenUebergeordnet().getName());
			}
			DateUtil gueltigVon = elem.getGueltigVon();
			if (gueltigVon != null) {
				// Short date style of the default locale, so the text depends on the client's
				// locale.
				gueltigVonStr = DateFormat.getDateInstance(DateFormat.SHORT).format(gueltigVon);
			}
			DateUtil gueltigBis = elem.getGueltigBis();
			if (gueltigBis != null) {
				gueltigBisStr = DateFormat.getDateInstance(DateFormat.SHORT).format(gueltigBis);
			}
		}

		// The variant is only looked up when the element is not its own root system. For a root
		// element the system variant text stays "-" while the root system text shows the element's
		// own name.
		setSystemvarianteString("-");
		setWurzelsystemString("-");
		PaamBaumelement systemWurzel = elem.getWurzelSystemBaumelement();
		if (systemWurzel != null) {
			setWurzelsystemString(systemWurzel.getName());
			if (!systemWurzel.equals(elem)) {
				PaamBaumelement systemVariante = getSytemVariante(elem);
				if (systemVariante != null) {
					setSystemvarianteString(systemVariante.getName());
				}
			}
		}

		// Replaces the drag prompt. The argument order has to match the placeholders of
		// TEXT_DRAG_DROP_PANEL.
		messageLabel.setText(
				TranslatorTextePaam.TEXT_DRAG_DROP_PANEL(true,
						launcherInterface.translateModulKuerzel("PDM"),
						launcherInterface.translateModulKuerzel("ANM"),
						strukturNr,
						name,
						getAnlagenString(),
						getKundenString(),
						gueltigVonStr,
						gueltigBisStr,
						getSystemvarianteString(),
						getWurzelsystemString()));
	}

	private PaamBaumelement getSytemVariante(PaamBaumelement elem) {
		return elem.getSystemvarianteOriginal();
	}

	/**
	 * Resolves the PaamAnlage of the first-level element above elem, with no null check on that
	 * element. A null result makes setObject show "-" for the anlage and the customer.
	 */
	private PaamAnlage getAnlage(PaamBaumelement elem) {
		PaamBaumelement wurzelbaumelement = elem.getFirstLevelPaamBaumelement();
		return wurzelbaumelement.getPaamAnlage();
	}

	/**
	 * Read by VergleichsAnalyseSettingsPanel to expose the texts of the reference and comparison
	 * panels.
	 */
	public String getAnlagenString() {
		return anlageString;
	}

	public void setAnlagenString(String anlageString) {
		this.anlageString = anlageString;
	}

	public String getKundenString() {
		return kundenString;
	}

	public void setKundenString(String kundenString) {
		this.kundenString = kundenString;
	}

	public String getSystemvarianteString() {
		return systemvarianteString;
	}

	public void setSystemvarianteString(String systemvarianteString) {
		this.systemvarianteString = systemvarianteString;
	}

	public String getWurzelsystemString() {
		return wurzelsystemString;
	}

	public void setWurzelsystemString(String wurzelsystemString) {
		this.wurzelsystemString = wurzelsystemString;
	}
}
