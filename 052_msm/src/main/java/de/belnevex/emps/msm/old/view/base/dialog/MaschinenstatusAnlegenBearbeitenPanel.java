/*
 * Builds the entry form for a machine status: three selection boxes for location, one for cost
 * centre, a numeric cost field, boxes for planning method and shift plan, and a comment editor,
 * grouped into four titled sub-panels. Each component is created lazily by its getter and cached
 * in a field, so the layout code and any outside caller that fetches a component get the same
 * instance. Launcher, module and frame presenter come from the wrapped MsmInterface, and the
 * translator is fetched through the launcher, so all component creation depends on that wrapped
 * interface being set.
 */
package de.belnevex.emps.msm.old.view.base.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BorderFactory;

public class MaschinenstatusAnlegenBearbeitenPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -7183667420850491925L;

	/**
	 * Source of launcher, module interface and frame presenter; every component getter reaches it
	 * through getLauncher() or getModuleInterface().
	 */
	private final MsmInterface msmInterface;

	private AscComboBox standort;
	private AscComboBox gebaeude;
	private AscComboBox raum;
	private AscComboBox kostenstelle;
	private AscTextField<Double> kosten;
	private AscComboBox planungsmethode;
	private AscComboBox schichtplan;
	private AdmileoBeschreibungsPanel kommentar;

	public MaschinenstatusAnlegenBearbeitenPanel(final MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// initLayout has to follow the field assignment, because the getters it calls dereference
		// msmInterface and would throw a NullPointerException while it is still null.
		initLayout();
	}

	private void initLayout() {
		final JMABPanel panelStandort = new JMABPanel(getLauncher());
		panelStandort.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Standort")));
		// One filling column holds three preferred-height rows, from Standort down to Raum.
		panelStandort.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		panelStandort.add(getComboBoxStandort(), "0,0");
		panelStandort.add(getComboBoxGebaeude(), "0,1");
		panelStandort.add(getComboBoxRaum(), "0,2");

		final JMABPanel panelKosten = new JMABPanel(getLauncher());
		panelKosten.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Kosten")));
		panelKosten.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		panelKosten.add(getComboBoxKostenstelle(), "0,0");
		panelKosten.add(getTextFeldKosten(), "1,0");

		final JMABPanel panelPlanung = new JMABPanel(getLauncher());
		panelPlanung.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Planung")));
		panelPlanung.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		panelPlanung.add(getComboBoxPlanungsmethode(), "0,0");
		panelPlanung.add(getComboBoxSchichtplan(), "1,0");

		final JMABPanel panelKommentar = new JMABPanel(getLauncher());
		panelKommentar.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Kommentar")));
		panelKommentar.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));
		panelKommentar.add(getPanelKommentar(), "0,0");

		// Two filling columns over three preferred-height rows: the Kosten and Planung groups each
		// span both columns of their row, and the bottom row puts Standort on the left and
		// Kommentar on the right.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		add(panelKosten, "0,0,1,0");
		add(panelPlanung, "0,1,1,1");
		add(panelStandort, "0,2");
		add(panelKommentar, "1,2");
	}

	public AscComboBox getComboBoxStandort() {
		// The null check makes creation happen once; later calls return the cached box with its
		// caption and edit mode already set.
		if (standort == null) {
			standort = new AscComboBox(getLauncher());
			standort.setCaption(getTranslator().translate("Standort"));
			standort.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		}

		return standort;
	}

	public AscComboBox getComboBoxGebaeude() {
		if (gebaeude == null) {
			gebaeude = new AscComboBox(getLauncher());
			gebaeude.setCaption(getTranslator().translate("Gebäude"));
			gebaeude.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Gebaeude starts disabled, as does Raum below, while Standort stays enabled; nothing
			// in this class enables either of them again.
			gebaeude.setEnabled(false);
		}

		return gebaeude;
	}

	public AscComboBox getComboBoxRaum() {
		if (raum == null) {
			raum = new AscComboBox(getLauncher());
			raum.setCaption(getTranslator().translate("Raum"));
			raum.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			raum.setEnabled(false);
		}

		return raum;
	}

	public AscComboBox getComboBoxKostenstelle() {
		if (kostenstelle == null) {
			kostenstelle = new AscComboBox(getLauncher());
			kostenstelle.setCaption(getTranslator().translate("Kostenstelle"));
			kostenstelle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Kostenstelle, the cost field, Planungsmethode and Schichtplan are flagged with
			// setIsPflichtFeld(true), but the three location boxes are not.
			kostenstelle.setIsPflichtFeld(true);
		}

		return kostenstelle;
	}

	public AscTextField<Double> getTextFeldKosten() {
		if (kosten == null) {
			// The cost field holds a Double and is built with negativ(false) and
			// nullAllowed(false) before its caption and flag are applied.
			kosten = new TextFieldBuilderFloatingPoint(getLauncher(), getTranslator()).negativ(false).nullAllowed(false).get();
			kosten.setCaption(getTranslator().translate("Kosten (h)"));
			kosten.setIsPflichtFeld(true);
		}

		return kosten;
	}

	public AscComboBox getComboBoxPlanungsmethode() {
		if (planungsmethode == null) {
			planungsmethode = new AscComboBox(getLauncher());
			planungsmethode.setCaption(getTranslator().translate("Planungsmethode"));
			planungsmethode.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			planungsmethode.setIsPflichtFeld(true);
		}

		return planungsmethode;
	}

	public AscComboBox getComboBoxSchichtplan() {
		if (schichtplan == null) {
			schichtplan = new AscComboBox(getLauncher());
			schichtplan.setCaption(getTranslator().translate("Schichtplan"));
			schichtplan.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			schichtplan.setIsPflichtFeld(true);
		}

		return schichtplan;
	}

	public AdmileoBeschreibungsPanel getPanelKommentar() {
		if (kommentar == null) {
			// Needs the module interface's frame at creation, which first happens inside
			// initLayout during construction, so getModuleInterface() must already return a usable
			// value then.
			kommentar = new AdmileoBeschreibungsPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncher());
		}

		return kommentar;
	}

	@Override
	public LauncherInterface getLauncher() {
		// All three interface getters forward to the wrapped instance on every call instead of
		// keeping their own copy.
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
		// Looked up through the launcher on each call rather than cached.
		return getLauncher().getTranslator();
	}
}
