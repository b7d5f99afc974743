/*
 * Room lifecycle events that MultiplayerManager sends to each registered listener in registration
 * order, including setup failures and incoming invitations.
 */
package com.garretia.cardgames.manager;

public interface RoomEventListener
{
    public abstract void onRoomJoined();
    public abstract void onRoomFailed();
    public abstract void onRoomLeft();
    public abstract void onRoomDisconnected();
    public abstract void onRoomConnected();
    public abstract void onInvitationReceived(String inviter);
}
