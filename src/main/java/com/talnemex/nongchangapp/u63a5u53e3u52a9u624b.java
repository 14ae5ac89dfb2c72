/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnemex.nongchangapp;

public class u63a5u53e3u52a9u624b {
}
