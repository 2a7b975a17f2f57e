/*
 * Wraps UserPoints as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

class UserPointsResult(val data: UserPoints) : BaseResult()
