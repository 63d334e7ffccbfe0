/*
 * Combines a read-only text field with a search button to let the user choose one account. The
 * button opens SelectKontoDialog, owned by the parent dialog if one was given and otherwise by the
 * parent frame. After the dialog closes, its result becomes the selection, the text field shows
 * the account's number and name, and every registered SelectionListener is told. setSelectedKonto
 * follows the same path in code, so listeners see changes from either source.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Panel zur Auswahl eines Kontos
 */
public class SelectKontoElementPanel extends EMPSPanel {
	private final LauncherInterface launcher;
	/**
	 * Only one owner is set, depending on the constructor used; the other stays null.
	 */
	private JFrame parentFrame;
	/**
	 * Starts as the preselected account, which may be null, and is replaced on every dialog close
	 * or setSelectedKonto call.
	 */
	private KontoElement selectedKonto;
	private JMABButton selectKontoButton;
	private JxTextField kontoTf;
	private JDialog parentDialog;
	private final boolean onlyStundentraeger;
	private List<SelectionListener<KontoElement>> selectionListeners;

	/**
	 * Erzeugt das Panel
	 *
	 * @param parentFrame
	 * @param launcher
	 * @param preSelectedKonto
	 * @param onlyStundentraeger
	 * 		true, wenn nur Konto-Elemente selektiert werden können, die Stundenträger sind
	 */
	public SelectKontoElementPanel(JFrame parentFrame, LauncherInterface launcher, KontoElement preSelectedKonto, boolean onlyStundentraeger) {
		super(launcher);
		this.launcher = launcher;
		this.parentFrame = parentFrame;

		// The preselection must be stored before init, because creating the text field there reads
		// it to show the initial text.
		this.selectedKonto = preSelectedKonto;

		this.onlyStundentraeger = onlyStundentraeger;

		init();
	}

	/**
	 * Erzeugt das Panel
	 *
	 * @param parentDialog
	 * @param launcher
	 * @param preSelectedKonto
	 * @param onlyStundentraeger
	 * 		true, wenn nur Konto-Elemente selektiert werden können, die Stundenträger sind
	 */
	public SelectKontoElementPanel(JDialog parentDialog, LauncherInterface launcher, KontoElement preSelectedKonto, boolean onlyStundentraeger) {
		super(launcher);
		this.launcher = launcher;
		this.parentDialog = parentDialog;

		this.selectedKonto = preSelectedKonto;

		this.onlyStundentraeger = onlyStundentraeger;

		init();
	}

	private void init() {
		// Three columns (text field filling the width, a 5 pixel gap, the button at preferred
		// width) in one row; the button sits left and bottom in its cell.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL, 5, TableLayout.PREFERRED}, {TableLayout.PREFERRED}}));

		add(getKontoTf(), "0,0");
		add(getSelectKontoButton(), "2,0, l,b");
	}

	private JMABButton getSelectKontoButton() {
		if (selectKontoButton == null) {
			selectKontoButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getSearch());
			selectKontoButton.setToolTipText(launcher.getTranslator().translate("Konto wählen"));
			selectKontoButton.setPreferredSize(new Dimension(23, 23));
			selectKontoButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A parent dialog takes priority as owner; the frame is used only when no
					// dialog was given.
					SelectKontoDialog selectKontoDialog;
					if (parentDialog != null) {
						selectKontoDialog = new SelectKontoDialog(parentDialog, launcher, onlyStundentraeger);
					} else {
						selectKontoDialog = new SelectKontoDialog(parentFrame, launcher, onlyStundentraeger);
					}
					// The dialog is modal, so this call returns only after it closes, and the
					// result can be read directly afterwards.
					selectKontoDialog.setVisible(true);

					// A dialog closed without OK returns null, which clears the field and replaces
					// any earlier selection.
					selectedKonto = selectKontoDialog.getSelectedKonto();
					String kontoStr = selectedKonto != null ? selectedKonto.getNummerUndName() : "";
					getKontoTf().setText(kontoStr);

					// Listeners are notified after every dialog close, even when the account did
					// not change.
					fireItemGotSelected();
				}
			});
		}
		return selectKontoButton;
	}

	private JxTextField getKontoTf() {
		if (kontoTf == null) {
			kontoTf = new JxTextField(launcher, launcher.getTranslator().translate("Konto"), launcher.getTranslator(), 35, 0);
			// Read-only, so the text changes only through the button or setSelectedKonto.
			kontoTf.setEditable(false);

			if (selectedKonto != null) {
				kontoTf.setText(selectedKonto.getNummerUndName());
			}
		}
		return kontoTf;
	}

	/**
	 * Liefert das selektierte Konto oder null, wenn keines selektiert wurde
	 *
	 * @return
	 */
	public KontoElement getSelectedKonto() {
		return selectedKonto;
	}

	/**
	 * Setzt das selektierte Konto
	 *
	 * @param kto
	 * 		kann null sein, dann wird alles "geleert".
	 */
	public void setSelectedKonto(KontoElement kto) {
		// Same steps as after the dialog: null empties the text, and listeners fire even if the
		// same account is set again.
		selectedKonto = kto;
		String kontoStr = selectedKonto != null ? selectedKonto.getNummerUndName() : "";
		getKontoTf().setText(kontoStr);

		fireItemGotSelected();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The button is disabled along with the panel, so a disabled panel cannot open the dialog.
		super.setEnabled(enabled);
		getSelectKontoButton().setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getKontoTf().setEMPSModulAbbildId(modulabbildId, args);
		getSelectKontoButton().setEMPSModulAbbildId(modulabbildId, args);
	}

	private List<SelectionListener<KontoElement>> getSelectionListeners() {
		// The list is created on first use, so firing with no listeners does nothing.
		if (selectionListeners == null) {
			selectionListeners = new ArrayList<>();
		}
		return selectionListeners;
	}

	private void fireItemGotSelected() {
		// Listeners are called one by one in the order they were added, each with the current
		// selection, which may be null.
		getSelectionListeners().stream().forEach(listener -> listener.itemGotSelected(getSelectedKonto()));
	}

	public boolean addSelectionListener(SelectionListener<KontoElement> e) {
		// Duplicates are allowed, and a listener added twice is called twice; remove takes away
		// one occurrence.
		return getSelectionListeners().add(e);
	}

	public boolean removeSelectionListener(SelectionListener<KontoElement> e) {
		return getSelectionListeners().remove(e);
	}
}
