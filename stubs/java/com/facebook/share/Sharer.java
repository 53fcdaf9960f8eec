// Stand-in for Facebook's Sharer: only its Result type is used.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
