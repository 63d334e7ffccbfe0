/*
 * Binds the comment text of a PaamAufgabenvorlage to a description editor. Text typed into the
 * editor reaches the template's setKommentar through an EditorListener, and attributeChanged for
 * "kommentar" pushes the template's text back into the editor after setObject has registered the
 * panel as listener. Mandatory flag and hasValue are delegated to the editor.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;

/**
 * Panel fuer den Kommentar einer {@link PaamAufgabenvorlage}
 */
public class KommentarVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	
	private PaamAufgabenvorlage paamAufgabenvorlage;
	private AdmileoBeschreibungsPanel kommentarPanel;

	public KommentarVorlagePanel(Window windowAscogen, ModuleInterface moduleInterface, LauncherInterface launcherInterface){
		super(windowAscogen, moduleInterface, launcherInterface);

		// A single cell that fills both directions, so the editor gets all of the panel's space.
		TableLayout tabelleZusammenfassung = new TableLayout(new double[][] {{ TableLayout.FILL },{ TableLayout.FILL } });
		tabelleZusammenfassung.setVGap(3);
		tabelleZusammenfassung.setHGap(3);
		setLayout(tabelleZusammenfassung);
		
		add(getKommentarEditorPanel(), "0,0"); //$NON-NLS-1$
	}
	
	@Override
	public void setEMPSModulAbbildId(String superModulabbildId, ModulabbildArgs... moduleAbbildArgs) {
		super.setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
		getKommentarEditorPanel().setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
	}

	private AdmileoBeschreibungsPanel getKommentarEditorPanel() {
		if (kommentarPanel == null) {
			kommentarPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			kommentarPanel.setCaptionTranslated(TranslatorTexteAsm.KOMMENTAR(true));
			kommentarPanel.addBeschreibungsEditorListener(new EditorListener() {
				
				@Override
				public void textChanged(String text) {
					// Writes nothing without a template or when the text equals the stored
					// comment; after attributeChanged puts the stored text into the editor, any
					// resulting textChanged stops here instead of writing the same value again.
					if (paamAufgabenvorlage == null || ObjectUtils.equals(text, paamAufgabenvorlage.getKommentar())) {
						return;
					}
					paamAufgabenvorlage.setKommentar(text);
				}
			});
		}
		
		return kommentarPanel;
	}
	
	/**
	 * Changes only the editor text; the template is updated solely through the editor listener.
	 */
	public void setKommentar(String kommentar) {
		getKommentarEditorPanel().setText(kommentar);
		
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
		// Anything that is not a PaamAufgabenvorlage, null included, clears and disables the
		// editor.
		if (!(iAbstractPersistentEMPSObject instanceof PaamAufgabenvorlage)) {
			// The field is cleared before the text, so a textChanged fired by setKommentar(null)
			// hits the null guard and the previous template keeps its comment.
			paamAufgabenvorlage = null;
			setKommentar(null);
			setEnabled(false);
			return;
		}
		
		// Binding before the text is loaded means the echoed textChanged compares against this
		// template's comment and finds it equal.
		paamAufgabenvorlage = (PaamAufgabenvorlage)iAbstractPersistentEMPSObject;
		paamAufgabenvorlage.addEMPSObjectListener(this);
		
		setKommentar(paamAufgabenvorlage.getKommentar());
		setEnabled(true);
	}

	
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabenvorlage != null) {
			paamAufgabenvorlage.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject ascObj, String attributeName, Object object) {
		// Only the "kommentar" attribute of the bound template refreshes the editor; other objects
		// and attributes are ignored.
		if (ascObj instanceof PaamAufgabenvorlage) {
			PaamAufgabenvorlage auftragsvorlage = (PaamAufgabenvorlage) ascObj;
			if (auftragsvorlage.equals(paamAufgabenvorlage) && "kommentar".equals(attributeName)) { //$NON-NLS-1$
				setKommentar(paamAufgabenvorlage.getKommentar());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject ascObj) {
		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject ascObj) {
		
	}
	
	/**
	 * The mandatory flag and hasValue both live on the editor panel.
	 */
	@Override
	public void setIsPflichtFeld(boolean set) {
		getKommentarEditorPanel().setIsPflichtFeld(set);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getKommentarEditorPanel().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getKommentarEditorPanel().hasValue();
	}
	
	/**
	 * Enables the editor together with the form itself.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		getKommentarEditorPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
