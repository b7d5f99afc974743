/*
 * Detaches and disposes the rules panel's points text, then clears the panel's reference to it.
 */
package com.garretia.assopro.rules;

class PointsTextRemover implements Runnable
{
	final RulesPanel owner;

	PointsTextRemover(RulesPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.pointsText.detachSelf();
		owner.pointsText.dispose();
		owner.pointsText = null;
	}
}
