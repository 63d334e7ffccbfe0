/*
 * A Swing panel that shows and edits whether an account element is a service carrier and, if it
 * is, whether it is internal or external. setKontoElement moves this listener from the previous
 * element to the new one, drops the cached activity list, and shows the panel only when the
 * element's getIskonto() is true. The checkbox and radio button listeners write user choices into
 * the element, and attributeChanged copies element changes back into the controls. The controls
 * are created lazily by their getters, first from initLayout in the constructor.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class KontoDLPanel extends JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	/**
	 * The element being edited, or null when none is set; every listener checks it for null before
	 * writing.
	 */
	private KontoElement kto;
	/**
	 * Cached copy of the element's activities, filled by getActivityList and reset to null
	 * whenever the element changes.
	 */
	private List<Activity> ktoActivities;

	private JMABCheckBox cbIsStundentraeger;
	private JMABPanel internExternPanel;
	private JMABRadioButton rbIntern;
	private JMABRadioButton rbExtern;

	public KontoDLPanel(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;

		initLayout();
	}

	public void setKontoElement(KontoElement konto){
		if(kto != null){
			kto.removeEMPSObjectListener(this);
		}
		// The cache is cleared before the new element is assigned, so the next getActivityList
		// call reads the new element's activities rather than the old one's.
		clearActivityList();

		this.kto = konto;
		if(kto != null){
			kto.addEMPSObjectListener(this);
		}

		// A null element, or one that is not an account, hides the whole panel instead of showing
		// stale values.
		if(kto != null && kto.getIskonto()){
			setVisible(true);
			setEnabled(true);
			Boolean isStundentraeger = kto.getIsStundentraeger();
			Boolean isErloesKonto = kto.isErloesKonto;
			getCheckBoxIsStundentraeger().setSelected(isStundentraeger);

			getRadioButtonIntern().setVisible(isStundentraeger);
			getRadioButtonExtern().setVisible(isStundentraeger);
			if(isStundentraeger){
				// Once any activity uses this account, the carrier flag and the intern/extern
				// choice are locked. The tooltip then lists those activities; for example, two
				// activities produce two list items.
				boolean ktoHasLA = !getActivityList().isEmpty();
				boolean isIntern = kto.getIsIntern();

				getCheckBoxIsStundentraeger().setEnabled(!ktoHasLA);

				getRadioButtonIntern().setEnabled(!ktoHasLA);
				getRadioButtonIntern().setSelected(isIntern);
				getRadioButtonExtern().setEnabled(!ktoHasLA);
				getRadioButtonExtern().setSelected(!isIntern);

				if(ktoHasLA){
					String str = tr("<html>Dieses Konto ist den folgenden Leistungsarten zugewiesen:<br><ul>");
					for(Activity act : getActivityList()){
						str += "<li>" + act.getName() + "</li>";
					}
					str += tr("</ul>Der Status kann daher nicht geändert werden.<html>");

					getCheckBoxIsStundentraeger().setToolTipText(str);
				}else{
					getCheckBoxIsStundentraeger().setToolTipText(null);
				}
			}else{
				// For a non-carrier account, only a revenue account locks the checkbox, and its
				// tooltip gives the reason.
				getCheckBoxIsStundentraeger().setEnabled(!isErloesKonto);
				getCheckBoxIsStundentraeger().setToolTipText(isErloesKonto? tr("<html>Dieses Konto ist ein Erlöskonto,<br>der Status kann daher nicht geändert werden.</html>") : null);
			}
		}
		else{
			setVisible(false);
		}

		// Revalidate so that the layout picks up visibility changes made above.
		revalidate();
	}

	/**
	 * Copies the element's activities into a new list once per element. With no element, it caches
	 * an empty list, which stays until clearActivityList resets it.
	 */
	private List<Activity> getActivityList(){
		if(ktoActivities == null && kto != null)
			ktoActivities = new ArrayList<>(kto.getActivities());
		else if(ktoActivities == null)
			ktoActivities = new ArrayList<>();
		return ktoActivities;
	}

	private void clearActivityList(){
		ktoActivities = null;
	}

	private void initLayout(){
		setBorder(new TitledBorder(tr("Dienstleistungsträger")));
		// One filling column and two rows of preferred height: the checkbox goes in row 0 and the
		// radio button panel in row 1.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		add(getCheckBoxIsStundentraeger(), "0,0");
		add(getPanelRadioButtons(), "0,1");
	}

	private JMABCheckBox getCheckBoxIsStundentraeger(){
		if(cbIsStundentraeger == null){
			cbIsStundentraeger = new JMABCheckBox(launcher, tr("Dienstleistungsträger"));
			cbIsStundentraeger.setToolTipText(tr("<html>Gibt an, ob es sich bei diesem Konto um ein Konto handelt,<br>" +
														  "welches einer Leistungsart zugewiesen werden kann und welches<br>" +
														  "mit durch Stundenbuchungen entstandenen Kosten belastet wird.<html>"));
			// Writes the new flag into the element, then shows the intern/extern buttons only
			// while the box is checked, and locks them when activities exist.
			cbIsStundentraeger.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e){
					if(kto != null){
						kto.setIsStundentraeger(cbIsStundentraeger.isSelected());
					}
					boolean ktoHasLA = !getActivityList().isEmpty();
					getRadioButtonIntern().setEnabled(!ktoHasLA);
					getRadioButtonExtern().setEnabled(!ktoHasLA);
					getRadioButtonIntern().setVisible(cbIsStundentraeger.isSelected());
					getRadioButtonExtern().setVisible(cbIsStundentraeger.isSelected());
				}
			});
		}
		return cbIsStundentraeger;
	}

	private JMABPanel getPanelRadioButtons(){
		if(internExternPanel == null){
			internExternPanel = new JMABPanel(launcher, new GridLayout(1, 2));
			// The button group makes intern and extern mutually exclusive; the getters ensure that
			// the same instances are grouped and placed in the panel.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(getRadioButtonIntern());
			bGroup.add(getRadioButtonExtern());
			internExternPanel.add(getRadioButtonIntern());
			internExternPanel.add(getRadioButtonExtern());
		}
		return internExternPanel;
	}

	private JMABRadioButton getRadioButtonIntern(){
		if(rbIntern == null){
			rbIntern = new JMABRadioButton(launcher, tr("intern"));
			rbIntern.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e){
					if(kto != null){
						// Intern selected stores true; the extern listener stores the inverse, so
						// both listeners agree when the group switches.
						kto.setIsIntern(rbIntern.isSelected());
					}
				}
			});
		}
		return rbIntern;
	}

	private JMABRadioButton getRadioButtonExtern(){
		if(rbExtern == null){
			rbExtern = new JMABRadioButton(launcher, tr("extern"));
			rbExtern.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e){
					if(kto != null){
						kto.setIsIntern(! rbExtern.isSelected());
					}
				}
			});
		}
		return rbExtern;
	}

	/**
	 * Every visible text, including HTML tooltips, goes through the launcher's translator.
	 */
	private String tr(String text){
		return launcher.getTranslator().translate(text);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {

		// Only events for the current element are handled, and attribute names are compared
		// case-insensitively.
		if(theObject.equals(kto)){
			KontoElement elem = (KontoElement)theObject;
			if(attribute.equalsIgnoreCase("is_stundentraeger") ||
			   attribute.equalsIgnoreCase("is_intern") ||
			   attribute.equalsIgnoreCase("is_erloes_konto")
			  ){
				getCheckBoxIsStundentraeger().setSelected(elem.getIsStundentraeger());
				getRadioButtonIntern().setSelected(elem.getIsIntern());
				getRadioButtonExtern().setSelected(! elem.getIsIntern());
			}

			// For a revenue-account change, the checkbox is then forced off, overriding the value
			// set just above, and locked while the element is a revenue account.
			if(attribute.equalsIgnoreCase("is_erloes_konto")){
				getCheckBoxIsStundentraeger().setSelected(false);
				getCheckBoxIsStundentraeger().setEnabled(! elem.isErloesKonto);
				getCheckBoxIsStundentraeger().setToolTipText(elem.isErloesKonto ? tr("<html>Dieses Konto ist ein Erlöskonto,<br>der Status kann daher nicht geändert werden.</html>") : null);
			}
		}
	}

	/**
	 * Creation and deletion events are ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
