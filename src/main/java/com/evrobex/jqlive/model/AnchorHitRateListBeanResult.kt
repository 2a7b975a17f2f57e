/*
 * Response wrapper adding a nullable paged list of AnchorHitRateListBeanItem to BaseResult.
 */
package com.evrobex.jqlive.model

class AnchorHitRateListBeanResult (val data: ScorePagesBean<AnchorHitRateListBeanItem>?): BaseResult() {

}
