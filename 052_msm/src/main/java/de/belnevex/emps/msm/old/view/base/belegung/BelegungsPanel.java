/*
 * Builds the view of a machine's bookings for one day: a date picker and a load field above two
 * tables, with add and remove buttons between them. Every component is created lazily by a public
 * getter, so other code can fill the tables and attach the button actions. initLayout calls every
 * getter once, so all components exist after construction. Context such as launcher and translator
 * comes from the MsmInterface given at construction.
 */
package de.belnevex.emps.msm.old.view.base.belegung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BorderFactory;

/**
 * Belegung (Ist) der Maschine an einem Tag: links die verfuegbaren Planungseinheiten und
 * geplanten Fertigungen, rechts die Belegungen des Tages, dazwischen Buttons zum Hinzufuegen und
 * Entfernen. Oben stehen Datum und Auslastung.
 */
public class BelegungsPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -2260436581406290311L;

	private final MsmInterface msmInterface;

	private AscSingleDatePanel panelDatum;
	private AscTextField<String> auslastung;
	private TabellePanel verfuegbarTabelle;
	private TabellePanel belegungTabelle;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht removeButton;

	public BelegungsPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Must follow the field assignment, because the getters called during layout reach the
		// launcher through msmInterface.
		initLayout();
	}

	private void initLayout() {
		// Calling the getters here creates both tables before the layout is set and gives each its
		// titled border.
		getPanelVerfuegbarTabelle().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Verfügbar")));
		getPanelBelegungTabelle().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Belegung")));

		// Three columns: available table, 23 px for the buttons, booked table. The button column
		// has two button rows and free space above and below.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL, 23, 23, JxTableLayout.FILL } }));
		// Row 0 holds the date on the left and the load on the right, and the column 1 cell
		// between them stays empty.
		this.add(getPanelDatum(), "0,0");
		this.add(getTextFeldAuslastung(), "2,0");
		// Both tables span rows 1 to 4 and so reach the bottom, while the two FILL rows keep the
		// buttons vertically centred between them.
		this.add(getPanelVerfuegbarTabelle(), "0,1,0,4");
		this.add(getAddButton(), "1,2");
		this.add(getRemoveButton(), "1,3");
		this.add(getPanelBelegungTabelle(), "2,1,2,4");
	}

	public AscSingleDatePanel getPanelDatum() {
		if (panelDatum == null) {
			panelDatum = new AscSingleDatePanel(getLauncher(), getTranslator(), getLauncher().getGraphic(), getLauncher().getColors(),
					getTranslator().translate("Datum"));
		}
		return panelDatum;
	}

	public AscTextField<String> getTextFeldAuslastung() {
		if (auslastung == null) {
			auslastung = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			auslastung.setCaption(getTranslator().translate("Auslastung"));
		}
		return auslastung;
	}

	/**
	 * @return Tabelle der Planungseinheiten und geplanten Fertigungen, die belegt werden koennen
	 */
	public TabellePanel getPanelVerfuegbarTabelle() {
		if (verfuegbarTabelle == null) {
			// Passes this panel as context, so the table uses the same launcher and translator.
			verfuegbarTabelle = new TabellePanel(this);
		}
		return verfuegbarTabelle;
	}

	/**
	 * @return Tabelle der Belegungen des Tages, mit Buttons zum Bearbeiten und Entfernen
	 */
	public TabellePanel getPanelBelegungTabelle() {
		if (belegungTabelle == null) {
			// The extra flag is set only for the booking table.
			belegungTabelle = new TabellePanel(this, true);
		}
		return belegungTabelle;
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			// The right arrow points from the available table to the booking table, and the left
			// arrow on the remove button points back.
			addButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic().getIconsForNavigation().getArrowRight());
		}
		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic().getIconsForNavigation().getArrowLeft());
		}
		return removeButton;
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
		// Taken from the launcher, so it always belongs to the launcher returned above.
		return getLauncher().getTranslator();
	}
}
