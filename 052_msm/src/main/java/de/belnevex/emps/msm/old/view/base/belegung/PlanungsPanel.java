/*
 * Builds the planning view of a machine for one day: date, planning method and load at the top,
 * and two tables below with add and remove buttons between them. Each component comes from a lazy
 * public getter that creates it once and reuses it, which lets other code fill the fields and
 * tables and attach the button actions. initLayout calls every getter, so all components exist
 * once construction ends. Launcher, translator and presenter are forwarded to the MsmInterface
 * passed in.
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
 * Planung (Soll) der Maschine an einem Tag: links die noch nicht eingeplanten
 * Planungseinheiten, rechts die Planungen des Tages, dazwischen Buttons zum Hinzufuegen und
 * Entfernen. Oben stehen Datum, Planungsmethode und Auslastung.
 */
public class PlanungsPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = 6412870393118044542L;

	private final MsmInterface msmInterface;

	private AscSingleDatePanel panelDatum;
	private AscTextField<String> planungsmethode;
	private AscTextField<String> auslastung;
	private TabellePanel verfuegbarTabelle;
	private TabellePanel planungTabelle;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht removeButton;

	public PlanungsPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Runs after the assignment, because the getters reach the launcher and translator through
		// msmInterface.
		initLayout();
	}

	private void initLayout() {
		// These calls create both tables ahead of the layout and set their titled borders.
		getPanelVerfuegbarTabelle().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Verfügbar")));
		getPanelPlanungTabelle().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Planung")));

		// Three columns: available table, 23 px for the buttons, booked table. The button column
		// has two button rows and free space above and below.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, 23, 23, JxTableLayout.FILL } }));
		// Rows 0 and 1 form the header: the date sits alone in row 0 on the left, while planning
		// method and load stack in rows 0 and 1 on the right, leaving cell 0,1 empty.
		this.add(getPanelDatum(), "0,0");
		this.add(getTextFeldPlanungsmethode(), "2,0");
		this.add(getTextFeldAuslastung(), "2,1");
		// The tables span rows 2 to 5, and the FILL rows 2 and 5 place the two 23 px button rows 3
		// and 4 in the middle.
		this.add(getPanelVerfuegbarTabelle(), "0,2,0,5");
		this.add(getAddButton(), "1,3");
		this.add(getRemoveButton(), "1,4");
		this.add(getPanelPlanungTabelle(), "2,2,2,5");
	}

	public AscSingleDatePanel getPanelDatum() {
		if (panelDatum == null) {
			panelDatum = new AscSingleDatePanel(getLauncher(), getTranslator(), getLauncher().getGraphic(), getLauncher().getColors(),
					getTranslator().translate("Datum"));
		}
		return panelDatum;
	}

	public AscTextField<String> getTextFeldPlanungsmethode() {
		if (planungsmethode == null) {
			// Built with the same plain text builder as the load field; only the caption differs.
			planungsmethode = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			planungsmethode.setCaption(getTranslator().translate("Planungsmethode"));
		}
		return planungsmethode;
	}

	public AscTextField<String> getTextFeldAuslastung() {
		if (auslastung == null) {
			auslastung = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			auslastung.setCaption(getTranslator().translate("Auslastung"));
		}
		return auslastung;
	}

	/**
	 * @return Tabelle der Planungseinheiten, die eingeplant werden koennen
	 */
	public TabellePanel getPanelVerfuegbarTabelle() {
		if (verfuegbarTabelle == null) {
			// Gets this panel as context, so it shares the launcher and translator.
			verfuegbarTabelle = new TabellePanel(this);
		}
		return verfuegbarTabelle;
	}

	/**
	 * @return Tabelle der Planungen des Tages, mit Buttons zum Bearbeiten und Entfernen
	 */
	public TabellePanel getPanelPlanungTabelle() {
		if (planungTabelle == null) {
			// The second argument is true only for the table of the day's planned entries.
			planungTabelle = new TabellePanel(this, true);
		}
		return planungTabelle;
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			// The right arrow points into the planning table, and the left arrow on the remove
			// button points back.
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
		// Taken from the launcher above, so both always come from the same source.
		return getLauncher().getTranslator();
	}
}
