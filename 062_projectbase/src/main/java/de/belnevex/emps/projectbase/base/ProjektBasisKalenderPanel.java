/*
 * Switches between two cards in a CardLayout. The "mit" card is a ProjektKnotenLaufzeitPanel that
 * receives the element itself. The "ohne" card holds two read-only fields with the element's start
 * and end dates. setProjektElement picks the card on each call. Both cards carry the same
 * module-image id.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ProjektKnotenLaufzeitPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.CardLayout;

public class ProjektBasisKalenderPanel extends EMPSPanel {

	private static final long serialVersionUID = 1L;
	private JMABPanel kalenderPanel;
	private ProjektKnotenLaufzeitPanel kalenderPanelWithButton;
	private JxTextField fProjektStart;
	private JxTextField fProjektEnde;
	private final ModuleInterface modInterface;
	private CardLayout cl;
	@SuppressWarnings("unused")
	private boolean allowChange;

	public ProjektBasisKalenderPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);

		this.modInterface = modInterface;

		init();
	}

	/**
	 * In the "ohne" branch, elem must be non-null because both dates are read from it. Each flag
	 * adds "(geerbt)" to its field's label, and a later call without the flag resets the plain
	 * label.
	 */
	public void setProjektElement(ProjektElement elem, DateUtil start, DateUtil ende, boolean startGeerbt, boolean endeGeerbt, boolean showKalenderWithButtons) {
		if (showKalenderWithButtons) {
			kalenderPanelWithButton.setCurrentElement(elem);
			cl.show(this, "mit");
		} else {
			this.fProjektStart.setText(FormatUtils.DATE_FORMAT_DMY_SHORT
					.format(elem.getRealDatumStart()));

			this.fProjektEnde.setText(FormatUtils.DATE_FORMAT_DMY_SHORT
					.format(elem.getRealDatumEnde()));

			if (startGeerbt) {
				this.fProjektStart.setLabelText(tr("Start (geerbt)"));
			} else {
				this.fProjektStart.setLabelText(tr("Start"));
			}

			if (endeGeerbt) {
				this.fProjektEnde.setLabelText(tr("Ende (geerbt)"));
			} else {
				this.fProjektEnde.setLabelText(tr("Ende"));
			}
			cl.show(this, "ohne");
		}
	}

	private void init() {
		// The card names "mit" and "ohne" registered here must match the names passed to cl.show
		// in setProjektElement.
		cl = new CardLayout(0, 0);
		setLayout(cl);
		kalenderPanelWithButton = new ProjektKnotenLaufzeitPanel(launcher, modInterface.getFrame());
		kalenderPanelWithButton.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Laufzeit", new ModulabbildArgs[0]);
		add(kalenderPanelWithButton, "mit");

		fProjektStart = new JxTextField(launcher, "Start", translator, 20, 0);
		fProjektStart.setEditable(false);
		fProjektEnde = new JxTextField(launcher, "Ende", translator, 20, 0);
		fProjektEnde.setEditable(false);

		// Two equal columns separated by a five-unit column, with both date fields in a single row
		// of preferred height.
		kalenderPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { 0.5, 5, 0.5 }, { TableLayout.PREFERRED } }));
		kalenderPanel.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Laufzeit", new ModulabbildArgs[0]);
		kalenderPanel.add(fProjektStart, "0,0");
		kalenderPanel.add(fProjektEnde, "2,0");
		add(kalenderPanel, "ohne");
	}

	/**
	 * Gives callers direct access to the "mit" card.
	 */
	public ProjektKnotenLaufzeitPanel getKalenderPanelWithButton() {
		return kalenderPanelWithButton;
	}
}
