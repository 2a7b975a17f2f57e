/*
 * Wraps an optional FbTeamDetailBean as the data of a BaseResult response.
 */
package com.evrobex.jqlive.model

class FbTeamDetailBeanResult(val data : FbTeamDetailBean?) : BaseResult()
