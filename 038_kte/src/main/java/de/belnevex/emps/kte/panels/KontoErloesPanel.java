/*
 * Shows one checkbox that displays and toggles whether an account element is a revenue account,
 * and locks it with an explanatory tooltip when the value is inherited, when getIsStundentraeger
 * is true, or when a group contains such an account below it. setKontoElement moves the panel's
 * listener from the previous element to the new one and rebuilds the checkbox state.
 * attributeChanged calls it again for each attribute change on the current element, so the
 * checkbox follows the model. A click writes the value recursively through the element and shows a
 * dialog when the element reports that nothing was set. The panel has zero preferred height for a
 * missing element or one where getIsRechenKonto or getIsVirtual is true.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;
import java.util.Objects;

import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KontoErloesPanel extends JMABPanel implements EMPSObjectListener {


	
	private static final Logger log = LoggerFactory.getLogger(KontoErloesPanel.class);
	
	private final LauncherInterface launcher;
	private final Translator translator;
	
	/**
	 * Element currently shown; the panel is registered as a listener on this element only.
	 */
	private KontoElement kto;
	
	private JMABCheckBox cbIsErloeskonto;
	

	public KontoErloesPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		initComponents();
	}
	
	/**
	 * Unregistering before reassigning keeps the panel listening on at most one element. For null
	 * the checkbox and visibility keep their previous state.
	 */
	public void setKontoElement(KontoElement kto) {
		if(this.kto != null) {
			this.kto.removeEMPSObjectListener(this);
		}
		
		this.kto = kto;
		
		if(kto != null) {
			kto.addEMPSObjectListener(this);
		}
		
		if (kto != null) {
			Boolean isErloesKonto = kto.getIsErloesKonto();
			
			cbIsErloeskonto.setSelected(isErloesKonto);
			// Reset to enabled with no tooltip before the checks below, so a lock from a
			// previously shown element does not carry over.
			cbIsErloeskonto.setEnabled(true);

			cbIsErloeskonto.setToolTipText(null);

			// A value that is true but not "real" is inherited, so it can only be changed on the
			// account named in the tooltip, built as number, space, name.
			if (isErloesKonto && !kto.getIsErloesKontoReal()) {
				cbIsErloeskonto.setEnabled(false);
				
				KontoElement geerbtVonKonto = kto.getIsErloesKontoGeerbtVon();
				if (geerbtVonKonto != null) {
					String geerbtVonKontoString = geerbtVonKonto.getNummer() + " " + geerbtVonKonto.getName();

					cbIsErloeskonto.setToolTipText(
							String.format(translator.translate("<html>Die Einstellung ist von dem Konto <br><center><b>%1s</b></center>geerbt und muss dort geändert werden.</html>"), geerbtVonKontoString));
				}
			}
			else if(kto.getIsStundentraeger()) {
				cbIsErloeskonto.setEnabled(false);
				
				cbIsErloeskonto.setToolTipText(
						translator.translate("<html>Dieses Konto ist ein Dienstleistungsträger,<br>der Status kann daher nicht geändert werden.</html>"));
			}
			
			cbIsErloeskonto.setSelected(isErloesKonto);
			
			// Same condition as getPreferredSize: such accounts hide the panel entirely.
			setVisible((kto == null || kto.getIsRechenKonto() || kto.getIsVirtual()) ? false : true);
			
			
			//Bei einer Gruppe darf der Status nicht bearbeitet werden, wenn ein Strukturbaum unterhalb einen DLTraeger enthält
			if(kto.isKontoGruppe() && kto.containsDlTraegerRekursiv()) {
				// This check comes last, so for a group its tooltip replaces any tooltip set by
				// the branches above.
				cbIsErloeskonto.setEnabled(false);
				cbIsErloeskonto.setToolTipText(
						translator.translate("Der Status kann nicht bearbeitet werden, da in den Unterstrukturen mindestens ein Dienstleistungs-Konto vorhanden ist."));

			}
			
			
			// Lets the layout pick up the height that getPreferredSize now reports.
			revalidate();
		}
	}


	private void initComponents() {
		cbIsErloeskonto = new JMABCheckBox(launcher, translator.translate("Erlöskonto"));
		cbIsErloeskonto.setToolTipText(translator.translate("<html>Gibt an, ob es sich bei diesem Konto um ein Konto<br>handelt, auf das Erlöse gebucht werden.<html>"));
		// Requires an element to have been set; the element applies the value to its substructure
		// and returns false when a service account below blocks the change.
		cbIsErloeskonto.addActionListener(evt -> {
			log.info("{}", cbIsErloeskonto.isSelected());
			
			Boolean wurdeGesetzt = kto.setIsErloesKontoRekursiv(cbIsErloeskonto.isSelected());
			
			if(!wurdeGesetzt) {
				UiUtils.showMessageDialog(this, translator.translate("<html>Der Status kann nicht gesetzt werden,<br>da in den Unterstrukturen mindestens<br>ein Dienstleistungs-Konto vorhanden ist.</html>"),
						launcher.getTranslator());
			}
		});
		
		setBorder(new TitledBorder(translator.translate("Erlöskonto")));
		// A single cell at "1,1" with 5-pixel spacing above, below and to the left of the
		// checkbox.
		setLayout(new TableLayout(new double[][] { { 5, TableLayout.FILL, .5 }, { 5, TableLayout.PREFERRED, 5 } }));

		add(cbIsErloeskonto, "1,1");
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Any attribute change on the shown element reruns the whole refresh, including listener
		// re-registration on the same element.
		if(Objects.equals(theObject, kto)) {
			setKontoElement(kto);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}
	
	@Override
	public Dimension getPreferredSize() {
		// Zero height collapses the panel in its container; the width is still taken from the
		// superclass.
		if(kto == null || kto.getIsRechenKonto() || kto.getIsVirtual()) {
			return new Dimension(super.getPreferredSize().width, 0);
		}
		else {
			return super.getPreferredSize();
		}
	}

		

}
