/*
 * Keeps the StatusCallback, and with it the main screen, for the label and flag refresh.
 */
package com.infusiblecoder.cloudvpn.activity;

/**
 * Target of the runnables that refresh the location label and flag of the main screen.
 */
public class ServerInfoUpdater {
    public final MainActivity.StatusCallback owner;

    public ServerInfoUpdater(MainActivity.StatusCallback owner) {
        this.owner = owner;
    }
}
