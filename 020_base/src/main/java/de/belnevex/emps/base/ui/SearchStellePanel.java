/*
 * Looks up a Stellenausschreibung from text typed into a field, using the SearchStelle dialog. A
 * lookup starts when the text changes while the panel is enabled, or when the button is pressed. A
 * found result is stored, passed to the listeners and its name is written back into the field. The
 * stored result is shared with setStellenausschreibung, which sets it without notifying anyone.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.SearchStelle;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class SearchStellePanel extends JMABPanel
		implements UIKonstanten {

	private static final double FILL_SIZE = TableLayout.FILL;
	private static final double PREFERRED_SIZE = TableLayout.PREFERRED;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final String label;
	private final JFrame parent;
	private Stellenausschreibung stelle;
	private JxMenuButton jBSuchart;
	private JxTextField jTSearchValue;
	private boolean isEnabled = true;

	private final LauncherInterface launcher;

	public SearchStellePanel(final JFrame parent, final LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;

		this.label = dict.translate("Stelle");
		init();
	}

	public SearchStellePanel(final JFrame parent, final String label, final LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;

		this.label = label;
		init();
	}

	private void init() {
		// There are two columns (the field fills the width, then a 3 px gap and 30 px for the
		// button) and two rows (preferred height, then 23 px). The field spans both rows and the
		// button sits in the lower one.
		double[][] sizes = { { FILL_SIZE, 3, 30 }, { PREFERRED_SIZE, 23 } };
		setLayout(new TableLayout(sizes));

		jTSearchValue = new JxTextField(launcher, label, dict, 99, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		jTSearchValue.addTextChangedListener(new TextChangedListener() {
			public void textChanged(final String text) {
				// Only text changes check the flag; the button is covered by being disabled in
				// setEnabled.
				if (isEnabled) {
					searchCountry();
				}
			}
		});

		jBSuchart = new JxMenuButton(launcher, graphic.getIconsForNavigation().getSearch());
		jBSuchart.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				searchCountry();
			}
		});

		add(jTSearchValue, "0,0, 0,1");
		add(jBSuchart, "2,1");
	}

	private void searchCountry() {

		String selectedValue = jTSearchValue.getText();
		if (stelle != null) {
			// Text equal to the current name, ignoring case, starts no lookup, so the name written
			// into the field after a hit does not start another one.
			if (!selectedValue.equalsIgnoreCase(stelle.getName())) {
				sucheTeam(selectedValue);
			}
		}
		else {
			sucheTeam(selectedValue);
		}

	}

	private void sucheTeam(final String selectedValue) {
		if ((selectedValue != null) && !selectedValue.equals("")) {
			SearchStelle sp = new SearchStelle(parent, launcher, selectedValue);
			// stelle takes the dialog's result even when it is null, so a lookup without a hit
			// drops the previous value without telling listeners or changing the text.
			stelle = sp.getStellenausschreibung();
			if (stelle != null) {
				// Listeners are told before the field shows the new name.
				updateListeners(stelle);
				jTSearchValue.setText(stelle.getName());
			}
		}
	}

	// //////////////////////////////
	// Listener Stuff!
	// /////////////////////////////
	private final Vector<SearchListener> listeners = new Vector<SearchListener>();

	/**
	 * The Vector allows duplicates and nulls; every entry is called in insertion order.
	 */
	void updateListeners(final Stellenausschreibung theTeam) {
		Iterator<SearchListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			iter.next().itemSelected(theTeam);
		}
	}

	public void addSearchListener(final SearchListener l) {
		listeners.add(l);
	}

	public void removeSearchListener(final SearchListener l) {
		listeners.remove(l);
	}

	@Override
	public void setEnabled(final boolean b) {
		// super.setEnabled is not called, so the text field stays editable; only the button and
		// the text-change lookup are switched.
		jBSuchart.setEnabled(b);
		isEnabled = b;
	}

	public JxTextField getJxTextField() {
		return jTSearchValue;
	}

	public Stellenausschreibung getStellenausschreibung() {
		return stelle;
	}

	public void setEditable(final boolean b) {
		jTSearchValue.setEditable(b);
		jBSuchart.setEnabled(b);
	}

	public void setText(final String string) {
		// This changes the field's label, not its content.
		jTSearchValue.setLabelText(string);
	}

	public void setStellenausschreibung(final Stellenausschreibung per) {
		this.stelle = per;
		if (stelle != null) {
			// Because stelle is set first, the name written here matches it, so a resulting text
			// change starts no lookup.
			jTSearchValue.setText(stelle.getName());
		}
		else {
			jTSearchValue.setText(null);
		}
	}

}
