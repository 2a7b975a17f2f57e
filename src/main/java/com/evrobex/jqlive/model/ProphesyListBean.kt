package com.evrobex.jqlive.model

/**
 * 竞猜的bean类
 */
data class ProphesyListBean(val givePointsMsg: String?,//回答成功提示信息
                            val predictLists: List<ProphesyListBeanItem>?,//竞猜列表
                            val ruleConf: RuleConf ?,
                            val userPoints: Int?)
