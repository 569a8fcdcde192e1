/*
 * Callback reporting the outcome of an operation: success or failure.
 */
package com.beltador.niuess.interfaces;

public interface StateCallback {
    void onSuccess();
    void onFailure();
}
