/*
 * Bubble chart model whose bubbles are persistent objects, kept in step with them through two
 * lazily created listeners. The parent listener removes a bubble when a matching object is deleted
 * and forwards creations to childOfParentCreated, which does nothing unless overridden. The bubble
 * listener is attached to each accepted bubble. On any attribute change it fires a
 * BUBBLE_DATA_CHANGED event for a matching object and then recalculates the dimension limits.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.bubbleChart.AscBubbleChartModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

public abstract class EmpsBubbleChartModel<T extends PersistentEMPSObject>
		extends AscBubbleChartModel<T> {

	protected PersistentEMPSObject parent;

	/**
	 * Each listener is created once and reused, so remove calls pass the same instance that was
	 * registered.
	 */
	private EMPSObjectListener parentListener, bubblesListener;

	@Override
	public String getBubbleName(T bubble) {
		return bubble.getName();
	}

	protected boolean isInstanceOfT(IAbstractPersistentEMPSObject theObject) {
		if (null != theObject) {
			try {
				@SuppressWarnings("unused")
				T tmpCast = (T) theObject;
				return true;
			} catch (ClassCastException e) {
				return false;
			}
		}
		return false;
	}



	/**
	 * Unregisters from the previous parent before registering on the new one; passing null only
	 * detaches.
	 */
	public void setParent(PersistentEMPSObject parent){
		if(null != this.parent)
			this.parent.removeEMPSObjectListener(getParentEmpsObjectListener());
		this.parent = parent;
		if(parent!=null)
			parent.addEMPSObjectListener(getParentEmpsObjectListener());
	}

	@Override
	public boolean addBubble(T bubble) {
		// The listener is attached only when the base model accepted the bubble, so a rejected
		// bubble stays unwatched.
		if(!super.addBubble(bubble))
			return false;
			bubble.addEMPSObjectListener(getBubblesEmpsObjectListener());
		return true;
	}

	@Override
	public void removeBubble(T bubble) {
		// The listener is removed before the bubble leaves the model.
		bubble.removeEMPSObjectListener(getBubblesEmpsObjectListener());
		super.removeBubble(bubble);

	}

	@Override
	public void removeAll() {

		// Every bubble is unregistered before the base model clears them, so cleared bubbles stop
		// notifying this model.
		List<T> bubbles = getBubbles();
		for (T bubble : bubbles){
			bubble.removeEMPSObjectListener(getBubblesEmpsObjectListener());
		}

		super.removeAll();
	}

	public EMPSObjectListener getParentEmpsObjectListener(){
		if(null == parentListener)
			parentListener = new EMPSObjectListener() {
				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					if (isInstanceOfT(theObject)) {
						@SuppressWarnings("unchecked")
						T theCastedObject = (T)theObject;
							removeBubble(theCastedObject);
					}
				}
				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					childOfParentCreated(theObject);
				}
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {}
			};
		return parentListener;
	}

	/**
	 * Empty hook called for each creation event reported by the parent; subclasses may override
	 * it.
	 */
	public void childOfParentCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public EMPSObjectListener getBubblesEmpsObjectListener(){
		if(null == bubblesListener)
			bubblesListener = new EMPSObjectListener() {

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

					if(isInstanceOfT(theObject)) {
						fireModelChangeEvent(MODELCHANGEMODE.BUBBLE_DATA_CHANGED, theObject);
					}

					// Limits are recalculated on every attribute change of a bubble, even when the
					// type test fails.
					updateDimensionLimits();
				}
			};
		return bubblesListener;
	}
}
