/*
 * Builds the bottom panel of an info window: a checkbox across the top row marks the selected info
 * as acknowledged for the logged-in person. Below it sit a close button and a PDF button, whose
 * actions receive the window and launcher. The checkbox looks up the selected info through the
 * TextPaneInterface on each change, so it acts on whichever info is selected at that moment.
 * Callers use the setters to change the checkbox text, selection and enablement and to enable the
 * PDF button.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

/**
 * Button-Panel mit dem Beenden- und dem PDF-Button, sowie eine Checkbox um
 * die Information als gelesen zu kennzeichnen.
 */
public class InfofensterButtonPanel extends JMABPanel {

	private static final long serialVersionUID = 8947758496154336212L;

	private final LauncherInterface launcherInterface;

	private final JMABButton beendenButton;
	private final JMABCheckBox gelesenChecker;
	private final JMABButton pdfButton;

	public InfofensterButtonPanel(Window window, final TextPaneInterface textFieldInterface, final LauncherInterface launcherInterface, InfoFensterGetterInterface infoFensterGetterInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		double spalteHorizontal = 100.0d;
		double abstandSpaltenVertikal = 5.0d;
		// Columns are two 0.5 outer columns around two 100-wide button columns with a 5-wide gap
		// between them. Rows are a 5 margin, the checkbox row, the button row and another 5
		// margin.
		double[][] size = {{0.5d, spalteHorizontal, abstandSpaltenVertikal, spalteHorizontal, 0.5d},
				{5, TableLayout.PREFERRED, TableLayout.PREFERRED, 5}};	 // Rows

		setLayout(new TableLayout(size));

		setBorder(BorderFactory.createTitledBorder(null, ""));

		beendenButton = new JMABButton(launcherInterface, new BeendenAction(window, this.launcherInterface));

		pdfButton = new JMABButton(launcherInterface, new PdfAction(window, infoFensterGetterInterface, this.launcherInterface));
		// Starts disabled and is only enabled through setPdfButtonEnabled.
		pdfButton.setEnabled(false);

		gelesenChecker = new JMABCheckBox(launcherInterface, this.launcherInterface.getTranslator().translate("<html><b>Diese Information beim n\u00e4chsten Start nicht mehr anzeigen</b></html>"));
		gelesenChecker.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// The per-person record is looked up for the login person on every change, so the
				// flag is written to the info that is selected when the box is clicked.
				XPersonInfoFenster personInfoFenster = textFieldInterface.getSelectedInfoFenster().getXPersonInfoFenster((Person) launcherInterface.getLoginPerson());
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Selecting writes true only when the record is not yet acknowledged;
					// deselecting always writes false.
					if (!personInfoFenster.getIsQuittiert()) {
						personInfoFenster.setIsQuittiert(Boolean.valueOf(true));
					}
				}
				else {
					personInfoFenster.setIsQuittiert(Boolean.valueOf(false));
				}
			}
		});

		// The checkbox spans columns 0 through 4 of row 1, and the buttons sit in the 100-wide
		// columns 1 and 3 of row 2.
		add(gelesenChecker, "0,1,4,1");
		add(beendenButton, "1,2");
		add(pdfButton, "3,2");
	}

	/**
	 * Setzt den Text der Checkbox
	 *
	 * @param infoFensterName
	 */
	public void setGelesenCheckerText(String infoFensterName) {
		// The template is translated before formatting, so the translation keeps the %1$s
		// placeholder, which is then replaced by the given name.
		gelesenChecker.setText(String.format(launcherInterface.getTranslator().translate("<html><b>%1$s beim n\u00e4chsten Start nicht mehr anzeigen</b></html>"), new Object[] { infoFensterName }));
	}

	/**
	 * Setzt die Checkbox auf selektiert oder deselektiert
	 *
	 * @param isSelected
	 */
	public void setGelesenCheckerSelected(boolean isSelected) {
		gelesenChecker.setSelected(isSelected);
	}

	/**
	 * Setzt die Checkbox auf enabled oder disabled
	 *
	 * @param enabled
	 */
	public void setGelesenCheckerEnabled(boolean enabled) {
		gelesenChecker.setEnabled(enabled);
	}

	/**
	 * Setzt den PDF-Button auf enabled oder disabled
	 *
	 * @param enabled
	 */
	public void setPdfButtonEnabled(boolean enabled) {
		pdfButton.setEnabled(enabled);
	}

}
