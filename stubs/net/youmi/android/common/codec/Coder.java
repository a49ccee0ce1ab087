/*
 * Stand-in for the Youmi ad SDK's decoder of its hidden strings and images: no decoder is written,
 * it always refuses, and callers fall back to their own.
 */
package net.youmi.android.common.codec;

public class Coder {

    public static byte[] decode(String encoded) {
        throw new UnsupportedOperationException("the ad SDK's hidden resources are not decoded");
    }
}
