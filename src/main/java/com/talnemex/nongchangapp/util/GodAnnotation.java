/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnemex.nongchangapp.util;

public class GodAnnotation {
}
