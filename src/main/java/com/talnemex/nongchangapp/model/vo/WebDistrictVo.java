/*
 * Adds nothing to TDistrict except being marked Serializable.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TDistrict;

import java.io.Serializable;

public class WebDistrictVo extends TDistrict implements Serializable {
}
