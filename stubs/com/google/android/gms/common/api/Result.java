// Stand-in for Google Play services' com.google.android.gms.common.api.Result:
// the marker type of a result that a PendingResult hands to its ResultCallback.
package com.google.android.gms.common.api;

/**
 * Empty here; Play services' Result declares getStatus().
 */
public interface Result
{
}
