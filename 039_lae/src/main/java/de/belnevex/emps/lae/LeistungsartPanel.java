/*
 * Shows and edits one Activity with a warning label, its name, an assigned account, a description
 * and a team table. setLeistungsart moves the panel's object listener to the new activity and
 * fills every widget, and attributeChanged calls it again, so each change the activity reports
 * redraws the panel. The label, name field and account field are created lazily by their getters.
 * The description panel and team table are made in initComponents, which must run before
 * initLayout adds them. For an activity that is already in use, name and account can be edited
 * only by an administrator.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.konten.KontoSearchField;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Panel zur Bearbeitung einer Leistungsart.
 *
 */
public class LeistungsartPanel extends EMPSPanel implements EMPSObjectListener {

	private static final long serialVersionUID = -6536911370704005353L;

	/**
	 * Modul-Objekt
	 */
	private final ModuleInterface modInterface;

	/**
	 * parentFrame
	 */
	private final JFrame parentFrame;

	/**
	 * Hinweis, dass die Leistungsart bereits verwendet wird
	 */
	private JMABLabel lableUsed;

	/** Name des Objektes */
	private AscTextField<String> nameTextFeld;

	/**
	 * Das aktuelle Activity-Objekt
	 */
	private Activity activity;

	/**
	 * Beschreibungspanel
	 */
	private AdmileoBeschreibungsPanel beschreibungsPanel;

	/**
	 * Suchfeld für das zugewiesene Konto
	 */
	private KontoSearchField kontoSearchField;

	/** Tabelle mit Team-Mitgliedern **/
	private TeamTablePanel teamTablePanel;


	/**
	 * Konstruktor
	 *
	 * @param modInterface
	 * @param launcher
	 * @param parent
	 */
	public LeistungsartPanel(final ModuleInterface modInterface, final LauncherInterface launcher, final JFrame parent) {
		super(launcher);
		this.modInterface = modInterface;
		this.parentFrame = parent;

		initComponents();
		initLayout();

		setEMPSModulAbbildId("M_LAE", new ModulabbildArgs[0]);
	}

	/**
	 * Layout
	 */
	private void initLayout() {
		setBorder(BorderFactory.createTitledBorder(tr("Leistungsart")));
		// Rows 0 to 3 take their preferred height, and row 4, which holds the team table, takes
		// the remaining space. Rows 5 to 7 stay empty.
		final TableLayout tableLayout = new TableLayout(new double[][]{
				{5, TableLayout.FILL, 5},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
		tableLayout.setHGap(5);
		tableLayout.setVGap(5);
		setLayout(tableLayout);

		// Post-increment places the label, name, account, description and team table in rows 0 to
		// 4.
		int i = 0;
		add(getLableUsed(), "1," + i++);
		add(getNameTextFeld(), "1," + i++);
		add(getKontoSearchField(), "1," + i++);
		add(beschreibungsPanel, "1," + i++);
		add(teamTablePanel, "1," + i++);
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Setzt die anzuzeigende Leistungsart
	 *
	 * @param activity
	 */
	public void setLeistungsart(Activity activity) {
		// The old activity is detached before the field is replaced, so it no longer refreshes
		// this panel. Passing null only detaches it and leaves the widgets unchanged.
		if (getActivity() != null) {
			getActivity().removeEMPSObjectListener(this);
		}

		this.activity = activity;

		if (getActivity() != null) {

			getActivity().addEMPSObjectListener(this);

			// Name and account are editable when !activityIsUsed || userIsAdmin. For example, a
			// used activity with a non-admin user gives false, a used activity with an admin gives
			// true, and an unused activity gives true for anyone.
			final boolean userIsAdmin = launcher.getLoginPerson().isAdministrator();
			final boolean activityIsUsed = getActivity().isUsed();

			getLableUsed().setForeground(Color.RED);
			// The warning text is shown only when the activity is used and the user is an
			// administrator. In every other case the label is emptied.
			if (activityIsUsed && userIsAdmin) {
				getLableUsed().setText(tr("Die Leistungsart wird bereits verwendet. Name und zugewiesenes Konto können nur als Administrator bearbeitet werden."));
			} else {
				getLableUsed().setText("");
			}

			getNameTextFeld().setValue(getActivity().getName());
			getNameTextFeld().setEnabled(!activityIsUsed || userIsAdmin);
			// This reads the field activity directly rather than through getActivity(); both hold
			// the same object here.
			getKontoSearchField().setSelectedObject(activity.getKontoElement());
			getKontoSearchField().setEnabled(!activityIsUsed || userIsAdmin);

			beschreibungsPanel.setText(getActivity().getDescription());
			teamTablePanel.setActivity(getActivity());
		}
	}

	private JMABLabel getLableUsed() {
		if (lableUsed == null) {
			lableUsed = new JMABLabel(launcher);
			lableUsed.setForeground(Color.RED);
		}

		return lableUsed;
	}

	public AscTextField<String> getNameTextFeld() {
		if (nameTextFeld == null) {
			nameTextFeld = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(tr("Name"))
				.get();

			// A commit before any activity is set is ignored. A name that canSetName rejects
			// triggers an error dialog and resets the field to the stored name, so the field does
			// not keep an unsaved name.
			nameTextFeld.addCommitListener(evt -> {
				if (getActivity() == null) {
					return;
				}

				final String newName = getNameTextFeld().getValue();
				if (getActivity().canSetName(newName)) {
					getActivity().setName(newName);
				} else {
					UiUtils.showMessageDialog(parentFrame, tr("Der Name wird bereits verwendet. Bitte wählen Sie einen anderen Namen."), JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					getNameTextFeld().setValue(getActivity().getName());
				}
			});
		}

		return nameTextFeld;
	}

	private KontoSearchField getKontoSearchField() {
		if (kontoSearchField == null) {
			kontoSearchField = new KontoSearchField(launcher, modInterface, parentFrame);
			kontoSearchField.setCaption(tr("Zugewiesenes Konto"));

			// The search model offers only accounts of type KONTO_DL_INTERN or KONTO_DL_EXTERN.
			final Set<KontoElementTyp> allowedTyps = new HashSet<>();
			allowedTyps.add(KontoElementTyp.KONTO_DL_INTERN);
			allowedTyps.add(KontoElementTyp.KONTO_DL_EXTERN);
			kontoSearchField.setSearchModel(new KontoSearchModel(launcher, allowedTyps));
			kontoSearchField.setToolTipText(tr("Zugewiesenes Konto"), tr("Das Konto, welches die Kosten der mit dieser Leistungsart verbuchten Arbeitszeit aufnimmt. Es können nur Konten zugewiesen werden, die als Dienstleistungsträger deklariert sind. Über das Attribut intern/extern des Kontos wird automatisch der Typ der Leistungsart definiert. So wird festgelegt, ob diese Leistungsart internen oder externen Zuordnungen zugewiesen werden kann."));
			kontoSearchField.addSearchListener(new SearchAdapter() {
				public void itemSelected(final KontoElement kto) {
					// A selection made while no activity is set is dropped.
					if (activity != null) {
						activity.setKontoElement(kto);
					}
				}
			});
		}
		return kontoSearchField;
	}

	/**
	 * Initializes the various components of this panel.
	 */
	private void initComponents() {
		beschreibungsPanel = new AdmileoBeschreibungsPanel(parentFrame, modInterface, launcher);
		beschreibungsPanel.setCaptionTranslated(tr("Beschreibung"));
		// Each text change reported by the description editor is written to the current activity's
		// description.
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			public void textChanged(final String text) {
				activity.setDescription(text);
			}
		});

		teamTablePanel = new TeamTablePanel(modInterface, launcher);
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject,
	 *      java.lang.String, java.lang.Object)
	 */
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object value) {
		// Reloading the same activity refreshes every widget, whichever attribute changed.
		setLeistungsart(activity);
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}
}
