/*
 * Serializable sweepstakes state: a times count, a status code, and start and end times held as
 * Long timestamps.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class SweepstakesInfoBean implements Serializable {

    /**
     * times : 0
     * status : 0
     * startTime : 1612700169000
     * endTime : 1612700169000
     */

    public int times;
    public int status;
    public Long startTime;
    public Long endTime;
}
