/*
 * Extends BaseResult with a mutable, nullable HomeDataCupNewBean data payload.
 */
package com.evrobex.jqlive.model

class HomeDataCupBeanResult (
    var `data`: HomeDataCupNewBean?
)  : BaseResult(){

}
