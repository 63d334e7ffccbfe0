/*
 * Builds a tab that shows and edits one DokumentenKnoten: a component tree holds a Basisdaten
 * panel (name field and description editor) and a Zugriff panel (a "Dokumente anzeigen" checkbox).
 * Each widget is created lazily by its getter, and the widget's listener writes user edits
 * straight back to the node held in dokumentenKnoten. setDokumentenKnoten has to run before any
 * edit, because those listeners use that field without a null check. It also registers this tab on
 * the node, so attributeChanged can refresh all three widgets through update whenever that node
 * reports a change.
 */
package de.belnevex.emps.dkm.dokumentenknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.awt.Dimension;

import javax.swing.JOptionPane;

/**
 * Diese Klasse erzeugt eine eigene Basis-Tab, stellt die entsprechenden Komponenten dar und verwaltet das Greifen und
 * Setzen der Attribute am ausgewählten Objekt.
 */
public class TabDokumentenKnotenBasis extends JMABPanel implements
EMPSObjectListener {
	private static final long serialVersionUID = 2618552747561394741L;

	// ////////////////////////////////////////////////
	// Instanzvariablen

	private final LauncherInterface launcher;
	private final Translator translator;
	private final ModuleInterface moduleInterface;

	// hier können Eingabemaske und Ausgabefelder definiert werden
	private AscTextField<String> textfieldName;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	/**
	 * The node now shown and the target of every widget listener's write; null until
	 * setDokumentenKnoten is first called.
	 */
	private DokumentenKnoten dokumentenKnoten;
	private JxCheckBox checkboxDokumenteAnzeigen;
	private JMABPanel panelBasisDaten;
	private JMABPanel panelZugriff;

	// ////////////////////////////////////////////////
	// Konstruktor

	public TabDokumentenKnotenBasis(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.translator = launcher.getTranslator();
		// A single cell that fills the tab; the scrollable component tree is placed in it at
		// "0,0".
		this.setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL },
				{ JxTableLayout.FILL } }));
		// The tree's id is "DKM" plus this class's canonical name, and it gets the launcher's
		// properties for "COMPONENTTREE".
		ComponentTree componentTree = new ComponentTreeWithRightPadding(launcher, "DKM" + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		componentTree.addNode(translator.translate("Basisdaten"), getPanelBasisdaten(), -1d);
		componentTree.addNode(translator.translate("Zugriff"), getPanelZugriff());
		add(new JxScrollPane(launcher, componentTree), "0,0");
		// The tab, Basisdaten panel, name field and description share this id; the Zugriff panel
		// and checkbox use the sub-id "M_DKM.L_Basis.D_Zugriff".
		setEMPSModulAbbildId("M_DKM.L_Basis", new ModulabbildArgs[0]);
	}

	// ////////////////////////////////////////////////
	// Private Methoden

	private JMABPanel getPanelBasisdaten() {
		// Lazy creation, so the constructor and any later caller get the same panel instance.
		if(panelBasisDaten==null) {
			panelBasisDaten = new JMABPanel(launcher);
			// One fill column; the name row takes its preferred height and the description takes
			// all remaining height.
			panelBasisDaten.setLayout(new JxTableLayout(new double[][] {
					{JxTableLayout.FILL },
					{JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
			panelBasisDaten.add(getTextfieldName(), "0,0");
			panelBasisDaten.add(getTextfeldBeschreibung(), "0,1");
			panelBasisDaten.setEMPSModulAbbildId("M_DKM.L_Basis", new ModulabbildArgs[0]);
		}
		return panelBasisDaten;
	}

	private JMABPanel getPanelZugriff() {
		if(panelZugriff == null) {
			panelZugriff = new JMABPanel(launcher);
			// One fill column with one preferred-height row that holds only the checkbox.
			panelZugriff.setLayout(new JxTableLayout(new double[][]{
					{JxTableLayout.FILL},
					{JxTableLayout.PREFERRED}
			}));
			panelZugriff.add(getCheckboxDokumenteAnzeigen(), "0,0");
			panelZugriff.setEMPSModulAbbildId("M_DKM.L_Basis.D_Zugriff", new ModulabbildArgs[0]);
		}
		return panelZugriff;
	}

	private AscTextField<String> getTextfieldName() {
		if (this.textfieldName == null) {
			this.textfieldName = (new TextFieldBuilderText(launcher, translator))
					.caption(this.translator.translate("Name"))
					.nullAllowed(false)
					.get();

			// On commit, the name is written to the node only if it is unique among its sibling
			// nodes; otherwise an error dialog appears and the node keeps its old name.
			this.textfieldName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(de.belnevex.base.ui.textfield.AscTextField<String> textField) {
					String newName = textField.getValue();

					if (!dokumentenKnoten.isNameUnique(newName)) {
						UiUtils.showMessageDialog(TabDokumentenKnotenBasis.this, translator.translate("Der Name wird bereits für einen anderen Dokumenten-Knoten aus dieser Ebene verwendet!"), JOptionPane.ERROR_MESSAGE, translator);
					} else {
						dokumentenKnoten.setName(newName);
					}
				}
			});

			this.textfieldName.setEMPSModulAbbildId("M_DKM.L_Basis", new ModulabbildArgs[0]);
		}
		return this.textfieldName;
	}

	private AdmileoBeschreibungsPanel getTextfeldBeschreibung() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));

			// TODO Was ist sinnvolle Voreinstellung?
			beschreibungsPanel.setPreferredSize(new Dimension(100, 250));

			// Each text change is written to the node at once; no separate save step exists in
			// this tab.
			beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					dokumentenKnoten.setBeschreibung(text);
				}
			});
			beschreibungsPanel.setEMPSModulAbbildId("M_DKM.L_Basis", new ModulabbildArgs[0]);
		}
		return this.beschreibungsPanel;
	}

	private JxCheckBox getCheckboxDokumenteAnzeigen() {
		if (checkboxDokumenteAnzeigen == null) {
			checkboxDokumenteAnzeigen = new JxCheckBox(launcher, translator.translate("Dokumente anzeigen"), translator);
			checkboxDokumenteAnzeigen.setToolTipText(translator.translate("Dokumente anzeigen"), translator.translate("Wenn diese Option deaktivert ist, wird die Registerkarte <i>Dokumente</i> auf diesem Dokumenten-Knoten nicht angezeigt."));
			// Each toggle writes the new Boolean to the node, which controls whether the node's
			// Dokumente tab is shown.
			checkboxDokumenteAnzeigen.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					dokumentenKnoten.setDokumenteAnzeigen(value);
				}
			});
			checkboxDokumenteAnzeigen.setEMPSModulAbbildId("M_DKM.L_Basis.D_Zugriff", new ModulabbildArgs[0]);
		}
		return checkboxDokumenteAnzeigen;
	}

	public void setDokumentenKnoten(DokumentenKnoten dokumentenKnoten) {
		// Deregister from the previous node first, so this tab is registered on one node at a
		// time.
		if(this.dokumentenKnoten != null) {
			this.dokumentenKnoten.removeEMPSObjectListener(this);
		}
		this.dokumentenKnoten = dokumentenKnoten;
		this.dokumentenKnoten.addEMPSObjectListener(this);
		// Fill the widgets from the new node right away instead of waiting for a change event.
		update();
	}

	/**
	 * Null-safe: with no node the name and description are set to null and the checkbox to false.
	 */
	private void update() {
		getTextfieldName().setValue(dokumentenKnoten!=null?dokumentenKnoten.getName():null);
		getTextfeldBeschreibung().setText(dokumentenKnoten!=null?dokumentenKnoten.getBeschreibung():null);
		getCheckboxDokumenteAnzeigen().setValue(dokumentenKnoten!=null?dokumentenKnoten.getDokumenteAnzeigen():false);
	}

	// ////////////////////////////////////////////////
	// Public Methoden

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject _theObject, String _attributeName, Object value) {
		// Only events for the node now shown, compared with equals, trigger a refresh; any changed
		// attribute reloads all three widgets.
		if(_theObject instanceof DokumentenKnoten) {
			DokumentenKnoten dokumentenKnoten = (DokumentenKnoten) _theObject;
			if(dokumentenKnoten.equals(this.dokumentenKnoten)) {
				update();
			}
		}
	}

	/**
	 * Creation and deletion events need no reaction in this tab.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject _obj) { }

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject _obj) { }
}
