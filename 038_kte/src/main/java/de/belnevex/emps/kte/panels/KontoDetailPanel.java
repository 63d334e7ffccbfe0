/*
 * A panel for two display options of an account element: a detail level from 1 to 6 and a flag to
 * show the account only on the project root. setKontoElement moves the listener to the new element
 * and loads both values into the controls. The control listeners write changes back through the
 * recursive setters. Any attribute event reruns setKontoElement with the same element to reload
 * both controls. While hidden, the panel reports zero preferred height.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.border.TitledBorder;

public class KontoDetailPanel extends JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Translator translator;
	private KontoElement kto;

	private JxComboBoxPanel<Integer> cbDetailLevel;
	private JxCheckBoxPanel cbShowOnRootOnly;

	public KontoDetailPanel(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.module = module;
		initComponents();
	}

	/**
	 * Keeps the width but reports zero height when hidden, so surrounding layouts reserve no
	 * vertical space for it.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (isVisible()) {
			return super.getPreferredSize();
		}
		else {
			return new Dimension(super.getPreferredSize().width, 0);
		}
	}


	/**
	 * With null, the old listener is removed but the controls keep their last values and no
	 * revalidate happens.
	 */
	public void setKontoElement(final KontoElement kto){
		if (this.kto != null){
			this.kto.removeEMPSObjectListener(this);
		}

		this.kto = kto;

		if (kto != null) {
			kto.addEMPSObjectListener(this);
			cbDetailLevel.setSelectedItem(kto.getShowLevel());
			cbShowOnRootOnly.setValue(kto.getShowOnRootOnly());
			revalidate();
		}
	}

	private void initComponents() {
		// The offered levels are 1 to 6; per the tooltip, 6 hides the account in the cost display.
		List<Integer> detailLevelList = new LinkedList<>(Arrays.asList( new Integer[] {1, 2, 3, 4, 5, 6} ) );

		cbDetailLevel = new JxComboBoxPanel<Integer>(launcher, translator.translate("Detailstufe"), detailLevelList, null);
		cbDetailLevel.setToolTipTextFromOutside(translator.translate("<html>Ein Konto/Kontogruppe wird bei der Kostenanzeige <br>" +
				"nur angezeigt, wenn der dort eingestellte Detaillevel gleich<br>" +
				"oder größer des Detaillevels des Kontos ist.<br>" +
				"Ein Detaillevel von 6 blendet das Konto dort aus.<html>"));
		cbDetailLevel.setEditable(false);
		cbDetailLevel.addSelectionListener(new SelectionListener<Integer>() {
			@Override
			public void itemGotSelected(Integer o) {
				if (kto != null) {
					// Applies the level through the recursive setter rather than to this element
					// alone.
					kto.setShowLevelRekursiv(o);
				}
			}
		});

		cbShowOnRootOnly = new JxCheckBoxPanel(launcher, translator.translate("Zeige nur auf Projektwurzel"), translator, false);
		cbShowOnRootOnly.setToolTipText(translator.translate("<html>Gibt an, ob das Konto/die Kontogruppe bei der Kostenanzeige<br>" +
															"nur angezeigt wird, wenn die Projektwurzel selektiert ist.<html>"));
		// Toggles the stored flag instead of using value; for example, a stored false becomes
		// true. It therefore relies on the checkbox having shown the stored value before the
		// click.
		cbShowOnRootOnly.addChangeListener(new JxCheckBox.ChangeListener() {
			public void change(Boolean value) {
				if(kto != null){
					kto.setShowOnRootOnlyRekursiv(!kto.getShowOnRootOnly());
				}
			}
		});

		setBorder(new TitledBorder(translator.translate("Anzeigeoptionen")));
		setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL },
												   { TableLayout.PREFERRED, TableLayout.PREFERRED} } ));
		add(cbDetailLevel,	 "0,0");
		add(cbShowOnRootOnly, "0,1");
	}

	/**
	 * Ignores which object or attribute changed and simply reruns setKontoElement with the current
	 * element. This removes and re-adds the listener, then reloads both controls.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		setKontoElement(kto);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
