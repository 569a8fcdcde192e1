/*
 * Listener told when something starts and when it stops.
 */
package com.beltador.niuess.interfaces;

public interface StateListener {

    void onStart();
    void onStop();
}
