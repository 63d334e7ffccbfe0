/*
 * Builds a one-row panel of three checkboxes placed side by side at their preferred sizes. Each
 * checkbox is created lazily by a public getter and cached, so the layout and outside code see the
 * same instance; no text or listener is set on them here.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.view;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.Window;

public class TopPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	/**
	 * Null until the matching getter first runs.
	 */
	private AscCheckBox nachkommastellenCheckBox;
	private AscCheckBox durationDezimalCheckBox;
	private AscCheckBox filterCheckBox;
	private TableExcelExportButton tableExportButton;

	public TopPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.initLayout();
	}

	private void initLayout() {
		// Three columns at preferred width in one row at preferred height, so the checkboxes take
		// only the space they need.
		this.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}}));

		this.add(this.getNachkommastellenCheckBox(),		"0,0");
		this.add(this.getDurationDezimalCheckBox(),			"1,0");
		this.add(this.getFilterCheckBox(),					"2,0");
	}

	/**
	 * Created without text; any label or listener must be set by the caller through this getter.
	 */
	public AscCheckBox getNachkommastellenCheckBox() {
		if(this.nachkommastellenCheckBox == null) {
			this.nachkommastellenCheckBox = new AscCheckBox(this.launcher);
		}
		return this.nachkommastellenCheckBox;
	}

	/**
	 * Same lazy creation as the other checkboxes; the shared launcher is passed on.
	 */
	public AscCheckBox getDurationDezimalCheckBox() {
		if(this.durationDezimalCheckBox == null) {
			this.durationDezimalCheckBox = new AscCheckBox(this.launcher);
		}
		return this.durationDezimalCheckBox;
	}

	/**
	 * Same lazy creation as the other checkboxes; the shared launcher is passed on.
	 */
	public AscCheckBox getFilterCheckBox() {
		if(this.filterCheckBox == null) {
			this.filterCheckBox = new AscCheckBox(this.launcher);
		}
		return this.filterCheckBox;
	}
}
