/*
 * Builds a machine capacity view: year and month selectors above a tabbed pane with four diagrams.
 * Each diagram, the tabbed pane and both combo boxes are created on the first getter call and
 * reused afterwards. initLayout triggers all of them, so everything exists after construction. The
 * diagrams get this panel as their MsmInterface, so they share its launcher, translator and
 * presenter.
 */
package de.belnevex.emps.msm.old.view.base.belegung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.kapa.KapaDiagramm;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.Dimension;

/**
 * Kapa-Diagramme der Maschine: Tage des gewaehlten Monats, Monate und Quartale des gewaehlten
 * Jahres sowie alle Jahre, je in einem Reiter. Jahr und Monat werden oben gewaehlt.
 */
public class KapaPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = 3954213367820514207L;

	private final MsmInterface msmInterface;

	private AscComboBox<Integer> comboBoxJahr;
	private AscComboBox<Integer> comboBoxMonat;
	private JMABTabbedPane tabbedPane;
	private KapaDiagramm tage;
	private KapaDiagramm monate;
	private KapaDiagramm quartale;
	private KapaDiagramm jahre;

	public KapaPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	private void initLayout() {
		// Two equal columns hold the year and month boxes in a preferred-height row, and the
		// tabbed pane spans both columns in the remaining height.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		this.add(getComboBoxJahr(), "0,0");
		this.add(getComboBoxMonat(), "1,0");
		this.add(getTabbedPane(), "0,1,1,1");
	}

	/**
	 * Private, so other code reaches the tabs' contents only through the four diagram getters.
	 */
	private JMABTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(getLauncher());
			// The tab order is fixed: index 0 days, 1 months, 2 quarters, 3 years.
			tabbedPane.addTab(getTranslator().translate("Tage"), getTage());
			tabbedPane.addTab(getTranslator().translate("Monate"), getMonate());
			tabbedPane.addTab(getTranslator().translate("Quartale"), getQuartale());
			tabbedPane.addTab(getTranslator().translate("Jahre"), getJahre());
			// 400 by 350 px is only the size requested from the layout; the FILL row may give the
			// pane more or less.
			tabbedPane.setPreferredSize(new Dimension(400, 350));
		}
		return tabbedPane;
	}

	public AscComboBox<Integer> getComboBoxJahr() {
		if (comboBoxJahr == null) {
			// Created without entries; no years are added here.
			comboBoxJahr = new AscComboBox<Integer>(getLauncher());
			comboBoxJahr.setCaption(getTranslator().translate("Jahr"));
		}
		return comboBoxJahr;
	}

	public AscComboBox<Integer> getComboBoxMonat() {
		if (comboBoxMonat == null) {
			comboBoxMonat = new AscComboBox<Integer>(getLauncher());
			comboBoxMonat.setCaption(getTranslator().translate("Monat"));
		}
		return comboBoxMonat;
	}

	/**
	 * @return Diagramm mit einer Kategorie je Tag des gewaehlten Monats
	 */
	public KapaDiagramm getTage() {
		if (tage == null) {
			// Each diagram is its own instance, and the four share only the context they get from
			// this panel.
			tage = new KapaDiagramm(this);
		}
		return tage;
	}

	/**
	 * @return Diagramm mit einer Kategorie je Monat des gewaehlten Jahres
	 */
	public KapaDiagramm getMonate() {
		if (monate == null) {
			monate = new KapaDiagramm(this);
		}
		return monate;
	}

	/**
	 * @return Diagramm mit einer Kategorie je Quartal des gewaehlten Jahres
	 */
	public KapaDiagramm getQuartale() {
		if (quartale == null) {
			quartale = new KapaDiagramm(this);
		}
		return quartale;
	}

	/**
	 * @return Diagramm mit einer Kategorie je Jahr der Maschinenstatus
	 */
	public KapaDiagramm getJahre() {
		if (jahre == null) {
			jahre = new KapaDiagramm(this);
		}
		return jahre;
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
		return getLauncher().getTranslator();
	}
}
