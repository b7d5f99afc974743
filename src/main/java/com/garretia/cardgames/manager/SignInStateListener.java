package com.garretia.cardgames.manager;

/**
 * Sign-in state changes; onProfileLoaded fires after the avatar bitmap arrives.
 */
public interface SignInStateListener
{
    public abstract void onSignedOut();
    public abstract void onSignedIn();
    public abstract void onInvitationCountChanged(int i);
    public abstract void onProfileLoaded();
}
