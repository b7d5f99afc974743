/*
 * Declares an empty final class with no fields or methods.
 */
package com.garretia.cardgames;

public final class EmptyMarker {

}
