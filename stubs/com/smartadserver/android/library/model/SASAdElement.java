// Stand-in for Smart AdServer's com.smartadserver.android.library.model.SASAdElement (Smart AdServer
// SDK, not served here): the description of a delivered ad, used by the project as a type only.
package com.smartadserver.android.library.model;

public class SASAdElement {
}
