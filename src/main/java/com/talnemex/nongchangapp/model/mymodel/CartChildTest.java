/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;

public class CartChildTest implements Serializable {
}
