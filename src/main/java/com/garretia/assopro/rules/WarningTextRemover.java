package com.garretia.assopro.rules;

/**
 * Runs on the update thread to detach and free the warning text outside the caller's thread.
 */
class WarningTextRemover implements Runnable
{
	final RulesPanel owner;

	WarningTextRemover(RulesPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.warningText.detachSelf();
		owner.warningText.dispose();
		owner.warningText = null;
	}
}
