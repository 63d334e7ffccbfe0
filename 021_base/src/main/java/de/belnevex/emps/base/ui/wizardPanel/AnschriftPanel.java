package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.base.ui.model.VAdresse;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.awt.Window;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dieses Panel kann die Daten einer Anschrift anzeigen und bearbeiten.
 * 
 * Die Klasse benötigt eine VAdresse um die Änderungen der Adresse zu 
 * beobachten und ebenfalls Änderungen in die Adresse einzutragen.
 * 
 * Wenn die Wizardnavigation gebraucht wird muss ein DocumentLister 
 * hinzugefügt werden. Wenn die Daten vollständig sind kann kann 
 * der Next Button des Wizards enabled werden.
 */
public class AnschriftPanel extends JMABPanel implements DocumentListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Receives every document event from all four text fields and from panelOrt, forwarded by the
	 * three DocumentListener methods below.
	 */
	private final List<DocumentListener> listener =  new LinkedList<DocumentListener>();
	
	private final Translator translator;
	
	/**
	 * VAdresse zum beobachten der Adresse und schreiben von neuen Daten.
	 */
	private VAdresse vAdresse;
	
	/**
	 * Es wird der komplette Name angezeigt. 
	 */
	private final AscTextField<String> textFieldName;
	/**
	 * Es wird ein freies Feld dargestellt, dass zum hinzufügen von Adresszeilen verwendet werden kann.
	 */
	private final AscTextField<String> textFieldFrei1;
	/**
	 * Es wird ein freies Feld dargestellt, dass zum hinzufügen von Adresszeilen verwendet werden kann.
	 */
	private final AscTextField<String> textFieldFrei2;
	/**
	 * Es wird die Strasse eingetragen.
	 */
	private final AscTextField<String> textFieldStrasse;
	/**
	 * Zum auswählen des Ortes mit PLZ, Ort und Stadtteil
	 */
	private final PanelOrt panelOrt;
	
	/**
	 * Wenn der Name veraendert werden darf muss diese Variable gesetzt sein.
	 * Wird standartmäßig ignoriert.
	 */
	private boolean enableName;
	/**
	 * Created lazily once by getListener(), so the same instance can later be removed from the
	 * VAdresse it was added to.
	 */
	private IVirtualObjectChangeListener listenerForAdresse;
	
	public AnschriftPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window parent) {
		super(launcherInterface);
		
		translator = launcherInterface.getTranslator();
		
		// One column filling the width and five rows at preferred height: name, two free lines,
		// street, place.
		final double[][] size = {{ JxTableLayout.FILL },
								 { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }};
		setLayout(new JxTableLayout(size));
		
		final String captionName = translator.translate("Name");
		textFieldName = new TextFieldBuilderText(launcherInterface, translator)
				.caption(captionName)
				.mandatory()
				.get();
		// The name comes from the person and is read-only; setEnabled re-enables it only when
		// enableName is set.
		textFieldName.setEditable(false);
		textFieldName.setToolTipText(captionName, translator.translate("Hier steht der Personenname."));
		textFieldName.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Commits before a VAdresse is set are dropped instead of failing.
				if(vAdresse != null) {
					vAdresse.setName1(textFieldName.getValue());
				}
			}
		});
		// Each field reports edits to this panel, which relays them to the registered listeners so
		// a wizard can recheck its Next button.
		textFieldName.getDocument().addDocumentListener(this);
		
		textFieldFrei1 = new TextFieldBuilderText(launcherInterface, translator)
				.get();
		textFieldFrei1.setToolTipText(translator.translate("Freier Text 1"), translator.translate("Hier können Sie eine freie Zeile zur Adresse hinzufügen."));
		textFieldFrei1.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if(vAdresse != null) {
					vAdresse.setName2(textFieldFrei1.getValue());
				}
			}
		});
		textFieldFrei1.getDocument().addDocumentListener(this);
		
		textFieldFrei2 = new TextFieldBuilderText(launcherInterface, translator)
				.get();
		textFieldFrei2.setToolTipText(translator.translate("Freier Text 2"), translator.translate("Hier können Sie eine freie Zeile zur Adresse hinzufügen."));
		textFieldFrei2.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if(vAdresse != null) {
					vAdresse.setName3(textFieldFrei2.getValue());
				}
			}
		});
		textFieldFrei2.getDocument().addDocumentListener(this);
		
		final String captionStrasse = translator.translate("Straße");
		textFieldStrasse = new TextFieldBuilderText(launcherInterface, translator)
				.caption(captionStrasse)
				.mandatory()
				.get();
		textFieldStrasse.setToolTipText(captionStrasse, translator.translate("Setzen Sie hier die Straße und Nummer der Anschrift."));
		textFieldStrasse.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if(vAdresse != null) {
					vAdresse.setStrasse(textFieldStrasse.getValue());
				}
			}
		});
		textFieldStrasse.getDocument().addDocumentListener(this);
		
		panelOrt = new PanelOrt(moduleInterface, launcherInterface, parent);
		// Unlike the text fields, this handler does not check vAdresse for null, so a place edit
		// before setVAdresse throws a NullPointerException.
		panelOrt.addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				// Country, PLZ, Ort and Stadtteil are all copied on every event, keeping the
				// address in step whichever part changed.
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				
				// The address is updated before the event is relayed, so listeners that read it
				// see the new values.
				AnschriftPanel.this.removeUpdate(e);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				
				AnschriftPanel.this.insertUpdate(e);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				
				AnschriftPanel.this.changedUpdate(e);
			}
		});
		
		add(textFieldName, "0,0");
		add(textFieldFrei1, "0,1");
		add(textFieldFrei2, "0,2");
		add(textFieldStrasse, "0,3");
		add(panelOrt, "0,4");
	}
	
	/**
	 * Hiermit wird die VAdresse gesetzt deren Daten dargestellt werden sollen.
	 * 
	 * @param vAdresse Die Adresse
	 */
	public void setVAdresse(VAdresse vAdresse) {
		// The old address is detached first so it no longer pushes its changes into these fields.
		if( this.vAdresse != null ) {
			this.vAdresse.removeIVirtualObjectChangeListener(getListener());
		}
		
		this.vAdresse = vAdresse;
		
		if( this.vAdresse != null ) {
			this.vAdresse.addIVirtualObjectChangeListener(getListener());
		}
	}
	
	/**
	 * Mandatory marking follows the enabled state, so a disabled address does not mark name and
	 * street as required.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		textFieldName.setIsPflichtFeld(enabled);
		textFieldStrasse.setIsPflichtFeld(enabled);
		
		if(enableName) {
			textFieldName.setEnabled(enabled);
		}
		
		textFieldFrei1.setEnabled(enabled);
		textFieldFrei2.setEnabled(enabled);
		textFieldStrasse.setEnabled(enabled);
		panelOrt.setEnabled(enabled);
	}
	
	/**
	 * Setzt den Namen in der Adresse und im Textfeld.
	 * 
	 * @param name
	 */
	public void setNameVaule(String name) {
		// Writes to vAdresse without a null check; a VAdresse must be set first. The name is
		// written to the address as well as the field, because the field is read-only and fires no
		// commit.
		vAdresse.setName1(name);
		textFieldName.setValue(name);
	}
	
	public String getNameValue() {
		return textFieldName.getValue();
	}
	
	public String getStrasseValue() {
		return textFieldStrasse.getValue();
	}
	
	public Country getCountryValue() {
		return panelOrt.getCountry();
	}
	
	public String getPlzValue() {
		return panelOrt.getPlz();
	}
	
	public String getOrtValue() {
		return panelOrt.getOrt();
	}
	
	public void addDocumentListener(DocumentListener documentListener) {
		listener.add(documentListener);
	}
	
	public void removeDocumentListener(DocumentListener documentListener) {
		listener.remove(documentListener);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		// Listeners run in the order they were added; a listener added twice is called twice.
		for(DocumentListener l: listener) {
			l.insertUpdate(e);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		for(DocumentListener l: listener) {
			l.removeUpdate(e);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		for(DocumentListener l: listener) {
			l.changedUpdate(e);
		}
	}
	
	private IVirtualObjectChangeListener getListener() {
		if(listenerForAdresse == null) {
			listenerForAdresse = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					// A whole-address change refreshes every field; VADRESSE_NAME1 refreshes only
					// the name; other fields are ignored.
					case VADRESSE_ADRESSE:
						textFieldName.setValue(vAdresse.getName1());
						textFieldFrei1.setValue(vAdresse.getName2());
						textFieldFrei2.setValue(vAdresse.getName3());
						textFieldStrasse.setValue(vAdresse.getStrasse());
						panelOrt.leseVonAdresse(vAdresse.getAdresse());
						break;
					
					case VADRESSE_NAME1:
						textFieldName.setValue(vAdresse.getName1());
						break;
					default:
						break;
					}
				}
			};
		}
		
		return listenerForAdresse;
	}
}
