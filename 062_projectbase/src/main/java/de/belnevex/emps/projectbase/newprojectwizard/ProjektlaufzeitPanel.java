/*
 * Shows a project's start and end dates side by side, fills them from a project element, switches
 * them between editable and read-only, and checks them. The two date pickers are created lazily by
 * their getters, so layout, filling, editing and validation all work on the same two instances.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class ProjektlaufzeitPanel extends JMABPanel {

	private final LauncherInterface launcher;

	private AscSingleDatePanel startDatumPanel;
	private AscSingleDatePanel endeDatumPanel;

	public ProjektlaufzeitPanel(LauncherInterface launcher) {
		super(launcher);

		// Assigned before initializePanel because the lazy getters read launcher to build the date
		// panels.
		this.launcher = launcher;
		initializePanel();
	}

	private void initializePanel() {
		// One row at preferred height, split into two equal-width columns: start left, end right.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		add(getStartDatumPanel(), "0,0");
		add(getEndeDatumPanel(), "1,0");
	}

	public void setEditable(boolean editable) {
		getStartDatumPanel().setEditable(editable);
		getEndeDatumPanel().setEditable(editable);
	}

	/**
	 * A null element clears both dates.
	 */
	public void fill(ProjektElement projektElement) {
		if (projektElement != null) {
			getStartDatumPanel().setDate(projektElement.getRealDatumStart());
			getEndeDatumPanel().setDate(projektElement.getRealDatumEnde());
		} else {
			getStartDatumPanel().setDate(null);
			getEndeDatumPanel().setDate(null);
		}
	}

	/**
	 * Fails when a mandatory date is empty.
	 */
	public boolean valiate() {
		boolean startIsPflichtFeld = getStartDatumPanel().getIsPflichtFeld();
		DateUtil startDate = getStartDatumPanel().getDate();
		boolean endeIsPflichtFeld = getEndeDatumPanel().getIsPflichtFeld();
		DateUtil endeDate = getEndeDatumPanel().getDate();

		if (startIsPflichtFeld && startDate == null) {
			return false;
		} else if (endeIsPflichtFeld && endeDate == null) {
			return false;
		} else if (startIsPflichtFeld && endeIsPflichtFeld) {
			return endeDate.equals(startDate) || endeDate.afterDate(startDate);
		} else {
			return true;
		}
	}

	/**
	 * Built on first call and reused afterwards.
	 */
	public AscSingleDatePanel getStartDatumPanel() {
		if (startDatumPanel == null) {
			startDatumPanel = new AscSingleDatePanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors());
			startDatumPanel.setCaption(launcher.getTranslator().translate("Start"));
		}
		return startDatumPanel;
	}

	public AscSingleDatePanel getEndeDatumPanel() {
		if (endeDatumPanel == null) {
			endeDatumPanel = new AscSingleDatePanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors());
			endeDatumPanel.setCaption(launcher.getTranslator().translate("Ende"));
		}
		return endeDatumPanel;
	}
}
