// Stand-in for the Audience Network SDK's Ad: any ad, as the listener hands it back.
package com.facebook.ads;

public interface Ad {
}
