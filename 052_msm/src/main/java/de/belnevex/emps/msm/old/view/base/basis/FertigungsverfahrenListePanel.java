/*
 * Builds a panel for a machine's production methods: a single-selection list of names with an edit
 * button beside it. The list model, the list and the button are created lazily by their getters
 * and handed out, so other code can fill the model and attach the button's action. All context
 * calls (launcher, module interface, frame presenter, translator) are forwarded to the
 * MsmInterface given at construction.
 */
package de.belnevex.emps.msm.old.view.base.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

/**
 * <p>Liste der Namen der Fertigungsverfahren einer Maschine, mit einem Button rechts daneben, der
 * die Auswahl der Fertigungsverfahren oeffnet. Die Aktion des Buttons setzt der Presenter.</p>
 */
public class FertigungsverfahrenListePanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -4467103317762609383L;

	private final MsmInterface msmInterface;

	private DefaultListModel<String> listModel;
	private JMABList<String> liste;
	private JMABButtonLesendGleichKeinRecht button;

	public FertigungsverfahrenListePanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Must run after the field is set, because getLauncher and getTranslator, used while
		// building, read msmInterface.
		initLayout();
	}

	private void initLayout() {
		this.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Fertigungsverfahren")));
		// The list fills the panel, the 23 px button column sits to its right at the top.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { 23, JxTableLayout.FILL } }));
		// The scroll pane spans column 0 over both rows, so the list runs the full height while
		// the button takes only the top 23 px cell.
		this.add(new JxScrollPane(getLauncher(), getListe()), "0,0,0,1");
		this.add(getButton(), "1,0");
	}

	public DefaultListModel<String> getListModel() {
		// Created on the first call and reused afterwards, so entries added through this model
		// show up in the list built on it.
		if (listModel == null) {
			listModel = new DefaultListModel<String>();
		}
		return listModel;
	}

	public JMABList<String> getListe() {
		if (liste == null) {
			liste = new JMABList<String>(getLauncher(), getListModel());
			// Only one entry can be selected at a time.
			liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return liste;
	}

	/**
	 * @return Button zum Waehlen der Fertigungsverfahren
	 */
	public JMABButtonLesendGleichKeinRecht getButton() {
		if (button == null) {
			// Shows the edit icon; no action is attached here.
			button = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic().getIconsForNavigation().getEdit());
		}
		return button;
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
