package com.garretia.cardgames.manager;

import com.garretia.cardgames.game.network.CGNetworkMessage;

/**
 * The String passed in is the sender's participant id in the room.
 */
public interface MessageListener
{
    public abstract void onMessageReceived(CGNetworkMessage cgnetworkmessage, String s);
}
