/*
 * Abstract panel that shows either a module label or a main content panel for one persistent
 * object, switching between them with a card layout. Once the main panel exists, add and setLayout
 * are redirected to it, so subclasses fill it and implement initialize, setModulAbbild and update.
 * setObject registers this panel as listener on the shown object and runs initialize and
 * setModulAbbild once before the first update. Every change, creation or deletion event reported
 * to the listener calls update again.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

public abstract class ProjektPanel<T extends PersistentEMPSObject> extends JMABPanel implements EMPSObjectListener, UIKonstanten{

	protected final LauncherInterface launcher;
	protected final Translator translator;
	protected final MeisGraphic graphic;
	protected final DataServer server;
	protected T currentObj;
	/**
	 * Set by setObject after the first initialize, so initialize and setModulAbbild run only once
	 * per panel.
	 */
	protected boolean initialized = false;

	private final ModulLabel modulLabel;
	private final JMABPanel panel;

	protected final ModuleInterface modInterface;
	private final CardLayout cl;


	public ProjektPanel(final LauncherInterface launcher,
			final ModuleInterface modInterface) {
		super(launcher);
		this.launcher = launcher;
		this.modInterface = modInterface;
		this.translator = launcher.getTranslator();
		this.server = launcher.getDataserver();
		this.graphic = launcher.getGraphic();

		this.panel = new JMABPanel(launcher);
		this.modulLabel = new ModulLabel(launcher, modInterface);
		this.modulLabel.setPreferredSize(new Dimension(20, 20));

		this.cl = new CardLayout();
		// super calls bypass the overrides below, so the two cards land on this panel and not on
		// the inner one.
		super.setLayout(cl);
		super.add(modulLabel, Layout.MODULLABEL.name());
		super.add(panel, Layout.MAIN.name());
	}

	public void setObject(T obj) {
		if(obj == null) {
			// A null object only shows the label card; the previous object and its listener stay
			// in place.
			cl.show(this, Layout.MODULLABEL.name());
		}
		else {
			cl.show(this, Layout.MAIN.name());

			if (currentObj != null) {
				currentObj.removeEMPSObjectListener(this);
			}

			this.currentObj = obj;

			if (currentObj != null) {
				currentObj.addEMPSObjectListener(this);
			}

			if (!initialized) {
				initialize();
				setModulAbbild();
				initialized = true;
			}

			if (currentObj != null) {
				cl.show(this, Layout.MAIN.name());
				update();
			} else {
				cl.show(this, Layout.MODULLABEL.name());
			}
		}
	}

	@Override
	public Component add(Component comp) {
		// While panel is still null, as during the superclass constructor, calls go to this panel
		// itself; after that, every added component goes into the main card.
		if(panel != null) {
			return panel.add(comp);
		}
		else {
			return super.add(comp);
		}
	}

	@Override
	public Component add(Component comp, int index) {
		if(panel != null) {
			return panel.add(comp, index);
		}
		else {
			return super.add(comp, index);
		}
	}

	@Override
	public void add(Component comp, Object constraints) {
		if(panel != null) {
			panel.add(comp, constraints);
		}
		else {
			super.add(comp, constraints);
		}
	}

	@Override
	public void add(Component comp, Object constraints, int index) {
		if(panel != null) {
			panel.add(comp, constraints, index);
		}
		else {
			super.add(comp, constraints, index);
		}
	}

	@Override
	public void setLayout(LayoutManager mgr) {
		if(panel != null) {
			panel.setLayout(mgr);
		}
		else {
			super.setLayout(mgr);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		update();
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		update();
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		update();
	}


	protected abstract void update();
	protected abstract void initialize();
	protected abstract void setModulAbbild();


	protected String tr(String str) {
		return translator.translate(str);
	}

	/**
	 * The constant names serve both as add constraints and as keys for show.
	 */
	enum Layout {
		MAIN,
		MODULLABEL
	}

	public JMABPanel getPanel() {
		return panel;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		// Passes the id to this panel and both cards so each carries the same id.
		super.setEMPSModulAbbildId(id, args);
		panel.setEMPSModulAbbildId(id, args);
		modulLabel.setEMPSModulAbbildId(id, args);
	}

}
