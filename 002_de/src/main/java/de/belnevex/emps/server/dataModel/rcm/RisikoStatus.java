package de.belnevex.emps.server.dataModel.rcm;

import de.belnevex.base.multilingual.TranslatableString;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Set;

/**
 * A state of a risk (Risiko) with its colour, its name and the states it may change to.
 */
public class RisikoStatus {

	private final Risiko.RISIKOSTATUS status;
	private final Color color;
	private final TranslatableString name;
	/**
	 * The set starts empty, so a state allows no change until addFollowingState is called. Adding
	 * a state twice has no effect.
	 */
	private final Set<Risiko.RISIKOSTATUS> followingStates = EnumSet.noneOf(Risiko.RISIKOSTATUS.class);

	public RisikoStatus(Risiko.RISIKOSTATUS status, Color color, TranslatableString name) {
		this.status = status;
		this.color = color;
		this.name = name;
	}

	public Risiko.RISIKOSTATUS getStatus() {
		return status;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * The name is read from the TranslatableString on each call, and toString uses it too.
	 */
	public String getName() {
		return name.getString();
	}

	/** Allows the change from this state to the other. */
	public void addFollowingState(Risiko.RISIKOSTATUS followingState) {
		followingStates.add(followingState);
	}

	/**
	 * True only for states that were added. A state may follow itself only if it was added to its
	 * own set.
	 */
	public boolean isFollowingState(Risiko.RISIKOSTATUS state) {
		return followingStates.contains(state);
	}

	@Override
	public String toString() {
		return getName();
	}
}
