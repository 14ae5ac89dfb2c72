/*
 * Serializable type with no fields; its copy constructor does nothing with its argument.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TAdmin implements Serializable {

    public TAdmin() {
    }

    public TAdmin(TAdmin admin) {
    }
}
