/*
 * Adds a read-only, nullable InformationBean payload to BaseResult.
 */
package com.evrobex.jqlive.model

class InformationBeanResult(val data: InformationBean?) : BaseResult()
