/*
 * Empty final class that declares no constants or other members.
 */
package com.beltador.niuess.presenter;

public final class PresenterConstants {
}
