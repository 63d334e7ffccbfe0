/*
 * Dialog that creates a new Activity from a name and, when the server setting requires it, a
 * service account. The tree node type passed in sets three flags: isInternesKonto,
 * mitKontoZuweisung and isGesperrt. The account field is prefilled with the server's default
 * service account for the internal or external kind. The OK listener gathers all input errors into
 * one list; with no errors it creates the activity with the selected account and disposes the
 * dialog. The constructor packs and shows the dialog itself, so constructing it is enough.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.konten.KontoSearchField;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Dialog zum erzeugen einer neuen Leistungsart
 *
 */
public class NeuLeistungsartDialog
extends ProjektDialog
{
	private static final long serialVersionUID = 1L;
	private JMABPanel mainPanel;
	private JxTextField fName;

	private KontoSearchField kontoSearchField;

	boolean isGesperrt = false;
	boolean isInternesKonto;
	boolean mitKontoZuweisung;

	public NeuLeistungsartDialog(final ModuleInterface modInterface, final LauncherInterface launcher, final Window parent, final LAETreeModel.LAETREENODETYP typ)
	{
		super(modInterface,
				launcher,
				parent,
				launcher.getTranslator().translate("Neue Leistungsart"),
				new Dimension(50,50), true, true);

		// By default the account is internal and assigned, and the activity is not locked. For
		// example, AKTIVEXTERN gives an external assigned account, and PASSIVREST gives no
		// assignment and isGesperrt true. Any type not listed keeps the defaults.
		mitKontoZuweisung = true;
		isInternesKonto = true;

		switch (typ) {
		case AKTIVEXTERN:
			isInternesKonto = false;
			break;
		case AKTIVREST:
			mitKontoZuweisung = false;
			break;
		case PASSIVINTERN:
			isGesperrt = true;
			break;
		case PASSIVEXTERN:
			isInternesKonto = false;
			isGesperrt = true;
			break;
		case PASSIVREST:
			mitKontoZuweisung = false;
			isGesperrt = true;
			break;
		default:
			break;
		}

		// This is the first call to getKontoSearchField, and it creates the field. The switch
		// above must run first, because the field reads mitKontoZuweisung only when it is created.
		if (ProjektUtils.getLeistungsartenHabenKontozuordnungen(server)) {
			getKontoSearchField().setSelectedObject(
					server.getPM().getDLKontoForNewActivity(isInternesKonto));
		}

		initLayout();
		addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				boolean err = false;
				// Each error is appended as a list item to one HTML list, so several problems are
				// reported together. For example, a name that already exists plus no selected
				// account gives two items.
				String errorString = "<html><ul>";
				if (fName.getText() == null) {
					err = true;
					errorString += String.format(
							"<li>%1s</li>",
							tr("Sie müssen einen Namen eingeben"));
				}
				// A name that matches an existing activity on the server blocks creation.
				if (server.getActivity(fName.getText()) != null) {
					err = true;
					errorString += String.format(
							"<li>%1s</li>",
							String.format(tr("Die Leistungsart %1s existiert bereits"), fName.getText()));
				}
				// Whether an account is required depends only on the server setting, not on
				// mitKontoZuweisung.
				if (getKontoSearchField().getSelectedObject() == null && ProjektUtils.getLeistungsartenHabenKontozuordnungen(server)) {
					err = true;
					errorString += String.format(
							"<li>%1s</li>",
							String.format(tr("Sie müssen ein Konto auswählen"), fName.getText()));
				}
				errorString += "</ul></html>";

				if (!err) {
					// The new activity receives the selected account, or null if none is selected.
					// dispose runs only on success, so on error the dialog stays open for
					// correction.
					server.createActivity(fName.getText(), null).setKontoElement(getKontoSearchField().getSelectedObject());
					dispose();
				} else {
					UiUtils.showMessageDialog(
							NeuLeistungsartDialog.this,
							errorString,
							JOptionPane.ERROR_MESSAGE, translator);
				}
			}
		});
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private KontoSearchField getKontoSearchField()
	{
		if (kontoSearchField == null) {
			kontoSearchField = new KontoSearchField(getLauncher(), getModule(), this);
			kontoSearchField.setCaption(tr("Zugewiesenes Konto"));

			final Set<KontoElementTyp> allowedTyps = new HashSet<>();
			allowedTyps.add(KontoElementTyp.KONTO_DL_INTERN);
			allowedTyps.add(KontoElementTyp.KONTO_DL_EXTERN);
			kontoSearchField.setSearchModel(new KontoSearchModel(getLauncher(), allowedTyps));
			kontoSearchField.setToolTipText(tr("Zugewiesenes Konto"), tr("Das Konto, welches die Kosten der mit dieser Leistungsart verbuchten Arbeitszeit aufnimmt. Es können nur Konten zugewiesen werden, die als Dienstleistungsträger deklariert sind. Über das Attribut intern/extern des Kontos wird automatisch der Typ der Leistungsart definiert. So wird festgelegt, ob diese Leistungsart internen oder externen Zuordnungen zugewiesen werden kann."));

			// Both the mandatory marking and the enabled state follow mitKontoZuweisung as it was
			// when the field was first created.
			kontoSearchField.setIsPflichtFeld(mitKontoZuweisung);
			kontoSearchField.setEnabled(mitKontoZuweisung);
		}
		return kontoSearchField;
	}

	@Override
	protected Component getMainPanel() {
		if (mainPanel == null) {

			// fName is created here, inside the lazy main panel, so it is null until getMainPanel
			// has run.
			fName = new JxTextField(launcher, tr("Name"), translator, 15, 0);
			fName.setIsPflichtFeld(true);

			mainPanel = new JMABPanel(launcher);
			// The name field spans columns 1 and 2 of row 1 ("1,1, 2,1"), and the account field
			// sits in column 1 of row 2. Rows 3 and 4 stay empty between the 5-pixel margins.
			final TableLayout layout = new TableLayout(new double[][] {
					{5, TableLayout.FILL, TableLayout.PREFERRED, 5},
					{ 5, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 5}
			});
			layout.setHGap(5);
			layout.setVGap(5);
			mainPanel.setLayout(layout);

			mainPanel.add(fName, "1,1, 2,1");

			mainPanel.add(getKontoSearchField(), "1,2");
		}
		return mainPanel;
	}
}
