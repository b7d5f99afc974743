/*
 * Runnable that detaches and disposes a panel's hint text, then clears the panel's reference to
 * it.
 */
package com.garretia.assopro.rules;

class HintTextRemover implements Runnable {
	final LevelHintPanel panel;

	HintTextRemover(LevelHintPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.hintText.detachSelf();
		panel.hintText.dispose();
		panel.hintText = null;
	}
}
