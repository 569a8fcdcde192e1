/*
 * Subclasses FileProvider without changes, inheriting all of its behavior.
 */
package com.beltador.niuess.bean;

import androidx.core.content.FileProvider;

public class fileprovider extends FileProvider {

}
