/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.peltevel.android.linear;

public class Empty {

}
