/*
 * Adapts the generic sorting dialog to product tree elements. On construction, checkList narrows
 * the list inherited from Sortierung to the elements that match the selected element type. When
 * every entry implements ProduktverwaltungsInterface, it also sorts the list with
 * ComparatorParameter. isMoveAllowed refuses moves that would put a non-parameter above a
 * parameter, and fireChange regroups the list so parameters come first before the superclass is
 * notified. sortValues writes each list position as the element's sort index and, if an undo stack
 * was set, records one combined undo action for those writes.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JListRenderer;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortierungPlm
        extends Sortierung
{
    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(SortierungPlm.class);

    private final SortableTreeElement sortableTreeElement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Created on first use in getJListRenderer and reused after that.
	 */
	private ListCellRenderer jListRenderer;
	/**
	 * Optional; while it is null, sortValues still writes the indices but records nothing for
	 * undo.
	 */
	private UndoStack undoStack;

    public SortierungPlm(ModuleInterface moduleInterface, LauncherInterface launcher, SortableTreeElement sortableTreeElement, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
    {
        super(moduleInterface, launcher, sortableTreeElement);
        this.sortableTreeElement = sortableTreeElement;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// Runs after both fields are assigned because checkList reads them through the getters;
		// the superclass constructor has finished by then, so getSortedList returns the list it
		// holds.
		checkList();
		
    }
	
	public SortableTreeElement getSortableTreeElement() {
		return sortableTreeElement;
	}
	
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}
	
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	
	private void checkList(){
		// Filtering happens only in the module named "PDM"; in other modules the list keeps its
		// content and is at most re-sorted at the end.
		if(getModuleInterface().getModuleName().equals("PDM")){
			if(getSortableTreeElement() instanceof PaamGruppenknoten){
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)getSortableTreeElement();
				// For a leaf group node, the list is replaced by the PaamBaumelement entries of
				// one type. For example, a selected FUNKTION keeps only FUNKTION elements. A
				// selected type outside these four cases leaves the list unchanged.
				if(paamGruppenknoten.isLeaf()){
					if(PaamElementTyp.SYSTEM.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())){
						setSortedList(getSortedListOfType(PaamElementTyp.SYSTEM));
					}else if(PaamElementTyp.FUNKTION.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())){
						setSortedList(getSortedListOfType(PaamElementTyp.FUNKTION));
					}else if(PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())){
						// A selected PARAMETER keeps PARAMETER_PAKETIERUNG elements, the same
						// result as the next branch.
						setSortedList(getSortedListOfType(PaamElementTyp.PARAMETER_PAKETIERUNG));
					}else if(PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())){
						setSortedList(getSortedListOfType(PaamElementTyp.PARAMETER_PAKETIERUNG));
					}
				}
			}else if(getSortableTreeElement() instanceof PaamBaumelement){
				PaamBaumelement paamBaumelement = (PaamBaumelement)getSortableTreeElement();
				// For a tree element, the list is rebuilt from scratch from its descendants, as
				// returned by getAllPaamBaumelemente(false, true), in natural order.
				if(PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) 
						|| PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())){
					getSortedList().clear();
					java.util.List<PaamBaumelement> childrenList = paamBaumelement.getAllPaamBaumelemente(false, true);
					Collections.sort(childrenList);
					for (PaamBaumelement child : childrenList) {
						// Function-type children are always kept. Parameter children are kept only
						// when they share a Paketierung parent with the current selection.
						// Parameters without such a parent are dropped.
						if(child.isFunktionsPaamElementTyp()){
							getSortedList().add(child);
						} else if(child.isParameter()){
							// The info interface is used as a PrmAdmileoController here to reach
							// the current selection.
							PrmAdmileoController prmAdmileoController = (PrmAdmileoController) getDefaultPaamBaumelementInfoInterface();
							if(child.getParameterPaketierungsparent() != null && prmAdmileoController != null){
								VirtualPaamBaumelement selectedVPB = prmAdmileoController.getSelectedVirtualPaamBaumelement();
								Object object = prmAdmileoController.getSelectedObject();
								// First match: the parent equals the element behind the selected
								// virtual element's Paketierung. The continue stops the second
								// test from adding the same child twice.
								if(selectedVPB != null && selectedVPB.getParameterPaketierung() != null
										&& child.getParameterPaketierungsparent().equals(selectedVPB.getParameterPaketierung().getPaamElement())){
									getSortedList().add(child);
									continue;
								}
								// Second match: the selected object is itself a tree element with
								// the same Paketierung parent.
								if(object instanceof PaamBaumelement){
									PaamBaumelement selectedPB = (PaamBaumelement)object;
									if(selectedPB.getParameterPaketierungsparent() != null
											&& child.getParameterPaketierungsparent().equals(selectedPB.getParameterPaketierungsparent())){
										getSortedList().add(child);
									}
								}
							}
						}
					}
				}
			}
		}
		// The flag stays true for an empty list because the loop never runs. A single entry that
		// does not implement ProduktverwaltungsInterface keeps the current order.
		boolean produktverwaltungselemente = true;
		for(SortableTreeElement s : getSortedList()){
			if(!(s instanceof ProduktverwaltungsInterface)){
				produktverwaltungselemente = false;
			}
		}
		
		if(produktverwaltungselemente){
			Collections.sort(getSortedList(),new ComparatorParameter(false));
		}
	}
	
	
	/**
	 * Returns a new list holding the PaamBaumelement entries of the current list whose type equals
	 * the argument. Group nodes and other types are dropped. checkList always passes a non-null
	 * constant, so the empty-list branch is not reached from there.
	 */
	private java.util.List<SortableTreeElement> getSortedListOfType(PaamElementTyp paamElementTyp){
		if(paamElementTyp == null){
			return Collections.emptyList();
		}
		java.util.List<SortableTreeElement> sortedList = new ArrayList<SortableTreeElement>();
		// Reads the list before setSortedList replaces it in checkList.
		java.util.List<SortableTreeElement> tempList = getSortedList();
		for(SortableTreeElement obj:tempList){
			if(obj instanceof PaamBaumelement){
				PaamBaumelement paamBaumelement = (PaamBaumelement) obj;
				if(paamElementTyp.equals(paamBaumelement.getPaamElementTypEnum())){
					sortedList.add(paamBaumelement);
				}
			}
		}
		return sortedList;
	}

	
	
	@Override
	protected ListCellRenderer getJListRenderer() {
	    // Built once with the dialog's graphic and translator; each call afterwards returns the
	    // same instance.
	    if(jListRenderer == null){
	    	jListRenderer = new JListRenderer(getGraphic(), getTranslator()){
	    		private static final long serialVersionUID = 1L;
	    		@Override
		    	public java.awt.Component getListCellRendererComponent(@SuppressWarnings("rawtypes") javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			    {
			        Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			        if(listCellRendererComponent instanceof JLabel){
			        	JLabel jLabel = (JLabel)listCellRendererComponent;
						JxImageIcon icon = null;
		            	// The label text starts as the value's toString, and only the icon and
		            	// bold style depend on the value's type.
		            	String text = value.toString();
		        		if (value instanceof PaamBaumelement) {
		        			PaamBaumelement paamBaumelement = (PaamBaumelement)value;
		        			// The icon depends on the element's type and its category and
		        			// sub-element flags. Exclusive parameters are shown in bold by
		        			// wrapping the text in HTML.
		        			icon = getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(),false, false, false);
		        			if(paamBaumelement.getIsExklusivParameter()) {
		        				text = "<html><b>" + text + "</b></html>";
		        			}
		        		} else if (value instanceof PaamGruppenknoten) {
		        			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)value;
		        			// Group nodes take their icon from their icon key; any other value
		        			// gets a null icon.
		        			icon = getDefaultPaamBaumelementInfoInterface().getIcon(paamGruppenknoten.getIconkey(),false, false, false, false, false);
		        		}
	            		jLabel.setIcon(icon);
		            	jLabel.setText(text);
		            	return jLabel;
			        }
			        return listCellRendererComponent;
			    }
	    	};
	    }
		return jListRenderer;
	}
	
	@Override
	protected boolean isMoveAllowed(SortableTreeElement selectedObject, SortableTreeElement changePositionObject, boolean isMoveUp) {
		// Only a pair of PaamBaumelement objects is checked; every other combination is allowed.
		if(selectedObject instanceof PaamBaumelement && changePositionObject instanceof PaamBaumelement){
		    boolean abbrechen = false;
		    PaamBaumelement paamBaumelementSelected = (PaamBaumelement)selectedObject;
		    PaamBaumelement paamBaumelementPosChange = (PaamBaumelement)changePositionObject;
		    // Example: a function moving up over a parameter would land above it, so the move is
		    // refused. The next test refuses a parameter moving down past a non-parameter for the
		    // same reason.
		    if(isMoveUp && paamBaumelementPosChange.isParameter() 
		            && !paamBaumelementSelected.isParameter()) {
		        abbrechen = true;
		    }
		    if(!isMoveUp && !paamBaumelementPosChange.isParameter() 
                    && paamBaumelementSelected.isParameter()) {
                abbrechen = true;
            }
		    if(abbrechen) {
			      // Shows the translated message for 2500 ms and rejects the move.
			      TimerDialog.show(this, translate("<html>Parameter sind immer oberhalb von Funktionen und<br>Funktions-Unterlementen angesiedelt.</html>"), 2500, false);
			      return false;
			}
		}
		return true;
	}
	
	

	@Override
	protected void fireChange() {
	    // Stable split into parameters and everything else. For example, [F1, P1, F2, P2] becomes
	    // [P1, P2, F1, F2], with the relative order kept inside each group.
	    java.util.List<SortableTreeElement> sortedList = getSortedList();
	    java.util.List<SortableTreeElement> tempSortedListParameter = new ArrayList<SortableTreeElement>();
	    java.util.List<SortableTreeElement> tempSortedListSonstiges = new ArrayList<SortableTreeElement>();
	    
	    for(SortableTreeElement obj:sortedList) {
	        if(obj instanceof PaamBaumelement && ((PaamBaumelement)obj).isParameter()) {
	            tempSortedListParameter.add(obj);
	        }else {
	            tempSortedListSonstiges.add(obj);
	        }
	    }
	    // The same list object is cleared and refilled. This works only because its entries were
	    // first copied into the two temporary lists.
	    getSortedList().clear();
	    getSortedList().addAll(tempSortedListParameter);
        getSortedList().addAll(tempSortedListSonstiges);
        super.fireChange();
	}
	
	@Override
	protected void sortValues() {
		// Collects one undo action per element under the translated label, so the whole reordering
		// can be undone as a unit.
		UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(translate("Sortierung"));
		for(int i = 0; i < getSortedList().size(); i++) {
			SortableTreeElement sortableTreeElement = getSortedList().get(i);
			if (sortableTreeElement instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)sortableTreeElement;
				// Each undo action for the index_for_sorting value is added before
				// setIndexForSorting changes it below.
				undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamGruppenknoten, "index_for_sorting"));
			} else if (sortableTreeElement instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)sortableTreeElement;
				undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "index_for_sorting"));
			} else {
				// Elements of other types still get their new index, but that change cannot be
				// undone; it is only logged.
				log.error("Undo der Sortierung mit dem Objekt '{}' nicht möglich.", sortableTreeElement);
			}
			// The index is the list position, so the first entry gets 0 and the last gets size
			// minus one.
			sortableTreeElement.setIndexForSorting(i);
		}
		// Nothing is pushed when no undo action was collected, for example on an empty list, or
		// when no undo stack was set.
		if (!undoActionContainerFinally.isEmpty() && getUndoStack() != null) {
			getUndoStack().addUndoAction(undoActionContainerFinally);
		}
	}
}
