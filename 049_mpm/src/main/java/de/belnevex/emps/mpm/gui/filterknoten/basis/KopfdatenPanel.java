/*
 * Shows and edits the header data of a personal ordering node: an editable name, a read-only
 * creation date, creator and last-change date, and a description editor. showData stores the node
 * and fills every field from the basis data collection. It enables the name and description only
 * when the collection reports them editable for the launcher's rights user. Name commits and
 * description changes are written straight to the stored node, and only while a node is stored.
 * setClear drops the node before emptying the fields.
 */
package de.belnevex.emps.mpm.gui.filterknoten.basis;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

public class KopfdatenPanel extends JMABPanel implements DataCollectionDisplay<OrdnungsknotenBasisDataCollection, PersoenlicherOrdnungsknoten>{

	private static final long serialVersionUID = 2722105984653746982L;


	/**
	 * Supplies the translator for all captions and messages, and the rights user checked in
	 * showData.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscTextField<String> textFeldBezeichnung;
	private AscTextField<DateUtil> textfeldAngelegtAm;
	private SearchPersonPanel textfeldAngelegtVon;
	private AscTextField<DateUtil> textfeldLetzteAenderung;
	private AdmileoBeschreibungsPanel panelBeschreibung;

	/**
	 * Set by showData and reset by setClear; while it is null the commit and editor listeners
	 * write nothing.
	 */
	private PersoenlicherOrdnungsknoten currentElement;

	public KopfdatenPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout(){
		// Three columns take .25, .25 and .5 of the width, and three rows take their preferred
		// height. The name and description constraints have four numbers where the others have
		// two, so those two components span more than one cell.
		setLayout(new JxTableLayout(new double[][]{{.25,.25,.5},{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}}));
		add(getTextfeldBezeichnung(), "0,0,1,0");
		add(getTextfeldAngelegtAm(), "0,1");
		add(getTextfeldAngelegtVon(), "1,1");
		add(getTextfeldLetzteAenderung(), "0,2");
		add(getPanelBeschreibung(), "2,0,2,2");
	}

	private AscTextField<String> getTextfeldBezeichnung(){
		if(textFeldBezeichnung == null){
			textFeldBezeichnung = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Bezeichnung")).leftJustify().get();
			textFeldBezeichnung.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// A commit while no node is shown is ignored, so typing into a cleared panel
					// changes nothing.
					if(currentElement != null){
						// Null or whitespace-only input is rejected: for example "  " trims to ""
						// and takes the else branch. Accepted text is stored as typed, without
						// trimming.
						if(textField.getValue() != null && !textField.getValue().trim().equals("")){
							currentElement.setName(textField.getValue());
						}else {
							UiUtils.showMessageDialog(KopfdatenPanel.this, tr("Es muss eine Bezeichnung vergeben werden"), launcher.getTranslator());
							// After the warning the field is reset to the node's stored name, so
							// the rejected blank value neither stays visible nor reaches the node.
							textField.setText(currentElement.getName());
						}
					}
				}
			});
		}
		return textFeldBezeichnung;
	}

	private SearchPersonPanel getTextfeldAngelegtVon(){
		if(textfeldAngelegtVon == null){
			textfeldAngelegtVon = new SearchPersonPanel(module.getFrame(), module, launcher);
			textfeldAngelegtVon.setCaption(tr("Angelegt von"));
			// The creator is display-only: it is disabled here, and showData never enables it.
			textfeldAngelegtVon.setEnabled(false);
		}
		return textfeldAngelegtVon;
	}

	private AscTextField<DateUtil> getTextfeldAngelegtAm(){
		if(textfeldAngelegtAm == null){
			// Both date fields are built non-editable and get no listener, so only showData or
			// setClear change them.
			textfeldAngelegtAm = new TextFieldBuilderDatum(launcher, launcher.getTranslator()).caption(tr("Angelegt am")).leftJustify().editable(false).get();
		}
		return textfeldAngelegtAm;
	}

	private AscTextField<DateUtil> getTextfeldLetzteAenderung(){
		if(textfeldLetzteAenderung == null){
			textfeldLetzteAenderung = new TextFieldBuilderDatum(launcher, launcher.getTranslator()).caption(tr("Letzte Änderung am")).leftJustify().editable(false).get();
		}
		return textfeldLetzteAenderung;
	}

	private AdmileoBeschreibungsPanel getPanelBeschreibung(){
		if (panelBeschreibung == null) {
			// The description panel is parented to the main GUI frame taken from the Dispatcher
			// singleton, not to the module passed into the constructor.
			panelBeschreibung = new AdmileoBeschreibungsPanel(Dispatcher.getInstance().getMainGui().getFrame(), Dispatcher.getInstance().getMainGui(), launcher);
			panelBeschreibung.setCaptionTranslated(launcher.getTranslator().translate("Beschreibung"));
			panelBeschreibung.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Each text change is pushed to the node at once; without a shown node the
					// change is dropped.
					if(currentElement != null){
						currentElement.setBeschreibung(text);
					}
				}
			});
		}
		return panelBeschreibung;
	}

	/**
	 * Resets currentElement before emptying the fields, so neither the clearing nor later edits
	 * reach the last shown node.
	 */
	public void setClear() {
		this.currentElement = null;
		getTextfeldBezeichnung().setValue(null);
	    getTextfeldAngelegtAm().setValue(null);
		getTextfeldAngelegtVon().setObject(null);
	    getTextfeldLetzteAenderung().setValue(null);
	    getPanelBeschreibung().setText(null);

	}


	@Override
	public void showData(OrdnungsknotenBasisDataCollection data, PersoenlicherOrdnungsknoten elem) {
		// The node is stored first, so any later name commit or description change writes to this
		// node.
		this.currentElement = elem;
		// The data collection holds name, creator, created date, last change and description; the
		// casts below depend on the type stored under each name.
		getTextfeldBezeichnung().setValue(data.getString(OrdnungsknotenBasisDataCollection.NAME_STR));
		// Name and description share the same rights check; the other three fields stay read-only
		// whatever it returns.
		getTextfeldBezeichnung().setEnabled(data.isEditableFor(launcher.getRechteUser()));

		Person ersteller = (Person) data.getEMPSObject(OrdnungsknotenBasisDataCollection.PERSON_ERSTELLER_EMPSOBJ);
	    getTextfeldAngelegtVon().setObject(ersteller);

	    DateUtil angelegtAm = (DateUtil) data.getObject(OrdnungsknotenBasisDataCollection.ERSTELLT_AM_DATEUTIL);
	    getTextfeldAngelegtAm().setValue(angelegtAm);

	    DateUtil letzteAenderung = (DateUtil) data.getObject(OrdnungsknotenBasisDataCollection.LETZTE_AENDERUNG_DATEUTIL);
	    getTextfeldLetzteAenderung().setValue(letzteAenderung);

	    String beschreibung = (String) data.getObject(OrdnungsknotenBasisDataCollection.BESCHREIBUNG_STR);
	    getPanelBeschreibung().setText(beschreibung);
		getPanelBeschreibung().setEnabled(data.isEditableFor(launcher.getRechteUser()));
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		// The id and args go to the panel itself, then to the name field, both date fields and the
		// creator panel.
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getTextfeldBezeichnung().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getTextfeldAngelegtAm().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getTextfeldAngelegtVon().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getTextfeldLetzteAenderung().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	private String tr(String text){
		// Translates a German source text through the launcher's translator; every caption and
		// message here goes through it.
		return launcher.getTranslator().translate(text);
	}
}
