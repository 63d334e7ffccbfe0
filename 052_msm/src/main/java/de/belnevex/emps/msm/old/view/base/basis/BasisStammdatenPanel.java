/*
 * Builds the titled "Basisdaten" panel for a machine, with six captioned text fields, a
 * description editor, an image panel and a manufacturing-process list in one table layout. Each
 * component is created by its getter on first call and reused afterwards, so the instance placed
 * by initLayout is the one returned to outside callers. The panel passes itself as the
 * MsmInterface to BildPanel and FertigungsverfahrenListePanel. It forwards every context lookup to
 * the MsmInterface it received, and the translator comes from that launcher.
 */
package de.belnevex.emps.msm.old.view.base.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BorderFactory;

/**
 * <p>Panel mit den Basisdaten der Maschine: Name, Hersteller, Typ, Standort, Beschreibung,
 * Bild und Fertigungsverfahren.</p>
 */
public class BasisStammdatenPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -3197657214207040322L;

	/**
	 * Context that all MsmInterface methods forward to. A null value fails at once, because the
	 * constructor reads its launcher first.
	 */
	private final MsmInterface msmInterface;

	private AscTextField<String> maschineName;
	private AscTextField<String> maschineHersteller;
	private AscTextField<String> maschineTyp;
	private AscTextField<String> maschineStandortName;
	private AscTextField<String> maschineStandortGebaeude;
	private AscTextField<String> maschineStandortRaum;
	private AdmileoBeschreibungsPanel maschineBeschreibung;
	private BildPanel maschineBildPanel;
	private FertigungsverfahrenListePanel maschineFertigungsverfahrenPanel;

	public BasisStammdatenPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Runs only after msmInterface is set, because the border title and every getter reach the
		// launcher and translator through that field.
		initLayout();
	}

	private void initLayout() {
		this.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Basisdaten")));
		// The layout has four equally wide fill columns and three rows: two rows at preferred
		// height and a last row that takes the remaining height. The constraints below are either
		// "column,row" or a "col1,row1,col2,row2" span.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL,
		        JxTableLayout.FILL, JxTableLayout.FILL },
		        { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		this.add(getTextFeldMaschineName(), "0,0");
		this.add(getTextFeldMaschineHersteller(), "1,0");
		this.add(getTextFeldMaschineTyp(), "2,0");
		this.add(getTextFeldMaschineStandortName(), "0,1");
		this.add(getTextFeldMaschineStandortGebaeude(), "1,1");
		this.add(getTextFeldMaschineStandortRaum(), "2,1");
		// The span "0,2,1,2" makes the description cover columns 0 and 1 of the bottom row.
		this.add(getTextFeldMaschineBeschreibung(), "0,2,1,2");
		// The span "3,0,3,2" gives the image panel all three rows of the right-hand column, so it
		// stands beside the text fields.
		this.add(getPanelBild(), "3,0,3,2");
		// The process list takes the bottom cell of column 2, under the type and room fields.
		this.add(getPanelFertigungsverfahren(), "2,2");
	}

	/**
	 * <p>Gegeben wird der Name der Maschine</p>
	 * @return Name
	 */
	public AscTextField<String> getTextFeldMaschineName() {
		// Lazy creation: the field is built and captioned once, and later calls return the same
		// object.
		if (maschineName == null) {
			maschineName = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			maschineName.setCaption(getTranslator().translate("Name"));
		}
		return maschineName;
	}

	/**
	 * <p>Gegeben wird der Hersteller der Maschine</p>
	 * @return Hersteller
	 */
	public AscTextField<String> getTextFeldMaschineHersteller() {
		if (maschineHersteller == null) {
			maschineHersteller = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			maschineHersteller.setCaption(getTranslator().translate("Hersteller"));
		}
		return maschineHersteller;
	}

	/**
	 * <p>Gegeben wird der Typ der Maschine</p>
	 * @return Typ
	 */
	public AscTextField<String> getTextFeldMaschineTyp() {
		if (maschineTyp == null) {
			maschineTyp = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			maschineTyp.setCaption(getTranslator().translate("Typ"));
		}
		return maschineTyp;
	}

	/**
	 * <p>Gegeben wird die Standortangabe (Halle B) f&uuml;r die Maschine</p>
	 * @return Standort der Maschine
	 */
	public AscTextField<String> getTextFeldMaschineStandortName() {
		if (maschineStandortName == null) {
			maschineStandortName = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			maschineStandortName.setCaption(getTranslator().translate("Standort"));
		}
		return maschineStandortName;
	}

	/**
	 * <p>Gegeben wird die Geb&auml;udeangabe f&uuml;r die Maschine</p>
	 * @return Geb&auml;ude der Maschine
	 */
	public AscTextField<String> getTextFeldMaschineStandortGebaeude() {
		if (maschineStandortGebaeude == null) {
			maschineStandortGebaeude = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			maschineStandortGebaeude.setCaption(getTranslator().translate("Gebäude"));
		}
		return maschineStandortGebaeude;
	}

	/**
	 * <p>Gegeben wird die Raumangabe (R022B) f&uuml;r die Maschine</p>
	 * @return Raum der Maschine
	 */
	public AscTextField<String> getTextFeldMaschineStandortRaum() {
		if (maschineStandortRaum == null) {
			maschineStandortRaum = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			maschineStandortRaum.setCaption(getTranslator().translate("Raum"));
		}
		return maschineStandortRaum;
	}

	/**
	 * <p>Gegeben wird eine Multiline f&uuml;r die Beschreibung</p>
	 * @return Beschreibung
	 */
	public AdmileoBeschreibungsPanel getTextFeldMaschineBeschreibung() {
		if (maschineBeschreibung == null) {
			// Unlike the text fields, this editor is built from the module's frame and module
			// interface as well as the launcher, so getModuleInterface must already resolve when
			// this first runs.
			maschineBeschreibung = new AdmileoBeschreibungsPanel(getModuleInterface().getFrame(),
			        getModuleInterface(), getLauncher());
			// setCaptionTranslated receives text that has already been translated.
			maschineBeschreibung.setCaptionTranslated(getTranslator().translate("Beschreibung"));
		}
		return maschineBeschreibung;
	}

	/**
	 * <p>Gegeben wird ein Panel f&uuml;r das Bild der Maschine</p>
	 * @return Bild
	 */
	public BildPanel getPanelBild() {
		if (maschineBildPanel == null) {
			// This panel is passed as the context, so the image panel's lookups pass through this
			// panel to msmInterface.
			maschineBildPanel = new BildPanel(this);
		}
		return maschineBildPanel;
	}

	/**
	 * <p>Gegeben wird ein Panel f&uuml;r die Fertigungsverfahren der Anlage</p>
	 * @return Fertigungsverfahren
	 */
	public FertigungsverfahrenListePanel getPanelFertigungsverfahren() {
		if (maschineFertigungsverfahrenPanel == null) {
			// Receives this panel as its MsmInterface, the same way as the image panel.
			maschineFertigungsverfahrenPanel = new FertigungsverfahrenListePanel(this);
		}
		return maschineFertigungsverfahrenPanel;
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
