/*
 * An empty Serializable class with no fields or methods.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class WebRolePermissionVo implements Serializable {
}
