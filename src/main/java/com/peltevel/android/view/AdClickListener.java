package com.peltevel.android.view;

/**
 * Interface with no methods; the overlay layout only stores an instance of it.
 */
public abstract interface AdClickListener {
	
}
