/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TComment implements Serializable {
}
