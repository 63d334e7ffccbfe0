/*
 * Builds the entry form for a service appointment: a reason box and description editor on the
 * left, and a date, start and end time fields and a completion check box on the right. Components
 * are created lazily and cached by their getters, and initLayout places the instances those
 * getters return, so outside callers read the same components. Launcher, module and presenter are
 * delegated to the wrapped MsmInterface, and the translator comes from the launcher.
 */
package de.belnevex.emps.msm.old.view.base.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;

public class ServiceterminAnlegenBearbeitenPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -2138286980995808760L;

	private final MsmInterface msmInterface;

	private AscSingleDatePanel startDatePanel;
	private AscTextField<String> startZeit;
	private AscTextField<String> endeZeit;
	private JMABCheckBox durchgefuehrtCheckBox;
	private AscComboBox grund;
	private AdmileoBeschreibungsPanel beschreibung;

	public ServiceterminAnlegenBearbeitenPanel(final MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Must run after msmInterface is assigned, since every getter used in the layout goes
		// through getLauncher().
		initLayout();
	}

	private void initLayout() {
		final JMABPanel grundPanel = new JMABPanel(getLauncher());
		grundPanel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Termin")));
		// The reason box takes its preferred height and the description editor fills the rest of
		// the Termin group.
		grundPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		grundPanel.add(getComboBoxGrund(), "0,0");
		grundPanel.add(getTextFeldBeschreibung(), "0,1");

		final JMABPanel datumPanel = new JMABPanel(getLauncher());
		datumPanel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Datum")));
		datumPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		datumPanel.add(getPanelStartDate(), "0,0");
		datumPanel.add(getTextFeldStartZeit(), "0,1");
		datumPanel.add(getTextFeldEndeZeit(), "0,2");

		final JMABPanel statusPanel = new JMABPanel(getLauncher());
		statusPanel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Status")));
		statusPanel.setLayout(new FlowLayout());
		statusPanel.add(getCheckDurchgefuehrt());

		// The left column fills the width and the right column takes its preferred width; the
		// Termin group spans both rows of the left column, with Datum above Status on the right.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.FILL, JxTableLayout.PREFERRED } }));
		add(grundPanel, "0,0,0,1");
		add(datumPanel, "1,0");
		add(statusPanel, "1,1");
	}

	public AscSingleDatePanel getPanelStartDate() {
		if (startDatePanel == null) {
			// The date panel gets launcher, translator, the launcher's graphic, the colour from
			// Colors.createColor(null) and the translated caption "Datum" as its constructor
			// arguments.
			startDatePanel = new AscSingleDatePanel(getLauncher(),
					getTranslator(), getLauncher().getGraphic(),
					Colors.createColor(null), getTranslator().translate("Datum"));
			startDatePanel.setIsPflichtFeld(true);
		}
		return startDatePanel;
	}

	public AscTextField<String> getTextFeldStartZeit() {
		if (startZeit == null) {
			// Start and end times are plain String fields from the text builder; no time format or
			// check of end against start is applied here.
			startZeit = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			startZeit.setCaption(getTranslator().translate("Uhrzeit Beginn"));
			startZeit.setIsPflichtFeld(true);
		}
		return startZeit;
	}

	public AscTextField<String> getTextFeldEndeZeit() {
		if (endeZeit == null) {
			endeZeit = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			endeZeit.setCaption(getTranslator().translate("Uhrzeit Ende"));
			endeZeit.setIsPflichtFeld(true);
		}
		return endeZeit;
	}

	public AscComboBox getComboBoxGrund() {
		if (grund == null) {
			grund = new AscComboBox(getLauncher());
			grund.setCaption(getTranslator().translate("Grund"));
			grund.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			grund.setIsPflichtFeld(true);
		}

		return grund;
	}

	public AdmileoBeschreibungsPanel getTextFeldBeschreibung() {
		if (beschreibung == null) {
			beschreibung = new AdmileoBeschreibungsPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncher());
			// The caption is translated here and passed to setCaptionTranslated; the description
			// is not flagged as a Pflichtfeld, unlike date, times and reason.
			beschreibung.setCaptionTranslated(getTranslator().translate("Beschreibung"));
		}

		return beschreibung;
	}

	public JMABCheckBox getCheckDurchgefuehrt() {
		if (durchgefuehrtCheckBox == null) {
			// The label is translated once at creation; the check box gets no setIsPflichtFeld
			// call.
			durchgefuehrtCheckBox = new JMABCheckBox(getLauncher(), getTranslator().translate("durchgeführt"));
		}

		return durchgefuehrtCheckBox;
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

	@Override
	public Translator getTranslator() {
		// Fetched through the launcher on every call, never cached.
		return getLauncher().getTranslator();
	}

}
