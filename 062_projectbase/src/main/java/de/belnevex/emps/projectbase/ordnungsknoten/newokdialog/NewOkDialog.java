/*
 * Dialog for adding a child node under the given Ordnungsknoten. A combo box offers the types the
 * node reports as creatable. A card panel below it shows either a start card listing those types
 * or the input card for the chosen type. Committing a type switches the card and enables OK only
 * for a non-null choice. The OK handler looks up the chosen type's card in panelMap and calls its
 * createOk: a returned error text is shown and the dialog stays open, while null hides and
 * disposes it.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewOkDialog extends ProjektDialog {

	private AscComboBox cbOrdnungsknotenKriterium;
	private final Ordnungsknoten knoten;
	private JPanel middlePanel;
	private JPanel werteBereichPanel;
	private JPanel wbStart;
	private OkKriteriumPanel kritPanel;
	private List<OrdnungsknotenKriterium> anlegbareTypen;
	protected CardLayout cl;
	/**
	 * Cards of werteBereichPanel, keyed by the constraint they were added with: "start" and each
	 * type's name(). It is filled by the overridden add in initWertebereich.
	 */
	protected HashMap<Object, java.awt.Component> panelMap = new HashMap<Object, java.awt.Component>();
	/**
	 * Type last committed in the combo box, or null while the empty first entry is selected.
	 */
	protected OrdnungsknotenKriterium chosenKrit;

	public NewOkDialog(final ModuleInterface modInterface, final LauncherInterface launcher, final Ordnungsknoten knoten) {

		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Neuer Ordnungsknoten"), Dialog.ModalityType.DOCUMENT_MODAL, new Dimension(
				400, 450), true, true);
		this.knoten = knoten;

		initLayout();
		addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Relies on chosenKrit being non-null, which kritChosen ensures by enabling OK
				// only then.
				OkKriteriumPanel kp = (OkKriteriumPanel) panelMap.get(chosenKrit.name());
				// Null means the node was created; any other value is a message for the user.
				String error = kp.createOk();
				if (error != null) {
					UiUtils.showMessageDialog(NewOkDialog.this, error, JOptionPane.OK_OPTION, translator);
				}
				else {
					NewOkDialog.this.setVisible(false);
					NewOkDialog.this.dispose();
				}
			}
		});

		// Shown last, after the OK listener is registered. For a document-modal dialog,
		// setVisible(true) blocks until the dialog is hidden, so the constructor returns only once
		// it is closed.
		setVisible(true);
	}

	protected boolean getOKButtonIsDefault() {

		return false;
	}

	@Override
	protected JPanel getMainPanel() {

		middlePanel = new JPanel(new GridBagLayout());

		// Must run before getOkTypComboBox, because it loads the anlegbareTypen that the combo box
		// model is built from.
		initWertebereich();

		GridBagConstraints gbc = new GridBagConstraints();
		// Only gridx is set, so gridy stays RELATIVE and each added component goes into the next
		// row of the single column.
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = UIKonstanten.SPACE_INSETS;

		middlePanel.add(getOkTypComboBox(), gbc);

		// Set after the combo box is added, so the combo box keeps its preferred height and the
		// card panel takes all extra vertical space.
		gbc.weighty = 1.0;

		middlePanel.add(werteBereichPanel, gbc);
		return middlePanel;
	}

	private void initWertebereich() {

		this.anlegbareTypen = knoten.getAnlegbareTypen();

		// Merkt sich jede hinzugefuegte Karte unter ihrem Namen
		this.werteBereichPanel = new JPanel() {

			@Override
			public void add(java.awt.Component comp, Object constraints) {
				panelMap.put(constraints, comp);
				super.add(comp, constraints);
			}
		};

		werteBereichPanel.setMinimumSize(new Dimension(200, 200));
		// Under CardLayout, the first card added ("start") is the one shown until kritChosen picks
		// another.
		werteBereichPanel.setLayout(new CardLayout());
		wbStart = getWertebereichsPanelStart();
		werteBereichPanel.add(wbStart, "start");
		// One card per creatable type, added only when the node lists that type. Every type
		// offered in the combo box needs a card here under its name(), because kritChosen and the
		// OK handler both find the card by that key. GB, STANDORT, BUCODE, VKGR, FK1 and PUTYP
		// share SelectKritItemsPanel; WERT, PRIO, PROJEKTNUMMER and P share SelectMinMaxKritPanel.
		// All cards get fuerNeuenKnoten true.
		if (anlegbareTypen.contains(OrdnungsknotenKriterium.GB)) {
			kritPanel = new SelectKritItemsPanel<>(modInterface, launcher, knoten, true, OrdnungsknotenKriterium.GB);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.GB.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.STANDORT)) {
			kritPanel = new SelectKritItemsPanel<>(modInterface, launcher, knoten, true, OrdnungsknotenKriterium.STANDORT);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.STANDORT.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.BUCODE)) {
			kritPanel = new SelectKritItemsPanel<>(modInterface, launcher, knoten, true, OrdnungsknotenKriterium.BUCODE);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.BUCODE.name());
		}


		if (anlegbareTypen.contains(OrdnungsknotenKriterium.VKGR)) {
			kritPanel = new SelectKritItemsPanel<>(modInterface, launcher, knoten, true, OrdnungsknotenKriterium.VKGR);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.VKGR.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.FK1)) {
			kritPanel = new SelectKritItemsPanel<>(modInterface, launcher, knoten, true,
					OrdnungsknotenKriterium.FK1);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.FK1.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.PUTYP)) {
			kritPanel = new SelectKritItemsPanel<>(modInterface, launcher, knoten, true, OrdnungsknotenKriterium.PUTYP);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.PUTYP.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.KUNDE)) {

			kritPanel = new SelectAuftraggeberPanel(this, modInterface, launcher, knoten, true);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.KUNDE.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.PTYP)) {

			kritPanel = new SelectProjekttypPanel(launcher, knoten, true);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.PTYP.name());
		}


		if (anlegbareTypen.contains(OrdnungsknotenKriterium.WERT)) {

			kritPanel = new SelectMinMaxKritPanel(launcher, knoten, true, OrdnungsknotenKriterium.WERT);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.WERT.name());
		}


		if (anlegbareTypen.contains(OrdnungsknotenKriterium.PRIO)) {

			kritPanel = new SelectMinMaxKritPanel(launcher, knoten, true, OrdnungsknotenKriterium.PRIO);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.PRIO.name());
		}


		if (anlegbareTypen.contains(OrdnungsknotenKriterium.PROJEKTNUMMER)) {

			kritPanel = new SelectMinMaxKritPanel(launcher, knoten, true, OrdnungsknotenKriterium.PROJEKTNUMMER);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.PROJEKTNUMMER.name());
		}


		if (anlegbareTypen.contains(OrdnungsknotenKriterium.P)) {

			kritPanel = new SelectMinMaxKritPanel(launcher, knoten, true, OrdnungsknotenKriterium.P);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.P.name());
		}


		if (anlegbareTypen.contains(OrdnungsknotenKriterium.START)) {

			kritPanel = new SelectStartDatumPanel(launcher, knoten, true);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.START.name());
		}

		if (anlegbareTypen.contains(OrdnungsknotenKriterium.GAR)) {
			kritPanel = new SelectGarantiePanel(launcher, knoten, true);
			werteBereichPanel.add(kritPanel, OrdnungsknotenKriterium.GAR.name());
		}

	}

	private JPanel getWertebereichsPanelStart() {

		final JPanel wb = new JPanel();
		wb.setBorder(BorderFactory.createTitledBorder(tr("Wertebereich:")));
		// One filling column with rows 3, preferred, 7, preferred, 3, preferred, 3; only row 1 is
		// used, by the label below.
		final double[][] sizes = { { TableLayout.FILL }, { 3, TableLayout.PREFERRED, 7, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3 } };
		wb.setLayout(new TableLayout(sizes));
		String s;
		String typenListe = "<ul>";
		StringBuffer sb = new StringBuffer(anlegbareTypen.size() * 80);
		// Wraps each type's toString() in an li element; the ul wrapper is added around the result
		// afterwards.
		for (OrdnungsknotenKriterium k : this.anlegbareTypen) {
			sb.append("<li>" + k + "</li>");
		}
		typenListe += sb.toString() + "</ul>";
		// The translated text must keep its %s placeholder, which receives the type list.
		s = String.format(
				tr("<html><p align = \"center\"><b>Bitte Ordnungsknoten-Typ w\u00e4hlen:</b><br>m\u00f6gliche Typen:<br> %s</p></html>"), typenListe);
		final JLabel jlSelectLabel = new JLabel(s);
		wb.add(jlSelectLabel, "0,1,c,c");
		return wb;
	}

	private AscComboBox getOkTypComboBox() {

		// Created once and reused, so repeated calls return the same box with a single commit
		// listener.
		if (cbOrdnungsknotenKriterium == null) {
			cbOrdnungsknotenKriterium = new AscComboBox(launcher);
			cbOrdnungsknotenKriterium.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			cbOrdnungsknotenKriterium.setCaption(launcher.getTranslator().translate("Ordnungsknoten-Typ"));
			final ListComboBoxModel<OrdnungsknotenKriterium> model = new ListComboBoxModel<OrdnungsknotenKriterium>(anlegbareTypen);
			// A null entry is put first and selected, so the dialog opens with no type chosen,
			// matching the start card.
			model.add(0, null);
			cbOrdnungsknotenKriterium.setModel(model);
			cbOrdnungsknotenKriterium.setSelectedIndex(0);

			cbOrdnungsknotenKriterium.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(final AscComboBox comboBox) {
					// Committing the empty first entry passes null, which returns the dialog to
					// the start card.
					kritChosen((OrdnungsknotenKriterium) comboBox.getSelectedItem());
				}
			});
		}
		return cbOrdnungsknotenKriterium;
	}

	/**
	 * Shows the card named by the type's name(), or "start" for null. It keeps the OK button
	 * enabled only while a type is chosen, which the OK handler needs because it dereferences
	 * chosenKrit.
	 */
	private void kritChosen(final OrdnungsknotenKriterium o) {

		cl = (CardLayout) werteBereichPanel.getLayout();
		this.chosenKrit = o;
		if (o != null) {
			cl.show(werteBereichPanel, o.name());
			NewOkDialog.this.setEnabledOkButton(true);
		}
		else {
			cl.show(werteBereichPanel, "start");
			NewOkDialog.this.setEnabledOkButton(false);
		}
	}

}
