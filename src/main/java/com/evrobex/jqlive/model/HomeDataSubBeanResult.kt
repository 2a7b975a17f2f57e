/*
 * Adds a nullable, reassignable HomeDataSubBean payload to BaseResult.
 */
package com.evrobex.jqlive.model

class HomeDataSubBeanResult(
    var data: HomeDataSubBean?
) : BaseResult()
