/*
 * Shows a project element's date range in one of two views that a CardLayout swaps: an embedded
 * ProjektKnotenLaufzeitPanel under the card name "mit", or two read-only text fields side by side
 * under "ohne". The constructor calls init, which builds both cards once. Each call to
 * setProjektElement then fills only the chosen view and brings it to the front. In the text view,
 * the field labels gain "(geerbt)" when the caller marks a date as inherited.
 */
package de.belnevex.emps.rcm.guiKomponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ProjektKnotenLaufzeitPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.CardLayout;

import javax.swing.JTextField;

public class RisikoGueltigkeitsPanel extends EMPSPanel{

	private static final long serialVersionUID = 1L;

	private JMABPanel kalenderPanel;
	private ProjektKnotenLaufzeitPanel kalenderPanelWithButton;
	private JxTextField fProjektStart;
	private JxTextField fProjektEnde;
	private final ModuleInterface modInterface;

	/**
	 * Swaps the two cards; the names passed to show must match the names given to add in init,
	 * because CardLayout ignores an unknown name and keeps the current card.
	 */
	private CardLayout cl;

	private boolean allowChange;

	public RisikoGueltigkeitsPanel(LauncherInterface launcher, ModuleInterface modInterface){
		super(launcher);
		// Assigned before init because init needs modInterface.getFrame() to build the calendar
		// panel.
		this.modInterface = modInterface;

		init();

	}

	/**
	 * The text fields show the real start and end of elem; the two flags only choose the label
	 * text.
	 */
	public void setProjektElement(ProjektElement elem, DateUtil start, DateUtil ende,
			boolean startGeerbt, boolean endeGeerbt, boolean showKalenderWithButtons){

		// With buttons, only the calendar panel gets the element, so the text fields keep whatever
		// text an earlier call gave them.
		if(showKalenderWithButtons){
			kalenderPanelWithButton.setCurrentElement(elem);
			cl.show(this, "mit");
		}
		else{
			fProjektStart.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(elem.getRealDatumStart()));
			fProjektEnde.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(elem.getRealDatumEnde()));
			if(startGeerbt) {
				fProjektStart.setLabelText(tr("Start (geerbt)"));
			} else {
				fProjektStart.setLabelText(tr("Start"));
			}

			if(endeGeerbt) {
				fProjektEnde.setLabelText(tr("Ende (geerbt)"));
			} else {
				fProjektEnde.setLabelText(tr("Ende"));
			}
			cl.show(this, "ohne");
		}
	}

	private void init(){
		cl = new CardLayout(0,0);
		setLayout(cl);

		kalenderPanelWithButton = new ProjektKnotenLaufzeitPanel(launcher,
				modInterface.getFrame());
		add(kalenderPanelWithButton, "mit");

		fProjektStart = new JxTextField(launcher, "Start", translator, 20, JTextField.CENTER);
		fProjektStart.setEditable(false);

		fProjektEnde = new JxTextField(launcher, "Ende", translator, 20, JTextField.CENTER);
		fProjektEnde.setEditable(false);

		// TableLayout reads 0.5 as half of the leftover width and 5 as a fixed size, so the two
		// fields share the width equally around a 5-unit gap in columns 0 and 2, in one row of
		// preferred height.
		kalenderPanel = new JMABPanel(launcher,
				new TableLayout(
						new double[][] {
									{0.5, 5, 0.5},
									{TableLayout.PREFERRED}}));
		kalenderPanel.add(fProjektStart, "0,0");
		kalenderPanel.add(fProjektEnde, "2,0");
		add(kalenderPanel, "ohne");
	}

	public ProjektKnotenLaufzeitPanel getKalenderPanelWithButton() {
		return kalenderPanelWithButton;
	}
}
