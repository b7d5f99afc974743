package com.garretia.cardgames.manager;

/**
 * Sign-in state changes; refreshAvatar fires after the avatar bitmap arrives.
 */
public interface SignInStateListener
{
    public abstract void onReset();
    public abstract void executePending();
    public abstract void updateInboxCount(int count);
    public abstract void refreshAvatar();
}
