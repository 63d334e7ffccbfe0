/*
 * Lets the user enter a validity period under a titled border: a mandatory start date, an optional
 * end date, and an "offen" checkbox that starts selected. The constructor builds the layout
 * immediately, and each component is created lazily on the first getter call and then reused.
 * Callers read values and attach behaviour through the getters. Launcher, module interface, frame
 * presenter and translator come from the wrapped MsmInterface.
 */
package de.belnevex.emps.msm.old.view.base.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BorderFactory;

public class GueltigkeitPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = 6183676902824972146L;

	private final MsmInterface msmInterface;

	private AscSingleDatePanel startDatePanel;
	private AscSingleDatePanel endeDatePanel;
	private JMABCheckBox endeCheckBox;

	public GueltigkeitPanel(MsmInterface msmInterface) {
		// The field is not yet set during super, so the launcher is fetched from the parameter; it
		// must be set before initLayout, which reaches it through getLauncher().
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;

		initLayout();
	}

	private void initLayout() {
		setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Gültigkeit")));
		// The two date panels share the spare width equally, while the checkbox keeps its
		// preferred width at the right.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED } }));
		add(getPanelStartDate(), "0,0");
		add(getPanelEndeDate(), "1,0");
		add(getCheckBoxOpen(), "2,0");
	}

	public AscSingleDatePanel getPanelStartDate() {
		if (startDatePanel == null) {
			startDatePanel = new AscSingleDatePanel(getLauncher(), getTranslator(), getLauncher().getGraphic(), Colors.createColor(null), getTranslator()
					.translate("Von"));
			// Marks the start date as a required field; the end date panel has no such flag.
			startDatePanel.setIsPflichtFeld(true);
		}
		return startDatePanel;
	}

	public AscSingleDatePanel getPanelEndeDate() {
		if (endeDatePanel == null) {
			endeDatePanel = new AscSingleDatePanel(getLauncher(), getTranslator(), getLauncher().getGraphic(), Colors.createColor(null), getTranslator()
					.translate("Bis"));
		}
		return endeDatePanel;
	}

	public JMABCheckBox getCheckBoxOpen() {
		if (endeCheckBox == null) {
			endeCheckBox = new JMABCheckBox(getLauncher(), getTranslator().translate("offen"));
			// Starts checked on first creation; this class does not enable or disable the end date
			// panel based on it.
			endeCheckBox.setSelected(true);
		}
		return endeCheckBox;
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	/**
	 * The translator is resolved through the launcher.
	 */
	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

}
