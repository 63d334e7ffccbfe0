/*
 * Lets the user choose which PaamParameterAuswahlelement a PaamBaumelement holds through
 * getParameterGewaehlterFarbenindex, using one AscComboBox that fills the form. The choices come
 * from the container returned by getAuswahllistencontainerFarbenindizes of the data server's Paam
 * management. They are shown through a PersistentEMPSObjectComboBoxModel that starts with a null
 * entry and is sorted by getWert. A committed change records an UndoActionSetDataElement for
 * "parameter_gewaehlter_farbenindex_id" before the element's setter runs, and attributeChanged
 * keeps the combo box in step with later changes. A bound element is needed before a commit,
 * because the commit listener reads it.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractUndoRedoForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.awt.Window;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParameterGewaehlterFarbenindex extends AbstractUndoRedoForm implements EMPSObjectListener {

	private final static long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(ParameterGewaehlterFarbenindex.class);

	/**
	 * Once a lookup returns non-null it is kept. Until then, every call to the getter queries the
	 * data server again.
	 */
	private PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer;
	private PaamBaumelement paamBaumelement;
	private AscComboBox auswahllistencontainerCombobox;
	/**
	 * Cleared in setObject while no container is known, so the next getModel call builds a model
	 * for the newly found container.
	 */
	private PersistentEMPSObjectComboBoxModel<PaamParameterAuswahlelement> model;

	public ParameterGewaehlterFarbenindex(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// A single filling column and a preferred-height row let the combo box take the whole form
		// width.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		// Building the combo box here also makes the first container lookup and attaches the model
		// if one is found.
		add(getAuswahllistencontainerCombobox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// The combo box receives the same id and args as the form.
		getAuswahllistencontainerCombobox().setEMPSModulAbbildId(id, args);
	}

	private void addToUndoStack() {
		// With no undo stack the change is still applied by the caller, but not recorded.
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"parameter_gewaehlter_farbenindex_id",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FARBINDEX(true))));
		}
	}

	private PaamParameterAuswahllistencontainer getPaamParameterAuswahllistencontainer() {
		if (paamParameterAuswahllistencontainer == null) {
			paamParameterAuswahllistencontainer = super.getDataServer().getPaamManagement()
					.getAuswahllistencontainerFarbenindizes();
		}
		return paamParameterAuswahllistencontainer;
	}

	private AscComboBox getAuswahllistencontainerCombobox() {
		if (auswahllistencontainerCombobox == null) {
			auswahllistencontainerCombobox = new AscComboBox(getRRMHandler());
			auswahllistencontainerCombobox.setCaption(
					TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.FARBINDEX(true)));
			auswahllistencontainerCombobox.addCommitListener(new ComboBoxCommitListener() {
				public void valueCommited(final AscComboBox comboBox) {
					final Object selectedItem = comboBox.getSelectedItem();
					// A commit of the value the element already holds adds no undo entry and does
					// not call the setter.
					if (!ObjectUtils.equals(selectedItem, getPaamBaumelement().getParameterGewaehlterFarbenindex())) {
						// Added before the setter, while the element still carries its previous
						// value.
						addToUndoStack();
						getPaamBaumelement().setParameterGewaehlterFarbenindex((PaamParameterAuswahlelement) selectedItem);
					}
				}
			});
			// If no container exists yet, the combo box waits for setObject to attach this model.
			if (getPaamParameterAuswahllistencontainer() != null) {
				auswahllistencontainerCombobox.setModel(getModel());
			}
		}
		return auswahllistencontainerCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<PaamParameterAuswahlelement> getModel() {
		if (model == null) {
			model = new PersistentEMPSObjectComboBoxModel<PaamParameterAuswahlelement>(true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamParameterAuswahlelement> getPersistentEMPSObjects() {
					if (getPaamParameterAuswahllistencontainer() != null) {
						final List<PaamParameterAuswahlelement> allPaamParameterAuswahllistenelemente = getPaamParameterAuswahllistencontainer()
								.getAllPaamParameterAuswahllistenelemente();
						// Sorts the container's list in place. Null elements first, then those
						// with a null getWert, then natural order of the values. Values 3, null
						// and 1 end up as null, 1, 3.
						Collections.sort(allPaamParameterAuswahllistenelemente,
								new Comparator<PaamParameterAuswahlelement>() {
									public int compare(final PaamParameterAuswahlelement o1,
											final PaamParameterAuswahlelement o2) {
										if (o1 != null || o2 != null) {
											if (o1 == null) {
												return -1;
											}
											if (o2 == null) {
												return 1;
											}
											Object wert1 = o1.getWert();
											Object wert2 = o2.getWert();
											if (wert1 == null && wert2 == null) {
												return 0;
											}
											if (wert1 == null) {
												return -1;
											}
											if (wert2 == null) {
												return 1;
											}
											// Values that are not Comparable, or whose compareTo
											// throws (for example on a value of another type),
											// compare as equal. Because Collections.sort is
											// stable, those elements stay in their relative order.
											if (wert1 instanceof Comparable<?>) {
												try {
													return ((Comparable<Object>) wert1).compareTo(wert2);
												}
												catch (Exception e) {
													log.error("Caught Exception", e);
												}
											}
										}
										return 0;
									}
								});
						return allPaamParameterAuswahllistenelemente;
					}
					// With no container the model gets an empty list.
					return Collections.emptyList();
				}
			};
			// Puts a null entry at index 0. Committing it hands null to the element's setter.
			model.add(0, null);
		}
		return model;
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Anything other than a PaamBaumelement, null included, only clears the field and leaves
		// the combo box display unchanged.
		if (!(object instanceof PaamBaumelement)) {
			this.paamBaumelement = null;
			return;
		}

		this.paamBaumelement = (PaamBaumelement) object;
		// Registered so attributeChanged sees changes to this element made outside the form.
		this.paamBaumelement.addEMPSObjectListener(this);

		// Only tried again while no container is cached. After that, every later element reuses
		// the same model.
		if (paamParameterAuswahllistencontainer == null) {
			model = null;
			getPaamParameterAuswahllistencontainer();
			if (paamParameterAuswahllistencontainer != null) {
				getAuswahllistencontainerCombobox().setModel(getModel());
			}
		}
		getAuswahllistencontainerCombobox().setSelectedItem(paamBaumelement.getParameterGewaehlterFarbenindex());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject object,
			final String attribute, final Object value) {
		// Reacts only to the bound element and to the attribute name that the undo action records.
		if (object.equals(getPaamBaumelement()) && attribute.equals(
				"parameter_gewaehlter_farbenindex_id")) {
			getAuswahllistencontainerCombobox().setSelectedItem(getPaamBaumelement().getParameterGewaehlterFarbenindex());
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject newObject) { }

	public void objectDeleted(final IAbstractPersistentEMPSObject deletedObject) { }

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that cannot be modified forces both the combo box and the form to disabled.
		if (getUndoStack() != null) {
			if (!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getAuswahllistencontainerCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
