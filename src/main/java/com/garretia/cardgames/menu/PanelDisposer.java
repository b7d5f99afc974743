package com.garretia.cardgames.menu;

/**
 * Detaches and disposes the info menu panel.
 */
class PanelDisposer implements Runnable
{
    /**
     * Must run on the engine update thread, as queued by releaseButtons.
     */
    final InfoMenuPanel owner;
    PanelDisposer(InfoMenuPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        // Children are detached before the panel detaches itself and is disposed.
        owner.detachChildren();
        owner.detachSelf();
        owner.dispose();
    }
}
