// Stand-in for the AdColony SDK (see AdColony.java): the zone of a request that was not filled.
package com.adcolony.sdk;

public class AdColonyZone {
}
