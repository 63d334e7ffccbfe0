package de.belnevex.emps.server.dataModel.rcm;

import de.belnevex.base.multilingual.TranslatableString;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Set;

/**
 * A state of a measure (Massnahme) with its colour, its name and the states it may change to.
 */
public class MassnahmeStatus {

	private final Massnahme.MASSNAHMESTATUS status;
	private final Color color;
	private final TranslatableString name;
	/**
	 * The set starts empty, so a state allows no change until addFollowingState is called. Adding
	 * a state twice has no effect.
	 */
	private final Set<Massnahme.MASSNAHMESTATUS> followingStates = EnumSet.noneOf(Massnahme.MASSNAHMESTATUS.class);

	public MassnahmeStatus(Massnahme.MASSNAHMESTATUS status, Color color, TranslatableString name) {
		this.status = status;
		this.color = color;
		this.name = name;
	}

	public Massnahme.MASSNAHMESTATUS getStatus() {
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
	public void addFollowingState(Massnahme.MASSNAHMESTATUS followingState) {
		followingStates.add(followingState);
	}

	/**
	 * True only for states that were added. A state may follow itself only if it was added to its
	 * own set.
	 */
	public boolean isFollowingState(Massnahme.MASSNAHMESTATUS state) {
		return followingStates.contains(state);
	}

	@Override
	public String toString() {
		return getName();
	}
}
