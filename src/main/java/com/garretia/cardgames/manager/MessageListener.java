package com.garretia.cardgames.manager;

import com.garretia.cardgames.game.network.CGNetworkMessage;

/**
 * senderId is the sender's participant id in the room.
 */
public interface MessageListener
{
    public abstract void onMessageReceived(CGNetworkMessage message, String senderId);
}
